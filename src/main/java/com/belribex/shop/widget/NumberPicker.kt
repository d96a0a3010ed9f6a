/*
 * Draws a vertical list of strings as a wheel and tracks which index sits in the centre row.
 * setData and setValue clamp the selection, and onTouchEvent turns vertical drags into whole-row
 * steps plus a leftover pixel offset. onDraw paints the rows around the centre shifted by that
 * offset, with two divider lines framing the selected row. indexAt is the one place that maps a
 * row distance to a data index, with or without wrapping, and both touch handling and drawing rely
 * on it.
 */
package com.belribex.shop.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import com.belribex.shop.Styleable

/**
 * Vertical wheel of text items: the centred row is the value, dragging moves it row by row.
 * Without wrapping the wheel stops at the first and last item.
 */
class NumberPicker @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var data: List<String> = emptyList()
    private var value = 0
    private var wrapSelectorWheel = false

    private val normalColor: Int
    private val focusColor: Int
    private val normalTextSize: Float
    private val focusTextSize: Float
    /**
     * Odd and at least 1: a styled 4 becomes 5 through the or 1, and 0 or a negative becomes 1
     * before it.
     */
    private val rowNumber: Int
    private val dividerHeight: Float

    /**
     * Centre alignment lets onDraw pass width / 2 as x. The colour and text size are changed for
     * each row while drawing.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    /**
     * How far the rows are dragged off centre, in pixels; kept within half a row.
     */
    private var scrollOffset = 0f
    /**
     * The y of the previous touch event; each move adds only the distance since then to
     * scrollOffset.
     */
    private var lastY = 0f

    init {
        val metrics = resources.displayMetrics
        val typedArray = context.obtainStyledAttributes(attrs, Styleable.NumberPicker, defStyleAttr, 0)
        try {
            normalColor = typedArray.getColor(Styleable.NumberPicker_normalTextColor, Color.parseColor("#8A000000"))
            focusColor = typedArray.getColor(Styleable.NumberPicker_focusTextColor, Color.BLACK)
            normalTextSize = typedArray.getDimension(
                Styleable.NumberPicker_numberTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, metrics)
            )
            focusTextSize = typedArray.getDimension(
                Styleable.NumberPicker_focusTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f, metrics)
            )
            // An odd count keeps one row in the centre.
            rowNumber = typedArray.getInt(Styleable.NumberPicker_pickerRowNumber, 5).coerceAtLeast(1) or 1
            dividerHeight = typedArray.getDimension(
                Styleable.NumberPicker_selectionDividerHeight,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, metrics)
            )
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Re-clamps the current index against the new list: a value of 7 with 3 items becomes 2, and
     * an empty list gives 0.
     */
    fun setData(list: List<String>) {
        data = list
        setValue(value)
    }

    /**
     * An index outside the data selects the nearest end.
     */
    fun setValue(index: Int) {
        // The empty check is needed because coerceIn(0, -1) throws IllegalArgumentException on an
        // empty range.
        value = if (data.isEmpty()) 0 else index.coerceIn(0, data.size - 1)
        scrollOffset = 0f
        invalidate()
    }

    fun setWrapSelectorWheel(wrap: Boolean) {
        wrapSelectorWheel = wrap
        invalidate()
    }

    /**
     * The selected item's text, or "" when there is no data.
     */
    fun getValueText(): String = data.getOrNull(value) ?: ""

    /**
     * Rows split the height evenly: 500 px over 5 rows gives 100 px per row.
     */
    private fun rowHeight(): Float = height.toFloat() / rowNumber

    /**
     * Index delta rows from the value, or -1 past an end of a non-wrapping wheel.
     */
    private fun indexAt(delta: Int): Int {
        val index = value + delta
        return when {
            // floorMod keeps negative indexes in range: with 10 items, value 0 and delta -1 give
            // 9, where % would give -1. With empty data it would throw ArithmeticException, which
            // is why touch and draw return early on empty data.
            wrapSelectorWheel -> Math.floorMod(index, data.size)
            index in data.indices -> index
            else -> -1
        }
    }

    /**
     * Moves the value only when indexAt finds a real index, so a false result stops the drag loops
     * at an end.
     */
    private fun step(delta: Int): Boolean {
        val index = indexAt(delta)
        if (index < 0) return false
        value = index
        return true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Two focused text heights per row; 18sp at a scale of 3 is 54 px, giving 54 × 2 × 5 = 540
        // px for 5 rows. resolveSize keeps this unless the spec is exact or smaller.
        val wantedHeight = (focusTextSize * 2 * rowNumber).toInt()
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(wantedHeight, heightMeasureSpec)
        )
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (data.isEmpty()) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastY = event.y
                // Stops a scrolling parent from taking over the vertical drag.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val h = rowHeight()
                // Dragging down brings earlier items to the centre.
                scrollOffset += event.y - lastY
                lastY = event.y
                // With a 100 px row, a 130 px downward drag steps once and leaves 30. At the first
                // item step fails, so the offset stays at 130 until the clamp below cuts it to 50.
                while (scrollOffset > h / 2 && step(-1)) scrollOffset -= h
                while (scrollOffset < -h / 2 && step(1)) scrollOffset += h
                scrollOffset = scrollOffset.coerceIn(-h / 2, h / 2)
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // The nearest row is already the value, so releasing only re-centres it.
                scrollOffset = 0f
                invalidate()
            }
        }
        // Returning true keeps the later move and up events of the gesture coming here.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (data.isEmpty()) return
        val h = rowHeight()
        val centerY = height / 2f
        paint.color = normalColor
        // The two bars sit inside the centre row's top and bottom edges, each dividerHeight thick,
        // and use the normal colour.
        canvas.drawRect(0f, centerY - h / 2, width.toFloat(), centerY - h / 2 + dividerHeight, paint)
        canvas.drawRect(0f, centerY + h / 2 - dividerHeight, width.toFloat(), centerY + h / 2, paint)
        val half = rowNumber / 2
        // One extra row is drawn beyond each visible side so a row can slide in while dragging: 5
        // rows give half 2 and deltas -3 to 3.
        for (delta in -half - 1..half + 1) {
            val index = indexAt(delta)
            // Past an end of a non-wrapping wheel the row is left blank.
            if (index < 0) continue
            val focus = delta == 0
            paint.color = if (focus) focusColor else normalColor
            paint.textSize = if (focus) focusTextSize else normalTextSize
            // Every row moves by scrollOffset, so the whole wheel follows the finger between
            // steps.
            val rowCenter = centerY + delta * h + scrollOffset
            // ascent is negative, so subtracting half of descent plus ascent puts the text's
            // middle on rowCenter.
            canvas.drawText(data[index], width / 2f, rowCenter - (paint.descent() + paint.ascent()) / 2, paint)
        }
    }
}
