/*
 * Signs a guest in, opens home and waits for home's first session check to reach the stub.
 * reconnect then sends a connectivity broadcast, expects the guest's network-changed dialog, and
 * taps its positive button. It checks that exactly one more POST to auth/csas/session went out
 * with the edition's persona header. The test then expects that check to fail, taps try again for
 * one more check, and expects a logout and the splash. SignIn.background runs after each test so
 * home's timer stops.
 */
package com.valronor.cs.ck.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AlertDialog;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.HomeActivity;
import com.valronor.cs.ck.activities.LoginActivity;
import com.valronor.cs.ck.activities.SplashActivity;
import com.valronor.cs.ck.testing.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** The session check from a guest's side: a network change offers to reconnect, which checks the session again. */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeTest {
    private StubServer server;
    /**
     * Home screen from setUp; reconnect uses it to resolve the expected strings.
     */
    private HomeActivity home;

    @Before
    public void setUp() {
        server = TestApp.server();
        SignIn.chooseEdition("CK_US");
        LoginActivity login = SignIn.login();
        SignIn.logIn(login, "guest.visitor", "Visit#2024");
        home = SignIn.next(login, HomeActivity.class);
        // Waits until the count is exactly 1, so later counts in this class start from a known
        // base.
        TestApp.await(() -> SignIn.count(server, "POST auth/csas/session") == 1);
    }

    /** Leaves the app, so that the keep-alive timer of this test's signed-in screen stops. */
    @After
    public void leave() {
        SignIn.background();
    }

    private void reconnect() {
        // Sends the system's connectivity-change broadcast, which is the event that raises the
        // reconnect offer.
        TestApp.context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestApp.idle();
        AlertDialog offer = (AlertDialog) SignIn.dialog();
        assertEquals(home.getString(R.string.network_changed_guest_message), SignIn.dialogMessage());
        // Counts before the tap, so the assertion below isolates the one check the tap causes.
        long checks = SignIn.count(server, "POST auth/csas/session");
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        assertEquals("reconnect checks the session", checks + 1, SignIn.count(server, "POST auth/csas/session"));
        assertEquals("with the edition's persona", "PHYSICIAN", server.lastHeader("auth/csas/session", "CkApp-Request-Persona"));
    }

    @Test
    public void reconnectFromTheSameAddressFailsAndASecondFailureLogsOut() {
        reconnect();
        AlertDialog failed = (AlertDialog) SignIn.dialog();
        assertEquals(home.getString(R.string.network_network_changed_error_message), SignIn.dialogMessage());
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        // Three checks in all: one from setUp, one from reconnect and one from try again.
        assertEquals("try again checks once more", 3, SignIn.count(server, "POST auth/csas/session"));

        assertTrue(server.requests().contains("POST auth/csas/terminate"));
        // awaitStarted scans starts from any context, not only from home, for the splash that
        // follows the terminate.
        SignIn.awaitStarted(SplashActivity.class);
    }
}
