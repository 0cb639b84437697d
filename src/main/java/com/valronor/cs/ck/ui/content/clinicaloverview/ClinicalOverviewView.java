/*
 * View callbacks for the three outcomes of a save: success, conflict and failure.
 */
package com.valronor.cs.ck.ui.content.clinicaloverview;

import com.valronor.cs.ck.mvp.ProgressView;

public interface ClinicalOverviewView extends ProgressView {
    void showError();
    void onSaved();
    void showConflict();
}
