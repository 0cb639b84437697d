package com.valronor.cs.ck.presenters;

import com.valronor.cs.ck.mvp.MvpPresenter;
import com.valronor.cs.ck.mvp.ProgressView;

/**
 * Receives a position to operate on.
 */
public interface PositionView<T extends ProgressView> extends MvpPresenter<T> {

    /**
     * Position is a plain int; this interface enforces no lower or upper bound.
     */
    void setPosition(int position);

}
