/*
 * Runs a web sign-in inside the app and hands its result back to the caller that started this
 * activity. setupWebView clears old cookies, cache and history, loads the URL from the launch
 * intent and keeps a progress wheel up until a page finishes. The web client checks every request
 * URL against the app base URL: the "shibboleth" path starts a 60-second timeout and brings the
 * wheel back, and either of the two auth paths sets authCompleted and returns a ShibbolethBody
 * read from cookies with RESULT_OK. The timeout returns result code 2 instead, and pausing the
 * screen finishes it without setting a result.
 */
package com.valronor.cs.ck.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.data.auth.requests.ShibbolethBody;
import com.valronor.cs.ck.preferences.AppPreferences;
import com.valronor.cs.ck.util.CookieUtils;
import com.pnikosis.materialishprogress.ProgressWheel;

import timber.log.Timber;

public class AlternativeLoginActivity extends BaseActivity {

    /**
     * Made during construction on the main thread, so the timeout tasks it posts run on the UI
     * thread; onDestroy removes them.
     */
    private final Handler handler = new Handler();

    /**
     * Shared by the web client callbacks: once true, no further result, timeout or progress change
     * is started, so the caller gets at most one result from the auth paths.
     */
    private boolean authCompleted;
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.progress_bar)
    ProgressWheel mProgressWheel;

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getIntent().getStringExtra("EXTRA_TITLE"));
        }
        // parseShibbolethBody reads provider_id and attributes from the cookie store, so cookies
        // left from an earlier session are removed before the page loads.
        CookieUtils.clearWebCookies(this, null);
        mWebView.clearCache(true);
        mWebView.clearHistory();

        mWebView.setVisibility(View.GONE);
        mWebView.loadUrl(getIntent().getStringExtra("EXTRA_PATH"));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSaveFormData(false);
        mWebView.setWebViewClient(new ShibbolethWebViewClient());
        // The page stays hidden behind the wheel until onPageFinished reveals it.
        showProgress2(true);
    }

    private void showProgress2(final boolean enabled) {
        if (enabled) {
            mWebView.setVisibility(View.GONE);
            mProgressWheel.setVisibility(View.VISIBLE);
        } else {
            mWebView.setVisibility(View.VISIBLE);
            mProgressWheel.setVisibility(View.GONE);
        }
    }

    /**
     * The path and title become extras that setupWebView reads back under the same keys.
     */
    public static Intent newIntent(final Context context, final String starUrl, final String title) {
        final Intent intent = new Intent(context, AlternativeLoginActivity.class);
        final Bundle contentBundle = new Bundle();
        intent.putExtras(contentBundle);
        intent.putExtra("EXTRA_PATH", starUrl);
        intent.putExtra("EXTRA_TITLE", title);

        return intent;
    }

    /**
     * The body travels in the result intent under SHIBBOLETH_AUTH, so putExtra needs it to be
     * Parcelable or Serializable.
     */
    private void returnShibbolethBody(final ShibbolethBody shibbolethBody) {
        final Intent intent = new Intent();
        intent.putExtra("SHIBBOLETH_AUTH", shibbolethBody);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override protected String getScreenName() {
        return getString(R.string.ga_screen_alternative_login);
    }

    /**
     * Back walks the web history first and leaves the screen only when there is no earlier page.
     */
    @Override public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWebView();
        disableEventBus();
    }

    /**
     * Removing pending callbacks stops a queued timeout from calling setResult and finish after
     * the activity is gone.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.removeAllViews();
        }
        if (mWebView != null) {
            mWebView.destroy();
        }
        mWebView = null;
        handler.removeCallbacksAndMessages(null);
    }

    @Override public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Any pause, such as switching apps, ends the sign-in; with no setResult call the caller
     * receives RESULT_CANCELED.
     */
    @Override protected void onPause() {
        super.onPause();
        finish();
    }

    @Override protected int getLayoutResId() {
        return R.layout.activity_alternative_login;
    }

    @Override protected boolean shouldShowSearch() {
        return false;
    }

    @Override protected int getAnalyticsScreenRes() {
        return R.string.ga_screen_alternative_login;
    }

    /**
     * Result code 2 is neither RESULT_OK (-1) nor RESULT_CANCELED (0), which lets the caller tell
     * a timed-out sign-in apart; cookies are cleared so a half-finished session is not reused.
     */
    private class LoginTimeoutTask implements Runnable {

        @Override public void run() {
            final Intent intent = new Intent();
            setResult(2, intent);
            CookieUtils.clearWebCookies(AlternativeLoginActivity.this, null);
            finish();
        }
    }

    private class ShibbolethWebViewClient extends WebViewClient {

        ShibbolethWebViewClient() {
            super();

        }

        /**
         * Splits the cookie string on ";" and each cookie on "=", keeping the second piece:
         * "provider_id=abc" gives "abc", while "attributes=x=y" gives only "x". Matching uses
         * contains, so any cookie whose text holds the word matches and a later match overwrites
         * an earlier one. With no cookies, only the product id from AppPreferences is set.
         */
        private ShibbolethBody parseShibbolethBody(final String url) {
            final ShibbolethBody.Builder builder = new ShibbolethBody.Builder();
            final String cookies = CookieManager.getInstance().getCookie(url);

            for (final String currentCookie : cookies == null ? new String[0] : cookies.split(";")) {
                if (currentCookie.contains("provider_id")) {
                    final String[] providerId = currentCookie.split("=");
                    builder.providerId(providerId.length > 1 ? providerId[1] : "");
                }
                if (currentCookie.contains("attributes")) {
                    final String[] attributes = currentCookie.split("=");
                    builder.attributes(attributes.length > 1 ? attributes[1] : "");
                }
            }
            builder.product(AppPreferences.getInstance(AlternativeLoginActivity.this).getProductId());
            return builder.build();
        }

        /**
         * Runs on every resource load, so the two classes are added to the html element again as
         * the page changes; both scripts use the page's "$" function.
         */
        @Override public void onLoadResource(final WebView view, final String url) {
            super.onLoadResource(view, url);
            // Mark the page as shown inside the Android app
            view.loadUrl("javascript: $('html').addClass('mobile-content-player');");
            view.loadUrl("javascript: $('html').addClass('android');");
        }

        @Override public void onPageFinished(final WebView view, final String url) {
            super.onPageFinished(view, url);
            // After completion the wheel stays up, so the web view is not revealed while the
            // activity finishes.
            if (!authCompleted) {
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        showProgress2(false);
                    }
                });
            }
        }

        /**
         * Only a cancel button is offered and the dialog can't be dismissed otherwise, so the user
         * must cancel the load, which also steps back in the web history; the message shows the
         * certificate's issued-to common name.
         */
        @Override public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
            Timber.e("Error: %s", error.toString());
            new AlertDialog.Builder(AlternativeLoginActivity.this, R.style.CKErrorAlertDialogStyle)
                .setTitle(R.string.generic_error)
                    .setMessage(String.format(getString(R.string.ssl_error),
                    error.getCertificate().getIssuedTo().getCName()))
                    .setNegativeButton(R.string.generic_cancel, (dialog, which) -> {
                        handler.cancel();
                        view.goBack();
                    })
                .setCancelable(false)
                .create()
                .show();
        }

        @Override @TargetApi(Build.VERSION_CODES.LOLLIPOP) public WebResourceResponse shouldInterceptRequest(final WebView view, final WebResourceRequest request) {
            final String url = request.getUrl().toString();
            // Each matching request before completion posts another 60-second timeout.
            if (url.equals(CookieUtils.getBaseUrl(AlternativeLoginActivity.this) + "shibboleth") && !authCompleted) {
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        handler.postDelayed(new LoginTimeoutTask(), 60000L);
                        showProgress2(true);
                    }
                });
            }
            if ((url.equals(CookieUtils.getBaseUrl(AlternativeLoginActivity.this) + "auth/csas/shibboleth") || url
                    .equals(CookieUtils.getBaseUrl(AlternativeLoginActivity.this) + "service/v2/auth/shibboleth")) && !authCompleted) {
                // The flag is set here on the calling thread before the result is posted, so later
                // requests to either auth path skip this branch.
                authCompleted = true;
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        // Cookies are read for the base URL, where the auth paths set them.
                        returnShibbolethBody(parseShibbolethBody(CookieUtils.getBaseUrl(AlternativeLoginActivity.this)));
                    }
                });
                // Returning null lets the WebView load the request normally; the activity finishes
                // from the posted task.
                return null;
            }


            return super.shouldInterceptRequest(view, request);
        }

        /**
         * Older overload that WebView uses below Lollipop; it repeats the URL checks above, so a
         * change to one needs the same change in the other.
         */
        @Override public WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {
            if (url.equals(CookieUtils.getBaseUrl(AlternativeLoginActivity.this) + "shibboleth") && !authCompleted) {
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        handler.postDelayed(new LoginTimeoutTask(), 60000L);
                        showProgress2(true);
                    }
                });
            }
            if ((url.equals(CookieUtils.getBaseUrl(AlternativeLoginActivity.this) + "auth/csas/shibboleth") || url
                    .equals(CookieUtils.getBaseUrl(AlternativeLoginActivity.this) + "service/v2/auth/shibboleth")) && !authCompleted) {
                authCompleted = true;
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        returnShibbolethBody(parseShibbolethBody(CookieUtils.getBaseUrl(AlternativeLoginActivity.this)));
                    }
                });
                return null;
            }


            return super.shouldInterceptRequest(view, url);
        }
    }
}
