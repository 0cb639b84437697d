/*
 * Shows the tools available to the user's session in a RecyclerView with divider lines, and opens
 * a chosen tool in ToolsWebviewActivity with its URL and title. Dependencies are injected in
 * setUpContentView through a UiComponent built from the app component and a new StorageModule. The
 * list itself is built in onCreate after super.onCreate returns.
 */
package com.valronor.cs.ck.activities;

import android.os.Bundle;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.adapters.ToolsAdapter;
import com.valronor.cs.ck.di.StorageModule;
import com.valronor.cs.ck.di.UiComponentImpl;

/**
 * Provides a list of nursing tools.
 */
public class ToolsActivity extends MainActivity implements ToolsAdapter.ToolsListener {

    @BindView(R.id.tools_recyclerview) RecyclerView mToolsList;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tools;
    }

    @Override
    protected boolean shouldShowSearch() {
        return true;
    }

    /**
     * setUpDrawer reads userSession, so this injection must have run before it.
     */
    @Override
    protected void setUpContentView() {
        UiComponentImpl.UiComponentBuilder builder = UiComponentImpl.builder();
        builder.setAppComponent(getAppComponent());
        builder.setStorageModule(new StorageModule());
        // Fills fields of this activity, userSession among them, from the component just built.
        builder.build().injectToolsActivity(this);
    }

    @Override
    protected int getSelectedNavItemId() {
        return R.id.navigation_drawer_items_list_linearLayout_nursing_tools;
    }

    /**
     * The title arrives as a string resource and is resolved here, because ToolsWebviewActivity
     * takes plain text.
     */
    @Override
    public void onToolClicked(String toolUrl, @StringRes int title) {
        startActivity(ToolsWebviewActivity.newIntent(this, toolUrl, getString(title)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpDrawer();
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.ga_screen_tools);
    }

    @Override
    protected int getAnalyticsScreenRes() {
        return R.string.ga_screen_tools;
    }

    /**
     * Fills the tools list with one adapter over userSession.getAvailableSections, a vertical
     * linear layout and divider lines.
     */
    private void setUpDrawer() {
        final ToolsAdapter adapter = new ToolsAdapter(this, this, userSession.getAvailableSections());
        mToolsList.setLayoutManager(new LinearLayoutManager(this));
        mToolsList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mToolsList.setAdapter(adapter);
    }
}
