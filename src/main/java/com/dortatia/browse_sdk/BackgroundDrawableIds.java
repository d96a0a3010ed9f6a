package com.dortatia.browse_sdk;

/**
 * Drawable resource IDs of the goods detail backgrounds, taken from the generated R.
 */
public final class BackgroundDrawableIds {
    public static final int detail_chat = R.drawable.detail_chat;

    public static final int detail_common_buy = R.drawable.detail_common_buy;

    public static final int detail_sku = R.drawable.detail_sku;

    public static final int drawable_detail_comment_text = R.drawable.drawable_detail_comment_text;
}
