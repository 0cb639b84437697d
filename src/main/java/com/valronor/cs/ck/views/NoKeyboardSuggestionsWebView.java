/*
 * A WebView that marks each input connection it opens as visible-password text, a type for which
 * keyboards usually offer no suggestions.
 */
package com.valronor.cs.ck.views;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;

public class NoKeyboardSuggestionsWebView extends WebView {

    public NoKeyboardSuggestionsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // Set after super so it replaces whatever input type the WebView chose for the focused
        // field.
        outAttrs.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
        return connection;
    }
}
