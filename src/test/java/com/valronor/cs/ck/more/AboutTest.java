/*
 * Opens the About screen from the home drawer as a physician or a nurse and checks what it shows
 * and where each link leads. The about helper builds the screen through Screens. The click helper
 * taps a view and returns the intent the activity started. Tests either read that intent directly
 * or pass it to Screens.open to build the next screen. Social and rating links are checked both
 * before and after packages are installed in the shadow package manager, because the URL chosen
 * depends on which apps are present.
 */
package com.valronor.cs.ck.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.adobe.mobile.Analytics;
import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.AboutActivity;
import com.valronor.cs.ck.activities.AboutWebviewActivity;
import com.valronor.cs.ck.activities.WhatsNewActivity;
import com.valronor.cs.ck.testing.TestApp;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The About screen, its links and the pages it opens in AboutWebviewActivity. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Before
    public void setUp() {
        // Only the server is set up here; each test signs in through about, which picks the role.
        TestApp.server();
    }

    private static AboutActivity about(boolean nurse) {
        // The nurse flag decides which sign-in runs before the drawer is opened;
        // nurseEditionShowsItsLogo relies on it.
        return Screens.open(AboutActivity.class, Screens.fromDrawer(
            Screens.home(nurse ? TestApp.signInNurse() : TestApp.signInPhysician()),
            R.id.navigation_drawer_items_list_linearLayout_about));
    }

    private static String text(AboutActivity about, int id) {
        return ((TextView) about.findViewById(id)).getText().toString();
    }

    private static Intent click(AboutActivity about, int id) {
        about.findViewById(id).performClick();
        // Returns the started intent rather than launching it, so the caller decides whether to
        // build the next screen.
        return Screens.next(about);
    }

    @Test
    public void aboutShowsVersionCopyrightAndAttributionsFromTheAsset() throws Exception {
        AboutActivity about = about(false);

        assertEquals("Version 1.11.2 (52)", text(about, R.id.txtVersion));
        // The year comes from the clock at test time, so the check holds in any year; the spaces
        // on both sides stop a partial match inside a longer number.
        assertTrue(text(about, R.id.txtCopyright).contains(" " + Calendar.getInstance().get(Calendar.YEAR) + " "));
        ImageView logo = about.findViewById(R.id.about_logo_image_view);
        // getCreatedFromResId shows which drawable resource backs the logo.
        assertEquals(R.drawable.ic_placeholder, shadowOf(logo.getDrawable()).getCreatedFromResId());

        Intent intent = click(about, R.id.txtAttributions);
        AboutWebviewActivity page = Screens.open(AboutWebviewActivity.class, intent);
        WebView webView = page.findViewById(R.id.webView);
        assertEquals("file:///android_asset/open_source_licenses.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals(about.getString(R.string.about_attributions_title), page.getSupportActionBar().getTitle());
        try (InputStream in = page.getAssets().open("open_source_licenses.html")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<html"));
        }
    }

    @Test
    public void nursingEditionShowsItsLogo() {
        AboutActivity about = about(true);
        ImageView logo = about.findViewById(R.id.about_logo_image_view);
        assertEquals(R.drawable.logo_ckn, shadowOf(logo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void socialLinksOpenTheAppWhenInstalledElseTheWebAndAreTracked() {
        AboutActivity about = about(false);
        // Calls made while opening the screen are cleared, so only the four social taps are
        // counted.
        Analytics.clearCalls();

        assertEquals("https://www.facebook.com/MedRefApp", click(about, R.id.facebook).getDataString());
        assertEquals("https://twitter.com/MedRefApp", click(about, R.id.twitter).getDataString());
        assertEquals("https://www.linkedin.com/company/1000001", click(about, R.id.linkedIn).getDataString());
        assertEquals("https://plus.google.com/100000000000000000001/posts", click(about, R.id.googlePlus).getDataString());
        assertEquals(4, Analytics.getCalls().stream().filter(c -> c.name.equals("trackSocialClick")).count());

        // Installing these two packages changes the facebook and linkedIn links from web URLs to
        // app-scheme URIs.
        for (String name : new String[] {"com.facebook.katana", "com.linkedin.android"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(about.getPackageManager()).installPackage(info);
        }
        Intent facebook = click(about, R.id.facebook);
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        assertEquals("fb://page/100000000000001", facebook.getDataString());
        assertEquals("linkedin://profile/1000001", click(about, R.id.linkedIn).getDataString());
    }

    @Test
    public void rateOpensTheStoreAppWhenInstalledElseTheStoreWebPage() {
        AboutActivity about = about(false);
        // Without the store app installed, the rating link is the web store page for this package.
        assertEquals("https://play.google.com/store/apps/details?id=" + about.getPackageName(),
            click(about, R.id.txtRating).getDataString());

        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        // Once com.android.vending is installed, the same tap yields a market: URI for the
        // package.
        shadowOf(about.getPackageManager()).installPackage(store);
        assertEquals("market://details?id=" + about.getPackageName(), click(about, R.id.txtRating).getDataString());
    }

    @Test
    public void legalPagesStayInTheWebViewAndOtherLinksLeaveIt() {
        AboutActivity about = about(false);
        // Each row holds the view id as a string, the expected URL and the expected title; the id
        // is parsed back with Integer.parseInt.
        String[][] pages = {
            {"" + R.id.txtTermsCondition, "https://www.publisher.example/legal/website-terms-and-conditions",
                about.getString(R.string.about_terms_and_conditions_title)},
            {"" + R.id.txtPrivacyPolicy, "https://www.publisher.example/legal/privacy-policy",
                about.getString(R.string.about_privacy_policy_title)},
            {"" + R.id.txtRegisteredUser,
                "https://www.publisher.example/legal/registered-user-agreement?unicaId=qlwBl20hg7E-ZOWn4Vc",
                about.getString(R.string.about_registered_user_agreement_title)},
        };
        for (String[] page : pages) {
            // Legal links pass their URL and title as ABOUT_URL and ABOUT_TITLE extras to the
            // in-app web page.
            Intent intent = click(about, Integer.parseInt(page[0]));
            assertEquals(page[1], intent.getStringExtra("ABOUT_URL"));
            assertEquals(page[2], intent.getStringExtra("ABOUT_TITLE"));
        }

        AboutWebviewActivity page = Screens.open(AboutWebviewActivity.class, click(about, R.id.txtPrivacyPolicy));
        WebView webView = page.findViewById(R.id.webView);
        assertEquals(pages[1][1], shadowOf(webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Returning false keeps the legal cookies page loading in place; returning true for the
        // contact page hands it to another activity, with the URL as its data.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://www.publisher.example/legal/cookies"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://www.publisher.example/contact"));
        assertEquals("https://www.publisher.example/contact", Screens.next(page).getDataString());
    }

    @Test
    public void whatsNewOpensItsScreen() {
        AboutActivity about = about(false);
        Intent intent = click(about, R.id.txtWhatsNew);
        WhatsNewActivity whatsNew = Screens.open(WhatsNewActivity.class, intent);
        assertFalse(whatsNew.isFinishing());
        // The pager must hold at least one page, and the activity must not finish itself on start.
        assertTrue(((ViewPager) whatsNew.findViewById(R.id.pager)).getAdapter().getCount() > 0);
    }
}
