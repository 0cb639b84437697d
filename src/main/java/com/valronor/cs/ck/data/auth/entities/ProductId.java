/*
 * Product ID string constants, under a source-only annotation. Constant names differ from their
 * values, so use the values when matching API data.
 */
package com.valronor.cs.ck.data.auth.entities;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Strings representing the available productIds.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ProductId {
    /**
     * GLOBAL constants carry US values, for example GLOBAL_PHYSICIAN is "CK_US".
     */
    String GLOBAL_PHYSICIAN = "CK_US";
    String GLOBAL_NURSING = "CK_US_NURSING";
    String AU_PHYSICIAN = "CK_AU";
    String AU_NURSING = "CK_AU_NURSING";
    String SOUTH_ASIA_PHYSICIAN = "CK_SOUTH_ASIA";
    String JP_PHYSICIAN = "CK_JP";
    String FR_PHYSICIAN = "CK_FR";
    String ES_PHYSICIAN = "CK_ES";
}
