/*
 * Shows one content page in a WebView and builds the share, print, PDF download and save menu
 * actions around it. The starting URL comes from the fragment arguments. notifyPageFinished
 * replaces contentUrl with each finished URL and invalidates the options menu, so
 * onPrepareOptionsMenu picks the visible items again from the new URL. getContentId derives the id
 * used for usage reports, analytics, saving and downloads from contentUrl, falling back to
 * fromEid. Printing loads a hidden second WebView whose client calls back into onPrintStarted,
 * onPrintError, onAdapterFinished and onPrintCleanup, while save and PDF results come from the
 * presenter through the onSave callbacks and downloadPdfIfAvailable.
 */
package com.valronor.cs.ck.fragments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.print.PrintHelper;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valronor.cs.ck.ClinicalKeyApp;
import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.FullScreenImageActivity;
import com.valronor.cs.ck.activities.FullscreenExoPlayerActivity;
import com.valronor.cs.ck.activities.SearchActivity;
import com.valronor.cs.ck.analytics.AdobeTracker;
import com.valronor.cs.ck.analytics.AnalyticsTracker;
import com.valronor.cs.ck.bus.RetrofitClient;
import com.valronor.cs.ck.custom.PlayerWebViewClient;
import com.valronor.cs.ck.custom.print.PrintWebViewClient;
import com.valronor.cs.ck.data.usage.UsageApi;
import com.valronor.cs.ck.di.StorageModule;
import com.valronor.cs.ck.di.UiComponentImpl;
import com.valronor.cs.ck.presenter.SavedContentPresenter;
import com.valronor.cs.ck.presenters.FormView;
import com.valronor.cs.ck.views3.AccountScreen;
import com.valronor.cs.ck.receivers.DownloadCompleteReceiver;
import com.valronor.cs.ck.session.AppSettings;
import com.valronor.cs.ck.util.AlertDialogs;
import com.valronor.cs.ck.util.ContentFormatter;
import com.valronor.cs.ck.util.CookieUtils;
import com.valronor.cs.ck.util.PdfDownloader;
import com.valronor.cs.ck.util.RxSchedulerProvider;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Locale;

/**
 * The presenter is created and attached in onCreate, and this fragment serves as its view for the
 * save and PDF-availability results as well as the print client's callbacks.
 */
public class ContentPlayerFragment extends BaseFragment<FormView> implements AccountScreen, 
        PlayerWebViewClient.PageFinishedListener, PrintWebViewClient.PrintCallbacks {

    /**
     * Handed to DownloadCompleteReceiver in onCreateView, so it must be bound before the receiver
     * is built.
     */
    @BindView(R.id.playerLayout)
    ViewGroup mLayout;

    @BindView(R.id.contentPlayer_webView)
    WebView mContentPlayerWebView;

    @BindView(R.id.progress_wheel)
    ProgressWheel mProgressWheel;

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String EXTRA_CONTENT_URL = "EXTRA_CONTENT_URL";
    private static final String EXTRA_FROM_EID = "EXTRA_FROM_EID";
    /**
     * Starts as the argument URL and is overwritten by notifyPageFinished; while it is null,
     * onPrepareOptionsMenu hides all four menu items.
     */
    private String contentUrl;
    /**
     * Fallback id returned by getContentId when the URL's last path segment is empty or has no
     * hyphen.
     */
    private String fromEid;
    /**
     * Set to the title given to downloadPdfIfAvailable and passed to PdfDownloader both there and
     * in onRequestPermissionsResult.
     */
    private String shareUrl;
    /**
     * Injected by setupComponent in onCreate; read by isDownloadAllowed when the menu is prepared.
     */
    @Inject
    AppSettings entitlements;
    /**
     * Created anew in each onCreateView; startPrint clears its suppress flag and the dialog's
     * Cancel button sets it.
     */
    private PrintWebViewClient printWebHelper;
    // Need a reference to close any pending print request
    private WebView printWebView;
    /**
     * Built lazily on the first startPrint and reused by later prints; onPrintStarted and
     * onPrintError dismiss it.
     */
    private ProgressDialog progressDialog;

    /**
     * A new receiver per view, registered in onCreateView and unregistered in onDestroyView.
     */
    private DownloadCompleteReceiver downloadReceiver;

    /**
     * Only the "JL" and "BK" type codes can show the download item, JL gated by
     * hasJournalPdfAccess and BK by hasBookPdfAccess; every other code gives false.
     */
    private boolean isDownloadAllowed()
    {
        String contentType = ContentFormatter.toContentTypeCode(getContentId());
        if (contentType.equals("JL") ) {
            return entitlements.hasJournalPdfAccess();
        } else if (contentType.equals("BK")) {
            return entitlements.hasBookPdfAccess();
        }
        return false;
    }

    /**
     * Nulls the field after destroying, so the later calls from cancel, error or cleanup for the
     * same print do nothing.
     */
    private void destroyPrintWebView() {
        if (printWebView != null) {
            printWebView.destroy();
            printWebView = null;
        }
    }

    /**
     * Takes the last path segment of contentUrl after removing any ?scrollTo= part and any query.
     * Example: "/content/book/12-345?x=1" gives "12-345", while "/browse/books" gives "books",
     * which has no hyphen, so fromEid is returned instead.
     */
    private String getContentId() {
        String contentId;
        String contentUrlWithoutScrollAnchor = stripScrollAnchor(contentUrl);
        // With no '?', the segment runs to the end of the string.
        int indexOfQuery = contentUrlWithoutScrollAnchor.contains("?") ?
                contentUrlWithoutScrollAnchor.indexOf("?") : contentUrlWithoutScrollAnchor.length();
        contentId = contentUrlWithoutScrollAnchor.substring(
                contentUrlWithoutScrollAnchor.lastIndexOf("/") + 1, indexOfQuery);
        if (TextUtils.isEmpty(contentId) || !contentId.contains("-")) {
            contentId = fromEid;
        }

        return contentId;
    }

    /**
     * Back key and outside touches are disabled, so while the print page loads the Cancel button
     * is the only way to leave the dialog.
     */
    private void createPrintDialog() {
        progressDialog = new ProgressDialog(getContext(), R.style.CKErrorAlertDialogStyle);
        progressDialog.setMessage(getString(R.string.loading_print_text));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                getString(R.string.generic_cancel), (dialog, which) -> {
                    // Turns on the print client's suppress flag before the hidden WebView is
                    // destroyed; startPrint turns it off again for the next request.
                    printWebHelper.setSuppressPrint(true);
                    destroyPrintWebView();
                    dialog.dismiss();
                });
    }

    /**
     * Runs first in onCreate, so entitlements is set before the menu is prepared.
     */
    private void setupComponent() {
        UiComponentImpl.UiComponentBuilder uiComponentBuilder = UiComponentImpl.builder();
        uiComponentBuilder.setAppComponent(ClinicalKeyApp.getApp(getContext()).getAppComponent());
        uiComponentBuilder.setStorageModule(new StorageModule());
        uiComponentBuilder.build().injectContentPlayerFragment(this);
    }

    /**
     * Either argument may be null; onCreate copies only the non-null values.
     */
    public static ContentPlayerFragment newInstance(String contentUrl, String fromEid) {
        final ContentPlayerFragment fragment = new ContentPlayerFragment();
        final Bundle args = new Bundle();
        args.putString(EXTRA_CONTENT_URL, contentUrl);
        args.putString(EXTRA_FROM_EID, fromEid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * onSaveFailed, onSaveSucceeded and onAlreadySaved each hide this wheel again and then show a
     * save-result dialog.
     */
    private void saveContent() {
        mProgressWheel.setVisibility(View.VISIBLE);
        AdobeTracker.saveContent(String.format(getString(R.string.adobe_content),
                ContentFormatter.toContentTypeName(getContentId())),
                getContentId(), "",
                ContentFormatter.toContentTypeName(getContentId()), // content type
                "", "", "", "", "", "", "", "");
        // The outcome comes back asynchronously through onSaveSucceeded, onSaveFailed or
        // onAlreadySaved.
        presenter.saveContent(getContentId());
    }

    /**
     * Cuts everything from the first "?scrollTo=" onward, e.g. "/content/x?scrollTo=#s" becomes
     * "/content/x"; a scrollTo that follows another parameter with '&' is not matched and the URL
     * is returned unchanged.
     */
    private String stripScrollAnchor(String contentUrl) {
        return contentUrl.contains("?scrollTo=") ?
                contentUrl.substring(0, contentUrl.indexOf("?scrollTo=")) : contentUrl;
    }

    // PrintWebViewClient Listener Methods
    @Override
    public void onAdapterFinished() {
        // Reports a PRINT usage event for the current content id.
        presenter.reportUsage(getContentId(), "PRINT");
    }

    @Override
    public void onPrintStarted() {
        // progressDialog exists here because startPrint creates it before loading the print page.
        progressDialog.dismiss();
        AnalyticsTracker.trackEventByResource(R.string.ga_category_pdf,
                R.string.ga_action_print, getString(R.string.ga_label_successful));
    }

    /**
     * Downloads the PDF if it is available, otherwise shows an error.
     *
     * @param title The title of the PDF.
     */
    @Override
    public void downloadPdfIfAvailable(boolean pdfAvailable, String title) {
        // The title is kept even when no download happens here. onRequestPermissionsResult reuses
        // it for the download once permission is granted.
        shareUrl = title;
        if (pdfAvailable) {
            PdfDownloader.downloadPdf(getContext(), getActivity(), getContentId(), shareUrl);
        } else {
            AlertDialogs.showErrorDialog(getContext(), getString(R.string.nativeshare_pdf_error));
        }
    }

    /**
     * Loads the content page specified by contentUrl.
     */
    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void loadContentPage() {
        // Set cookie with browser locale
        CookieManager.getInstance().setCookie(CookieUtils.getBaseUrl(getContext()),
                String.format("ui-language=%s",
                        ContentFormatter.resolveLocale(
                                getContext(), Locale.getDefault().toString())));

        // The locale cookie set above comes before this load so the first page request can carry
        // it.
        mContentPlayerWebView.loadUrl(contentUrl);
        // PlayerWebViewClient reports finished pages back through notifyPageFinished, which keeps
        // contentUrl and the menu up to date.
        mContentPlayerWebView.setWebViewClient(new PlayerWebViewClient(getActivity(), this));
        mContentPlayerWebView.getSettings().setLoadWithOverviewMode(true);
        mContentPlayerWebView.getSettings().setUseWideViewPort(true);
        mContentPlayerWebView.getSettings().setBuiltInZoomControls(true);
        mContentPlayerWebView.getSettings().setDisplayZoomControls(false);
        // Exposes NativeBridge's @JavascriptInterface methods to page script as the global object
        // named app.
        mContentPlayerWebView.addJavascriptInterface(new NativeBridge(getActivity()), "app");
        mContentPlayerWebView.getSettings().setJavaScriptEnabled(true);
        // This runtime check matches the @TargetApi level, so older releases skip the
        // mixed-content setting.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            mContentPlayerWebView.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // A content-view event is sent each time the page is set up, which happens on every
        // onViewCreated.
        AdobeTracker.viewContent(String.format(getString(R.string.adobe_content),
                ContentFormatter.toContentTypeName(getContentId())),
                getContentId(), "",
                ContentFormatter.toContentTypeName(getContentId()), // content type
                "", "", "", "", "", "", "", "");
    }

    /**
     * Page JavaScript calls these methods on a WebView background thread rather than the main
     * thread, and each one starts a native activity from the enclosing fragment.
     */
    private final class NativeBridge {

        /**
         * The activity passed in by loadContentPage; only openNativeSearch uses it, to build its
         * intent.
         */
        private Context context;

        public NativeBridge(Context context) {
            this.context = context;
        }

        /**
         * Open the Android native image view with the image URL to display
         *
         * @param imageUrl The image URL to display
         * @param imageId  The image id
         */
        @JavascriptInterface
        public void openNativeImage(String imageUrl, String imageId) {
            // A null or empty URL from the page is ignored.
            if (TextUtils.isEmpty(imageUrl)) {
                return;
            }
            // Open the Android native image view
            Intent intent = new Intent(getActivity(), FullScreenImageActivity.class);
            Bundle args = new Bundle();
            args.putString("IMAGE_URL", imageUrl);
            args.putString("IMAGE_ID", imageId);
            intent.putExtras(args);
            ContentPlayerFragment.this.startActivity(intent);
        }

        /**
         * Open native search activity with the term taken from the given path
         *
         * @param url path containing the search term
         */
        @JavascriptInterface
        public void openNativeSearch(String url) {
            // Keeps the segment after the first '/', cut at the next '/', e.g.
            // "search/heart%2520failure/x" gives "heart%2520failure"; with no '/' the whole string
            // is kept because indexOf returns -1 and adding 1 gives 0.
            String inputTerm = url.substring(url.indexOf("/") + 1);
            if (inputTerm.contains("/")) {
                inputTerm = inputTerm.substring(0, inputTerm.indexOf("/"));
            }

            String searchInputTerm = "";
            // Decoding twice turns doubly encoded input into plain text: "heart%2520failure"
            // becomes "heart%20failure" and then "heart failure".
            try {
                searchInputTerm = URLDecoder.decode(inputTerm, "UTF-8");
            } catch (UnsupportedEncodingException err) {
                timber.log.Timber.d(err, "Unable to open native search");
            }
            // If the first decode threw, this pass works on the empty string, and the search opens
            // with an empty term.
            try {
                searchInputTerm = URLDecoder.decode(searchInputTerm, "UTF-8");
            } catch (UnsupportedEncodingException err) {
                timber.log.Timber.d(err, "Unable to open native search");
            }

            Intent searchIntent = SearchActivity.newIntentWithFacets(context, searchInputTerm,
                    null);
            startActivity(searchIntent);
        }

        /**
         * Opens the native player for the given URL; the video id is passed as an empty string,
         * and a null or empty URL is ignored.
         */
        @JavascriptInterface
        public void openNativeVideo(String videoUrl) {
            if (TextUtils.isEmpty(videoUrl)) {
                return;
            }

            // Open the Android native video player
            Intent intent = new Intent(getActivity(), FullscreenExoPlayerActivity.class);
            Bundle args = new Bundle();
            args.putSerializable("VIDEO_URL", videoUrl);
            args.putSerializable("VIDEO_ID", "");
            intent.putExtras(args);

            ContentPlayerFragment.this.startActivity(intent);
        }
    }

    /**
     * Loads the print version of the content in a hidden WebView.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void startPrint() {
        // Enable the callback and create dialog
        printWebHelper.setSuppressPrint(false);
        if (progressDialog == null) {
            createPrintDialog();
        }
        progressDialog.show();
        // Each request gets a new hidden WebView, and the field holds only the latest one for
        // destroyPrintWebView to release.
        printWebView = new WebView(getActivity());
        printWebView.setVisibility(View.GONE);
        printWebView.getSettings().setJavaScriptEnabled(true);
        printWebView.setWebViewClient(printWebHelper);
        // For example "/content/x?scrollTo=#s" loads "/content/x?printContent".
        printWebView.loadUrl(stripScrollAnchor(contentUrl) +
                "?printContent");
    }

    @Override
    public void onSaveFailed() {
        mProgressWheel.setVisibility(View.GONE);
        AlertDialogs.showSaveFailedDialog(getContext());
    }

    @Override
    public void onSaveSucceeded() {
        mProgressWheel.setVisibility(View.GONE);
        AlertDialogs.showSaveSuccessDialog(getContext());
        // Only a new save is reported as ADD_TO_LIST usage; failed and already-saved results
        // report nothing.
        presenter.reportUsage(getContentId(), "ADD_TO_LIST");
    }

    @Override
    public void onAlreadySaved() {
        mProgressWheel.setVisibility(View.GONE);
        AlertDialogs.showSavedExistsDialog(getContext());
    }

    @Override
    public void onPrintError() {
        // Releases the hidden WebView, then closes the loading dialog before the error dialog
        // appears.
        destroyPrintWebView();
        progressDialog.dismiss();
        new AlertDialog.Builder(getActivity(), R.style.CKErrorAlertDialogStyle)
                .setTitle(R.string.generic_error)
                .setMessage(R.string.loading_print_error)
                .setPositiveButton(R.string.generic_ok, null)
                .show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes before anything that reads entitlements.
        setupComponent();
        if(getArguments() != null && getArguments().getString(EXTRA_CONTENT_URL) != null)
            contentUrl = getArguments().getString(EXTRA_CONTENT_URL);

        if(getArguments() != null && getArguments().getString(EXTRA_FROM_EID) != null)
            fromEid = getArguments().getString(EXTRA_FROM_EID);

        setHasOptionsMenu(true);
        // A new presenter for each onCreate, attached to this fragment so its save and PDF results
        // come back to the callbacks here.
        presenter = new SavedContentPresenter(new RxSchedulerProvider());
        presenter.attachView(this);
        UsageApi usageService = RetrofitClient.getInstance().getRetrofit().create(UsageApi.class);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // onPrepareOptionsMenu then looks up the share, print, download and save items and sets
        // which of them are visible.
        inflater.inflate(R.menu.share_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_content_player, container, false);
        unbinder = ButterKnife.bind(this, view);
        // onCreate already sets this on every creation, so this call only repeats it on a fresh
        // start.
        if (savedInstanceState == null) {
            setHasOptionsMenu(true);
        }

        // This runs after ButterKnife.bind, because the receiver is given mLayout. It is
        // unregistered in onDestroyView.
        downloadReceiver = new DownloadCompleteReceiver(getContext(), mLayout);
        getContext().registerReceiver(downloadReceiver, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        // Created after the view exists; startPrint depends on it.
        printWebHelper = new PrintWebViewClient(getContext(), this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pairs with the registration in onCreateView, so each view's receiver is removed with it.
        getContext().unregisterReceiver(downloadReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.download_pdf:
                // The answer comes back through downloadPdfIfAvailable.
                presenter.checkPdfAvailability(getContentId());
                return true;
            case R.id.print:
                // Without system print support, a dialog is shown and an "unsupported" print event
                // is sent instead.
                if (PrintHelper.systemSupportsPrint()) {
                    startPrint();
                } else {
                    AlertDialogs.showPrintUnavailableDialog(getContext());
                    AnalyticsTracker.trackEventByResource(R.string.ga_category_pdf,
                            R.string.ga_action_print, getString(R.string.ga_label_unsupported));
                }
                return true;
            case R.id.save_content:
                saveContent();
                AnalyticsTracker.trackEventByResource(R.string.ga_category_save,
                        R.string.ga_action_saved, getContentId());
                return true;
            case R.id.share:
                // Shares the current contentUrl, including any scrollTo part, and reports EMAIL
                // usage.
                ContentFormatter.shareLink(getContext(), contentUrl);
                presenter.reportUsage(getContentId(), "EMAIL");
                AnalyticsTracker.trackEventByResource(R.string.ga_category_share,
                        R.string.ga_action_shared, getContentId());
                AdobeTracker.shareContent(String.format(getString(R.string.adobe_content),
                        ContentFormatter.toContentTypeName(getContentId())),
                        getContentId(), "",
                        ContentFormatter.toContentTypeName(getContentId()), // content type
                        "", "", "", "", "", "", "", "", "Android Share");
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        // Runs the page's own hideInterstitial function before the fragment pauses.
        mContentPlayerWebView.loadUrl("javascript: hideInterstitial();");
        super.onPause();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem shareItem = menu.findItem(R.id.share);
        MenuItem printItem = menu.findItem(R.id.print);
        MenuItem downloadPdfItem = menu.findItem(R.id.download_pdf);
        MenuItem saveContentItem = menu.findItem(R.id.save_content);
        // The checks run in order and the first match wins, so a URL containing both "/content/"
        // and "/browse/" gets the content rules; "externalContent" and all other URLs end with
        // share only.
        if(contentUrl == null){
            shareItem.setVisible(false);
            printItem.setVisible(false);
            downloadPdfItem.setVisible(false);
            saveContentItem.setVisible(false);
        } else if(contentUrl.contains("/content/")){
            shareItem.setVisible(true);
            printItem.setVisible(true);
            // Download shows only for content pages whose type and entitlement pass
            // isDownloadAllowed.
            downloadPdfItem.setVisible(isDownloadAllowed());
            saveContentItem.setVisible(true);
        } else if(contentUrl.contains("/browse/")){
            shareItem.setVisible(true);
            printItem.setVisible(false);
            downloadPdfItem.setVisible(false);
            saveContentItem.setVisible(false);
        } else if(contentUrl.contains("/topic/")){
            shareItem.setVisible(true);
            printItem.setVisible(true);
            downloadPdfItem.setVisible(false);
            saveContentItem.setVisible(false);
        } else if(contentUrl.contains("externalContent")){
            shareItem.setVisible(true);
            printItem.setVisible(false);
            downloadPdfItem.setVisible(false);
            saveContentItem.setVisible(false);
        }
        else {
            shareItem.setVisible(true);
            printItem.setVisible(false);
            downloadPdfItem.setVisible(false);
            saveContentItem.setVisible(false);
        }
    }

    /**
     * Check the permission result and start downloading file
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Only request code 1 is handled, and other codes are ignored. The download uses
            // shareUrl as stored by downloadPdfIfAvailable.
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    PdfDownloader.downloadPdf(getContext(), getActivity(), getContentId(), shareUrl);
                    AnalyticsTracker.trackEventByResource(R.string.ga_category_pdf,
                            R.string.ga_action_download_permissions, getString(R.string.ga_label_granted));
                } else {
                    AnalyticsTracker.trackEventByResource(R.string.ga_category_pdf,
                            R.string.ga_action_download_permissions, getString(R.string.ga_label_denied));
                }
                return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removes the no-overflow-y and x-no-overflow-y classes from the page body through the
        // page's $ function.
        mContentPlayerWebView.loadUrl("javascript: $(\"body\").removeClass(\"no-overflow-y\");");
        mContentPlayerWebView.loadUrl("javascript: $(\"body\").removeClass(\"x-no-overflow-y\");");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading waits until the views are bound, because loadContentPage uses
        // mContentPlayerWebView.
        loadContentPage();
    }

    /**
     * Clear the reference to the printing WebView after we're done with it.
     */
    @Override
    public void onPrintCleanup() {
        destroyPrintWebView();
    }

    @Override
    public void notifyPageFinished(String url) {
        // Following a link inside the WebView changes contentUrl, and with it the content id, the
        // shared link and the menu items shown.
        contentUrl = url;
        // The page can finish after the fragment has left its activity, in which case there is no
        // menu to refresh.
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }
}
