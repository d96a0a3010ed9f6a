/*
 * Names style and theme identifiers as int constants, and the class holds nothing else. Every
 * field is a literal, so a changed value reaches other classes only when they are recompiled.
 */
package com.dortatia.browse_sdk;

public final class StyleIds {
    public static final int Theme_Main = 2131690015;

    public static final int Theme_Shop = 2131690089;

    public static final int bottomSheetStyleWrapper = 2131690543;

    public static final int bottom_sheet_dialog = 2131690544;

    public static final int bottom_tab_title_active = 2131690545;

    public static final int shape_cycle = 2131690546;

    public static final int shape_radius_product = 2131690554;

    public static final int shape_radius_s = 2131690555;

    public static final int shape_radius_xs = 2131690556;

    public static final int shape_radius_xxs = 2131690557;

    public static final int fendador_bottom_sheet_dialog_cus = 2131690558;
}
