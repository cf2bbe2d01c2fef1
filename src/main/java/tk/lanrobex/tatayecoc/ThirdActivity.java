/*
 * Menu for one subject and level, received as the Intent extras "Subject" and "Level", both
 * zero-based and 0 when absent. The multiple-choice and matching entries launch MainActivity or
 * MatchingActivity with Type 1 or 2 and finish this screen. The practical entries copy a bundled
 * PDF from raw resources into a hidden folder on external storage and open it through a chooser.
 * Back empties that folder and returns to SecondListActivity with the same subject.
 */
package tk.lanrobex.tatayecoc;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

public class ThirdActivity extends AppCompatActivity {
    RelativeLayout rlt_01,rlt_02;
    TextView tv_choice_01,tv_choice_02,tv_matching_01,tv_matching_02,tv_practical_01,tv_practical_02;
    TextView tv_01,tv_02;
    /**
     * Both are zero-based; the title shows lvl+1, so lvl 2 appears as "Level 3" and matches the
     * level_iii PDF files.
     */
    int sub=0,lvl=0;
    /**
     * Working folder for copied PDFs; create_dir empties it before each copy, so only the latest
     * PDF stays there.
     */
    String main_folder=Environment.getExternalStorageDirectory()+"/.Tataye_COC/Data_Folder/";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third);
        Bundle ext= getIntent().getExtras();
        if(ext!=null){
           sub=ext.getInt("Subject");
           lvl=ext.getInt("Level");
        }
        String []subjects=getResources().getStringArray(R.array.menu_01);
        // sub must be a valid index into menu_01, since it selects the title text directly.
        getSupportActionBar().setTitle(subjects[sub]+"(Level "+String.valueOf(lvl+1)+")");
        rlt_01=findViewById(R.id.rlt_01);
        rlt_02=findViewById(R.id.rlt_02);
        tv_01=findViewById(R.id.sub_level_tv_01);
        tv_02=findViewById(R.id.sub_level_tv_02);
        tv_choice_01=findViewById(R.id.multiple_choice_tv_01);
        tv_choice_02=findViewById(R.id.multiple_choice_tv_02);
        tv_matching_01=findViewById(R.id.matching_choice_tv_01);
        tv_matching_02=findViewById(R.id.matching_choice_tv_02);
        tv_practical_01=findViewById(R.id.practical_tv_01);
        tv_practical_02=findViewById(R.id.practical_tv_02);
        course_sub_name(sub,lvl);
        tv_choice_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mz=new Intent(getApplicationContext(),MainActivity.class);
                // Subject 0 at level index 3 shows a notice instead of opening the first
                // multiple-choice type; the second type still opens.
                if(sub==0&&lvl==3){
                    Toast.makeText(getApplicationContext(),"Available Coming Soon!",Toast.LENGTH_SHORT).show();
                }else {
                    mz.putExtra("Subject",sub);
                    mz.putExtra("Level",lvl);
                    mz.putExtra("Type",1);
                    startActivity(mz);
                    finish();
                }
            }
        });
        tv_choice_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mz=new Intent(getApplicationContext(),MainActivity.class);
                mz.putExtra("Subject",sub);
                mz.putExtra("Level",lvl);
                mz.putExtra("Type",2);
                startActivity(mz);
                finish();
            }
        });
        tv_matching_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mz=new Intent(getApplicationContext(),MatchingActivity.class);
                mz.putExtra("Subject",sub);
                mz.putExtra("Level",lvl);
                mz.putExtra("Type",1);
                startActivity(mz);
                finish();
            }
        });
        tv_matching_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mz=new Intent(getApplicationContext(),MatchingActivity.class);
                mz.putExtra("Subject",sub);
                mz.putExtra("Level",lvl);
                mz.putExtra("Type",2);
                startActivity(mz);
                finish();
            }
        });
        tv_practical_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                practice_file(sub,lvl,1);
            }
        });
        tv_practical_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                practice_file(sub,lvl,2);
            }
        });
        // Subject 0 has a single sub-course, so the second row is hidden and the first row is
        // labelled with the subject name.
        if(sub==0){
            rlt_02.setVisibility(View.INVISIBLE);
            tv_01.setText(subjects[sub]);
        }



    }

    @Override
    public void onBackPressed() {
        // Deletes the files copied by earlier practical taps before leaving.
        create_dir(main_folder);
        Intent instant =new Intent(getApplicationContext(),SecondListActivity.class);
        instant.putExtra("Subject",sub);
        startActivity(instant);
        finish();
        super.onBackPressed();
    }

    /**** PDF Viewer ** RAW to SD Card ****/
    public void practice_file(int sub,int lvl,int type_){
        // Only subjects 0 and 3 at level indexes 2 or 3 map to a file; any other pair does
        // nothing. For subject 0 type_ is ignored, so both practical entries open the same PDF.
        // For subject 3, type 1 selects the database administration file and any other type the
        // hardware and network file. Copy failures are only printed.
        switch(sub){
            case 0:
                if(lvl==2){
                    try {
                        raw_to_sd(R.raw.accounting_practical_question_level_iii,main_folder+"accounting_practical_question_level_iii.pdf");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if(lvl==3){
                    try {
                        raw_to_sd(R.raw.accounting_practice_file_level_iv,main_folder+"accounting_practical_question_level_iv.pdf");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 3:
                if(lvl==2){
                        if(type_==1){
                            try {
                                raw_to_sd(R.raw.ict_dba_level_iii,main_folder+"ict_dba_level_iii.pdf");
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }else{
                            try {
                                raw_to_sd(R.raw.ict_hns_level_iii, main_folder+"ict_hns_level_iii.pdf");
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                }
                if(lvl==3){
                    if(type_==1){
                        try {
                            raw_to_sd(R.raw.ict_practice_file_tyepe_01_level_iv,main_folder+"ict_dba_level_iv.pdf");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else{
                            try {
                                raw_to_sd(R.raw.ict_practical_file_level_iv,main_folder+"ict_hns_level_iv.pdf");
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                    }
                }
                break;
        }

    }
    public void raw_to_sd(int raw_id,String dest) throws IOException {
        // Clears the folder first, then streams the resource in 1 KB chunks; the finally block
        // closes both streams even when a read or write throws.
        create_dir(main_folder);
        FileOutputStream myout = new FileOutputStream(dest);
               InputStream my_raw = getResources().openRawResource(raw_id);
        byte[] buffer = new byte[1024];
        int len;
        try{
            // read returns -1 at the end of the resource, so the loop stops on any count that is
            // not positive.
            while(((len=my_raw.read(buffer)) >0)) {
                myout.write(buffer,0, len);
            }
        }finally {
            my_raw.close();
            myout.close();
        }
        // Reached only after a complete copy, since an IOException propagates past this call.
        open_file(dest);
    }

    public void open_file(String whole_path){
        File data=new File(whole_path);
        if( android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ){
            // allow file:// URIs to be passed to the PDF viewer
            try{
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        if(data.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.fromFile(data);
            intent.setDataAndType(uri, "application/pdf");
            // NO_HISTORY keeps the viewer out of the back stack, and the added flag grants it read
            // access to the URI.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent chooser = Intent.createChooser(intent, "Open Via");
            try {
                // If starting the chooser throws, the toast asks the user to install a PDF reader.
                startActivity(chooser);
            } catch (Exception e) {
                Log.d("Open Error", e.toString());
                Toast.makeText(getApplicationContext(),"Please Install PDF Reader Application first!!", Toast.LENGTH_SHORT).show();
            }
        }else{
            Log.d("File","File Not Exist!");
        }
    }
    /**
     * Only subject 3 gets fixed labels for its two rows; other subjects keep the layout text, or
     * the subject name set in onCreate for subject 0.
     */
    public void course_sub_name(int sub,int level){
        if(sub==3){
            tv_01.setText("Database Administration");
            tv_02.setText("Hardware and Network Service");
        }
    }
    /**
     * A missing folder is created along with its parents; an existing one has its direct files
     * deleted, and mkdirs returns false for an existing directory, so it is left in place.
     */
    public void create_dir(String directory){
        File save_dir = new File(directory);
        if (!save_dir.exists()){
            if(save_dir.mkdirs()){
                save_dir.mkdirs();
            }
        }else{
            delete_files(directory);
            if (save_dir.mkdirs()){
                save_dir.mkdirs();
            }
        }
    }
    /**
     * Deletes only the direct children; File.delete fails on a non-empty subdirectory, so such a
     * folder stays. A path that is not a directory is left alone.
     */
    public void delete_files(String path_to) {
        File dir = new File(path_to);
        if(dir.isDirectory()){
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                new File(dir, children[i]).delete();
            }
        }
    }

}
