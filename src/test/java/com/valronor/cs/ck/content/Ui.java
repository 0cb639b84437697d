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
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valronor.cs.ck.bus.RetrofitClient;
import com.valronor.cs.ck.data.auth.LoginApi;
import com.valronor.cs.ck.data.auth.requests.PathChoiceBody;
import com.valronor.cs.ck.session.SharedPrefsSettings;
import com.valronor.cs.ck.testing.TestApp;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** What the content and overview tests share: view look-ups, a nurse with a path, print shadows. */
public final class Ui {
    private Ui() {
    }

    /** Texts of the visible text views under view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? "" : String.join("|", texts(dialog.getWindow().getDecorView()));
    }

    /** The first view of the type under root, or the first text view with the text when text is set. */
    public static <V extends View> V find(View root, Class<V> type, String text) {
        if (type.isInstance(root) && (text == null || ((TextView) root).getText().toString().equals(text))) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Lays the list out at the given height, so its rows exist as views. */
    public static RecyclerView list(Activity activity, int id, int height) {
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
        return list;
    }

    /** ButterKnife's one-click-per-frame flag, left off when a test ends before the looper ran. */
    public static void clicksReady() throws Exception {
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** nurse.baker signed in, with the path chosen as the path choice screen sends it. */
    public static void nurseWithPath(String pathId) {
        TestApp.signInNurse();
        SharedPrefsSettings settings = new SharedPrefsSettings(TestApp.context());
        settings.saveAuthState(RetrofitClient.getInstance().getRetrofit().create(LoginApi.class)
            .setPathChoice(settings.getDefaultLocale(), new PathChoiceBody(settings.getProduct(), pathId, null)).toBlocking().first());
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
