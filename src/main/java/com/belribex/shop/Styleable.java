/*
 * Holds index constants and attribute-id arrays for reading the XML attributes of two custom views
 * through obtainStyledAttributes. The NumberPicker and VoucherView arrays list R.attr ids. Each
 * NumberPicker_* or VoucherView_* constant is the position of its attribute in the matching array.
 * A view passes the array when it obtains its TypedArray, then reads each value at these indices,
 * so constants and array order must change together.
 */
package com.belribex.shop;

public final class Styleable {
    /**
     * Indices follow the NumberPicker array element by element. For example, focusTextColor is 2
     * because R.attr.focusTextColor is that array's third element.
     */
    public static final int NumberPicker_clipLength = 0;
    public static final int NumberPicker_endTextSize = 1;
    public static final int NumberPicker_focusTextColor = 2;
    public static final int NumberPicker_focusTextSize = 3;
    public static final int NumberPicker_internalMaxHeight = 4;
    public static final int NumberPicker_internalMaxWidth = 5;
    public static final int NumberPicker_internalMinHeight = 6;
    public static final int NumberPicker_internalMinWidth = 7;
    public static final int NumberPicker_isDrawBackground = 8;
    public static final int NumberPicker_normalTextColor = 9;
    public static final int NumberPicker_numberTextSize = 10;
    public static final int NumberPicker_offsetHeight = 11;
    public static final int NumberPicker_pickerAdaptiveVibrator = 12;
    public static final int NumberPicker_pickerAlignPosition = 13;
    public static final int NumberPicker_pickerBackgroundColor = 14;
    public static final int NumberPicker_pickerDiffusion = 15;
    public static final int NumberPicker_pickerPaddingLeft = 16;
    public static final int NumberPicker_pickerPaddingRight = 17;
    public static final int NumberPicker_pickerRowNumber = 18;
    public static final int NumberPicker_pickerTouchEffectInterval = 19;
    public static final int NumberPicker_pickerVerticalFading = 20;
    public static final int NumberPicker_pickerVisualWidth = 21;
    public static final int NumberPicker_pickersMaxWidth = 22;
    public static final int NumberPicker_selectionDivider = 23;
    public static final int NumberPicker_selectionDividerHeight = 24;
    public static final int NumberPicker_startTextSize = 25;
    /**
     * This is the last index, 26, so the NumberPicker array holds 27 ids in this same order.
     */
    public static final int NumberPicker_vibrateLevel = 26;



    /**
     * Numbering restarts at 0 because these constants index the separate VoucherView array, not
     * NumberPicker.
     */
    public static final int VoucherView_circleColor = 0;
    public static final int VoucherView_circleHeightScale = 1;
    public static final int VoucherView_circleRadius = 2;
    public static final int VoucherView_lineColor = 3;
    public static final int VoucherView_lineDashGap = 4;
    public static final int VoucherView_lineDashWith = 5;
    public static final int VoucherView_lineMargin = 6;
    public static final int VoucherView_lineWith = 7;
    public static final int VoucherView_rightOffset = 8;

    // 注意各个数组要与上面的下标匹配上
    public static final int[] NumberPicker = {
            R.attr.clipLength, R.attr.endTextSize, R.attr.focusTextColor, R.attr.focusTextSize,
            R.attr.internalMaxHeight, R.attr.internalMaxWidth, R.attr.internalMinHeight, R.attr.internalMinWidth,
            R.attr.isDrawBackground, R.attr.normalTextColor, R.attr.numberTextSize, R.attr.offsetHeight,
            R.attr.pickerAdaptiveVibrator, R.attr.pickerAlignPosition, R.attr.pickerBackgroundColor, R.attr.pickerDiffusion,
            R.attr.pickerPaddingLeft, R.attr.pickerPaddingRight, R.attr.pickerRowNumber, R.attr.pickerTouchEffectInterval,
            R.attr.pickerVerticalFading, R.attr.pickerVisualWidth, R.attr.pickersMaxWidth,
            R.attr.selectionDivider, R.attr.selectionDividerHeight, R.attr.startTextSize, R.attr.vibrateLevel
    };
    /**
     * Order must match VoucherView_* indices 0 to 8. Adding an attribute here without renumbering
     * shifts every later index onto another attribute's value.
     */
    public static final int[] VoucherView = {
            R.attr.circleColor, R.attr.circleHeightScale, R.attr.circleRadius, R.attr.lineColor,
            R.attr.lineDashGap, R.attr.lineDashWith, R.attr.lineMargin, R.attr.lineWith, R.attr.rightOffset
    };
}
