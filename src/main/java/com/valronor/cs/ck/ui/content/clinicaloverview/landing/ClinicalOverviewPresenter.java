/*
 * Landing-screen presenter contract: adds a request to load the overview for one eid.
 */
package com.valronor.cs.ck.ui.content.clinicaloverview.landing;

public interface ClinicalOverviewPresenter extends com.valronor.cs.ck.ui.content.clinicaloverview.ClinicalOverviewPresenter<ClinicalOverviewView> {
    void loadOverview(final String eid);
}
