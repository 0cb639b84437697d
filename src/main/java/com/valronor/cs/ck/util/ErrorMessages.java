/*
 * Resolves the ErrorInfo's message resource to text and shows it in the generic error dialog.
 */
package com.valronor.cs.ck.util;

import android.content.Context;

import com.valronor.cs.ck.error.ErrorInfo;

public class ErrorMessages {

    public static void showError(Context context, ErrorInfo errorInfo) {
        AlertDialogs.showErrorDialog(context, context.getString(errorInfo.getMessageRes()));
    }
}
