package com.valronor.cs.ck.presenters;

import com.valronor.cs.ck.mvp.MvpPresenter;
import com.valronor.cs.ck.mvp.ProgressView;

/**
 * Asks for autocomplete suggestions for a typed query
 */
public interface ListingView<T extends ProgressView> extends MvpPresenter<T> {

    /**
     * T is bound to the core.mvp ProgressView, not the views.mvp interface of that name.
     */
    void loadAutoComplete(String query, String locale);

}
