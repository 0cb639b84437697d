/*
 * Shows the user's past searches in a divided, paged list and reopens a tapped search in
 * SearchActivity with its term and facet query. onCreateView binds the views and calls
 * setupRecyclerView, which builds the layout, the paging listener, the adapter and the presenter.
 * The SearchHistoryScreen methods then add rows or reveal the empty or error view. Each resume
 * empties the adapter.
 */
package com.valronor.cs.ck.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.SearchActivity;
import com.valronor.cs.ck.adapters.search.RecentSearchAdapter;
import com.valronor.cs.ck.data.search.entities.Search;
import com.valronor.cs.ck.presenters.ToggleView;
import com.valronor.cs.ck.views3.SearchHistoryScreen;
import com.valronor.cs.ck.presenter.SearchHistoryPresenter;
import com.valronor.cs.ck.util.RxSchedulerProvider;
import com.valronor.cs.ck.views.paging.PagingScrollListener;

import java.util.List;

/**
 * The search history screen implementation.
 */
public class SearchHistoryFragment extends BaseFragment<ToggleView> implements SearchHistoryScreen, RecentSearchAdapter.SearchClickListener {

    @BindView(R.id.search_history_recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.emptyView) TextView mEmptyView;
    @BindView(R.id.errorView) TextView mErrorView;

    /**
     * Collects rows through addSearches and is emptied on every resume, so each page the presenter
     * delivers is appended to what is already shown.
     */
    private RecentSearchAdapter adapter;

    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mRecyclerView.addOnScrollListener(new PagingScrollListener() {
            @Override
            public boolean loadPage(int page, int totalItemsCount) {
                // Passes the number of items already listed, so the presenter can tell where the
                // next page starts.
                return presenter.loadNextPage(totalItemsCount);
            }

            @Override
            public void onLoadMore(boolean hasMore) {}
        });
        adapter = new RecentSearchAdapter(getContext(), this);
        adapter.setFilterPrefix(getString(R.string.filters_filtered_by));
        mRecyclerView.setAdapter(adapter);

        // Attached before setPageSize so anything the presenter delivers reaches this screen.
        presenter = new SearchHistoryPresenter(new RxSchedulerProvider());
        presenter.attachView(this);
        // Pages are requested 20 searches at a time.
        presenter.setPageSize(20);
    }

    /**
     * Only makes the empty view visible; nothing in this class hides it again.
     */
    @Override public void showNoSearches() {
        mEmptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Hands the term and the stored facet query to SearchActivity, so the repeated search keeps
     * its filters.
     */
    @Override public void onSearchClicked(Search search) {
        startActivity(SearchActivity.newIntentWithFacets(getContext(), search.getTerm(), search.getFacetQueryData().getFacetQuery()));
    }

    @Override public void showSearches(List<Search> searches) {
        adapter.addSearches(searches);
    }

    @Override public void showHistoryError() {
        mErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_history, container, false);

        unbinder = ButterKnife.bind(this, view);
        setupRecyclerView();

        return view;
    }

    /**
     * The adapter is created in onCreateView, which the fragment lifecycle runs before onResume.
     * Clearing it first drops any rows shown before the screen was left.
     */
    @Override public void onResume() {
        adapter.clearSearches();
        super.onResume();
    }
}
