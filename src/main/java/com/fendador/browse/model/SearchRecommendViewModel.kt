/*
 * Fetches search suggestions for the typed text and keeps only the newest request. Each call
 * cancels the previous job, refills mDataList with the returned texts, then notifies observers
 * through mDataChangeLiveData.
 */
package com.fendador.browse.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fendador.browse.base.BaseViewModel
import com.fendador.browse.repository.SearchRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class SearchRecommendViewModel : BaseViewModel() {
    private val mRepository: SearchRepository by lazy { SearchRepository() }
    val mDataChangeLiveData = MutableLiveData<Boolean>()
    val mDataList: ArrayList<String> = ArrayList()
    private var mSearchJob: Job? = null

    /**
     * 更新推荐搜索词
     */
    fun updateCommend(content: String) {
        // Cancelling first stops a slower, older response from overwriting the list built for
        // newer input.
        mSearchJob?.cancel()
        mSearchJob = viewModelScope.launch {
            val response = mRepository.search(content)
            // If a newer call cancelled this job while the request was pending, it stops here and
            // leaves mDataList untouched.
            ensureActive()
            val suggestions = response.data?.suggestions
            // If data or suggestions is null, the list ends up empty and observers are still
            // notified. Entries with null content are skipped.
            mDataList.clear()
            suggestions?.forEach {
                it.content?.let { it1 -> mDataList.add(it1) }
            }
            mDataChangeLiveData.value = true
        }
    }
}
