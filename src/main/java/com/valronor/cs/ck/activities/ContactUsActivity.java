/*
 * Static contact screen with an Up button that finishes it. The search menu appears only when the
 * launching intent asks for it through newIntent.
 */
package com.valronor.cs.ck.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.valronor.cs.ck.R;

public class ContactUsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_contact_us;
    }

    @Override
    protected String getScreenName() {
        return getString(com.valronor.cs.ck.R.string.ga_screen_contact_us);
    }

    @Override
    protected boolean shouldShowSearch() {
        // False unless the caller passed true; an intent without the extra hides search.
        return getIntent().getBooleanExtra("EXTRA_SHOW_SEARCH", false);
    }

    @Override
    protected int getAnalyticsScreenRes() {
        return R.string.ga_screen_contact_us;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up finishes this screen instead of navigating to a parent.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void setupActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Callers choose whether this screen offers the search menu.
     */
    public static Intent newIntent(Context context, boolean showSearch) {
        Intent intent = new Intent(context, ContactUsActivity.class);
        intent.putExtras(new Bundle());
        intent.putExtra("EXTRA_SHOW_SEARCH", showSearch);
        return intent;
    }
}
