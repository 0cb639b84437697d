/*
 * Shows the web settings page in a WebView, hiding it behind the progress bar until loading ends.
 * onCreate hides the web view and shows progress. onStart runs injection and then loads the URL.
 * PageLoadWebViewClient's onPageFinished swaps the two views back. The hardware back key walks the
 * web history before it leaves the screen.
 */
package com.valronor.cs.ck.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.custom.PlayerWebViewClient;
import com.valronor.cs.ck.di.StorageModule;
import com.valronor.cs.ck.di.UiComponentImpl;
import com.valronor.cs.ck.session.AppSettings;
import com.valronor.cs.ck.util.CookieUtils;
import com.valronor.cs.ck.views.NoKeyboardSuggestionsWebView;

public class SettingsActivity extends BaseActivity {

    @BindView(R.id.settings_webview)
    NoKeyboardSuggestionsWebView mWebView;

    /**
     * loadSettingsPage dereferences this field, so it must be set before onStart reaches that
     * call; nothing in this class assigns it.
     */
    AppSettings editionConfig;

    @SuppressLint("SetJavaScriptEnabled")
    private void loadSettingsPage() {
        String url;
        // Nursing editions get an extra "nursing/" path segment before the "#!/settings/" route
        // appended to the base URL.
        if (editionConfig.isNursingProduct()) {
            url = CookieUtils.getBaseUrl(this) + "nursing/#!/settings/";
        } else {
            url = CookieUtils.getBaseUrl(this) + "#!/settings/";
        }

        mWebView.loadUrl(url);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Stops the WebView from storing what is typed into the page's forms.
        mWebView.getSettings().setSaveFormData(false);
        mWebView.setWebViewClient(new PageLoadWebViewClient(this));
    }

    private void setupDrawerAnalytics() {
        // Dagger component
        UiComponentImpl.UiComponentBuilder builder = UiComponentImpl.builder();
        builder.setAppComponent(getAppComponent());
        builder.setStorageModule(new StorageModule());
        builder.build().injectSettingsActivity(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_settings;
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.ga_screen_settings);
    }

    @Override
    protected int getAnalyticsScreenRes() {
        return R.string.ga_screen_settings;
    }

    @Override
    protected boolean shouldShowSearch() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays hidden until the first onPageFinished; onStart does not hide it again on later
        // reloads.
        mWebView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Navigates back inside the web view while it has history.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted, and only while the page has history; otherwise the key
        // goes to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up goes through onBackPressed, so it leaves the screen instead of stepping back
                // through web history.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible, so injection and the page reload
        // repeat on every return; injection has to come first because loadSettingsPage reads
        // editionConfig.
        setupDrawerAnalytics();
        loadSettingsPage();
    }

    /**
     * Declared as an inner class so it can reach the activity's mWebView and mProgressBar when a
     * page finishes.
     */
    public class PageLoadWebViewClient extends PlayerWebViewClient {

        public PageLoadWebViewClient(Context context) {
            super(context, null);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mWebView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
        }
    }
}
