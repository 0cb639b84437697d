package com.valronor.cs.ck.views.paging;

/**
 * Callback invoked when a page is selected.
 */
public interface PageListener {

    /**
     * Callback method to be invoked when a page is selected
     *
     * @param pageIndex position of the page selected.
     */
    void onPageSelected(int pageIndex);
}
