package com.fendador.browse.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Image span that centres its bitmap on the line instead of resting it on the baseline.
 */
public final class VerticalCenterImageSpan extends ImageSpan {
    public VerticalCenterImageSpan(Context paramContext, Bitmap paramBitmap) {
        super(paramContext, paramBitmap);
    }

    @Override
    public final void draw(Canvas canvas, CharSequence charSequence, int i, int i2, float f, int i3, int i4, int i5, Paint paint) {
        try {
            Drawable drawable = getDrawable();
            canvas.save();
            // Image top = line top + (line height - image height) / 2, using integer division. For
            // example, top 0, bottom 60 and image height 40 give 10. bounds.bottom serves as the
            // height, so the bounds must start at 0.
            canvas.translate(f, ((i5 - i3) - drawable.getBounds().bottom) / 2 + i3);
            drawable.draw(canvas);
            canvas.restore();
        } catch (Exception unused) {
        }
    }

    @Override
    public final int getSize(Paint paint, CharSequence charSequence, int i, int i2, Paint.FontMetricsInt fontMetricsInt) {
        try {
            Rect bounds = getDrawable().getBounds();
            // When no metrics object is passed, only the width is reported.
            if (fontMetricsInt != null) {
                Paint.FontMetricsInt fm = paint.getFontMetricsInt();
                int fontMetricsInt2 = fm.bottom - fm.top;
                int i3 = bounds.bottom - bounds.top;
                // Centres the image a quarter of the font height above the baseline. Font height
                // 40 and image height 60 give ascent -40 and descent 20, a span of exactly 60.
                int i4 = (fontMetricsInt2 / 4) + (i3 / 2);
                fontMetricsInt.top = -i4;
                fontMetricsInt.ascent = -i4;
                int i5 = (i3 / 2) - (fontMetricsInt2 / 4);
                fontMetricsInt.bottom = i5;
                fontMetricsInt.descent = i5;
            }
            return bounds.right;
        } catch (Exception unused) {
            // Fallback width of 20 pixels when the drawable or its bounds cannot be read.
            return 20;
        }
    }
}
