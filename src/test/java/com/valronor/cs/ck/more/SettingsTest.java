/*
 * Tests the settings screen, which loads the web settings page in a WebView. It checks the address
 * each edition loads and the progress bar that shows until the page finishes. It also checks that
 * the back key steps back through web history before leaving. settings opens the screen from the
 * home drawer after a nurse or physician sign-in, and pressBack sends one full back key press.
 */
package com.valronor.cs.ck.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.SettingsActivity;
import com.valronor.cs.ck.testing.TestApp;
import com.valronor.cs.ck.util.CookieUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The web settings page in Settings, and back walking its history. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() {
        TestApp.server();
    }

    private static SettingsActivity settings(boolean nurse) {
        return Screens.open(SettingsActivity.class, Screens.fromDrawer(
            Screens.home(nurse ? TestApp.signInNurse() : TestApp.signInPhysician()),
            R.id.navigation_drawer_items_list_linearLayout_settings));
    }

    private static void pressBack(SettingsActivity settings) {
        // Sends down then up, as hardware does, since key handling may act on either half; idling
        // afterwards lets a resulting finish or goBack settle.
        settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        TestApp.idle();
    }

    @Test
    public void settingsLoadsTheWebSettingsPageAndShowsItWhenLoaded() {
        SettingsActivity settings = settings(false);
        WebView webView = settings.findViewById(R.id.settings_webview);
        ShadowWebView shadow = shadowOf(webView);

        // The physician page is the base URL plus the settings route; the nurse test below expects
        // a nursing path between the two.
        assertEquals(CookieUtils.getBaseUrl(settings) + "#!/settings/", shadow.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals(View.GONE, webView.getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.progress_bar).getVisibility());

        // Calling the client's onPageFinished directly completes the load in the test, which swaps
        // the progress bar for the WebView.
        shadow.getWebViewClient().onPageFinished(webView, shadow.getLastLoadedUrl());
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void nursingEditionLoadsTheNursingSettingsPage() {
        SettingsActivity settings = settings(true);
        WebView webView = settings.findViewById(R.id.settings_webview);
        assertEquals(CookieUtils.getBaseUrl(settings) + "nursing/#!/settings/", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void backWalksTheWebHistoryBeforeLeaving() {
        SettingsActivity settings = settings(false);
        ShadowWebView shadow = shadowOf((WebView) settings.findViewById(R.id.settings_webview));
        shadow.setCanGoBack(true);

        pressBack(settings);
        // While web history is available, back goes back one page and the screen stays.
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(settings.isFinishing());

        shadow.setCanGoBack(false);
        pressBack(settings);
        // The count stays at 1, because with no history left back leaves the screen instead of
        // calling goBack.
        assertEquals(1, shadow.getGoBackInvocations());
        assertTrue(settings.isFinishing());
    }
}
