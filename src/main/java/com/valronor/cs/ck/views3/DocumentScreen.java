package com.valronor.cs.ck.views3;

import com.valronor.cs.ck.mvp.ProgressView;
import com.valronor.cs.ck.error.ErrorInfo;

import java.util.List;

/**
 * The splash screen's next steps: the screens that it opens and its start error.
 */
public interface DocumentScreen extends ProgressView {

    void showStartError(ErrorInfo info);

    void openRoleChoice(boolean editionChoiceShown);

    void openPathChoice();

    /**
     * Keep the edition flag first, the role flag second; swapped booleans compile silently.
     */
    void openLogin(boolean editionChoiceShown, boolean roleChoiceShown);

    /**
     * Both leading booleans share a type, so swapped arguments still compile.
     */
    void openLoginWithError(boolean editionChoiceShown, boolean roleChoiceShown, ErrorInfo info);

    void signInWithSavedCredential(boolean editionChoiceShown, boolean roleChoiceShown);

    void openHome();

    void openHomeOrPathChoice(boolean changePassword);

    void openPersonaUpdate(List<String> personas, String currentSelection);

    void openWhatsNew();

    void openEditionChoice();
}
