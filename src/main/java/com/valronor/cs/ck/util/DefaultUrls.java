/*
 * Maps an external id to a user type: the two nursing ids give "NURSING", and every other id,
 * listed or not, gives "PHYSICIAN". A null id throws NullPointerException.
 */
package com.valronor.cs.ck.util;

public final class DefaultUrls {
    public static String getUserType(String external_id) {
        switch (external_id) {
            case "CK_AU_NURSING":
            case "CK_US_NURSING":
                //Nursing
                return "NURSING";
            case "CK_US":
            case "CK_AU":
            case "CK_ES":
            case "CK_JP":
            case "CK_FR":
            default:
                //Non-Nursing
                return "PHYSICIAN";
        }
    }
}
