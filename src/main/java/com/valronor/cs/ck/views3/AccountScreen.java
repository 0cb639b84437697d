package com.valronor.cs.ck.views3;

import com.valronor.cs.ck.mvp.ProgressView;

/**
 * Account Screen.
 */
public interface AccountScreen extends ProgressView {

    /**
     * Enabled state is set per option, named by String; the flag comes first.
     */
    void setOptionEnabled(boolean enabled, String option);

    void showProgress();

    void hideProgress();

    void showRetry();
}
