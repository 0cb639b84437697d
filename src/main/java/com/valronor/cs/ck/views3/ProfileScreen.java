package com.valronor.cs.ck.views3;

import com.valronor.cs.ck.mvp.ProgressView;

/**
 * Profile Screen.
 */
public interface ProfileScreen extends ProgressView {

    /**
     * Accepts any Object; type checks are left to each implementation.
     */
    void showUser(Object user);

    void showLoadingIndicator();

    void hideLoadingIndicator();

    void showOfflineNotice();

    void hideOfflineNotice();

    void setNotificationsEnabled(boolean on);

}
