/*
 * Drives the content player's print and PDF-download menu items against the TestApp server.
 * @Config installs two shadows: Ui.Printer records print jobs instead of printing, and
 * Ui.PrintableWebView supplies a print adapter. The print tests read the fragment's hidden WebView
 * by reflection and fire its WebViewClient callbacks by hand. They then check the recorded job,
 * the dialogs and the usage events. The PDF test follows a download from the permission request
 * through the queued DownloadManager request, a file on disk and the completion broadcast, ending
 * at the snackbar's open intent. Printer's lists are static, so setUp clears them for each test.
 */
package com.valronor.cs.ck.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Pair;
import android.view.View;
import android.webkit.WebView;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.ContentPlayerActivity;
import com.valronor.cs.ck.testing.TestApp;
import com.valronor.cs.ck.util.CookieUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** Print and PDF download from the content player's menu. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Ui.Printer.class, Ui.PrintableWebView.class})
public class PrintAndPdfTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.server();
        TestApp.signInPhysician();
        Ui.Printer.reset();
    }

    /** The fragment's hidden print WebView. */
    static WebView printWebView(ContentPlayerActivity player) throws Exception {
        // Finds the fragment hosted in contentPlayerLayout and reads its printWebView field; a
        // renamed field makes getDeclaredField throw NoSuchFieldException, and the value is null
        // once the fragment has dropped the view.
        Object fragment = player.getSupportFragmentManager().findFragmentById(R.id.contentPlayerLayout);
        Field field = fragment.getClass().getDeclaredField("printWebView");
        // setAccessible lets the read succeed whatever the field's access modifier.
        field.setAccessible(true);
        return (WebView) field.get(fragment);
    }

    @Test
    public void printLoadsThePrintFormAndReportsUsageWhenDone() throws Exception {
        // Opening at scrollTo=s2 shows the print URL drops that query:
        // #!/content/book/3-bk-cardio-01?scrollTo=s2 becomes
        // #!/content/book/3-bk-cardio-01?printContent on the cookie base URL.
        ContentPlayerActivity player = ContentPlayerTest.open("#!/content/book/3-bk-cardio-01?scrollTo=s2", "3-bk-cardio-01");
        assertTrue(shadowOf(player).clickMenuItem(R.id.print));
        TestApp.idle();
        WebView hidden = printWebView(player);
        // The print page loads in a view kept GONE while a loading dialog is shown.
        assertEquals(View.GONE, hidden.getVisibility());
        String printUrl = CookieUtils.getBaseUrl(player) + "#!/content/book/3-bk-cardio-01?printContent";
        assertEquals(printUrl, shadowOf(hidden).getLastLoadedUrl());
        assertTrue(Ui.dialogText().contains(player.getString(R.string.loading_print_text)));

        // Firing onPageFinished makes the fragment hand an adapter to the print manager; the job
        // name is the app name and the print-document string joined by one space.
        shadowOf(hidden).getWebViewClient().onPageFinished(hidden, printUrl);
        assertEquals(1, Ui.Printer.names.size());
        assertEquals(player.getString(R.string.app_name) + " " + player.getString(R.string.nativeshare_print_document),
            Ui.Printer.names.get(0));
        // No PRINT usage event is sent until the adapter reports that the job has finished.
        assertFalse(server.usageEvents().toString().contains("PRINT"));

        // Calls onFinish on the recorded adapter, as the print framework does when a job
        // completes.
        Ui.Printer.adapters.get(0).onFinish();
        TestApp.idle();
        assertTrue(server.usageEvents().toString().contains("PRINT"));
        assertNull("the hidden WebView is dropped", printWebView(player));
    }

    @Test
    public void printLoadErrorShowsTheErrorAndCancelStopsThePrint() throws Exception {
        ContentPlayerActivity player = ContentPlayerTest.open(ContentPlayerTest.BOOK, "3-bk-cardio-01");
        assertTrue(shadowOf(player).clickMenuItem(R.id.print));
        WebView hidden = printWebView(player);
        // A load error on the hidden view shows the print error text and makes the fragment drop
        // the view.
        shadowOf(hidden).getWebViewClient().onReceivedError(hidden, -2, "lookup", "x");
        TestApp.idle();
        assertTrue(Ui.dialogText().contains(player.getString(R.string.loading_print_error)));
        assertNull(printWebView(player));

        // A second print, cancelled from its dialog before the page finishes: nothing prints.
        assertTrue(shadowOf(player).clickMenuItem(R.id.print));
        hidden = printWebView(player);
        // The client is kept before cancelling, so the late onPageFinished can still be fired
        // after the dialog is gone.
        android.webkit.WebViewClient client = shadowOf(hidden).getWebViewClient();
        // The latest dialog is the print loading dialog, and its negative button cancels the
        // print.
        android.app.ProgressDialog dialog = (android.app.ProgressDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        TestApp.idle();
        // A page that finishes after cancel must not reach the print manager, so no job name is
        // recorded.
        client.onPageFinished(hidden, CookieUtils.getBaseUrl(player) + "#!/content/book/3-bk-cardio-01?printContent");
        assertEquals(0, Ui.Printer.names.size());
    }

    @Test
    public void pdfDownloadFetchesTheWatermarkedPdfAndOffersToOpenIt() throws Exception {
        ContentPlayerActivity player = ContentPlayerTest.open(ContentPlayerTest.BOOK, "3-bk-cardio-01");
        assertTrue("dr.adams may download book PDFs", ContentPlayerTest.visibleItems(player).contains("download_pdf"));

        assertTrue(shadowOf(player).clickMenuItem(R.id.download_pdf));
        TestApp.idle();
        // The click first posts a one-row citations query, then asks for write-storage permission
        // before any download is queued.
        assertTrue(server.requests().contains("POST service/citations?start=0&rows=1"));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(player).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(player.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permission result is delivered by hand with request code 1 and a granted result;
        // after it exactly one download request is queued.
        player.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
            new int[]{PackageManager.PERMISSION_GRANTED});
        DownloadManager dm = (DownloadManager) player.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadowDm = shadowOf(dm);
        assertEquals(1, shadowDm.getRequestCount());
        // Queries every download; the first row's id is the key used to fetch the queued request.
        android.database.Cursor rows = dm.query(new DownloadManager.Query());
        assertTrue(rows.moveToFirst());
        long id = rows.getLong(rows.getColumnIndex(DownloadManager.COLUMN_ID));
        DownloadManager.Request request = shadowDm.getRequest(id);
        // The URL is the cookie base URL plus the watermarked PDF path with locale=en_US, and the
        // first header sends the session cookie, so the download runs under the signed-in session.
        assertEquals(CookieUtils.getBaseUrl(player) + "service/content/pdf/watermarked/3-bk-cardio-01.pdf?locale=en_US",
            shadowOf(request).getUri().toString());
        List<Pair<String, String>> headers = shadowOf(request).getRequestHeaders();
        assertEquals("Cookie", headers.get(0).first);
        assertTrue(headers.get(0).second.contains("JSESSIONID="));
        assertEquals("Heart_Failure.pdf", shadowOf(request).getTitle().toString());

        // The download manager fetches the file with that cookie; the test stands in for it.
        okhttp3.Response pdf = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
            .url(shadowOf(request).getUri().toString()).header("Cookie", headers.get(0).second).build()).execute();
        assertEquals(200, pdf.code());
        // Writes to the destination set on the request, creating its folders first, so the
        // completion handler finds a real file there.
        File file = new File(shadowOf(request).getDestination().getPath());
        file.getParentFile().mkdirs();
        // Robolectric's download folder lies apart from its external storage root; on a device it is under it.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(file.getParentFile().getParentFile().toPath());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(pdf.body().bytes());
        }

        // The broadcast carries the same download id; the app's receiver answers with a snackbar.
        player.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        TestApp.idle();
        // Reads every text under the snackbar text's parent, expected in order as the success
        // message and then the Open action label.
        View snackbar = player.findViewById(com.google.android.material.R.id.snackbar_text).getParent() instanceof View
            ? (View) player.findViewById(com.google.android.material.R.id.snackbar_text).getParent() : null;
        assertEquals("[" + player.getString(R.string.nativeshare_pdf_download_success) + ", " + player.getString(R.string.generic_open) + "]",
            TestApp.texts(snackbar).toString());
        player.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        Intent open = shadowOf(player).getNextStartedActivity();
        // Open must view the file as application/pdf through a content URI whose authority is the
        // package name plus .provider.
        assertEquals(Intent.ACTION_VIEW + " application/pdf content://" + player.getPackageName() + ".provider",
            open.getAction() + " " + open.getType() + " " + open.getData().getScheme() + "://" + open.getData().getAuthority());
    }

    @Test
    public void downloadCompleteWithoutAFileShowsTheFailure() {
        ContentPlayerActivity player = ContentPlayerTest.open(ContentPlayerTest.BOOK, "3-bk-cardio-01");
        // Id 42 was never queued in this test, so no file is found and the failure toast is shown.
        player.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 42L));
        TestApp.idle();
        assertEquals(player.getString(R.string.nativeshare_pdf_download_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void itemWithoutPdfShowsThePdfError() {
        // This book offers no PDF, so the error dialog shows and no storage permission is ever
        // requested.
        ContentPlayerActivity player = ContentPlayerTest.open("#!/content/book/3-bk-de-01", "3-bk-de-01");
        assertTrue(shadowOf(player).clickMenuItem(R.id.download_pdf));
        TestApp.idle();
        assertTrue(Ui.dialogText().contains(player.getString(R.string.nativeshare_pdf_error)));
        assertNull(shadowOf(player).getLastRequestedPermission());
    }
}
