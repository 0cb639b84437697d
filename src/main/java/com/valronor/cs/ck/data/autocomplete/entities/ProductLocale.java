/*
 * Annotation type used as a holder for locale tag constants written language_COUNTRY, such as
 * en_US; SOURCE retention means annotations of this type are dropped at compile time.
 */
package com.valronor.cs.ck.data.autocomplete.entities;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ProductLocale {
    String EN_US = "en_US";
    String JA_JP = "ja_JP";
    String DE_DE = "de_DE";
    String ZH_CN = "zh_CN";
    String ZH_TW = "zh_TW";
    String RU_RU = "ru_RU";
    String ES_ES = "es_ES";
    String EN_AU = "en_AU";
    String PT_BR = "pt_BR";
    String FR_FR = "fr_FR";
    String FA_FA = "fa_FA";
}
