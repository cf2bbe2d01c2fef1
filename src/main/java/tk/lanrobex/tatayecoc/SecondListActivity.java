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
    int sub = -1;
    String [] levels = {"Level I", "Level II", "Level III", "Level IV"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_list);
        lv = (ListView) findViewById(R.id.second_lv);
        Bundle ext = getIntent().getExtras();
        if(ext != null && ext.containsKey("Subject")){
            sub = ext.getInt("Subject");
            lv.setAdapter(new ListAdapter(this, levels));
        }else{
            lv.setAdapter(new ListAdapter(this, getResources().getStringArray(R.array.menu_01)));
        }
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(sub < 0){
                    sub = position;
                    lv.setAdapter(new ListAdapter(SecondListActivity.this, levels));
                }else{
                    Intent third = new Intent(getApplicationContext(), ThirdActivity.class);
                    third.putExtra("Subject", sub);
                    third.putExtra("Level", position);
                    startActivity(third);
                    finish();
                }
            }
        });
    }
}
