package com.valronor.cs.ck.presenters;

import com.valronor.cs.ck.mvp.MvpPresenter;
import com.valronor.cs.ck.mvp.ProgressView;

/**
 * Reconnects the current session, for example after a network change.
 */
public interface ResetView<T extends ProgressView> extends MvpPresenter<T> {
    /**
     * No arguments and no return value; the caller gets no result back.
     */
    void reconnect();
}
