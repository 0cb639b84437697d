/*
 * Downloads watermarked content PDFs through the system DownloadManager and reports the outcome to
 * the user and to analytics. confirmPdfDownload asks first and then calls downloadPdf, which
 * either requests storage permission or enqueues a request carrying the WebView session cookie.
 * getDownloadedPath turns a download id into a file path, and showPdfDownloadSuccess offers to
 * open that file through a FileProvider URI. Both result methods log a download event under the
 * PDF analytics category.
 */
package com.valronor.cs.ck.util;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.analytics.AnalyticsTracker;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.Locale;

public class PdfDownloader {

    public static void showPdfDownloadSuccess(Context context, View rootView, String pdfFilePath) {
        final File downloadPdfFile = new File(pdfFilePath);
        // A missing file only produces a toast, and no open action is offered.
        final boolean isFileExists = downloadPdfFile.exists();
        if (!isFileExists) {
            Toast.makeText(context, context.getString(R.string.nativeshare_pdf_file_not_found), Toast.LENGTH_LONG).show();
        } else {
            // The authority is the package name plus ".provider", which must match a FileProvider
            // declared by the app or getUriForFile throws.
            final Uri pdfUri = FileProvider.getUriForFile(
                context,
                context.getPackageName() + ".provider",
                downloadPdfFile
            );

            // The read grant lets the external PDF viewer open the content URI.
            final Intent openPdfIntent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(pdfUri, "application/pdf")
                    .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // The snackbar stays until dismissed or acted on; if no app handles PDFs, the Open
            // action shows an error toast instead.
            final Snackbar snackbar = Snackbar.make(
                    rootView,
                    R.string.nativeshare_pdf_download_success,
                    Snackbar.LENGTH_INDEFINITE
                )
                    .setAction(R.string.generic_open, view -> {
                        try {
                            context.startActivity(openPdfIntent);
                        } catch (ActivityNotFoundException exception) {
                            Toast.makeText(
                                context,
                                context.getString(R.string.nativeshare_pdf_open_error),
                                Toast.LENGTH_LONG
                            ).show();
                        }
                    })
                    .setActionTextColor(ContextCompat.getColor(context, R.color.els_blue_on_dark));
            snackbar.show();
        }

        // Logged with the success label in both branches, including when the file was not found.
        AnalyticsTracker.trackEventByResource(
            R.string.ga_category_pdf,
            R.string.ga_action_download,
            context.getString(R.string.ga_label_successful)
        );
    }

    public static void showPdfDownloadFailure(Context context) {
        Toast.makeText(context, context.getString(R.string.nativeshare_pdf_download_fail), Toast.LENGTH_LONG).show();
        AnalyticsTracker.trackEventByResource(
            R.string.ga_category_pdf,
            R.string.ga_action_download,
            context.getString(R.string.ga_label_failure)
        );
    }

    public static void downloadPdf(Context context, Activity activity, @NonNull String contentId, @NonNull String title) {
        final boolean isPermissionGranted =
            ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED;

        // On API 23 and above without the storage permission, only the permission request with
        // code 1 is made and nothing is downloaded; the call has to be repeated after the user
        // grants it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isPermissionGranted) {
            ActivityCompat.requestPermissions(
                activity,
                new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE },
                1
            );
        } else {
            // For content id "abc" the URL is the base URL followed by
            // "service/content/pdf/watermarked/abc.pdf?locale=" and the resolved locale.
            final Uri downloadUri = Uri.parse(
                CookieUtils.getBaseUrl(context) +
                    "service/content/pdf/watermarked/" +
                    contentId +
                    ".pdf?locale=" +
                    ContentFormatter.resolveLocale(context, Locale.getDefault().toString())
            );
            final DownloadManager.Request request = new DownloadManager.Request(downloadUri);
            final String pdfFileName = toPdfFileName(title);
            request.setTitle(pdfFileName);
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, pdfFileName);
            // Sends the raw JSESSIONID entry from the WebView cookie store so the server sees the
            // same session as the web content.
            request.addRequestHeader("Cookie", CookieUtils.getSessionCookie(context));

            final DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            downloadManager.enqueue(request);
        }
    }

    public static String getDownloadedPath(Context context, long downloadId) {
        final DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        final DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        final Cursor cursor = downloadManager.query(query);
        try {
            final int downloadIdIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
            // The local URI is cut at its first ':' and the rest returned as a path, dropping the
            // scheme; with no matching row or no local URI the result is an empty string.
            if (cursor.moveToFirst()) {
                final String localPath = cursor.getString(downloadIdIndex);
                if (localPath != null) {
                    final File localFile = new File(localPath);
                    return localFile.getAbsolutePath().substring(localFile.getAbsolutePath().indexOf(':') + 1);
                }
            }

            return "";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static String toPdfFileName(String downloadTitle) {
        // Spaces become underscores, then each run of non-word characters, anything outside ASCII
        // letters, digits and "_", is dropped; "Heart Failure: Overview" becomes
        // "Heart_Failure_Overview.pdf".
        return String.format("%s%s", downloadTitle.replace(" ", "_").replaceAll("\\W+", ""), ".pdf");
    }

    public static void confirmPdfDownload(
        Context context,
        Activity activity,
        @NonNull String contentId,
        @NonNull String title
    ) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(R.string.generic_alert);
        alert.setMessage(context.getString(R.string.nativeshare_pdf_download));
        alert.setPositiveButton(
            R.string.nativeshare_download,
            (dialog, whichButton) -> PdfDownloader.downloadPdf(context, activity, contentId, title)
        );

        alert.setNegativeButton(R.string.generic_cancel, null);
        // The dialog can also be cancelled with the back key, which starts no download.
        alert.setCancelable(true);
        alert.show();
    }
}
