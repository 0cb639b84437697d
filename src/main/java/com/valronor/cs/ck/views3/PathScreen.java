package com.valronor.cs.ck.views3;

import com.valronor.cs.ck.mvp.ProgressView;
import com.valronor.cs.ck.data.auth.entities.PathChoice;

import java.util.List;

/**
 * A screen for paths.
 */
public interface PathScreen extends ProgressView {

    /**
     * The chosen path's name and whether a password change is due are passed together in one call.
     */
    void onPathChoiceSaved(String pathName, boolean changePassword);

    void showPaths(List<PathChoice> paths);

    void showPathChoiceProgress(boolean inProgress);

    void clearPaths();

    void openRegistration();

    void showLoginBlocked();
}
