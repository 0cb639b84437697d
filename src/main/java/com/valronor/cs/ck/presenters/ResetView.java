package com.valronor.cs.ck.presenters;

import com.valronor.cs.ck.mvp.MvpPresenter;
import com.valronor.cs.ck.mvp.ProgressView;

/**
 * Views that can be reset.
 */
public interface ResetView<T extends ProgressView> extends MvpPresenter<T> {
    /**
     * No arguments and no return value; the caller gets no result back.
     */
    void reset();
}
