/*
 * Shows browse results for one content type read from the launch intent. The title and both
 * page-view events are built from that type, and the embedded BrowseFragment is looked up from the
 * layout. Back and Up both switch the fragment's filters off before leaving, and Back first
 * collapses an expanded sliding panel.
 */
package com.valronor.cs.ck.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.analytics.AdobeTracker;
import com.valronor.cs.ck.analytics.AnalyticsTracker;
import com.valronor.cs.ck.fragments.BrowseFragment;
import com.valronor.cs.ck.presentation.model.BrowsableContentType;

public class BrowseResultsActivity extends BaseActivity {
    private BrowseFragment browseFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentAndSetup();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_browse_results;
    }

    @Override
    protected String getScreenName() {
        // Returning null makes BaseActivity skip its page view; readIntentAndSetup sends one built
        // from the content type.
        return null;
    }

    @Override
    protected boolean shouldShowSearch() {
        return true;
    }

    @Override
    protected int getAnalyticsScreenRes() {
        return R.string.ga_screen_ignore; //handled in readIntentAndSetup()
    }

    private void readIntentAndSetup() {
        // The CONTENT_TYPE extra is required; newIntent is the method here that puts it in.
        BrowsableContentType contentType = (BrowsableContentType) getIntent()
                .getSerializableExtra("CONTENT_TYPE");

        // The browse_by format string receives the type's label, and the result is both the action
        // bar title and the tracked screen name.
        String titleText = String.format(getString(R.string.browse_by), getString(contentType.stringRes));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(titleText);
        }

        AnalyticsTracker.trackScreenName(this, titleText);
        // The fragment comes from the layout by id; onBackPressed and the Up handler use it.
        browseFragment = (BrowseFragment) getSupportFragmentManager().findFragmentById(R.id.browse_result_fragment);
        AdobeTracker.trackPageView(String.format(getString(R.string.adobe_browse_content), contentType.contentType));
    }

    public static Intent newIntent(Context context, BrowsableContentType contentType) {
        Intent intent = new Intent(context, BrowseResultsActivity.class);
        intent.putExtra("CONTENT_TYPE", contentType);
        return intent;
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded filter panel. Only when the panel is collapsed are
        // filters switched off before leaving.
        if (browseFragment.panelExpanded) {
            browseFragment.collapseSlidingPanel();
        } else {
            browseFragment.setFiltersEnabled(false);
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up switches filters off and finishes this screen directly, without going through
        // onBackPressed.
        if (id == android.R.id.home) {
            browseFragment.setFiltersEnabled(false);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
