/*
 * Checks that screen views and events are recorded both by the Adobe Analytics calls and by
 * Firebase Analytics screens and logged events. It also checks that Timber error logs reach
 * Crashlytics. Each test sets up the server and signs in through Screens.home. The tracked helper
 * searches the Adobe call log for a state or action with a given name. Tests clear a log or note
 * its size first, so only calls made inside the test are examined.
 */
package com.valronor.cs.ck.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adobe.mobile.Analytics;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.AboutActivity;
import com.valronor.cs.ck.analytics.AdobeTracker;
import com.valronor.cs.ck.analytics.AnalyticsTracker;
import com.valronor.cs.ck.testing.TestApp;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import timber.log.Timber;

/** Screen views and events reach both trackers and their stand-ins; error logs reach crash reports. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Before
    public void setUp() {
        TestApp.server();
    }

    private static boolean tracked(boolean state, String name) {
        // isState separates page-view states from actions; both the flag and the name must match.
        return Analytics.getCalls().stream().anyMatch(c -> c.isState == state && c.name.equals(name));
    }

    @Test
    public void aScreenAndAClickReachBothTrackers() {
        AboutActivity about = Screens.open(AboutActivity.class, Screens.fromDrawer(Screens.home(TestApp.signInPhysician()),
            R.id.navigation_drawer_items_list_linearLayout_about));
        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(about);
        List<String> screens = firebase.getScreens();
        // The last screen Firebase recorded and an Adobe state call must both carry the About
        // screen name.
        assertEquals(about.getString(R.string.ga_screen_about), screens.get(screens.size() - 1));
        assertTrue(tracked(true, about.getString(R.string.ga_screen_about)));

        Analytics.clearCalls();
        // Noting the count lets the test read the click's event at index before, skipping earlier
        // events.
        int before = firebase.getLoggedEvents().size();
        about.findViewById(R.id.twitter).performClick();

        FirebaseAnalytics.Event event = firebase.getLoggedEvents().get(before);
        assertEquals(about.getString(R.string.ga_category_social_networks), event.name);
        assertEquals(about.getString(R.string.ga_label_twitter), event.params.getString(about.getString(R.string.ga_action_linked)));
        // The page name is ck:m:en:event: plus category and action joined by a colon, with spaces
        // turned to hyphens and all lowercased; a category "Social Networks" with action "Linked"
        // would give ck:m:en:event:social-networks:linked.
        String page = ("ck:m:en:event:" + about.getString(R.string.ga_category_social_networks) + ":"
            + about.getString(R.string.ga_action_linked)).replace(" ", "-").toLowerCase();
        assertTrue(tracked(true, page));
        Analytics.Call social = Analytics.getCalls().stream().filter(c -> c.name.equals("trackSocialClick")).findFirst().get();
        assertEquals(about.getString(R.string.ga_label_twitter), social.contextData.get("sharingMethod"));
        // The social call carries the signed-in user's id as userID.
        assertEquals("ae:10001", social.contextData.get("userID"));
    }

    @Test
    public void adobeDropsCheckedEventsWithoutASignedInUser() {
        Screens.home(TestApp.signInPhysician());
        // Logging out leaves no signed-in user, so the page view and event that follow are
        // dropped.
        AdobeTracker.trackLogout("logout");
        Analytics.clearCalls();

        AdobeTracker.trackPageView("ck:m:en:about");
        AnalyticsTracker.trackEvent("Help", "Linked", "Help");
        assertTrue(Analytics.getCalls().isEmpty());

        // A logout is still sent without a user, with an empty userID and the anonymous access
        // type.
        AdobeTracker.trackLogout("logout");
        Analytics.Call logout = Analytics.getCalls().get(0);
        assertEquals("logout", logout.name);
        assertEquals("", logout.contextData.get("userID"));
        assertEquals("ck-anon-guest", logout.contextData.get("accessType"));
    }

    @Test
    public void accessTypeIsTheFirstEntitlementAfterTheLastBar() {
        Screens.home(TestApp.signInPhysician());
        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(TestApp.context());
        int before = firebase.getLoggedEvents().size();
        // For ACCOUNT|REG_USER,INSTITUTION) the text after the last bar is REG_USER,INSTITUTION),
        // whose first comma-separated entry REG_USER is logged; the empty string logs nothing, so
        // exactly one event is added.
        AnalyticsTracker.trackAccessType("ACCOUNT|REG_USER,INSTITUTION)");
        AnalyticsTracker.trackAccessType("");
        assertEquals(before + 1, firebase.getLoggedEvents().size());
        assertEquals("REG_USER", firebase.getLoggedEvents().get(before).params
            .getString(TestApp.context().getString(R.string.ga_action_access_type)));
    }

    @Test
    public void crashlyticsTreeForwardsErrorsOnly() {
        Screens.home(TestApp.signInPhysician());
        Crashlytics.getInstance().core.clear();
        IllegalStateException failure = new IllegalStateException("broken");

        // The warning must not be forwarded; the error is forwarded with both its message and its
        // throwable.
        Timber.w("only a warning");
        Timber.e(failure, "could not load");

        List<String> messages = Crashlytics.getInstance().core.getLoggedMessages();
        assertTrue(messages.stream().anyMatch(m -> m.startsWith("could not load")));
        assertFalse(messages.stream().anyMatch(m -> m.contains("only a warning")));
        assertTrue(Crashlytics.getInstance().core.getLoggedExceptions().contains(failure));
    }
}
