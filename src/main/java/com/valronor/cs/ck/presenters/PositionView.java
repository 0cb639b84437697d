package com.valronor.cs.ck.presenters;

import com.valronor.cs.ck.mvp.MvpPresenter;
import com.valronor.cs.ck.mvp.ProgressView;

/**
 * Loads the saved items, up to a maximum count.
 */
public interface PositionView<T extends ProgressView> extends MvpPresenter<T> {

    /**
     * The most items to show is a plain int; this interface enforces no lower or upper bound.
     */
    void loadSavedItems(int maxItems);

}
