/*
 * Reacts to download-complete broadcasts by looking up the finished file through PdfDownloader and
 * showing either the success or the failure message. It keeps the Context and View given at
 * construction for that feedback.
 */
package com.valronor.cs.ck.receivers;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.valronor.cs.ck.util.PdfDownloader;

public class DownloadCompleteReceiver extends BroadcastReceiver {

    /**
     * Used for the feedback calls, while the path lookup uses the Context that comes with the
     * broadcast.
     */
    private Context context;
    private View view;

    public DownloadCompleteReceiver(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        // Falls back to -1 when the intent has no download id, and that id is still passed to
        // getDownloadedPath.
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            String absoluteFilePath = PdfDownloader.getDownloadedPath(context, downloadId);
            // A null or empty path is treated as a failed download.
            if (!TextUtils.isEmpty(absoluteFilePath)) {
                PdfDownloader.showPdfDownloadSuccess(this.context, view, absoluteFilePath);
            } else {
                PdfDownloader.showPdfDownloadFailure(this.context);
            }
        }
    }
}
