package com.valronor.cs.ck.presenters;

import com.valronor.cs.ck.mvp.MvpPresenter;
import com.valronor.cs.ck.mvp.ProgressView;

/**
 * View that can show a toggled state
 */
public interface ToggleView<T extends ProgressView> extends MvpPresenter<T>{

    boolean isChecked(int position);

    /**
     * Takes no boolean, so this interface offers no call to uncheck a position.
     */
    void setChecked(int position);

}
