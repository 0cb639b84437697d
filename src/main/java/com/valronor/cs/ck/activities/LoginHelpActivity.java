/*
 * Shows help for login trouble, with buttons to change edition, contact support, send feedback, or
 * open Wi-Fi settings. Each button first records an event under the login-help category. Contact
 * and feedback also record a second help-category event after starting their screen. onCreate puts
 * the current product's audience label, in bold, into the edition description.
 */
package com.valronor.cs.ck.activities;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.analytics.AnalyticsTracker;
import com.valronor.cs.ck.preferences.AppPreferences;
import com.valronor.cs.ck.util.ContentFormatter;

/**
 * Only the description text is a field; the click handlers are package-private and are reached
 * through the view binding.
 */
public class LoginHelpActivity extends BaseActivity {

    @BindView(R.id.login_help_choose_edition_description)
    TextView mChooseEditionDescription;

    @Override
    protected String getScreenName() {
        return getString(R.string.ga_screen_login_help);
    }

    @OnClick(R.id.choose_edition_button)
    void onChooseEditionButtonClick() {
        AnalyticsTracker.trackEventByResource(
                R.string.ga_category_login_help,
                R.string.ga_action_linked,
                "Change Edition");
        // Confirming clears the stored selected product and product id and then logs the user out.
        // Cancel leaves everything unchanged.
        new AlertDialog.Builder(this, R.style.CKErrorAlertDialogStyle)
                .setTitle(R.string.change_edition_confirmation)
                .setMessage(R.string.change_edition_message)
                .setPositiveButton(R.string.generic_continue, (dialog, which) -> {
                    AppPreferences.getInstance(LoginHelpActivity.this).clearSelectedProduct();
                    AppPreferences.getInstance(LoginHelpActivity.this).clearProductId();
                    logoutUser();
                })
                .setNegativeButton(R.string.generic_cancel, null)
                .show();
    }

    @OnClick(R.id.contact_us_button)
    void onContactUsClick() {
        AnalyticsTracker.trackEventByResource(
                R.string.ga_category_login_help,
                R.string.ga_action_linked,
                "Contact Us");
        Intent intent = new Intent(this, ContactUsActivity.class);
        startActivity(intent);
        AnalyticsTracker.trackEventByResource(
                R.string.ga_category_help,
                R.string.ga_action_linked,
                getString(R.string.ga_label_call));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // For example, a label of X turns into <b>X</b> in the string's placeholder, and
        // Html.fromHtml then renders it bold.
        String productIdentifier = AppPreferences.getInstance(this).getProductId();
        String productLabel = ContentFormatter.getPhysicianAudienceLabel(
                this, productIdentifier);
        String description = String.format(
                getString(R.string.login_help_choose_edition_description), "<b>" + productLabel + "</b>");
        mChooseEditionDescription.setText(Html.fromHtml(description));
    }

    @OnClick(R.id.feedback_button)
    void onFeedbackClick() {
        AnalyticsTracker.trackEventByResource(
                R.string.ga_category_login_help,
                R.string.ga_action_linked,
                "Feedback");
        Intent feedbackIntent = FeedbackActivity.newIntent(this, "Login Help");
        startActivity(feedbackIntent);
        AnalyticsTracker.trackEventByResource(
                R.string.ga_category_help,
                R.string.ga_action_linked,
                getString(R.string.ga_label_feedback));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up just finishes this screen, with no state cleared.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.verify_network_button)
    void onVerifyNetworkButtonClick() {
        AnalyticsTracker.trackEventByResource(
                R.string.ga_category_login_help,
                R.string.ga_action_linked,
                "Verify Network");
        // Opens the system Wi-Fi settings screen.
        Intent settingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(settingsIntent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login_help;
    }

    /**
     * Unlike the login screen, this screen shows search.
     */
    @Override
    protected boolean shouldShowSearch() {
        return true;
    }

    @Override
    protected int getAnalyticsScreenRes() {
        return R.string.ga_screen_login_help;
    }

}
