/*
 * Browse screen that lists browsable content types in a divided vertical list. A selected type
 * opens a results screen, except for one type that opens external content in the content player.
 * Dependency injection runs through the setUpContentView hook, and the list is built once
 * super.onCreate has bound the views.
 */
package com.valronor.cs.ck.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.adapters.BrowseContentAdapter;
import com.valronor.cs.ck.di.StorageModule;
import com.valronor.cs.ck.di.UiComponentImpl;
import com.valronor.cs.ck.presentation.model.BrowsableContentType;
import com.valronor.cs.ck.util.CookieUtils;

public class BrowseListActivity extends MainActivity implements BrowseContentAdapter.ContentTypeListener {
    @BindView(R.id.browse_list_recyclerview) RecyclerView mBrowseList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so that mBrowseList is already bound.
        setupBrowseList();
    }

    @Override
    protected void setUpContentView() {
        UiComponentImpl.UiComponentBuilder builder = UiComponentImpl.builder();
        builder.setAppComponent(getAppComponent());
        builder.setStorageModule(new StorageModule());
        builder.build().injectBrowseListActivity(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_browse_list;
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.adobe_browse);
    }

    @Override
    protected boolean shouldShowSearch() {
        return true;
    }

    @Override
    protected int getAnalyticsScreenRes() {
        return R.string.ga_screen_browse_list;
    }

    @Override
    protected int getSelectedNavItemId() {
        return R.id.navigation_drawer_items_list_linearLayout_browse;
    }

    private void setupBrowseList() {
        BrowseContentAdapter adapter = new BrowseContentAdapter(this, this);
        mBrowseList.setLayoutManager(new LinearLayoutManager(this));
        mBrowseList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mBrowseList.setAdapter(adapter);
    }

    @Override
    public void onContentTypeSelected(BrowsableContentType contentType) {
        // Example: for AMH_GUIDES, a nursing product gets the relative path
        // "nursing/#!/externalContent" and any other gets "#!/externalContent".
        // CookieUtils.buildUrl makes it a full URL for the content player. Every other type opens
        // BrowseResultsActivity.
        if (contentType == BrowsableContentType.AMH_GUIDES) {
            String externalUrl = userSession.isNursingProduct() ? "nursing/#!/externalContent" : "#!/externalContent";
            externalUrl = CookieUtils.buildUrl(this, externalUrl);
            startActivity(ContentPlayerActivity.newIntent(this, null, externalUrl, null));
        } else {
            startActivity(BrowseResultsActivity.newIntent(this, contentType));
        }

    }
}
