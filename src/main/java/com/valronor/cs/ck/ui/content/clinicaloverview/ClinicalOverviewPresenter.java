/*
 * Presenter contract for saving content by EID and recording a share action of a given type.
 */
package com.valronor.cs.ck.ui.content.clinicaloverview;

import com.valronor.cs.ck.mvp.MvpPresenter;

public interface ClinicalOverviewPresenter<V extends ClinicalOverviewView> extends MvpPresenter<V> {
    void saveContent(String eid);
    void shareContent(String eid, String shareType);
}
