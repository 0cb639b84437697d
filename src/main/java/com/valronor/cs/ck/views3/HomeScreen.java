package com.valronor.cs.ck.views3;

import com.valronor.cs.ck.mvp.ProgressView;

/**
 * What the feedback screen shows after a send is tried.
 */
public interface HomeScreen extends ProgressView {

    /**
     * Extends the core.mvp ProgressView, so it meets the presenters' type bound.
     */
    void showBlankCommentError();

    void showSendError();

    void showFeedbackSent();
}
