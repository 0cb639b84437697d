/*
 * Hosts a ContentPlayerFragment that plays one item, using the title, URL and source id that
 * newIntent or newSearchIntent put in the Intent extras. onCreate binds views and then hands off
 * to initContent. initContent reads the extras, records whether the screen came from search,
 * rebuilds the options menu and sets the action bar. It then adds the fragment only on a fresh
 * start and logs screen and page views under the content title.
 */
package com.valronor.cs.ck.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.analytics.AdobeTracker;
import com.valronor.cs.ck.analytics.AnalyticsTracker;
import com.valronor.cs.ck.fragments.ContentPlayerFragment;

public class ContentPlayerActivity extends BaseActivity {
    @BindView(R.id.contentPlayerLayout)
    FrameLayout mContentPlayerLayout;

    /**
     * This is set in initContent, so it reads false until onCreate has run. While it is true,
     * shouldShowSearch returns false.
     */
    private boolean fromSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        initContent(savedInstanceState);
    }

    @Override
    protected boolean shouldShowSearch() {
        return !fromSearch;
    }

    private void initContent(Bundle savedInstanceState) {
        // getExtras() must be non-null, so an Intent with no extras at all throws a
        // NullPointerException here; a missing individual string only yields null.
        String contentTitle = getIntent().getExtras().getString("EXTRA_CONTENT_TITLE");
        String url = getIntent().getExtras().getString("EXTRA_CONTENT_URL");
        String fromEid = getIntent().getExtras().getString("EXTRA_FROM_EID");
        // Falls back to false when the extra is absent, which is the case for every Intent built
        // by plain newIntent.
        fromSearch = getIntent().getExtras().getBoolean("EXTRA_FROM_SEARCH", false);

        // Runs after fromSearch holds its value from the extras, so the rebuilt options menu is
        // made with the current flag.
        invalidateOptionsMenu();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(contentTitle);
        }

        // When the activity is recreated, the fragment manager restores the fragment it had, so
        // adding another here would stack a second player in the same container.
        if (savedInstanceState == null) {
            ContentPlayerFragment contentPlayerFragment = ContentPlayerFragment.newInstance(url,fromEid);
            getSupportFragmentManager().beginTransaction().add(R.id.contentPlayerLayout, contentPlayerFragment).commit();
        }

        // The screen name is the prefix string with the title appended directly; a null title is
        // concatenated as the text "null".
        AnalyticsTracker.trackScreenName(this, getString(R.string.ga_screen_content_prefix) + contentTitle);
        // The title is substituted into the adobe_content format string, so that resource must
        // contain a matching format specifier.
        AdobeTracker.trackPageView(String.format(getString(R.string.adobe_content), contentTitle));
    }

    /**
     * Sets no EXTRA_FROM_SEARCH, so initContent reads false and shouldShowSearch returns true.
     */
    public static Intent newIntent(final Context context, final String title,
                                   String contentUrl,String contentEid) {
        Intent intent = new Intent(context, ContentPlayerActivity.class);
        intent.putExtra("EXTRA_CONTENT_TITLE", title);
        intent.putExtra("EXTRA_CONTENT_URL", contentUrl);
        intent.putExtra("EXTRA_FROM_EID",contentEid);
        return intent;
    }

    /**
     * Builds the same three extras as newIntent and adds only the search flag on top.
     */
    public static Intent newSearchIntent(final Context context, final String title,
                                         String contentUrl,String contentEid, boolean fromSearch) {
        Intent intent =  newIntent(context,title,contentUrl,contentEid);
        intent.putExtra("EXTRA_FROM_SEARCH",fromSearch);
        return intent;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The Up button finishes this activity, returning to whatever screen launched it.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_content_player;
    }

    /**
     * Returns null and uses the ignore resource below; the real tracking happens in initContent
     * with the content title.
     */
    @Override
    protected String getScreenName() { return null; }

    @Override
    protected int getAnalyticsScreenRes() {
        return R.string.ga_screen_ignore;
    }
}
