package com.oplus.nearx.track

/**
 * @description 一个用于表示各个采集类的控制的封装类
 */
internal data class TrackTypeBean(val trackType: Int, val systemProperty: String = "")
