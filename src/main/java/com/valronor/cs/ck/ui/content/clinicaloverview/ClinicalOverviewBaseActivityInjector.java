package com.valronor.cs.ck.ui.content.clinicaloverview;

import com.valronor.cs.ck.session.AppSettings;

import e.a;

public final class ClinicalOverviewBaseActivityInjector<T extends ClinicalOverviewPresenter> implements a<ClinicalOverviewBaseActivity<T>>{

    /**
     * Sets appSettings, which buildPrintUrl dereferences. This must have run before any print or
     * share.
     */
    public static <T extends ClinicalOverviewPresenter> void injectPresenter(ClinicalOverviewBaseActivity<T> instance, h.a.a<AppSettings> presenterProvider) {
        instance.appSettings = presenterProvider.get();
    }
}
