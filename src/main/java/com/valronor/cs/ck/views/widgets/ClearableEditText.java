/*
 * Text field that shows a clear icon in its right-hand drawable slot while it holds text, and
 * empties itself when that icon is tapped. Setup takes the icon from the right drawable given in
 * layout, or a platform drawable if none is given, then hides it. It installs itself as its own
 * touch listener and as the listener of a SearchTextWatcher, whose onTextEdited callback shows or
 * hides the icon. A listener passed to setOnTouchListener is only stored, and it receives just the
 * touches that fall outside the icon.
 */
package com.valronor.cs.ck.views.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import com.valronor.cs.ck.views.suggestions.SearchTextWatcher;

public class ClearableEditText extends AppCompatEditText
    implements View.OnTouchListener, SearchTextWatcher.OnTextChangedListener {

    private Drawable clearIcon = null;
    private OnClearListener clearListener = null;
    private View.OnTouchListener touchListener = null;

    public ClearableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Index 2 of getCompoundDrawables is the right drawable; it must be read before
        // setClearIconVisible(false) removes it from the view.
        clearIcon = getCompoundDrawables()[2];

        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(
                android.R.drawable.presence_offline);
        }

        // Bounds are required because setCompoundDrawables draws with the drawable's existing
        // bounds rather than its intrinsic size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());

        setClearIconVisible(false);

        // Calling super bypasses this class's override, which only stores the listener.
        super.setOnTouchListener(this);
        addTextChangedListener(new SearchTextWatcher(this, this));
    }

    public static boolean isEmpty(CharSequence str) {
        if (str == null || str.length() == 0) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    @Override
    public void onTextEdited(EditText editText, String searchTerm) {
        setClearIconVisible(isNotEmpty(searchTerm));
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // A touch on the visible clear icon clears the text
        if (getCompoundDrawables()[2] != null
            && motionEvent.getX() > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
            // Every event inside the icon strip is consumed, but only ACTION_UP clears the text;
            // with width 400, right padding 16 and a 48-pixel icon, touches with x above 336
            // count.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                setText("");
                if (clearListener != null) {
                    clearListener.onClear();
                }
            }
            return true;
        }

        if (touchListener != null) {
            return touchListener.onTouch(view, motionEvent);
        }

        return false;
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable x = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
            getCompoundDrawables()[1], x, getCompoundDrawables()[3]);
    }

    public void setOnClearListener(OnClearListener listener) {
        clearListener = listener;
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener listener) {
        touchListener = listener;
    }

    public interface OnClearListener {
        void onClear();
    }

}
