package com.valronor.cs.ck.custom.print;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;

/**
 * Adapts output calls from a {@link PrintDocumentAdapter} while adding a hook:
 * 
 * Provides a Callback when the print document has finished.
 * PrintDocumentAdapter's only have a onFinish method for that, when the result of the print was
 * either successful or cancelled.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class FinishAwarePrintAdapter extends PrintDocumentAdapter {

    /**
     * Wrapped adapter that does all layout and writing; this class only adds the finish hook.
     */
    private final PrintDocumentAdapter adapter;
    private final OnFinishListener finishListener;

    public interface OnFinishListener {
        void onFinished();
    }

    /**
     * Both arguments must be non-null; neither is checked here, and a null listener fails only
     * when onFinish runs.
     */
    public FinishAwarePrintAdapter(PrintDocumentAdapter adapter, OnFinishListener finishListener) {
        this.adapter = adapter;
        this.finishListener = finishListener;
    }

    /**
     * Finishes the wrapped adapter first, so the listener runs after the print job's resources are
     * released.
     */
    @Override
    public void onFinish() {
        adapter.onFinish();
        finishListener.onFinished();
    }

    /**
     * Pure delegation: the wrapped adapter reports layout results and cancellation through the
     * callback itself.
     */
    @Override
    public void onLayout(PrintAttributes oldAttributes,
                         PrintAttributes newAttributes,
                         CancellationSignal cancellationSignal,
                         LayoutResultCallback layoutResultCallback,
                         Bundle bundle) {
        adapter.onLayout(oldAttributes, newAttributes, cancellationSignal, layoutResultCallback, bundle);
    }

    @Override
    public void onWrite(PageRange[] pageRanges,
                        ParcelFileDescriptor parcelFileDescriptor,
                        CancellationSignal cancellationSignal,
                        WriteResultCallback writeResultCallback) {
        adapter.onWrite(pageRanges, parcelFileDescriptor, cancellationSignal, writeResultCallback);
    }
}
