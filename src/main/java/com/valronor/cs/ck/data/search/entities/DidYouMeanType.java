/*
 * Source-only annotation listing the two allowed message strings; DidYouMean compares its message
 * against AMBIGUOUS.
 */
package com.valronor.cs.ck.data.search.entities;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Did You Mean Type
 */

@StringDef({DidYouMeanType.SPELLING, DidYouMeanType.AMBIGUOUS})
@Retention(RetentionPolicy.SOURCE)
public @interface DidYouMeanType {

    String SPELLING = "spelling";
    String AMBIGUOUS = "ambiguous";
}
