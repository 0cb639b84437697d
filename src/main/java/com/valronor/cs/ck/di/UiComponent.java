/*
 * Declares one injection entry point per activity or fragment; a caller passes the created screen
 * object and the implementation fills its injected members. The methods are independent and can be
 * called in any order, but each must run before its screen reads its injected fields. In
 * UiComponentImpl the dependencies come from an AppComponent and a StorageModule.
 */
package com.valronor.cs.ck.di;

import com.valronor.cs.ck.activities.AboutActivity;
import com.valronor.cs.ck.activities.BrowseListActivity;
import com.valronor.cs.ck.activities.HomeActivity;
import com.valronor.cs.ck.activities.LoginActivity;
import com.valronor.cs.ck.activities.MultiMediaActivity;
import com.valronor.cs.ck.activities.SavedContentActivity;
import com.valronor.cs.ck.activities.SearchHistoryActivity;
import com.valronor.cs.ck.activities.SettingsActivity;
import com.valronor.cs.ck.activities.ToolsActivity;
import com.valronor.cs.ck.fragments.BrowseFragment;
import com.valronor.cs.ck.fragments.ContentPlayerFragment;
import com.valronor.cs.ck.fragments.EditionChoiceFragment;
import com.valronor.cs.ck.fragments.HomeFragment;
import com.valronor.cs.ck.fragments.RoleChoiceFragment;
import com.valronor.cs.ck.fragments.SavedContentFragment;
import com.valronor.cs.ck.fragments.SearchResultFragment;
import com.valronor.cs.ck.ui.content.clinicaloverview.details.ClinicalOverviewDetailsActivity;
import com.valronor.cs.ck.ui.content.clinicaloverview.landing.ClinicalOverviewActivity;
import com.valronor.cs.ck.ui.debug.DebugInformationActivity;

public interface UiComponent {

    void injectHomeFragment(HomeFragment fragment);

    /**
     * UiComponentImpl injects nothing into SavedContentFragment, unlike SavedContentActivity,
     * which also receives the RemoteConfigSource.
     */
    void injectSavedContentFragment(SavedContentFragment fragment);

    void injectSavedContentActivity(SavedContentActivity activity);

    void injectContentPlayerFragment(ContentPlayerFragment fragment);

    void injectSettingsActivity(SettingsActivity activity);

    void injectSearchHistoryActivity(SearchHistoryActivity activity);

    void injectAboutActivity(AboutActivity activity);

    void injectLoginActivity(LoginActivity activity);

    void injectRoleChoiceFragment(RoleChoiceFragment fragment);

    /**
     * In UiComponentImpl, HomeActivity, BrowseListActivity, DebugInformationActivity,
     * SavedContentActivity, SearchHistoryActivity and ToolsActivity receive both AppSettings and
     * RemoteConfigSource; the remaining screens receive AppSettings only, apart from
     * SavedContentFragment.
     */
    void injectHomeActivity(HomeActivity activity);

    void injectSearchResultFragment(SearchResultFragment fragment);

    void injectToolsActivity(ToolsActivity activity);

    void injectEditionChoiceFragment(EditionChoiceFragment fragment);

    void injectClinicalOverviewDetailsActivity(ClinicalOverviewDetailsActivity activity);

    void injectDebugInformationActivity(DebugInformationActivity activity);

    void injectBrowseListActivity(BrowseListActivity activity);

    void injectMultiMediaActivity(MultiMediaActivity activity);

    void injectClinicalOverviewActivity(ClinicalOverviewActivity activity);

    void injectBrowseFragment(BrowseFragment fragment);
}
