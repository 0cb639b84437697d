package com.valronor.cs.ck.views3;

import com.valronor.cs.ck.mvp.ProgressView;

/**
 * Home screen.
 */
public interface HomeScreen extends ProgressView {

    /**
     * Extends the core.mvp ProgressView, so it meets the presenters' type bound.
     */
    void showHome();

    void showSearch();

    void showLibrary();
}
