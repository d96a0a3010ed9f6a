package com.dortatia.browse_sdk;

/**
 * Drawable resource IDs of the supplier rows, taken from the generated R.
 */
public final class Drawables {
    public static final int drawable_detail_compare_bg = R.drawable.drawable_detail_compare_bg;
}
