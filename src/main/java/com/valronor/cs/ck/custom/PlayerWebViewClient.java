/*
 * Hooks a WebView that hosts the content player: it adds page scripts and CSS classes, routes
 * navigation, and reacts to load and SSL errors. Each intercepted resource request posts the
 * bundled contentplayer.js onto the main thread. Each loaded resource adds two classes to the
 * page's html element through jQuery. Link clicks go to the fullscreen video player, a toast, or
 * an external app, unless they start with the base URL from CookieUtils. Connection and
 * host-lookup errors with the device offline send the user to SplashActivity. A finished page is
 * reported to the optional PageFinishedListener.
 */
package com.valronor.cs.ck.custom;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.FullscreenExoPlayerActivity;
import com.valronor.cs.ck.activities.SplashActivity;
import com.valronor.cs.ck.util.CookieUtils;
import com.valronor.cs.ck.util.NetworkUtils;

import java.io.InputStream;

import javax.net.ssl.SSLException;

/**
 * The Context is used to start activities, show toasts and read assets, so it must stay valid for
 * as long as the WebView uses this client.
 */
public class PlayerWebViewClient extends WebViewClient {

  private Context context;
  private PageFinishedListener listener;

  public PlayerWebViewClient(Context context, PageFinishedListener listener) {
    this.context = context;
    this.listener = listener;
  }

  /**
   * This overload is handled only from API 23 (M) on, and the one below only before it, so each
   * error triggers handleNetworkError at most once.
   */
  @Override public void onReceivedError(WebView view, WebResourceRequest request,
      WebResourceError error) {
    super.onReceivedError(view, request, error);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (error.getErrorCode() == WebViewClient.ERROR_CONNECT || error.getErrorCode()
          == WebViewClient.ERROR_HOST_LOOKUP) {
        handleNetworkError();
      }
    }
  }

  /**
   * shouldInterceptRequest runs off the UI thread, so the injection is posted to the main looper
   * rather than run here; returning super lets the WebView load the resource normally.
   */
  @TargetApi(Build.VERSION_CODES.LOLLIPOP) @Override
  public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
    injectScriptOnMainThread(view);
    return super.shouldInterceptRequest(view, request);
  }

  @Override public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
    injectScriptOnMainThread(view);
    return super.shouldInterceptRequest(view, url);
  }

  @Override public void onReceivedError(WebView view, int errorCode, String description,
      String failingUrl) {
    super.onReceivedError(view, errorCode, description, failingUrl);
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      if (errorCode == WebViewClient.ERROR_CONNECT || errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
        handleNetworkError();
      }
    }
  }

  /**
   * A connect or host-lookup error alone does nothing unless NetworkUtils also reports no
   * connection. FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity. The two
   * extras tell SplashActivity it was opened for lost connectivity.
   */
  private void handleNetworkError() {
    timber.log.Timber.d("handleNetworkError()");
    if (!NetworkUtils.isConnected(context)) {
      Intent mIntent = new Intent(context, SplashActivity.class);
      mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      mIntent.putExtra("fromTimerTask", true);
      mIntent.putExtra("isConnected", false);
      context.startActivity(mIntent);
    }
  }

  public void injectScriptOnMainThread(final WebView view) {
    Handler mainHandler = new Handler(Looper.getMainLooper());
    mainHandler.post(() -> injectContentPlayerScript(view));
  }

  /**
   * DOM storage is switched on again for every resource. The two javascript: URLs use jQuery's $,
   * so they only take effect once the page has loaded jQuery.
   */
  @Override public void onLoadResource(WebView view, String url) {
    super.onLoadResource(view, url);
    view.getSettings().setDomStorageEnabled(true);

    view.loadUrl("javascript: $('html').addClass('mobile-content-player');");
    view.loadUrl("javascript: $('html').addClass('android');");
  }

  /**
   * The asset is Base64 encoded with NO_WRAP so that quotes or line breaks in the script cannot
   * break the single-quoted literal inside the javascript: URL. atob decodes it in the page, and
   * the script is appended to head. Any failure, such as a missing asset, is only printed.
   */
  private void injectContentPlayerScript(WebView view) {
    try {
      InputStream inputStream = context.getAssets().open("contentplayer.js");
      byte[] buffer = new byte[inputStream.available()];
      inputStream.read(buffer);
      inputStream.close();

      String encoded = Base64.encodeToString(buffer, Base64.NO_WRAP);
      view.loadUrl("javascript:(function() {"
          + "var parent = document.getElementsByTagName('head').item(0);"
          + "var script = document.createElement('script');"
          + "script.type = 'text/javascript';"
          + "script.innerHTML = window.atob('"
          + encoded
          + "');"
          + "parent.appendChild(script)"
          + "})()");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The listener is optional; when it is null the page still finishes normally.
   */
  @Override public void onPageFinished(WebView view, String url) {
    view.loadUrl("javascript: $('.j-image-for-image-view button').click("
        + "$('#j-image-zoom').css('display','none'));");

    if (listener != null) {
      listener.notifyPageFinished(url);
    }
  }

  public interface PageFinishedListener {
    void notifyPageFinished(String url);
  }

  /**
   * The error is only logged to Crashlytics. Calling super keeps WebViewClient's default handling,
   * which cancels the load.
   */
  @Override public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    Crashlytics.log(error.toString());
    Crashlytics.logException(new SSLException("Received SSL error"));
    super.onReceivedSslError(view, handler, error);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    if (url.contains(".mp4")) {
      Intent intent = new Intent(context, FullscreenExoPlayerActivity.class);
      Bundle bundle = new Bundle();
      bundle.putSerializable("VIDEO_URL", url);
      bundle.putSerializable("VIDEO_ID", "");
      intent.putExtras(bundle);
      context.startActivity(intent);
      return true;
    } else if (url.contains("Animationplayer.html")) {
      Toast.makeText(context, context.getString(R.string.multimedia_player_error), Toast.LENGTH_LONG)
          .show();
      return true;
    } else if (!url.startsWith(CookieUtils.getBaseUrl(context))) {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      context.startActivity(intent);
      return true;
    }

    return false;
  }
}
