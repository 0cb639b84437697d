/*
 * Tests the clinical overview details screen, reached by tapping a row on the heart failure
 * landing screen that ClinicalOverviewTest's open and build helpers create. rowIntent finds a row
 * by its text, taps it and returns the intent, which details or a test's own controller turns into
 * the screen. The tests read the screen's list through Ui.list and TestApp.texts to check where it
 * scrolled, its section and references modes, the reference dialog, related documents and images.
 * clickSpan and rowStartingWith reach inline links inside a row's text, and topRow reads the first
 * visible row to show where the list landed.
 */
package com.valronor.cs.ck.overview;

import static com.valronor.cs.ck.overview.ClinicalOverviewTest.build;
import static com.valronor.cs.ck.overview.ClinicalOverviewTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.MultiMediaActivity;
import com.valronor.cs.ck.content.Ui;
import com.valronor.cs.ck.testing.TestApp;
import com.valronor.cs.ck.ui.content.clinicaloverview.ImageScrollView;
import com.valronor.cs.ck.ui.content.clinicaloverview.details.ClinicalOverviewDetailsActivity;
import com.valronor.cs.ck.ui.content.clinicaloverview.landing.ClinicalOverviewActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/** The details screen, opened from a row of the landing screen. */
@RunWith(RobolectricTestRunner.class)
public class ClinicalOverviewDetailsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
        // Every test opens screens as a signed-in physician, so this sign-in runs before any
        // helper below.
        TestApp.signInPhysician();
    }

    /** Taps the landing row with the text and builds the details screen from the intent it sends. */
    static ClinicalOverviewDetailsActivity details(String row) {
        return build(ClinicalOverviewDetailsActivity.class, rowIntent(row));
    }

    static Intent rowIntent(String row) {
        ClinicalOverviewActivity landing = open("Heart failure", "67-co-hf");
        // The list is laid out 20000 tall, so rows far down are bound and can be found by text.
        TextView view = TestApp.find(Ui.list(landing, R.id.overview_recycler_view, 20000), TextView.class, row);
        assertNotNull(row, view);
        view.performClick();
        // The landing screen starts the details screen itself, so the intent comes from its
        // started-activity queue and is checked to name the details class.
        Intent intent = shadowOf(landing).getNextStartedActivity();
        assertEquals(ClinicalOverviewDetailsActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void clickSpan(TextView view) {
        ClickableSpan[] spans = ((Spanned) view.getText()).getSpans(0, view.getText().length(), ClickableSpan.class);
        // Exactly one clickable span is expected, so a row with no link, or with several, fails
        // here instead of tapping the wrong one.
        assertEquals(1, spans.length);
        spans[0].onClick(view);
    }

    static TextView rowStartingWith(View root, String start) {
        for (String text : TestApp.texts(root)) {
            // Returns the first text with the prefix, found again by its full text; a miss fails
            // with every text listed.
            if (text.startsWith(start)) return TestApp.find(root, TextView.class, text);
        }
        throw new AssertionError("no row " + start + " in " + TestApp.texts(root));
    }

    /** The first row shown: laid out short before the window's own layout, so it is where the list scrolled. */
    static String topRow(ClinicalOverviewDetailsActivity activity) {
        // The short height of 10, against 20000 elsewhere, binds only rows at the scroll position,
        // so the first visible row is where the screen placed the list.
        RecyclerView list = Ui.list(activity, R.id.details_recycler_view, 10);
        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        return TestApp.texts(rows.findViewByPosition(rows.findFirstVisibleItemPosition())).get(0);
    }

    @Test
    public void sectionEntriesWithBulletsScrolledToTheSubsection() {
        // Only create has run, so topRow sees the scroll set up before start, resume and the
        // window's own layout.
        org.robolectric.android.controller.ActivityController<ClinicalOverviewDetailsActivity> controller =
            org.robolectric.Robolectric.buildActivity(ClinicalOverviewDetailsActivity.class, rowIntent("Investigations")).create();
        ClinicalOverviewDetailsActivity activity = controller.get();
        // Investigations is a subsection of Diagnosis, so the list opens on that heading rather
        // than at the top of the section.
        assertEquals("Investigations", topRow(activity));
        // Treatment has its own image row above its subsections.
        assertEquals("Rehabilitation", topRow(org.robolectric.Robolectric.buildActivity(
            ClinicalOverviewDetailsActivity.class, rowIntent("Rehabilitation")).create().get()));
        // The remaining lifecycle steps run afterwards so that the action bar title can be
        // checked.
        controller.start().postCreate(null).resume().visible();
        assertEquals("Diagnosis", activity.getSupportActionBar().getTitle());

        ((RecyclerView) activity.findViewById(R.id.details_recycler_view)).scrollToPosition(0);
        // After the scroll back to the top, the tall layout binds every row: subsection headings
        // are plain, and entries start with a space and a bullet.
        List<String> rows = TestApp.texts(Ui.list(activity, R.id.details_recycler_view, 20000));
        assertEquals(List.of("History and examination", " \u2022 Ask about orthopnea and paroxysmal nocturnal dyspnea.",
            " \u2022 Look for raised jugular venous pressure, crackles and peripheral edema.", " \u2022 See also",
            "Investigations", " \u2022 Measure natriuretic peptides."), rows.subList(0, 6));
        // The trailing space in the prefix shows this entry goes on past its sentence; its single
        // clickable span is the reference link another test taps.
        assertTrue(rows.get(6).startsWith(" \u2022 Obtain an echocardiogram to assess ejection fraction. "));
    }

    @Test
    public void referencesModeListsTheReferences() {
        ClinicalOverviewDetailsActivity activity = details("References");
        // References mode replaces the section title with the references string.
        assertEquals(activity.getString(R.string.clinical_overviews_references), activity.getSupportActionBar().getTitle());
        RecyclerView list = Ui.list(activity, R.id.details_recycler_view, 20000);
        // Each reference row shows its number and citation, then a View in article button.
        assertEquals(List.of("1: Osei K, Petrov D. Diuretic dosing strategies in acute heart failure. Cardiology Review. 2025;18(7):1021-1030.",
            activity.getString(R.string.view_in_article)), TestApp.texts(list).subList(0, 2));

        // "View in article" goes to the entry that cites it.
        list.findViewById(R.id.btn_view_in_article).performClick();
        // The button for reference 1 moves the screen to Diagnosis, scrolled to the entry that
        // cites it.
        assertEquals("Diagnosis", activity.getSupportActionBar().getTitle());
        assertTrue(topRow(activity).startsWith(" \u2022 Obtain an echocardiogram"));

        // The second reference is cited in Treatment, below its own image row.
        activity = details("References");
        // Child 1 of the freshly laid-out list is the second reference's row.
        Ui.list(activity, R.id.details_recycler_view, 20000).getChildAt(1).findViewById(R.id.btn_view_in_article).performClick();
        assertEquals("Treatment", activity.getSupportActionBar().getTitle());
        assertTrue(topRow(activity).startsWith(" \u2022 Offer exercise-based cardiac rehabilitation"));
    }

    @Test
    public void crossReferenceOpensPubmedInACustomTab() {
        ClinicalOverviewDetailsActivity activity = details("References");
        RecyclerView list = Ui.list(activity, R.id.details_recycler_view, 20000);
        list.findViewById(R.id.btn_cross_reference).performClick();
        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://www.ncbi.nlm.nih.gov/pubmed/90000001", tab.getDataString());
        // The custom tabs session extra marks this intent as one that opens the PubMed link in a
        // Custom Tab.
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
    }

    @Test
    public void aReferenceOpensItsDialogAndThenTheReferencesPage() {
        ClinicalOverviewDetailsActivity activity = details("Investigations");
        RecyclerView list = Ui.list(activity, R.id.details_recycler_view, 20000);
        clickSpan(rowStartingWith(list, " \u2022 Obtain an echocardiogram"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView dialogList = TestApp.find(dialog.getWindow().getDecorView(), RecyclerView.class, null);
        // The dialog's list is measured and laid out by hand at 1000 by 2000, so its rows are
        // bound before texts reads them.
        dialogList.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        dialogList.layout(0, 0, 1000, 2000);
        List<String> rows = TestApp.texts(dialogList);
        assertTrue(rows.toString(), rows.get(0).startsWith("1: Osei K"));
        // Inside the dialog, the second row offers view in references rather than view in article.
        assertEquals(activity.getString(R.string.clinical_overviews_view_in_references), rows.get(1));

        // The dialog's button shares the article button's id, but it switches the screen into
        // references mode starting at reference 1.
        dialogList.findViewById(R.id.btn_view_in_article).performClick();
        assertEquals(activity.getString(R.string.clinical_overviews_references), activity.getSupportActionBar().getTitle());
        assertTrue(TestApp.texts(Ui.list(activity, R.id.details_recycler_view, 20000)).get(0).startsWith("1: Osei K"));
    }

    @Test
    public void relatedDocumentOpensItsLandingScreen() {
        ClinicalOverviewDetailsActivity activity = details("Pharmacologic therapy");
        RecyclerView list = Ui.list(activity, R.id.details_recycler_view, 20000);
        // The See also entry under Pharmacologic therapy links to another overview, and its intent
        // carries that document's eid extra.
        clickSpan(rowStartingWith(list, " \u2022 See also"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClinicalOverviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("67-s2.0-co-asthma", intent.getStringExtra("EXTRA_CLINICAL_OVERVIEW_EID"));
        // Building the landing screen from that intent shows the eid loads a real document: the
        // Asthma title and a visible list.
        ClinicalOverviewActivity landing = build(ClinicalOverviewActivity.class, intent);
        assertEquals("Asthma", ((TextView) landing.findViewById(R.id.overview_title)).getText().toString());
        assertEquals(View.VISIBLE, landing.findViewById(R.id.overview_recycler_view).getVisibility());
    }

    @Test
    public void anImageOpensMultimediaInListMode() {
        ClinicalOverviewDetailsActivity activity = details("History and examination");
        RecyclerView list = Ui.list(activity, R.id.details_recycler_view, 20000);
        ImageScrollView strip = TestApp.find(list, ImageScrollView.class, null);
        ((android.view.ViewGroup) strip.findViewById(R.id.horizontal_linear_layout)).getChildAt(0).performClick();
        // Tapping the strip's first image starts the multimedia screen with the document eid, the
        // section title and start index 0.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MultiMediaActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("67-co-hf", intent.getStringExtra("IMAGE_LIST_EID"));
        assertEquals("Diagnosis", intent.getStringExtra("IMAGE_LIST_TITLE"));
        assertEquals(0, intent.getIntExtra("IMAGE_LIST_START_INDEX", -1));
    }
}
