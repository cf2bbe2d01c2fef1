/*
 * Shows a fixed about page. onCreate sets the layout and the action bar title, builds a small HTML
 * document in a string with justified, coloured text, and loads it into the WebView as base64
 * data. After loading, the WebView's vertical scroll bar is hidden and its background is set to
 * white.
 */
package tk.lanrobex.tatayecoc;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.webkit.WebView;

public class AboutUSActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Relies on the activity theme supplying an action bar, since getSupportActionBar()
        // returns null without one.
        getSupportActionBar().setTitle("About Us");


        // Text colour for the whole page, spliced into the body's unquoted inline style, so it
        // must contain no spaces.
        String fc = "#555454";
        String data01 = "";

        data01 += "<html><head></head><body style=text-align:justify;color:"+ fc +"><body>" ;
        data01 += "<p><b><center>Tataye COC Model Version 1.0</center></b></p>" +
                  "<p>Tataye COC Model is a simple and user friendly mobile app that have a collection of COC model problems with solutions.This COC model is done by a group of professionals and highly expertise instructors.</p>" +
                  "<p>Tataye COC Model aims to have it's own mark on bringing forward the countrys IT technology which is now in emerging.I acknowledged all my friends, childhoods and co-workers who is participated in this application development.</p>" +
                  "<p><br/><center><i>Nov. 2019 G.C</i></center></p>";

        data01 += " </body></html>";



        WebView wv2 = findViewById( R.id.webview_02);

        // The charset is given in the MIME type so non-ASCII text is decoded as UTF-8. The page goes
        // as base64, as a raw "#" (the colour) would end the data URL.
        wv2.loadData(Base64.encodeToString(data01.getBytes(), Base64.NO_PADDING), "text/html;charset=utf-8", "base64");

        wv2.setVerticalScrollBarEnabled(false);
        wv2.setBackgroundColor(Color.parseColor("#ffffff"));


    }
}
