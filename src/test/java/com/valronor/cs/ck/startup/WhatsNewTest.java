/*
 * Robolectric tests for the What's New pager that the splash opens on a first start. They step
 * through it with next, skip, swiping to the end and back, checking which of next, skip and done
 * is shown on each page, the indicator dots, and the What's New version stored in AppPreferences.
 * Done, skip and reaching the end page store version 3, after which the splash routes on to the
 * edition choice; leaving with back from the first page stores nothing. The stored version is
 * reset to 0 between scenarios so each one can be seen to store it again.
 */
package com.valronor.cs.ck.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.EditionChoiceActivity;
import com.valronor.cs.ck.activities.SplashActivity;
import com.valronor.cs.ck.activities.WhatsNewActivity;
import com.valronor.cs.ck.preferences.AppPreferences;
import com.valronor.cs.ck.testing.TestApp;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** What's New, opened by the splash on a first start. */
@RunWith(RobolectricTestRunner.class)
public class WhatsNewTest {
    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }

    @Before
    public void setUp() {
        // The returned handle is not kept; no test here reads the server.
        TestApp.server();
    }

    /** Job: four pages with next, done on the last, and the splash does not open it again. */
    @Test
    public void nextThroughFourPagesThenDoneIsNotShownAgain() {
        // With nothing stored, the splash's first route is What's New.
        ActivityController<SplashActivity> splash = Flow.launchSplash();
        Intent intent = Flow.nextStarted(splash.get());
        assertEquals(WhatsNewActivity.class.getName(), Flow.className(intent));
        Activity whatsNew = Flow.open(intent).get();
        ViewPager pager = whatsNew.findViewById(R.id.pager);
        // Four indicator dots, one for each page of content.
        assertEquals(4, ((LinearLayout) whatsNew.findViewById(R.id.circles)).getChildCount());

        // Page n sits at pager item n - 1; next and skip show on pages 1 to 3, done only on page
        // 4.
        for (int page = 1; page <= 4; page++) {
            assertEquals(page - 1, pager.getCurrentItem());
            // A ViewPager keeps neighbouring pages as children too, so the heading is looked for
            // among all children's headings.
            assertTrue("page " + page + " shows", headings(pager).contains(text("startup_whats_new_page_" + page + "_heading")));
            boolean last = page == 4;
            assertEquals(last ? View.GONE : View.VISIBLE, whatsNew.findViewById(R.id.next).getVisibility());
            assertEquals(last ? View.GONE : View.VISIBLE, whatsNew.findViewById(R.id.skip).getVisibility());
            assertEquals(last ? View.VISIBLE : View.GONE, whatsNew.findViewById(R.id.done).getVisibility());
            if (!last) {
                Flow.click(whatsNew, R.id.next);
            }
        }
        // The fourth dot (index 3) has alpha exactly 1, with a delta of 0.
        assertEquals("the current page's indicator is lit", 1f, ((LinearLayout) whatsNew.findViewById(R.id.circles)).getChildAt(3).getAlpha(), 0f);

        Flow.click(whatsNew, R.id.done);

        assertTrue(whatsNew.isFinishing());
        assertEquals(3, (int) AppPreferences.getInstance(whatsNew).getWhatsNewVersion());
        Flow.returnTo(splash);
        // With version 3 stored, the splash skips What's New and starts the edition choice.
        assertEquals(EditionChoiceActivity.class.getName(), Flow.className(Flow.nextStarted(splash.get())));
    }

    /** Skip and reaching the end page store the version too; back steps back and leaves only from page 1 unseen. */
    @Test
    public void skipEndPageAndBack() {
        Intent intent = new Intent(TestApp.context(), WhatsNewActivity.class);
        AppPreferences prefs = AppPreferences.getInstance(TestApp.context());

        Activity skipped = Flow.open(intent).get();
        Flow.click(skipped, R.id.skip);
        assertTrue(skipped.isFinishing());
        assertEquals(3, (int) prefs.getWhatsNewVersion());

        // Reset so the next scenario can be seen to store the version itself.
        prefs.setWhatsNewVersion(0);
        Activity swiped = Flow.open(intent).get();
        ViewPager pager = swiped.findViewById(R.id.pager);
        // Item 3 is page 4, the last page of content; the pager holds one more item, an end page.
        pager.setCurrentItem(3);
        TestApp.idle();
        assertFalse(swiped.isFinishing());
        // Moving to item 4, the end page, closes the screen and stores the version.
        pager.setCurrentItem(4);
        TestApp.idle();
        assertTrue("the end page closes it", swiped.isFinishing());
        assertEquals(3, (int) prefs.getWhatsNewVersion());

        prefs.setWhatsNewVersion(0);
        Activity backed = Flow.open(intent).get();
        ViewPager backPager = backed.findViewById(R.id.pager);
        backPager.setCurrentItem(2);
        // Back on item 2 steps to item 1 and leaves the screen open.
        backed.onBackPressed();
        assertEquals(1, backPager.getCurrentItem());
        assertFalse(backed.isFinishing());
        backPager.setCurrentItem(0);
        // Back on item 0 finishes the screen without storing the version, which stays 0.
        backed.onBackPressed();
        assertTrue(backed.isFinishing());
        assertEquals("back does not count as seen", 0, (int) prefs.getWhatsNewVersion());
    }

    private static java.util.List<String> headings(ViewGroup pager) {
        // Collects every heading found under the pager's children; a child without a heading adds
        // nothing.
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView heading = pager.getChildAt(i).findViewById(R.id.heading);
            if (heading != null) {
                texts.add(heading.getText().toString());
            }
        }
        return texts;
    }

    private static String text(String name) {
        // Looks the string up by name so the page number can be built into the resource name; an
        // unknown name gives id 0, and getString then throws Resources.NotFoundException.
        return TestApp.context().getString(TestApp.context().getResources().getIdentifier(name, "string", TestApp.context().getPackageName()));
    }
}
