// Stand-in for the unserved Adobe Mobile SDK (com.adobe.mobile.Visitor): hands back one marketing
// cloud id for the process, made up locally on first use.
package com.adobe.mobile;

import java.util.UUID;

public final class Visitor {

    private static String marketingCloudId;

    private Visitor() {
    }

    public static synchronized String getMarketingCloudId() {
        if (marketingCloudId == null) {
            marketingCloudId = UUID.randomUUID().toString().replace("-", "");
        }
        return marketingCloudId;
    }
}
