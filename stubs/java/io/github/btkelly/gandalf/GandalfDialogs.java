// Stand-in: replaces the update-check library's dialog helper (the library is not served here).
package io.github.btkelly.gandalf;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import io.github.btkelly.gandalf.models.Alert;
import io.github.btkelly.gandalf.models.DialogStringsHolder;
import io.github.btkelly.gandalf.models.OptionalUpdate;
import io.github.btkelly.gandalf.models.RequiredUpdate;

/** The required-update, optional-update and alert dialogs. */
public final class GandalfDialogs {

    /** Told when the user may go on into the app. */
    public interface OnUpdateSkippedListener {
        void continueLoading();
    }

    private GandalfDialogs() {
    }

    /** Download (opens the store page) or close the app; there is no way past it. */
    public static void showRequiredUpdateDialog(final Activity activity, final Gandalf gandalf,
                                                RequiredUpdate update) {
        DialogStringsHolder s = gandalf.getDialogStringsHolder();
        new AlertDialog.Builder(activity)
                .setTitle(s.getUpdateRequiredTitle())
                .setMessage(update.getMessage())
                .setCancelable(false)
                .setPositiveButton(s.getDownloadUpdateButtonText(), (d, w) -> {
                    openStore(activity, gandalf);
                    activity.finish();
                })
                .setNegativeButton(s.getCloseAppButtonText(), (d, w) -> activity.finish())
                .show();
    }

    /** Download (opens the store page) or skip, which remembers the version and goes on. */
    public static void showOptionalUpdateDialog(final Activity activity, final Gandalf gandalf,
                                                final OptionalUpdate update,
                                                final OnUpdateSkippedListener listener) {
        DialogStringsHolder s = gandalf.getDialogStringsHolder();
        new AlertDialog.Builder(activity)
                .setTitle(s.getUpdateAvailableTitle())
                .setMessage(update.getMessage())
                .setCancelable(false)
                .setPositiveButton(s.getDownloadUpdateButtonText(), (d, w) -> {
                    openStore(activity, gandalf);
                    activity.finish();
                })
                .setNegativeButton(s.getSkipUpdateButtonText(), (d, w) -> {
                    gandalf.save(update);
                    listener.continueLoading();
                })
                .show();
    }

    /** A blocking alert only closes the app; otherwise OK goes on. */
    public static void showAlertDialog(final Activity activity, Gandalf gandalf, Alert alert,
                                       final OnUpdateSkippedListener listener) {
        DialogStringsHolder s = gandalf.getDialogStringsHolder();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(s.getAlertTitle())
                .setMessage(alert.getMessage())
                .setCancelable(false);
        if (alert.isBlocking()) {
            builder.setPositiveButton(s.getCloseAppButtonText(), (d, w) -> activity.finish());
        } else {
            builder.setPositiveButton(s.getOkButtonText(), (d, w) -> listener.continueLoading());
        }
        builder.show();
    }

    private static void openStore(Activity activity, Gandalf gandalf) {
        String pkg = gandalf.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
            } catch (ActivityNotFoundException ignored) {
                // no store and no browser: nothing to open
            }
        }
    }
}
