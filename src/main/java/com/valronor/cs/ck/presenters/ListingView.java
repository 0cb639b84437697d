package com.valronor.cs.ck.presenters;

import com.valronor.cs.ck.mvp.MvpPresenter;
import com.valronor.cs.ck.mvp.ProgressView;

/**
 * Lists typically have a range of rows shown
 */
public interface ListingView<T extends ProgressView> extends MvpPresenter<T> {

    /**
     * T is bound to the core.mvp ProgressView, not the views.mvp interface of that name.
     */
    void showRange(String start, String end);

}
