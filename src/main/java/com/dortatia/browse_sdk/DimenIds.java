package com.dortatia.browse_sdk;

/**
 * Dimension resource IDs, taken from the generated R.
 */
public final class DimenIds {
    public static final int text_large_price = R.dimen.text_large_price;

    public static final int text_mini = R.dimen.text_mini;
}
