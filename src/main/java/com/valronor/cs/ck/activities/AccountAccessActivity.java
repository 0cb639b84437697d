/*
 * Account-access help screen. It picks a support URL by the stored product id, inserts it into an
 * HTML string resource and shows the result as tappable links without underlines. onCreate does
 * this selection and setup after super.onCreate.
 */
package com.valronor.cs.ck.activities;

import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import butterknife.BindView;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.preferences.AppPreferences;
import com.valronor.cs.ck.util.CookieUtils;

public class AccountAccessActivity extends BaseActivity
{
    @BindView(R.id.contactSupport)
    TextView mContactSupport;

    /**
     * Swaps each URLSpan for one with the same URL and range that skips underlining. The cast
     * needs the text to be Spannable, which setting LinkMovementMethod beforehand ensures.
     */
    private void removeUnderlines(TextView textView)
    {
        Spannable span = (Spannable) textView.getText();
        URLSpan[] spans = span.getSpans(0, span.length(), URLSpan.class);
        for (URLSpan urlSpan : spans) {
            int start = span.getSpanStart(urlSpan);
            int end = span.getSpanEnd(urlSpan);
            span.removeSpan(urlSpan);
            span.setSpan(new URLSpanNoUnderline(urlSpan.getURL()), start, end, 0);
        }
        textView.setText(span);
    }

    @Override
    protected String getScreenName()
    {
        return getString(R.string.ga_screen_account_access);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Stays null for a product id outside both lists, in which case String.format writes
        // "null" into the text.
        String accountAccessUrl = null;

        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        AppPreferences prefs = AppPreferences.getInstance(this);

        switch (prefs.getProductId()) {
            case "CK_AU":
            case "CK_US":
            case "CK_ES":
            case "CK_FR":
            case "CK_JP":
            case "CK_SOUTH_ASIA":
                // Each "com" in the resource URL is replaced with the domain from CookieUtils.
                // General products use one resource and the two nursing ids use the other.
                accountAccessUrl = getString(R.string.account_access_url).replaceAll("com", CookieUtils.getDomain(this));
                break;
            case "CK_AU_NURSING":
            case "CK_US_NURSING":
                accountAccessUrl = getString(R.string.account_access_url_nursing).replaceAll("com", CookieUtils.getDomain(this));
                break;
        }

        mContactSupport.setText(Html.fromHtml(String.format(getString(R.string.account_access), accountAccessUrl)));
        // Makes links respond to taps; it must be set before removeUnderlines casts the text.
        mContactSupport.setMovementMethod(LinkMovementMethod.getInstance());
        removeUnderlines(mContactSupport);
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.account_access_layout;
    }

    @Override
    protected boolean shouldShowSearch()
    {
        return false;
    }

    @Override
    protected int getAnalyticsScreenRes()
    {
        return R.string.ga_screen_account_access;
    }

    class URLSpanNoUnderline extends URLSpan
    {
        public URLSpanNoUnderline(String url)
        {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint tp)
        {
            super.updateDrawState(tp);
            // The link keeps its normal style except for the underline.
            tp.setUnderlineText(false);
        }
    }
}
