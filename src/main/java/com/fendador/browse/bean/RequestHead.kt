/*
 * Builds the envelope shared by requests: one singleton holds a Head of device, app and network
 * fields, and it wraps each payload in a map. The map has that head under "header" and the
 * payload's fields under "data". The companion's initialize must run first, because the
 * constructor reads the context and consent flag it stores. With consent, ouId is resolved on a
 * background coroutine while the other fields are set at once, and every request renews requestId
 * and, with consent, the network fields.
 */
package com.fendador.browse.bean

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Looper
import android.text.TextUtils
import com.ixtavio.cmn.an.dvcinfo.DeviceInfo
import com.fendador.browse.utils.DeviceInfoUtils
import com.oplus.stdid.bean.IdentityBean
import com.oplus.stdid.sdk.StdId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.UUID

class RequestHead private constructor() {
    /**
     * This is the single shared head that getHeadAndUpdate changes in place, so every request map
     * built here holds this same object; use getCurrentHead for a stable snapshot.
     */
    private val mHead = Head()

    /**
     * Uses reflection to flatten data's own declared fields, not inherited ones, into params by
     * field name, and makes private fields readable. A null value becomes an empty string, and a
     * value whose class has an empty simple name is expanded into a nested HashMap. For example,
     * count = 3 and tag = null give {count=3, tag=""}. A null data returns params unchanged.
     */
    private fun convertParams(data: Any? = null, params: MutableMap<String, Any?>): MutableMap<String, Any?> {
        if (data == null) {
            return params
        }

        val declaredFields = data.javaClass.declaredFields

        for (field in declaredFields) {
            field?.let {
                it.isAccessible = true
                val value = it.get(data)
                val key = it.name
                var valueString: Any = ""
                if (value != null) {
                    // Only values of classes without a simple name (anonymous classes) are expanded
                    valueString = if (value.javaClass.simpleName.isEmpty()) {
                        convertParams(value, HashMap())
                    } else {
                        value
                    }
                }
                params[key] = valueString
            }
        }
        return params
    }

    /**
     * The LinkedHashMap keeps "header" ahead of "data" when the map is iterated, and the head is
     * refreshed first, so each call gets a new requestId.
     */
    @Synchronized
    fun createRequestParams(data: Any? = null): MutableMap<String, Any> {
        val params: MutableMap<String, Any> = LinkedHashMap()
        val head = getHeadAndUpdate()
        params[KEY_HEAD] = head
        params["data"] = convertParams(data, HashMap())
        return params
    }

    /**
     * The copy is detached, so later getHeadAndUpdate calls don't change what the caller holds.
     */
    fun getCurrentHead(): Head {
        return mHead.copy()
    }

    /**
     * Synchronized so that concurrent requests can't interleave the requestId and network writes
     * to the shared head.
     */
    @Synchronized
    fun getHeadAndUpdate(): Head {
        mHead.requestId = UUID.randomUUID().toString()
        // Compared with true because the flag is nullable; after reset it is null and the network
        // fields are left as they were.
        if (initializedAgreementPrivacy == true) {
            val pair = DeviceInfoUtils.getNetworkInfo(initializedContext)
            mHead.clientIp = pair.second
            mHead.net = pair.first
        }
        // Applies when consent is absent, since clientIp keeps its initial empty value, or when
        // the lookup found no IP.
        if (mHead.clientIp.isEmpty()) {
            mHead.clientIp = Head.DEFAULT_CLIENT_IP
        }
        return mHead
    }

    /**
     * copy and toString each list every field, so a new field must be added to both.
     */
    class Head {
        var ouId: String = ""
        var duId: String = ""
        var requestId: String = ""
        var model: String = ""
        var make: String = ""
        var osVersion: String = ""
        var romVersion: String = ""
        var versionCode: Int = 0
        var versionName: String = ""
        var androidVersion: String = ""
        var androidVersionCode: Int = 0
        var clientIp: String = ""
        var net: String = ""
        var channel: String = ""

        fun copy(): Head {
            return Head().also {
                it.ouId = this.ouId
                it.duId = this.duId
                it.requestId = this.requestId
                it.model = this.model
                it.make = this.make
                it.osVersion = this.osVersion
                it.romVersion = this.romVersion
                it.versionCode = this.versionCode
                it.versionName = this.versionName
                it.androidVersion = this.androidVersion
                it.androidVersionCode = this.androidVersionCode
                it.clientIp = this.clientIp
                it.net = this.net
                it.channel = this.channel
            }
        }

        /**
         * With consent, the device and app fields are set on the caller's thread, and ouId keeps
         * its prior value (empty on a new Head) until the IO job finishes. Without consent only
         * ouId is set, and every other field stays empty or zero.
         */
        fun initialize(context: Context, agreementPrivacy: Boolean) {
            if (agreementPrivacy) {
                // mJob lives in the outer companion and survives reset, so a re-initialization
                // cancels a lookup still running for an earlier head.
                mJob?.cancel()
                mJob = CoroutineScope(Dispatchers.IO).launch {
                    val toolOuid = DeviceInfoUtils.getOuid(context)
                    // The id source is read only when its flags allow it; otherwise an empty id is used
                    val stdIds = if (!StdId.initialized) {
                        IdentityBean("")
                    } else if (StdId.useService &&
                        !(StdId.serviceConnected && Looper.myLooper() != Looper.getMainLooper())
                    ) {
                        // Worker threads of Dispatchers.IO have no looper, so here this branch in
                        // practice depends on whether the service is connected.
                        IdentityBean("")
                    } else {
                        // Only the OUID entry feeds the resulting IdentityBean; a missing OUID
                        // leaves it empty.
                        val ids = if (StdId.useService) {
                            StdId.requestIds(StdId.TYPE_OUID)
                        } else {
                            StdId.getIds(StdId.TYPE_OUID)
                        }
                        var sdkOuid = ""
                        if (ids["GUID"] != null) {
                            ids["GUID"] as String
                        }
                        if (ids["OUID"] != null) {
                            sdkOuid = ids["OUID"] as String
                        }
                        "TRUE".equals(
                            if (ids["OUID_STATUS"] == null) "FALSE" else ids["OUID_STATUS"] as String,
                            ignoreCase = true
                        )
                        if (ids["AUID"] != null) {
                            ids["AUID"] as String
                        }
                        if (ids["APID"] != null) {
                            ids["APID"] as String
                        }
                        if (ids["DUID"] != null) {
                            ids["DUID"] as String
                        }
                        IdentityBean(sdkOuid)
                    }
                    // Preference order: the tool-provided ouid, then stdIds.idValue, then DEFAULT_OU_ID
                    // when both are empty.
                    ouId = if (!TextUtils.isEmpty(toolOuid)) toolOuid else stdIds.idValue
                    if (TextUtils.isEmpty(ouId)) {
                        ouId = DEFAULT_OU_ID
                    }
                }
                duId = com.ixtavio.cmn.third.id.IdLoader.duid
                model = Build.MODEL ?: ""
                make = DeviceInfoUtils.getBrand(context)
                osVersion = DeviceInfo.osVersion()
                romVersion = DeviceInfo.romVersion()
                // If the app's own package isn't found, this yields 0 here and an empty name
                // below.
                versionCode = try {
                    context.packageManager.getPackageInfo(context.packageName, 0).versionCode
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                    0
                }
                versionName = try {
                    context.packageManager.getPackageInfo(context.packageName, 0).versionName
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                    ""
                }
                androidVersion = Build.VERSION.RELEASE
                androidVersionCode = Build.VERSION.SDK_INT
            } else {
                ouId = DEFAULT_OU_ID
            }
        }

        fun setDefaultOuId(): Head {
            ouId = DEFAULT_OU_ID
            return this
        }

        override fun toString(): String {
            return "Head(" +
                    "ouId='$ouId', " +
                    "duId='$duId', " +
                    "requestId='$requestId', " +
                    "model='$model', " +
                    "make='$make', " +
                    "osVersion='$osVersion', " +
                    "romVersion='$romVersion', " +
                    "versionCode=$versionCode, " +
                    "versionName='$versionName', " +
                    "androidVersion='$androidVersion', " +
                    "androidVersionCode=$androidVersionCode, " +
                    "clientIp='$clientIp', " +
                    "net='$net', " +
                    "channel='$channel'" +
                    ")"
        }

        companion object {
            const val DEFAULT_OU_ID = "E7D5A2F054E04690AACF71DF829E4662888c218bafe6ae6db7add153763f31c6"
            const val DEFAULT_CLIENT_IP = "127.0.0.1"
        }
    }

    companion object {
        const val TAG = "RequestHead"
        const val KEY_HEAD = "header"

        /**
         * Volatile so that the first, unsynchronized check in initialize sees a fully built
         * instance.
         */
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var sInstance: RequestHead? = null
        private var mJob: Job? = null
        @SuppressLint("StaticFieldLeak")
        private var initializedContext: Context? = null
        /**
         * Null until initialize runs; the constructor treats null as an error, while
         * getHeadAndUpdate treats it as no consent.
         */
        private var initializedAgreementPrivacy: Boolean? = null

        val instance: RequestHead
            get() = sInstance ?: throw IllegalStateException("RequestHead must be initialized first.")

        /**
         * Double-checked, so only the first call's context and flag take effect until reset, even
         * if a later call passes a different consent value. The fields are set before construction
         * because the init block reads them.
         */
        fun initialize(context: Context, agreementPrivacy: Boolean) {
            if (sInstance == null) {
                synchronized(this) {
                    if (sInstance == null) {
                        initializedContext = context.applicationContext
                        initializedAgreementPrivacy = agreementPrivacy
                        sInstance = RequestHead()
                    }
                }
            }
        }

        /**
         * An instance obtained earlier stays usable, but it no longer refreshes network fields,
         * because the consent flag is now null.
         */
        fun reset() {
            sInstance = null
            initializedContext = null
            initializedAgreementPrivacy = null
        }
    }

    init {
        // This runs during construction; a missing context or flag throws IllegalStateException.
        val context = initializedContext ?: throw IllegalStateException("Context not initialized for RequestHead.")
        val agreementPrivacy = initializedAgreementPrivacy ?: throw IllegalStateException("agreementPrivacy not initialized for RequestHead.")
        mHead.initialize(context, agreementPrivacy)
    }
}
