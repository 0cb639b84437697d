package com.valronor.cs.ck.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.analytics.AdobeTracker;
import com.valronor.cs.ck.analytics.AnalyticsTracker;
import com.valronor.cs.ck.di.StorageModule;
import com.valronor.cs.ck.di.UiComponentImpl;
import com.valronor.cs.ck.session.AppSettings;
import com.valronor.cs.ck.util.PackageHelper;

import java.util.Calendar;
import java.util.Locale;

public class AboutActivity extends BaseActivity
{
    @BindView(R.id.about_logo_image_view)
    ImageView mImageViewLogo;
    
    @BindView(R.id.txtVersion)
    TextView txtVersion;
    
    @BindView(R.id.txtCopyright)
    TextView txtCopyright;

    /**
     * Injected by injectAboutActivity in setupPresenter; null before that call.
     */
    AppSettings brandHelper;

    @SuppressLint("StringFormatInvalid")
    private void setupViews()
    {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        
        // Fixed literals fill the version resource, the name as its first argument and the code as
        // its second; neither is read from the package manager.
        String versionCode = String.valueOf(52);
        txtVersion.setText(String.format(getString(R.string.about_version), "1.11.2", versionCode));
        txtCopyright.setText(String.format(Locale.getDefault(), "%s %d %s", getString(R.string.about_copyright),
            Calendar.getInstance().get(Calendar.YEAR), getString(R.string.about_copyright_elsevier)));

        // Only the nursing brand swaps the logo; other products keep the image from the layout.
        if (brandHelper.isNursingProduct()) {
            mImageViewLogo.setImageResource(R.drawable.logo_ckn);
        }
    }

    private void setupPresenter()
    {
        UiComponentImpl.builder()
            .setAppComponent(getAppComponent())
            .setStorageModule(new StorageModule())
            .build()
            .injectAboutActivity(this);
    }
    
    /**
     * Has the public void(View) signature that android:onClick in a layout needs. Each case sets
     * intent, so an unmatched id leaves it null and the check at the end opens nothing.
     */
    public void OnItemClicked(View v)
    {
        Intent intent = null;

        switch (v.getId()) {
            case R.id.facebook:
                // When the social app is installed, its own URI scheme opens the page inside that
                // app; otherwise the web address opens in a browser. The professional-network case
                // follows the same pattern.
                boolean isFacebookInstalled = PackageHelper.isAppInstalled(this, "com.facebook.katana");
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(isFacebookInstalled ?
                    "fb://page/100000000000001" : "https://www.facebook.com/MedRefApp"));
                // Social taps are logged twice: as an event in AnalyticsTracker and as a share in
                // AdobeTracker tagged with this screen's name.
                AnalyticsTracker.trackEventByResource(R.string.ga_category_social_networks, R.string.ga_action_linked,
                    getString(R.string.ga_label_facebook));
                AdobeTracker.trackSocialShare(getString(R.string.ga_label_facebook), getScreenName());
                break;
            case R.id.twitter:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/MedRefApp"));
                AnalyticsTracker.trackEventByResource(R.string.ga_category_social_networks, R.string.ga_action_linked,
                    getString(R.string.ga_label_twitter));
                AdobeTracker.trackSocialShare(getString(R.string.ga_label_twitter), getScreenName());
                break;
            case R.id.linkedIn:
                boolean isLinkedInInstall = PackageHelper.isAppInstalled(this, "com.linkedin.android");
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(isLinkedInInstall ?
                    "linkedin://profile/1000001" : "https://www.linkedin.com/company/1000001"));
                AnalyticsTracker.trackEventByResource(R.string.ga_category_social_networks, R.string.ga_action_linked,
                    getString(R.string.ga_label_linkedin));
                AdobeTracker.trackSocialShare(getString(R.string.ga_label_linkedin), getScreenName());
                break;
            case R.id.googlePlus:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/100000000000000000001/posts"));
                AnalyticsTracker.trackEventByResource(R.string.ga_category_social_networks, R.string.ga_action_linked,
                    getString(R.string.ga_label_google_plus));
                AdobeTracker.trackSocialShare(getString(R.string.ga_label_google_plus), getScreenName());
                break;
            case R.id.txtRating:
                // The rating tap is logged to AnalyticsTracker only, with no AdobeTracker share.
                AnalyticsTracker.trackEventByResource(R.string.ga_category_social_networks, R.string.ga_action_linked,
                    getString(R.string.ga_label_rate_app));
                String appPackageName = getPackageName();
                // The store app's address when the store app is installed, else its web page.
                intent = new Intent(Intent.ACTION_VIEW, PackageHelper.isAppInstalled(this, "com.android.vending") ?
                    Uri.parse("market://details?id=" + appPackageName) :
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                break;
            case R.id.txtTermsCondition:
                // Legal pages and attributions open in AboutWebviewActivity with a title.
                // Attributions load a bundled asset file instead of a web page.
                intent = AboutWebviewActivity.createIntent(this,
                    "https://www.publisher.example/legal/website-terms-and-conditions",
                    getString(R.string.about_terms_and_conditions_title));
                break;
            case R.id.txtAttributions:
                intent = AboutWebviewActivity.createIntent(this, "file:///android_asset/open_source_licenses.html",
                    getString(R.string.about_attributions_title));
                break;
            case R.id.txtPrivacyPolicy:
                intent = AboutWebviewActivity.createIntent(this, "https://www.publisher.example/legal/privacy-policy",
                    getString(R.string.about_privacy_policy_title));
                break;
            case R.id.txtRegisteredUser:
                intent = AboutWebviewActivity.createIntent(this,
                    "https://www.publisher.example/legal/registered-user-agreement?unicaId=qlwBl20hg7E-ZOWn4Vc",
                    getString(R.string.about_registered_user_agreement_title));
                break;
            case R.id.txtWhatsNew:
                intent = new Intent(this, WhatsNewActivity.class);
                break;
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    protected String getScreenName()
    {
        // Same string that getAnalyticsScreenRes points to; the share calls above pass it as the
        // source screen.
        return getString(R.string.ga_screen_about);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setupPresenter();
        setupViews();
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            // The up arrow enabled in setupViews acts as back; other items go to BaseActivity.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.activity_about;
    }

    @Override
    protected boolean shouldShowSearch()
    {
        return true;
    }

    @Override
    protected int getAnalyticsScreenRes()
    {
        return R.string.ga_screen_about;
    }
}
