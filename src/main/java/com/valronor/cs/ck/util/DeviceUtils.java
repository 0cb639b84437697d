package com.valronor.cs.ck.util;

import com.valronor.cs.ck.ClinicalKeyApp;
import com.valronor.cs.ck.preferences.AppPreferences;

/**
 * Facts about the app's current setup on this device.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * True when the chosen product is one of the nursing products (ClinicalKey Nursing).
     */
    public static boolean isCkn() {
        String productId = AppPreferences.getInstance(ClinicalKeyApp.getAppContext()).getProductId();
        return "NURSING".equals(DefaultUrls.getUserType(productId));
    }
}
