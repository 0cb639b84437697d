/*
 * Robolectric tests of the search history screen, opened as a user would through the home drawer.
 * Entries are stored with ToolbarSearchTest.remember, the screen requests them from the stub
 * server twenty at a time, and clicking a row starts SearchActivity with that entry's query and
 * filters. setUp signs in a physician. The failure test points RetrofitClient at an unreachable
 * path and restores the base URL in finally, so later tests reach the server again.
 */
package com.valronor.cs.ck.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.HomeActivity;
import com.valronor.cs.ck.activities.SearchActivity;
import com.valronor.cs.ck.activities.SearchHistoryActivity;
import com.valronor.cs.ck.testing.TestApp;

import stubs.server.StubServer;

/** The search history screen, its pages and running a search again. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.server();
        TestApp.signInPhysician();
    }

    /** The history screen as the drawer opens it. */
    static SearchHistoryActivity openFromDrawer() {
        HomeActivity home = HomeTest.home();
        Intent intent = DrawerTest.tap(home, R.id.navigation_drawer_items_list_linearLayout_search_history);
        // The cast holds because the drawer's history entry starts SearchHistoryActivity, as
        // DrawerTest checks.
        return (SearchHistoryActivity) DrawerTest.launch(intent);
    }

    static RecyclerView list(SearchHistoryActivity activity) {
        RecyclerView list = activity.findViewById(R.id.search_history_recycler_view);
        // Laying the list out creates its row views, so their holders can be looked up.
        TestApp.layout(list);
        return list;
    }

    @Test
    public void historyPagesByTwentyAndARowRunsItsSearchAgain() {
        // Twenty-five plain queries plus the one below make 26 stored entries.
        for (int i = 1; i <= 25; i++) {
            ToolbarSearchTest.remember("query " + i);
        }
        // Stored last, with a content type filter, so it is the newest entry.
        ToolbarSearchTest.remember("asthma", "+contenttype:BK");
        SearchHistoryActivity activity = openFromDrawer();

        // The first page is requested on opening, with limit 20 and page 0.
        assertTrue(server.requests().contains("GET service/personalization/v2/searchHistory?limit=20&page=0"));
        RecyclerView list = list(activity);
        assertEquals(20, list.getAdapter().getItemCount());

        // Scrolling to the last loaded row makes the screen request page 1; the 6 remaining
        // entries bring the list from 20 to 26.
        list.scrollToPosition(19);
        TestApp.layout(list);
        TestApp.idle();
        assertTrue(server.requests().contains("GET service/personalization/v2/searchHistory?limit=20&page=1"));
        assertEquals(26, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        TestApp.layout(list);
        // The newest entry, asthma, fills row 0.
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(TestApp.find(first, TextView.class, "asthma") != null);
        first.performClick();
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class, HomeTest.classOf(again));
        assertEquals("asthma", again.getStringExtra("SEARCH_QUERY"));
        // The filter is passed back exactly as it was stored.
        assertEquals(Arrays.asList("+contenttype:BK"), again.getStringArrayListExtra("SEARCH_FACET_QUERY"));
    }

    @Test
    public void noHistoryShowsTheEmptyText() {
        // No entries were stored, so the empty text shows and the list holds no rows.
        SearchHistoryActivity activity = openFromDrawer();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyView).getVisibility());
        assertEquals(0, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void aFailedLoadShowsTheErrorText() {
        HomeActivity home = HomeTest.home();
        // The intent is taken before the base URL changes, so home and its drawer load normally
        // and only the history screen's load fails.
        Intent intent = DrawerTest.tap(home, R.id.navigation_drawer_items_list_linearLayout_search_history);
        com.valronor.cs.ck.bus.RetrofitClient.getInstance().init(server.baseUrl() + "unreachable/");
        try {
            SearchHistoryActivity activity = (SearchHistoryActivity) DrawerTest.launch(intent);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.errorView).getVisibility());
        } finally {
            // Restored in finally so a failed assertion cannot leave later tests pointed at the
            // unreachable path.
            com.valronor.cs.ck.bus.RetrofitClient.getInstance().init(server.baseUrl());
        }
    }
}
