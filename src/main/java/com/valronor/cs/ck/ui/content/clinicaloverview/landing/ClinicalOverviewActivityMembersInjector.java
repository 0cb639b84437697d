/*
 * Injects a ClinicalOverviewActivity by handing it and the AppSettings provider to
 * ClinicalOverviewBaseActivityInjector.injectPresenter; create is a factory for the same
 * constructor.
 */
package com.valronor.cs.ck.ui.content.clinicaloverview.landing;

import com.valronor.cs.ck.session.AppSettings;
import com.valronor.cs.ck.ui.content.clinicaloverview.ClinicalOverviewBaseActivityInjector;

import dagger.MembersInjector;

public final class ClinicalOverviewActivityMembersInjector implements MembersInjector<ClinicalOverviewActivity> {
	private final javax.inject.Provider<AppSettings> appSettingsProvider;

	public ClinicalOverviewActivityMembersInjector(javax.inject.Provider<AppSettings> appSettingsProvider) {
		this.appSettingsProvider = appSettingsProvider;
	}

	public static MembersInjector<ClinicalOverviewActivity> create(javax.inject.Provider<AppSettings> appSettingsProvider) {
		return new ClinicalOverviewActivityMembersInjector(appSettingsProvider);
	}

	@Override
	public void injectMembers(ClinicalOverviewActivity instance) {
		// A null target fails at once with a NullPointerException instead of failing later inside
		// the base injector.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		} else {
			ClinicalOverviewBaseActivityInjector.injectPresenter(instance, this.appSettingsProvider);
		}
	}
}
