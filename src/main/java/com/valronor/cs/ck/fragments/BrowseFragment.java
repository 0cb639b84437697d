/*
 * Shows a paged, filterable list of browsable content of one type, with a debounced title search,
 * a first-letter filter, facet filters in a sliding panel and, when several languages apply,
 * language tabs with result counts. onCreateView binds views, injects dependencies and reads the
 * content type from the launching intent; onViewCreated attaches the adapter; onActivityCreated
 * builds the BrowsePresenter and wires up the search. The presenter answers through
 * showBrowseResponse and setLoading. Scrolling hides or restores the search header and pages in
 * more results, and tapping a row opens the item in a way chosen by its content type.
 */
package com.valronor.cs.ck.fragments;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valronor.cs.ck.ClinicalKeyApp;
import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.MultiMediaActivity;
import com.valronor.cs.ck.adapters.BrowseResultAdapter;
import com.valronor.cs.ck.analytics.AdobeTracker;
import com.valronor.cs.ck.analytics.AnalyticsTracker;
import com.valronor.cs.ck.rxpresenter.LoggingObserver;
import com.valronor.cs.ck.presenters.ContentListView;
import com.valronor.cs.ck.views3.BrowseScreen;
import com.valronor.cs.ck.custom.facets.FilterCallback;
import com.valronor.cs.ck.data.AbstractContentItem;
import com.valronor.cs.ck.data.browse.entities.CombinedBrowseResponse;
import com.valronor.cs.ck.data.browse.entities.MultimediaBrowseResult;
import com.valronor.cs.ck.data.browse.responses.BrowseResponse;
import com.valronor.cs.ck.data.facets.FacetValue;
import com.valronor.cs.ck.data.utils.CollectionUtils;
import com.valronor.cs.ck.di.StorageModule;
import com.valronor.cs.ck.di.UiComponentImpl;
import com.valronor.cs.ck.error.ErrorInfo;
import com.valronor.cs.ck.persona.ContentLocale;
import com.valronor.cs.ck.presentation.model.BrowsableContentType;
import com.valronor.cs.ck.presenter.BrowsePresenter;
import com.valronor.cs.ck.receivers.DownloadCompleteReceiver;
import com.valronor.cs.ck.session.AppSettings;
import com.valronor.cs.ck.util.ContentFormatter;
import com.valronor.cs.ck.util.CookieUtils;
import com.valronor.cs.ck.util.PdfDownloader;
import com.valronor.cs.ck.util.RecyclerViewUtils;
import com.valronor.cs.ck.util.RxSchedulerProvider;
import com.valronor.cs.ck.views.paging.PageListener;
import com.valronor.cs.ck.views.paging.PagingScrollListener;
import com.valronor.cs.ck.ui.content.clinicaloverview.landing.ClinicalOverviewActivity;
import com.valronor.cs.ck.views.widgets.ClearableEditText;
import com.valronor.cs.ck.views.widgets.FilterComponent;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class BrowseFragment extends BaseFragment<ContentListView> implements BrowseScreen, FilterCallback,
        PageListener {
    /**
     * True while the search header sits at its resting position; it is flipped each time
     * headerAnimator starts or reverses, so the two stay in step.
     */
    private boolean headerVisible = true;
    /**
     * Tracks the filter panel: set true in onPanelExpanded and false in onPanelCollapsed.
     */
    public boolean panelExpanded = false;
    private ObjectAnimator headerAnimator;
    private BrowseResultAdapter adapter;
    /**
     * First visible row recorded on the last upward scroll; a downward scroll hides the header
     * only once the last visible row passes it.
     */
    private int scrollThreshold = 0;
    private String contentId;
    private String contentTitle;
    private Subscription searchSubscription;
    /**
     * Gates setLoading. It starts true, is cleared when loading first ends, and is set again by
     * onFiltersApplied, so only the initial load and filter reloads show the list spinner.
     */
    private boolean loadingPending = true;
    private BroadcastReceiver downloadReceiver;

    /**
     * Read from the launching intent in onCreateView and from saved state in onViewStateRestored;
     * most branching in this class depends on it.
     */
    BrowsableContentType contentType;

    private CombinedBrowseResponse combinedResponse;

    /**
     * Rebuilt by every hasMultipleLanguages call; updateLanguageTabCounts and onPageSelected index
     * it by tab position.
     */
    private List<ContentLocale> languages;
    /**
     * Index into languages of the checked tab, starting at 0; onPageSelected uses it for the
     * indexOverride parameter.
     */
    private int selectedLanguagePosition;

    @BindView(R.id.no_results_placeholder)
    TextView mNoResults;
    @BindView(R.id.browse_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.list_progress_bar)
    ProgressWheel mListProgressBar;
    @BindView(R.id.edit_search_by_title)
    ClearableEditText mSearchTitle;
    @BindView(R.id.search_header)
    LinearLayout mSearchHeader;
    @BindView(R.id.languageSortContainer)
    LinearLayout mContainer;
    @BindView(R.id.filters_recyclerview)
    FilterComponent filtersRecyclerview;
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout slidingLayout;
    @BindView(R.id.language_segmented_control)
    SegmentedGroup mSegmentedGroup;

    AppSettings languageManager;

    /**
     * Needs the bound views and contentType from onCreateView. Multimedia lists drop the search
     * header and pad the list by the toolbar header height minus the content header height; every
     * other type gets the first-letter filter. Language tabs are set up only when
     * hasMultipleLanguages holds, and the fragment registers as the filter listener last.
     */
    private void setupPresenter() {
        presenter = new BrowsePresenter(new RxSchedulerProvider());
        presenter.attachView(this);
        if (contentType.equals(BrowsableContentType.MULTIMEDIA)) {
            mSearchHeader.setVisibility(View.GONE);
            // added padding between toolbar and video header
            int searchHeaderHeight = (int) getActivity().getResources().getDimension(R.dimen.toolbar_browse_header) -
                    (int) getActivity().getResources().getDimension(R.dimen.browse_content_header_layout_height);
            mRecyclerView.setPadding(0, searchHeaderHeight, 0, 0);
        } else {
            filtersRecyclerview.enableAlphaFilter();
        }
        if (hasMultipleLanguages()) {
            setupLanguageTabs();
            presenter.setLanguages(languages);
        }
        presenter.setListContentType(contentType);
        filtersRecyclerview.setFilterUpdatedListener(this);
    }

    /**
     * Builds one segment per language, labelled with a zero count until updateLanguageTabCounts
     * fills in the real totals. The first tab is checked unless combinedResponse names another
     * position.
     */
    private void setupLanguageTabs() {
        mContainer.setVisibility(View.VISIBLE);
        mSegmentedGroup.setWeightSum(languages.size());
        mSegmentedGroup.removeAllViews();
        for (int i = 0; i < languages.size(); i++) {
            ContentFormatter.addSegmentButton(mSegmentedGroup, String.format(getString(languages.get(i).labelRes), 0),
                    i, (combinedResponse == null ? i == 0 : combinedResponse.getLanguagePosition() == i));
        }
        // checkedId is used directly as an index into languages, both by the presenter and through
        // selectedLanguagePosition.
        mSegmentedGroup.setOnCheckedChangeListener((group, checkedId) -> {
            presenter.selectLanguage(checkedId);
            selectedLanguagePosition = checkedId;
        });
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                getActivity(), DividerItemDecoration.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        // adapter must already exist; onCreateView creates it before onViewCreated calls this
        // method.
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Builds a UI component from the app component and a fresh StorageModule, then injects this
     * fragment. onCreateView calls it before hasMultipleLanguages reads languageManager.
     */
    private void injectDependencies() {
        UiComponentImpl.UiComponentBuilder componentBuilder = UiComponentImpl.builder();
        componentBuilder.setAppComponent(ClinicalKeyApp.getApp(getContext()).getAppComponent());
        componentBuilder.setStorageModule(new StorageModule());
        componentBuilder.build().injectBrowseFragment(this);
    }

    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Refreshes languages as a side effect and answers whether language tabs apply: more than one
     * language, and a book, guideline or journal list. For books, Portuguese is removed when
     * available, so three languages including Portuguese for a BOOK drop to two and the method
     * returns true. A MULTIMEDIA list returns false whatever the count.
     */
    private boolean hasMultipleLanguages() {
        languages = languageManager.getAvailableLanguages();

        if (languageManager.isPortugueseAvailable() && contentType.equals(BrowsableContentType.BOOK)) {
            languages.remove(ContentLocale.PORTUGUESE);
        }

        return CollectionUtils.isNotEmpty(languages) && languages.size() > 1 &&
                (contentType.equals(BrowsableContentType.BOOK) || contentType.equals(BrowsableContentType.GUIDELINE) ||
                contentType.equals(BrowsableContentType.JOURNAL));
    }

    /**
     * Relabels each tab i with the total count of combinedBrowseResults.get(i). The results list
     * must follow the tab and languages order and have at least as many entries as there are tabs.
     * updateBackground then redraws the segments.
     */
    private void updateLanguageTabCounts(List<BrowseResponse> combinedBrowseResults) {
        for (int i = 0; i < mSegmentedGroup.getChildCount(); i++) {
            ((TextView) mSegmentedGroup.getChildAt(i)).setText(String.format(getString(languages.get(i).labelRes),
                    combinedBrowseResults.get(i).getResultsWrapper().getTotalResultCount()));
        }
        mSegmentedGroup.updateBackground();
    }

    /**
     * Remembers contentId and contentTitle, which onRequestPermissionsResult reuses for a PDF
     * download, then routes by contentType. A GUIDELINE item of type "HAS_GUIDELINES" goes to the
     * PDF prompt. A GUIDELINE or CLINICAL_OVERVIEWS item of type "CLINICAL_OVERVIEW" opens
     * ClinicalOverviewActivity. Any other item of those two types falls through to the
     * BOOK/JOURNAL handling and gets the language override before the link opens; remaining types
     * open the plain URL.
     */
    @Override
    public void onPageSelected(int position) {
        AbstractContentItem item = adapter.getResult(position);
        contentId = item.getEid();
        contentTitle = ContentFormatter.stripEmTags(item.getTitle());
        String url = item.getContentUrl(CookieUtils.getBaseUrl(getContext()), languageManager.getContentUrlPrefix());

        switch (contentType) {
            case MULTIMEDIA:
                // Start the new activity
                Intent videoIntent = MultiMediaActivity.newIntent(getContext(), (MultimediaBrowseResult) item, false);
                startActivity(videoIntent);
                break;
            case GUIDELINE:
                if (item.getContentType().equals("HAS_GUIDELINES")) {
                    PdfDownloader.confirmPdfDownload(getContext(), getActivity(), contentId, contentTitle);
                    break;
                }
                // otherwise fall through
            case CLINICAL_OVERVIEWS:
                if (item.getContentType().equals("CLINICAL_OVERVIEW")) {
                    // launching a new activity for Clinical Overviews
                    Activity activity = getActivity();
                    activity.startActivity(ClinicalOverviewActivity.createIntent(getContext(), contentTitle, contentId));
                    break;
                }
                // otherwise fall through
            case BOOK:
            case JOURNAL:
                // No break here: the override is appended and then the default case opens the
                // link. This requires languages to hold an entry at selectedLanguagePosition.
                url += "?indexOverride=" + languages.get(selectedLanguagePosition).tag;
            default:
                ContentFormatter.openContentLink(getContext(), contentTitle, url, contentId, false);
                break;
        }
    }

    /**
     * While a load is pending, shows the list spinner and hides the panel. The first call with
     * false hides the spinner, collapses the panel and clears loadingPending; after that every
     * call is ignored until onFiltersApplied sets it again. For example, the calls true, false,
     * true leave the spinner hidden after the third call.
     */
    @Override
    public void setLoading(boolean isLoading) {
        if (loadingPending && isLoading) {
            if (mListProgressBar != null) {
                mListProgressBar.bringToFront();
                mListProgressBar.setVisibility(View.VISIBLE);
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            }
        } else if (loadingPending) {
            mListProgressBar.setVisibility(View.GONE);
            loadingPending = false;
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    /**
     * Clears every filter selection, passing autoApply on to clearSelections.
     */
    public void setFiltersEnabled(boolean autoApply) {
        filtersRecyclerview.clearSelections(autoApply);
    }

    public void collapseSlidingPanel() {
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    /**
     * Passes show on to setLoading, which drops it once loadingPending is false.
     */
    @Override
    public void showProgress(final boolean show) {
        setLoading(show);
    }

    /**
     * A zero total hides the list, shows the placeholder and hides the filter panel, then returns
     * without touching the adapter or the filters, so earlier results stay loaded behind the
     * placeholder. Otherwise it refreshes the tab counts, result count, letter counts and facets
     * before swapping in the selected language's results.
     */
    @Override
    public void showBrowseResponse(CombinedBrowseResponse browseResponse) {

        final int resultsCount = browseResponse.getSelectedBrowseResponse().getResultsWrapper().getTotalResultCount();

        if (resultsCount > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoResults.setVisibility(View.GONE);
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mNoResults.setVisibility(View.VISIBLE);
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            return;
        }

        if (hasMultipleLanguages()) {
            updateLanguageTabCounts(browseResponse.getCombinedBrowseResults());
        }

        filtersRecyclerview.setResultsCount(resultsCount);
        filtersRecyclerview.setAlphaCounts(browseResponse.getSelectedBrowseResponse().getAlphaCount());
        filtersRecyclerview.setFacets(browseResponse.getSelectedBrowseResponse().getFacets(), false);
        adapter.setResults(browseResponse.getSelectedBrowseResponse().getResultsWrapper().getResult());
        refreshAdapter();
    }

    @Override
    public void onFilterToggled(boolean enabled) {
    }

    @Override
    public void onKeywordSelected(String tag) {
    }

    /**
     * Filters by first character and tracks a page view only for non-empty input. For example, "B"
     * tracks the formatted browse page name followed by " firstchar:B". Clearing the letter still
     * refilters but skips tracking.
     */
    @Override
    public void onTextChanged(String keywords) {
        presenter.filterByFirstChar(keywords);

        if (!keywords.equals("")) {
            String page = String.format(getString(R.string.adobe_browse_content), contentType.contentType);
            AdobeTracker.trackPageView(String.format("%s firstchar:%s", page, keywords));
        }

        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        refreshAdapter();
    }

    /**
     * errorInfo is not shown; any load error just swaps the list for the no-results placeholder.
     */
    @Override
    public void showLoadError(ErrorInfo errorInfo) {
        mRecyclerView.setVisibility(View.GONE);
        mNoResults.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshData() {
        refreshAdapter();
    }

    /**
     * setupPresenter runs here because it needs the views bound in onCreateView. Title searches
     * wait 250 ms after the last change, are delivered on the main thread and stop with the
     * fragment lifecycle.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupPresenter();
        searchSubscription = com.jakewharton.rxbinding.widget.RxTextView.textChangeEvents(mSearchTitle)
                .debounce(250, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .compose(com.trello.rxlifecycle.android.RxLifecycleAndroid.bindFragment(lifecycle()))
                .subscribe(new LoggingObserver<com.jakewharton.rxbinding.widget.TextViewTextChangeEvent>() {
                    @Override
                    public void onNext(com.jakewharton.rxbinding.widget.TextViewTextChangeEvent event) {
                        // Only text changes made while the field has focus start a search; changes
                        // made while it lacks focus are ignored.
                        if (mSearchTitle.hasFocus()) {
                            presenter.searchByTitle(event.text().toString());
                        }
                    }
                });
    }

    /**
     * After 200 ms, brings back a hidden search header and collapses the panel, so a configuration
     * change never leaves the header scrolled away.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        new Handler().postDelayed(() -> {
            if (!headerVisible) {
                headerAnimator.reverse();
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                headerVisible = true;
            }
        }, 200);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_browse, container, false);
        ButterKnife.bind(this, rootView);
        injectDependencies();
        adapter = new BrowseResultAdapter(getActivity(), this);
        // Must be set before hasMultipleLanguages runs a few lines below, because that method
        // dereferences contentType.
        this.contentType = (BrowsableContentType) getActivity().getIntent().getSerializableExtra("CONTENT_TYPE");
        // grab header height out of dimens
        float searchHeaderHeight = getActivity().getResources().getDimension(R.dimen.browse_content_header_layout_height);
        // Language tabs make the header taller, so it must slide further and the list needs more
        // top padding.
        if (hasMultipleLanguages()) {
            // modify search header height to account for the sorted language segment control
            searchHeaderHeight += getActivity().getResources().getDimension(R.dimen.alt_language_filter_header_height);
            // added padding between toolbar and header for alt language users
            float searchHeaderHeightWithLang = getActivity().getResources().getDimension(R.dimen.toolbar_browse_header_alt_language);
            mRecyclerView.setPadding(0, (int) searchHeaderHeightWithLang, 0, 0);
        }
        // Slides the header up by its full height in 300 ms; for example, a 100 px header plus a
        // 40 px language row moves from 0 to -140. reverse() brings it back.
        headerAnimator = ObjectAnimator.ofFloat(mSearchHeader, "TranslationY", 0, -searchHeaderHeight);
        headerAnimator.setInterpolator(new AccelerateInterpolator());
        headerAnimator.setDuration(300);

        mRecyclerView.addOnScrollListener(new PagingScrollListener() {
            @Override
            public boolean loadPage(final int firstVisiblePosition, final int numVisibleItems) {
                return presenter.loadMoreIfAvailable(numVisibleItems);
            }

            @Override
            public void onLoadMore(boolean hasLoaded) {
                // Goes through setLoading, so paging shows the spinner only while loadingPending
                // is set.
                setLoading(hasLoaded);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int offset = RecyclerViewUtils.findLastVisiblePosition(mRecyclerView);
                boolean scrollingDown = (dy > 0);

                // if scrolling down we should hide the header
                if (scrollingDown) {
                    if (headerVisible && offset > scrollThreshold) {
                        headerAnimator.start();
                        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                        headerVisible = !headerVisible;
                    }
                } else { // scrolling up
                    if (!headerVisible) {
                        headerAnimator.reverse();
                        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        headerVisible = !headerVisible;
                    }
                    scrollThreshold = RecyclerViewUtils.findFirstVisiblePosition(mRecyclerView);
                }
            }
        });

        // Any touch on the list hides the keyboard and clears search focus. 300 ms later, the same
        // length as the header animation, it collapses the panel if the header is still visible.
        // Returning false leaves the touch to the RecyclerView, so scrolling still works.
        mRecyclerView.setOnTouchListener((View v, MotionEvent event) -> {
            ContentFormatter.hideKeyboard(getActivity());
            InputMethodManager imm = (InputMethodManager)
                    getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mSearchTitle.getWindowToken(), 0);
            mSearchTitle.clearFocus();
            // collapse the panel shortly afterwards if the header is visible
            new Handler().postDelayed(() -> {
                if (headerVisible) {
                    slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
            }, 300);
            return false;
        });

        mSearchTitle.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            // Key events other than ACTION_DOWN are left unhandled, so a hardware Enter acts on
            // the press only, not on both press and release.
            if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            // Done, Enter or an action with no key event hides the keyboard and drops focus.
            // Making the field unfocusable clears focus, and setFocusableInTouchMode(true) makes
            // it focusable again for the next tap. Every ACTION_DOWN or null-event action is
            // consumed.
            if (actionId == EditorInfo.IME_ACTION_DONE || event == null || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                ContentFormatter.hideKeyboard(getActivity());
                // clear focus
                v.setFocusable(false);
                v.setFocusableInTouchMode(true);
            }
            return true;
        });

        // Gaining focus hides the filter panel; losing focus refreshes the options menu and hides
        // the keyboard.
        mSearchTitle.setOnFocusChangeListener((View v, boolean hasFocus) -> {
            if (hasFocus) {
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            } else {
                getActivity().invalidateOptionsMenu();
                ContentFormatter.hideKeyboard(getActivity());
            }
        });

        // Clearing the field sends a null title to the presenter.
        mSearchTitle.setOnClearListener(() -> presenter.searchByTitle(null));

        slidingLayout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @Override
            public void onPanelAnchored(View panel) {
            }

            @Override
            public void onPanelHidden(View panel) {
            }

            // Collapsing resets the filter component to its initial state with the facet list
            // showing.
            @Override
            public void onPanelCollapsed(View panel) {
                filtersRecyclerview.setInitialState(true);
                filtersRecyclerview.showFacetList();
                panelExpanded = false;
            }

            @Override
            public void onPanelExpanded(View panel) {
                InputMethodManager imm = (InputMethodManager)
                        getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mSearchTitle.getWindowToken(), 0);
                mSearchTitle.clearFocus();
                filtersRecyclerview.setInitialState(false);
                panelExpanded = true;
            }
        });

        // Paired with unregisterReceiver in onDestroyView.
        downloadReceiver = new DownloadCompleteReceiver(getContext(), slidingLayout);
        // The receiver gets the sliding layout and is registered for DownloadManager completion
        // broadcasts while this view exists.
        getContext().registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        return rootView;
    }

    /**
     * Unsubscribes the title search if onActivityCreated set it up.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
    }

    /**
     * super runs first and detaches the presenter; only then is the download receiver registered
     * in onCreateView removed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getContext().unregisterReceiver(downloadReceiver);
    }

    /**
     * Request code 1 is the only one handled. A grant downloads the PDF for the item last tapped
     * in onPageSelected, an empty grantResults counts as a denial, and both outcomes are tracked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                PdfDownloader.downloadPdf(BrowseFragment.this.getContext(), BrowseFragment.this.getActivity(),
                        contentId, contentTitle);
                AnalyticsTracker.trackEventByResource(R.string.ga_category_pdf, R.string.ga_action_download_permissions,
                        getString(R.string.ga_label_granted));
            } else {
                AnalyticsTracker.trackEventByResource(R.string.ga_category_pdf, R.string.ga_action_download_permissions,
                        getString(R.string.ga_label_denied));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same "CONTENT_TYPE" key that the launching intent uses.
        outState.putSerializable("CONTENT_TYPE", contentType);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupRecyclerView needs the adapter that onCreateView created.
        setupRecyclerView();
    }

    /**
     * Runs after onCreateView and onActivityCreated, so a restored contentType replaces the intent
     * value for later calls such as onPageSelected and onTextChanged.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            contentType = (BrowsableContentType) savedInstanceState.getSerializable("CONTENT_TYPE");
        }
    }

    /**
     * Sets loadingPending again so the reload shows the spinner. Sends only each filter's
     * facetquery string to the presenter, so an empty filter list sends an empty list, then
     * collapses the panel.
     */
    @Override
    public void onFiltersApplied(final List<FacetValue> filters) {
        loadingPending = true;
        List<String> facetProps = new ArrayList<>();
        for (FacetValue f : filters) {
            facetProps.add(f.facetquery);
        }
        presenter.applyFilters(facetProps);
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }
}
