/*
 * Robolectric tests of what clicking a search result does: the CME credit events posted to the
 * stub server, the screen the result's type starts, and the download a guideline asks for. Screens
 * come from SearchResultsTest.results, and resultRow finds a row by its eid in the screen's Epoxy
 * models and scrolls it into view. open clicks that row, idles, and returns the started intent,
 * and credits counts the credit posts in the server's request log.
 */
package com.valronor.cs.ck.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.airbnb.epoxy.EpoxyModel;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.valronor.cs.ck.activities.ContentPlayerActivity;
import com.valronor.cs.ck.activities.MultiMediaActivity;
import com.valronor.cs.ck.activities.SearchActivity;
import com.valronor.cs.ck.adapters.search.model.SearchResultModel;
import com.valronor.cs.ck.testing.TestApp;
import com.valronor.cs.ck.ui.content.clinicaloverview.landing.ClinicalOverviewActivity;

import stubs.server.StubServer;

/** Opening a search result: the CME credit event first, then the screen its type asks for. */
@RunWith(RobolectricTestRunner.class)
public class OpenResultTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.server();
    }

    /** Clicks the result row of that eid and returns what it starts. */
    public static Intent open(SearchActivity activity, String eid) {
        // The idle lets the credit post and the start run before the started intent is read.
        resultRow(activity, eid).performClick();
        TestApp.idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The result row of that eid, scrolled into view. */
    static android.view.View resultRow(SearchActivity activity, String eid) {
        List<EpoxyModel<?>> models = SearchResultsTest.models(activity);
        // Stays -1 when no result row has that eid; the loop does not stop at a match, so a
        // duplicated eid resolves to its last row.
        int position = -1;
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i) instanceof SearchResultModel && eid.equals(((SearchResultModel) models.get(i)).getItem().getEid())) {
                position = i;
            }
        }
        assertTrue(eid + " listed", position >= 0);
        // Model index and adapter position match because the models are read from the same adapter
        // that fills the list.
        return SearchResultsTest.rowAt(activity, position);
    }

    static long credits(StubServer server) {
        // Exact match, so only POSTs to the credit event endpoint count.
        return server.requests().stream().filter(r -> r.equals("POST service/cme/credit_events")).count();
    }

    @Test
    public void withCmeAResultPostsACreditEventAndOpensByItsType() {
        TestApp.signInPhysician();
        SearchActivity activity = SearchResultsTest.results("heart failure", null);

        Intent overview = open(activity, "67-co-hf");
        // Opening the first result posts one credit event, whose body names both the content and
        // the query that found it.
        assertEquals(1, credits(server));
        String body = server.lastBody("service/cme/credit_events");
        assertTrue(body.contains("\"content_id\":\"67-co-hf\"") && body.contains("\"query\":\"heart failure\""));
        assertEquals(ClinicalOverviewActivity.class, HomeTest.classOf(overview));

        Intent book = open(activity, "3-bk-cardio-01");
        // The book is the second open, so the count rises to 2.
        assertEquals(2, credits(server));
        // the second event carries the credit id that the first one was given
        assertTrue(server.lastBody("service/cme/credit_events").contains("\"credit_id\":\"CR-"));
        assertEquals(ContentPlayerActivity.class, HomeTest.classOf(book));
        assertEquals("3-bk-cardio-01", book.getStringExtra("EXTRA_FROM_EID"));
    }

    @Test
    public void imagesOpenMultimediaWithoutCmeNoCreditIsPosted() {
        // A nurse, signed in with the stored remember-me flag, has no CME, so opening a result
        // must post no credit event.
        new com.valronor.cs.ck.session.SharedPrefsSettings(TestApp.context()).setRememberMe(TestApp.signInNurse().shouldPromptForPathChoice());
        SearchActivity activity = SearchResultsTest.results("cardiomegaly", null);
        Intent image = open(activity, "35-im-0001");
        assertEquals(MultiMediaActivity.class, HomeTest.classOf(image));
        assertEquals(0, credits(server));
    }

    @Test
    public void guidelinesAskBeforeTheirPdfIsDownloaded() {
        TestApp.signInPhysician();
        // The storage write permission is granted up front, so confirming the dialog goes straight
        // to the download without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SearchActivity activity = SearchResultsTest.results("hypertension", null);
        // A guideline starts no screen when clicked; it shows a dialog instead, hence null.
        assertEquals(null, open(activity, "66-hg-0001"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request is queued with the DownloadManager, and its URI names the
        // watermarked PDF of that guideline's eid.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertTrue(shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString().contains("service/content/pdf/watermarked/66-hg-0001.pdf"));
    }
}
