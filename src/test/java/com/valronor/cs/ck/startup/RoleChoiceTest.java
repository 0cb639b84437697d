/*
 * Robolectric tests for the role choice, driven through the Flow helpers: launch the splash, open
 * whatever it starts, tap a button, then cycle the splash so it routes again. Each test checks
 * what a choice writes into SharedPrefsSettings and AppPreferences (product, persona, default
 * locale) and which screen follows. The screen is reached four ways: after the edition choice on a
 * first start, from an intent built by newEditionChoiceIntent, from a sign-in refusal that lists
 * the allowed personas, and for a result from the home drawer. The stored What's New version is
 * set before each test so the splash does not stop at What's New.
 */
package com.valronor.cs.ck.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.EditionChoiceActivity;
import com.valronor.cs.ck.activities.HomeActivity;
import com.valronor.cs.ck.activities.LoginActivity;
import com.valronor.cs.ck.activities.RoleChoiceActivity;
import com.valronor.cs.ck.activities.SplashActivity;
import com.valronor.cs.ck.preferences.AppPreferences;
import com.valronor.cs.ck.session.SharedPrefsSettings;
import com.valronor.cs.ck.testing.TestApp;

import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.StubServer;

/** The role choice, after the edition choice, after a persona refusal and from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class RoleChoiceTest {
    /**
     * Read only by the drawer test, which counts its requests and reads the last session-check
     * body.
     */
    private StubServer server;
    /**
     * A new settings object over the app context for each test; the tests read the stored product
     * and default locale through it and also write the region and product.
     */
    private SharedPrefsSettings settings;

    @BeforeClass
    public static void startServer() {
        // Takes the server once before any test of the class; setUp takes it again for each test.
        TestApp.server();
    }

    @Before
    public void setUp() {
        server = TestApp.server();
        settings = new SharedPrefsSettings(TestApp.context());
        // 3 is the version that What's New stores when done or skipped, as WhatsNewTest asserts,
        // so the splash's first route here is the edition choice.
        AppPreferences.getInstance(TestApp.context()).setWhatsNewVersion(3);
    }

    /** Job: Global edition, physician, then sign-in. */
    @Test
    public void globalPhysicianGoesOnToSignIn() {
        ActivityController<SplashActivity> splash = Flow.launchSplash();
        // The splash first starts the edition choice; open it and tap the Global edition.
        Flow.click(Flow.open(Flow.nextStarted(splash.get())).get(), R.id.edition_global);
        // Cycles the splash back to resumed so it routes again, now with an edition stored.
        Flow.returnTo(splash);
        Intent intent = Flow.nextStarted(splash.get());
        assertEquals(RoleChoiceActivity.class.getName(), Flow.className(intent));
        Activity roleChoice = Flow.open(intent).get();
        // The role choice shows the up arrow in its action bar when opened after the edition
        // choice.
        assertTrue("up leads back to the edition choice",
            (((androidx.appcompat.app.AppCompatActivity) roleChoice).getSupportActionBar().getDisplayOptions() & androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);

        Flow.click(roleChoice, R.id.role_ck_btn);

        assertTrue(roleChoice.isFinishing());
        // Global plus physician stores the product CK_US and the persona PHYSICIAN.
        assertEquals("CK_US", settings.getProduct());
        assertEquals("PHYSICIAN", AppPreferences.getInstance(TestApp.context()).getPersona());
        Flow.returnTo(splash);
        Intent login = Flow.nextStarted(splash.get());
        assertEquals(LoginActivity.class.getName(), Flow.className(login));
        // The sign-in intent carries ROLE_CHOICE_SHOWN; its default of false means this fails if
        // the extra is missing.
        assertTrue(login.getBooleanExtra("ROLE_CHOICE_SHOWN", false));
    }

    /** The stored region decides the product of each role. */
    @Test
    public void regionDecidesTheProduct() {
        // Each row is region, expected product, expected persona. For example, AUSTRALIA with the
        // nursing button gives CK_AU_NURSING and the locale NURSING, while AUSTRALIA with the
        // physician button gives CK_AU.
        String[][] cases = {{"GLOBAL", "CK_US_NURSING", "NURSING"}, {"AUSTRALIA", "CK_AU_NURSING", "NURSING"}, {"AUSTRALIA", "CK_AU", "PHYSICIAN"}};
        for (String[] c : cases) {
            settings.setLanguage(c[0]);
            // true opens the screen as if it came after the edition choice, which is the case in
            // which back finishes it.
            Activity roleChoice = Flow.open(RoleChoiceActivity.newEditionChoiceIntent(TestApp.context(), true)).get();
            // The expected persona picks the button: role_ckn_btn for NURSING, role_ck_btn
            // otherwise.
            Flow.click(roleChoice, "NURSING".equals(c[2]) ? R.id.role_ckn_btn : R.id.role_ck_btn);
            // The region serves as the failure message, so a failing row names itself.
            assertEquals(c[0], c[1], settings.getProduct());
            assertEquals(c[0], c[2], settings.getDefaultLocale());
        }
    }

    /** Back after the edition choice drops it, so the splash asks for the edition again; otherwise back stays. */
    @Test
    public void backAfterEditionChoiceReturnsToIt() {
        ActivityController<SplashActivity> splash = Flow.launchSplash();
        Flow.click(Flow.open(Flow.nextStarted(splash.get())).get(), R.id.edition_australia);
        Flow.returnTo(splash);
        Activity roleChoice = Flow.open(Flow.nextStarted(splash.get())).get();

        // Opened after the edition choice, back finishes the role choice.
        roleChoice.onBackPressed();

        assertTrue(roleChoice.isFinishing());
        Flow.returnTo(splash);
        // After that back, the splash routes to the edition choice again instead of the role
        // choice.
        assertEquals(EditionChoiceActivity.class.getName(), Flow.className(Flow.nextStarted(splash.get())));

        settings.setLanguage("GLOBAL");
        // false opens the role choice as on a later start, where back leaves it open.
        Activity later = Flow.open(RoleChoiceActivity.newEditionChoiceIntent(TestApp.context(), false)).get();
        later.onBackPressed();
        assertFalse("without the edition choice, back stays", later.isFinishing());
    }

    @Test
    public void companionAppButtonOpensItsStorePage() {
        Activity roleChoice = Flow.open(RoleChoiceActivity.newEditionChoiceIntent(TestApp.context(), true)).get();

        Flow.click(roleChoice, R.id.role_cp_btn);

        Intent store = shadowOf(roleChoice).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page is for a package under com.valronor., but not com.valronor.cs.ck, the
        // app's own id that the update download opens.
        assertTrue(store.getDataString(), store.getDataString().startsWith("market://details?id=com.valronor."));
        assertFalse(store.getDataString().endsWith("=com.valronor.cs.ck"));
        // Opening the store page leaves the role choice open.
        assertFalse(roleChoice.isFinishing());
    }

    /** A sign-in refused (403) for the stored persona opens the persona-update form; a choice restarts at the splash. */
    @Test
    public void refusedPersonaOpensThePersonaUpdateForm() {
        settings.setLanguage("GLOBAL");
        settings.setOfflineLocale("CK_US_NURSING");
        // Region GLOBAL, the stored product CK_US_NURSING and a session id of NURSING; with these,
        // the sign-in below is expected to be refused for the nursing persona.
        settings.setSessionId("NURSING");
        Activity login = Flow.open(Flow.nextStarted(Flow.launchSplash().get())).get();
        ((EditText) login.findViewById(R.id.edit_username)).setText("dr.adams");
        ((EditText) login.findViewById(R.id.edit_password)).setText("Cardio#2024");
        // The refusal starts the role choice from the sign-in screen, so the next intent is read
        // from login, not from the splash.
        Flow.click(login, R.id.btLogin);
        Intent intent = Flow.nextStarted(login);

        assertEquals(RoleChoiceActivity.class.getName(), Flow.className(intent));
        assertTrue(intent.getBooleanExtra("UPDATE_PERSONAS", false));
        // Only PHYSICIAN is listed as allowed, and REQUESTED_PERSONA carries the persona that was
        // refused.
        assertEquals(Arrays.asList("PHYSICIAN"), intent.getStringArrayListExtra("ALLOWED_PERSONAS"));
        assertEquals("NURSING", intent.getStringExtra("REQUESTED_PERSONA"));

        Activity roleChoice = Flow.open(intent).get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // The dialog formats the refused persona's display name ("Nursing") into
        // offerings_persona_not_available.
        assertEquals(TestApp.context().getString(R.string.offerings_persona_not_available, "Nursing"),
            ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Only the layout of an allowed persona is shown; nursing and pharmacology are hidden.
        assertEquals(View.VISIBLE, roleChoice.findViewById(R.id.physician_layout).getVisibility());
        assertEquals(View.GONE, roleChoice.findViewById(R.id.nursing_layout).getVisibility());
        assertEquals(View.GONE, roleChoice.findViewById(R.id.pharmacology_layout).getVisibility());

        Flow.click(roleChoice, R.id.role_ck_btn);

        assertEquals("CK_US", settings.getProduct());
        // In this mode a choice restarts at the splash and finishes, instead of going on to
        // sign-in.
        assertEquals(SplashActivity.class.getName(), Flow.className(shadowOf(roleChoice).getNextStartedActivity()));
        assertTrue(roleChoice.isFinishing());
    }

    /** From the drawer: the user's roles, the current one marked; the choice returns RESULT_OK and the session is checked again. */
    @Test
    public void roleChangeFromTheDrawerReturnsItsResult() {
        // The current-role mark on the physician row below depends on this sign-in.
        TestApp.signInPhysician();
        ActivityController<HomeActivity> home = Flow.open(HomeActivity.newIntent(TestApp.context()));
        View changeRole = home.get().findViewById(R.id.navigation_drawer_items_list_linearLayout_change_role);
        assertEquals(View.VISIBLE, changeRole.getVisibility());
        changeRole.performClick();
        // The drawer item starts the role choice for a result, so the intent is read from the
        // for-result record.
        ShadowActivity.IntentForResult forResult = shadowOf(home.get()).getNextStartedActivityForResult();
        assertEquals(RoleChoiceActivity.class.getName(), Flow.className(forResult.intent));

        Activity roleChoice = Flow.open(forResult.intent).get();
        TextView check = roleChoice.findViewById(R.id.physician_check);
        assertEquals(View.VISIBLE, check.getVisibility());
        // The current role is labelled with the current_role string in parentheses.
        assertEquals("(" + TestApp.context().getString(R.string.current_role) + ")", check.getText().toString());
        assertEquals(View.VISIBLE, roleChoice.findViewById(R.id.nursing_layout).getVisibility());
        Flow.click(roleChoice, R.id.role_ckn_btn);

        // The choice sets RESULT_OK before finishing; the nursing product is stored at once.
        assertEquals(Activity.RESULT_OK, shadowOf(roleChoice).getResultCode());
        assertTrue(roleChoice.isFinishing());
        assertEquals("CK_US_NURSING", settings.getProduct());
        // The request count is taken before the result is handed back, so the wait below sees only
        // requests that the result caused.
        int before = server.requests().size();
        shadowOf(home.get()).receiveResult(forResult.intent, Activity.RESULT_OK, null);
        TestApp.await(() -> server.requests().size() > before);
        // The repeated session check sends the newly chosen product.
        assertTrue(server.lastBody("auth/csas/session").contains("CK_US_NURSING"));
    }
}
