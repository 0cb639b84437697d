package com.valronor.cs.ck.views3;

import com.valronor.cs.ck.mvp.ProgressView;

/**
 * Basic toolbar.
 */
public interface ChromeScreen extends ProgressView {

    /**
     * Toolbar has explicit show and hide; the menu only has a toggle call.
     */
    void showToolbar();

    void hideToolbar();

    void setFullscreen(boolean isFullscreen);

    void toggleMenu();
}
