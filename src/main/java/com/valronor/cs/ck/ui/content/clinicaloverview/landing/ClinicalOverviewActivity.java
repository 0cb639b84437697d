/*
 * Shows one clinical overview, identified by the eid in the launch intent. onCreate creates and
 * attaches the presenter, then asks it to load that eid; the presenter answers through setLoading
 * and then either showOverview or showError. showOverview passes the model to sectionsController,
 * which builds a row for each tab plus image strips in the RecyclerView. Taps on those rows come
 * back through SectionCallbacks and open the details screen or the image viewer, both built from
 * the stored model. Opening the search view hides the app bar, and closing it shows the app bar
 * again.
 */
package com.valronor.cs.ck.ui.content.clinicaloverview.landing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valronor.cs.ck.ClinicalKeyApp;
import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.MultiMediaActivity;
import com.valronor.cs.ck.data.content.entities.clinicaloverview.ClinicalOverviewModel;
import com.valronor.cs.ck.data.content.entities.clinicaloverview.Data;
import com.valronor.cs.ck.data.content.entities.clinicaloverview.custom.CustomImage;
import com.valronor.cs.ck.data.content.entities.clinicaloverview.custom.CustomImages;
import com.valronor.cs.ck.di.StorageModule;
import com.valronor.cs.ck.di.UiComponentImpl;
import com.valronor.cs.ck.util.AlertDialogs;
import com.valronor.cs.ck.util.ContentFormatter;
import com.valronor.cs.ck.util.RxSchedulerProvider;
import com.valronor.cs.ck.ui.content.clinicaloverview.ClinicalOverviewBaseActivity;
import com.valronor.cs.ck.ui.content.clinicaloverview.details.ClinicalOverviewDetailsActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.List;

public class ClinicalOverviewActivity extends ClinicalOverviewBaseActivity<ClinicalOverviewPresenter> implements ClinicalOverviewView, OverviewSectionsController.SectionCallbacks {

    /**
     * Built with this activity as its callback target, so taps on section titles, sub-section rows
     * and image strips arrive in onSubSectionClick and onImagesClick; setupRecyclerView attaches
     * its adapter.
     */
    private final OverviewSectionsController sectionsController = new OverviewSectionsController(this);

    @BindView(R.id.overview_recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.author_info_container)
    LinearLayout mAuthorInfoContainer;

    @BindView(R.id.appbar)
    AppBarLayout mAppBarLayout;

    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;

    @BindView(R.id.toolbar)
    androidx.appcompat.widget.Toolbar mToolbar;

    @BindView(R.id.author_info)
    TextView mAuthorInfo;

    @BindView(R.id.errorView)
    TextView mErrorView;

    @BindView(R.id.completion_date)
    TextView mCompletedDate;

    @BindView(R.id.overview_title)
    TextView mTitleView;

    /**
     * Read from the launch extras in onCreate and stays null when the intent has no extras; it is
     * forwarded to the details screen and returned from getContentEid.
     */
    private String eid;

    /**
     * Set only by showOverview; the click handlers read it, which works because the rows that fire
     * them exist only after showOverview has handed the same model to the controller.
     */
    private ClinicalOverviewModel model;

    /**
     * Kept so the app bar offset listener can compare it with the toolbar's current title on every
     * scroll step.
     */
    private String title;

    private void setupRecyclerView() {
        mRecyclerView.setAdapter(sectionsController.getAdapter());
    }

    /**
     * The two extra keys must match the ones onCreate and onImagesClick read back, or the screen
     * loads nothing and shows no title.
     */
    public static Intent createIntent(final Context context, final String title, final String eid) {
        final Intent callingIntent = new Intent(context, ClinicalOverviewActivity.class);
        callingIntent.putExtra("EXTRA_CLINICAL_OVERVIEW_TITLE", title);
        callingIntent.putExtra("EXTRA_CLINICAL_OVERVIEW_EID", eid);
        return callingIntent;
    }

    @Override
    public void showOverview(final ClinicalOverviewModel overviewModel) {
        this.model = overviewModel;
        mRecyclerView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        sectionsController.setData(this.model);
        mAuthorInfo.setText(getString(R.string.clinical_overview_author_els_point_of_care));
        mAuthorInfoContainer.setVisibility(View.VISIBLE);
        // Chooses the wording by comparing the two dates; for example, first and last both
        // "2020-01-01" picks the released text, while a later last date picks the updated text,
        // and the formatted last date fills the placeholder in either case.
        mCompletedDate.setText(String.format(
                getString(model.meta.firstCompletedDate.equals(model.meta.lastCompletedDate)
                        ? R.string.clinical_overview_released : R.string.clinical_overview_updated),
                ContentFormatter.formatDateString(overviewModel.meta.lastCompletedDate)));
    }

    @Override
    public void onSearchViewShown() {
        // The app bar is hidden and the search view raised before the base class runs; onSearchViewClosed
        // undoes the hiding.
        findViewById(R.id.appbar).setVisibility(View.GONE);
        findViewById(R.id.search_view).bringToFront();
        super.onSearchViewShown();
    }

    @Override
    public void onSubSectionClick(final int sectionPosition, final int subSectionPosition, final Data data) {
        // Only a tab or sub-section whose id is exactly "references" opens in REFERENCES mode;
        // every other id opens in DETAILS mode. The positions are passed through unchanged so the
        // details screen can find the entry in the same model.
        startActivity(ClinicalOverviewDetailsActivity.createIntent(this,
                model, eid, sectionPosition, subSectionPosition,
                data.id.equals("references") ? ClinicalOverviewDetailsActivity.DisplayMode.REFERENCES : ClinicalOverviewDetailsActivity.DisplayMode.DETAILS));
    }

    @Override
    public void showError() {
        mRecyclerView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onImagesClick(final List<CustomImage> images, final int position) {
        final CustomImages customImages = new CustomImages();
        customImages.setImages(images);

        startActivity(MultiMediaActivity.newImageListIntent(this,
                model.meta.eid, customImages, position,
                getIntent().getStringExtra("EXTRA_CLINICAL_OVERVIEW_TITLE"),
                String.format("%s. %s", getString(R.string.clinical_overview_author_els_point_of_care), getString(R.string.clinical_overview_copyright))));
    }

    @Override
    protected String getContentEid() {
        return this.eid;
    }

    @Override
    protected void initContent() {
        // A new builder is made on each call; the base onCreate calls this right after super.onCreate.
        final UiComponentImpl.UiComponentBuilder builder = UiComponentImpl.builder();
        builder.setAppComponent(ClinicalKeyApp.getApp(this).getAppComponent());
        builder.setStorageModule(new StorageModule());

        builder.build().injectClinicalOverviewActivity(this);
    }

    @Override
    public void onSearchViewClosed() {
        findViewById(R.id.appbar).setVisibility(View.VISIBLE);
        super.onSearchViewClosed();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_clinical_overview;
    }

    @Override
    protected int getAccentColorRes() {
        return R.color.els_white;
    }

    @Override
    protected String getScreenName() {
        return null;
    }

    @Override
    public void setLoading(final boolean loading) {
        // mProgressWheel is not declared here, so it belongs to the base activity; the presenter
        // calls this with true before the request and with false before showing either the result
        // or the error.
        mProgressWheel.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getAnalyticsScreenRes() {
        return R.string.ga_screen_clinical_overview;
    }

    @Override
    protected boolean shouldShowSearch() {
        return true;
    }

    @OnClick(R.id.author_info_btn)
    public void onAuthorInfoClick() {
        // Opens a page bundled in the app's assets, so it needs no network.
        AlertDialogs.showWebDialog(this, "file:///android_asset/clinical-overview-author-info.html");
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // super.onCreate must run first, because the base onCreate calls initContent; the views
        // used below are only used after this call.
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.clinical_overview));
        }

        // The adapter is attached before the load starts, so showOverview always finds the
        // RecyclerView ready.
        setupRecyclerView();
        // The presenter is created here rather than taken from injection, and attachView must come
        // before loadOverview because loadOverview calls view.setLoading right away.
        presenter = new ClinicalOverviewPresenterImpl(new RxSchedulerProvider());
        presenter.attachView(this);

        // Without extras, nothing is loaded and no offset listener is added, so the screen keeps
        // its empty state.
        if (getIntent().getExtras() != null) {
            eid = getIntent().getExtras().getString("EXTRA_CLINICAL_OVERVIEW_EID");
            presenter.loadOverview(eid);
            title = getIntent().getStringExtra("EXTRA_CLINICAL_OVERVIEW_TITLE");
            mTitleView.setText(title);
            // Show the overview title in the toolbar only while the app bar is fully collapsed
            mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> runOnUiThread(() -> {
                // The bar is fully collapsed when the offset equals the toolbar height minus the
                // collapsing layout height; for example, a collapsing height of 600 and a toolbar
                // height of 150 give -450.
                if (verticalOffset == -mCollapsingToolbarLayout.getHeight() + mToolbar.getHeight()) {
                    // Comparing before setting means the title changes only when the state flips,
                    // not on every offset callback.
                    if (!mToolbar.getTitle().equals(title)) {
                        mToolbar.setTitle(title);
                    }
                } else {
                    if (!mToolbar.getTitle().equals(getString(R.string.clinical_overview))) {
                        mToolbar.setTitle(getString(R.string.clinical_overview));
                    }
                }
            }));
        }
    }
}
