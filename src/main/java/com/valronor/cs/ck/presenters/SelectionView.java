package com.valronor.cs.ck.presenters;

import com.valronor.cs.ck.mvp.MvpPresenter;
import com.valronor.cs.ck.mvp.ProgressView;

/**
 * Sends a feedback comment.
 */
public interface SelectionView<T extends ProgressView> extends MvpPresenter<T> {

    /**
     * The comment and its category go in one call; a blank comment is not sent.
     */
    void sendFeedback(String comment, String category);

}
