/*
 * Shows a two-stage menu in one ListView. Without a "Subject" extra it lists the menu_01 subjects,
 * and a tap stores that position and swaps in the four levels. With the extra, as when
 * ThirdActivity sends the user back, it starts at the levels. A level tap passes both positions to
 * ThirdActivity and finishes this screen.
 */
package tk.lanrobex.tatayecoc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Subject and level menu: lists the subjects of menu_01, then the four levels of the tapped
 * subject, and opens ThirdActivity with both as 0-based positions.
 */
public class SecondListActivity extends AppCompatActivity {
    ListView lv;
    int sub;
    String [] levels = {"Level I", "Level II", "Level III", "Level IV"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_list);
        lv = findViewById(R.id.second_lv);
        // -1 means no subject has been chosen yet, so the subject list is shown first; any value
        // of 0 or more skips straight to the levels.
        sub = getIntent().getIntExtra("Subject", -1);
        lv.setAdapter(new ListAdapter(this, sub < 0 ? getResources().getStringArray(R.array.menu_01) : levels));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // sub doubles as the stage flag. Tapping subject row 3 sets sub to 3 and only
                // swaps the adapter; the next tap, on row 2, sends Subject 3 and Level 2.
                if(sub < 0){
                    sub = position;
                    lv.setAdapter(new ListAdapter(SecondListActivity.this, levels));
                }else{
                    Intent third = new Intent(getApplicationContext(), ThirdActivity.class);
                    third.putExtra("Subject", sub);
                    third.putExtra("Level", position);
                    startActivity(third);
                    // Finishing removes the menu from the back stack, so back from ThirdActivity
                    // cannot land here and must send its own intent.
                    finish();
                }
            }
        });
    }
}
