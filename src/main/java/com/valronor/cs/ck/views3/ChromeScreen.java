package com.valronor.cs.ck.views3;

import com.valronor.cs.ck.mvp.ProgressView;

/**
 * What a screen does as a session reconnect runs and ends.
 */
public interface ChromeScreen extends ProgressView {

    /**
     * After a reconnect the user goes home or to the path choice; a failure has its own call.
     */
    void goHomeAfterReconnect();

    void choosePathAfterReconnect();

    void showReconnecting(boolean reconnecting);

    void onReconnectFailed();
}
