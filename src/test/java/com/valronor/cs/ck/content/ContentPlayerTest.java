/*
 * Drives the content player the way a search result opens it. open() routes a link through
 * ContentFormatter.openContentLink, starts the resulting intent as a ContentPlayerActivity, and
 * stops between start and postCreate to capture the first URL the WebView loaded. The tests then
 * reach the player through its WebView shadow, calling the registered WebViewClient and the
 * JavaScript interface named app directly. They read what the player did from started(), which
 * consumes one started intent per call, and from the stub server's request and usage logs. Each
 * open() overwrites the shared firstLoadedUrl.
 */
package com.valronor.cs.ck.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.util.Base64;
import android.view.Menu;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.ContentPlayerActivity;
import com.valronor.cs.ck.testing.TestApp;
import com.valronor.cs.ck.util.ContentFormatter;
import com.valronor.cs.ck.util.CookieUtils;

import java.lang.reflect.Method;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StubServer;

/** The content player as search results open it (ContentFormatter.openContentLink). */
@RunWith(RobolectricTestRunner.class)
public class ContentPlayerTest {
    /**
     * Hash-bang path of a book page; appended to CookieUtils.getBaseUrl, it is both the link that
     * is opened and the URL the player is expected to load and share.
     */
    static final String BOOK = "#!/content/book/3-bk-cardio-01";
    private StubServer server;
    /** The URL the WebView loaded first (later loads are the scripts of onResume). */
    static String firstLoadedUrl;

    @Before
    public void setUp() {
        // Each test takes the stub server and signs in a physician before any player opens,
        // because the save and usage asserts read that server's logs.
        server = TestApp.server();
        TestApp.signInPhysician();
    }

    static ContentPlayerActivity open(String path, String eid) {
        // A plain set-up Activity serves only as the context that openContentLink starts the
        // player from; its shadow records the intent so it can be replayed as the player's own
        // intent.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ContentFormatter.openContentLink(from, "Book", CookieUtils.getBaseUrl(from) + path, eid, true);
        ActivityController<ContentPlayerActivity> controller =
            Robolectric.buildActivity(ContentPlayerActivity.class, shadowOf(from).getNextStartedActivity()).create().start();
        TestApp.idle();
        firstLoadedUrl = shadowOf(webView(controller.get())).getLastLoadedUrl();
        // postCreate, resume and visible finish the lifecycle, and the second idle runs what they
        // post.
        controller.postCreate(null).resume().visible();
        TestApp.idle();
        return controller.get();
    }

    static WebView webView(Activity player) {
        return player.findViewById(R.id.contentPlayer_webView);
    }

    static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() == null ? intent.getAction() + " " + intent.getDataString()
            : intent.getComponent().getShortClassName() + " " + intent.getExtras();
    }

    @Test
    public void contentPageLoadsWithLanguageCookieAndBridge() {
        ContentPlayerActivity player = open(BOOK, "3-bk-cardio-01");
        // The first load, not the last, must be the book URL unchanged; the ui-language cookie
        // must be stored for the base URL, and the bridge must be registered as app with
        // JavaScript enabled.
        assertEquals(CookieUtils.getBaseUrl(player) + BOOK, firstLoadedUrl);
        assertTrue(CookieManager.getInstance().getCookie(CookieUtils.getBaseUrl(player)).contains("ui-language=en_US"));
        assertNotNull(shadowOf(webView(player)).getJavascriptInterface("app"));
        assertTrue(webView(player).getSettings().getJavaScriptEnabled());
    }

    @Test
    public void bridgeOpensImageSearchAndVideoScreens() throws Exception {
        ContentPlayerActivity player = open(BOOK, "3-bk-cardio-01");
        Object bridge = shadowOf(webView(player)).getJavascriptInterface("app");
        // Each bridge call must start exactly one activity, which started() consumes before the
        // next call.
        call(bridge, "openNativeImage", "http://img/x.png", "fig1");
        String image = started(player);
        assertTrue(image.startsWith(".activities.FullScreenImageActivity") && image.contains("IMAGE_URL=http://img/x.png"));
        // The path is percent-encoded twice (%2520 decodes to %20, then to a space), and the
        // search screen must still receive the words heart failure.
        call(bridge, "openNativeSearch", "search/heart%2520failure/x");
        String search = started(player);
        assertTrue(search.startsWith(".activities.SearchActivity") && search.contains("heart failure"));
        call(bridge, "openNativeVideo", "http://v/a.mp4");
        String video = started(player);
        assertTrue(video.startsWith(".activities.FullscreenExoPlayerActivity") && video.contains("VIDEO_URL=http://v/a.mp4"));
        // An empty image URL must start nothing, which started() reports as null.
        call(bridge, "openNativeImage", "", "fig1");
        assertNull("an empty image URL opens nothing", started(player));
    }

    /**
     * Looks up the public method taking one String per argument, so getMethod throws for a bridge
     * method with other parameter types. The annotation check matters because page script can
     * reach only methods marked JavascriptInterface.
     */
    static void call(Object bridge, String name, String... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method m = bridge.getClass().getMethod(name, types);
        assertNotNull(name + " is callable from the page", m.getAnnotation(JavascriptInterface.class));
        m.setAccessible(true);
        m.invoke(bridge, (Object[]) args);
    }

    @Test
    public void injectsContentPlayerScriptOnRequests() throws Exception {
        WebView web = webView(open(BOOK, "3-bk-cardio-01"));
        // An intercepted request, here a stylesheet URL, is expected to lead to a javascript:
        // load; the idle runs it so the shadow records it as the last loaded URL.
        shadowOf(web).getWebViewClient().shouldInterceptRequest(web, "http://x/y.css");
        TestApp.idle();
        String js = shadowOf(web).getLastLoadedUrl();
        // The script is carried as base64 inside atob('...'): adding 6 skips the six characters of
        // atob(' and the body ends at the next ').
        int start = js.indexOf("atob('") + 6;
        // Flag 0 is Base64.DEFAULT; the decoded script must call all three bridge methods.
        String script = new String(Base64.decode(js.substring(start, js.indexOf("')", start)), 0), "UTF-8");
        assertTrue(js.startsWith("javascript:"));
        assertTrue(script.contains("window.app.openNativeImage") && script.contains("window.app.openNativeSearch")
            && script.contains("window.app.openNativeVideo"));
    }

    @Test
    public void linksOffTheBaseUrlGoToTheBrowserAndMp4ToThePlayer() {
        ContentPlayerActivity player = open(BOOK, "3-bk-cardio-01");
        WebView web = webView(player);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A link under the base URL returns false, so the WebView loads it itself and nothing
        // starts. Another host returns true and goes out as an ACTION_VIEW intent, and an .mp4
        // link opens the video player with the URL in VIDEO_URL.
        assertFalse(client.shouldOverrideUrlLoading(web, CookieUtils.getBaseUrl(player) + "#!/content/book/3-bk-cardio-02"));
        assertNull(started(player));
        assertTrue(client.shouldOverrideUrlLoading(web, "https://example.org/guideline"));
        assertEquals(Intent.ACTION_VIEW + " https://example.org/guideline", started(player));
        assertTrue(client.shouldOverrideUrlLoading(web, "https://cdn.example.org/clip.mp4"));
        assertTrue(started(player).contains("VIDEO_URL=https://cdn.example.org/clip.mp4"));
    }

    @Test
    public void networkErrorOfflineOpensTheSplash() {
        ContentPlayerActivity player = open(BOOK, "3-bk-cardio-01");
        WebView web = webView(player);
        // The request is marked as main frame and the error as a host lookup failure; the other
        // getters only return fixed values.
        WebResourceRequest mainFrame = new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse("http://x/"); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
        WebResourceError lookup = new WebResourceError() {
            @Override public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            @Override public CharSequence getDescription() { return "lookup"; }
        };
        // With Robolectric's default connected network the error alone opens nothing; clearing the
        // active network info makes the same error open the splash with isConnected=false.
        shadowOf(web).getWebViewClient().onReceivedError(web, mainFrame, lookup);
        assertNull("online: no splash", started(player));
        shadowOf((ConnectivityManager) player.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(web).getWebViewClient().onReceivedError(web, mainFrame, lookup);
        String splash = started(player);
        assertTrue(splash.startsWith(".activities.SplashActivity") && splash.contains("isConnected=false"));
    }

    /**
     * Joins the resource entry names of the visible toolbar items in menu order, each followed by
     * a semicolon, so a menu with nothing visible gives an empty string.
     */
    static String visibleItems(Activity player) {
        Menu menu = ((Toolbar) player.findViewById(R.id.toolbar)).getMenu();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) if (menu.getItem(i).isVisible()) out.append(player.getResources().getResourceEntryName(menu.getItem(i).getItemId())).append(';');
        return out.toString();
    }

    @Test
    public void menuItemsFollowTheUrl() {
        ContentPlayerActivity player = open(BOOK, "3-bk-cardio-01");
        // A book page shows save, share, print and PDF download; onPageFinished with a browse URL
        // leaves only share, and a topic URL leaves share and print.
        assertEquals("save_content;share;print;download_pdf;", visibleItems(player));
        WebView web = webView(player);
        shadowOf(web).getWebViewClient().onPageFinished(web, CookieUtils.getBaseUrl(player) + "#!/browse/books");
        TestApp.idle();
        assertEquals("share;", visibleItems(player));
        shadowOf(web).getWebViewClient().onPageFinished(web, CookieUtils.getBaseUrl(player) + "#!/topic/heart");
        TestApp.idle();
        assertEquals("share;print;", visibleItems(player));
    }

    @Test
    public void saveFromThePlayerPostsTheItemAndReportsUsage() {
        ContentPlayerActivity player = open(BOOK, "3-bk-cardio-01");
        // clickMenuItem must return true for the save item; the idle lets the save requests and
        // the dialog complete.
        assertTrue(shadowOf(player).clickMenuItem(R.id.save_content));
        TestApp.idle();
        String requests = server.requests().toString();
        // The type code map must be fetched before the save is posted, and the posted body must
        // carry the type BOOK.
        assertTrue(requests.indexOf("GET service/util/content/codeTypeMap") < requests.indexOf("POST service/savedContents"));
        assertTrue(server.lastBody("service/savedContents").contains("\"BOOK\""));
        assertTrue(Ui.dialogText().contains(player.getString(R.string.nativeshare_savesuccessful_message)));
        assertTrue(server.usageEvents().toString().contains("ADD_TO_LIST"));
        // Saving the same item again must show the already-exists message.
        assertTrue(shadowOf(player).clickMenuItem(R.id.save_content));
        TestApp.idle();
        assertTrue(Ui.dialogText().contains(player.getString(R.string.saved_content_already_exists_message)));
    }

    @Test
    public void saveOfUnknownItemShowsTheFailedDialog() {
        // An eid the stub server does not know makes the save fail: the dialog shows the
        // cannot-save title, and no ADD_TO_LIST usage is reported.
        ContentPlayerActivity player = open("#!/content/book/3-bk-nothere-01", "3-bk-nothere-01");
        assertTrue(shadowOf(player).clickMenuItem(R.id.save_content));
        TestApp.idle();
        assertTrue(Ui.dialogText().contains(player.getString(R.string.nativeshare_cannotsave_title)));
        assertFalse(server.usageEvents().toString().contains("ADD_TO_LIST"));
    }

    @Test
    public void shareSendsTheLinkAndReportsEmailUsage() {
        ContentPlayerActivity player = open(BOOK, "3-bk-cardio-01");
        assertTrue(shadowOf(player).clickMenuItem(R.id.share));
        // Share starts a chooser wrapping an ACTION_SEND whose text is the full book URL.
        Intent chooser = shadowOf(player).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER + " " + Intent.ACTION_SEND, chooser.getAction() + " " + send.getAction());
        assertEquals(CookieUtils.getBaseUrl(player) + BOOK, send.getStringExtra(Intent.EXTRA_TEXT));
        TestApp.idle();
        assertTrue(server.requests().contains("POST reporting/usage"));
        // The regex accepts EMAIL and BOOK in either order in the usage log.
        assertTrue(server.usageEvents().toString().matches(".*EMAIL.*BOOK.*|.*BOOK.*EMAIL.*"));
    }
}
