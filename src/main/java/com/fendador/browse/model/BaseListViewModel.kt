/*
 * Holds a paged list for a screen and keeps it in step with cache, network and the chosen sort
 * order. Each load first fills mDataList from the cache or from default items and emits INIT. A
 * coroutine then requests the first page with the current sort. Later calls either replace the
 * list (refresh, sort change) or append the next page. Each change is published through
 * mLoadingResult as a state plus the changed range, so an observer can update only that range.
 * Call initData first; loadMoreData does nothing until a successful load has set mHasMoreData.
 */
package com.fendador.browse.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belribex.shop.base_common.entity.ApiEmptyResponse
import com.belribex.shop.base_common.entity.ApiErrorResponse
import com.belribex.shop.base_common.entity.ApiResponse
import com.belribex.shop.base_common.entity.ApiSuccessResponse
import com.fendador.browse.base.BaseViewModel
import com.fendador.browse.bean.DataBean
import com.fendador.browse.listener.LoadMoreDataListener
import com.fendador.browse.net.LoadingResult
import com.fendador.browse.net.LoadingState
import com.fendador.browse.utils.DataCacheUtils
import com.fendador.browse.utils.ServerTimeUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class BaseListViewModel<T>: BaseViewModel(), LoadMoreDataListener {
    companion object {
        const val DEFAULT_PAGE_NUM = 1
        const val DEFAULT_PAGE_SIZE = 10

        /**
         * An empty response counts as success, so it clears the list instead of reporting a
         * failure.
         */
        fun isLoadSuccess(apiResponse: ApiResponse<*>?) = apiResponse is ApiSuccessResponse || apiResponse is ApiEmptyResponse
    }

    /**
     * Set only after a network load returns a non-empty list; while true, initData returns at
     * once, and resetData clears it.
     */
    var mHasData = false
    /**
     * Written only by hasMoreData; loadMoreData checks it before requesting the next page.
     */
    var mHasMoreData = false
    /**
     * Set only when the first load fails with no usable cache and the response is an
     * ApiErrorResponse.
     */
    var mInitThrowable: Throwable? = null
    var mLoadMoreJob: Job? = null
    var mLoadSortDataJob: Job? = null

    /**
     * Each value carries a state and the changed range (positionStart, itemCount), plus hasMore
     * for the footer.
     */
    val mLoadingResult = MutableLiveData<LoadingResult>()
    val mPageSize = DEFAULT_PAGE_SIZE
    /**
     * The page the next loadMoreData requests; first-page loads move it forward and resets set it
     * back.
     */
    var mNextPageNum = DEFAULT_PAGE_NUM
    val mDataList: ArrayList<T> = ArrayList()

    /**
     * Starts at 0, which getRequestFunc maps to getApiResponse.
     */
    var _mSortType: MutableLiveData<Int?> = MutableLiveData(0)
    var mSortType: LiveData<Int?> = _mSortType

    /**
     * Returns the cached bean only when it converts to a non-empty list; otherwise it returns null
     * and shows getDefaultListData. The INIT emission sets LiveData.value directly, so this must
     * run on the main thread.
     */
    private fun resetAndGetCacheData(): DataBean? {
        //加载缓存
        var dataBean = if (supportCache()) {
            DataCacheUtils.getDataCacheBean(getCacheKey())
        } else {
            null
        }
        var dataList = dataBean?.let { beanToList(it) }
        // An empty cache counts as missing, so a later network failure reports INIT_FAIL rather
        // than keeping empty cached content.
        if (dataList.isNullOrEmpty()) {
            dataBean = null
            dataList = getDefaultListData()
        }
        mDataList.clear()
        mDataList.addAll(dataList)
        mLoadingResult.value =
            LoadingResult(LoadingState.INIT, positionStart = 0, itemCount = mDataList.size)
        return dataBean
    }

    fun resetData() {
        mNextPageNum = DEFAULT_PAGE_NUM
        mHasData = false
        resetAndGetCacheData()
    }

    /**
     * Resets paging before the reload, so loadMoreData continues from the newly sorted first page.
     */
    open fun changeSortType(sortType: Int) {
        _mSortType.value = sortType
        mNextPageNum = DEFAULT_PAGE_NUM
        getSortedData()
    }

    /**
     * A null or unknown sort type falls back to getApiResponse, as 0 does.
     */
    private fun getRequestFunc(sortType: Int?): (suspend (pageNum: Int) -> ApiResponse<DataBean>) {
        return when (sortType) {
            0 -> this::getApiResponse
            1 -> this::getSalesSortedResponse//销量排序
            2 -> this::getPriceDescResponse//价格降序
            3 -> this::getPriceAscResponse//价格升序
            else -> this::getApiResponse//默认加载api数据
        }
    }

    /**
     * Always requests getApiResponse, not the selected sort; getSortedData is the sort-aware path.
     */
    open fun initData() {
        if (mHasData) {
            return
        }
        //加载缓存
        val dataBean = resetAndGetCacheData()
        // The list stays in the INIT state with cached or default items, and no request is made.
        if (isOnlyShowLoading()) {
            return
        }

        //加载网络
        mLoadSortDataJob = viewModelScope.launch {
            val start = System.currentTimeMillis()
            val apiResponse = getApiResponse(DEFAULT_PAGE_NUM)
            val serverTime = apiResponse.data?.serverTime ?: -1L
            if (serverTime > 0){
                val localTime = System.currentTimeMillis()
                // Adds the request time to the server value and turns it into seconds with integer
                // division, e.g. serverTime 5000 and 300 ms elapsed give 5300 / 1000 = 5.
                val diffTime = (serverTime+(localTime-start)) / 1000
                ServerTimeUtils.updateServerTime(diffTime)
            }

            // Only when cached content is on screen, this can hold the update until at least 600
            // ms after the request began.
            dataBean?.let {
                if (needDelayUpdate()) {
                    val end = System.currentTimeMillis()
                    // For example, a request taking 250 ms waits another 350 ms; one taking 700 ms
                    // gives a negative value and does not wait.
                    val delayMillis = 600 - (end - start)
                    if (delayMillis > 0) {
                        delay(delayMillis)
                    }
                }
            }
            var state: LoadingState
            // Keeps the last known hasMore unless a successful response replaces it.
            var hasMore = mLoadingResult.value?.hasMore ?: false
            if (isLoadSuccess(apiResponse)) {
                //缓存最新数据
                if (supportCache()) {
                    DataCacheUtils.saveDataCacheBean(getCacheKey(), apiResponse.data)
                }
                val newDataList = beanToList(apiResponse.data)
                mDataList.clear()
                mDataList.addAll(newDataList)
                mHasData = mDataList.isNotEmpty()
                // Without pagination data the next page becomes 2.
                mNextPageNum = apiResponse.data?.pagination?.nextPageNum ?: DEFAULT_PAGE_NUM + 1
                hasMore = hasMoreData(apiResponse.data)
                state = LoadingState.INIT_SUCCESS
            } else {
                // With no cache the list is emptied and INIT_FAIL shown; with a cache the cached
                // items stay and count as success.
                if (dataBean == null) {
                    state = LoadingState.INIT_FAIL
                    mDataList.clear()
                    if (apiResponse is ApiErrorResponse) {
                        mInitThrowable = apiResponse.throwable
                    }
                } else { //缓存不为空，网络请求失败不处理
                    hasMore = hasMoreData(dataBean)
                    state = LoadingState.INIT_SUCCESS
                }
            }
            //过滤初始数据
            if (state == LoadingState.INIT_SUCCESS) {
                // Filters in place before the emission, so itemCount reflects the filtered size.
                filterInitData(mDataList)
            }

            //刷新状态
            mLoadingResult.value =
                LoadingResult(state, positionStart = 0, itemCount = mDataList.size, hasMore = hasMore)
        }
    }

    /**
     * Same flow as initData, but it ignores mHasData and requests through the function chosen for
     * the current sort type.
     */
    fun getSortedData() {
        val dataBean = resetAndGetCacheData()
        if (isOnlyShowLoading()) {
            return
        }
        val requestFunc = getRequestFunc(_mSortType.value)
        // Stops an earlier first-page load so its older result cannot overwrite this sort's list.
        if (mLoadSortDataJob?.isActive == true) {
            mLoadSortDataJob?.cancel("cancel previous job")
        }
        // A pending next-page load would add items from the previous sort order, so it is
        // cancelled too.
        mLoadMoreJob?.cancel("cancel previous job")
        //加载网络
        mLoadSortDataJob =  viewModelScope.launch {
            val start = System.currentTimeMillis()
            val apiResponse = requestFunc(DEFAULT_PAGE_NUM)
            val serverTime = apiResponse.data?.serverTime ?: -1L
            if (serverTime > 0){
                val localTime = System.currentTimeMillis()
                val diffTime = (serverTime+(localTime-start)) / 1000
                ServerTimeUtils.updateServerTime(diffTime)
            }
            dataBean?.let {
                if (needDelayUpdate()) {
                    val end = System.currentTimeMillis()
                    val delayMillis = 600 - (end - start)
                    if (delayMillis > 0) {
                        delay(delayMillis)
                    }
                }
            }
            var state: LoadingState
            var hasMore = mLoadingResult.value?.hasMore ?: false
            if (isLoadSuccess(apiResponse)) {
                //缓存最新数据
                if (supportCache()) {
                    DataCacheUtils.saveDataCacheBean(getCacheKey(), apiResponse.data)
                }
                val newDataList = beanToList(apiResponse.data)
                mDataList.clear()
                mDataList.addAll(newDataList)
                mHasData = mDataList.isNotEmpty()
                mNextPageNum = apiResponse.data?.pagination?.nextPageNum ?: DEFAULT_PAGE_NUM + 1
                hasMore = hasMoreData(apiResponse.data)
                state = LoadingState.INIT_SUCCESS
            } else {
                if (dataBean == null) {
                    state = LoadingState.INIT_FAIL
                    mDataList.clear()
                    if (apiResponse is ApiErrorResponse) {
                        mInitThrowable = apiResponse.throwable
                    }
                } else { //缓存不为空，网络请求失败不处理
                    hasMore = hasMoreData(dataBean)
                    state = LoadingState.INIT_SUCCESS
                }
            }
            //过滤初始数据
            if (state == LoadingState.INIT_SUCCESS) {
                filterInitData(mDataList)
            }

            //刷新状态
            mLoadingResult.value =
                LoadingResult(state, positionStart = 0, itemCount = mDataList.size, hasMore = hasMore)
        }
    }

    /**
     * 访问网络，完成后更新数据 hasData 和页码 pageNum
     */
    open fun refreshData() {
        // Keeps the current items when the request fails; it does not fall back to the cache, and
        // only success replaces the list.
        viewModelScope.launch {
            val requestFunc = getRequestFunc(_mSortType.value)
            val apiResponse = requestFunc(DEFAULT_PAGE_NUM)
            var state: LoadingState
            var hasMore = mLoadingResult.value?.hasMore ?: false
            if (isLoadSuccess(apiResponse)) {
                if (supportCache()) {
                    DataCacheUtils.saveDataCacheBean(getCacheKey(), apiResponse.data)
                }
                val newDataList = beanToList(apiResponse.data)
                mDataList.clear()
                mDataList.addAll(newDataList)
                mHasData = mDataList.isNotEmpty()
                mNextPageNum = apiResponse.data?.pagination?.nextPageNum ?: DEFAULT_PAGE_NUM + 1
                hasMore = hasMoreData(apiResponse.data)
                state = LoadingState.REFRESH_SUCCESS
            } else {
                state = LoadingState.REFRESH_FAIL
            }
            mLoadingResult.value =
                LoadingResult(state, positionStart = 0, itemCount = mDataList.size, hasMore = hasMore)
        }
    }

    /**
     * Appends the next page and emits only the added range.
     */
    override fun loadMoreData() {
        if (mHasMoreData) {
            //如果请求已经在执行，避免重复请求
            if (mLoadMoreJob?.isActive == true) return

            mLoadMoreJob = viewModelScope.launch {
                val requestFunc = getRequestFunc(_mSortType.value)
                val apiResponse = requestFunc(mNextPageNum)
                // Read after the request returns, so the range starts at the list's size at the
                // time the items are added.
                val startPosition = mDataList.size
                var loadSize = 0
                var hasMore = mLoadingResult.value?.hasMore ?: false
                val state: LoadingState
                if (isLoadSuccess(apiResponse)) {
                    beanToList(apiResponse.data).run {
                        loadSize = this.size
                        mDataList.addAll(this)
                    }
                    // Without pagination data the page number goes up by one, e.g. 3 becomes 4.
                    mNextPageNum =
                        (apiResponse.data?.pagination?.nextPageNum) ?: (mNextPageNum + DEFAULT_PAGE_NUM)
                    hasMore = hasMoreData(apiResponse.data)
                    state = LoadingState.LOAD_SUCCESS
                } else {
                    state = LoadingState.LOAD_FAIL
                }
                // An empty or failed page gives itemCount 0, so nothing is inserted.
                mLoadingResult.value = LoadingResult(
                    state,
                    positionStart = startPosition,
                    itemCount = loadSize,
                    hasMore = hasMore
                )
            }
        }
    }

    open fun supportCache() = true

    /**
     * Passed to DataCacheUtils both to read and to save the cached bean.
     */
    open fun getCacheKey(): String? = null

    /**
     * Returning true makes initData and getSortedData stop after showing cached or default items.
     */
    open fun isOnlyShowLoading() = false

    open fun hasMoreData(data: DataBean?): Boolean {
        // Also updates mHasMoreData, which loadMoreData checks before loading another page.
        mHasMoreData = data?.pagination?.hasNextPage == true
        return mHasMoreData
    }

    /**
     * Runs only on INIT_SUCCESS paths, after the list has been filled.
     */
    open fun filterInitData(dataList: ArrayList<T>) {

    }

    /**
     * When true, the 600 ms minimum wait applies, but only if cached content was shown.
     */
    open fun needDelayUpdate(): Boolean {
        return false
    }

    abstract fun getDefaultListData(): List<T>

    /**
     * Used for sort type 0, for unknown types, and always by initData.
     */
    abstract suspend fun getApiResponse(pageNum: Int): ApiResponse<DataBean>

    //销量排序
    open suspend fun getSalesSortedResponse(pageNum: Int): ApiResponse<DataBean> {
        return ApiResponse()
    }

    //价格降序
    open suspend fun getPriceDescResponse(pageNum: Int): ApiResponse<DataBean> {
        return ApiResponse()
    }

    //价格升序
    open suspend fun getPriceAscResponse(pageNum: Int): ApiResponse<DataBean> {
        return ApiResponse()
    }

    /**
     * Converts a bean to list items; the result must be non-empty for a cached bean to count as
     * usable.
     */
    abstract fun beanToList(data: DataBean?): List<T>
}
