package com.valronor.cs.ck.ui.content.clinicaloverview.landing;

import com.valronor.cs.ck.ui.content.clinicaloverview.ClinicalOverviewBasePresenter;

public interface ClinicalOverviewPresenter extends ClinicalOverviewBasePresenter<ClinicalOverviewView> {
    /**
     * Starts a load for eid; the results arrive through ClinicalOverviewView.
     */
    void loadOverview(final String eid);
}
