/*
 * Exercises the multimedia screen against the TestApp server, reached the ways browse, search and
 * saved content reach it. Each test first gets a multimedia result or intent from one of those
 * sources. It then builds MultiMediaActivity from that intent and checks the requests the server
 * logged, which views show, and the intent a tap or menu item starts. The static helpers browsed,
 * open and text carry no state of their own. They rely only on the server and the session set up
 * in setUp.
 */
package com.valronor.cs.ck.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.MultiMediaActivity;
import com.valronor.cs.ck.bus.RetrofitClient;
import com.valronor.cs.ck.data.browse.BrowseApi;
import com.valronor.cs.ck.data.browse.entities.MultimediaBrowseResult;
import com.valronor.cs.ck.data.browse.requests.BrowseQuery;
import com.valronor.cs.ck.data.personalization.SavedContentApi;
import com.valronor.cs.ck.data.personalization.responses.CreateSavedContentRequest;
import com.valronor.cs.ck.data.personalization.responses.SavedContentItem;
import com.valronor.cs.ck.search.OpenResultTest;
import com.valronor.cs.ck.search.SearchResultsTest;
import com.valronor.cs.ck.session.SharedPrefsSettings;
import com.valronor.cs.ck.testing.TestApp;
import com.valronor.cs.ck.util.CookieUtils;
import com.valronor.cs.ck.util.MediaLoader;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** The multimedia screen as browse, search and saved content open it. */
@RunWith(RobolectricTestRunner.class)
public class MultimediaTest {
    /**
     * Replaced before each test; its request log, usage events, last bodies and base URL are what
     * the assertions read.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
        // A physician session is the default; savedNursingSkillVideoUsesTheStaticUrl replaces it
        // with a nurse inside the test.
        TestApp.signInPhysician();
    }

    /** The browse screen's multimedia result for eid, through the app's browse API. */
    static MultimediaBrowseResult browsed(String eid) {
        // Asks for one page of up to 50 rows and blocks for the first emission, so an eid that
        // falls beyond the first 50 browse results is reported as not browsed.
        List<MultimediaBrowseResult> results = RetrofitClient.getInstance().getRetrofit().create(BrowseApi.class)
            .getMultimedia(new BrowseQuery.Builder().rows(50).build()).toBlocking().first()
            .getResultsWrapper().getResult();
        for (MultimediaBrowseResult result : results) {
            if (eid.equals(result.getEid())) return result;
        }
        // Failing here names the missing eid, instead of the test later failing on a null result
        // inside open.
        throw new AssertionError("not browsed: " + eid);
    }

    /** Sends the intent as BrowseFragment does and builds the screen from it. */
    static MultiMediaActivity open(MultimediaBrowseResult result) {
        // A plain, fully set-up Activity acts only as the sender, so newIntent is called the way a
        // real caller would call it and the intent can be captured from its shadow.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        from.startActivity(MultiMediaActivity.newIntent(from, result, false));
        // Nothing is actually launched; getNextStartedActivity pops the recorded intent, and the
        // screen is then built from it by hand.
        Intent intent = shadowOf(from).getNextStartedActivity();
        MultiMediaActivity activity = Robolectric.buildActivity(MultiMediaActivity.class, intent).setup().get();
        // Runs pending work so the media request and its response handling finish before the
        // caller asserts.
        TestApp.idle();
        return activity;
    }

    /**
     * Casts without checking, so id must name a TextView in the activity, or a ClassCastException
     * follows.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void imageLoadsAndATapOpensTheFullScreenImage() {
        MultiMediaActivity activity = open(browsed("35-im-0001"));
        // The exact request line is compared, query string included, so any change to the image
        // endpoint or its parameter fails here.
        assertTrue(server.requests().contains("GET service/content/imageByEntitlement/35-im-0001?thumbnail=false"));
        assertEquals("Chest radiograph showing cardiomegaly", text(activity, R.id.item_title));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_view_in_source).getVisibility());

        // A tap on the featured image, once the image has loaded, starts the full-screen viewer
        // and records a VIEW_ONLY usage event.
        activity.findViewById(R.id.featured_item_image).performClick();
        Intent image = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.valronor.cs.ck.activities.FullScreenImageActivity", image.getComponent().getClassName());
        // The URL passed on must equal the server's base URL plus the media path, including the
        // size parameter.
        assertEquals(server.baseUrl() + "media/image/35-im-0001.png?size=256", image.getStringExtra("IMAGE_URL"));
        assertTrue(server.usageEvents().toString().contains("VIEW_ONLY"));
    }

    @Test
    public void viewInSourceOpensTheContentPlayerAtTheItem() {
        MultiMediaActivity activity = open(browsed("35-im-0001"));
        activity.findViewById(R.id.btn_view_in_source).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.valronor.cs.ck.activities.ContentPlayerActivity", player.getComponent().getClassName());
        // The expected URL is built from the same settings prefix and cookie base URL the app
        // reads, so it holds whatever those are; the path ends with the hub id and scrollTo the
        // item's eid.
        String prefix = new SharedPrefsSettings(activity).getContentUrlPrefix();
        assertEquals(CookieUtils.getBaseUrl(activity) + prefix + "3-hub-cardio?scrollTo=35-im-0001",
            player.getStringExtra("EXTRA_CONTENT_URL"));
        assertEquals("35-im-0001", player.getStringExtra("EXTRA_FROM_EID"));
    }

    @Test
    public void videoFromASearchResultLoadsItsUrlsAndATapOpensThePlayer() {
        // Reuses the search tests' helpers: runs the search for "inhaler spacer", then opens the
        // 34-vd-0001 hit to get the intent this screen is built from.
        Intent fromSearch = OpenResultTest.open(SearchResultsTest.results("inhaler spacer", null), "34-vd-0001");
        MultiMediaActivity activity = Robolectric.buildActivity(MultiMediaActivity.class, fromSearch).setup().get();
        TestApp.idle();
        // A video fetches its URL from the video url endpoint; this search-opened video shows the
        // play button and hides View in Source.
        assertTrue(server.requests().contains("GET service/content/url/video/34-vd-0001"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.play_button).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_view_in_source).getVisibility());

        activity.findViewById(R.id.featured_item_image).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.valronor.cs.ck.activities.FullscreenExoPlayerActivity", video.getComponent().getClassName());
        assertEquals(server.baseUrl() + "media/video/34-vd-0001/MEDIUM", video.getStringExtra("VIDEO_URL"));
        assertEquals("34-vd-0001", video.getStringExtra("VIDEO_ID"));
    }

    @Test
    public void savedNursingSkillVideoUsesTheStaticUrl() {
        // Replaces setUp's physician with a nurse on path PATH-CH before any content is saved.
        TestApp.signInNurse();
        TestApp.choosePath("PATH-CH");
        SavedContentApi api = RetrofitClient.getInstance().getRetrofit().create(SavedContentApi.class);
        CreateSavedContentRequest request = new CreateSavedContentRequest();
        request.setEid("63-ns-0002");
        request.setType("VIDEO");
        // Saves through the app's own API, then takes the first saved entry, so index 0 must be
        // the item just posted.
        api.postSavedContent(request).toBlocking().first();
        SavedContentItem saved = api.getSavedContent(0, 10, null).toBlocking().first().getResults().getContents().get(0);

        // MediaLoader.toMultimediaResult converts the saved item, typed VIDEO, into the result
        // shape that open takes.
        MultiMediaActivity activity = open(MediaLoader.toMultimediaResult(saved, "VIDEO"));
        // Matches on a prefix because the request may carry more after the eid; the full request
        // list is the failure message.
        assertTrue(server.requests().toString(),
            server.requests().stream().anyMatch(r -> r.startsWith("GET service/content/url/static/nursing_skills_video?eid=63-ns-0002")));
        activity.findViewById(R.id.featured_item_image).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(server.baseUrl() + "media/video/63-ns-0002/MEDIUM", video.getStringExtra("VIDEO_URL"));
    }

    @Test
    public void tapBeforeTheMediaArrivesOpensNothing() {
        MultimediaBrowseResult missing = browsed("35-im-0001");
        // Starts from a real browse result but swaps in an eid the server has no media for, so
        // loading fails and the error text shows.
        missing.setEid("35-im-9999");
        MultiMediaActivity activity = open(missing);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_error_text_view).getVisibility());
        activity.findViewById(R.id.featured_item_image).performClick();
        // With no media loaded, the tap must start nothing, so getNextStartedActivity returns
        // null.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void saveAndShareFromMultimedia() {
        MultiMediaActivity activity = open(browsed("35-im-0001"));
        assertTrue(shadowOf(activity).clickMenuItem(R.id.save_content));
        TestApp.idle();
        // Saving must not fetch the code-type map, because the item's type is already known; the
        // posted body names IMAGE as the type.
        assertFalse("the type is known", server.requests().contains("GET service/util/content/codeTypeMap"));
        assertTrue(server.lastBody("service/savedContents"), server.lastBody("service/savedContents").contains("\"IMAGE\""));
        assertTrue(Ui.dialogText().contains(activity.getString(R.string.nativeshare_savesuccessful_message)));
        assertTrue(server.usageEvents().toString().contains("ADD_TO_LIST"));

        // Saving the same item a second time shows the already-exists message in the latest
        // dialog.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.save_content));
        TestApp.idle();
        assertTrue(Ui.dialogText().contains(activity.getString(R.string.saved_content_already_exists_message)));

        assertTrue(shadowOf(activity).clickMenuItem(R.id.share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Share starts a chooser; the actual send intent sits in its EXTRA_INTENT, and its text
        // ends with the same hub path and scrollTo that View in Source opens.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("3-hub-cardio?scrollTo=35-im-0001"));
        // Idling lets the share's EMAIL usage event reach the server before it is checked.
        TestApp.idle();
        assertTrue(server.usageEvents().toString().contains("EMAIL"));
    }
}
