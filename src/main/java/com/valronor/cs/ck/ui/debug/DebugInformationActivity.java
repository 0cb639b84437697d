/*
 * Shows a debug screen built on MainActivity. It lists the base URL and session cookie read
 * through CookieUtils, then one row per remote config key. setUpContentView injects remoteConfig
 * through a UiComponent, and the view fields are bound by annotation. onCreate fills in the screen
 * after the base class has set up, and a button opens DebugPreferencesActivity.
 */
package com.valronor.cs.ck.ui.debug;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.MainActivity;
import com.valronor.cs.ck.config.RemoteConfigSource;
import com.valronor.cs.ck.di.StorageModule;
import com.valronor.cs.ck.di.UiComponentImpl;
import com.valronor.cs.ck.util.CookieUtils;

public class DebugInformationActivity extends MainActivity {

    @BindView(R.id.service_url)
    TextView mServiceUrl;
    @BindView(R.id.session_id)
    TextView mSessionId;
    @BindView(R.id.remote_config_parameters_container)
    LinearLayout mParametersContainer;

    RemoteConfigSource remoteConfig;

    /**
     * Needs the three bound views and remoteConfig to be set, and it appends rows to the container
     * without clearing it first.
     */
    private void populateParameters() {

        mServiceUrl.setText(CookieUtils.getBaseUrl(this));

        mSessionId.setText(CookieUtils.getSessionCookieValue(this));

        for (String parameterKey : remoteConfig.getKeys()) {
            // Inflated with a null parent, so layout params on the row's root are dropped and
            // addView gives the row the container's default params.
            TextView textviewParameter = (TextView) getLayoutInflater().inflate(R.layout.textview_parameter, null);
            // Each row reads "key: value"; for example, key "x" with string value "y" gives "x:
            // y".
            String parameterText = String.format("%s: %s", parameterKey, remoteConfig.getValue(parameterKey).asString());
            textviewParameter.setText(parameterText);
            mParametersContainer.addView(textviewParameter);
        }
    }

    @Override
    protected String getScreenName() {
        // The two strings are joined with no separator between them.
        return String.format("%s%s", getString(R.string.key_ck), getString(R.string.ga_screen_debug));
    }

    @Override
    protected void setUpContentView() {
        UiComponentImpl.UiComponentBuilder builder = UiComponentImpl.builder();
        builder.setAppComponent(getAppComponent());
        builder.setStorageModule(new StorageModule());
        builder.build().injectDebugInformationActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // populateParameters runs after super.onCreate because it reads the bound views and
        // remoteConfig, which must be set by then.
        super.onCreate(savedInstanceState);

        populateParameters();
    }

    @OnClick(R.id.debug_preferences)
    public void onPreferencesClick() {
        startActivity(new Intent(this, DebugPreferencesActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_debug_information;
    }

    @Override
    protected boolean shouldShowSearch() {
        return true;
    }

    @Override
    protected int getSelectedNavItemId() {
        return R.id.navigation_drawer_items_list_linearLayout_debug;
    }

    @Override
    protected int getAnalyticsScreenRes() {
        return R.string.ga_screen_debug;
    }
}
