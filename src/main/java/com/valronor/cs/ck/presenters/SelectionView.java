package com.valronor.cs.ck.presenters;

import com.valronor.cs.ck.mvp.MvpPresenter;
import com.valronor.cs.ck.mvp.ProgressView;

/**
 * Selectors need additional info.
 */
public interface SelectionView<T extends ProgressView> extends MvpPresenter<T> {

    /**
     * Header and selection go in one call, so both are set together.
     */
    void showChoice(String header, String selection);

}
