/*
 * Robolectric tests for where the splash routes after start-up and for its offline and error
 * states. Each test prepares stored state (a sign-in, a remember-me token, cookies, What's New
 * seen, region, product), launches the splash through Flow, and reads the first activity it
 * starts. StubServer's request log, filtered to the exact session-check entry, shows how many
 * session checks ran. The offline tests swap the RxJava IO scheduler for a TestScheduler so a
 * check is held until triggered, and switch the shadow ConnectivityManager between a connected
 * Wi-Fi network and none.
 */
package com.valronor.cs.ck.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.google.android.gms.auth.api.credentials.Credential;
import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.EditionChoiceActivity;
import com.valronor.cs.ck.activities.HomeActivity;
import com.valronor.cs.ck.activities.LoginActivity;
import com.valronor.cs.ck.activities.PathChoiceActivity;
import com.valronor.cs.ck.activities.RoleChoiceActivity;
import com.valronor.cs.ck.activities.SplashActivity;
import com.valronor.cs.ck.preferences.AppPreferences;
import com.valronor.cs.ck.preferences.UserPrefs;
import com.valronor.cs.ck.session.SharedPrefsSettings;
import com.valronor.cs.ck.testing.TestApp;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import stubs.server.StubServer;

/** Where the splash sends the user (LoginPresenter2.start), and its offline and error states. */
@RunWith(RobolectricTestRunner.class)
public class SplashRoutingTest {
    /**
     * The request log's form of an entry: method, space, path. sessionChecks counts only exact
     * matches of this string.
     */
    private static final String SESSION_CHECK = "POST auth/csas/session";
    private StubServer server;

    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }

    @Before
    public void setUp() {
        // A fresh handle for each test; the class-level call takes it once before the first test.
        server = TestApp.server();
    }

    /** Job: a saved remember-me token runs the session check and opens home. */
    @Test
    public void rememberMeTokenChecksTheSessionAndOpensHome() {
        String token = TestApp.signInPhysician().getRememberMeToken();
        // With the cookies gone, a session cookie left by the sign-in cannot stand in for the
        // token, which must travel in the body.
        CookieManager.getInstance().removeAllCookies(null);
        ActivityController<SplashActivity> splash = Flow.launchSplash();

        Intent next = Flow.nextStarted(splash.get());

        assertEquals(HomeActivity.class.getName(), Flow.className(next));
        assertEquals(1, sessionChecks());
        String body = server.lastBody("auth/csas/session");
        // The body is checked as JSON text: the exact token and the product CK_US.
        assertTrue(body, body.contains("\"remember_me_token\":\"" + token + "\"") && body.contains("\"product\":\"CK_US\""));
        // Once home is started, the splash finishes.
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void sessionIdAloneIsSentAsTheSessionCookie() {
        String sessionId = TestApp.signInPhysician().getSessionId();
        UserPrefs.clearRememberMeToken();
        // With the token cleared and the cookies removed, the session id is all that is left to
        // restore the session.
        CookieManager.getInstance().removeAllCookies(null);
        ActivityController<SplashActivity> splash = Flow.launchSplash();

        assertEquals(HomeActivity.class.getName(), Flow.className(Flow.nextStarted(splash.get())));
        assertEquals(1, sessionChecks());
        // After the check, the WebView cookie store holds JSESSIONID with that id for the server's
        // base URL.
        assertTrue(CookieManager.getInstance().getCookie(server.baseUrl()).contains("JSESSIONID=" + sessionId));
    }

    @Test
    public void userWithSeveralPathsGoesToPathChoice() {
        TestApp.signInNurse();
        ActivityController<SplashActivity> splash = Flow.launchSplash();

        assertEquals(PathChoiceActivity.class.getName(), Flow.className(Flow.nextStarted(splash.get())));
        assertEquals(1, sessionChecks());
        // hasMultiplePaths stays set, so the pending path choice survives a later start.
        assertTrue("the path choice is remembered as pending", AppPreferences.getInstance(TestApp.context()).hasMultiplePaths());
        // Unlike the home route, the path-choice route leaves the splash open.
        assertFalse(splash.get().isFinishing());
    }

    /** Opened by the app's interceptor ("fromTimerTask"): a restored session only closes the splash, and back is ignored. */
    @Test
    public void fromTimerTaskRestoresTheSessionWithoutOpeningHome() {
        TestApp.signInPhysician();
        Intent intent = new Intent(TestApp.context(), SplashActivity.class).putExtra("fromTimerTask", true);
        ActivityController<SplashActivity> splash = Flow.launchSplash(intent);
        // Waits for both conditions together, since the check and the finishing happen
        // asynchronously.
        TestApp.await(() -> sessionChecks() == 1 && splash.get().isFinishing());

        assertEquals(1, sessionChecks());
        assertTrue(splash.get().isFinishing());
        // Restoring the session in this mode starts no activity.
        assertEquals(null, shadowOf(splash.get()).getNextStartedActivity());
    }

    /** A saved credential handed back to the splash signs in with it: home, or sign-in when it is refused. */
    @Test
    public void savedCredentialSignsInOrFallsBackToSignIn() {
        // What's New seen and a product stored, but no token or session id, so the first route is
        // sign-in.
        seenAndChosen("CK_US");
        ActivityController<SplashActivity> splash = Flow.launchSplash();
        assertEquals(LoginActivity.class.getName(), Flow.className(Flow.nextStarted(splash.get())));

        // Hands the splash a picked credential directly, as the credential picker's result would
        // arrive, under request code 300.
        splash.get().onActivityResult(300, android.app.Activity.RESULT_OK, credential("dr.adams", "Cardio#2024"));
        Intent home = Flow.nextStarted(splash.get());
        assertEquals(HomeActivity.class.getName(), Flow.className(home));
        // The default of true means the assertion fails unless CHANGE_PASSWORD is present and
        // false.
        assertFalse(home.getBooleanExtra("CHANGE_PASSWORD", true));
        assertEquals("dr.adams", UserPrefs.getLoginUsername());
        assertTrue(server.lastBody("auth/csas/credentials").contains("\"product\":\"CK_US\""));

        // A second credential, this time refused, makes the splash route to sign-in again.
        splash.get().onActivityResult(300, android.app.Activity.RESULT_OK, credential("dr.adams", "wrong"));
        assertEquals(LoginActivity.class.getName(), Flow.className(Flow.nextStarted(splash.get())));
    }

    private static Intent credential(String id, String password) {
        // Credential.EXTRA_KEY is the Google credentials API's extra for a returned credential.
        return new Intent().putExtra(Credential.EXTRA_KEY, new Credential.Builder(id).setPassword(password).build());
    }

    /** What is stored decides the screen: what's new seen, then an edition, then a product. */
    @Test
    public void storedChoicesDecideTheNextScreen() {
        Context context = TestApp.context();
        AppPreferences.getInstance(context).setWhatsNewVersion(3);
        // With only What's New seen, the splash starts the edition choice.
        assertEquals(EditionChoiceActivity.class.getName(), Flow.className(Flow.nextStarted(Flow.launchSplash().get())));

        new SharedPrefsSettings(context).setLanguage("AUSTRALIA");
        Intent roleChoice = Flow.nextStarted(Flow.launchSplash().get());
        assertEquals(RoleChoiceActivity.class.getName(), Flow.className(roleChoice));
        // The default of true means EDITION_CHOICE_SHOWN must be present and false.
        assertFalse("opened on a later start, not after the edition choice", roleChoice.getBooleanExtra("EDITION_CHOICE_SHOWN", true));

        // Adding a product moves the route past the role choice to sign-in; the region set above
        // stays stored.
        new SharedPrefsSettings(context).setOfflineLocale("CK_AU");
        ActivityController<SplashActivity> splash = Flow.launchSplash();
        Intent login = Flow.nextStarted(splash.get());
        assertEquals("no token, no session id and no saved credential: sign-in", LoginActivity.class.getName(), Flow.className(login));
        assertFalse(login.getBooleanExtra("EDITION_CHOICE_SHOWN", true));
        assertTrue(splash.get().isFinishing());
        // Nothing to restore, so no session check is sent.
        assertEquals(0, sessionChecks());
    }

    /** Offline, the splash says so while the check runs; a failed check offers "try again", which starts again. */
    @Test
    public void offlineShowsNoConnectionAndTryAgainStartsAgain() {
        TestScheduler io = new TestScheduler();
        // Work on the IO scheduler now waits in the TestScheduler until triggerActions, so the
        // offline state can be checked while the session check is held.
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        setOnline(false);
        seenAndChosen("CK_US");
        // A token makes the splash attempt a session check; the error text below shows that this
        // check fails.
        UserPrefs.setRememberMeToken("expired-token");
        ActivityController<SplashActivity> splash = Flow.launchSplash();
        TextView error = splash.get().findViewById(R.id.error_message);
        View tryAgain = splash.get().findViewById(R.id.try_again_button);
        TestApp.await(() -> error.getVisibility() == View.VISIBLE);

        assertEquals(TestApp.context().getString(R.string.network_no_connection), error.getText().toString());
        // Before the check fails, try again is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, tryAgain.getVisibility());

        // Runs the held check; after idling, exactly one check has reached the server and the
        // message has switched to the generic network error with try again shown.
        io.triggerActions();
        TestApp.idle();
        assertEquals(1, sessionChecks());
        assertEquals(TestApp.context().getString(R.string.network_error_message), error.getText().toString());
        assertEquals(View.VISIBLE, tryAgain.getVisibility());

        setOnline(true);
        // Back online, try again routes again; the second check is also held until triggerActions.
        tryAgain.performClick();
        io.triggerActions();
        TestApp.idle();
        assertEquals(2, sessionChecks());
    }

    @Test
    public void connectivityBackAfterALossStartsAgain() {
        seenAndChosen("CK_US");
        UserPrefs.setRememberMeToken("expired-token");
        ActivityController<SplashActivity> splash = Flow.launchSplash();
        TestApp.await(() -> sessionChecks() == 1);

        setOnline(false);
        // A connectivity broadcast while offline shows the no-connection message but sends no new
        // check.
        TestApp.context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestApp.idle();
        TextView error = splash.get().findViewById(R.id.error_message);
        assertEquals(TestApp.context().getString(R.string.network_no_connection), error.getText().toString());
        assertEquals(1, sessionChecks());

        setOnline(true);
        // A broadcast after coming back online starts again, which sends a second session check.
        TestApp.context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestApp.idle();
        assertEquals(2, sessionChecks());
    }

    private static void seenAndChosen(String product) {
        AppPreferences.getInstance(TestApp.context()).setWhatsNewVersion(3);
        new SharedPrefsSettings(TestApp.context()).setOfflineLocale(product);
    }

    private long sessionChecks() {
        // Exact string match on the method and path, so other requests to the same path are not
        // counted.
        List<String> checks = server.requests().stream().filter(SESSION_CHECK::equals).collect(Collectors.toList());
        return checks.size();
    }

    private static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) TestApp.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network stands for offline; online is a connected Wi-Fi network.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }
}
