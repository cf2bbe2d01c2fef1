/*
 * Feeds an array of strings to a list view, one row per entry. The constructor hands the array to
 * ArrayAdapter, which supplies the row count, and keeps its own reference for getView. getView
 * inflates main_elv_layout and puts web[position] into the row's text view.
 */
package tk.lanrobex.tatayecoc;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class ListAdapter extends ArrayAdapter<String>
{
    private final Activity context;
    private String [] web ={};

    public ListAdapter(Activity context, String[]web)
    {
        super(context, R.layout.main_elv_layout, web);
        this.context = context;
        this.web = web;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A fresh row is inflated on every call, and the recycled view argument is not used.
        View rowView = inflater.inflate(R.layout.main_elv_layout, null, true);

        TextView tv = rowView.findViewById(R.id.main_elv_tv);
        tv.setText(web[position]);

        return rowView;
    }
}
