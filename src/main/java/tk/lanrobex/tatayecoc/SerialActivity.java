/*
 * Activation screen for the app: it shows an agreement overlay and a no-connection overlay, then
 * sends the typed product key in a GET request to the serial check endpoint. A response of exactly
 * "0" marks row 1 of setting_data as activated, stores today's date there and moves on to
 * SecondListActivity. The database handle is the static one opened by SplashScreen, so that
 * activity must have run first in the same process. cal_setup runs in onCreate so the day, month
 * and year fields hold today's date before any response handler writes them.
 */
package tk.lanrobex.tatayecoc;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class SerialActivity extends AppCompatActivity {
    Button btn_connection,btn_agree;
    RelativeLayout rlt,rlt_agree;
    /**
     * Today's date, filled by cal_setup; month is Calendar's zero-based month, and SplashScreen
     * passes it back to Calendar.MONTH unchanged, so the stored value and its later reading agree.
     */
    int year,day,month;
    RequestQueue queue;
    /**
     * Copied from SplashScreen's static field when this activity is constructed, so it is null if
     * SplashScreen.createdb has not run earlier in the same process.
     */
    SQLiteDatabase db =SplashScreen.db;
    /**
     * Base address of the check endpoint; internet() appends the encoded key as the serial query
     * parameter.
     */
    String URL1="https://serial-server.example/CocModel/check.php";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serial);
        // Builds a thread policy that permits every operation; it is installed on the main thread
        // two lines below.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        getSupportActionBar().hide();
        StrictMode.setThreadPolicy(policy);

        rlt=(RelativeLayout)findViewById(R.id.rlt_connection);
        rlt_agree=(RelativeLayout)findViewById(R.id.rlt_agreement);
        btn_connection=(Button)findViewById(R.id.btn_connection);
        String white = "#ffffff",black="#555454";
        // The agreement page is built as inline HTML; black is the text color here and white
        // becomes the WebView background.
        String agreement="<html><head></head><body style=text-align:justify;color:"+black+"><body>";
        agreement+="<p><b><center>Tataye COC Model Version 1.0</center></b></p>";
        agreement+="<p>1. You don't have the right to copy and distribute.</p>";
        agreement+="<p>2. You don't have the right to modify. </p>";
        agreement+="<p>3. You don't have the right to sell without agents like photo copy house.</p>";
        agreement+="<p>4. I am not responsible for any legal issue related to this application. Use it under your responsibility.</p>";
        agreement+="<p>5. You should must be activate this application always after 10 months unless you can't use more.</p>";
        agreement+="<p>6. You don't have the right to download contents of the application.</p> </body></html>";

        WebView wv= (WebView)findViewById(R.id.webview_01);
        // The markup is passed Base64-encoded to match the "base64" encoding argument, so loadData
        // decodes it instead of reading the raw HTML as URL-encoded text.
        wv.loadData(Base64.encodeToString(agreement.getBytes(), Base64.NO_PADDING), "text/html;charset=utf-8", "base64");
        wv.setVerticalScrollBarEnabled(false);
        wv.setBackgroundColor(Color.parseColor(white));

        // Must run before a check succeeds, because both success handlers write day, month and
        // year into the table.
        cal_setup();

        // Hides the no-connection overlay at once when a network is already up; otherwise it stays
        // until btn_connection is pressed while connected.
        if(isNetworkAvailable()){
            rlt.setVisibility(View.INVISIBLE);
        }

    Button btn = (Button) this.findViewById(R.id.serial_btn);
    btn_agree =(Button)this.findViewById(R.id.btn_i_agree);
        // Asks for external storage write access at startup; ThirdActivity later copies PDFs to
        // external storage.
        permission_check();
        final EditText etv =(EditText)this.findViewById(R.id.serial_etv);
        TextView tv_call=(TextView)this.findViewById(R.id.tv_call);
    tv_call.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Without CALL_PHONE granted, on Android M and later this requests it and returns, so
            // the user has to tap again after granting; below M an ungranted tap does nothing.
            if(ActivityCompat.checkSelfPermission(SerialActivity.this, Manifest.permission.CALL_PHONE)!=PackageManager.PERMISSION_GRANTED){
                if( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE},100);
                    return;
                }
            }else{
                try{
                    // ACTION_DIAL opens the dialer with the number filled in rather than placing
                    // the call; any failure to start it is swallowed.
                    Intent intent =new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:+15550100000"));
                    startActivity(intent);
                }catch(Exception e){}
            }
        }
    });
    btn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Connectivity is checked on every press, not only at startup.
            if(isNetworkAvailable()){
                String serial="";
                // If reading the field throws, a toast asks for the key and the empty string is
                // still passed to internet().
                try{
                    serial=etv.getText().toString();
                }catch(Exception e){
                    Toast.makeText(getApplicationContext(),"Please Enter Product Key",Toast.LENGTH_SHORT).show();
                }
                internet(serial);
            }else{
                Toast.makeText(getApplicationContext(),"Please Connect to the Internet..",Toast.LENGTH_SHORT).show();
            }

        }
    });
    btn_connection.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retry button for the overlay: it only hides when a connection is present, otherwise
            // the press does nothing.
            if(isNetworkAvailable()){
                rlt.setVisibility(View.INVISIBLE);
            }

        }
    });
        btn_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the agreement overlay; nothing records the acceptance.
                rlt_agree.setVisibility(View.INVISIBLE);
            }
        });


    }


    /**
     * Alternative check that expects a JSON body holding a "Serial" object with "procuct_key" and
     * "status_name"; if both parse, it applies the same table updates and navigation as
     * internet(). Non-JSON bodies or a missing object or key raise JSONException and show "Invalid
     * Serial".
     */
    private void GetPost (String serial) {
        String url = "https://serial-server.example/CocModel/get_post.php?" + "serial=" + Uri.encode(serial);
        String encoded = url + "?" + "serial=" + serial;
        Log.d("Product Key from Client",serial);
        // A new RequestQueue is created on each call.
        RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener <String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONObject second_obj = obj.getJSONObject("Serial");
                            Log.d("Product Key du", second_obj.getString("procuct_key"));
                            Log.d("Product Statu du", second_obj.getString("status_name"));
                            db.execSQL("UPDATE setting_data SET status='1' WHERE  number='1'");
                            db.execSQL("UPDATE setting_data SET day='"+day+"' WHERE  number='1'");
                            db.execSQL("UPDATE setting_data SET month='"+month+"' WHERE  number='1'");
                            db.execSQL("UPDATE setting_data SET year='"+year+"' WHERE  number='1'");
                            transmiter_method();
                            Toast.makeText(getApplicationContext(),"Congratulation!",Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            Toast.makeText(getApplicationContext(),"Invalid Serial",Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse( VolleyError error) {
                        Log.d("JSON ERROR", error.toString());
                        // Network or HTTP errors are shown to the user as the raw error text.
                        Toast.makeText(getApplicationContext(),error.toString(),Toast.LENGTH_SHORT).show();
                    }});
        int socketTimeout = 10000;
        // Ten-second socket timeout, with Volley's default retry count and backoff multiplier.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        queue.add(stringRequest);
    }
    /**
     * Opens the main list and finishes this activity so Back does not return to the activation
     * screen.
     */
    public void transmiter_method(){
        Intent intent=new Intent(getApplicationContext(),SecondListActivity.class);
        startActivity(intent);
        finish();
    }
        /* Request for permission ;*/
    private void permission_check() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100); //Any number can be used
            }
        }
    }
    /**
     * True only when an active network exists and is connected; a null active network gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    public void cal_setup(){
        // Fills the year, month and day fields with today's date for the update statements.
        Calendar my=Calendar.getInstance();
        int day_of_year =my.get(Calendar.DAY_OF_YEAR);
        year=my.get(Calendar.YEAR);
        int week_day=my.get(Calendar.DAY_OF_WEEK);
        month=my.get(Calendar.MONTH);
        day=my.get(Calendar.DAY_OF_MONTH);
        Calendar old = Calendar.getInstance();
        old.set(Calendar.YEAR, 2019);
        old.set(Calendar.MONTH, 10);
        old.set(Calendar.DAY_OF_MONTH, 10);
        long old_time =old.getTimeInMillis() ;
        long current_time=my.getTimeInMillis();
        long diff=current_time-old_time;
        long days = TimeUnit.MILLISECONDS.toDays(diff);

    }
    /****Internet Code ***/
    public void internet(String serial) {
        // Uri.encode keeps characters such as spaces or '&' in the key from breaking the query
        // string.
        String encoded = URL1 + "?" + "serial=" + Uri.encode(serial);
        // perform HTTP request to check value
        queue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, encoded,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Only a body equal to "0" ignoring case activates, with no trimming; for
                        // example "0\n" or "1" both show "Invalid Serial".
                        if(response.toString().equalsIgnoreCase("0")){
                            Toast.makeText(SerialActivity.this,"Congratulation!",Toast.LENGTH_LONG).show();
                            // Status 1 plus today's date in row 1 is what SplashScreen reads to
                            // decide whether 300 days have passed.
                            db.execSQL("UPDATE setting_data SET status='1' WHERE  number='1'");
                            db.execSQL("UPDATE setting_data SET day='"+day+"' WHERE  number='1'");
                            db.execSQL("UPDATE setting_data SET month='"+month+"' WHERE  number='1'");
                            db.execSQL("UPDATE setting_data SET year='"+year+"' WHERE  number='1'");
                            transmiter_method();
                        }else{
                            Toast.makeText(SerialActivity.this,"Invalid Serial",Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failures are only logged; the user sees no message for this path.
                        Log.d("error", error.toString());
                    }});

        // add request to the RequestQueue
        queue.add(stringRequest);
    }
}
