/*
 * Stores search history as a JSON list of SearcherTagBean in preferences and loads a default
 * search hint. putDataToCache appends a query with a timestamp, cacheData trims storage to the
 * newest entries, getData reads the list back newest first into historyList and publishes it, and
 * deleteHistoryData empties both. Storage is kept oldest to newest, and only getData reverses it.
 * historyList is shared, so putDataToCache on empty storage writes whatever historyList holds plus
 * the new entry.
 */
package com.fendador.browse.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fendador.browse.base.BaseViewModel
import com.fendador.browse.bean.SearcherTagBean
import com.fendador.browse.repository.SearchRepository
import com.fendador.browse.utils.PreferencesUtil
import kotlinx.coroutines.launch

class SearchModel:BaseViewModel() {


    /**
     *历史搜索缓存key
     */
    private val SEARCH_COMMEND_KEY = "search_commend_key"

    val historyLivedata = MutableLiveData<List<SearcherTagBean>>()


    //搜索联想数据仓库
    private val mSearchRepository by lazy {
        SearchRepository()
    }

    val  defaultCopywriterLivedata = MutableLiveData<String>()

    fun getDefaultCopywriter() {
        viewModelScope.launch {
            // The hint is posted only when it is non-null; missing data leaves the LiveData
            // unchanged.
            val defaultCopywriter = mSearchRepository.getDefaultCopywriter().data?.defaultCopywriter
            defaultCopywriter?.run {
                defaultCopywriterLivedata.value = defaultCopywriter
            }
        }
    }

    fun addList(content: String) {
        putDataToCache(content)
    }


    fun putDataToCache(content: String) {
        val jsonString = PreferencesUtil.getString(SEARCH_COMMEND_KEY)
        var gson = Gson()
        var newJson: String? = ""

        if (jsonString.isNullOrEmpty()) {
            historyList.add(SearcherTagBean(content, System.currentTimeMillis()))
            newJson = gson.toJson(historyList)
        } else {
            val dataOdrList: MutableList<SearcherTagBean> = gson.fromJson(
                jsonString,
                object : TypeToken<MutableList<SearcherTagBean>>() {}.type
            )
            //去重
            var existingTag : SearcherTagBean? = null
            // The last entry whose tag equals content is removed, and then a fresh entry is
            // appended, so a repeated query moves to the end. For example, [a,b,c] with content a
            // becomes [b,c,a].
            dataOdrList.forEach {
                if(it.tag == content){
                    existingTag = it
                }
            }
            if(existingTag != null){
                dataOdrList.remove(existingTag)
            }
            dataOdrList.add(SearcherTagBean(content, System.currentTimeMillis()))
            newJson = gson.toJson(dataOdrList)
        }

        // Gson serializes a list to at least "[]", so both branches reach the save.
        if (!newJson.isNullOrEmpty()) {
            PreferencesUtil.putString(SEARCH_COMMEND_KEY, newJson)// 保存新的JSON字符串
        }
    }

    //只保留最后count个元素
    fun cacheData(count: Int) {
        val jsonString = PreferencesUtil.getString(SEARCH_COMMEND_KEY)
        var gson = Gson()
        if (jsonString.isNullOrEmpty()) {
            return
        } else {
            val dataOdrList: MutableList<SearcherTagBean> = gson.fromJson(
                jsonString,
                object : TypeToken<MutableList<SearcherTagBean>>() {}.type)

            // This passes only when 0 < count <= size, and it keeps the last count entries. For
            // example, size 12 and count 10 keep indices 2 to 11. A count of zero or above the
            // size leaves storage as it is.
            if(dataOdrList.size > 0 && dataOdrList.size - count >=0 && dataOdrList.size - count < dataOdrList.size){

                val subHistoryList = dataOdrList.subList(dataOdrList.size - count,dataOdrList.size)
                val srcData = gson.toJson(subHistoryList)
                PreferencesUtil.putString(SEARCH_COMMEND_KEY, srcData)// 保存新的JSON字符串

            }

        }

    }

    //删除历史纪录
    fun deleteHistoryData() {
        // Writes an empty string rather than removing the key; the other methods read empty as no
        // history.
        PreferencesUtil.putString(SEARCH_COMMEND_KEY, "")// 保存新的JSON字符串
        historyList.clear()
        historyLivedata?.value = historyList
    }


    private val historyList = ArrayList<SearcherTagBean>()

    //获取历史搜索列表

    fun getData() {
        historyList.clear()
        val jsonString = PreferencesUtil.getString(SEARCH_COMMEND_KEY)
        // A null or empty stored string, or a parse failure that is caught and logged, publishes
        // an empty list.
        jsonString?.run {
            if (length > 0) {
                try {
                    val dataList: MutableList<SearcherTagBean> = Gson().fromJson(
                        jsonString,
                        (object : TypeToken<MutableList<SearcherTagBean>>() {}).type)
                    // Entries are stored oldest first, so reversing shows the newest search at the
                    // top.
                    dataList.reverse()
                    historyList.addAll(dataList)

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

        }

        // Publishes the same mutable ArrayList instance each time.
        historyLivedata?.value = historyList

    }

    fun onActivityStop() {

    }
}
