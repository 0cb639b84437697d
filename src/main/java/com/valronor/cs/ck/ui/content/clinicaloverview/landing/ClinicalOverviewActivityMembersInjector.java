package com.valronor.cs.ck.ui.content.clinicaloverview.landing;

import com.valronor.cs.ck.session.AppSettings;
import com.valronor.cs.ck.ui.content.clinicaloverview.ClinicalOverviewBaseActivityMembersInjector;

import e.a;

/**
 * Injects only the app settings declared by the base activity, passing the provider on to the base
 * injector.
 */
public final class ClinicalOverviewActivityMembersInjector implements a<ClinicalOverviewActivity> {
	private final h.a.a<AppSettings> appSettingsProvider;

	public ClinicalOverviewActivityMembersInjector(h.a.a<AppSettings> appSettingsProvider) {
		this.appSettingsProvider = appSettingsProvider;
	}

	public static a<ClinicalOverviewActivity> create(h.a.a<AppSettings> appSettingsProvider) {
		return new ClinicalOverviewActivityMembersInjector(appSettingsProvider);
	}

	@Override
	public void f(ClinicalOverviewActivity instance) {
		// A null instance is rejected with NullPointerException before anything is injected.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		} else {
			ClinicalOverviewBaseActivityMembersInjector.injectAppSettings(instance, this.appSettingsProvider);
		}
	}
}
