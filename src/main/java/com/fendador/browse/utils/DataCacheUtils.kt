package com.fendador.browse.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.belribex.shop.base_common.entity.ApiResponse
import com.belribex.shop.base_common.entity.ApiSuccessResponse
import com.fendador.browse.bean.DataBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * DataBean values are stored as JSON in the "data_cache_sp" preferences, one under each key below.
 * init fills the in-memory copies.
 */
object DataCacheUtils {
    const val DISCOUNT_MENU = "discount_menu"
    const val DISCOUNT_OPERATE = "discount_operate"
    const val SUBSIDY_MENU = "subsidy_menu"
    const val VOUCHER_MENU = "voucher_menu"
    const val FLASH_MENU = "flash_menu"
    const val TICKET_OPERATE = "ticket_operate"
    const val TICKET_DY_TYPE = "ticket_dy_type"
    const val TICKET_LIFE = "ticket_life"

    private const val DATA_CACHE_SP = "data_cache_sp"

    private const val VOUCHER_GET = "voucher_get"

    private var mCacheDiscountOperateBean: DataBean? = null
    private var mCacheDiscountMenuBean: DataBean? = null
    private var mCacheSubsidyMenuBean: DataBean? = null
    private var mCacheVoucherMenuBean: DataBean? = null
    private var mCacheFlashMenuBean: DataBean? = null
    private var mCacheTicketOperate: DataBean? = null

    private var mCacheTicketLife: DataBean? = null
    private var mCacheTicketDyType: DataBean? = null
    private var mCacheVoucherGetList: MutableList<String>? = null

    private var mSharedPreferences: SharedPreferences? = null



    /**
     * Synchronized lazy lookup. It returns null while SDKUtils.mContext is null, and that null is
     * not kept, so a later call tries again.
     */
    @Synchronized
    private fun getSp(): SharedPreferences? {
        val sp = mSharedPreferences
            ?: SDKUtils.mContext?.getSharedPreferences(DATA_CACHE_SP, Context.MODE_PRIVATE)
        if (mSharedPreferences == null) {
            mSharedPreferences = sp
        }
        return sp
    }

    /**
     * Read once, then served from memory. A missing, empty or unparsable stored value gives an
     * empty list, which is cached too.
     */
    @Synchronized
    private fun getVoucherGetList(): MutableList<String> {
        mCacheVoucherGetList?.let {
            return it
        }

        return try {
            val sp = getSp()
            val value = sp?.getString(VOUCHER_GET, null)
            if (value.isNullOrEmpty()) {
                mutableListOf()
            } else {
                Gson().fromJson<List<String>>(value, object : TypeToken<List<String>>() {}.type)
                    .toMutableList()
            }
        } catch (e: Exception) {
            mutableListOf<String>().apply {
                mCacheVoucherGetList = this
            }
        }.also {
            mCacheVoucherGetList = it
        }
    }

    /**
     * Known keys return their in-memory copy if init set one. Otherwise prefs are read and parsed
     * on every call, and unparsable JSON gives null. Only init sets those copies, so later saves
     * reach prefs but not them.
     */
    fun getDataCacheBean(spKey: String?): DataBean? {
        spKey ?: return null

        val cacheBean: DataBean?
        when (spKey) {
            FLASH_MENU -> cacheBean = mCacheFlashMenuBean
            TICKET_DY_TYPE -> cacheBean = mCacheTicketDyType
            TICKET_LIFE -> cacheBean = mCacheTicketLife
            TICKET_OPERATE -> cacheBean = mCacheTicketOperate
            DISCOUNT_MENU -> cacheBean = mCacheDiscountMenuBean
            VOUCHER_MENU -> cacheBean = mCacheVoucherMenuBean
            SUBSIDY_MENU -> cacheBean = mCacheSubsidyMenuBean
            DISCOUNT_OPERATE -> cacheBean = mCacheDiscountOperateBean
            else -> cacheBean = null
        }
        cacheBean?.let {
            return it
        }
        val sp = getSp()
        val value = sp?.getString(spKey, null)
        if (value.isNullOrEmpty()) {
            return null
        }
        return try {
            Gson().fromJson(value, DataBean::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * getDataCacheBean returns an existing memory copy first, so calling init again does not
     * reload keys that already have one.
     */
    @Synchronized
    fun init() {
        mCacheDiscountOperateBean =
            getDataCacheBean(DISCOUNT_OPERATE)
        mCacheDiscountMenuBean =
            getDataCacheBean(DISCOUNT_MENU)
        mCacheSubsidyMenuBean =
            getDataCacheBean(SUBSIDY_MENU)
        mCacheVoucherMenuBean =
            getDataCacheBean(VOUCHER_MENU)
        mCacheFlashMenuBean =
            getDataCacheBean(FLASH_MENU)
        mCacheTicketOperate = getDataCacheBean(TICKET_OPERATE)
        mCacheTicketLife = getDataCacheBean(TICKET_LIFE)
        mCacheTicketDyType = getDataCacheBean(TICKET_DY_TYPE)
    }
    fun isVoucherGet(marketingCampaignId: String?): Boolean {
        marketingCampaignId ?: return false
        return getVoucherGetList().contains(marketingCampaignId)
    }

    fun loadData(
        scope: CoroutineScope,
        liveData: MutableLiveData<ApiResponse<DataBean>?>,
        spKey: String,
        needUpdate: Boolean = true,
        responseFunction: suspend () -> ApiResponse<DataBean?>
    ) {
        // Emits the cached bean or an empty DataBean at once, so the UI does not wait for the
        // network. It sets value directly, so it must run on the main thread.
        val cacheBean = getDataCacheBean(spKey)

        liveData.value = if (cacheBean == null) {
            ApiSuccessResponse(DataBean())
        } else {
            ApiSuccessResponse(cacheBean)
        }
        scope.launch {
            val apiResponse = responseFunction()
            // With no cache, every response is posted, failures included. With a cache, successes
            // are posted only when needUpdate is true. For example, needUpdate = false keeps the
            // cached view but still saves the new data for next time. A null data field saves
            // nothing.
            if (cacheBean == null || (needUpdate && apiResponse is ApiSuccessResponse)) {
                liveData.postValue(apiResponse)
            }
            if (apiResponse is ApiSuccessResponse) {
                saveDataCacheBean(spKey, apiResponse.data)
            }
        }
        }

        /**
         * A null key, a null bean or missing prefs make this a no-op. apply writes asynchronously.
         */
        fun saveDataCacheBean(spKey: String?, bean: DataBean?) {
            spKey ?: return
            bean ?: return
            val editor = getSp()?.edit() ?: return
            editor.putString(spKey, Gson().toJson(bean))
            editor.apply()
        }

        fun saveVoucherGet(marketingCampaignId: String?) {
            marketingCampaignId ?: return;
            val editor = getSp()?.edit() ?: return
            val list = getVoucherGetList()
            // The newest id goes first, and duplicates are not checked. Only the first 200 are
            // stored: with 200 saved, adding one keeps 201 in memory and drops the oldest from
            // prefs.
            list.add(0, marketingCampaignId)
            val saveList = if (list.size > 200) list.subList(0, 200) else list
            editor.putString(VOUCHER_GET, Gson().toJson(saveList)).apply()
        }

}
