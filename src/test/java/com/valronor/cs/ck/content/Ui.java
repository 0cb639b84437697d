/*
 * Static helpers and Robolectric shadows shared by the content tests. dialogText reads the newest
 * dialog's texts, and list forces a RecyclerView through measure and layout. The two shadows
 * replace PrintManager.print and WebView.createPrintDocumentAdapter, and they apply only in test
 * classes that list them in @Config. Printer keeps its lists in static fields, so callers reset it
 * between tests.
 */
package com.valronor.cs.ck.content;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.valronor.cs.ck.testing.TestApp;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** What the content and overview tests share: view look-ups, a nurse with a path, print shadows. */
public final class Ui {
    /**
     * Holds only static members and nested shadows, so it is never instantiated.
     */
    private Ui() {
    }

    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives an empty string when no dialog has been shown; otherwise it joins every text in
        // the dialog window with "|", so callers check with contains.
        return dialog == null ? "" : String.join("|", TestApp.texts(dialog.getWindow().getDecorView()));
    }

    /** Lays the list out at the given height, so its rows exist as views. */
    public static RecyclerView list(Activity activity, int id, int height) {
        RecyclerView list = activity.findViewById(id);
        // Both specs are EXACTLY, so the list takes 1080 by height whatever its layout params say,
        // and layout places it at the origin.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
        return list;
    }

    /** Keeps the job names and adapters handed to the system print manager. */
    @Implements(PrintManager.class)
    public static class Printer {
        public static final List<String> names = new ArrayList<>();
        public static final List<PrintDocumentAdapter> adapters = new ArrayList<>();

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
            names.add(name);
            adapters.add(adapter);
            // Returns no job object; the call is only recorded in the two lists, at the same
            // index.
            return null;
        }

        public static void reset() {
            names.clear();
            adapters.clear();
        }
    }

    /** A WebView whose print adapter exists (Robolectric's gives none). */
    @Implements(WebView.class)
    public static class PrintableWebView extends ShadowWebView {
        @Implementation
        protected PrintDocumentAdapter createPrintDocumentAdapter(String name) {
            // Layout and write do nothing and never report back through their callbacks; a print
            // moves forward only when a test calls onFinish on the recorded adapter.
            return new PrintDocumentAdapter() {
                @Override
                public void onLayout(PrintAttributes a, PrintAttributes b, CancellationSignal s, LayoutResultCallback c, Bundle e) {
                }

                @Override
                public void onWrite(PageRange[] p, ParcelFileDescriptor d, CancellationSignal s, WriteResultCallback c) {
                }
            };
        }
    }
}
