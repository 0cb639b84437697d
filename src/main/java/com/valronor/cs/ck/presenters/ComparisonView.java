package com.valronor.cs.ck.presenters;

import com.valronor.cs.ck.mvp.MvpPresenter;
import com.valronor.cs.ck.mvp.ProgressView;

/**
 * Shows two values side by side.
 */
public interface ComparisonView<T extends ProgressView> extends  MvpPresenter<T> {

    /**
     * Left and right are both Strings; keep the order, since swaps still compile.
     */
    void showComparison(String left, String right);

    void setHighlighted(boolean highlighted);

}
