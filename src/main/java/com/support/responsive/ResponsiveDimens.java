/*
 * Holds fixed integer ids for dimension values as plain public constants, with no behavior, state
 * or required call order; callers pass them wherever such an id is expected.
 */
package com.support.responsive;

/**
 * Dimension resource ids used by the responsive layout support.
 */
public final class ResponsiveDimens {

    /**
     * Each field is a compile-time constant, so Java copies its value into every class that reads
     * it, and a changed number here takes effect only after those classes are recompiled.
     */
    public static final int responsive_ui_margin_small = 2131100271;

    public static final int responsive_ui_margin_small_half = 2131100272;

    public static final int responsive_ui_margin_small_negative = 2131100273;

    public static final int responsive_ui_margin_small_negative_half = 2131100274;

    public static final int responsive_ui_margin_large = 2131100267;

    public static final int responsive_ui_margin_large_half = 2131100268;

    public static final int responsive_ui_margin_negative = 2131100269;

    public static final int responsive_ui_margin_negative_half = 2131100270;

    public static final int responsive_ui_gutter = 2131100263;

    public static final int responsive_ui_gutter_half = 2131100264;

    /**
     * This id is larger than the one below it, so the ids do not follow declaration order and none
     * can be computed from another by an offset.
     */
    public static final int responsive_ui_gutter_negative = 2131100266;

    public static final int responsive_ui_gutter_half_negative = 2131100265;

    public static final int layout_grid_margin_compat_small = 2131099817;

    public static final int layout_grid_margin_compat_large = 2131099816;

    public static final int layout_grid_margin_medium_small = 2131099822;

    public static final int layout_grid_margin_medium_large = 2131099821;

    public static final int layout_grid_gutter = 2131099814;

    public static final int layout_grid_margin_expanded_small = 2131099819;

    public static final int layout_grid_margin_expanded_large = 2131099818;

    public static final int layout_grid_gutter_expanded = 2131099815;

    public static final int layout_grid_margin_large = 2131099820;

    public static final int layout_grid_margin_small = 2131099823;

    public static final int responsive_ui_extend_hierarchy_parent_width = 2131100262;
}
