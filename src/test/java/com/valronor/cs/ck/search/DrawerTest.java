/*
 * Robolectric tests of the home screen's navigation drawer. Each test signs in through TestApp and
 * builds the home screen with HomeTest.home(). It then clicks a drawer entry and checks which
 * activity class the started intent names, or which requests the shared StubServer recorded. The
 * static helpers tap and launch are also used by HomeTest and SearchHistoryTest. tap clicks an
 * entry and lets the drawer's delay pass before reading the started intent. launch builds the
 * named screen and rebuilds its options menu, so hasSearchItem can inspect the toolbar.
 */
package com.valronor.cs.ck.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.valronor.cs.ck.ClinicalKeyApp;
import com.valronor.cs.ck.R;
import com.valronor.cs.ck.session.SharedPrefsSettings;
import com.valronor.cs.ck.activities.AboutActivity;
import com.valronor.cs.ck.activities.BrowseListActivity;
import com.valronor.cs.ck.activities.HelpFeedbackActivity;
import com.valronor.cs.ck.activities.HomeActivity;
import com.valronor.cs.ck.activities.PathChoiceActivity;
import com.valronor.cs.ck.activities.RoleChoiceActivity;
import com.valronor.cs.ck.activities.SavedContentActivity;
import com.valronor.cs.ck.activities.SearchActivity;
import com.valronor.cs.ck.activities.SearchHistoryActivity;
import com.valronor.cs.ck.activities.SettingsActivity;
import com.valronor.cs.ck.activities.SplashActivity;
import com.valronor.cs.ck.activities.ToolsActivity;
import com.valronor.cs.ck.testing.TestApp;
import com.valronor.cs.ck.ui.debug.DebugInformationActivity;

import stubs.server.StubServer;

/** The navigation drawer's entries, which show and what each opens. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    /**
     * The stub backend from TestApp.server(); tests count its recorded request lines, such as
     * "POST auth/csas/session", to see what a drawer action triggered.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.server();
    }

    /** Clicks a drawer entry and returns what it starts once the drawer's delay has passed. */
    static Intent tap(Activity activity, int entry) {
        activity.findViewById(entry).performClick();
        // Advancing the main looper 300 ms runs whatever the click posted with that delay, so the
        // start it makes is queued before it is read; an entry that starts nothing gives null, as
        // currentEntryOnlyClosesTheDrawer expects.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Robolectric takes the intent off its queue here, so each call sees only starts not yet
        // read by an earlier call.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts the screen the intent names, as the system would, with its options menu. */
    static Activity launch(Intent intent) {
        // classOf turns the intent's component into a class, and asSubclass fails at once if that
        // class is not an Activity; setup() drives the screen through create, start and resume.
        Activity screen = Robolectric.buildActivity(HomeTest.classOf(intent).asSubclass(Activity.class), intent).setup().get();
        TestApp.idle();
        // The menu is rebuilt after the first idle, once the screen's startup work has run, and
        // the second idle lets that rebuild finish before a caller reads the toolbar menu.
        screen.invalidateOptionsMenu();
        TestApp.idle();
        return screen;
    }

    /**
     * True when the toolbar's menu holds the showSearch item; it reads the menu that launch
     * rebuilt, and throws if the screen has no view with the id toolbar.
     */
    static boolean hasSearchItem(Activity activity) {
        androidx.appcompat.widget.Toolbar toolbar = activity.findViewById(R.id.toolbar);
        return toolbar.getMenu().findItem(R.id.showSearch) != null;
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both read as hidden.
     */
    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void eachEntryOpensItsScreen() {
        TestApp.signInPhysician();
        HomeActivity home = HomeTest.home();
        // Each row holds the entry's view id, the activity class it must start, and whether that
        // screen is also launched and checked; every row here sets the flag to true.
        Object[][] entries = {
            {R.id.navigation_drawer_items_list_linearLayout_search, SearchActivity.class, true},
            {R.id.navigation_drawer_items_list_linearLayout_search_history, SearchHistoryActivity.class, true},
            {R.id.navigation_drawer_items_list_linearLayout_browse, BrowseListActivity.class, true},
            {R.id.navigation_drawer_items_list_linearLayout_saved_content, SavedContentActivity.class, true},
            {R.id.navigation_drawer_items_list_linearLayout_settings, SettingsActivity.class, true},
            {R.id.navigation_drawer_items_list_linearLayout_about, AboutActivity.class, true},
            {R.id.navigation_drawer_items_list_linearLayout_help_and_feedback, HelpFeedbackActivity.class, true},
        };
        for (Object[] entry : entries) {
            // Every listed entry must be visible to a physician before it is tapped.
            assertTrue(shown(home, (Integer) entry[0]));
            Intent intent = tap(home, (Integer) entry[0]);
            // The class name is the failure message, so a failing row names the entry that started
            // nothing.
            assertNotNull(entry[1].toString(), intent);
            assertEquals(entry[1], HomeTest.classOf(intent));
            if ((Boolean) entry[2]) {
                Activity screen = launch(intent);
                // The launched screen must still be open after setup, not finishing during its own
                // startup.
                assertFalse(screen.isFinishing());
                // every screen but search itself offers the toolbar search
                assertEquals(entry[1] != SearchActivity.class, hasSearchItem(screen));
            }
        }
        // The home entry is checked from another screen, because tapping it on home itself starts
        // nothing and only closes the drawer.
        Activity history = launch(new Intent(home, SearchHistoryActivity.class));
        assertEquals(HomeActivity.class, HomeTest.classOf(tap(history, R.id.navigation_drawer_items_list_linearLayout_home)));
    }

    @Test
    public void currentEntryOnlyClosesTheDrawer() {
        TestApp.signInPhysician();
        HomeActivity home = HomeTest.home();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Opened without animation, so the drawer is fully open before the tap.
        drawer.openDrawer(GravityCompat.START, false);
        assertNull(tap(home, R.id.navigation_drawer_items_list_linearLayout_home));
        // Sixty frames of 16 ms, 960 ms in all, each followed by computeScroll, step the drawer's
        // close animation through to its end before isDrawerOpen is read.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void nurseWithPathsAndToolsSeesToolsAndSwitchOrganisation() {
        TestApp.signInPhysician();
        HomeActivity physician = HomeTest.home();
        // A physician sees none of the nursing tools, switch organisation or debug entries.
        assertFalse(shown(physician, R.id.navigation_drawer_items_list_linearLayout_nursing_tools));
        assertFalse(shown(physician, R.id.navigation_drawer_items_list_linearLayout_switch_organization));
        assertFalse(shown(physician, R.id.navigation_drawer_items_list_linearLayout_debug));

        // what the login screen stores from the answer: several paths to choose from
        new SharedPrefsSettings(TestApp.context()).setRememberMe(TestApp.signInNurse().shouldPromptForPathChoice());
        // A fresh home screen, built only after the nurse sign-in and the stored remember-me flag,
        // so its drawer reflects that user.
        HomeActivity nurse = HomeTest.home();
        assertTrue(shown(nurse, R.id.navigation_drawer_items_list_linearLayout_nursing_tools));
        assertTrue(shown(nurse, R.id.navigation_drawer_items_list_linearLayout_switch_organization));
        Intent tools = tap(nurse, R.id.navigation_drawer_items_list_linearLayout_nursing_tools);
        assertEquals(ToolsActivity.class, HomeTest.classOf(tools));
        // The tools screen, like the others, offers the toolbar search.
        assertTrue(hasSearchItem(launch(tools)));
        // Switching organisation leads to the path choice screen.
        assertEquals(PathChoiceActivity.class, HomeTest.classOf(tap(nurse, R.id.navigation_drawer_items_list_linearLayout_switch_organization)));
    }

    @Test
    public void debugEntryFollowsTheRemoteConfigFlag() {
        TestApp.signInPhysician();
        ClinicalKeyApp.getApp(TestApp.context()).getAppComponent().getRepository();
        // The flag is given as a remote-config default rather than fetched, and it is set before
        // home() builds the drawer that reads it.
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.singletonMap("feature_debug_menu_enabled", true));
        HomeActivity home = HomeTest.home();
        assertTrue(shown(home, R.id.navigation_drawer_items_list_linearLayout_debug));
        Intent intent = tap(home, R.id.navigation_drawer_items_list_linearLayout_debug);
        assertEquals(DebugInformationActivity.class, HomeTest.classOf(intent));
        Activity debug = launch(intent);
        assertFalse(debug.isFinishing());
        assertTrue(hasSearchItem(debug));
    }

    @Test
    public void changeRoleAsksForResultAndAChosenRoleChecksTheSession() {
        TestApp.signInPhysician();
        HomeActivity home = HomeTest.home();
        // Clicked directly rather than through tap, because this entry starts its screen for a
        // result, which getNextStartedActivity would not return.
        home.findViewById(R.id.navigation_drawer_items_list_linearLayout_change_role).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult role = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(RoleChoiceActivity.class, HomeTest.classOf(role.intent));
        // receiveResult below answers with this same intent, so the result reaches the handler
        // registered for this request code.
        assertEquals(200, role.requestCode);
        // a role chosen: the session is checked again for the drawer
        int before = (int) server.requests().stream().filter(r -> r.equals("POST auth/csas/session")).count();
        // RESULT_OK with no data intent stands for a chosen role.
        shadowOf(home).receiveResult(role.intent, Activity.RESULT_OK, null);
        TestApp.idle();
        assertEquals(before + 1, server.requests().stream().filter(r -> r.equals("POST auth/csas/session")).count());
    }

    @Test
    public void logoutEndsTheSession() {
        TestApp.signInPhysician();
        HomeActivity home = HomeTest.home();
        assertEquals(SplashActivity.class, HomeTest.classOf(tap(home, R.id.navigation_drawer_items_list_linearLayout_logout)));
        // Matched by prefix, so a query string after the path still counts.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST auth/csas/terminate")));
        // Logging out also closes the home screen.
        assertTrue(home.isFinishing());
    }

    @Test
    public void changeEditionConfirmedLogsOut() {
        TestApp.signInPhysician();
        HomeActivity home = HomeTest.home();
        // Clicked directly because the entry opens a confirmation dialog instead of starting a
        // screen.
        home.findViewById(R.id.navigation_drawer_items_list_linearLayout_change_edition).performClick();
        // The most recent dialog is the confirmation; the cast fails if it is not an appcompat
        // AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the log-out work after the confirmation run before the started screen is
        // read.
        TestApp.idle();
        assertEquals(SplashActivity.class, HomeTest.classOf(shadowOf(home).getNextStartedActivity()));
        assertTrue(home.isFinishing());
    }
}
