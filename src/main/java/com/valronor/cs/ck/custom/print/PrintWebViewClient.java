package com.valronor.cs.ck.custom.print;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.crashlytics.android.Crashlytics;
import com.valronor.cs.ck.R;

/**
 * This webViewClient takes care of actual printing. Once the content has been loaded, this class
 * will initiate the native Android print.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class PrintWebViewClient extends WebViewClient  {

    private Context context;
    private PrintCallbacks callbacks;
    private PrintManager printManager;

    /**
     * When true, finished page loads never start a print job.
     */
    private boolean suppressPrint;


    public PrintWebViewClient(Context context, PrintCallbacks callback) {
        this.context = context;
        this.callbacks = callback;
        this.printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
    }

    public void setSuppressPrint(boolean suppress) {
        this.suppressPrint = suppress;
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);

        // Only start printing for the print form ("?printContent", as startPrint loads it) and when not suppressed.
        if (url.contains("?printContent") && !suppressPrint) {

            // The job title is the app name, a space, then the print-document string, e.g. "App
            // Print document".
            final String title = String.format("%s %s", context.getString(R.string.app_name),
                    context.getString(R.string.nativeshare_print_document));

            FinishAwarePrintAdapter finishAwareAdapter;

            // Only Lollipop and later have the WebView adapter overload that takes a document
            // name; older releases use the no-argument one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAwareAdapter = new FinishAwarePrintAdapter(view.createPrintDocumentAdapter(title),
                        () -> {
                            // onAdapterFinished always runs before onPrintCleanup.
                            callbacks.onAdapterFinished();
                            callbacks.onPrintCleanup();
                        });
            } else {
                finishAwareAdapter = new FinishAwarePrintAdapter(view.createPrintDocumentAdapter(),
                        () -> {
                            callbacks.onAdapterFinished();
                            callbacks.onPrintCleanup();
                        });
            }

            // Default attributes leave paper size, colour and margins to the user in the system
            // print dialog.
            printManager.print(title, finishAwareAdapter, new PrintAttributes.Builder().build());
            // Fires once print() returns and the dialog is open, not when printing completes.
            callbacks.onPrintStarted();
        }
    }


    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Crashlytics.log(String.format("Error (%s): %s for url: %s",
                errorCode,
                description,
                failingUrl));
        // The exception carries no message; the details are in the log line written just before
        // it.
        Crashlytics.logException(new ReceivedErrorException());
        callbacks.onPrintError();
    }

    /**
     * Newer releases call this overload; it forwards main-frame errors to the older one so both
     * report errors the same way.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
        // Only the encoded path of the failing request is logged, not the full URL.
        if (req.isForMainFrame()) {
            onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().getEncodedPath());
        }
    }




    public interface PrintCallbacks {
        void onAdapterFinished();
        void onPrintStarted();
        void onPrintError();
        void onPrintCleanup();
    }

    /** {@link Throwable} class used to record errors during printing to Crashlytics.*/
    private static class ReceivedErrorException extends Throwable {}
}
