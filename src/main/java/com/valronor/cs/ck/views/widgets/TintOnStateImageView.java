/*
 * Image view that tints its drawable from a ColorStateList read from the first
 * TintOnStateImageView attribute. applyTint picks the colour for the current drawable state and
 * applies it with SRC_IN, keeping only the drawable's shape. drawableStateChanged calls it on each
 * state change, but only when the list is present and stateful.
 */
package com.valronor.cs.ck.views.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.StyleableAttrs;

public class TintOnStateImageView extends AppCompatImageView {

    private ColorStateList tintColors;

    public TintOnStateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        final TypedArray attributes = context
            .obtainStyledAttributes(attrs, StyleableAttrs.TintOnStateImageView, defStyle, 0);
        tintColors = attributes.getColorStateList(0);
        attributes.recycle();
    }

    private void applyTint() {
        // States the list does not cover fall back to the nav_drawer_item_icon_normal colour.
        super.setColorFilter(tintColors.getColorForState(getDrawableState(),
            ContextCompat.getColor(getContext(), R.color.nav_drawer_item_icon_normal)),
            PorterDuff.Mode.SRC_IN);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Absent or non-stateful lists are never applied, so the drawable keeps its own colours.
        if (tintColors != null && tintColors.isStateful()) {
            applyTint();
        }
    }

}
