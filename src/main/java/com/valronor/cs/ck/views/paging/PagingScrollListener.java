package com.valronor.cs.ck.views.paging;

import androidx.recyclerview.widget.RecyclerView;

import com.valronor.cs.ck.util.RecyclerViewUtils;

/**
 * A scroll listener that will load pages once the user has reached the end of the list
 */
public abstract class PagingScrollListener extends RecyclerView.OnScrollListener {

    /**
     * A smaller total means the list was replaced, so paging restarts from startingPage. Loading
     * is forced back on only when the list is empty, so the next growth counts as a finished load;
     * otherwise loading keeps its value.
     */
    private int previousTotal = 0; // The total number of items in the dataset after the last load
    private boolean loading = true; // True if we are still waiting for the last set of data to load.
    private int startingPage = 0; // The starting page index
    private int currentPage = 0;

    int visibleItemCount;
    int totalItemCount;
    int firstVisibleItem;

    /**
     * Updates the paging state from the current scroll position.
     */
    public void updateState(int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Reset if the total count has shrunk (refresh)
        if (totalItemCount < previousTotal) {
            this.currentPage = this.startingPage;
            this.previousTotal = totalItemCount;
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }

        // If it's still loading, we check to see if the data set count has
        // changed, if so we conclude it has finished loading and update the current page
        // number and total item count.
        if (loading && (totalItemCount > previousTotal)) {
            loading = false;
            previousTotal = totalItemCount;
            currentPage++;
        }

        // If it's still loading, we check to see if the visible items already reach the end
        // of the list and more items are needed to fill the screen.
        if (loading && ((firstVisibleItem + visibleItemCount) >= totalItemCount)) {
            // This runs on every scroll event while loading with the end in view, so onLoadMore
            // can fire many times for one load.
            onLoadMore(true);
        }

        // loading more data
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + 5)) {
            // Fires within 5 items of the end, e.g. total 50, visible 10, first 35: 40 <= 40. The
            // subclass returns whether a load started; false keeps this firing on each scroll.
            loading = loadPage(currentPage + 1, totalItemCount);
        }
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);
        RecyclerView.LayoutManager mLayoutManager = view.getLayoutManager();

        visibleItemCount = view.getChildCount();
        totalItemCount = mLayoutManager.getItemCount();
        firstVisibleItem = RecyclerViewUtils.findFirstVisiblePosition(view);

        updateState(firstVisibleItem, visibleItemCount, totalItemCount);
    }

    /**
     * Loads the page given the page number and totalItemCount
     *
     * @return the new loading state
     */
    public abstract boolean loadPage(int page, int totalItemCount);

    /**
     * Called while loading when the visible items reach the end of the list.
     */
    public abstract void onLoadMore(boolean refresh);

}
