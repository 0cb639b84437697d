/*
 * Tests the session handling in the HTTP client, using the saved-contents call as a probe. Each
 * test signs in through TestApp, then overwrites the JSESSIONID cookie with a stale value, so the
 * next call comes back 902. The client checks the session and retries once, or it starts path
 * choice or the splash. The tests read the stub's ordered request list to see which calls
 * happened. The offline test also drives the splash's reaction to connectivity broadcasts.
 */
package com.valronor.cs.ck.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.PathChoiceActivity;
import com.valronor.cs.ck.activities.SplashActivity;
import com.valronor.cs.ck.bus.RetrofitClient;
import com.valronor.cs.ck.data.personalization.SavedContentApi;
import com.valronor.cs.ck.preferences.UserPrefs;
import com.valronor.cs.ck.testing.TestApp;
import com.valronor.cs.ck.util.CookieUtils;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.HttpException;
import stubs.server.StubServer;

/** The session check in the HTTP client: any call answered 902 checks the session and retries once; offline calls open the splash. */
@RunWith(RobolectricTestRunner.class)
public class SessionInterceptorTest {
    /**
     * The request line the stub records for getSavedContent(0, 10, "DATE_ADDED").
     */
    private static final String SAVED = "GET service/savedContents?start=0&rows=10&sort=DATE_ADDED";
    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.server();
    }

    /** The session cookie goes stale, as when the server dropped the session. */
    private static void loseSession() {
        // Writing JSESSIONID=stale at the base URL replaces the live session cookie that the
        // client sends.
        CookieManager.getInstance().setCookie(CookieUtils.getBaseUrl(TestApp.context()), "JSESSIONID=stale");
    }

    /**
     * toBlocking().first() waits for the call's first result on the test thread, and throws if the
     * call fails.
     */
    private static Object savedContents() {
        return RetrofitClient.getInstance().getRetrofit().create(SavedContentApi.class)
            .getSavedContent(0, 10, "DATE_ADDED").toBlocking().first();
    }

    /**
     * Returns the HTTP status of a failed call; a call that succeeds fails the test.
     */
    private static int savedContentsError() {
        try {
            savedContents();
        } catch (HttpException e) {
            return e.code();
        }
        throw new AssertionError("the call succeeded");
    }

    @Test
    public void staleSessionIsRestoredWithTheRememberMeTokenAndTheCallRetried() {
        TestApp.signInPhysician();
        loseSession();

        assertNotNull(savedContents());

        // subList(1, 4) reads requests 1 to 3: the failed call, then the session check, then the
        // retry.
        assertEquals(List.of(SAVED, "POST auth/csas/session", SAVED), server.requests().subList(1, 4));
        assertFalse(CookieUtils.getSessionCookie(TestApp.context()).contains("stale"));
    }

    @Test
    public void restoredSessionWithoutAPathOpensPathChoice() {
        TestApp.signInNurse();
        loseSession();

        // 902 comes back to the caller here, and SAVED is counted once below, so no retry
        // happened.
        assertEquals(902, savedContentsError());

        Intent choice = SignIn.awaitStarted(PathChoiceActivity.class);
        // Path choice is started from outside an activity, which on Android needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((choice.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(1, SignIn.count(server, SAVED));
    }

    @Test
    public void sessionThatCannotBeRestoredOpensTheSplash() {
        TestApp.signInPhysician();
        // Without a remember-me token, the session check cannot restore the session.
        UserPrefs.clearRememberMeToken();
        loseSession();

        assertEquals(902, savedContentsError());

        assertTrue(SignIn.awaitStarted(SplashActivity.class).getBooleanExtra("fromTimerTask", false));
    }

    @Test
    public void offlineOpensTheSplashWhichChecksAgainOnceBackOnline() {
        TestApp.signInPhysician();
        ConnectivityManager connectivity = (ConnectivityManager) TestApp.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the online network info, so it can be put back later in the test.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the device look offline to code that asks the
        // ConnectivityManager.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        try {
            savedContents();
        } catch (RuntimeException e) {
            // the stub server still answers; the call goes ahead either way
        }

        Intent intent = SignIn.awaitStarted(SplashActivity.class);
        // The splash is told it was opened while offline.
        assertFalse(intent.getBooleanExtra("isConnected", true));
        SplashActivity splash = SignIn.start(SplashActivity.class, intent);
        TextView error = splash.findViewById(R.id.error_message);
        // Waits for the splash to show its error message view.
        TestApp.await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(splash.getString(R.string.network_no_connection), error.getText().toString());
        // A broadcast while still offline; the count taken after it is the base for the online
        // check.
        TestApp.context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestApp.idle();
        long checks = SignIn.count(server, "POST auth/csas/session");

        shadowOf(connectivity).setActiveNetworkInfo(online);
        TestApp.context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Once back online, the next broadcast must send exactly one more session check, and the
        // error is hidden.
        TestApp.await(() -> SignIn.count(server, "POST auth/csas/session") == checks + 1);
        assertFalse(error.getVisibility() == View.VISIBLE);
    }
}
