package com.valronor.cs.ck.presenters;

import com.valronor.cs.ck.mvp.MvpPresenter;
import com.valronor.cs.ck.mvp.ProgressView;

/**
 * The splash screen's sign-in: a login with a saved credential, and whether the next start may
 * sign in automatically.
 */
public interface ComparisonView<T extends ProgressView> extends  MvpPresenter<T> {

    /**
     * Username and password are both Strings; keep the order, since swaps still compile.
     */
    void loginWithSavedCredential(String username, String password);

    void setAutoLoginEnabled(boolean autoLoginEnabled);

}
