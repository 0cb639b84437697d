package com.valronor.cs.ck.views3;

import com.valronor.cs.ck.mvp.ProgressView;

/**
 * The multimedia screen: the media it shows, its loading wheel and error, and the result of a save.
 */
public interface ProfileScreen extends ProgressView {

    /**
     * Accepts any Object; type checks are left to each implementation.
     */
    void showMedia(Object media);

    void onSaveFailed();

    void onSaveSucceeded();

    void onAlreadySaved();

    void showMediaError();

    void showMediaLoading(boolean loading);

}
