package tk.lanrobex.tatayecoc;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Column B rows, lettered by position (A, B, C, ...) since answers are typed as these letters.
 */
public class Matching_Adapter_B extends ListAdapter {

    public Matching_Adapter_B(Activity context, ArrayList<String> items) {
        super(context, lettered(items));
    }

    private static String[] lettered(ArrayList<String> items) {
        String[] rows = new String[items.size()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = (char) ('A' + i) + ". " + items.get(i);
        }
        return rows;
    }
}
