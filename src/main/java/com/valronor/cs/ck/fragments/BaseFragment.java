/*
 * Base for MVP fragments that ties a presenter and an optional progress bar to the fragment
 * lifecycle. Subclasses assign presenter and unbinder. onResume then starts the presenter on every
 * resume while autoStart is true, and onDestroyView detaches the presenter before releasing the
 * view bindings. onDestroy hands the fragment to the app's leak watcher, and showProgress toggles
 * the progress bar only when the layout supplied one.
 */
package com.valronor.cs.ck.fragments;

import com.valronor.cs.ck.R;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.Unbinder;

import com.valronor.cs.ck.ClinicalKeyApp;
import com.valronor.cs.ck.mvp.MvpPresenter;
import com.valronor.cs.ck.mvp.ProgressView;

public abstract class BaseFragment<T extends MvpPresenter> extends com.trello.rxlifecycle.components.support.RxFragment implements ProgressView {

    protected T presenter;

    protected Unbinder unbinder;

    @BindView(R.id.progress_bar)
    @Nullable
    ProgressBar mProgressBar;

    /**
     * When false, onResume leaves calling presenter.start() to other code.
     */
    protected boolean autoStart = true;

    @Override
    public void onDestroy() {
        super.onDestroy();

        ClinicalKeyApp.getLeakWatcher(getActivity()).watch(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detach before unbinding. The binding classes throw IllegalStateException on a second unbind()
        // call, so this must run at most once per binding.
        if (presenter != null) {
            presenter.detachView();
        }

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null && autoStart) {
            presenter.start();
        }
    }

    @Override
    public void showProgress(final boolean show) {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

}
