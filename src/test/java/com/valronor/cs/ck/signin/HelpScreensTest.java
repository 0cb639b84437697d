/*
 * Checks where each help control of the login screen leads: the password reset web page, the info
 * page in a browser tab, the account access page of the chosen edition, and the contact screen.
 * Each test chooses an edition, reads the base address for it and opens the login screen, then
 * clicks a control and inspects the screen or intent that results.
 */
package com.valronor.cs.ck.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.AccountAccessActivity;
import com.valronor.cs.ck.activities.ContactUsActivity;
import com.valronor.cs.ck.activities.ForgotPasswordActivity;
import com.valronor.cs.ck.activities.LoginActivity;
import com.valronor.cs.ck.testing.TestApp;
import com.valronor.cs.ck.util.CookieUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** The help links of the login screen. */
@RunWith(RobolectricTestRunner.class)
public class HelpScreensTest {
    private StubServer server;
    /**
     * Set by login, only after the edition is chosen, so it matches the choice each test makes.
     */
    private String base;

    @Before
    public void setUp() {
        server = TestApp.server();
    }

    private LoginActivity login(String product) {
        SignIn.chooseEdition(product);
        base = CookieUtils.getBaseUrl(TestApp.context());
        // Any edition test first picks the edition, then reads the base, then opens login; the
        // base would not follow the edition if read before the choice.
        return SignIn.login();
    }

    @Test
    public void forgotPasswordOpensTheResetPage() throws Exception {
        LoginActivity login = login("CK_US");
        SignIn.click(login, R.id.btForgotPassword);
        ForgotPasswordActivity reset = SignIn.next(login, ForgotPasswordActivity.class);

        WebView view = reset.findViewById(R.id.forgot_password_webview);
        // The reset page is a route of the web app at the base address, loaded with JavaScript on.
        assertEquals(base + "#!/password-reset/", shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());
        // Gives a keep-alive half a second to fire before checking that none was sent.
        Thread.sleep(500);
        assertEquals("no keep-alive before sign-in, which would open the splash over the page", 0, SignIn.count(server, "POST auth/csas/session"));
    }

    @Test
    public void learnMoreOpensTheInfoPageInTheBrowser() {
        LoginActivity login = login("CK_US");
        SignIn.click(login, R.id.learnMore);

        Intent browser = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(base + "info/", browser.getDataString());
        // The session extra is what makes the browser open the page as a custom tab.
        assertTrue("asks for a custom tab", browser.getExtras().containsKey("android.support.customtabs.extra.SESSION"));
    }

    @Test
    public void whatsThisLinksTheAccessPageOfTheEdition() {
        LoginActivity login = login("CK_US_NURSING");
        SignIn.click(login, R.id.btWhatsThis);
        AccountAccessActivity access = SignIn.next(login, AccountAccessActivity.class);

        TextView text = access.findViewById(R.id.contactSupport);
        URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
        // Exactly one link, and it points at the nursing edition's account access address.
        assertEquals(1, links.length);
        assertEquals(access.getString(R.string.account_access_url_nursing), links[0].getURL());
    }

    @Test
    public void contactUsOpensWithoutSearch() {
        LoginActivity login = login("CK_US");
        SignIn.click(login, R.id.contact_us_button);
        ContactUsActivity contact = SignIn.next(login, ContactUsActivity.class);

        // The default is true, so false here shows the extra was set to false explicitly.
        assertFalse(contact.getIntent().getBooleanExtra("EXTRA_SHOW_SEARCH", true));
        assertTrue(SignIn.texts(contact).contains(contact.getString(R.string.contact_us_message)));
    }
}
