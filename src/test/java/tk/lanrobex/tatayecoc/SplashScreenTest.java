/*
 * Checks where the splash sends the user after its wait, which is decided by the status and date
 * in row 1 of SplashScreen's setting_data table. A new install goes to SerialActivity. An
 * activated row goes to SecondListActivity at 299 days; at 300 days the splash goes to
 * SerialActivity and resets status to 0.
 */
package tk.lanrobex.tatayecoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void newInstallOpensLicenceScreenAfterFiveSeconds() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Four seconds start nothing and one more starts the next screen, so the delay ends after
        // 4 and by 5 seconds.
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(SerialActivity.class, Screens.follow(splash).getClass());
    }

    @Test
    public void activationDateDecidesTheRoute() throws Exception {
        // At 299 days the activation holds and status stays 1; at 300 the route turns to the
        // licence screen and status is written back to 0.
        assertEquals(SecondListActivity.class, routeAfterActivation(299));
        assertEquals(1, status());
        assertEquals(SerialActivity.class, routeAfterActivation(300));
        assertEquals(0, status());
    }

    /** Splash of an install activated that many days ago: the row is written as SerialActivity writes it. */
    private Class<?> routeAfterActivation(int daysAgo) throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Calendar then = Calendar.getInstance();
        // Calendar.MONTH is 0-based, and it is stored as is, the same way SerialActivity writes
        // the row.
        then.add(Calendar.DAY_OF_YEAR, -daysAgo);
        // Runs after setup, which must leave db open with row 1 present, and before the 5-second
        // idle, so the route depends on the date written here.
        SplashScreen.db.execSQL("UPDATE setting_data SET status=?, day=?, month=?, year=? WHERE number=?",
                new Object[] {1, then.get(Calendar.DAY_OF_MONTH), then.get(Calendar.MONTH), then.get(Calendar.YEAR), 1});
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return Screens.follow(splash).getClass();
    }

    static int status() {
        // Reads the status of row 1, the single row that both the splash and SerialActivity use.
        try (Cursor cur = SplashScreen.db.rawQuery("SELECT status FROM setting_data WHERE number=?", new String[] {"1"})) {
            cur.moveToFirst();
            return cur.getInt(0);
        }
    }
}
