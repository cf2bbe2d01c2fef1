/*
 * Walks the menu screens under Robolectric: the subject and level taps on SecondListActivity, the
 * exam-type rows of ThirdActivity with the intents they send, and the practical PDFs those rows
 * copy out. Screens.follow starts each next activity from the intent the last one sent, so every
 * step carries the extras the app really passes between screens.
 */
package tk.lanrobex.tatayecoc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Builds the row view straight from the adapter instead of reading a child of the ListView, so
     * it works before any layout pass; it assumes each row view is a TextView.
     */
    private static String row(ListView lv, int position) {
        return ((TextView) lv.getAdapter().getView(position, null, lv)).getText().toString();
    }

    @Test
    public void subjectThenLevelOpensExamTypes() throws Exception {
        SecondListActivity menu = Robolectric.buildActivity(SecondListActivity.class).setup().get();
        ListView lv = menu.findViewById(R.id.second_lv);
        assertEquals("Information Technology", row(lv, 3));
        // Row 3 is a subject here. After this tap the same ListView shows the levels, so row 2
        // below is "Level III" and the extras become Subject 3, Level 2.
        shadowOf(lv).performItemClick(3);
        assertEquals("Level III", row(lv, 2));
        shadowOf(lv).performItemClick(2);
        ThirdActivity third = Screens.follow(menu);
        assertEquals(3, third.sub);
        assertEquals(2, third.lvl);
        // The menu finishes itself once it hands off, so nothing below reuses it.
        assertTrue(menu.isFinishing());

        // Back from the exam types reopens the levels of that subject.
        third.onBackPressed();
        // The back intent carries the subject, so the new menu opens at the levels and its first
        // tap already starts ThirdActivity with Subject 3.
        SecondListActivity levels = Screens.follow(third);
        lv = levels.findViewById(R.id.second_lv);
        assertEquals("Level I", row(lv, 0));
        shadowOf(lv).performItemClick(1);
        Intent sent = shadowOf(levels).getNextStartedActivity();
        assertEquals(3, sent.getIntExtra("Subject", -1));
        assertEquals(1, sent.getIntExtra("Level", -1));
    }

    @Test
    public void examTypesOfEachSubject() throws Exception {
        ThirdActivity it = Screens.examTypes(3, 2);
        assertEquals("Information Technology(Level 3)", it.getSupportActionBar().getTitle());
        assertEquals("Database Administration", it.tv_01.getText().toString());
        assertEquals("Hardware and Network Service", it.tv_02.getText().toString());
        it.tv_choice_01.performClick();
        Intent sent = shadowOf(it).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), sent.getComponent().getClassName());
        // Here the _01 choice row sends Type 1 to MainActivity and the _02 matching row sends Type
        // 2 to MatchingActivity.
        assertEquals(1, sent.getIntExtra("Type", 0));
        it.tv_matching_02.performClick();
        sent = shadowOf(it).getNextStartedActivity();
        assertEquals(MatchingActivity.class.getName(), sent.getComponent().getClassName());
        assertEquals(2, sent.getIntExtra("Type", 0));

        // Subject 0 at level index 3 has a single exam type: its second row is hidden, and its
        // choice row only shows a toast and starts nothing.
        ThirdActivity accounting = Screens.examTypes(0, 3);
        assertEquals("Accounting", accounting.tv_01.getText().toString());
        assertEquals(View.INVISIBLE, accounting.rlt_02.getVisibility());
        accounting.tv_choice_01.performClick();
        assertEquals("Available Coming Soon!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(accounting).getNextStartedActivity());
    }

    @Test
    public void practicalOpensItsPdf() throws Exception {
        ThirdActivity it = Screens.examTypes(3, 2);
        int[] raws = {R.raw.ict_dba_level_iii, R.raw.ict_hns_level_iii};
        String[] names = {"ict_dba_level_iii.pdf", "ict_hns_level_iii.pdf"};
        TextView[] rows = {it.tv_practical_01, it.tv_practical_02};
        // Each practical row copies its raw PDF into main_folder under the listed name, compared
        // byte for byte. It then offers the file through a chooser that wraps an ACTION_VIEW
        // intent for the copy's file URI and PDF type.
        for (int i = 0; i < 2; i++) {
            rows[i].performClick();
            File copy = new File(it.main_folder + names[i]);
            try (InputStream raw = it.getResources().openRawResource(raws[i])) {
                assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(copy.toPath()));
            }
            Intent chooser = shadowOf(it).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(Uri.fromFile(copy), view.getData());
            assertEquals("application/pdf", view.getType());
        }
    }
}
