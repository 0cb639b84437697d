/*
 * Image view that, when run as an Action, adjusts the LinearLayout parameters it already holds. It
 * centres itself vertically and sets margins of 2 dp left and right and 4 dp top and bottom, each
 * turned into pixels for its own context by ContentFormatter.dpToPx.
 */
package com.valronor.cs.ck.ui.content.clinicaloverview;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.valronor.cs.ck.custom.callback.Action;
import com.valronor.cs.ck.util.ContentFormatter;

/**
 * Custom Image View to allow images to be centered
 */
public class CenteredImageView extends AppCompatImageView implements Action {
    public CenteredImageView(Context context) {
        super(context);
    }

    /**
     * Centers this view vertically and applies small margins around it
     */
    @Override
    public void execute() {
        // The cast needs the view to hold LinearLayout parameters, so execute only works once the
        // view sits in a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.leftMargin = ContentFormatter.dpToPx(
                getContext(),
                2.0F);
        layoutParams.rightMargin = ContentFormatter.dpToPx(
                getContext(),
                2.0F);
        layoutParams.topMargin = ContentFormatter.dpToPx(
                getContext(),
                4.0F);
        layoutParams.bottomMargin = ContentFormatter.dpToPx(
                getContext(),
                4.0F);
    }
}
