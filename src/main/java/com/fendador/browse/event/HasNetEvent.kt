/*
 * Marker event with no fields; posting an instance is itself the signal.
 */
package com.fendador.browse.event

import com.jeremyliao.liveeventbus.core.LiveEvent

class HasNetEvent : LiveEvent
