/*
 * Callbacks the landing presenter uses to toggle loading and show either the loaded overview or an
 * error.
 */
package com.valronor.cs.ck.ui.content.clinicaloverview.landing;

import com.valronor.cs.ck.data.content.entities.clinicaloverview.ClinicalOverviewModel;

interface ClinicalOverviewView extends com.valronor.cs.ck.ui.content.clinicaloverview.ClinicalOverviewView {
	void showOverview(ClinicalOverviewModel overviewModel);
	void showError();
	void setLoading(final boolean loading);
}
