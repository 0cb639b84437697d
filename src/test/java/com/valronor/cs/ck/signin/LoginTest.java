/*
 * Drives the login screen against the stub server, one outcome per test: the home screen, the path
 * choice, the persona update, the verify dialog, a conflict error, an error handed over by the
 * splash, and going back. Each test first calls SignIn.chooseEdition, which stores the product and
 * points RetrofitClient at the base URL, and only then builds LoginActivity, so the screen starts
 * with that edition in place. The login request goes to auth/csas/credentials, and the tests read
 * the stub's recorded bodies. The stored session, username and edition are read back through
 * UserPrefs and AppPreferences.
 */
package com.valronor.cs.ck.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.HomeActivity;
import com.valronor.cs.ck.activities.LoginActivity;
import com.valronor.cs.ck.activities.PathChoiceActivity;
import com.valronor.cs.ck.activities.RoleChoiceActivity;
import com.valronor.cs.ck.bus.RetrofitClient;
import com.valronor.cs.ck.preferences.AppPreferences;
import com.valronor.cs.ck.preferences.UserPrefs;
import com.valronor.cs.ck.testing.TestApp;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** Log in with user name and password, and the outcomes the login screen tells apart. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Stub server from TestApp; its recorded request lines and bodies are what the tests check
     * against.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // Fetched again before each test, so each test reads that test's server.
        server = TestApp.server();
    }

    @Test
    public void physicianLogsInAndHomeOpens() {
        SignIn.chooseEdition("CK_US");
        LoginActivity login = SignIn.login();
        Button button = login.findViewById(R.id.btLogin);

        SignIn.type(login, R.id.edit_username, "dr.adams");
        // The login button stays disabled until both fields hold text: with only the username it
        // is off, and after the password it is on.
        assertFalse("one field is not enough", button.isEnabled());
        SignIn.type(login, R.id.edit_password, "Cardio#2024");
        assertTrue(button.isEnabled());
        button.performClick();
        // Lets the login answer be handled before anything is asserted.
        TestApp.idle();

        // The credentials go out as JSON, so the username shows up as a quoted key and value pair
        // in the last body.
        assertTrue(server.lastBody("auth/csas/credentials").contains("\"username\":\"dr.adams\""));
        SignIn.assertStarted(login, HomeActivity.class);
        // The login screen finishes once it has started home.
        assertTrue(login.isFinishing());
        assertEquals("dr.adams", UserPrefs.getLoginUsername());
        assertTrue("the session id of the answer is kept", UserPrefs.getSessionId() != null);
    }

    @Test
    public void userWithSeveralPathsGoesToPathChoice() {
        SignIn.chooseEdition("CK_US_NURSING");
        LoginActivity login = SignIn.login();
        ImageView logo = login.findViewById(R.id.title_main);
        // Compares the resource id the logo drawable was built from, which tells the nursing logo
        // apart from other editions' logos.
        assertEquals("the nursing edition shows its logo", R.drawable.logo_ckn, shadowOf(logo.getDrawable()).getCreatedFromResId());
        SignIn.logIn(login, "nurse.baker", "Wards#2024");

        Intent next = SignIn.assertStarted(login, PathChoiceActivity.class);
        // A bit test on the flags: the path choice starts with FLAG_ACTIVITY_CLEAR_TASK set.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void wrongPasswordShowsTheVerifyMessageAndUnlocksTheForm() {
        SignIn.chooseEdition("CK_US");
        LoginActivity login = SignIn.login();
        SignIn.logIn(login, "dr.adams", "wrong");

        assertEquals(login.getString(R.string.login_verify_message), SignIn.dialogMessage());
        // A failed login starts no screen at all.
        assertNull(shadowOf(login).getNextStartedActivity());
        // After the failure the username field is enabled again, so the user can retry.
        assertTrue(login.findViewById(R.id.edit_username).isEnabled());
        assertFalse(login.isFinishing());
    }

    @Test
    public void personaTheUserLacksOpensThePersonaUpdate() {
        SignIn.chooseEdition("CK_US_NURSING");
        LoginActivity login = SignIn.login();
        SignIn.logIn(login, "dr.adams", "Cardio#2024");

        Intent next = SignIn.assertStarted(login, RoleChoiceActivity.class);
        // dr.adams holds only PHYSICIAN, while the nursing edition asks for NURSING, so the
        // persona screen gets both lists and the update flag.
        assertEquals(List.of("PHYSICIAN"), next.getStringArrayListExtra("ALLOWED_PERSONAS"));
        assertEquals("NURSING", next.getStringExtra("REQUESTED_PERSONA"));
        assertTrue(next.getBooleanExtra("UPDATE_PERSONAS", false));
        assertTrue("the session of the 403 answer is kept", UserPrefs.getSessionId() != null);
    }

    @Test
    public void conflictDropsTheStoredSessionAndShowsTheError() throws Exception {
        SignIn.chooseEdition("CK_US");
        UserPrefs.setRememberMeToken("old-token");
        UserPrefs.setSessionId("old-session");
        LoginActivity login = SignIn.login();
        // FixedAnswer answers every request with 409 and this body; try-with-resources stops its
        // server once the login has run.
        try (SignIn.FixedAnswer conflict = new SignIn.FixedAnswer(409, "{\"code\":409,\"message\":\"Conflict\"}")) {
            // Points the client at the fixed server, so the login call gets the 409 instead of the
            // stub's answer.
            RetrofitClient.getInstance().init(conflict.url());
            SignIn.logIn(login, "dr.adams", "Cardio#2024");
        }

        // Both the remember-me token and the session stored before the login are gone after the
        // 409.
        assertNull(UserPrefs.getRememberMeToken());
        assertNull(UserPrefs.getSessionId());
        assertEquals(login.getString(R.string.server_error), SignIn.dialogMessage());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void errorHandedOverByTheSplashShows() {
        SignIn.chooseEdition("CK_US");
        // Starts login from the splash's error intent instead of SignIn.login(), so the dialog
        // shows without any login attempt.
        LoginActivity login = SignIn.start(LoginActivity.class, LoginActivity.createErrorIntent(TestApp.context(), false, false, null));

        assertEquals(login.getString(R.string.login_verify_message), SignIn.dialogMessage());
        assertEquals("no choice screen came before", View.GONE, login.findViewById(R.id.toolbar_container).getVisibility());
    }

    @Test
    public void backToTheEditionChoiceDropsTheEdition() {
        SignIn.chooseEdition("CK_US");
        LoginActivity login = SignIn.login();
        // Going back from login clears the stored product id and selected product, then closes the
        // screen.
        login.onBackPressed();

        assertFalse(AppPreferences.getInstance(login).hasProductId());
        assertFalse(AppPreferences.getInstance(login).hasSelectedProduct());
        assertTrue(login.isFinishing());
    }
}
