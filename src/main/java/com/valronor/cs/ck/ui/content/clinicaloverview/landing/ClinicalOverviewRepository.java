/*
 * Source of overview data that is subscribed to like an RxSubscription after setEid.
 */
package com.valronor.cs.ck.ui.content.clinicaloverview.landing;

import com.valronor.cs.ck.rxpresenter.RxSubscription;

public interface ClinicalOverviewRepository extends RxSubscription {
    void setEid(String eid);
}
