/*
 * Shared constants for track-type switches: the value that marks a switch on, open and closed
 * flags, negative sentinel results, and preference file and key names.
 */
package com.oplus.nearx.track

/**
 * @description 用户上报类型控开关控制的数据常量类
 */
object TrackTypeConstant {
    const val TRACK_TYPES_SWITCH_ON = "1"

    /**
     * Open and closed are 1 and 0, kept apart from the negative sentinels below.
     */
    const val TRACK_TYPE_OPEN = 1
    const val TRACK_TYPE_CLOSE = 0

    /**
     * 默认采集值
     */
    const val TRACK_TYPE_DEFAULT = -1

    /**
     * sp默认值
     */
    const val TRACK_TYPE_SP_DEFAULT = -2

    /**
     * sp中未找到当前要读取的key的value值
     */
    const val TRACK_TYPE_NOT_FOUND = -3

    /**
     * sp 文件名
     */
    internal const val TRACK_TYPES_USER_DECIMAL = "TRACK_TYPES_USER_DECIMAL"

    /**
     * sp 文件名
     */
    internal const val TRACK_TYPES_SYSTEM_DECIMAL = "TRACK_TYPES_SYSTEM_DECIMAL"
    /**
     * sp 变量
     */
    internal const val TRACK_TYPES_USER_HAS_INIT = "TRACK_TYPES_USER_HAS_INIT"

}
