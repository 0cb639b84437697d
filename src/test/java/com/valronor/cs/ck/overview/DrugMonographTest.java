/*
 * Checks how the app's Retrofit content API and its deserializers turn the stub server's drug
 * monograph documents into snippets, and how the search screen shows such a document as a topic
 * card. The two API tests call ContentApi directly and block on the first emission, so no screen
 * is involved. joined flattens each snippet list into one string, so the order, index, scroll id
 * and text of every snippet can be compared together. The search test builds SearchActivity for
 * "furosemide", then binds the topic model by hand, because its results list cannot lay rows out.
 */
package com.valronor.cs.ck.overview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.EpoxyControllerAdapter;
import com.airbnb.epoxy.EpoxyModel;
import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.SearchActivity;
import com.valronor.cs.ck.adapters.search.model.TopicModel;
import com.valronor.cs.ck.content.Ui;
import com.valronor.cs.ck.bus.RetrofitClient;
import com.valronor.cs.ck.data.content.ContentApi;
import com.valronor.cs.ck.data.content.entities.custom.CustomAuDrugMonograph;
import com.valronor.cs.ck.data.content.entities.custom.CustomDrugMonograph;
import com.valronor.cs.ck.data.search.entities.Snippet;
import com.valronor.cs.ck.testing.TestApp;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** The drug monograph document: GET service/content/ck/{eid} through the app's content API and its deserializers. */
@RunWith(RobolectricTestRunner.class)
public class DrugMonographTest {
    /**
     * Taken from TestApp in setUp; its requests() strings show which query parameters the API
     * calls sent.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.server();
        TestApp.signInPhysician();
    }

    /**
     * The API is created from the app's shared Retrofit instance, so it uses the same client, base
     * URL and converters as the app's own calls.
     */
    static ContentApi api() {
        return RetrofitClient.getInstance().getRetrofit().create(ContentApi.class);
    }

    /**
     * Each snippet becomes one line, "index scrollId | text". A wrong order, index or section then
     * shows up as a single string mismatch.
     */
    static String joined(List<Snippet> snippets) {
        StringBuilder out = new StringBuilder();
        for (Snippet s : snippets) out.append(s.getStringIndex()).append(' ').append(s.getScrollId()).append(" | ").append(s.getSnippet()).append('\n');
        return out.toString();
    }

    @Test
    public void topicDocumentGivesTheSnippets() {
        // The true argument becomes topicPage=true on the request, and toBlocking().first() waits
        // for the one parsed response.
        CustomDrugMonograph monograph = api().getTopic("6-dm-furosemide", true).toBlocking().first();
        assertTrue(server.requests().contains("GET service/content/ck/6-dm-furosemide?topicPage=true"));
        // List sections keep their items joined with <br> in the snippet text. The Classifications
        // entry ends with an empty item, so two <br> appear in a row.
        assertEquals("0 Monograph | Furosemide is a potent loop diuretic that inhibits sodium and chloride reabsorption in the loop of Henle.\n"
            + "1 Indications | Edema associated with heart failure<br>Edema of renal or hepatic origin<br>Hypertension<br>\n"
            + "2 Administration | May be given orally, intravenously or intramuscularly; give intravenous doses slowly.\n"
            + "3 MonitoringParameters | Serum electrolytes<br>Renal function<br>Blood pressure<br>Body weight<br>\n"
            + "4 Contraindications | Anuria<br>Severe hypokalemia<br>Hypersensitivity to furosemide<br>\n"
            + "5 Interactions | Aminoglycosides (ototoxicity)<br>Lithium (raised levels)<br>NSAIDs (reduced diuretic effect)<br>\n"
            + "6 AdverseReactions | Hypokalemia<br>Dehydration<br>Hyperuricemia<br>Ototoxicity at high doses<br>\n"
            + "7 Classifications | Loop diuretic<br><br>\n", joined(monograph.getSnippets("6-dm-furosemide")));
    }

    @Test
    public void auDocumentFormParsesItsOwnSections() {
        // The AU form has its own entity and call. Its snippet list begins at index 8
        // (Precautions), and AdverseReactions keeps index 6 with a single item.
        CustomAuDrugMonograph monograph = api().getAuTopic("6-dm-furosemide", true).toBlocking().first();
        String snippets = joined(monograph.getSnippets("6-dm-furosemide"));
        // Only the first, last and a few middle lines are fixed here, so the order of the other
        // sections is not checked.
        assertTrue(snippets.startsWith("8 Precautions | Correct hypovolemia before use in patients with renal impairment.\n"));
        assertTrue(snippets.contains("6 AdverseReactions | Hypokalemia\n"));
        assertTrue(snippets.contains("9 Dosage | Adults, edema: 20-40 mg once daily, adjusted to response.\n"));
        assertTrue(snippets.endsWith("11 Products | Tablets 20 mg, 40 mg; injection 10 mg/mL.\n"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void searchTopicCardShowsTheMonograph() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The search runs with no facets and fetches the topic document of the matching drug as
        // well as the results.
        Activity search = Robolectric.buildActivity(SearchActivity.class, SearchActivity.newIntentWithFacets(from, "furosemide", null)).setup().get();
        TestApp.idle();
        assertTrue(server.requests().contains("GET service/content/ck/6-dm-furosemide?topicPage=true"));
        // The results list has no layout manager (search screen), so the topic model is bound here as the list would.
        RecyclerView list = search.findViewById(R.id.searchResultsList);
        // Stays null when no TopicModel exists, which makes buildView below throw. When several
        // exist, the loop keeps the last one.
        EpoxyModel<View> topic = null;
        for (EpoxyModel<?> model : ((EpoxyControllerAdapter) list.getAdapter()).getCopyOfModels()) {
            if (model instanceof TopicModel) topic = (EpoxyModel<View>) model;
        }
        // A throwaway FrameLayout serves as the parent. buildView then bind do what the adapter
        // would do when the row scrolls in.
        View card = topic.buildView(new FrameLayout(search));
        topic.bind(card);
        String texts = TestApp.texts(card).toString();
        assertTrue(texts.contains("Furosemide") && texts.contains("Furosemide is a potent loop diuretic"));
    }
}
