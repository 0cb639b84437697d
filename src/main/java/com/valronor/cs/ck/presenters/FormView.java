package com.valronor.cs.ck.presenters;

import com.valronor.cs.ck.mvp.MvpPresenter;
import com.valronor.cs.ck.mvp.ProgressView;

/**
 * Tell the forms what they need.
 */
public interface FormView<T extends ProgressView> extends MvpPresenter<T> {

    void showLabel(String label);

    void showHint(String hint);

    /**
     * Each error pairs a field with a code; both are plain Strings.
     */
    void showFieldError(String field, String code);

}
