/*
 * Sets the activity's appSettings from the provider's current value; it must run before the
 * activity builds any print or share URL.
 */
package com.valronor.cs.ck.ui.content.clinicaloverview;

import com.valronor.cs.ck.session.AppSettings;

public final class ClinicalOverviewBaseActivityInjector<T extends ClinicalOverviewPresenter> {

    public static <T extends ClinicalOverviewPresenter> void injectPresenter(ClinicalOverviewBaseActivity<T> instance, javax.inject.Provider<AppSettings> presenterProvider) {
        instance.appSettings = presenterProvider.get();
    }
}
