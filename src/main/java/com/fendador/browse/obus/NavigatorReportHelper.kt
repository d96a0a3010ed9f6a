/*
 * Reports which tabs of a CommonNavigator strip lie in its visible scroll window by passing each
 * such tab's index to accurateTabExpose. setOnViewTreeObserver reports the tabs visible after the
 * first layout. It then installs a ScrollReportListener, whose changes reach handleScrollChange
 * and then checkVisibilityOnScroll. That method binary-searches for the first tab reaching the
 * window's left edge, and checkVibisle walks right from there. lastScrollX holds the last handled
 * offset between scroll calls.
 */
package com.fendador.browse.obus

import android.view.View
import android.view.ViewTreeObserver
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import com.fendador.browse.obus.impl.ObusTabExposeAccurateImpl
import net.lucode.hackware.magicindicator.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import kotlin.math.abs

class NavigatorReportHelper {
    val TAG = NavigatorReportHelper::class.java.simpleName
    private var lastScrollX = 0
    private val SCROLL_THRESHOLD = 20

    companion object {
        /**
         * ScrollReportListener hands each scroll change of the tab strip here.
         */
        @JvmStatic
        fun handleScrollChange(titleContainer: LinearLayout?, helper: NavigatorReportHelper, scrollView: HorizontalScrollView?,
                               expose: ObusTabExposeAccurateImpl?, v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
            // A null scroll view gives width 0, so the window shrinks to the single point scrollX.
            if (titleContainer != null) {
                helper.checkVisibilityOnScroll(
                    scrollX, scrollView?.width ?: 0, titleContainer, expose
                )
            }
        }
    }


    internal  fun checkVisibilityOnScroll(
        scrollX: Int,
        scrollViewWidth: Int,
        titleContainer: LinearLayout,
        expose: ObusTabExposeAccurateImpl?
    ) {
        try {
            // Moves under 20px from the last processed offset are skipped without updating
            // lastScrollX, so small steps add up: starting from 0, a scroll to 15 is ignored,
            // while a scroll to 25 is handled and stored.
            if (abs(scrollX - lastScrollX) < SCROLL_THRESHOLD) return
            lastScrollX = scrollX
            val childCount = titleContainer.childCount
            if (childCount == 0) return
            val visibleLeft = scrollX
            val visibleRight = scrollX + scrollViewWidth

            var low = 0
            var high = childCount - 1

            // 二分查找第一个可见的 Tab
            while (low <= high) {
                // Finds the lowest index whose right edge is at or past visibleLeft, assuming the
                // children sit left to right; with right edges 100, 200, 300 and visibleLeft 150,
                // the search ends with low 1.
                val mid = (low + high) / 2
                val tabView = titleContainer.getChildAt(mid)
                if (tabView.right >= visibleLeft) {
                    high = mid - 1
                } else {
                    low = mid + 1
                }
            }

            checkVibisle(low,childCount,titleContainer,visibleRight,visibleLeft,expose=expose)
        }catch (e:Exception){
            // An exception is printed and that scroll event goes unreported.
            e.printStackTrace()
        }
    }

    public fun setOnViewTreeObserver(commonNavigator: CommonNavigator,expose: ObusTabExposeAccurateImpl?) {
        val scrollView: HorizontalScrollView? =
            commonNavigator?.findViewById(R.id.scroll_view)
        val titleContainer: LinearLayout? =
            commonNavigator?.findViewById(R.id.title_container)
        scrollView?.getViewTreeObserver()?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed first so the initial report runs once, after the first layout pass.
                scrollView?.getViewTreeObserver()?.removeOnGlobalLayoutListener(this)

                // 强制检查初始可见性
                val initialScrollX: Int = scrollView?.getScrollX() ?: 0
                var initialScrollWidth = scrollView?.getWidth() ?: 0

                // 1. 手动计算第一批 Tab
                if (titleContainer != null) {
                    // Starts at index 0 with the current offset and width, so tabs shown before
                    // any scroll are reported.
                    checkVibisle(
                        0,
                        titleContainer.childCount,
                        titleContainer,
                        initialScrollX + initialScrollWidth,
                        initialScrollX,
                        expose
                    )
                }

                scrollView?.setOnScrollChangeListener(ScrollReportListener(scrollView, titleContainer, this@NavigatorReportHelper, expose))


            }
        })
    }
     internal fun checkVibisle(
         start: Int,
         myend: Int,
         titleContainer: LinearLayout,
         visibleRight: Int,
         visibleLeft: Int,
         expose: ObusTabExposeAccurateImpl?
     ) {

        //尾部
        for (i in start until myend) {
            val tabView = titleContainer.getChildAt(i)
            val tabLeft = tabView.left
            val tabRight = tabView.right
            // A tab only partly inside the window still counts; the loop stops at the first tab
            // outside, so later tabs are not checked.
            if (tabLeft > visibleRight || tabRight < visibleLeft) break
            expose?.accurateTabExpose(i)
        }

    }
}
