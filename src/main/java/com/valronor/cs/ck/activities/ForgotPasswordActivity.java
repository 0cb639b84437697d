/*
 * Shows the site's password-reset page in a WebView. The address is the base URL from CookieUtils
 * plus "#!/password-reset/", and JavaScript is enabled. The WebView stays hidden until
 * PasswordResetWebViewClient sees the page finish loading. The activity finishes itself in
 * onPause, and onDestroy tears the WebView down.
 */
package com.valronor.cs.ck.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.custom.PlayerWebViewClient;
import com.valronor.cs.ck.util.CookieUtils;

public class ForgotPasswordActivity extends BaseActivity {

    @BindView(R.id.forgot_password_webview)
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mWebView.setVisibility(View.GONE);
        mWebView.loadUrl(CookieUtils.getBaseUrl(this) + "#!/password-reset/");
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Keeps the WebView from storing what the user types into the reset form.
        mWebView.getSettings().setSaveFormData(false);
        mWebView.setWebViewClient(new PasswordResetWebViewClient(this));
        mWebView.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause, such as switching apps or turning the screen off, closes this screen, so
        // coming back starts the reset flow from the beginning.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mWebView != null) {
            // Child views are removed before destroy() so the WebView releases everything it
            // holds, and the field is nulled afterwards so it is not reused.
            mWebView.removeAllViews();
            mWebView.destroy();
        }

        mWebView = null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_forgot_password;
    }

    @Override	
    protected boolean shouldShowSearch() { return false; }

    @Override
    protected String getScreenName() { return getString(R.string.ga_screen_forgot_pwd); }

    @Override
    protected int getAnalyticsScreenRes() {
        return R.string.ga_screen_forgot_pwd;
    }

    public class PasswordResetWebViewClient extends PlayerWebViewClient {

        PasswordResetWebViewClient(Context context) { super(context, null); }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Uses the outer mWebView rather than the view parameter, and reveals the page only
            // after loading has finished.
            mWebView.setVisibility(View.VISIBLE);
        }
    }
}
