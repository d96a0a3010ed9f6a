/*
 * Switches a ViewPager2 to a named tab when a TabEvent is posted. observeTab subscribes on the
 * bus, bound to the owner's lifecycle. Each event is filtered by menuName, so several screens can
 * listen at once and only the one whose menu matches reacts. The tab name is resolved to a page
 * index through the indicator's navigator adapter.
 */
package com.fendador.browse.event

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2

import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.LiveEvent
import com.fendador.browse.adapter.BaseNavigatorAdapter

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class TabEvent(val menuName: String, val tabName: String) : LiveEvent {

    companion object {
        /**
         * Call once per screen, after the indicator's CommonNavigator and its adapter are set up;
         * otherwise the type checks below fail and the events are ignored.
         */
        fun observeTab(
            owner: LifecycleOwner,
            indicator: MagicIndicator,
            viewPager2: ViewPager2,
            menuName: String
        ) {
            LiveEventBus.get(TabEvent::class.java)
                .observe(owner, Observer<TabEvent> { event ->
                    if (menuName == event.menuName) {
                        val navigator = indicator.navigator
                        // Navigators of any other type, and adapters that are not
                        // BaseNavigatorAdapter, are skipped silently.
                        if (navigator is CommonNavigator) {
                            val navigatorAdapter = navigator.adapter
                            if (navigatorAdapter is BaseNavigatorAdapter<*>) {
                                val index: Int = navigatorAdapter.getItemIndex(event.tabName)
                                // A negative index is skipped, so an unknown tab name leaves the
                                // current page unchanged.
                                if (index >= 0) {
                                    viewPager2.setCurrentItem(index)
                                }
                            }
                        }

                    }
                })
        }
    }
}
