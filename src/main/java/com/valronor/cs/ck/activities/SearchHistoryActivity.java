/*
 * Search-history screen built on MainActivity. It supplies its layout, analytics names and
 * highlighted drawer item, and it always shows the search.
 */
package com.valronor.cs.ck.activities;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.di.StorageModule;
import com.valronor.cs.ck.di.UiComponentImpl;

public class SearchHistoryActivity extends MainActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_history;
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.ga_screen_search_history);
    }

    @Override
    protected int getAnalyticsScreenRes() {
        return R.string.ga_screen_search_history;
    }

    @Override
    protected int getSelectedNavItemId() {
        return R.id.navigation_drawer_items_list_linearLayout_search_history;
    }

    @Override
    protected boolean shouldShowSearch() {
        return true;
    }

    /**
     * Builds a UiComponent from the app component and a new StorageModule, then injects this
     * activity.
     */
    @Override
    protected void setUpContentView() {
        // Dagger
        UiComponentImpl.UiComponentBuilder builder = UiComponentImpl.builder();
        builder.setAppComponent(getAppComponent());
        builder.setStorageModule(new StorageModule());
        builder.build().injectSearchHistoryActivity(this);
    }
}
