/*
 * Base screen for clinical overview content that turns menu choices into save, share and print
 * actions. Saving shows the progress wheel and calls the presenter, whose view callbacks hide the
 * wheel and show a result dialog. Sharing and printing both use the URL from buildPrintUrl and
 * record the action type through presenter.shareContent. Printing loads that URL into a hidden
 * WebView driven by a PrintWebViewClient, which calls back here to close the dialog, report errors
 * or release the WebView.
 */
package com.valronor.cs.ck.ui.content.clinicaloverview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.print.PrintHelper;

import butterknife.BindView;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.BaseActivity;
import com.valronor.cs.ck.analytics.AdobeTracker;
import com.valronor.cs.ck.analytics.AnalyticsTracker;
import com.valronor.cs.ck.custom.print.PrintWebViewClient;
import com.valronor.cs.ck.session.AppSettings;
import com.valronor.cs.ck.util.AlertDialogs;
import com.valronor.cs.ck.util.ContentFormatter;
import com.valronor.cs.ck.util.CookieUtils;
import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * Base activity for clinical overview content. It contains the binding to show the progress wheel
 * and handles saving, sharing and printing the content.
 */
public abstract class ClinicalOverviewBaseActivity<T extends ClinicalOverviewPresenter> extends BaseActivity<T> implements ClinicalOverviewView, PrintWebViewClient.PrintCallbacks {

    @BindView(R.id.progress_wheel)
    public ProgressWheel mProgressWheel;
    /**
     * Filled in by ClinicalOverviewBaseActivityInjector, and buildPrintUrl reads it, so it must be
     * set before any print or share.
     */
    protected AppSettings appSettings;
    private ProgressDialog progressDialog;
    /**
     * Created in onCreate only when the system supports printing; the print menu path checks the
     * same condition before startPrint uses it.
     */
    private PrintWebViewClient printJobController;
    private WebView webView;

    /**
     * Creates progress dialog used during printing
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this, R.style.CKErrorAlertDialogStyle);
        progressDialog.setMessage(getString(R.string.loading_print_text));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // Cancel sets the controller's suppress flag, then destroys the WebView and closes the
        // dialog. This button is the only way out, because the dialog is neither cancelable nor
        // closed by an outside touch.
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.generic_cancel), (dialogInterface, i) -> {
            printJobController.setSuppressPrint(true);
            destroyWebView();
            dialogInterface.dismiss();
        });
    }

    /**
     * if we have a webView, destroy it
     *
     * this is called when user chooses to abandon printing the content
     * and clean up on error.
     */
    private void destroyWebView() {
        // Setting the field to null after destroy makes a second call do nothing, since cancel,
        // error and cleanup can each reach this method.
        if (null != webView) {
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Builds the content URL used for printing and sharing
     *
     * @return URL
     */
    private String buildPrintUrl() {
        // A non-nursing product gives base URL + "#!/content/" + EID, and any other product gives
        // base URL + "nursing/#!/content/" + EID. The same string is shared as a link and, with
        // "?printContent" appended, loaded for printing.
        return CookieUtils.getBaseUrl(this) + (appSettings.isNonNursingProduct() ? "#!/content/" : "nursing/#!/content/") + getContentEid();
    }

    @Override
    public void onAdapterFinished() {
        presenter.shareContent(getContentEid(), "PRINT");
    }

    @Override
    public void onPrintStarted() {
        // Closes the progress dialog opened by startPrint once the print starts, and tracks the
        // print as successful.
        progressDialog.dismiss();
        AnalyticsTracker.trackEventByResource(R.string.ga_category_pdf, R.string.ga_action_print, getString(R.string.ga_label_successful));
    }

    @Override
    public void showError() {
        // Each save outcome (this method, onSaved and showConflict) hides the wheel that the save
        // menu item made visible.
        mProgressWheel.setVisibility(View.GONE);
        AlertDialogs.showSaveFailedDialog(this);
    }

    @Override
    public void onSaved() {
        mProgressWheel.setVisibility(View.GONE);

        AlertDialogs.showSaveSuccessDialog(this);

        // Only a successful save is also recorded through shareContent, with type "ADD_TO_LIST";
        // conflicts and errors are not.
        presenter.shareContent(getContentEid(), "ADD_TO_LIST");
    }

    @Override
    public void showConflict() {
        mProgressWheel.setVisibility(View.GONE);
        AlertDialogs.showSavedExistsDialog(this);
    }

    @Override
    public void onPrintError() {
        destroyWebView();
        progressDialog.dismiss();
        new AlertDialog.Builder(this, R.style.CKErrorAlertDialogStyle)
                .setTitle(R.string.generic_error)
                .setMessage(R.string.loading_print_error)
                .setPositiveButton(R.string.generic_ok, null)
                .show();
    }

    /**
     * Handles printing content
     * <p>
     * Loads the print version of the content into a hidden WebView whose client
     * starts the print job.
     */
    @SuppressWarnings("WeakerAccess")
    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void startPrint() {
        // The suppress flag is cleared first, because an earlier cancel may have left it set to
        // true.
        printJobController.setSuppressPrint(false);

        if (null == progressDialog) {
            initProgressDialog();
        }
        progressDialog.show();
        // Each print creates a new WebView that is never added to the layout, and its print client
        // is set before loadUrl so it sees this page load.
        webView = new WebView(this);
        webView.setVisibility(View.GONE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(printJobController);
        webView.loadUrl(buildPrintUrl() + "?printContent");
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContent();

        if (PrintHelper.systemSupportsPrint()) {
            printJobController = new PrintWebViewClient(this, this);
        }
    }

    protected abstract void initContent();
    protected abstract String getContentEid();


    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.share_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Home closes the screen, while print, save and share are handled here and consume the
        // event. Any other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.print:
                // Without system print support the user sees an unavailable dialog and the attempt
                // is tracked as unsupported. startPrint is never reached in that case, so the null
                // printJobController is not touched.
                if (PrintHelper.systemSupportsPrint()) {
                    startPrint();
                } else {
                    AlertDialogs.showPrintUnavailableDialog(this);
                    AnalyticsTracker.trackEventByResource(R.string.ga_category_pdf, R.string.ga_action_print, getString(R.string.ga_label_unsupported));
                }
                return true;
            case R.id.save_content:
                // The wheel stays visible until onSaved, showConflict or showError hides it.
                mProgressWheel.setVisibility(View.VISIBLE);
                AdobeTracker.saveContent(
                    String.format(getString(R.string.adobe_content), ContentFormatter.toContentTypeName(getContentEid())),
                    getContentEid(),
                    "",
                    ContentFormatter.toContentTypeName(getContentEid()),
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "");

                presenter.saveContent(getContentEid());
                AnalyticsTracker.trackEventByResource(R.string.ga_category_save, R.string.ga_action_saved, getContentEid());
                return true;
            case R.id.share:
                // The shared link is the print URL without the print query, and the presenter
                // records the share with type "EMAIL".
                ContentFormatter.shareLink(this, buildPrintUrl());

                presenter.shareContent(getContentEid(), "EMAIL");
                AnalyticsTracker.trackEventByResource(R.string.ga_category_share, R.string.ga_action_shared, getContentEid());
                AdobeTracker.shareContent(
                    String.format(getString(R.string.adobe_content), ContentFormatter.toContentTypeName(getContentEid())),
                    getContentEid(),
                    "",
                    ContentFormatter.toContentTypeName(getContentEid()),
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "Android Share");
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // The findItem results are used without null checks, so R.menu.share_menu must contain all
        // four ids. Download is always hidden.
        final MenuItem share = menu.findItem(R.id.share);
        final MenuItem print = menu.findItem(R.id.print);
        final MenuItem download = menu.findItem(R.id.download_pdf);
        final MenuItem save = menu.findItem(R.id.save_content);

        share.setVisible(true);
        print.setVisible(true);
        download.setVisible(false);
        save.setVisible(true);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onPrintCleanup() {
        destroyWebView();
    }
}
