/*
 * Opens or creates the "mezmur" database with a single settings row, waits five seconds, then
 * routes the user. An unactivated row sends them to SerialActivity. An activated row goes to
 * SecondListActivity unless 300 or more days have passed since the stored activation date; in that
 * case status is reset to 0 and the user goes back to activation. The static db handle is shared
 * with SerialActivity.
 */
package tk.lanrobex.tatayecoc;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class SplashScreen extends AppCompatActivity {
/**
 * Static so SerialActivity can reuse the open connection; assigned only in createdb.
 */
static SQLiteDatabase db;
int year1,day1,month1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        getSupportActionBar().hide();
        createdb();
        // checkfor runs on the main thread after a five-second delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkfor();
            }
        },5000);
    }

    private void checkfor() {
        int status=0;
        String query="SELECT * FROM setting_data WHERE number='1'";
        Cursor cur;
        cur=db.rawQuery(query,null);
        // Column indexes 1 to 4 follow the table's declared order: status, day, month, year. If no
        // row exists, status stays 0 and the user is sent to SerialActivity.
        if(cur.moveToFirst()){
            status=cur.getInt(1);
            day1=cur.getInt(2);
            month1=cur.getInt(3);
            year1=cur.getInt(4);
        }
        Log.d("Status", String.valueOf(status));
        Log.d("Day", String.valueOf(day1));
        Log.d("Month", String.valueOf(month1));
        Log.d("Year", String.valueOf(year1));
        if(status==1){
        cal_setup();
        }else{
            Intent second=new Intent(getApplicationContext(),SerialActivity.class);
            startActivity(second);
            finish();
        }
    }
    public void transmiter_method(){
        Intent intent=new Intent(getApplicationContext(),SecondListActivity.class);
        startActivity(intent);
        finish();
    }
    /*** Db create *****/
    public void createdb(){
        db=openOrCreateDatabase("mezmur",MODE_PRIVATE,null);
        db.execSQL("CREATE TABLE IF NOT EXISTS setting_data(number integer primary key ,status integer,day integer,month integer,year integer);");
        try{
            // Seeds row 1 with zeros on first launch; on later launches the primary key conflict
            // throws, is logged, and the existing row is left untouched.
            db.execSQL("INSERT INTO setting_data VALUES('1','0','0','0','0');");
        }catch(Exception e){
            Log.d("DB Error",e.toString());}

    }
    public void cal_setup(){
        Calendar preset=Calendar.getInstance();
        Calendar old = Calendar.getInstance();
        old.set(Calendar.YEAR, year1);
        // The stored month is Calendar's zero-based value, so it is set back directly.
        old.set(Calendar.MONTH, month1);
        old.set(Calendar.DAY_OF_MONTH, day1);
        long old_time =old.getTimeInMillis() ;
        long current_time=preset.getTimeInMillis();
        long diff=current_time-old_time;
        // toDays truncates; for example 299 days and 23 hours counts as 299, which is still under
        // the limit.
        long days = TimeUnit.MILLISECONDS.toDays(diff);
        Log.d("Diffrerence", String.valueOf(days));
        if(days >=300){
            // Resetting status to 0 also makes later launches go straight to SerialActivity until
            // a new activation.
            db.execSQL("UPDATE setting_data SET status='0' WHERE  number='1'");
            Intent second=new Intent(getApplicationContext(),SerialActivity.class);
            startActivity(second);
            finish();
        }else{
            transmiter_method();
        }
    }
}
