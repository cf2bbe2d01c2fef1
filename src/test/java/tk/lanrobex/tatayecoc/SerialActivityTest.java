/*
 * Checks the licence screen that a new install reaches after the splash: a key the local licence
 * server refuses, the case of no network, and the agreement and call views. The server from
 * LicenceServer answers every check with "1". URL1 is pointed at it before the key is sent, so the
 * answer comes back through the app's request queue, and Screens.awaitToast waits for the toast it
 * shows.
 */
package tk.lanrobex.tatayecoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import licence.LicenceServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SerialActivityTest {

    /** The licence screen of a new install, reached as a user reaches it: through the splash. */
    private SerialActivity licenceScreen() throws Exception {
        SerialActivity serial = Screens.afterSplash();
        // Clearing here means getNextStartedActivity below sees only intents that a key or a tap
        // starts.
        shadowOf(serial).clearNextStartedActivities(); // its storage permission request
        return serial;
    }

    @Test
    public void everyKeyTheServerRefusesStaysInvalid() throws Exception {
        HttpServer server = LicenceServer.start(0);
        try {
            // A filled key and an empty one each get a fresh screen and a reset toast, so the
            // toast read belongs to that key alone.
            for (String key : new String[] {"ABCD-1234-EFGH", ""}) {
                ShadowToast.reset();
                SerialActivity serial = licenceScreen();
                serial.URL1 = LicenceServer.url(server);
                ((EditText) serial.findViewById(R.id.serial_etv)).setText(key);
                serial.findViewById(R.id.serial_btn).performClick();
                assertEquals("Invalid Serial", Screens.awaitToast());
                // A refusal must leave setting_data's status at 0, the value the splash treats as
                // not activated.
                assertEquals(0, SplashScreenTest.status());
                assertNull(shadowOf(serial).getNextStartedActivity());
            }
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void withoutNetworkTheKeyIsNotSent() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the screen sees no connection. It then shows rlt_connection
        // from the start, and the button toasts without ever creating the request queue.
        shadowOf(cm).setActiveNetworkInfo(null);
        SerialActivity serial = licenceScreen();
        assertEquals(View.VISIBLE, serial.findViewById(R.id.rlt_connection).getVisibility());
        serial.findViewById(R.id.serial_btn).performClick();
        assertEquals("Please Connect to the Internet..", ShadowToast.getTextOfLatestToast());
        assertNull(serial.queue);
    }

    @Test
    public void agreementAndCallText() throws Exception {
        SerialActivity serial = licenceScreen();
        assertEquals(View.INVISIBLE, serial.findViewById(R.id.rlt_connection).getVisibility());
        assertTrue(Screens.page(serial.findViewById(R.id.webview_01)).contains("You don't have the right to modify"));
        serial.findViewById(R.id.btn_i_agree).performClick();
        assertEquals(View.INVISIBLE, serial.findViewById(R.id.rlt_agreement).getVisibility());

        serial.findViewById(R.id.tv_call).performClick();
        // Without CALL_PHONE the tap only requests the permission and starts nothing; once it is
        // granted, a second tap starts ACTION_DIAL.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(serial).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(shadowOf(serial).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        serial.findViewById(R.id.tv_call).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(serial).getNextStartedActivity().getAction());
    }
}
