package com.valronor.cs.ck.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.di.StorageModule;
import com.valronor.cs.ck.di.UiComponentImpl;

/**
 * Saved content screen. When opened from search, the navigation drawer is turned off.
 */
public class SavedContentActivity extends MainActivity {

    private boolean fromSearch;

    /**
     * Creates an intent that opens the activity from search
     *
     * @param context context
     * @param isFromSearch true if the activity is opened from the search bar
     * @return the intent for the activity
     */
    public static Intent newIntentFromSearch(Context context, boolean isFromSearch) {
        Intent intent = new Intent(context, SavedContentActivity.class);
        intent.putExtra("EXTRA_FROM_SEARCH", isFromSearch);
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_saved_content;
    }

    @Override
    protected int getSelectedNavItemId() {
        return R.id.navigation_drawer_items_list_linearLayout_saved_content;
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.adobe_saved_content);
    }

    @Override
    protected int getAnalyticsScreenRes() {
        return R.string.ga_screen_saved_content;
    }

    @Override
    protected boolean shouldShowSearch() {
        return !fromSearch;
    }

    /**
     * Builds a new UI component with a fresh StorageModule and injects this activity.
     */
    @Override
    protected void setUpContentView() {
        // Dagger
        UiComponentImpl.UiComponentBuilder builder = UiComponentImpl.builder();
        builder.setAppComponent(getAppComponent());
        builder.setStorageModule(new StorageModule());
        builder.build().injectSavedContentActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // fromSearch is still false while super.onCreate runs, so shouldShowSearch
        // reports true until this point.
        fromSearch = getIntent().getExtras().getBoolean("EXTRA_FROM_SEARCH", false);
        // Rebuilds the options menu now that fromSearch holds the value from the intent.
        invalidateOptionsMenu();
    }


}
