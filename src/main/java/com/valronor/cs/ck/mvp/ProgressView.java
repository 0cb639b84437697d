/*
 * Single-method view contract for turning a progress indicator on or off.
 */
package com.valronor.cs.ck.mvp;

public interface ProgressView {

    void showProgress(boolean show);
}
