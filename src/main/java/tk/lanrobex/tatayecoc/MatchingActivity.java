/*
 * Runs a matching quiz screen that picks an XML asset from the subject, level and type in the
 * starting intent, parses it with JDOM and shows one question at a time. question_function fills
 * col_1, col_2 and col_3 from the nth clumen_a, columen_b and answer elements. After each load,
 * onCreate or prev_next builds fresh adapters over those lists. Text typed into column A lands in
 * the list Matching_Adapter exposes as answer2, which the check button scores against col_3 and
 * passes to get_answer for the results panel. check_answer_status tracks that panel, so back and
 * navigation close it before doing anything else.
 */
package tk.lanrobex.tatayecoc;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

public class MatchingActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    DrawerLayout nav;
    ActionBarDrawerToggle mToggle;
    TextView tv,tv_toolbar,tv_status;
    ListView lv,lv2,lv3;
    Document doc;
    NavigationView nav2;
    ImageView menu_iv;
    RelativeLayout rlt;
    /**
     * One builder serves the single parse done in onCreate.
     */
    SAXBuilder saxBuilder = new SAXBuilder();
    /**
     * current is the 0-based index of the shown question and num_of_m the number of clumen_a
     * elements; the navigation buttons keep current between 0 and num_of_m - 1.
     */
    int current = 0;
    int num_of_m = 0;
    /**
     * These come from the intent extras; lvl is 0-based and is shown to the user as lvl + 1.
     */
    int sub = 0, lvl = 0,type = 0;
    /**
     * After the first load num is set to col_1, so both names refer to one list.
     */
    ArrayList<String> num = new ArrayList<>();

    /**
     * answer holds one typed string per column A item at the same index, refilled with empty
     * strings before each adapter is built so every position can be read and set.
     */
    ArrayList<String> answer = new ArrayList<>();

    ArrayList<String> col_1 = new ArrayList<>();
    ArrayList<String> col_2 = new ArrayList<>();
    //compare
    static ArrayList<String> col_3 = new ArrayList<>();
    /**
     * After a check this refers to the list the user typed into, and question_function clears it
     * when a question loads.
     */
    static ArrayList<String> answer_back = new ArrayList<>();
    /**
     * This is 1 while the answer panel is shown and 0 otherwise.
     */
    static int check_answer_status = 0;
    InputStream is;
    /**
     * This asset is used when there are no extras or project_file matches no case.
     */
    String fname="ict_level_iii_matching_01.xml";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's contents out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_matching);

        getSupportActionBar().hide();
        //get reference
        String [] option_menu = getResources().getStringArray(R.array.menu_01);
        nav = findViewById(R.id.nav_bar_matching);
        mToggle = new ActionBarDrawerToggle(this,nav,R.string.opendrawer,R.string.closedrawer);
        nav.addDrawerListener(mToggle);
        mToggle.syncState();
        tv = findViewById(R.id.tv_get_value);
        tv_toolbar = findViewById(R.id.tv_toolbar_matching);
        tv_status = findViewById(R.id.tv_status_matching);
        menu_iv = findViewById(R.id.toolbar_iv_matching);
        nav2 = findViewById(R.id.main_nav_matching);
        nav2.setNavigationItemSelectedListener(this);
        // rlt is the results panel; its visibility is kept in step with check_answer_status.
        rlt = findViewById(R.id.rlt_answer_layout);
        lv2 =findViewById(R.id.matching_lv2);
        lv = findViewById(R.id.matching_lv);
        lv3 = findViewById(R.id.lv_answer);
        Button btn = findViewById(R.id.matching_btn_check),next = findViewById(R.id.matching_btn_next),pre= findViewById(R.id.matching_btn_pre);
        //end

        //status check
        if(check_answer_status==0){
            // The panel starts hidden; onDestroy clears a status that an earlier screen left at 1.
            rlt.setVisibility(RelativeLayout.INVISIBLE);
        }



        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // answer3 is the list the adapter writes typed text into, so the score reflects
                // what is in the boxes at the moment of the click.
                ArrayList<String> answer3 = Matching_Adapter.answer2;
                Log.d("Check","From Main");
                int get_value = 0;
                answer_back = answer3;
                // A position counts when the typed text equals the expected answer ignoring case;
                // an index col_3 lacks throws inside the try and is skipped without counting. For
                // typed a, B and empty against A, b and c, get_value is 2 and the label reads 2/3.
                for(int i = 0;i < answer3.size();i++){
                    try{
                        if(answer3.get(i).equalsIgnoreCase(col_3.get(i))){
                            get_value++;
                        }
                        Log.d("Index of "+String.valueOf(i)+" = ",answer3.get(i));
                    }
                    catch(Exception e){

                    }
                }
                //open
                get_answer(answer3,col_3);
                Log.d("Get Value",String.valueOf(get_value)+"/"+String.valueOf(col_3.size()));
                // The denominator is the number of expected answers, not the number typed.
                tv.setText(String.valueOf(get_value)+"/"+String.valueOf(col_3.size()));
            }
        });


        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The step is taken first and undone if it passes the end: with num_of_m 3 and
                // current 2, current becomes 3, fails the test, shows the toast and returns to 2.
                current+=1;
                if(current<num_of_m){
                    prev_next(current);
                    tv_status_setter(current,num_of_m);
                }
                else{
                    Toast.makeText(getApplicationContext(),"The Last Matching Question",Toast.LENGTH_SHORT).show();
                    current-=1;
                }

            }
        });
        pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern backward: from 0, current becomes -1, the toast shows and it goes
                // back to 0.
                current-=1;
                if(current>=0){
                    prev_next(current);
                    tv_status_setter(current,num_of_m);

                }
                else{
                    Toast.makeText(getApplicationContext(),"The first Matching Question",Toast.LENGTH_SHORT).show();
                    current+=1;
                }


            }
        });
        //getting passed value
        Bundle extras = getIntent().getExtras();
        // Without extras the default fname stays and the toolbar title is not set.
        if (extras != null){
            sub= extras.getInt("Subject");
            lvl= extras.getInt("Level");
            type = extras.getInt("Type");
            // option_menu is indexed by the subject number, so sub must lie within the menu_01
            // array.
            tv_toolbar.setText(option_menu[sub]+"(level "+String.valueOf(lvl+1)+")");
            // project_file only updates fname, so it must run before the asset is opened below.
            project_file(sub,lvl);
        }
        //getting doc from assets
        try {
            is = getAssets().open(fname);
            doc = saxBuilder.build(is);
            List<Element> matching = doc.getRootElement().getChildren("clumen_a");
            Log.d("Number of Matching", String.valueOf(matching.size()));
            // question_function reads columen_b and answer at the same index as clumen_a, so the
            // file needs at least this many of each.
            num_of_m = matching.size();

        } catch (IOException | JDOMException e) {

        } finally {
            // The stream is closed whether parsing succeeded or not.
            try { if (is != null) is.close(); } catch (IOException e) { }
        }
        //set_first

        question_function(current);
        tv_status_setter(current,num_of_m);
        // From here num and col_1 are one list, and answer gets one empty string per item so the
        // positions line up.
        num = col_1;
        for(int i = 0; i < num.size(); i++){
            answer.add("");
        }


        // The column A adapter edits answer in place; the column B adapter only displays col_2.
        Matching_Adapter mlv = new Matching_Adapter(this,num,answer);
        Matching_Adapter_B mlv_b = new Matching_Adapter_B(this, col_2);
        lv2.setAdapter(mlv_b);
        lv.setAdapter(mlv);
        //end

        //nav-bar
        View header = nav2.getHeaderView(0);
        // The drawer header's background colour is set here in code.
        RelativeLayout bk = header.findViewById(R.id.rlt_nav);
        bk.setBackgroundColor(Color.parseColor("#EB1E79"));

        //end

        menu_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nav.openDrawer(Gravity.LEFT);
            }
        });

    }//on-create finished//

    /**
     * Turns the subject and 0-based level, plus type for subject 3, into an asset name;
     * combinations not listed leave fname unchanged. For example subject 3, level 2, type 1
     * selects the DBA level iii file, while subject 0 ignores type.
     */
    private void project_file(int subject, int level) {

            switch (subject){
                case 0:
                {
                    //accounting
                    switch (level){
                        case 2:
                        {
                            fname = "accounting_matching_level_iii.xml";
                            break;
                        }
                        case 3:
                        {
                            fname  = "accounting_matching_level_iv.xml";
                            break;
                        }

                    }


                    break;
                }
                case 3:{
                    //ICT
                    switch (level){
                        //level 3
                        case 2:{
                            switch (type){
                                case 1:{
                                    fname = "ict_dba_matching_level_iii.xml";
                                    break;
                                }
                                case 2:{
                                    fname = "ict_level_iii_matching_01.xml";
                                    break;
                                }
                            }
                            break;
                        }
                        //level iv
                        case 3:{
                            switch (type){
                                case 1:{
                                    fname = "ict_level_iv_matching_01.xml";
                                    break;
                                }
                                case 2:{
                                    fname = "ict_level_iv_matching_02.xml";
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    break;
                }

            }



    }

    //this method help to change the question and set them to array

    public void question_function(int index){

        // Every list is emptied first so items of the previous question never remain; num and
        // answer_back may refer to lists cleared here too.
        col_1.clear();col_2.clear();col_3.clear();answer.clear();num.clear();MatchingActivity.answer_back.clear();


        Element root = doc.getRootElement();
        List<Element> clumen_a = root.getChildren("clumen_a");
        List<Element> columen_b = root.getChildren("columen_b");
        List<Element> answers = root.getChildren("answer");
        // These get calls sit outside the try, so doc must be parsed and index must be below the
        // count of all three element kinds.
        Element q_column_A = clumen_a.get(index);
        Element q_column_B = columen_b.get(index);
        Element a_column = answers.get(index);
        int k = 0;
        try {

            // Each column keeps its entries as item children, read in document order so index i of
            // col_1 pairs with index i of col_3 when scoring.
            List<Element> answer_column = a_column.getChildren("item");
            List<Element> q_list_a = q_column_A.getChildren("item");
            List<Element> q_list_b = q_column_B.getChildren("item");
            //add all to array
            for(int j = 0; j < q_list_a.size() ; j++){
                Element item = q_list_a.get(j);
                col_1.add(item.getText());

                Log.d("item "+String.valueOf(j),item.getText());
            }

            Log.d("Column","B");
            for(int j = 0; j < q_list_b.size() ; j++){

                Element item = q_list_b.get(j);
                col_2.add(item.getText());

                Log.d("item "+String.valueOf(j),item.getText());
            }
            Log.d("Column","Answer");
            for(k = 0; k < answer_column.size() ; k++){

                Element item = answer_column.get(k);
                col_3.add(item.getText());

                Log.d("item "+String.valueOf(k),item.getText());
            }

        }
        catch (Exception e){
            // A failure while reading items is logged, and the lists keep whatever was read before
            // it.
            Log.d("Text Exeception",e.toString());
        }
    }

    /**
     * Shows the results panel with one row per expected answer and sets the status to 1, so the
     * next back press closes the panel instead of leaving.
     */
    public void get_answer(ArrayList<String> user_answer,ArrayList<String> correct_answer){

        Matching_Answer_Adapter mlv = new Matching_Answer_Adapter(this,user_answer,correct_answer);
        lv3.setAdapter(mlv);
        rlt.setVisibility(RelativeLayout.VISIBLE);
        check_answer_status = 1;
    }


    @Override
    protected void onDestroy() {
        // The results go with this screen, so a recreated one starts with the panel hidden.
        check_answer_status = 0;
        super.onDestroy();
    }

    //exception for the  back button
    @Override
    public void onBackPressed() {

        // While results are shown, back only hides the panel and clears the status.
        if(check_answer_status==1){
            rlt.setVisibility(RelativeLayout.INVISIBLE);
            check_answer_status = 0;
        }
        else{
            // Otherwise back opens ThirdActivity with the same subject and level; type is not
            // passed on.
            Intent passMenu = new Intent(MatchingActivity.this,ThirdActivity.class);

            passMenu.putExtra("Subject", sub);
            passMenu.putExtra("Level",lvl);

            startActivity(passMenu);
            // finish removes this screen, so it is not kept in the back stack.
            finish();
            super.onBackPressed();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below Eclair (API level 5) the back key is forwarded to onBackPressed here by hand.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            Log.d("CDA","onKeyDown Called");
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }
    //end


    public void prev_next(int current){
        // The range check repeats the buttons' own test, so an index out of range does nothing.
        if(current>=0&&num_of_m>current){
            question_function(current);
            num = col_1;
            // question_function cleared answer, so it is refilled to col_1's size before the new
            // adapter reads it.
            for(int i = 0; i < num.size(); i++){
                answer.add("");
            }


            Matching_Adapter mlv = new Matching_Adapter(this,num,answer);
            Matching_Adapter_B mlv_b = new Matching_Adapter_B(this, col_2);
            lv2.setAdapter(mlv_b);
            lv.setAdapter(mlv);
            // The answer panel showed the last question's results, so it is closed.
            rlt.setVisibility(RelativeLayout.INVISIBLE);
            check_answer_status = 0;
        }

    }
    //scroll menu
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {

            case R.id.menu_share:
                // Sends plain text through the system chooser.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                String ShareSub = "Are you ready to get practice with real COC exam? Install the app now by using the link below \n https://play.google.com/store/apps/details?id=tk.lanrobex.tatayecoc&hl=en \n Do not forget to Share to your beloved one!";
                i.putExtra(Intent.EXTRA_TEXT, ShareSub);
                startActivity(Intent.createChooser(i, "Tell about this Application"));
                break;
            case R.id.menu_broadcast:

                try {
                    // ACTION_DIAL only opens the dialer with the number filled in; any failure to
                    // start it is logged.
                    Intent call = new Intent(Intent.ACTION_DIAL);
                    call.setData(Uri.parse("tel:+251900000000"));
                    startActivity(call);
                }
                catch (Exception e){
                    Log.d("Call Error",e.toString());
                }
                break;
            case R.id.menu_donate:{
                try {
                    // The hash is percent-encoded because in a tel URI an unencoded one would
                    // begin a fragment and drop off the dialled string.
                    String ussdCode = "*806*0900000000*10" + Uri.encode("#");
                    // ACTION_CALL places the call directly, which needs the CALL_PHONE permission;
                    // a refusal or other exception is logged.
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + ussdCode));
                    startActivity(callIntent);
                }
                catch (Exception e){
                    Log.d("Donate Error",e.toString());
                }
                break;
            }

            case R.id.menu_about_us:{
                Intent aboutus = new Intent(getApplicationContext(),AboutUSActivity.class);
                startActivity(aboutus);
                break;
            }
        }
        // Returning false leaves the tapped item unmarked as selected in the drawer.
        return false;
    }

    public void tv_status_setter(int current,int max){

        // Shows the 1-based position: current 0 with max 5 reads 1/5.
        tv_status.setText(String.valueOf(current+1)+"/"+String.valueOf(max));
    }

}
