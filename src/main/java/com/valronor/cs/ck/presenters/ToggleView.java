package com.valronor.cs.ck.presenters;

import com.valronor.cs.ck.mvp.MvpPresenter;
import com.valronor.cs.ck.mvp.ProgressView;

/**
 * Pages through the search history
 */
public interface ToggleView<T extends ProgressView> extends MvpPresenter<T>{

    boolean loadNextPage(int loadedItemCount);

    /**
     * Sets how many items each page request asks for; later page loads use it.
     */
    void setPageSize(int maxHistoryItems);

}
