package com.valronor.cs.ck;

/**
 * Attribute sets read by the app's custom views with obtainStyledAttributes. Each set holds one
 * attribute, read at index 0.
 */
public final class StyleableAttrs {

    /**
     * The scrim drawable that ScrimInsetsFrameLayout paints over the system-window insets.
     */
    public static final int[] ScrimInsetsView = R.styleable.ScrimInsetsView;

    /**
     * The color state list that TintOnStateImageView tints its drawable with.
     */
    public static final int[] TintOnStateImageView = R.styleable.TintOnStateImageView;

    private StyleableAttrs() {
    }
}
