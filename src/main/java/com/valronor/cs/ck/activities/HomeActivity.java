/*
 * Home screen built on MainActivity, selecting the home item in the navigation drawer and hiding
 * the search bar and title. Its dependencies are injected through a UI component built from the
 * app component and a fresh StorageModule. A logo swap applies when DeviceUtils.isCkn() is true.
 * Launched via newIntent, or via newChangePasswordIntent, whose extra makes onCreate show a
 * password-updated dialog and refresh the session.
 */
package com.valronor.cs.ck.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.di.StorageModule;
import com.valronor.cs.ck.di.UiComponentImpl;
import com.valronor.cs.ck.util.AlertDialogs;
import com.valronor.cs.ck.util.DeviceUtils;

public class HomeActivity extends MainActivity {

    @BindView(R.id.title_main)
    ImageView mImageView;

    @Override
    protected String getScreenName() {
        return getString(R.string.ga_screen_home);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_home;
    }

    @Override
    protected void setUpContentView() {
        // Both the app component and storage module are set before build() so injectHomeActivity
        // can supply this screen's dependencies.
        UiComponentImpl.UiComponentBuilder builder = UiComponentImpl.builder();
        builder.setAppComponent(getAppComponent());
        builder.setStorageModule(new StorageModule());
        builder.build().injectHomeActivity(this);
    }

    @Override
    protected boolean shouldShowSearch() {
        return false;
    }

    @Override
    protected int getSelectedNavItemId() {
        return R.id.navigation_drawer_items_list_linearLayout_home;
    }

    @Override
    protected int getAnalyticsScreenRes() {
        return R.string.ga_screen_home;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // The title image view is bound by the time this runs; only the CKN case replaces the
        // layout's default logo.
        if (DeviceUtils.isCkn()) {
            mImageView.setImageResource(R.drawable.logo_ckn);
        }
        // A missing extra reads as false, so a plain newIntent launch shows no dialog.
        if (getIntent().getBooleanExtra("CHANGE_PASSWORD", false)) {
            AlertDialogs.showPasswordUpdateDialog(this);
            refreshSession();
        }
    }

    public static Intent newIntent(Context context){
        Intent intent = new Intent(context, HomeActivity.class);
        // Clearing the task makes Home the only activity in a new task, so back from here exits
        // the app instead of returning to earlier screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    public static Intent newChangePasswordIntent(Context context, boolean showChangePasswordPopup){
        Intent intent = newIntent(context);
        // Passing false gives the same result as newIntent.
        intent.putExtra("CHANGE_PASSWORD", showChangePasswordPopup);
        return intent;
    }
}
