/*
 * Checks the topic card at the top of search results, whose content is fetched in a different way
 * depending on the kind of source found: a clinical overview, a book's content HTML, a drug
 * monograph or a procedure citation. Each test signs in, runs a results screen for a query the
 * stub server knows, then inspects the request lines the stub recorded and the card's views. Taps
 * on the card are checked through the next intent the results screen starts. A nurse without a
 * topic gets a definition row instead, which opens the definition screen.
 */
package com.valronor.cs.ck.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.ContentPlayerActivity;
import com.valronor.cs.ck.activities.DefinitionActivity;
import com.valronor.cs.ck.activities.SearchActivity;
import com.valronor.cs.ck.adapters.search.model.NursingDefinitionModel;
import com.valronor.cs.ck.adapters.search.model.TopicModel;
import com.valronor.cs.ck.session.SharedPrefsSettings;
import com.valronor.cs.ck.testing.TestApp;
import com.valronor.cs.ck.ui.content.clinicaloverview.details.ClinicalOverviewDetailsActivity;
import com.valronor.cs.ck.ui.content.clinicaloverview.landing.ClinicalOverviewActivity;

import stubs.server.StubServer;

/** The topic card of the results by the first generalist's source type, and the definition. */
@RunWith(RobolectricTestRunner.class)
public class TopicCardTest {
    private StubServer server;

    @Before
    public void setUp() {
        // Sign-in stays in each test, since the nurse test needs a different user than the others.
        server = TestApp.server();
    }

    /**
     * Idles first so the click's queued work runs before the started intent is read; returns null
     * when nothing was started.
     */
    static Intent next(SearchActivity activity) {
        TestApp.idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void clinicalOverviewTopicShowsItsSectionsAndOpensTheOverview() {
        TestApp.signInPhysician();
        SearchActivity activity = SearchResultsTest.results("heart failure", null);
        // Pins the exact count of overview requests sharing this prefix, so an extra or missing
        // fetch fails the test.
        assertEquals(3, server.requests().stream().filter(r -> r.startsWith("GET ui/service/clinical_overviews/json/67-co-hf")).count());
        View card = SearchResultsTest.row(activity, TopicModel.class);
        assertEquals("Heart Failure", ((TextView) card.findViewById(R.id.topic_title)).getText().toString());

        ((View) TestApp.find(card, TextView.class, "Diagnosis").getParent().getParent()).performClick();
        Intent section = next(activity);
        assertEquals(ClinicalOverviewDetailsActivity.class, HomeTest.classOf(section));

        card.findViewById(R.id.view_full_topic).performClick();
        Intent overview = next(activity);
        assertEquals(ClinicalOverviewActivity.class, HomeTest.classOf(overview));
    }

    @Test
    public void bookTopicComesFromTheContentHtmlAndASnippetOpensItsSection() {
        TestApp.signInPhysician();
        SearchActivity activity = SearchResultsTest.results("atrial fibrillation", null);
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET ui/service/content/html")));
        View card = SearchResultsTest.row(activity, TopicModel.class);
        View snippet = card.findViewById(R.id.horizontal_linear_layout);
        ((android.view.ViewGroup) snippet).getChildAt(0).performClick();
        Intent open = next(activity);
        assertEquals(ContentPlayerActivity.class, HomeTest.classOf(open));
        assertTrue(open.getStringExtra("EXTRA_CONTENT_URL").contains("3-bk-cardio-02?scrollTo="));

        // The topic button opens the same content with no scrollTo, so the URL ends with the
        // content id.
        card.findViewById(R.id.fab_view_topic).performClick();
        Intent whole = next(activity);
        assertEquals(ContentPlayerActivity.class, HomeTest.classOf(whole));
        assertTrue(whole.getStringExtra("EXTRA_CONTENT_URL").endsWith("3-bk-cardio-02"));
    }

    @Test
    public void drugAndProcedureTopicsComeFromTheMonographAndTheCitation() {
        TestApp.signInPhysician();
        SearchActivity drug = SearchResultsTest.results("furosemide", null);
        // A drug topic is built from the monograph request; only the card's presence is checked.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET service/content/ck/6-dm-furosemide")));
        assertTrue(SearchResultsTest.indexOf(drug, TopicModel.class) >= 0);

        SearchActivity procedure = SearchResultsTest.results("lumbar puncture", null);
        // A procedure topic is built from a citations post, and the card shows the citation's
        // text.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST service/citations")));
        View card = SearchResultsTest.row(procedure, TopicModel.class);
        assertNotNull(TestApp.find(card, TextView.class, "Indications, contraindications and technique for diagnostic lumbar puncture in adults."));
    }

    @Test
    public void nursingSearchWithoutTopicShowsTheDefinitionWhichOpensDefinitionScreen() {
        // Signs in a nurse and stores the remember-me setting from that sign-in's path-choice
        // answer.
        new SharedPrefsSettings(TestApp.context()).setRememberMe(TestApp.signInNurse().shouldPromptForPathChoice());
        SearchActivity activity = SearchResultsTest.results("edema", null);
        assertTrue(server.requests().contains("GET service/dictionary?query=edema"));
        // Minus one means no topic card in the results, so the definition row stands in for it.
        assertEquals(-1, SearchResultsTest.indexOf(activity, TopicModel.class));

        SearchResultsTest.row(activity, NursingDefinitionModel.class).performClick();
        Intent open = next(activity);
        assertEquals(DefinitionActivity.class, HomeTest.classOf(open));
        DefinitionActivity definition = Robolectric.buildActivity(DefinitionActivity.class, open).setup().get();
        TestApp.idle();
        assertNotNull(TestApp.find(definition.getWindow().getDecorView(), TextView.class, "Swelling caused by excess fluid trapped in the body's tissues."));
        // The definition screen shows the dictionary text and stays open after loading.
        assertFalse(definition.isFinishing());
    }
}
