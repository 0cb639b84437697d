/*
 * Covers the path choice a user with several paths reaches after signing in. pathChoiceAfterLogin
 * and campusPathChoice reach PathChoiceActivity, through a password login or through an
 * institutional login with a provider id cookie. list lays out the RecyclerView, names reads its
 * row texts, and pick clicks a row. A nurse's pick posts the path id, opens home and stores the
 * path and department. On the campus paths, one path opens registration whose back logs out, and a
 * blocked path shows a dialog whose OK logs out. SignIn.background stops the signed-in screens
 * after each test.
 */
package com.valronor.cs.ck.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.HomeActivity;
import com.valronor.cs.ck.activities.LoginActivity;
import com.valronor.cs.ck.activities.PathChoiceActivity;
import com.valronor.cs.ck.activities.ShibbolethRegisterActivity;
import com.valronor.cs.ck.activities.SplashActivity;
import com.valronor.cs.ck.preferences.AppPreferences;
import com.valronor.cs.ck.preferences.UserPrefs;
import com.valronor.cs.ck.testing.TestApp;
import com.valronor.cs.ck.util.CookieUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** The path choice of a user with several paths. */
@RunWith(RobolectricTestRunner.class)
public class PathChoiceTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.server();
    }

    /** Leaves the app, so that the keep-alive timer of this test's signed-in screen stops. */
    @After
    public void leave() {
        SignIn.background();
    }

    /**
     * Password login on the given edition; the login screen must have started PathChoiceActivity,
     * or SignIn.next fails the test.
     */
    static PathChoiceActivity pathChoiceAfterLogin(String product, String username, String password) {
        SignIn.chooseEdition(product);
        LoginActivity login = SignIn.login();
        SignIn.logIn(login, username, password);
        return SignIn.next(login, PathChoiceActivity.class);
    }

    static RecyclerView list(PathChoiceActivity activity) {
        RecyclerView list = activity.findViewById(R.id.path_choice_list);
        // RecyclerView.getChildAt only sees rows that have been laid out, so every reader of the
        // list goes through this call first.
        TestApp.layout(list);
        return list;
    }

    /**
     * Reads the R.id.text label of each laid-out row, top to bottom.
     */
    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.text)).getText().toString());
        }
        return names;
    }

    /**
     * Clicks the row's framelayout, which is the view that takes the tap, then idles so the choice
     * is posted and handled.
     */
    static void pick(PathChoiceActivity activity, int row) {
        list(activity).getChildAt(row).findViewById(R.id.framelayout).performClick();
        TestApp.idle();
    }

    @Test
    public void pickingAPathPostsItsIdAndHomeOpens() {
        PathChoiceActivity choice = pathChoiceAfterLogin("CK_US_NURSING", "nurse.baker", "Wards#2024");

        RecyclerView list = list(choice);
        // The order shown here sets the row indexes: row 1 is Riverside Nursing College.
        assertEquals(List.of("City Hospital", "Riverside Nursing College", "Community Clinic (IP access)"), names(list));
        // A POST to auth/csas/path has already happened before any row is picked.
        assertTrue(server.requests().contains("POST auth/csas/path"));

        // Row 1, Riverside Nursing College, whose id is expected as PATH-NC below.
        pick(choice, 1);

        String body = server.lastBody("auth/csas/path");
        assertTrue(body, body.contains("\"path_choice_id\":\"PATH-NC\""));
        assertTrue(body, body.contains("\"product\":\"CK_US_NURSING\""));
        // The list is laid out again after the pick, and the picked row's radio button is checked.
        assertTrue(((RadioButton) list(choice).getChildAt(1).findViewById(R.id.radio)).isChecked());
        SignIn.assertStarted(choice, HomeActivity.class);
        assertTrue(choice.isFinishing());
        // Both the shown path name and its department are stored after the pick.
        assertEquals("Riverside Nursing College", AppPreferences.getInstance(choice).getSelectedPath());
        assertEquals("School of Nursing", AppPreferences.getInstance(choice).getPathDepartment());
    }

    /**
     * Institutional login on CK_US: SignIn.institutionLogin sets the provider_id cookie to this
     * value before the app's shibboleth address is reached, so the provider picks the campus paths
     * offered.
     */
    private PathChoiceActivity campusPathChoice(String providerId) {
        SignIn.chooseEdition("CK_US");
        LoginActivity login = SignIn.login();
        SignIn.institutionLogin(login, providerId);
        return SignIn.next(login, PathChoiceActivity.class);
    }

    @Test
    public void anonymousPathThatMayRegisterOpensRegistrationWhoseBackLogsOut() {
        PathChoiceActivity choice = campusPathChoice("urn:stub:idp:twin-campus");
        assertEquals(List.of("Twin Campus University North", "Twin Campus University South"), names(list(choice)));

        // Row 0 is Twin Campus University North, posted as PATH-ACC-600-N.
        pick(choice, 0);

        assertTrue(server.lastBody("auth/csas/path").contains("\"path_choice_id\":\"PATH-ACC-600-N\""));
        ShibbolethRegisterActivity register = SignIn.next(choice, ShibbolethRegisterActivity.class);
        TextView step = register.findViewById(R.id.step_one);
        // Collects the URL spans in the step-one text; the first must link to the app's base URL.
        URLSpan[] links = ((Spanned) step.getText()).getSpans(0, step.length(), URLSpan.class);
        assertEquals(CookieUtils.getBaseUrl(register), links[0].getURL());
        // Back from registration sends terminate and returns to the splash, as a logout.
        register.onBackPressed();
        TestApp.idle();
        assertTrue(server.requests().contains("POST auth/csas/terminate"));
        SignIn.assertStarted(register, SplashActivity.class);
    }

    @Test
    public void blockedAnonymousPathShowsTheDialogAndItsOkLogsOut() {
        PathChoiceActivity choice = campusPathChoice("urn:stub:idp:walled-campus");
        // Row 1 of the walled campus is the path the server blocks.
        pick(choice, 1);

        assertEquals(choice.getString(R.string.institutional_login_blocked), SignIn.dialogMessage());
        ((AlertDialog) SignIn.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the OK handler's terminate and clean-up run before the checks.
        TestApp.idle();

        assertTrue(server.requests().contains("POST auth/csas/terminate"));
        assertNull(UserPrefs.getSessionId());
        SignIn.assertStarted(choice, SplashActivity.class);
    }
}
