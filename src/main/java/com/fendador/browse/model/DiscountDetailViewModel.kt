/*
 * Backs a discount detail screen: each public load method launches a coroutine in viewModelScope,
 * awaits a DiscountDetailRepository call and posts the result into its own StateLiveData (detail,
 * supplier, history price or link), which the UI observes. Besides these results, the class holds
 * the screen's mutable state: original and filtered SKU and property lists, supplier selection,
 * measured layout heights, scroll position and price-chart data. No call order is enforced between
 * the load methods, and the repository is created lazily on first use.
 */
package com.fendador.browse.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.github.mikephil.charting.data.Entry
import com.belribex.shop.base_common.observer.StateLiveData
import com.fendador.browse.base.BaseViewModel
import com.fendador.browse.bean.DataBean
import com.fendador.browse.bean.GoodInfo
import com.fendador.browse.bean.HistoryPriceInfo
import com.fendador.browse.bean.Mat
import com.fendador.browse.bean.Property
import com.fendador.browse.bean.SkuInfo
import com.fendador.browse.bean.Supplier
import com.fendador.browse.bean.SupplierInfo
import com.fendador.browse.bean.TempSkuSave
import com.fendador.browse.repository.DiscountDetailRepository
import kotlinx.coroutines.launch

class DiscountDetailViewModel: BaseViewModel() {

    val detailLivedata = StateLiveData<DataBean>()
    val detailSupplier = StateLiveData<DataBean>()
    val detaliDplink = StateLiveData<DataBean>()
    val detailHisPrice = StateLiveData<DataBean>()
    val loadingLivedata=MutableLiveData<Boolean>()
    //原始数据
    var bannerLists: List<Mat>? = null
    var skuListsAll: List<SkuInfo>?= null
    var propertiesAll: List<Property>? = null
    //过滤后数据
    var skuListsCurrent:MutableList<SkuInfo>  = ArrayList()
    var propertiesCurrent : MutableList<Property> = ArrayList()
    var currentSku: SkuInfo? = null
    var skuDef = StringBuilder()

    var styleId:String? = null

    var detailList:MutableList<Mat> = ArrayList()

    var skuId:String? = ""

    var goodIdAb: String? = ""

    var dialogSupplierState: Boolean? = false

    var tempGoodId = "e152bc2ae1a94517214de7b11637768c"
    var tempSkuId =  "69f00cd0bd1fb70868113a5b9ff39b27047e4ef0e8a14e264f47a8a0c322104f79a5afc2c5b3715ee757b7473beafe91"
    var tempRootCategoryId = 0
    var tempChildCategoryId  = 0

    var tempSkuSave : TempSkuSave? = null
    var dataBean: List<HistoryPriceInfo> = ArrayList()
    var maxMinSize : MutableList<Float> = ArrayList<Float>()
    /**
     * Chart x-axis labels and MPAndroidChart Entry points are held here so they live as long as
     * the view model rather than the view.
     */
    val xEntryList = java.util.ArrayList<String>()
    val allEntryList = java.util.ArrayList<Entry>()

    //限时折扣详情参数
    var supplierSkuIdBasic: String? = null
    var supplierName: String? = null
    var supplierSkuId: String? = null
    /**
     * Measured view heights and scrollY are stored here so the screen can restore its scroll
     * position and section offsets when the view is recreated.
     */
    var llDiscountDetailParamsTitle  = 0
    var discountDetailListHeight  = 0
    var discountDetailBannerHeight = 0
    var discountDetailCompareTitleHeight =  0
    var llDetailTitle = 0
    var scrollY = 0
    var supplierBaseName: String? = null
    var tempGoodInfo: GoodInfo? = null
    var supplierChildLists : List<Supplier>? = null
    var supplierLists: List<SupplierInfo>? = null
    var supplierSelectPosition = 0

    private val repository : DiscountDetailRepository by lazy{ DiscountDetailRepository() }

    /**
     * Parses the id to Int, returning 0 for null or non-numeric input; for example "12" gives 12
     * and "12a" gives 0 through the caught NumberFormatException. The first toInt only probes
     * validity, and the second produces the returned value.
     */
    private fun getIntRootCategoryId(rootCategoryId: String?):Int{
        var isNumeric = true
        try {
            rootCategoryId?.toInt()
        }catch (e:NumberFormatException){
            isNumeric= false
        }
        return if (isNumeric) rootCategoryId?.toInt() ?: 0 else 0
    }

    /**
     * @title 标题
     * @goodId 商品唯一标识
     * @skuId sku
     * @rootCategoryId 一级分类
     * @childCategoryId 二级分类
     * @store 店铺
     * @price 价格
     * @serverType

     * 获取详情信息
     */
    fun loadDetailData(title : String? = "",
                       goodId: String, skuId: String? = "",
                       rootCategoryId: String? = "", childCategoryId: String? = "",
                       store: String?, price: String?= "", serverType: Int) {
        // The repository call suspends inside viewModelScope, so it is cancelled if the view model
        // is cleared, and the result is assigned on the main thread.
        viewModelScope.launch {
            detailLivedata.value = repository.getDiscountDetail(title,goodId, skuId, rootCategoryId, childCategoryId, store, price, serverType)
        }
    }
    /**
     * @goodId
     * @skuId
     * @styleId 样式id
     * @rootCategoryId 一级分类
     * @supplierName 供应商
     * @serverType
     */
    fun getSupplierData(goodId: String,skuId: String,styleId:String, rootCategoryId: String,supplierName: String,  serverType: Int){
       viewModelScope.launch {
           // An empty rootCategoryId short-circuits to 0 before parsing; for example, "" becomes 0
           // and "3" becomes 3.
           detailSupplier.value = repository.getDiscountDetailSupplier(goodId,skuId,styleId,if (rootCategoryId.isEmpty()) 0 else getIntRootCategoryId(rootCategoryId),supplierName,serverType)
       }
    }
    fun getHisPriceData(goodId:String, skuId:String? ="",recentDays:Int,store:String?, serverType: Int) {
        viewModelScope.launch {
            detailHisPrice.value = repository.getHisPriceData(goodId,skuId, recentDays,store, serverType)
        }
    }
    fun getDiscountDetailLink(goodId:String, skuId: String,supplierSkuId: String,store: String? = "",
                              source: Int, goodIdAb:String,serverType: Int) {
        viewModelScope.launch {
            // The loading flag is set before the suspending call and cleared before the link is
            // posted, so observers hide the loader before reacting to detaliDplink.
            loadingLivedata.value = true
            val data = repository.getDiscountDetailLink(goodId, skuId, supplierSkuId, store, source, goodIdAb, serverType)
            loadingLivedata.value = false
            detaliDplink.value = data
        }
    }
}
