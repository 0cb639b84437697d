/*
 * Manages WebView cookies and the base URL for the current product. getBaseUrl and getDomain
 * derive the host from a system property and the product stored in SharedPrefsSettings, and every
 * cookie read or write is scoped to that URL. Clearing cookies ends by reinstalling the default
 * cookies, and the JSESSIONID helpers carry the login session between UserPrefs, the WebView
 * cookie store and PdfDownloader's download requests.
 */
package com.valronor.cs.ck.util;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;

import com.valronor.cs.ck.preferences.UserPrefs;
import com.valronor.cs.ck.session.AppSettings;
import com.valronor.cs.ck.session.SharedPrefsSettings;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class CookieUtils {

    /**
     * Clear all cookies from the {@link CookieManager} and set the default cookies again. On API 22 and above, if a
     * {@link ValueCallback} is passed to {@code callback}, the system will call it upon completion of cookie removal.
     *
     * @param callback an optional callback that will be called after the removal of cookies is complete.
     */
    public static void clearWebCookies(final Context context, final ValueCallback<Boolean> callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(aBoolean -> {
                setDefaultCookies(context);
                if (callback != null) {
                    callback.onReceiveValue(aBoolean);
                }
            });
        } else {
            // Below API 22 removal runs synchronously through CookieSyncManager, and the callback
            // argument is not called on this path.
            final CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context);
            cookieSyncManager.startSync();
            final CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncManager.stopSync();
            cookieSyncManager.sync();
            setDefaultCookies(context);
        }
    }

    public static void clearAllSessionData(Context context) {
        clearWebCookies(context, null);
        // On API 22 and above web cookie removal may still be running when these UserPrefs entries
        // are cleared.
        UserPrefs.clearRememberMeToken();
        UserPrefs.clearSessionId();
        UserPrefs.clearUserId();
        UserPrefs.clearUserEmail();
    }

    public static String getBaseUrl(Context context) {
        AppSettings settings = new SharedPrefsSettings(context);
        String result;
        // The product check avoids getDomain, which throws on a null product.
        if (settings.getProduct() != null) {
            result = System.getProperty("medref.base_url", "https://www.medref.example/").replaceFirst("com", getDomain(context));
        } else {
            result = System.getProperty("medref.base_url", "https://www.medref.example/");
        }
        return result;
    }

    public static String getDomain(Context context) {
        final String product = new SharedPrefsSettings(context).getProduct();
        // A null product throws NullPointerException from the string switch; unlisted codes throw
        // IllegalArgumentException.
        switch (product) {
            case "CK_US":
            case "CK_US_NURSING":
                return "com";
            case "CK_AU":
            case "CK_AU_NURSING":
                return "com.au";
            case "CK_FR":
                return "fr";
            case "CK_ES":
                return "es";
            case "CK_JP":
                return "jp";
            case "CK_SOUTH_ASIA":
                return "in";
        }

        throw new IllegalArgumentException("No domain for product=" + product);
    }

    // Cookie convenience methods

    public static String getSessionCookieValue(Context context) {
        String result = null;
        final String sessionCookie = getSessionCookie(context);
        if (sessionCookie != null) {
            // Keeps everything after the first '=', so " JSESSIONID=abc" yields "abc".
            result = sessionCookie.substring(sessionCookie.indexOf('=') + 1);
        }
        return result;
    }

    public static String getSessionCookie(Context context) {
        String result = null;
        String cookies = CookieManager.getInstance().getCookie(getBaseUrl(context));
        if (cookies != null && !cookies.isEmpty()) {
            // getCookie returns pairs joined by ";", e.g. "a=1; JSESSIONID=xyz" splits into "a=1"
            // and " JSESSIONID=xyz"; names are trimmed and compared ignoring case, and the
            // untrimmed entry is returned.
            List<String> cookieList = Arrays.asList(cookies.split(";"));
            for (String cookie : cookieList) {
                final String name = cookie.substring(0, cookie.indexOf('='));
                if (name.trim().equalsIgnoreCase("JSESSIONID")) {
                    result = cookie;
                    break;
                }
            }
        }
        return result;
    }

    public static String buildUrl(Context context, String urlPart) {
        // No separator is added, so urlPart must fit the base's trailing form; the default base
        // ends in "/".
        return String.format("%s%s", getBaseUrl(context), urlPart);
    }

    /**
     * Sets the default cookies marking the native mobile app, the session type and the UI language.
     */
    public static void setDefaultCookies(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(CookieUtils.getBaseUrl(context), "isNativeMobile=true");
        cookieManager.setCookie(CookieUtils.getBaseUrl(context), "sessionType=CSAS");
        cookieManager.setCookie(
            CookieUtils.getBaseUrl(context),
            String.format("ui-language=%s", ContentFormatter.resolveLocale(context, Locale.getDefault().toString()))
        );
    }

    public static void setSessionCookie(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        // The value comes from UserPrefs, which saveAuthState fills only when the auth state
        // carries a session id.
        cookieManager.setCookie(CookieUtils.getBaseUrl(context), String.format("JSESSIONID=%s", UserPrefs.getSessionId()));
    }
}
