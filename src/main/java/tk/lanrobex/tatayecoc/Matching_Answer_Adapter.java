/*
 * Builds the results list shown after a check: one row per expected answer, with the row number,
 * the typed and expected answers in upper case, and a right or wrong icon.
 */
package tk.lanrobex.tatayecoc;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class Matching_Answer_Adapter extends ArrayAdapter<String> {
    private ArrayList<String> yans = new ArrayList<>();
    private ArrayList<String> cans = new ArrayList<>();

    private final Activity context;

    /**
     * The row count comes from cans, passed to the superclass, so yans needs at least as many
     * entries.
     */
    public Matching_Answer_Adapter(Activity context, ArrayList<String> yans, ArrayList<String> cans) {
        super(context, R.layout.answer_check_listview_layout,cans);
        this.context=context;
        this.yans = yans;
        this.cans = cans;

    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        LayoutInflater inflater=context.getLayoutInflater();
        View rowView=inflater.inflate(R.layout.answer_check_listview_layout, null,true);
        TextView ya = rowView.findViewById(R.id.list_your_answer);
        TextView ca = rowView.findViewById(R.id.list_correct_answer);
        ImageView ic = rowView.findViewById(R.id.list_iv);
        TextView num = rowView.findViewById(R.id.list_num_final);
        String nums = String.valueOf(position+1);
        ya.setText(yans.get(position).toUpperCase());
        ca.setText(cans.get(position).toUpperCase());
        num.setText(nums);
        // Matching ignores case, the same rule the activity's score uses, so typed b against
        // expected B gets the right icon.
        if(cans.get(position).equalsIgnoreCase(yans.get(position))){
            ic.setBackgroundResource(R.drawable.right_icon);
        }
        else{
            ic.setBackgroundResource(R.drawable.not_right);
        }


        return rowView;

    }

}
