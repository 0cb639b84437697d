/*
 * Shows one tool page in a WebView. onCreate reads the URL path and title passed by newIntent.
 * loadPage then sets the action-bar title, tracks the page, and loads the CookieUtils base URL
 * followed by that path with JavaScript enabled. StyledWebViewClient hides the site's header and
 * footer and pads its main container on each resource load, then reveals the WebView once the page
 * finishes.
 */
package com.valronor.cs.ck.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.analytics.AnalyticsTracker;
import com.valronor.cs.ck.util.CookieUtils;
import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * WebView activity to load tools links in app
 */
public class ToolsWebviewActivity extends BaseActivity {
    @BindView(R.id.webView) WebView mWebView;
    @BindView(R.id.progress_bar) ProgressWheel mProgressWheel;

    private String url;
    private String title;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_generic_webview;
    }

    @Override
    protected boolean shouldShowSearch() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both extras come from newIntent. url is a path relative to the CookieUtils base URL, and
        // both are null if the extras are missing. They are read before super.onCreate, which
        // tracks the page under getScreenName and so needs the title.
        url = getIntent().getStringExtra("TOOLS_URL");
        title = getIntent().getStringExtra("TOOLS_TITLE");
        super.onCreate(savedInstanceState);
        loadPage();
    }

    @Override
    protected String getScreenName() {
        // Joins the tools screen name and the title with a colon; for example, Tools and
        // Calculator give Tools:Calculator. A null title prints as null.
        return String.format("%s:%s", getString(R.string.ga_screen_tools), title);
    }

    @Override
    protected int getAnalyticsScreenRes() {
        return R.string.ga_screen_ignore;
    }

    private void loadPage() {
        // The up arrow, the title and the content-screen tracking happen only when an action bar
        // exists; the page loads either way.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(title);
            AnalyticsTracker.trackScreenName(this, getString(R.string.ga_screen_content_prefix) + title);
        }

        // Plain concatenation, so no separator is added between base and path. A null path appends
        // the text null.
        mWebView.loadUrl(CookieUtils.getBaseUrl(this) + url);
        mWebView.setWebViewClient(new StyledWebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
    }

    /**
     * JS injected to remove unnecessary webpage content
     */
    public class StyledWebViewClient extends WebViewClient {

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            view.loadUrl("javascript: $('.x-header').css('display','none')");
            view.loadUrl("javascript: $('.x-footer').css('display','none')");
            view.loadUrl("javascript: $('.x-main-container').css('padding-Top','20px')");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The WebView is made visible only once loading completes.
            mWebView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The extra keys must match those read in onCreate.
     */
    public static Intent newIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, ToolsWebviewActivity.class);
        intent.putExtra("TOOLS_URL", url);
        intent.putExtra("TOOLS_TITLE", title);
        return intent;
    }
}
