/*
 * Adapts TextWatcher to a one-method listener. Each text change is reported with the EditText and
 * its full current text, so one listener can serve several fields, and the before and after
 * callbacks do nothing.
 */
package com.valronor.cs.ck.views.suggestions;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class SearchTextWatcher implements TextWatcher {

    private final EditText editText;
    private final OnTextChangedListener listener;

    public SearchTextWatcher(EditText editText, OnTextChangedListener listener) {
        this.editText = editText;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // nothing to be done here
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Sends the whole text, not just the changed range; the index arguments are unused.
        listener.onTextEdited(editText, charSequence.toString());
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // nothing to be done here
    }


    public interface OnTextChangedListener {
        void onTextEdited(EditText editText, String value);
    }
}
