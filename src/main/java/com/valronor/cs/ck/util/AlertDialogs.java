/*
 * Builds and shows one-off AlertDialogs for saving, printing, password and error messages, plus a
 * dialog that hosts a WebView. Each method creates its own builder and shows it at once, so
 * nothing is kept between calls; all but the web dialog use the CKErrorAlertDialogStyle theme.
 * Buttons given a null listener just close the dialog, while the save dialogs' positive button
 * opens SavedContentActivity.
 */
package com.valronor.cs.ck.util;

import android.content.Context;
import android.content.Intent;
import android.net.MailTo;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.SavedContentActivity;

public final class AlertDialogs {

    /**
     * Shown when an item is already saved; the positive button opens the saved list through
     * SavedContentActivity.newIntentFromSearch with its flag set to true.
     */
    public static void showSavedExistsDialog(final Context context) {
        new AlertDialog.Builder(context, R.style.CKErrorAlertDialogStyle)
                .setTitle(R.string.saved_content_already_exists_message)
                .setPositiveButton(
                    R.string.nativeshare_save_gotosavedbutton,
                    (dialogInterface, i) -> context.startActivity(SavedContentActivity.newIntentFromSearch(context, true))
                )
                .setNegativeButton(R.string.generic_dismiss, null)
                .show();
    }

    public static void showSaveFailedDialog(final Context context) {
        new AlertDialog.Builder(context, R.style.CKErrorAlertDialogStyle)
                .setTitle(R.string.nativeshare_cannotsave_title)
                .setMessage(R.string.nativeshare_cannotsave_message)
                .setNegativeButton(R.string.generic_dismiss, null)
                .show();
    }

    public static void showSaveSuccessDialog(final Context context) {
        new AlertDialog.Builder(context, R.style.CKErrorAlertDialogStyle)
                .setTitle(R.string.nativeshare_savesuccessful_message)
                .setPositiveButton(
                    R.string.nativeshare_save_gotosavedbutton,
                    (dialogInterface, i) -> context.startActivity(SavedContentActivity.newIntentFromSearch(context, true))
                )
                .setNegativeButton(R.string.generic_dismiss, null)
                .show();
    }

    /**
     * Single button with no action beyond closing the dialog.
     */
    public static void showPasswordUpdateDialog(final Context context) {
        new AlertDialog.Builder(context, R.style.CKErrorAlertDialogStyle)
                .setTitle(R.string.login_update_password_title)
                .setMessage(R.string.login_update_password_text)
                .setPositiveButton(R.string.generic_continue, null)
                .show();
    }

    /**
     * The message is shown as given, so callers pass resolved text, as ErrorMessages does with a
     * string resource.
     */
    public static void showErrorDialog(Context context, CharSequence message) {
        new AlertDialog.Builder(context, R.style.CKErrorAlertDialogStyle)
                .setTitle(R.string.generic_error)
                .setMessage(message)
                .setNegativeButton(
                    context.getString(R.string.generic_ok),
                    (dialogInterface, i) -> dialogInterface.dismiss()
                )
                .show();
    }

    public static void showPrintUnavailableDialog(Context context) {
        new AlertDialog.Builder(context, R.style.CKErrorAlertDialogStyle)
                .setTitle(R.string.nativeshare_print_unavailable)
                .setNegativeButton(R.string.generic_dismiss, null)
                .show();
    }

    /**
     * The link is loaded into a fresh WebView embedded in the dialog, and the Done button closes
     * it.
     */
    public static void showWebDialog(Context context, String link) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final WebView webView = new WebView(context);

        webView.loadUrl(link);
        // Returning true from both branches keeps every navigation under this client's control:
        // non-mailto URLs are loaded into the same view, so links stay inside the dialog.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // mailto links are handed to an e-mail app instead of being loaded
                if (url.startsWith("mailto:")) {
                    final MailTo mailTo = MailTo.parse(url);
                    // The parsed parts fill a send intent: recipient as a one-element array, body
                    // as text, the subject, and CC only when the link has one.
                    final Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{ mailTo.getTo() });
                    intent.putExtra(Intent.EXTRA_TEXT, mailTo.getBody());
                    intent.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject());
                    intent.putExtra(Intent.EXTRA_CC, mailTo.getCc() == null ? null : new String[]{ mailTo.getCc() });
                    // This MIME type steers the chooser toward e-mail apps.
                    intent.setType("message/rfc822");
                    context.startActivity(intent);
                    // Reloading keeps the current page in the view after the address is handed to
                    // the mail app.
                    view.reload();
                    return true;
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });

        builder.setView(webView);
        builder.setNegativeButton(context.getString(R.string.generic_done), (dialogInterface, i) -> dialogInterface.dismiss());
        builder.show();
    }
}
