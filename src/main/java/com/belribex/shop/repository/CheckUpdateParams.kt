package com.belribex.shop.repository

/** 版本检查请求参数 */
class CheckUpdateParams(
    val expectUpgradeVersion: String,
    val lastExposeTime: String,
)
