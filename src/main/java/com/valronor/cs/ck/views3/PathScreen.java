package com.valronor.cs.ck.views3;

import com.valronor.cs.ck.mvp.ProgressView;
import com.valronor.cs.ck.data.auth.entities.PathChoice;

import java.util.List;

/**
 * A screen for paths.
 */
public interface PathScreen extends ProgressView {

    /**
     * Label and the all-paths-reviewed flag are passed together in one call.
     */
    void showPathStep(String pathStepLabel, boolean allPathsReviewed);

    void showPaths(List<PathChoice> paths);

    void setReviewed(boolean reviewed);

    void clearPaths();

    void showPathsLoading();

    void hidePathsLoading();
}
