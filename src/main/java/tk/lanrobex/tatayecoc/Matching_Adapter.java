/*
 * Shows column A of a matching question as numbered rows, each with a text box whose contents are
 * written into the answer list at the row's index. The same list is published through the static
 * answer2, which MatchingActivity's check button reads to score and show results, so both work on
 * one list rather than copies.
 */
package tk.lanrobex.tatayecoc;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

public class Matching_Adapter extends ArrayAdapter<String> {
    private ArrayList<String> num = new ArrayList<>();
    ArrayList<String> answer = new ArrayList<>();
    /**
     * These copy the activity's static references when the adapter is created; later reassignments
     * of those statics are not seen here.
     */
    ArrayList<String> answer_main = MatchingActivity.col_3;
    int status = MatchingActivity.check_answer_status;
    /**
     * getView sets this to the adapter's list, so it points at the list of whichever adapter last
     * drew a row.
     */
    static ArrayList<String> answer2 = new ArrayList<>();
    ArrayList<String> answer_back= MatchingActivity.answer_back;
    static int check ;
    private final Activity context;

    /**
     * an must have at least as many entries as num, because getView reads answer at every row
     * position.
     */
    public Matching_Adapter(Activity context, ArrayList<String> num,ArrayList<String> an) {
        super(context, R.layout.matching_list_layout,num);
        this.context=context;
        this.answer = an;
        this.num = num;

    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        answer2 = answer;
        LayoutInflater inflater=context.getLayoutInflater();
        // A new row is inflated on every call, so the recycled view argument is not used and each
        // row gets its own watcher.
        View rowView=inflater.inflate(R.layout.matching_list_layout, null,true);

        TextView row_text = rowView.findViewById(R.id.mlv_tv);
        EditText row_edit = rowView.findViewById(R.id.mlv_etv);

        //set text

        String main = String.valueOf(position+1)+". "+num.get(position);
        row_text.setText(main);
        row_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change overwrites this row's slot with the box's full text.
                answer.set(position, s.toString());
                answer2 = answer;
                check();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // The watcher is attached before the saved text is restored, so this setText also fires
        // onTextChanged and stores the same string back; rows scrolled back into view keep their
        // answers.
        row_edit.setText(answer.get(position));

        return rowView;

    }
    private void check(){
        for(int i = 0 ; i < answer.size(); i++){

        }
    }


}
