package com.valronor.cs.ck.views3;

import com.valronor.cs.ck.mvp.ProgressView;

import java.util.ArrayList;

/**
 * Generic list Screen.
 */
public interface ListScreen<T> extends ProgressView {

    /**
     * Requires ArrayList, not List, so other List types must be converted first.
     */
    void showList(ArrayList<T> items);

    void showEmptyView();

    boolean isLoaded();

}
