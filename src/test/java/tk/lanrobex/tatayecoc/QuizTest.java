/*
 * Runs the two quiz screens behind ThirdActivity for Information Technology level III. Multiple
 * choice runs in MainActivity and matching in MatchingActivity, with checks on answer colours,
 * sounds, paging toasts, the drawer menu and back navigation. Each test reaches its quiz by
 * clicking a ThirdActivity row and following the intent, so the Subject and Level extras travel as
 * in the app. The fixed screen height matters because the matching checks read ListView children,
 * which exist only for laid-out rows.
 */
package tk.lanrobex.tatayecoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h700dp") // a phone's height: each list shows all the rows of a question
public class QuizTest {
    /**
     * The expected button backgrounds after an answer: GREEN marks the correct button and RED a
     * wrong one that was picked.
     */
    static final int GREEN = Color.parseColor("#00897B"), RED = Color.parseColor("#EB1E79");

    @Before
    public void newProcess() {
        // ShadowMediaPlayer needs media info for each data source. This gives every source 300 ms
        // of duration and no preparation delay, so the answer sounds can reach STARTED.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    /** Opens the quiz behind a row of ThirdActivity for Information Technology level III. */
    private static <T extends Activity> T quiz(int row) throws Exception {
        ThirdActivity third = Screens.examTypes(3, 2);
        third.findViewById(row).performClick();
        return Screens.follow(third);
    }

    /**
     * Works only while the quiz sets a plain colour as the button background; any other drawable
     * makes the cast fail.
     */
    private static int color(Button b) {
        return ((ColorDrawable) b.getBackground()).getColor();
    }

    @Test
    public void multipleChoice() throws Exception {
        MainActivity quiz = quiz(R.id.multiple_choice_tv_01);
        assertEquals("Which SQL statement reads rows from a table?", quiz.tv.getText().toString());
        assertEquals("A. INSERT", quiz.btn_00.getText().toString());
        assertEquals("D. SELECT", quiz.btn_03.getText().toString());
        assertEquals("1/3", quiz.tv_status.getText().toString());

        // D is right on question 1, so it turns green and mp_01 plays. A second answer on the same
        // question is refused with a toast.
        quiz.btn_03.performClick();
        assertEquals(GREEN, color(quiz.btn_03));
        assertEquals(State.STARTED, shadowOf(quiz.mp_01).getState());
        quiz.btn_00.performClick();
        assertEquals("Please Change the Question", ShadowToast.getTextOfLatestToast());

        quiz.iv_next.performClick();
        assertEquals("2/3", quiz.tv_status.getText().toString());
        assertEquals("A column that uniquely identifies each row is a:", quiz.tv.getText().toString());
        // A wrong pick of A on question 2 turns it red, shows the right answer B in green, and
        // plays mp_02 rather than mp_01.
        quiz.btn_00.performClick();
        assertEquals(RED, color(quiz.btn_00));
        assertEquals(GREEN, color(quiz.btn_01));
        assertEquals(State.STARTED, shadowOf(quiz.mp_02).getState());

        // From 2/3 the first next reaches 3/3, and the second stays there with the last-question
        // toast. Likewise three prevs from 3/3 stop at 1/3.
        quiz.iv_next.performClick();
        quiz.iv_next.performClick();
        assertEquals("This is the Last Question!", ShadowToast.getTextOfLatestToast());
        assertEquals("3/3", quiz.tv_status.getText().toString());
        quiz.iv_prev.performClick();
        quiz.iv_prev.performClick();
        quiz.iv_prev.performClick();
        assertEquals("This is the First Question!", ShadowToast.getTextOfLatestToast());
        assertEquals("1/3", quiz.tv_status.getText().toString());

        quiz.onBackPressed();
        // Back leaves the quiz for ThirdActivity with the same level index, 2.
        assertEquals(2, ((ThirdActivity) Screens.follow(quiz)).lvl);
    }

    @Test
    public void matching() throws Exception {
        MatchingActivity quiz = quiz(R.id.matching_choice_tv_02);
        assertEquals("1. Connects computers in a LAN", ((TextView) quiz.lv.getChildAt(0).findViewById(R.id.mlv_tv)).getText().toString());
        assertEquals("A. Modem", ((TextView) quiz.lv2.getChildAt(0)).getText().toString());
        // Answers are case-insensitive, so "c" counts as C and row 1 is right, while rows 2 and 3
        // are swapped and wrong. That gives the "1/3" below: one right out of three.
        String[] typed = {"c", "B", "A"}; // the answers are C, A, B
        for (int i = 0; i < typed.length; i++) {
            ((EditText) quiz.lv.getChildAt(i).findViewById(R.id.mlv_etv)).setText(typed[i]);
        }
        quiz.findViewById(R.id.matching_btn_check).performClick();
        assertEquals("1/3", quiz.tv.getText().toString());
        assertEquals(View.VISIBLE, quiz.rlt.getVisibility());
        // The result list lv3 holds one row per item, each with a right or not-right icon.
        assertEquals(3, quiz.lv3.getAdapter().getCount());
        View first = quiz.lv3.getAdapter().getView(0, null, quiz.lv3);
        View second = quiz.lv3.getAdapter().getView(1, null, quiz.lv3);
        assertEquals(R.drawable.right_icon, shadowOf(first.findViewById(R.id.list_iv).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.not_right, shadowOf(second.findViewById(R.id.list_iv).getBackground()).getCreatedFromResId());

        // While the results are open, back only hides them and stays on the quiz.
        quiz.onBackPressed();
        assertEquals(View.INVISIBLE, quiz.rlt.getVisibility());
        assertNull(shadowOf(quiz).getNextStartedActivity());

        Button next = quiz.findViewById(R.id.matching_btn_next), pre = quiz.findViewById(R.id.matching_btn_pre);
        // A check followed by next moves to question 2 of 2, which has two items, and hides the
        // panel.
        quiz.findViewById(R.id.matching_btn_check).performClick();
        next.performClick();
        assertEquals("2/2", quiz.tv_status.getText().toString());
        assertEquals(View.INVISIBLE, quiz.rlt.getVisibility()); // the last question's results go with it
        assertEquals(2, quiz.lv.getAdapter().getCount());
        next.performClick();
        assertEquals("The Last Matching Question", ShadowToast.getTextOfLatestToast());
        pre.performClick();
        pre.performClick();
        assertEquals("The first Matching Question", ShadowToast.getTextOfLatestToast());
        assertEquals("1/2", quiz.tv_status.getText().toString());

        // Back from the quiz itself starts ThirdActivity again with Subject 3 and Level 2.
        quiz.onBackPressed();
        Intent back = shadowOf(quiz).getNextStartedActivity();
        assertEquals(ThirdActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(3, back.getIntExtra("Subject", -1));
        assertEquals(2, back.getIntExtra("Level", -1));
    }

    @Test
    public void drawerMenuInBothQuizzes() throws Exception {
        int[][] quizzes = { // the row that opens it, its drawer, menu and menu icon
            {R.id.multiple_choice_tv_01, R.id.nav_bar, R.id.main_nav, R.id.toolbar_iv_menu},
            {R.id.matching_choice_tv_01, R.id.nav_bar_matching, R.id.main_nav_matching, R.id.toolbar_iv_matching}};
        for (int[] ids : quizzes) {
            Activity quiz = quiz(ids[0]);
            quiz.findViewById(ids[3]).performClick();
            // Five rounds of 200 ms, each with a full draw, give the slide a second of frames,
            // after which the drawer must report open.
            for (int frame = 0; frame < 5; frame++) { // the drawer slides in as the screen is drawn
                shadowOf(quiz.getMainLooper()).idleFor(Duration.ofMillis(200));
                quiz.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(320, 700, Bitmap.Config.ARGB_8888)));
            }
            assertTrue(((DrawerLayout) quiz.findViewById(ids[1])).isDrawerOpen(GravityCompat.START));

            Menu nav = ((NavigationView) quiz.findViewById(ids[2])).getMenu();
            // performIdentifierAction runs the menu's item handler as a tap would. Each action
            // starts one intent, read in turn below.
            nav.performIdentifierAction(R.id.menu_about_us, 0);
            assertEquals(AboutUSActivity.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
            nav.performIdentifierAction(R.id.menu_share, 0);
            // Share goes through a chooser, so the ACTION_SEND intent sits in its EXTRA_INTENT.
            Intent share = shadowOf(quiz).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Are you ready to get practice"));
            nav.performIdentifierAction(R.id.menu_broadcast, 0);
            assertEquals(Intent.ACTION_DIAL, shadowOf(quiz).getNextStartedActivity().getAction());
            nav.performIdentifierAction(R.id.menu_donate, 0);
            Intent call = shadowOf(quiz).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, call.getAction());
            // The call's tel data must hold exactly this string, stars and hash included.
            assertEquals("*806*0900000000*10#", call.getData().getSchemeSpecificPart());
        }
    }

    @Test
    public void aboutPage() throws Exception {
        MainActivity quiz = quiz(R.id.multiple_choice_tv_01);
        // Runs About Us through nav2 directly; the drawer does not need to be open for this.
        quiz.nav2.getMenu().performIdentifierAction(R.id.menu_about_us, 0);
        AboutUSActivity about = Screens.follow(quiz);
        assertEquals("About Us", about.getSupportActionBar().getTitle());
        WebView web = about.findViewById(R.id.webview_02);
        // Screens.page decodes what was given to loadData, so the text is matched on the page
        // source.
        assertTrue(Screens.page(web).contains("Tataye COC Model is a simple and user friendly mobile app"));
        assertTrue(Screens.page(web).contains("Nov. 2019 G.C"));
    }
}
