/*
 * Help screen with three rows that open the contact screen, an external help page and a feedback
 * form, each click also logging an analytics event. Row clicks reach these methods through the
 * generated HelpFeedbackActivity_ViewBinding. The action bar's home button acts as back.
 */
package com.valronor.cs.ck.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import butterknife.OnClick;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.analytics.AnalyticsTracker;
import com.valronor.cs.ck.persona.HelpLink;

public class HelpFeedbackActivity extends BaseActivity {
    @Override
    protected String getScreenName() {
        return getString(R.string.ga_screen_help_feedback);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_help;
    }

    @Override
    protected boolean shouldShowSearch() {
        return true;
    }

    @Override
    protected int getAnalyticsScreenRes() {
        return R.string.ga_screen_help_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
    }

    @OnClick(R.id.help_item_contact_layout)
    protected void onContactUsClick() {
        startActivity(new Intent(this, ContactUsActivity.class));
        // The event fires after the launch call; it shares category and action with the other
        // rows, and only the label tells the three apart.
        AnalyticsTracker.trackEventByResource(R.string.ga_category_help, R.string.ga_action_linked, getString(R.string.ga_label_contact));
    }

    @OnClick(R.id.help_item_help_layout)
    protected void onHelpClick() {
        // Opens the URL in whatever app handles ACTION_VIEW; if no app can, startActivity throws
        // ActivityNotFoundException before the event is logged.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(HelpLink.HELP.url)));
        AnalyticsTracker.trackEventByResource(R.string.ga_category_help, R.string.ga_action_linked, getString(R.string.ga_label_help));
    }

    @OnClick(R.id.help_item_feedback_layout)
    protected void onFeedbackClick() {
        // The string passed here names this screen as the feedback source.
        startActivity(FeedbackActivity.newIntent(this, "Help and Feedback"));
        AnalyticsTracker.trackEventByResource(R.string.ga_category_help, R.string.ga_action_linked, getString(R.string.ga_label_feedback));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Treats the up arrow as back, so it returns to the previous screen rather than a
                // fixed parent.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void setupActionBar() {
        // The action bar is null when the theme provides none, so the up arrow is enabled only
        // when one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }
}
