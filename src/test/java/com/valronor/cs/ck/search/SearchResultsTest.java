/*
 * Robolectric tests of the search results screen. results and resultsScreen build SearchActivity
 * from the intent the toolbar search uses. The tests then read what it shows through the Epoxy
 * models behind its RecyclerView, click its rows and check the search requests the stub server
 * recorded. models, rowAt and results are also used by OpenResultTest. lastSearch reads the newest
 * search request, so each test clicks, idles, then reads it. setUp signs in a physician. One test
 * signs in a nurse instead, and another points RetrofitClient at an unreachable path and restores
 * it in finally.
 */
package com.valronor.cs.ck.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.EpoxyControllerAdapter;
import com.airbnb.epoxy.EpoxyModel;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.SearchActivity;
import com.valronor.cs.ck.adapters.search.model.BestbetsModel;
import com.valronor.cs.ck.adapters.search.model.DisambiguationModel;
import com.valronor.cs.ck.adapters.search.model.LanguageSelectorModelGenerated;
import com.valronor.cs.ck.adapters.search.model.PagerModel;
import com.valronor.cs.ck.adapters.search.model.RefinementsModel;
import com.valronor.cs.ck.adapters.search.model.SearchResultModel;
import com.valronor.cs.ck.adapters.search.model.TopicModel;
import com.valronor.cs.ck.bus.RetrofitClient;
import com.valronor.cs.ck.testing.TestApp;

import stubs.server.StubServer;

/** The search results screen for a query, its cards, pager, sort, filters and history. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultsTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.server();
        TestApp.signInPhysician();
    }

    /** The results screen as the toolbar search opens it for a query and its filters. */
    public static SearchActivity results(String query, ArrayList<String> facets) {
        return resultsScreen(query, facets).get();
    }

    /** The same screen, with the controller that can turn it. */
    static ActivityController<SearchActivity> resultsScreen(String query, ArrayList<String> facets) {
        // The controller is returned as well as the activity so a test can recreate the screen.
        TestApp.openTapGuard();
        ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class,
            SearchActivity.newIntentWithFacets(TestApp.context(), query, facets)).setup();
        TestApp.idle();
        return screen;
    }

    static RecyclerView list(SearchActivity activity) {
        return activity.findViewById(R.id.searchResultsList);
    }

    static List<EpoxyModel<?>> models(SearchActivity activity) {
        // getCopyOfModels returns a copy, so a list read before a click does not change; tests
        // read it again after idling.
        return ((EpoxyControllerAdapter) list(activity).getAdapter()).getCopyOfModels();
    }

    /**
     * Position of the first model of that type, or -1 when none is shown.
     */
    static int indexOf(SearchActivity activity, Class<?> type) {
        List<EpoxyModel<?>> models = models(activity);
        for (int i = 0; i < models.size(); i++) {
            if (type.isInstance(models.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /** The row of the first model of that type, scrolled into view. */
    static View row(SearchActivity activity, Class<?> type) {
        int position = indexOf(activity, type);
        assertTrue(type.getSimpleName() + " shown", position >= 0);
        return rowAt(activity, position);
    }

    /** The row at that position, scrolled into view. */
    static View rowAt(SearchActivity activity, int position) {
        RecyclerView list = list(activity);
        // Scrolling and a layout pass make the holder at that position exist; without them
        // findViewHolderForAdapterPosition can return null and itemView would throw.
        list.scrollToPosition(position);
        TestApp.layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static List<String> searches(StubServer server) {
        // Prefix match, so every results page, sort, filter and language search counts.
        return server.requests().stream().filter(r -> r.startsWith("GET ui/service/search")).collect(Collectors.toList());
    }

    static String lastSearch(StubServer server) {
        List<String> all = searches(server);
        // Throws when no search was made, since the index would be -1.
        return all.get(all.size() - 1);
    }

    @Test
    public void queryShowsResultsTopicAndLanguageTabsAndIsSavedToHistory() {
        SearchActivity activity = results("heart failure", null);

        List<String> searches = searches(server);
        // Two searches: the query itself, and the one against the GERMAN index that fills the
        // language tab.
        assertEquals(2, searches.size());
        // The space is URL-encoded as %20, and the first page starts at 0.
        assertTrue(searches.get(0).contains("query=heart%20failure") && searches.get(0).contains("start=0"));
        assertTrue(searches.get(1).contains("indexOverride=GERMAN"));
        // The query is posted to the search history as its term.
        assertTrue(server.lastBody("service/personalization/v2/searchHistory").contains("\"term\":\"heart failure\""));

        assertEquals("heart failure", ((TextView) activity.findViewById(R.id.search_text)).getText().toString());
        assertTrue(indexOf(activity, LanguageSelectorModelGenerated.class) >= 0);
        assertTrue(indexOf(activity, TopicModel.class) >= 0);
        // Nine result rows for this query, matching the "9 results" count label.
        assertEquals(9, models(activity).stream().filter(m -> m instanceof SearchResultModel).count());
        assertEquals("9 results", ((TextView) activity.findViewById(R.id.filters_results_count)).getText().toString());
    }

    @Test
    public void turningTheScreenKeepsOneDownloadReceiver() {
        ActivityController<SearchActivity> screen = resultsScreen("heart failure", null);
        // recreate destroys the screen and builds it anew; only one ACTION_DOWNLOAD_COMPLETE
        // receiver may remain registered afterwards.
        screen.recreate();
        TestApp.idle();
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
            .filter(r -> r.intentFilter.hasAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).count());
    }

    static void page(SearchActivity activity, int button) {
        // Clicks a button inside the pager row, then idles so the page's search runs.
        row(activity, PagerModel.class).findViewById(button).performClick();
        TestApp.idle();
    }

    @Test
    public void aBookFoundByItsTitleIsTitledByItsFirstSection() {
        // dr.adams reads the US edition, whose book cards show the section that was found
        TextView title = OpenResultTest.resultRow(results("asthma", null), "3-bk-peds-01").findViewById(R.id.txtItemTitle);
        // The row's title is the found section, "Diagnosis", not the book's title.
        assertEquals("Diagnosis", title.getText().toString());
    }

    @Test
    public void pagerLoadsTheNextPreviousAndFirstPage() {
        // a nurse is entitled to the most items: three pages of ten
        TestApp.signInNurse();
        // The query "e" returns enough items to fill the three pages.
        SearchActivity activity = results("e", null);
        assertTrue(indexOf(activity, PagerModel.class) >= 0);

        // Each step moves start by ten: next goes to 10, next to 20, previous back to 10 and first
        // to 0.
        page(activity, R.id.next_page);
        assertTrue(lastSearch(server).contains("start=10"));
        page(activity, R.id.next_page);
        assertTrue(lastSearch(server).contains("start=20"));
        page(activity, R.id.prev_page);
        assertTrue(lastSearch(server).contains("start=10"));
        page(activity, R.id.first_page_button);
        assertTrue(lastSearch(server).contains("start=0"));
        // paging is not a new search: only the first one went to the history
        assertEquals(1, server.requests().stream().filter(r -> r.equals("POST service/personalization/v2/searchHistory")).count());
    }

    @Test
    public void bestBetsShowForASourceTitleAndOpenTheSource() {
        SearchActivity activity = results("cardiology", null);
        // The best bet card for a source title.
        View bestbet = row(activity, BestbetsModel.class);
        bestbet.performClick();
        android.content.Intent open = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertTrue(open.getComponent().getClassName().endsWith("ContentPlayerActivity"));
        // The best bet opens the source in ContentPlayerActivity, with the source's eid in the
        // content URL.
        assertTrue(open.getStringExtra("EXTRA_CONTENT_URL").contains("3-hub-cardio"));
    }

    @Test
    public void didYouMeanRunsTheCorrectedSearch() {
        // A misspelled query, which yields a "did you mean" card.
        SearchActivity activity = results("asthmaa", null);
        View card = row(activity, DisambiguationModel.class);
        TextView suggestion = TestApp.find(card, TextView.class, "asthma");
        suggestion.performClick();
        TestApp.idle();
        // The trailing & makes "asthma" match only the whole parameter value, not the misspelled
        // "asthmaa".
        assertTrue(lastSearch(server).contains("query=asthma&"));
        assertEquals("asthma", ((TextView) activity.findViewById(R.id.search_text)).getText().toString());
        assertTrue(indexOf(activity, SearchResultModel.class) >= 0);
    }

    @Test
    public void sortByDateAndAFilterRunTheSearchAgain() {
        SearchActivity activity = results("heart failure", null);
        activity.findViewById(R.id.btnPubDateSort).performClick();
        TestApp.idle();
        // Sorting by date runs the search again with sortby=pubdate.
        assertTrue(lastSearch(server).contains("sortby=pubdate"));

        View filters = activity.findViewById(R.id.filters_recyclerview);
        TestApp.layout(filters);
        // Opening the content type group shows its values, and the second layout pass puts them on
        // screen.
        TestApp.find(filters, TextView.class, "contenttype").performClick();
        TestApp.layout(filters);
        TextView value = TestApp.find(filters, TextView.class, activity.getString(R.string.filter_content_type_books));
        ((View) value.getParent()).performClick();
        TestApp.idle();
        // The filter "+contenttype:BK" is sent URL-encoded, with + as %2B and : as %3A.
        assertTrue(lastSearch(server).contains("facetquery=%2Bcontenttype%3ABK"));
        // Filtered to books, two results remain.
        assertEquals(2, models(activity).stream().filter(m -> m instanceof SearchResultModel).count());
    }

    @Test
    public void aFailedSearchShowsTheErrorView() {
        RetrofitClient.getInstance().init(server.baseUrl() + "unreachable/");
        try {
            SearchActivity activity = results("heart failure", null);
            // A failed search shows the error view and hides the results list.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.error_view).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.searchResultsList).getVisibility());
        } finally {
            RetrofitClient.getInstance().init(server.baseUrl());
        }
    }

    @Test
    public void refinementsAndDisambiguationsRunTheirSearch() {
        SearchActivity activity = results("heart failure", null);
        // A refinement appends its word to the query, giving "heart failure treatment".
        TestApp.find(row(activity, RefinementsModel.class), TextView.class, "treatment").performClick();
        TestApp.idle();
        assertTrue(lastSearch(server).contains("query=heart%20failure%20treatment&"));

        SearchActivity abbreviation = results("chf", null);
        // The abbreviation's disambiguation card offers "heart failure", which replaces the query.
        TestApp.find(row(abbreviation, DisambiguationModel.class), TextView.class, "heart failure").performClick();
        TestApp.idle();
        assertTrue(lastSearch(server).contains("query=heart%20failure&"));
    }

    @Test
    public void aLanguageTabShowsThatLanguagesResults() {
        SearchActivity activity = results("herzinsuffizienz", null);
        // This German query has no results in the default index.
        assertEquals(0, models(activity).stream().filter(m -> m instanceof SearchResultModel).count());
        // The tab label carries the language's result count, "German (1)".
        TextView german = TestApp.find(row(activity, LanguageSelectorModelGenerated.class), TextView.class, "German (1)");
        german.performClick();
        TestApp.idle();
        // Clicking the tab reruns the search against the GERMAN index and shows its single result.
        assertTrue(lastSearch(server).contains("indexOverride=GERMAN"));
        List<EpoxyModel<?>> shown = models(activity);
        assertEquals(1, shown.stream().filter(m -> m instanceof SearchResultModel).count());
        assertEquals("3-bk-de-01", shown.stream().filter(m -> m instanceof SearchResultModel)
            .map(m -> ((SearchResultModel) m).getItem().getEid()).findFirst().get());
    }
}
