/*
 * Shows one web page, given by URL and title extras, in a WebView with JavaScript on. createIntent
 * writes the extras and onCreate reads them back before the base setup. setupWebView then sets the
 * title, records analytics and loads the page. The inner client hides two page elements on each
 * resource load, reveals the WebView when a page finishes, and hands links outside the legal pages
 * to other apps.
 */
package com.valronor.cs.ck.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.analytics.AdobeTracker;
import com.valronor.cs.ck.analytics.AnalyticsTracker;
import com.pnikosis.materialishprogress.ProgressWheel;

@SuppressWarnings("WeakerAccess")
public class AboutWebviewActivity extends BaseActivity
{
    @BindView(R.id.webView) WebView mWebView;
    @BindView(R.id.progress_bar)
    ProgressWheel mProgressWheel;

    private String url;
    private String title;

    private void setupWebView()
    {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(title);
            AnalyticsTracker.trackScreenName(this, getString(R.string.ga_screen_content_prefix) + title);
            // The page view name is the brand key, the about screen name, a colon, then the title:
            // for key K, screen S and title T it is "KS:T".
            AdobeTracker.trackPageView(String.format("%s%s:%s", getString(R.string.key_ck), getString(R.string.ga_screen_about), title));
        }
        mWebView.loadUrl(this.url);
        mWebView.setWebViewClient(new AboutWebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
    }

    public static Intent createIntent(Context context, String url, String title)
    {
        Intent intent = new Intent(context, AboutWebviewActivity.class);
        intent.putExtra("ABOUT_URL", url);
        intent.putExtra("ABOUT_TITLE", title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        this.url = getIntent().getStringExtra("ABOUT_URL");
        this.title = getIntent().getStringExtra("ABOUT_TITLE");
        super.onCreate(savedInstanceState);
        setupWebView();
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.activity_generic_webview;
    }

    @Override
    protected String getScreenName()
    {
        // No fixed screen name; setupWebView records a screen per page title instead.
        return null;
    }

    @Override
    protected boolean shouldShowSearch()
    {
        return true;
    }

    @Override
    protected int getAnalyticsScreenRes()
    {
        return R.string.ga_screen_ignore;
    }

    public class AboutWebViewClient extends WebViewClient
    {
        // Hides page header padding and print controls on loaded pages
        @Override
        public void onLoadResource(WebView view, String url)
        {
            super.onLoadResource(view, url);
            // These scripts call $ on the loaded page, so they only take effect where the page
            // defines it, and they rerun for every resource.
            mWebView.loadUrl("javascript: $('.push-row-first').css('padding-top','0px')");
            mWebView.loadUrl("javascript: $('.printfriendly').css('display','none')");
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            mWebView.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // URLs containing "legal" stay in this WebView. Any other link goes to another app
            // through ACTION_VIEW, and returning true stops the WebView from loading it.
            if (url.contains(("legal"))) {
                return false;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
            return true;
        }
    }
}
