/*
 * Links OkHttp's cookie handling to the WebView cookie store, so cookies set by HTTP responses and
 * by web pages are shared in both directions. Requests read the stored cookie string for their
 * URL, and responses write each cookie back under the same URL.
 */
package com.valronor.cs.ck.bus;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.valronor.cs.ck.util.CookieUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Class is responsible for cookie management.
 */
public class PersistentCookieJar implements CookieJar {

    private CookieManager cookieManager = android.webkit.CookieManager.getInstance();

    PersistentCookieJar(Context context) {
        CookieSyncManager.createInstance(context);
        cookieManager.setAcceptCookie(true);
        CookieManager.setAcceptFileSchemeCookies(true);
        CookieUtils.setDefaultCookies(context);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        String urlString = url.toString();

        String cookieString = cookieManager.getCookie(urlString);
        // With no stored cookies for this URL, the request goes out without any.
        if (cookieString == null || cookieString.isEmpty())
            return Collections.emptyList();
        // The store joins pairs with semicolons, so for example "a=1; b=2" becomes two entries,
        // each parsed against the request URL.
        String[] cookies = cookieString.split(";");
        List<Cookie> cookieList = new ArrayList<>(cookies.length);

        for (String cookie : cookies) {
            cookieList.add(Cookie.parse(url, cookie));
        }
        return cookieList;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        String urlString = url.toString();

        for (Cookie cookie : cookies) {
            cookieManager.setCookie(urlString, cookie.toString());
        }
    }
}
