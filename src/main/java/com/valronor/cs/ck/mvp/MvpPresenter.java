/*
 * Presenter contract, typed by a view that must show progress.
 */
package com.valronor.cs.ck.mvp;

import androidx.annotation.NonNull;

public interface MvpPresenter<V extends ProgressView> {

    void start();

    void attachView(@NonNull V view);

    void detachView();
}
