package com.valronor.cs.ck.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.valronor.cs.ck.activities.HomeActivity;
import com.valronor.cs.ck.analytics.AdobeTracker;
import com.valronor.cs.ck.data.auth.responses.AuthState;
import com.valronor.cs.ck.testing.TestApp;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** What the tests of this area share: a signed-in home screen and the screens its drawer opens. */
final class Screens {

    private Screens() {
    }

    /** Signs in as the login screen does (the session and the analytics user) and opens home. */
    static HomeActivity home(AuthState state) {
        AdobeTracker.setUserData(state);
        AdobeTracker.setLoggedInUser(state.getUsagePathInfo());
        Intent intent = HomeActivity.newIntent(TestApp.context());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        TestApp.idle();
        return home;
    }

    /** Clicks a drawer entry and returns the intent the app sends after the drawer has closed. */
    static Intent fromDrawer(Activity activity, int entryId) {
        View entry = activity.findViewById(entryId);
        assertNotNull("the drawer has the entry", entry);
        entry.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return next(activity);
    }

    /** The next activity the given one started. */
    static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("an activity was started", intent);
        return intent;
    }

    /** Builds the activity that the intent names, as the system would. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TestApp.idle();
        return activity;
    }

    static <T extends Activity> ActivityController<T> controller(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }
}
