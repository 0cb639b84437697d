/*
 * Robolectric tests of the home screen: its saved-item rows, its CME credit total and the screens
 * its buttons and rows start. Saved items are posted to the stub server through the app's own
 * SavedContentApi before the screen is built, so the screen loads them on creation. setUp signs in
 * a physician; a test that needs another user signs in again before calling home(). The static
 * helpers home, next and classOf are shared with the other tests in this package.
 */
package com.valronor.cs.ck.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.ContentPlayerActivity;
import com.valronor.cs.ck.activities.HomeActivity;
import com.valronor.cs.ck.activities.LoginHelpActivity;
import com.valronor.cs.ck.activities.MultiMediaActivity;
import com.valronor.cs.ck.activities.SavedContentActivity;
import com.valronor.cs.ck.activities.SearchActivity;
import com.valronor.cs.ck.bus.RetrofitClient;
import com.valronor.cs.ck.data.personalization.SavedContentApi;
import com.valronor.cs.ck.data.personalization.responses.CreateSavedContentRequest;
import com.valronor.cs.ck.preferences.AppPreferences;
import com.valronor.cs.ck.testing.TestApp;
import com.valronor.cs.ck.ui.content.clinicaloverview.landing.ClinicalOverviewActivity;

import stubs.server.StubServer;

/** The home screen, its saved items, CME total and what its buttons open. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.server();
        TestApp.signInPhysician();
    }

    /**
     * Posts one saved item and blocks until the call returns, so the stub server holds it before
     * home() loads the list. The newest save is expected first: after the four saves below, the
     * first row opens 3-bk-cardio-02.
     */
    static void save(String eid, String type) {
        CreateSavedContentRequest body = new CreateSavedContentRequest();
        body.setEid(eid);
        body.setType(type);
        // toBlocking().first() waits for the first emission and rethrows a failed call, so a
        // rejected save fails the test here.
        RetrofitClient.getInstance().getRetrofit().create(SavedContentApi.class).postSavedContent(body).toBlocking().first();
    }

    static HomeActivity home() {
        TestApp.openTapGuard();
        // setup() runs the screen through resume, and the idle that follows lets its loads finish
        // before any view is read.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.newIntent(TestApp.context())).setup().get();
        TestApp.idle();
        return home;
    }

    /**
     * Null when the activity started nothing since the last read; otherwise the class the intent
     * names.
     */
    static Class<?> next(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : classOf(intent);
    }

    /**
     * An intent without a component would throw here, and a class missing from the test classpath
     * becomes an AssertionError, so a bad intent fails the test instead of returning null.
     */
    static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void homeShowsRecentSavedItemsAndCmeTotalAndOpensItsScreens() {
        save("3-bk-cardio-01", "BOOK");
        save("1-jl-0001", "JOURNAL");
        save("6-dm-furosemide", "DRUG_MONOGRAPH");
        save("3-bk-cardio-02", "BOOK");

        HomeActivity home = home();

        // Both loads are matched by prefix, because query parameters follow the path.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET service/savedContents")));
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET service/cme/summarized_monthly_data")));
        ViewGroup rows = home.findViewById(R.id.main_container);
        // The screen shows exactly home_saved_item_count rows, which holds only while that
        // resource is no larger than the four items saved here.
        assertEquals(home.getResources().getInteger(R.integer.home_saved_item_count), rows.getChildCount());
        assertEquals("Atrial Fibrillation", ((TextView) rows.getChildAt(0).findViewById(R.id.txtItemTitle)).getText().toString());
        // The total is shown with one decimal, as "2.0" from the stub server's monthly summary.
        assertEquals("2.0", ((TextView) home.findViewById(R.id.cme_credit_count)).getText().toString());

        // next consumes each started intent, so every click below is checked against its own
        // start.
        home.findViewById(R.id.search_src_text).performClick();
        assertEquals(SearchActivity.class, next(home));
        TestApp.idle();
        home.findViewById(R.id.moreButton).performClick();
        assertEquals(SavedContentActivity.class, next(home));
        // The login help button stays hidden for a physician; aGuestSeesLoginHelpWhichOpensIt
        // covers the case where it shows.
        assertEquals(View.GONE, home.findViewById(R.id.login_help_button).getVisibility());
        rows.getChildAt(0).performClick();
        TestApp.idle();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ContentPlayerActivity.class, classOf(open));
        // The first row is the last item saved, and its eid travels in EXTRA_FROM_EID.
        assertEquals("3-bk-cardio-02", open.getStringExtra("EXTRA_FROM_EID"));
    }

    /**
     * Clicks the row at that index, lets the click's work run, and returns the class it started,
     * or null.
     */
    static Class<?> openRow(HomeActivity home, int index) {
        ViewGroup rows = home.findViewById(R.id.main_container);
        rows.getChildAt(index).performClick();
        TestApp.idle();
        return next(home);
    }

    @Test
    public void savedOverviewsAndImagesOpenTheirOwnScreens() {
        save("35-im-0001", "IMAGE");
        save("67-co-hf", "CLINICAL_OVERVIEW");
        HomeActivity home = home();
        // Newest first again: the overview saved last is row 0 and the image is row 1.
        assertEquals(ClinicalOverviewActivity.class, openRow(home, 0));
        assertEquals(MultiMediaActivity.class, openRow(home, 1));
    }

    @Test
    public void withoutSavedItemsOrCmeTheHomeShowsTheEmptyTextAndNoCredits() {
        // Signs in again as a nurse, overriding setUp's physician; this user has no saved items or
        // CME.
        TestApp.signInNurse();
        HomeActivity home = home();
        assertEquals(View.VISIBLE, home.findViewById(R.id.emptyView).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.savedContentCard).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.cme_header).getVisibility());
        // Without CME no CME endpoint is called at all, not merely an empty total shown.
        assertFalse(server.requests().stream().anyMatch(r -> r.startsWith("GET service/cme/")));
    }

    @Test
    public void aGuestSeesLoginHelpWhichOpensIt() {
        // what the sign-in stores for a registered guest (AuthState.isRegGuest)
        AppPreferences.getInstance(TestApp.context()).setRegGuestUser(true);
        // Built after the registered-guest flag is stored, so the new screen reads it.
        HomeActivity home = home();
        View loginHelp = home.findViewById(R.id.login_help_button);
        assertEquals(View.VISIBLE, loginHelp.getVisibility());
        loginHelp.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginHelpActivity.class, classOf(intent));
        // The login help screen stays open once launched.
        assertFalse(DrawerTest.launch(intent).isFinishing());
    }
}
