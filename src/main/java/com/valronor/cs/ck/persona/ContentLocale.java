/*
 * Enumerates the content locales a search can target. Each has a tag and a locale code passed to
 * the search API, and a string resource for its label.
 */
package com.valronor.cs.ck.persona;

import androidx.annotation.StringRes;

import com.valronor.cs.ck.R;

import java.io.Serializable;

public enum ContentLocale implements Serializable {

    DEFAULT("DEFAULT_CONTENT", "GLOBAL", null, R.string.english_content),

    GERMAN("GERMAN_CONTENT", "GERMAN", "de_DE", R.string.german_content),

    PORTUGUESE("PORTUGUESE_CONTENT", "PORTUGUESE", "pt_BR", R.string.portuguese_content);

    public final String tag;

    /**
     * Null for DEFAULT; SearchPresenter skips DEFAULT when adding locale searches, so this null is
     * never sent as a locale.
     */
    public final String localeCode;

    @StringRes
    public final int labelRes;

    ContentLocale(String contentKey, String tag, String localeCode, @StringRes int labelRes) {
        this.tag = tag;
        this.localeCode = localeCode;
        this.labelRes = labelRes;
    }

}
