package tk.lanrobex.tatayecoc;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import licence.LicenceServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric, as a user does: the splash, its 5 seconds, then the
 * screen it opens, whose texts are printed. With -Dkey=..., the key is typed into the licence
 * screen and sent to the licence stand-in (stubs/), and the answer shown is printed.
 * Not a test: mvn -B -q test -Dtest=AppStart [-Dkey=...]
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity screen = Screens.afterSplash();
        System.out.println("Opened: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());

        String key = System.getProperty("key");
        if (key != null && screen instanceof SerialActivity) {
            HttpServer server = LicenceServer.start(0);
            ((SerialActivity) screen).URL1 = LicenceServer.url(server);
            ((EditText) screen.findViewById(R.id.serial_etv)).setText(key);
            screen.findViewById(R.id.serial_btn).performClick();
            System.out.println("Key " + key + " sent to " + LicenceServer.url(server) + ", answer: " + Screens.awaitToast());
            server.stop(0);
        }
    }

    private static void print(View view) {
        if (view instanceof WebView && view.getVisibility() == View.VISIBLE) {
            String html = Screens.page((WebView) view);
            System.out.println("  WebView: " + html.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim());
        } else if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            TextView tv = (TextView) view;
            String text = tv.getText().length() > 0 ? tv.getText().toString() : tv.getHint() == null ? "" : "[" + tv.getHint() + "]";
            if (!text.isEmpty()) System.out.println("  " + view.getClass().getSimpleName() + ": " + text);
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
