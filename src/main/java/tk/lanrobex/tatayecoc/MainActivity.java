/*
 * Runs a multiple-choice quiz screen. onCreate reads the Subject, Level and Type extras, picks an
 * XML question file from assets, parses it with JDOM and shows the first question. Each question
 * element holds a q child for the text and mul children for the choices; the first four mul
 * children reach the buttons, and the one whose val attribute is not "0" is recorded as the
 * answer. Each question takes one tap on the four buttons, which colours the buttons and plays a
 * sound, while the next and previous arrows move the index and reset the buttons. A side drawer
 * offers about, donate, share and call actions, and back returns to ThirdActivity.
 */
package tk.lanrobex.tatayecoc;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener
{


    /**
     * mp_01 plays on a right answer and mp_02 on a wrong one; both are created in onCreate and
     * released in onDestroy.
     */
    MediaPlayer mp_01,mp_02;
    Button btn_00,btn_01,btn_02,btn_03;
    TextView tv,tv_toolbar,tv_status;
    ImageView menu_iv;

    /**
     * Answer is the index of the right choice for the shown question, set by question_function.
     * Click counts taps since the question was shown, and any value above zero blocks further
     * answers.
     */
    int Answer = 0;
    int Click = 0;

    DrawerLayout nav;
    NavigationView nav2;
    ActionBarDrawerToggle mToggle;


    ImageView iv_next,iv_prev;

   //flags
    int type = 0;
    /**
     * sub, lvl and type come from the launching intent's extras and choose the file in
     * project_file; num is only used for the first question shown and stays 0.
     */
    int sub = 0;
    int lvl = 0,num=0;

    // Document Building
    SAXBuilder saxBuilder = new SAXBuilder();
    /**
     * doc holds the parsed question file for the life of the screen; all is its count of question
     * elements and current the zero-based index shown, so the status reads current + 1 over all.
     */
    Document doc;
    InputStream is;
    int current = 0, all = 0;

    /**
     * Default asset, kept whenever project_file finds no match for the subject, level and type.
     */
    String fname = "it_question.xml";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // FLAG_SECURE keeps the window out of screenshots and shows it blank in the recent-apps
        // view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_main);
        // With the action bar hidden, the drawer is opened from menu_iv rather than through the
        // toggle's home button.
        getSupportActionBar().hide();

        // Subject names indexed by the Subject extra, used in the toolbar text.
        final String [] parents = getResources().getStringArray(R.array.menu_01);

        nav = findViewById(R.id.nav_bar);
        mToggle = new ActionBarDrawerToggle(this, nav, R.string.opendrawer, R.string.closedrawer);
        nav.addDrawerListener(mToggle);
        mToggle.syncState();

        nav2 = findViewById(R.id.main_nav);
        nav2.setNavigationItemSelectedListener(this);



        mp_01 = MediaPlayer.create(getApplicationContext(), R.raw.success_mp3);
        mp_02 = MediaPlayer.create(getApplicationContext(), R.raw.error_mp3);


        tv = findViewById(R.id.tv);
        tv_toolbar = findViewById(R.id.tv_toolbar_choice);
        tv_status = findViewById(R.id.tv_status);


        btn_00 = findViewById(R.id.btn_01);
        btn_01 = findViewById(R.id.btn_02);
        btn_02 = findViewById(R.id.btn_03);
        btn_03 = findViewById(R.id.btn_04);



        menu_iv = findViewById(R.id.toolbar_iv_menu);
        iv_next  = findViewById(R.id.iv_next);
        iv_prev = findViewById(R.id.iv_prev);



        btn_00.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                btn_onclick(0);
            }
        });


        btn_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                btn_onclick(1);
            }
        });



        btn_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                btn_onclick(2);
            }
        });






        btn_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                btn_onclick(3);
            }
        });








         // if the intent is coming, what to do (extras)

        //====================================================================================================
        Bundle extras = getIntent().getExtras();

        // Without extras the defaults of 0 stay and the default file is read. Example: Subject 3,
        // Level 2, Type 1 shows parents[3] + "(level 3)" and reads ict_dba_choice_level_iii.xml.
        if(extras != null)
        {
            sub = extras.getInt("Subject");
            lvl = extras.getInt("Level");
            type = extras.getInt("Type");

            tv_toolbar.setText(parents[sub] + "(level " +String.valueOf(lvl + 1) +")" );

            // Must run after type is read, since it branches on that field, and before the asset
            // is opened below, since all it does is set fname.
            project_file(sub,lvl);

        }

        try {
            // assets file for question documentation

            is = getAssets().open(fname);
            // The whole file is built into memory once, and navigation later only indexes into it.
            doc = saxBuilder.build(is);
            all = doc.getRootElement().getChildren("question").size();
            status_tv_setter(current + 1,all);

        }
        catch (IOException | JDOMException e) {

        }
        finally
        {
            // The stream is closed whether parsing succeeded or not.
            try { if (is != null) is.close(); } catch (IOException e) { }
        }
        //1 initializaion this when load

        question_function(num);


        //=========================================================================================================


        RelativeLayout rl_nav_head = nav2.getHeaderView(0).findViewById(R.id.rlt_nav);
        rl_nav_head.setBackgroundColor(Color.parseColor("#EB1E79"));




        menu_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {

                nav.openDrawer(Gravity.LEFT);

            }
        });



        iv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                // The index is moved first and put back if out of range, so current stays within
                // 0..all-1. Example: with all = 10 and current = 9, it becomes 10, fails the test,
                // returns to 9 and the toast shows.
                current ++;
                if(current < all)
                {
                    question_function(current);
                    // The old colours and the one-answer lock are both cleared so the new question
                    // starts fresh.
                    button_clear();
                    Click = 0;
                    status_tv_setter(current+1,all);
                }
                else
                {
                    current --;
                    Toast.makeText(getApplicationContext(),"This is the Last Question!", Toast.LENGTH_SHORT ).show();
                }


            }
        });

        iv_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                // Mirrors the next arrow: from 0 it goes to -1, fails the test and is restored to
                // 0.
                current--;
                if(current >= 0 )
                {
                    question_function(current);
                    button_clear();
                    Click = 0;
                    status_tv_setter(current+1,all);
                }
                else
                {
                    Toast.makeText(getApplicationContext(),"This is the First Question!", Toast.LENGTH_SHORT ).show();
                    current++;
                }


            }
        });




    }

    public void question_function(int flag)
    {


        // get(flag) throws IndexOutOfBoundsException for an index past the last question, so the
        // callers keep it in range.
        Element classElement = doc.getRootElement().getChildren("question").get(flag);

        Element p1 = classElement.getChild("q");

        try {

            tv.setText(p1.getText());

            // Choices fill the buttons in document order, so mul i goes to button i. When more
            // than one mul has a val other than "0", the last one becomes Answer; if none has one,
            // Answer keeps its previous value. A mul without val throws inside the loop, and the
            // catch logs it, leaving later buttons with their old text.
            List<Element> ml = classElement.getChildren("mul");
            for(int i = 0; i < ml.size(); i++)
            {
                Element tmp = ml.get(i);
                if(tmp.getAttribute("val").getValue().equalsIgnoreCase("0"))
                {
                    button_setter(i, tmp.getText());
                }
                else
                {
                    button_setter(i,tmp.getText());
                    Answer = i;
                }
            }

        }
        catch (Exception e) {
            Log.d("Text Exeception", e.toString());
        }

    }


    public void btn_onclick(int flag)
    {
        // On the first tap of a question, a correct pick gets the answer colour and the success
        // sound, while a wrong pick is marked and the right button is also revealed. Click then
        // goes to 1, so later taps only get the toast until an arrow resets it.
        if(Click == 0)
        {
            if(flag == Answer)
            {
                button_success(flag);
                media_Player(1);
            }
            else
            {

                change_button_fail(flag,Answer);
                media_Player(2);

            }

            Click++;

        }
        else
        {
            Toast.makeText(getApplicationContext(),"Please Change the Question",Toast.LENGTH_SHORT).show();
        }
    }


    public void button_setter(int flag,String name)
    {
        // Flags outside 0..3 match no case and are ignored.
        switch (flag)
        {
            case 0:
                btn_00.setText("A. " + name);
                break;

            case 1:
                btn_01.setText("B. " + name);
                break;

            case 2:
                btn_02.setText("C. " + name);

                break;

            case 3:
                btn_03.setText("D. " + name);
                break;
        }

    }




    public void change_button_fail(int btn,int ans)
    {
        // The tapped button gets the error colour, then the right answer's button gets the answer
        // colour. btn never equals ans here, since btn_onclick only calls this on a mismatch.
        switch (btn)
        {
            case 0:
                btn_00.setBackgroundColor(Color.parseColor("#EB1E79"));
                btn_00.setTextColor(Color.parseColor("#ffffff"));
                break;

            case 1:
                btn_01.setBackgroundColor(Color.parseColor("#EB1E79"));
                btn_01.setTextColor(Color.parseColor("#ffffff"));
                break;

            case 2:
                btn_02.setBackgroundColor(Color.parseColor("#EB1E79"));
                btn_02.setTextColor(Color.parseColor("#ffffff"));

                break;

            case 3:
                btn_03.setBackgroundColor(Color.parseColor("#EB1E79"));
                btn_03.setTextColor(Color.parseColor("#ffffff"));
                break;
        }

        // for answer seter

        switch (ans)
        {
            case 0:
                btn_00.setBackgroundColor(Color.parseColor("#00897B"));
                btn_00.setTextColor(Color.parseColor("#ffffff"));
                break;

            case 1:
                btn_01.setBackgroundColor(Color.parseColor("#00897B"));
                btn_01.setTextColor(Color.parseColor("#ffffff"));
                break;

            case 2:
                btn_02.setBackgroundColor(Color.parseColor("#00897B"));
                btn_02.setTextColor(Color.parseColor("#ffffff"));

                break;

            case 3:
                btn_03.setBackgroundColor(Color.parseColor("#00897B"));
                btn_03.setTextColor(Color.parseColor("#ffffff"));
                break;
        }

        error_success(2);


    }


    public void button_success(int flag)
    {


        // Uses the same colours as the answer highlight in change_button_fail.
        switch (flag)
        {
            case 0:
                btn_00.setBackgroundColor(Color.parseColor("#00897B"));
                btn_00.setTextColor(Color.parseColor("#ffffff"));
                break;

            case 1:
                btn_01.setBackgroundColor(Color.parseColor("#00897B"));
                btn_01.setTextColor(Color.parseColor("#ffffff"));
                break;

            case 2:
                btn_02.setBackgroundColor(Color.parseColor("#00897B"));
                btn_02.setTextColor(Color.parseColor("#ffffff"));

                break;

            case 3:
                btn_03.setBackgroundColor(Color.parseColor("#00897B"));
                btn_03.setTextColor(Color.parseColor("#ffffff"));
                break;
        }

        error_success(1);

    }

    public void button_clear()
    {
        // Restores all four buttons to their resting colours; called on each question change.
        btn_00.setBackgroundColor(Color.parseColor("#D4D5D6"));
        btn_00.setTextColor(Color.parseColor("#EB1E79"));

        btn_01.setBackgroundColor(Color.parseColor("#D4D5D6"));
        btn_01.setTextColor(Color.parseColor("#EB1E79"));

        btn_02.setBackgroundColor(Color.parseColor("#D4D5D6"));
        btn_02.setTextColor(Color.parseColor("#EB1E79"));

        btn_03.setBackgroundColor(Color.parseColor("#D4D5D6"));
        btn_03.setTextColor(Color.parseColor("#EB1E79"));
    }




    public void project_file(int sub,int lvl)
    {
        // Only the combinations below change fname: subject 0 at level index 2, and subject 3 at
        // level index 2 or 3 with type 1 or 2. Anything else, such as subject 3 at level index 2
        // with type 0, keeps the default file.
        switch (sub)
        {
            case 0:
                // if sub is accounting
                if(lvl == 2)
                {
                    fname = "accounting_level_iii.xml";
                }
                break;

            case 3:
                // ICT, DBA or HNS by type
                if(lvl == 2 )
                {
                    if(type == 1)
                    {
                        fname = "ict_dba_choice_level_iii.xml";
                    }
                    else if(type == 2)
                    {
                        fname = "ict_hns_choice_level_iii.xml";
                    }
                }
                if(lvl == 3)
                {
                    if(type == 1)
                    {
                        fname = "ict_dba_choice_level_iv.xml";
                    }
                    else if(type == 2)
                    {
                        fname = "ict_hns_choice_level_iv.xml";
                    }
                }

                break;
        }


    }

    public void media_Player(int id)
    {
        // Id 1 selects the success sound, and any other id selects the error sound.
        if(id == 1)
        {

            mp_01.start();
        }
        else
        {
            mp_02.start();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId())
        {
            case R.id.menu_about_us:
                Intent i = new Intent(getApplicationContext(), AboutUSActivity.class);
                startActivity(i);

                break;

            case R.id.menu_donate:
                try
                {
                    // Method - 1  its a USSD CODE
                    String ussd = "*806*0900000000*10"+ Uri.encode("#");
                    Intent call = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+ussd));
                    startActivity(call);
                }
                catch (Exception e)
                {
                    Log.d("Donate Error",e.toString());
                }

                break;

            case R.id.menu_share:
                // Shares plain text through the system chooser.
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");

                String mes_01 = "Are you ready to get practice with real COC exam? " +
                        "Install the app now by using the link below \n" +
                        " https://play.google.com/store/apps/details?id=tk.lanrobex.tatayecoc&hl=en \n" +
                        " Do not forget to Share to your beloved one!";

                send.putExtra(Intent.EXTRA_TEXT,mes_01);
                startActivity(Intent.createChooser(send,"Tell about this Application"));

                break;

            case R.id.menu_broadcast:
                try
                {
                    // ACTION_DIAL only fills in the dialer, so the user still confirms the call.
                    Intent call = new Intent(Intent.ACTION_DIAL);
                    call.setData(Uri.parse("tel:+251900000000"));
                    startActivity(call);
                }
                catch (Exception e)
                {
                    Log.d("Call Error",e.toString());
                }

                break;
        }
        // Returning false leaves the tapped item unhighlighted in the drawer.
        return false;
    }

    public void error_success(int flag)
    {

    }


    public void status_tv_setter(int current , int all)
    {
        // The parameters shadow the fields of the same names. Callers pass current + 1, so index 2
        // of 10 shows "3/10".
        tv_status.setText(String.valueOf(current) + "/" + String.valueOf(all));
    }


    @Override
    protected void onDestroy()
    {
        // create() may have returned null; the players are let go with the screen.
        if (mp_01 != null) mp_01.release();
        if (mp_02 != null) mp_02.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        // Returns to ThirdActivity with the same Subject and Level and finishes this screen, so
        // the quiz does not stay on the back stack.
        Intent ii = new Intent(this,ThirdActivity.class);
        ii.putExtra("Subject",sub);
        ii.putExtra("Level",lvl);
        startActivity(ii);
        finish();

        super.onBackPressed();
    }




}
