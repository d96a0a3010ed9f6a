/*
 * Connects a MagicIndicator to a ViewPager2 by forwarding the pager's scroll-state, scroll-offset
 * and selection callbacks to the indicator's navigator. bind stores the callback in the
 * indicator's tag so that unbind can later find and unregister it. Events arriving while the
 * indicator has no navigator are dropped.
 */
package com.fendador.browse.utils

import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.MagicIndicator

object ViewPager2Helper {

    /**
     * 将MagicIndicator与ViewPager2进行绑定
     */
    fun bind(magicIndicator: MagicIndicator, viewPager: ViewPager2) {
        val callback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state:Int) {
                magicIndicator.navigator?.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(position:Int, positionOffset:Float, positionOffsetPixels:Int) {
                magicIndicator.navigator?.onPageScrolled(position,positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position:Int) {
                magicIndicator.navigator?.onPageSelected(position)
            }
        }
        // This replaces any previous tag on the indicator; unbind relies on it being this
        // callback.
        magicIndicator.tag = callback
        viewPager.registerOnPageChangeCallback(callback)
    }

    /**
     * 解除绑定时移除监听器
     */
    fun unbind(magicIndicator: MagicIndicator, viewPager: ViewPager2) {
        (magicIndicator.tag as? ViewPager2.OnPageChangeCallback)?.let {
            // Nothing happens if the tag is not a page-change callback. The tag itself is not
            // cleared here.
            viewPager.unregisterOnPageChangeCallback(it)
        }
    }
}
