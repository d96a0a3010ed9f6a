// Stands in for MagicIndicator's IPagerIndicator (not served by any registry): the mark drawn under
// the titles; the navigator gives it the titles' bounds and the pager's page events.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Bounds of each title inside the navigator's title row, in title order. */
    void onPositionDataProvide(List<Rect> titleBounds);
}
