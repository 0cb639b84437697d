/*
 * Runs a search from an incoming intent and shows the results in a fragment. handleIntent takes
 * the term either from the "query" extra of the gms SEARCH_ACTION or from the "SEARCH_QUERY" extra
 * with its optional facet list. It wraps the term in a Search with FacetQueryData and hands it to
 * performSearch, which shows the term and swaps in a new SearchResultFragment. searchQuery and
 * searchStarted are shared by the other handlers: searchStarted decides whether a refresh goes
 * back or closes the screen, and searchQuery decides whether suggestions load or the search view
 * is prefilled. onResume re-reads the fragment so back handling sees the current one.
 */
package com.valronor.cs.ck.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import butterknife.BindView;
import butterknife.OnClick;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.analytics.AnalyticsTracker;
import com.valronor.cs.ck.data.search.entities.FacetQueryData;
import com.valronor.cs.ck.data.search.entities.Search;
import com.valronor.cs.ck.fragments.SearchResultFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.search_text)
    protected TextView mSearchText;

    private String searchQuery;
    private SearchResultFragment searchResultFragment;
    private boolean searchStarted;

    private void handleIntent(Intent intent) {
        String query;
        // Stays null on the voice-action path, so those searches carry no facets.
        ArrayList<String> facetQuery = null;

        if ("com.google.android.gms.actions.SEARCH_ACTION".equals(intent.getAction())) {
            // OK Google search
            query = intent.getStringExtra("query");
            AnalyticsTracker.trackEventByResource(R.string.ga_category_search_request, R.string.ga_action_ok_google_search, query);
        } else {
            // Regular search request
            query = intent.getStringExtra("SEARCH_QUERY");
            facetQuery = intent.getStringArrayListExtra("SEARCH_FACET_QUERY");
        }

        // Only a missing extra gives null here and opens the search view instead; an empty string
        // still runs a search.
        if (query != null) {
            searchQuery = query;
            mSearchText.setText(searchQuery);

            Search search = new Search();
            search.setTerm(searchQuery);

            FacetQueryData facetQueryData = new FacetQueryData();
            facetQueryData.setFacetQuery(facetQuery);
            search.setFacetQueryData(facetQueryData);

            performSearch(search);
        } else {
            mSearchView.showSearch(false);
        }

    }

    public static Intent newIntent(Context context) {
        return new Intent(context, SearchActivity.class);
    }

    /**
     * The list is cast to ArrayList, so callers must pass an ArrayList or null; any other List
     * type throws ClassCastException at the cast.
     */
    public static Intent newIntentWithFacets(Context context, String query, List<String> facetQuery) {
        Intent intent = newIntent(context);
        intent.putExtra("SEARCH_QUERY", query);
        intent.putStringArrayListExtra("SEARCH_FACET_QUERY", (ArrayList<String>) facetQuery);
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.ga_screen_search);
    }

    @Override
    protected int getAnalyticsScreenRes() {
        return R.string.ga_screen_search;
    }

    @Override
    protected void onBeforeRefresh() {
        // searchStarted is set only by performSearch, so a screen opened without a query simply
        // finishes on refresh.
        if (searchStarted) { // Go back to previous screen
            super.onBeforeRefresh();
        } else { // No search was run yet, close the screen
            finish();
        }
    }

    @Override
    protected boolean shouldShowSearch() {
        return false;
    }

    @Override
    protected void loadSuggestions() {
        // With no term yet, the inherited suggestions load; otherwise the search view is filled
        // with the current term without submitting it.
        if (TextUtils.isEmpty(searchQuery)) {
            super.loadSuggestions();
        } else {
            mSearchView.setQuery(searchQuery, false);
        }
    }

    /**
     * Each call replaces whatever fragment is in the container, so a new query discards the
     * previous results rather than stacking them.
     */
    private void performSearch(Search search) {
        searchStarted = true;
        searchQuery = search.getTerm();
        mSearchText.setText(searchQuery);
        mSearchView.closeSearch();
        searchResultFragment = SearchResultFragment.newInstance(searchQuery, (ArrayList<String>) search.getFacetQueryData().getFacetQuery());
        // commit() is asynchronous, so the fragment is not attached yet when this method returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.search_result_fragment_container, searchResultFragment).commit();
    }

    @OnClick(R.id.search_text)
    public void onSearchTextClick() {
        suggestionsLoaded = true;
        mSearchView.showSearch(false);
        mSearchView.setQuery(searchQuery, false);
    }

    /**
     * Changes only the stored term and its label; no new search runs until performSearch is
     * called.
     */
    public void setSearchQuery(String query) {
        searchQuery = query;
        mSearchText.setText(query);
    }

    @Override
    public void onBackPressed() {
        // Back is passed on only when there is no result fragment or its presenter is not ready;
        // otherwise this method does nothing.
        if (searchResultFragment == null || !searchResultFragment.isPresenterReady()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        // This is a static, process-wide AppCompat flag, not a setting for this activity alone.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent is not called, so getIntent() keeps returning the first intent; the new one is
        // handled directly.
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up finishes straight away and does not go through the presenter check in
                // onBackPressed.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        // Restores the reference after the activity is recreated, since otherwise only
        // performSearch assigns it.
        super.onResume();
        // Find the fragment
        searchResultFragment = (SearchResultFragment) getSupportFragmentManager().findFragmentById(R.id.search_result_fragment_container);
    }

}
