// Stand-in: replaces the update-check library's dialog strings holder (the library is not served here).
package io.github.btkelly.gandalf.models;

import android.content.Context;

/** String resources for the update dialogs; 0 means the built-in English text. */
public class DialogStringsHolder {
    private final Context context;
    private int alertTitle;
    private int updateAvailableTitle;
    private int updateRequiredTitle;
    private int closeAppButtonText;
    private int downloadUpdateButtonText;
    private int okButtonText;
    private int skipUpdateButtonText;

    public DialogStringsHolder(Context context) {
        this.context = context;
    }

    public void setAlertTitle(int resId) {
        alertTitle = resId;
    }

    public void setUpdateAvailableTitle(int resId) {
        updateAvailableTitle = resId;
    }

    public void setUpdateRequiredTitle(int resId) {
        updateRequiredTitle = resId;
    }

    public void setCloseAppButtonText(int resId) {
        closeAppButtonText = resId;
    }

    public void setDownloadUpdateButtonText(int resId) {
        downloadUpdateButtonText = resId;
    }

    public void setOkButtonText(int resId) {
        okButtonText = resId;
    }

    public void setSkipUpdateButtonText(int resId) {
        skipUpdateButtonText = resId;
    }

    public String getAlertTitle() {
        return text(alertTitle, "Alert");
    }

    public String getUpdateAvailableTitle() {
        return text(updateAvailableTitle, "Update available");
    }

    public String getUpdateRequiredTitle() {
        return text(updateRequiredTitle, "Update required");
    }

    public String getCloseAppButtonText() {
        return text(closeAppButtonText, "Close app");
    }

    public String getDownloadUpdateButtonText() {
        return text(downloadUpdateButtonText, "Download update");
    }

    public String getOkButtonText() {
        return text(okButtonText, "OK");
    }

    public String getSkipUpdateButtonText() {
        return text(skipUpdateButtonText, "Skip");
    }

    private String text(int resId, String fallback) {
        return resId != 0 && context != null ? context.getString(resId) : fallback;
    }
}
