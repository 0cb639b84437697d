/*
 * Tests the edition choice that the splash opens when no edition is stored.
 * eachEditionStoresItsChoice takes the splash's intent once and reopens the choice from it for
 * every row of EDITIONS. For each row it clears the default preferences, taps that row's button
 * and checks what was stored. It also checks whether the Retrofit instance was replaced: product
 * editions replace it, region editions keep it. productEditionGoesOnToSignIn checks that back is
 * ignored, then taps France and returns to the splash, which starts LoginActivity with
 * EDITION_CHOICE_SHOWN set.
 */
package com.valronor.cs.ck.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.EditionChoiceActivity;
import com.valronor.cs.ck.activities.LoginActivity;
import com.valronor.cs.ck.activities.SplashActivity;
import com.valronor.cs.ck.bus.RetrofitClient;
import com.valronor.cs.ck.preferences.AppPreferences;
import com.valronor.cs.ck.session.SharedPrefsSettings;
import com.valronor.cs.ck.testing.TestApp;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import retrofit2.Retrofit;

/** The edition choice that the splash opens when none is stored. */
@RunWith(RobolectricTestRunner.class)
public class EditionChoiceTest {
    /** Button, then the region it stores, or the product and persona it stores; Germany alone sets the German flag. */
    private static final Object[][] EDITIONS = {
        {R.id.edition_global, "GLOBAL", null, null},
        {R.id.edition_australia, "AUSTRALIA", null, null},
        {R.id.edition_brazil, null, "CK_US", "PHYSICIAN"},
        {R.id.edition_germany, null, "CK_US", "PHYSICIAN"},
        {R.id.edition_spain, null, "CK_ES", "PHYSICIAN"},
        {R.id.edition_france, null, "CK_FR", "PHYSICIAN"},
        {R.id.edition_japan, null, "CK_JP", "PHYSICIAN"},
        {R.id.edition_south_asia, null, "CK_SOUTH_ASIA", "PHYSICIAN"},
    };

    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }

    @Before
    public void setUp() {
        TestApp.server();
        // Stores the same what's-new value as SignIn.chooseEdition; the tests then expect the
        // edition choice as the splash's next screen.
        AppPreferences.getInstance(TestApp.context()).setWhatsNewVersion(3);
    }

    /** Job: each of the eight editions stores its choice; a product edition sets the client again. */
    @Test
    public void eachEditionStoresItsChoice() {
        // The splash's intent is taken once and reused to open a new choice screen for each row.
        Intent intent = Flow.nextStarted(Flow.launchSplash().get());
        assertEquals(EditionChoiceActivity.class.getName(), Flow.className(intent));

        for (Object[] edition : EDITIONS) {
            // The preferences are cleared before each row, and the helpers and the current
            // Retrofit instance are read after that, so each row starts from empty preferences.
            PreferenceManager.getDefaultSharedPreferences(TestApp.context()).edit().clear().commit();
            AppPreferences prefs = AppPreferences.getInstance(TestApp.context());
            SharedPrefsSettings settings = new SharedPrefsSettings(TestApp.context());
            Retrofit before = RetrofitClient.getInstance().getRetrofit();
            Activity activity = Flow.open(intent).get();

            Flow.click(activity, (int) edition[0]);

            // The button's resource entry name, for example edition_brazil, labels each assertion.
            String name = activity.getResources().getResourceEntryName((int) edition[0]);
            assertTrue(name, activity.isFinishing());
            assertEquals(name, edition[1] != null, prefs.hasSelectedProduct());
            // Region rows store their region as the access token, and product rows store GLOBAL,
            // so Brazil expects GLOBAL here.
            assertEquals(name, edition[1] != null ? edition[1] : "GLOBAL", settings.getAccessToken());
            // The trial-user flag is set only for rows with a product.
            assertEquals(name, edition[2] != null, settings.isTrialUser());
            if (edition[2] != null) {
                assertEquals(name, edition[2], settings.getProduct());
                assertEquals(name, edition[3], prefs.getPersona());
                // A product row must leave a different Retrofit instance than the one read before
                // the tap, while region rows keep the same one.
                assertNotSame(name + " sets the client again", before, RetrofitClient.getInstance().getRetrofit());
            } else {
                assertSame(name, before, RetrofitClient.getInstance().getRetrofit());
            }
            // Germany and Brazil store the same product and persona; only the German flag tells
            // them apart.
            assertEquals(name, edition[0].equals(R.id.edition_germany), prefs.isGermanSelected());
        }
    }

    /** A product edition needs no role: the splash goes on to sign-in. Back does not leave the choice. */
    @Test
    public void productEditionGoesOnToSignIn() {
        ActivityController<SplashActivity> splash = Flow.launchSplash();
        Activity activity = Flow.open(Flow.nextStarted(splash.get())).get();
        // Back is tried before any choice, and the screen stays open.
        activity.onBackPressed();
        assertFalse("back is ignored", activity.isFinishing());

        Flow.click(activity, R.id.edition_france);
        // Control goes back to the splash, which then starts its next screen.
        Flow.returnTo(splash);

        Intent login = Flow.nextStarted(splash.get());
        assertEquals(LoginActivity.class.getName(), Flow.className(login));
        assertTrue(login.getBooleanExtra("EDITION_CHOICE_SHOWN", false));
    }
}
