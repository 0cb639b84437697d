/*
 * Drives the clinical overview landing activity under Robolectric against the stub server, and
 * checks what it requests, which sections it lists and which screens it starts. Each test opens an
 * overview by title and eid through open, which launches the activity from the createIntent
 * factory the way another screen would. It then idles until the responses are bound. "67-co-hf"
 * backs the section, image, author info, share, save and print checks, while "67-co-asthma" and
 * "67-co-none" cover the released date and the error view. Menu actions run through the shadow
 * activity, and their effects are read from the next started intent and from the server's recorded
 * requests, bodies and usage events.
 */
package com.valronor.cs.ck.overview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.MultiMediaActivity;
import com.valronor.cs.ck.content.Ui;
import com.valronor.cs.ck.testing.TestApp;
import com.valronor.cs.ck.ui.content.clinicaloverview.ImageScrollView;
import com.valronor.cs.ck.ui.content.clinicaloverview.landing.ClinicalOverviewActivity;
import com.valronor.cs.ck.util.CookieUtils;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/** The clinical overview landing screen as search results, saved content and browse open it. */
@RunWith(RobolectricTestRunner.class)
public class ClinicalOverviewTest {
    /**
     * Taken from TestApp in setUp; its requests() list holds each call as a "METHOD path?query"
     * string, which the assertions match exactly.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
        // Every test runs as this physician except aNurseSharesTheNursingLink, which signs in a
        // nurse over it.
        TestApp.signInPhysician();
    }

    /**
     * A plain Activity starts the createIntent intent, and Robolectric records it as the next
     * started activity. The overview is built from that recorded intent, so its extras come
     * through the same path a real caller uses.
     */
    static ClinicalOverviewActivity open(String title, String eid) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        from.startActivity(ClinicalOverviewActivity.createIntent(from, title, eid));
        return build(ClinicalOverviewActivity.class, shadowOf(from).getNextStartedActivity());
    }

    /**
     * setup() takes the activity through create, start and resume. Idling afterwards lets the
     * requests made on start be answered and their views bound before the caller asserts.
     */
    static <T extends Activity> T build(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TestApp.idle();
        return activity;
    }

    @Test
    public void landingShowsSectionsTabsImagesAndDate() {
        ClinicalOverviewActivity activity = open("Heart failure", "67-co-hf");
        // Synopsis and urgent action stay inline in the sections, and references and images are
        // asked for; the whole query string must match.
        assertTrue(server.requests().contains(
            "GET ui/service/clinical_overviews/json/67-co-hf?separateSynopsis=false&separateUrgentAction=false&references=true&images=true"));
        RecyclerView list = Ui.list(activity, R.id.overview_recycler_view, 20000);
        // The nine section titles, References included, are the list's texts in document order.
        assertEquals(List.of("Key Points", "Summary", "Diagnosis", "History and examination", "Investigations",
            "Treatment", "Pharmacologic therapy", "Rehabilitation", "References"), TestApp.texts(list));
        // This holds only when the list has six children: the two strips plus four other rows. The
        // strips are at child positions 2 and 4, right after the rows of the sections they belong
        // to.
        assertEquals("image strips under Diagnosis and Treatment", 2, list.getChildCount() - 4);
        assertNotNull("the strip follows its section's row", TestApp.find(list.getChildAt(2), ImageScrollView.class, null));
        assertNotNull(TestApp.find(list.getChildAt(4), ImageScrollView.class, null));
        // A last-updated date goes into the clinical_overview_updated format string;
        // sameFirstAndLastDateShowsReleased covers the other format.
        assertEquals(String.format(activity.getString(R.string.clinical_overview_updated), "Mar 02, 2025"),
            ((TextView) activity.findViewById(R.id.completion_date)).getText().toString());
        assertEquals("Heart failure", ((TextView) activity.findViewById(R.id.overview_title)).getText().toString());
    }

    @Test
    public void sameFirstAndLastDateShowsReleased() {
        ClinicalOverviewActivity activity = open("Asthma", "67-co-asthma");
        // This overview's first and last dates are the same, so the released string is used
        // instead of the updated one.
        assertEquals(String.format(activity.getString(R.string.clinical_overview_released), "Jun 05, 2023"),
            ((TextView) activity.findViewById(R.id.completion_date)).getText().toString());
    }

    @Test
    public void unknownOverviewShowsTheError() {
        ClinicalOverviewActivity activity = open("Nothing", "67-co-none");
        // An eid the stub server does not know shows the error view and hides the list entirely.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.errorView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.overview_recycler_view).getVisibility());
    }

    @Test
    public void authorInfoOpensItsDialogFromTheAsset() {
        ClinicalOverviewActivity activity = open("Heart failure", "67-co-hf");
        activity.findViewById(R.id.author_info_btn).performClick();
        // The author info button shows a dialog whose WebView loads a bundled asset page, not a
        // server URL.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView web = TestApp.find(dialog.getWindow().getDecorView(), WebView.class, null);
        assertEquals("file:///android_asset/clinical-overview-author-info.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void anImageOpensMultimediaInListMode() {
        ClinicalOverviewActivity activity = open("Heart failure", "67-co-hf");
        // The first strip in the list belongs to Diagnosis and holds a single thumbnail.
        ImageScrollView strip = TestApp.find(Ui.list(activity, R.id.overview_recycler_view, 20000), ImageScrollView.class, null);
        ViewGroup images = strip.findViewById(R.id.horizontal_linear_layout);
        assertEquals(1, images.getChildCount());
        images.getChildAt(0).performClick();
        // Tapping the thumbnail starts MultiMediaActivity. Building that screen from the intent
        // shows position "1 / 1" and the figure caption.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MultiMediaActivity.class.getName(), intent.getComponent().getClassName());
        MultiMediaActivity media = build(MultiMediaActivity.class, intent);
        assertEquals("1 / 1", ((TextView) media.findViewById(R.id.list_count)).getText().toString());
        assertEquals("Figure 1 - Chest radiograph showing cardiomegaly", ((TextView) media.findViewById(R.id.description)).getText().toString());
        // The media screen asks for the annotated image by entitlement at full size
        // (thumbnail=false).
        assertTrue(server.requests().contains("GET service/content/imageByEntitlement/67-co-hf-35-im-0001-annotated?thumbnail=false"));
        media.findViewById(R.id.featured_item_image).performClick();
        Intent full = shadowOf(media).getNextStartedActivity();
        // Tapping the featured image starts one more activity. Its IMAGE_URL extra is the stub
        // server's media path with size=256.
        assertEquals(server.baseUrl() + "media/image/35-im-0001.png?size=256", full.getStringExtra("IMAGE_URL"));
    }

    @Test
    public void shareSaveAndPrintTheOverview() throws Exception {
        ClinicalOverviewActivity activity = open("Heart failure", "67-co-hf");
        assertTrue(shadowOf(activity).clickMenuItem(R.id.share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Share starts a chooser. The ACTION_SEND intent wrapped in its EXTRA_INTENT carries the
        // base URL plus "#!/content/" plus the eid.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(CookieUtils.getBaseUrl(activity) + "#!/content/67-co-hf", send.getStringExtra(Intent.EXTRA_TEXT));
        // Idling lets the usage report reach the server before usageEvents is read.
        TestApp.idle();
        assertTrue(server.usageEvents().toString().contains("EMAIL"));

        assertTrue(shadowOf(activity).clickMenuItem(R.id.save_content));
        TestApp.idle();
        // The saved-content POST body must name the CLINICAL_OVERVIEW type. The body itself is
        // passed as the failure message.
        assertTrue(server.lastBody("service/savedContents"), server.lastBody("service/savedContents").contains("CLINICAL_OVERVIEW"));
        assertTrue(TestApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
            .contains(activity.getString(R.string.nativeshare_savesuccessful_message)));
        assertTrue(server.usageEvents().toString().contains("ADD_TO_LIST"));
    }

    @Test
    public void aNurseSharesTheNursingLink() {
        // A nurse on path PATH-CH gets a link under "nursing/" rather than at the root of the base
        // URL.
        TestApp.signInNurse();
        TestApp.choosePath("PATH-CH");
        ClinicalOverviewActivity activity = open("Heart failure", "67-co-hf");
        assertTrue(shadowOf(activity).clickMenuItem(R.id.share));
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(CookieUtils.getBaseUrl(activity) + "nursing/#!/content/67-co-hf", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    @Config(shadows = {Ui.Printer.class, Ui.PrintableWebView.class})
    public void printLoadsThePrintFormAndReportsUsage() throws Exception {
        // The adapters list is static, so entries left by an earlier test would break the size
        // check below.
        Ui.Printer.reset();
        ClinicalOverviewActivity activity = open("Heart failure", "67-co-hf");
        assertTrue(shadowOf(activity).clickMenuItem(R.id.print));
        // The print WebView is a private field named webView on the activity's superclass, so it
        // is read by reflection. It should load the content URL with "?printContent" appended.
        java.lang.reflect.Field field = activity.getClass().getSuperclass().getDeclaredField("webView");
        field.setAccessible(true);
        WebView hidden = (WebView) field.get(activity);
        String printUrl = CookieUtils.getBaseUrl(activity) + "#!/content/67-co-hf?printContent";
        assertEquals(printUrl, shadowOf(hidden).getLastLoadedUrl());
        // Robolectric does not finish page loads itself, so onPageFinished is called directly.
        // Exactly one print adapter is handed over after it.
        shadowOf(hidden).getWebViewClient().onPageFinished(hidden, printUrl);
        assertEquals(1, Ui.Printer.adapters.size());
        // Finishing the adapter and idling sends the PRINT usage event.
        Ui.Printer.adapters.get(0).onFinish();
        TestApp.idle();
        assertTrue(server.usageEvents().toString().contains("PRINT"));
    }
}
