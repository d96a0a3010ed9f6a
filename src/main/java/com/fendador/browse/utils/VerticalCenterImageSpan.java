/*
 * Defines an image span that draws its bitmap centred on the line's vertical extent and sets font
 * metrics so the line grows to fit the image. Both methods swallow every exception: draw then
 * paints nothing, and getSize falls back to a width of 20.
 */
package com.fendador.browse.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public final class VerticalCenterImageSpan extends ImageSpan {
    public VerticalCenterImageSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    @Override
    public final void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        try {
            Drawable drawable = getDrawable();
            canvas.save();
            // Centres the drawable in the line. With top 0, bottom 40 and a drawable bottom of 20,
            // it moves down (40 - 20) / 2 + 0 = 10.
            canvas.translate(x, ((bottom - top) - drawable.getBounds().bottom) / 2 + top);
            drawable.draw(canvas);
            canvas.restore();
        } catch (Exception unused) {
        }
    }

    @Override
    public final int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        try {
            Rect bounds = getDrawable().getBounds();
            if (fontMetricsInt != null) {
                Paint.FontMetricsInt fm = paint.getFontMetricsInt();
                int fontHeight = fm.bottom - fm.top;
                int imageHeight = bounds.bottom - bounds.top;
                // With a font height of 40 and an image height of 20, aboveBaseline is 40 / 4 + 20
                // / 2 = 20, so top and ascent become -20.
                int aboveBaseline = (fontHeight / 4) + (imageHeight / 2);
                fontMetricsInt.top = -aboveBaseline;
                fontMetricsInt.ascent = -aboveBaseline;
                // In the same example this gives 10 - 10 = 0, so bottom and descent sit on the
                // baseline.
                int belowBaseline = (imageHeight / 2) - (fontHeight / 4);
                fontMetricsInt.bottom = belowBaseline;
                fontMetricsInt.descent = belowBaseline;
            }
            // The span's width is the drawable's right bound, which is also the full width when
            // the left bound is 0.
            return bounds.right;
        } catch (Exception unused) {
            return 20;
        }
    }
}
