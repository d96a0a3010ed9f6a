// Stands in for MagicIndicator's LinePagerIndicator (not served by any registry): a coloured bar at
// the bottom of the title row that moves under the current title and follows a swipe.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The bar spans the whole title. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The bar is lineWidth wide, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private List<Rect> mTitleBounds = new ArrayList<>();
    private int mMode = MODE_MATCH_EDGE;
    private float mLineHeight;
    private float mLineWidth;
    private float mRoundRadius;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
        mLineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setColors(Integer... colors) {
        if (colors.length > 0) {
            // The library's indicator blends the listed colours as a swipe moves between pages;
            // this stub paints every page in the first colour and ignores the rest.
            mPaint.setColor(colors[0]);
            invalidate();
        }
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds) {
        mTitleBounds = titleBounds;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (position < 0 || position >= mTitleBounds.size()) {
            return;
        }
        Rect current = mTitleBounds.get(position);
        Rect next = mTitleBounds.get(Math.min(position + 1, mTitleBounds.size() - 1));
        // Here the bar moves linearly with the offset, whereas the library's indicator runs its
        // edges through interpolators.
        float left = current.left + (next.left - current.left) * positionOffset;
        float right = current.right + (next.right - current.right) * positionOffset;
        if (mMode == MODE_EXACTLY) {
            float center = (left + right) / 2;
            left = center - mLineWidth / 2;
            right = center + mLineWidth / 2;
        }
        mLineRect.set(left, getHeight() - mLineHeight, right, getHeight());
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }
}
