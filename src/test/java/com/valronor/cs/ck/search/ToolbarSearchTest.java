/*
 * Exercises the toolbar search of the app's screens against the stub server, for a signed-in
 * physician. Searches are first stored in the server's history through the search history API,
 * then a screen is opened and the search view's suggestion list is read row by row. Typing waits
 * out the suggestion delay and polls until an expected suggestion row appears. Submitting or
 * picking an entry is checked through the next intent the screen starts, so each test reads that
 * intent right after the action.
 */
package com.valronor.cs.ck.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.HomeActivity;
import com.valronor.cs.ck.activities.SearchActivity;
import com.valronor.cs.ck.activities.SearchHistoryActivity;
import com.valronor.cs.ck.bus.RetrofitClient;
import com.valronor.cs.ck.data.search.SearchHistoryApi;
import com.valronor.cs.ck.data.search.entities.FacetQueryData;
import com.valronor.cs.ck.data.search.entities.Search;
import com.valronor.cs.ck.testing.TestApp;

import stubs.server.StubServer;

/** The toolbar search: recent searches, suggestions after the debounce, submit and pick. */
@RunWith(RobolectricTestRunner.class)
public class ToolbarSearchTest {
    /**
     * Shared with the tests so they can check which request lines reached the stub.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.server();
        // Every test here needs a signed-in user, because the recent searches come from that
        // user's history.
        TestApp.signInPhysician();
    }

    /** Stores a search in the signed-in user's history as the results screen does. */
    static void remember(String term, String... facets) {
        Search search = new Search();
        search.setTerm(term);
        FacetQueryData data = new FacetQueryData();
        // The varargs are copied into a mutable list, so a call with no facets stores an empty
        // facet list rather than none.
        data.setFacetQuery(new ArrayList<>(Arrays.asList(facets)));
        search.setFacetQueryData(data);
        // Blocks until the post returns, so the stored search is visible before any screen asks
        // for the history.
        RetrofitClient.getInstance().getRetrofit().create(SearchHistoryApi.class).postSearchHistory(search).toBlocking().first();
    }

    /** The search screen as the home screen's search box opens it. */
    static SearchActivity openSearchFromHome() {
        HomeActivity home = HomeTest.home();
        // The home search box does not search by itself; clicking it starts the search screen, and
        // that intent is built here into a real activity.
        home.findViewById(R.id.search_src_text).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // Lets the history request made on creation finish so the suggestion list is filled before
        // the caller reads it.
        TestApp.idle();
        return search;
    }

    /** The search view's suggestion list. */
    static ListView suggestions(Activity activity) {
        // Searches inside the search view for the first list view, with no text to match.
        return TestApp.find(activity.findViewById(R.id.search_view), ListView.class, null);
    }

    /**
     * Builds each row fresh from the adapter with no view to reuse and returns the row texts in
     * adapter order; an empty adapter gives an empty list.
     */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            out.add(((TextView) row.findViewById(R.id.suggestion_text)).getText().toString());
        }
        return out;
    }

    static void type(Activity activity, String text, String suggestion) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.searchTextView)).setText(text);
        // the suggestions wait for 250 ms of quiet typing, then come from the server
        Thread.sleep(300);
        // Polls at most 100 times, about five more seconds, and returns even if the suggestion
        // never shows, leaving the caller's assertion to fail.
        for (int i = 0; i < 100 && !rows(suggestions(activity)).contains(suggestion); i++) {
            Thread.sleep(50);
            TestApp.idle();
        }
    }

    @Test
    public void emptyBoxShowsRecentSearchesTypingSuggestsAndSubmitOpensResults() throws Exception {
        // Eight searches are stored so the list must cut them to its limit of six.
        for (int i = 1; i <= 8; i++) {
            remember("query " + i);
        }
        SearchActivity search = openSearchFromHome();

        assertTrue(server.requests().contains("GET service/personalization/v2/searchHistory?limit=6&page=0"));
        assertEquals(View.VISIBLE, suggestions(search).getVisibility());
        // Newest first and cut at six: of queries 1 to 8, only 8 down to 3 remain.
        assertEquals(Arrays.asList("query 8", "query 7", "query 6", "query 5", "query 4", "query 3"), rows(suggestions(search)));

        type(search, "hea", "Heart Failure");
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET service/autosuggest") && r.contains("query=hea")));
        assertTrue(rows(suggestions(search)).contains("Heart Failure"));

        EditText box = search.findViewById(R.id.searchTextView);
        // The done action submits the typed text as it stands, not the highlighted suggestion.
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchActivity.class, HomeTest.classOf(results));
        assertEquals("hea", results.getStringExtra("SEARCH_QUERY"));
    }

    @Test
    public void pickingARecentSearchRunsItWithItsFilters() {
        // A recent search with a facet, so picking it must carry the facet into the results
        // intent.
        remember("asthma", "+contenttype:BK");
        SearchActivity search = openSearchFromHome();
        ListView list = suggestions(search);
        // Clicks the first row, which is the only stored search.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals("asthma", results.getStringExtra("SEARCH_QUERY"));
        assertEquals(Arrays.asList("+contenttype:BK"), results.getStringArrayListExtra("SEARCH_FACET_QUERY"));
    }

    @Test
    public void aSuggestionArrowPutsItInTheBoxWithoutSearching() throws Exception {
        SearchActivity search = openSearchFromHome();
        // The first row is taken to be this suggestion once it appears.
        type(search, "furo", "Furosemide");
        ListView list = suggestions(search);
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.arrow_icon).performClick();
        // The arrow puts the suggestion in the box followed by one space, ready for more typing.
        assertEquals("Furosemide ", ((EditText) search.findViewById(R.id.searchTextView)).getText().toString());
        // No activity started, so the arrow did not run a search.
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void closingAnUnusedSearchLeavesTheScreenButNotAfterAResult() {
        SearchActivity empty = openSearchFromHome();
        // With nothing typed and no result shown, back closes the whole search screen.
        empty.onBackPressed();
        assertTrue(empty.isFinishing());

        SearchActivity results = SearchResultsTest.results("asthma", null);
        // On a results screen, tapping the query text reopens the search view holding the current
        // query.
        results.findViewById(R.id.search_text).performClick();
        MaterialSearchView view = results.findViewById(R.id.search_view);
        assertTrue(view.isSearchOpen());
        assertEquals("asthma", ((EditText) results.findViewById(R.id.searchTextView)).getText().toString());
        // Here back only closes the search view and keeps the results screen.
        results.onBackPressed();
        assertFalse(view.isSearchOpen());
        assertFalse(results.isFinishing());
    }

    @Test
    public void theToolbarSearchItemOfAnotherScreenOpensTheSearchBox() {
        // The single stored search is the only row the opened box should list.
        remember("asthma");
        SearchHistoryActivity history = SearchHistoryTest.openFromDrawer();
        androidx.appcompat.widget.Toolbar toolbar = history.findViewById(R.id.toolbar);
        // Runs the toolbar's search item as a tap would; the idle after it lets the history load.
        toolbar.getMenu().performIdentifierAction(R.id.showSearch, 0);
        TestApp.idle();
        assertTrue(((MaterialSearchView) history.findViewById(R.id.search_view)).isSearchOpen());
        assertEquals(Arrays.asList("asthma"), rows(suggestions(history)));

        EditText box = history.findViewById(R.id.searchTextView);
        // Text typed over the box replaces the recent searches, and submitting it starts a results
        // screen for that text.
        box.setText("edema");
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Intent results = shadowOf(history).getNextStartedActivity();
        assertEquals(SearchActivity.class, HomeTest.classOf(results));
        assertEquals("edema", results.getStringExtra("SEARCH_QUERY"));
    }
}
