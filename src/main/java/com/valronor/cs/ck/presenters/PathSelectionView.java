/*
 * Presenter contract that binds to a ProgressView through MvpPresenter and takes a whole
 * PathChoice to submit.
 */
package com.valronor.cs.ck.presenters;

import com.valronor.cs.ck.mvp.MvpPresenter;
import com.valronor.cs.ck.mvp.ProgressView;
import com.valronor.cs.ck.data.auth.entities.PathChoice;

/**
 * Submits a chosen path.
 */
public interface PathSelectionView<T extends ProgressView> extends MvpPresenter<T> {

    void submitPathChoice(PathChoice choice);

}
