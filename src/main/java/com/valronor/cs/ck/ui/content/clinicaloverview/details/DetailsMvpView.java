/*
 * View contract for the details screen; it adds nothing to ClinicalOverviewView.
 */
package com.valronor.cs.ck.ui.content.clinicaloverview.details;

import com.valronor.cs.ck.ui.content.clinicaloverview.ClinicalOverviewView;

public interface DetailsMvpView extends ClinicalOverviewView {
}
