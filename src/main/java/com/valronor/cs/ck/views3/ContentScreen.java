package com.valronor.cs.ck.views3;

import com.valronor.cs.ck.mvp.ProgressView;
import com.valronor.cs.ck.error.ErrorInfo;

import java.util.List;

/**
 * The login form: its errors, its fields and button, and the screens that a login result opens.
 */
public interface ContentScreen extends ProgressView {

    void showLoginError(ErrorInfo error);

    void setCredentialFieldsEnabled(boolean enabled);

    void onLoginSucceeded(boolean changePassword);

    /**
     * The allowed personas and the requested one arrive together in one call, so both are passed
     * at once.
     */
    void openPersonaUpdate(List<String> personas, String currentSelection);

    void openShibbolethRegistration();

    void showInstitutionalLoginBlocked();

    void setLoginButtonEnabled(boolean enabled);

}
