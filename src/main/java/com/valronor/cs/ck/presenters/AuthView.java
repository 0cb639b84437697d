package com.valronor.cs.ck.presenters;

import com.valronor.cs.ck.mvp.MvpPresenter;
import com.valronor.cs.ck.mvp.ProgressView;
import com.valronor.cs.ck.data.auth.requests.ShibbolethBody;

/**
 * Submits authentication and reports its errors.
 */
public interface AuthView<T extends ProgressView> extends MvpPresenter<T> {

    void submitAuth(ShibbolethBody body);

    /**
     * Username and password are both Strings; order matters since swapped arguments still compile.
     */
    void loginWithCredentials(String username, String password);
}
