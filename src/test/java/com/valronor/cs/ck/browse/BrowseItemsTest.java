/*
 * Each test signs in a test user, opens the browse results for one content type by the drawer
 * path, and then checks what the app sent to the stub server or what a tapped row started. The tap
 * helper clicks a row by its title and returns the next intent the activity started, or null when
 * the tap opened no activity, as with the guideline download dialog. Requests are read back from
 * the server as method-and-path strings and as request bodies. The paging test adds rows to the
 * server and removes them in finally, so later tests see the usual data.
 */
package com.valronor.cs.ck.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spannable;
import android.text.style.CharacterStyle;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.BrowseResultsActivity;
import com.valronor.cs.ck.activities.ContentPlayerActivity;
import com.valronor.cs.ck.activities.MultiMediaActivity;
import com.valronor.cs.ck.data.browse.entities.MultimediaBrowseResult;
import com.valronor.cs.ck.ui.content.clinicaloverview.landing.ClinicalOverviewActivity;
import com.valronor.cs.ck.session.SharedPrefsSettings;
import com.valronor.cs.ck.util.ContentFormatter;
import com.valronor.cs.ck.testing.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import stubs.server.StubServer;

/** What a browse result opens, by its type; paging; the EMC request. */
@RunWith(RobolectricTestRunner.class)
public class BrowseItemsTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.server();
    }

    /**
     * Uses the helpers of BrowseResultsTest to find the list; getNextStartedActivity takes the
     * intent off Robolectric's queue, so two taps need two calls.
     */
    private Intent tap(BrowseResultsActivity activity, String title) {
        RecyclerView list = BrowseResultsTest.results(activity);
        Screens.row(list, title).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A result title marks each matched word: every <em> pair keeps its highlight, not only the last. */
    @Test
    public void everyEmphasisInATitleIsHighlighted() {
        // The input has two em pairs; once the tags are removed, Heart covers 0 to 5 and lung
        // covers 10 to 14 of the 14-character text.
        Spannable title = ContentFormatter.highlightEmphasis(TestApp.context(), "<em>Heart</em> and <em>lung</em>");
        assertEquals("Heart and lung", title.toString());
        // Adds the style spans found over each word's range; 2 means one span on each word, while
        // keeping only the last pair would give 1.
        assertEquals(2, title.getSpans(0, 5, CharacterStyle.class).length
            + title.getSpans(10, 14, CharacterStyle.class).length);
    }

    @Test
    public void multimediaOpensTheMultimediaScreen() {
        TestApp.signInPhysician();
        BrowseResultsActivity activity = BrowseResultsTest.openResults("Multimedia");
        // A body recorded for the multimedia path shows the screen used that endpoint.
        assertNotNull(server.lastBody("service/browse/v2/multimedia"));
        // Multimedia has no title box and no A-Z filter.
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.search_header).getVisibility());
        // The panel offers only the two facet headers, with no A-Z entry in front of them as the
        // Books panel has.
        assertEquals(List.of("contenttype", "subjmain"), TestApp.texts(BrowseResultsTest.filterList(activity)));
        Intent next = tap(activity, "Chest radiograph showing cardiomegaly");
        assertEquals(MultiMediaActivity.class.getName(), next.getComponent().getClassName());
        // The tapped row travels whole as a serializable extra; its eid shows which stub item it
        // is.
        MultimediaBrowseResult item = (MultimediaBrowseResult) next.getSerializableExtra("MULTIMEDIA_OBJECT");
        assertEquals("35-im-0001", item.getEid());
    }

    @Test
    public void clinicalOverviewOpensTheClinicalOverview() {
        TestApp.signInPhysician();
        BrowseResultsActivity activity = BrowseResultsTest.openResults(TestApp.context().getString(R.string.clinical_overview));
        Intent next = tap(activity, "Heart failure");
        assertEquals(ClinicalOverviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("67-co-hf", next.getStringExtra("EXTRA_CLINICAL_OVERVIEW_EID"));
        assertEquals("Heart failure", next.getStringExtra("EXTRA_CLINICAL_OVERVIEW_TITLE"));
    }

    @Test
    public void guidelineWithAPdfAsksToDownloadAndAnOtherOneOpensItsPage() {
        TestApp.signInPhysician();
        BrowseResultsActivity activity = BrowseResultsTest.openResults("Guidelines");

        // A null intent means the tap started no activity; the download question appears as a
        // dialog instead.
        assertNull(tap(activity, "Hypertension in adults"));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());

        // An external guideline's link lies outside the app: the system opens it.
        Intent next = tap(activity, "Guideline for the management of heart failure");
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        // Leaving the app is asserted through ACTION_VIEW with the page's link, which keeps the
        // GLOBAL index override in its query.
        assertEquals("https://guidelines.example.org/heart-failure?indexOverride=GLOBAL", next.getDataString());
    }

    @Test
    public void drugMonographOpensItsPageWithoutAnIndex() {
        TestApp.signInPhysician();
        BrowseResultsActivity activity = BrowseResultsTest.openResults("Drug monographs");
        Intent next = tap(activity, "Furosemide");
        assertEquals(ContentPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6-dm-furosemide", next.getStringExtra("EXTRA_FROM_EID"));
        // Unlike the book and guideline URLs, which carry indexOverride, the drug monograph URL
        // has none.
        assertFalse(next.getStringExtra("EXTRA_CONTENT_URL").contains("indexOverride"));
    }

    /** At xhdpi the first page's rows overfill the window, so only a scroll reaches the paging threshold. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        // Adds 25 items to the stub server's data for this test only; the returned handles undo
        // the change in finally, so other tests keep the usual counts.
        List<Object> added = Screens.addItems(server, "6-dm-metformin", "Zeta drug", 25);
        try {
            TestApp.signInPhysician();
            BrowseResultsActivity activity = BrowseResultsTest.openResults("Drug monographs");
            RecyclerView list = BrowseResultsTest.results(activity);
            // The first page holds 20 of the 28 rows (3 already in the stub plus the 25 added),
            // fetched with one browse request.
            assertEquals(20, list.getAdapter().getItemCount());
            assertEquals(1, BrowseResultsTest.browseRequests(server).size());

            // Jumps to the last loaded row and lays out, then scrolls 50 pixels, so the list
            // reports a scroll that reaches the paging threshold.
            list.scrollToPosition(19);
            Screens.layout(activity);
            list.scrollBy(0, 50);
            Screens.layout(activity);
            assertEquals(2, BrowseResultsTest.browseRequests(server).size());
            // The second request starts at offset 20, right after the first page, and brings the
            // other 8 rows: 20 plus 8 gives 28.
            assertTrue(server.lastBody("service/browse/v2/drugs").contains("\"start\":20"));
            assertEquals(28, list.getAdapter().getItemCount());

            // All 28 are in: a further scroll asks for nothing more.
            list.scrollToPosition(27);
            Screens.layout(activity);
            list.scrollBy(0, 50);
            Screens.layout(activity);
            assertEquals(2, BrowseResultsTest.browseRequests(server).size());
        } finally {
            // Runs even when an assertion fails, so the added rows never leak into later tests.
            Screens.removeItems(server, added);
        }
    }

    @Test
    public void nursingTypeSendsItsContentTypeToTheNursingBrowse() {
        TestApp.signInNurse();
        // The nursing path is chosen before the list opens, so the browse call goes to the nursing
        // endpoint checked below.
        TestApp.choosePath("PATH-NC");
        BrowseResultsActivity activity = BrowseResultsTest.openResults("Clinical skills");
        assertEquals(List.of("POST service/browse/v2/nursing"), BrowseResultsTest.browseRequests(server));
        assertTrue(server.lastBody("service/browse/v2/nursing").contains("\"contentType\":\"NURSING_SKILLS\""));
        // Each skill row shows its title and then its credit line, so the texts alternate between
        // title and credits.
        assertEquals(List.of("Administering a nebulized medication", "Contact hours: 0.75. Pharmacology credits: 0.25",
            "Measuring blood pressure", "Contact hours: 0.5. Pharmacology credits: 0"),
            TestApp.texts(BrowseResultsTest.results(activity)));

        Intent next = tap(activity, "Measuring blood pressure");
        // Nursing content opens under the nursing/ part of the server URL, with the eid after the
        // content route.
        assertEquals(server.baseUrl() + "nursing/#!/content/63-ns-0001", next.getStringExtra("EXTRA_CONTENT_URL"));
    }

    @Test
    public void emcArticlesAreFetchedWithAGet() {
        TestApp.signInPhysician();
        // A French edition (as the edition change stores it): one of the products with EMC.
        new SharedPrefsSettings(TestApp.context()).setOfflineLocale("CK_FR");
        BrowseResultsActivity activity = BrowseResultsTest.openResults("EMC");
        // The whole query, with offset 0, page size 20 and onlyEntitled=true, sits in the URL of a
        // GET, where the nursing type above sent a POST body.
        assertEquals(List.of("GET service/browse/v2/emcArticles?start=0&rows=20&onlyEntitled=true"),
            BrowseResultsTest.browseRequests(server));
        // One result, shown by its title.
        assertEquals(List.of("Traité de Cardiologie"), TestApp.texts(BrowseResultsTest.results(activity)));
    }
}
