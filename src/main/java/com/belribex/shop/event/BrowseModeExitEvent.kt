/*
 * A LiveEvent type that carries no data; subscribers match on the class itself.
 */
package com.belribex.shop.event

import com.jeremyliao.liveeventbus.core.LiveEvent

class BrowseModeExitEvent : LiveEvent
