/*
 * Holds string keys naming request and response fields, coupon type values, a success code of 0,
 * and numbered error codes with message texts. The Chinese section markers split the keys into
 * common and coupon sets. Error codes come in two ranges: 10000 to 10009 for failures while
 * preparing, sending, reading, parsing or checking a request, and 1001 to 1003 for a missing
 * parameter, missing data and an unmatched strategy. Message constants exist for success and for
 * each code from 10000 to 10009.
 */
package com.fendador.browse.utils.down

import androidx.annotation.Keep

@Keep
object NetConstants {
    /*公共 key 开始*/
    const val KEY_EVENT = "event"
    const val KEY_TRACKS = "tracks"
    const val KEY_TRACK_SDK_TRANSPARENT = "trackSdkTransparent"
    const val KEY_DEEPLINK = "deeplink"
    const val KEY_HEADER = "header"
    const val KEY_POS_IDS = "posIds"
    const val KEY_DUID = "duId"
    const val KEY_IMEI = "imei"
    const val KEY_VERSION_NAME = "versionName"
    const val KEY_NET = "net"
    const val KEY_REQUEST_ID = "requestId"
    const val KEY_AD_COUNT = "adCount"
    const val KEY_PKG_NAME = "pkgName"
    const val KEY_VERSION_CODE = "versionCode"
    const val KEY_OS_VERSION = "osVersion"
    const val KEY_SDK_VERSION = "sdkVersion"
    const val KEY_DATA = "data"
    const val KEY_APP_CONFIG = "appConfig"
    const val KEY_RET = "ret"
    const val KEY_MSG = "msg"
    const val KEY_ROM_VERSION = "romVersion"
    const val KEY_ANDROID_VERSION = "androidVersion"
    const val KEY_OUID = "ouId"
    const val KEY_COUNT_DOWN = "countDown"
    const val KEY_BATTERY_LEVEL = "batteryLevel"
    const val KEY_ROOTED = "rooted"
    const val KEY_WECHAT_INSTALLED = "weChatInstalled"
    const val KEY_SDK_VERSION_CODE = "sdkVersionCode"
    const val KEY_ANDROID_VERSION_CODE = "androidVersionCode"
    const val KEY_IMG_URL = "imgUrl"
    const val KEY_TEXT = "text"
    const val KEY_CLIENT_IP = "clientIp"
    const val KEY_FREQUENCY = "frequency"
    const val KEY_TIME_INTERVAL = "timeInterval"
    const val KEY_CONFIG = "config"
    const val KEY_PRIVACY_POLICY_CONFIG = "privacyPolicyConfig"
    const val KEY_TITLE = "title"
    const val KEY_ID = "id"
    const val KEY_SEARCH_SWITCH = "searchSwitch"
    const val KEY_SEARCH_RULES = "searchRules"
    /**
     * The constant's value is the plural "packageNames".
     */
    const val KEY_PACKAGE_NAME = "packageNames"
    const val KEY_ENTER_ID = "enterId"
    const val KEY_MODULE_ID = "moduleId"
    const val KEY_PAR_MODULE_ID = "parModuleId"
    const val KEY_DOWN_PKGS = "downPkgs"

    const val KEY_MAKE = "make"
    const val KEY_MODEL = "model"
    /*公共 key 结束*/

    /*优惠券 key 开始*/
    const val KEY_PROMOTION_TYPE="promotionType"
    /**
     * This holds the same value, "promotionType", as KEY_PROMOTION_TYPE, so both name one field.
     */
    const val KEY_COUPON_TYPE="promotionType"
    const val KEY_COUPON_CONFIG="couponConfig"
    const val KEY_COUPON="coupon"
    const val KEY_AMOUNT="amount"
    const val KEY_START_TIME="startTime"
    const val KEY_END_TIME="endTime"
    /**
     * The value is the short field name "ext".
     */
    const val KEY_APP_EXT="ext"
    const val KEY_COMMODITY_DEEPLINK="commodityDeeplink"
    const val KEY_COMMODITY_H5="commodityH5"
    const val KEY_URLS="urls"
    /*优惠券 key 结束*/

    /**
     * 优惠券类型：详情页优惠券
     */
    const val COUPON_TYPE_DETAIL = "0"
    /**
     * 优惠券类型
     */
    const val COUPON_TYPE_SPC = "2"
    /*优惠券 value 结束*/

    const val CODE_SUCCESS = 0

    // 异常码
    const val ERROR_CODE_UNKNOWN = 10000
    /**
     * Each code from 10000 up pairs by name with an ERROR_MSG_ text below, for example 10001 with
     * ERROR_MSG_NO_NET.
     */
    const val ERROR_CODE_NO_NET = 10001
    const val ERROR_CODE_PREPARE_REQUEST_DATA_EXP = 10002
    const val ERROR_CODE_REQUEST_NET_EXP = 10003
    const val ERROR_CODE_NET_RESPONSE_IS_NULL = 10004
    const val ERROR_CODE_NET_INPUT_STREAM_TO_BYTES_EXP = 10005
    const val ERROR_CODE_PARSE_DATA_EXP = 10006
    const val ERROR_CODE_NET_HTTP_CODE_ERROR = 10007
    const val ERROR_CODE_NET_INPUT_STREAM_IS_NULL = 10008
    const val ERROR_CODE_NET_CHECK_DATA_LEGALITY = 10009
    /**
     * These four-digit codes form a separate range, and no ERROR_MSG_ constant is defined for
     * them.
     */
    const val ERROR_CODE_MISS_REQUEST_PARAM = 1001
    const val ERROR_CODE_MISS_DATA = 1002
    const val ERROR_CODE_NOT_HIT_STRATEGY = 1003


    // 异常信息
    const val ERROR_MSG_SUCCESS = "success."
    /**
     * Messages are paired with codes only by name, and their order differs from the codes.
     * INPUT_STREAM_IS_NULL (10008) comes here before PARSE_DATA_EXP (10006), and
     * CHECK_DATA_LEGALITY drops the NET_ prefix that its code carries.
     */
    const val ERROR_MSG_UNKNOWN = "unknown error."
    const val ERROR_MSG_NO_NET = "no net."
    const val ERROR_MSG_PREPARE_REQUEST_DATA_EXP = "prepare request data exception."
    const val ERROR_MSG_REQUEST_NET_EXP = "request net exception."
    const val ERROR_MSG_NET_RESPONSE_IS_NULL = "net response is null."
    const val ERROR_MSG_NET_INPUT_STREAM_TO_BYTES_EXP = "inputStream  to bytes exception."
    const val ERROR_MSG_NET_INPUT_STREAM_IS_NULL = "input stream is null"
    const val ERROR_MSG_PARSE_DATA_EXP = "parse response data exception."
    const val ERROR_MSG_NET_HTTP_CODE_ERROR = "httpCode error."
    const val ERROR_MSG_CHECK_DATA_LEGALITY = "check data legality not pass"


}
