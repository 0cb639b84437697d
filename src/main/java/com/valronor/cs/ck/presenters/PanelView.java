package com.valronor.cs.ck.presenters;

import com.valronor.cs.ck.mvp.MvpPresenter;
import com.valronor.cs.ck.mvp.ProgressView;

/**
 * Panels that need labels.
 */
public interface PanelView<T extends ProgressView> extends MvpPresenter<T> {

    /**
     * Sets both button labels at once; each pane's label and URL are set separately.
     */
    void showSplit(String leftButtonLabel, String rightButtonLabel);

    void showLeftPane(String label, String url);

    void showRightPane(String label, String url);

}
