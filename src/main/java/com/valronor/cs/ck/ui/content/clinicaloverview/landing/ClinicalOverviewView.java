package com.valronor.cs.ck.ui.content.clinicaloverview.landing;

import com.valronor.cs.ck.data.content.entities.clinicaloverview.ClinicalOverviewModel;
import com.valronor.cs.ck.ui.content.clinicaloverview.ClinicalOverviewBaseView;

/**
 * Called by ClinicalOverviewPresenterImpl, where setLoading(false) always comes before
 * showOverview or showError.
 */
interface ClinicalOverviewView extends ClinicalOverviewBaseView {
	void showOverview(ClinicalOverviewModel overviewModel);
	void showError();
	void setLoading(final boolean loading);
}
