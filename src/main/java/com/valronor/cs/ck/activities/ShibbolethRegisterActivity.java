/*
 * Shows the steps for institutional-login registration. The step-one string resource is formatted
 * with the base URL and rendered as HTML. Both the back key and Up log the user out; neither
 * simply closes the screen.
 */
package com.valronor.cs.ck.activities;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.util.CookieUtils;

public class ShibbolethRegisterActivity extends BaseActivity {

    @BindView(R.id.step_one)
    TextView textStepOne;

    private void populateStepText() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        // The base URL fills the format placeholder first, and Html.fromHtml then turns any markup
        // in the resource into styled text.
        textStepOne.setText(Html.fromHtml(String.format(getString(R.string.institutional_login_step_one), CookieUtils.getBaseUrl(this))));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shibboleth_register;
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.ga_screen_shibboleth_register);
    }

    @Override
    protected int getAnalyticsScreenRes() {
        return R.string.ga_screen_shibboleth_register;
    }

    @Override
    protected boolean shouldShowSearch() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so pressing back always logs the user out.
        logoutUser();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        populateStepText();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                logoutUser();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
