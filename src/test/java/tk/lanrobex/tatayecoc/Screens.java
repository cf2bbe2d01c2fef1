package tk.lanrobex.tatayecoc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Drives the app the way it joins its screens: each one is started from the intent the last one sent. */
final class Screens {

    /** Starts, as the system would, the activity that from asked for last. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Starts the app from its launcher and returns the screen that the splash opens after its 5 seconds. */
    static <T extends Activity> T afterSplash() throws ClassNotFoundException {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return follow(splash);
    }

    /** Starts the exam-type menu with the extras that the subject and level menu sends. */
    static ThirdActivity examTypes(int subject, int level) {
        Intent intent = new Intent().putExtra("Subject", subject).putExtra("Level", level);
        return Robolectric.buildActivity(ThirdActivity.class, intent).setup().get();
    }

    /** Lets Volley's answer reach the main thread and returns the toast it shows. */
    static String awaitToast() throws InterruptedException {
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The page a WebView shows from loadData: its data is a data: URL, so a '#' ends it. */
    static String page(WebView web) {
        ShadowWebView.LoadData page = shadowOf(web).getLastLoadData();
        String url = page.data.split("#", 2)[0];
        return "base64".equals(page.encoding) ? new String(Base64.decode(url, Base64.DEFAULT)) : Uri.decode(url);
    }
}
