package com.oplus.nearx.track

/**
 * @description Type 命名定义，trackType:
 * 用户产品体验提升: USER_EXPERIENCE_IMPROVE
 * 应用稳定性提升：APPLICATION_STABILITY_IMPROVEMENT
 */
object TrackType {

    /**
     * Each value is a distinct power of two, so several can share one int.
     */
    const val USER_EXPERIENCE_IMPROVE = 2
    const val APPLICATION_STABILITY_IMPROVEMENT = 4
}
