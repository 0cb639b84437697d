/*
 * Frame layout that paints a scrim drawable over the system-window inset strips around its edges.
 * readAttributes loads the drawable from the first ScrimInsetsView attribute and keeps drawing
 * off. fitSystemWindows stores a copy of the insets, turns drawing on if a scrim exists, and
 * forwards the insets to an OnInsetsListener. draw then fills the top, bottom, left and right
 * strips. Attaching and detaching the view sets and clears the scrim's callback.
 */
package com.valronor.cs.ck.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.valronor.cs.ck.StyleableAttrs;

public class ScrimInsetsFrameLayout extends FrameLayout {

    private Drawable scrim;
    private Rect lastInsets, tempRect = new Rect();
    private OnInsetsListener insetsListener;

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        final TypedArray attributes = context
            .obtainStyledAttributes(attrs, StyleableAttrs.ScrimInsetsView, defStyle, 0);
        if (attributes == null) {
            return;
        }
        // Index 0 is the first attribute of StyleableAttrs.ScrimInsetsView; the result is null
        // when that attribute is unset.
        scrim = attributes.getDrawable(0);
        attributes.recycle();
        // Drawing stays off until fitSystemWindows receives insets.
        setWillNotDraw(true);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (lastInsets != null && scrim != null) {

            int sc = canvas.save();
            // Translating by the scroll offset keeps the strips fixed to the visible frame while
            // the content scrolls.
            canvas.translate(getScrollX(), getScrollY());

            tempRect.set(0, 0, width, lastInsets.top);
            scrim.setBounds(tempRect);
            scrim.draw(canvas);

            tempRect.set(0, height - lastInsets.bottom, width, height);
            scrim.setBounds(tempRect);
            scrim.draw(canvas);

            // The side strips span only between the top and bottom strips; for height 800 with top
            // 24 and bottom 48, they cover y 24 to 752.
            tempRect.set(0, lastInsets.top, lastInsets.left, (height - lastInsets.bottom));
            scrim.setBounds(tempRect);
            scrim.draw(canvas);

            tempRect.set((width - lastInsets.right), lastInsets.top, width,
                (height - lastInsets.bottom));
            scrim.setBounds(tempRect);
            scrim.draw(canvas);

            canvas.restoreToCount(sc);
        }
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // A copy is stored so later changes to the caller's Rect do not change what draw paints.
        lastInsets = new Rect(insets);
        setWillNotDraw(scrim == null);
        ViewCompat.postInvalidateOnAnimation(this);
        if (insetsListener != null) {
            insetsListener.onInsetsChanged(insets);
        }
        // super is not called, so this view's padding is not changed by the insets; returning true
        // reports them as consumed.
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrim != null) {
            // The callback lets the scrim request redraws of this view.
            scrim.setCallback(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrim != null) {
            scrim.setCallback(null);
        }
    }

    public void setOnInsetsCallback(OnInsetsListener onInsets) {
        this.insetsListener = onInsets;
    }

    public interface OnInsetsListener {

        void onInsetsChanged(Rect insets);
    }


}
