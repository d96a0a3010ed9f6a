/*
 * Holds the state of a discount detail screen and sends three repository requests, each of which
 * writes its result to its own StateLiveData. Each request is launched in viewModelScope, so the
 * call returns at once and the LiveData is set later on the main thread. The mutable fields
 * (lists, selected supplier, measured heights, scroll position) are written and read by the
 * screen, and cleanData puts them back to their initial values.
 */
package com.belribex.shop.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belribex.shop.base_common.observer.StateLiveData
import com.belribex.shop.repository.CompareDiscountDetailRepository
import com.fendador.browse.bean.DataBean
import com.fendador.browse.bean.GoodInfo
import com.fendador.browse.bean.Mat
import com.fendador.browse.bean.Property
import com.fendador.browse.bean.SkuInfo
import com.fendador.browse.bean.Supplier
import com.fendador.browse.bean.SupplierInfo
import com.fendador.browse.bean.TempSkuSave

import kotlinx.coroutines.launch

/**
 * 优惠明细页 viewmodel
 */
class CompareDiscountDetailViewModel : ViewModel() {

    //详情接口返回的数据
    val detailLivedata = StateLiveData<DataBean>()
    /**
     * Receives the result of getSupplierData.
     */
    val detailSupplier = StateLiveData<DataBean>()
    /**
     * Receives the result of getDiscountDetailLink, set only after loadingLivedata has gone back
     * to false.
     */
    val detaliDplink = StateLiveData<DataBean>()

    // 加载状态
    val loadingLivedata = MutableLiveData<Boolean>()

    //搭配，相册Lists数据
    var bannerLists: List<Mat>? = null

    //所有商家lists[商家名，skuId]
    var supplierLists: List<SupplierInfo>? = null

    //当前商家的skuLists(有哪些颜色，哪些尺码)
    var supplierChildLists: List<Supplier>? = null

    //所有尺码颜色
    var skuListsAll: List<SkuInfo>? = null

    //当前尺码颜色
    var skuListsCurrent: MutableList<SkuInfo> = ArrayList()

    //根据skucodeId获取的skuInof
    var currentSku: SkuInfo? = null

    //所有属性
    var propertiesAll: List<Property>? = null

    //当前属性(尺码，产地等)
    var propertiesCurrent: MutableList<Property> = ArrayList()

    //当前默认类型 字符
    var skuDef = StringBuilder()

    // 详情页列表数据
    var detailList: MutableList<Mat> = ArrayList()

    // 顶部两个title的位置
    var discountDetailCompareTitleHeight = 0

    // 底部产品参数标题的高度
    var llDiscountDetailParamsTitle = 0

    // 轮播图的高度
    var discountDetailBannerHeight = 0

    // list的高度
    var discountDetailListHeight = 0

    // skuId编号
    var skuId: String? = null

    var styleId: String? = null

    // 商户Id {dialog选择商家}
    var supplierSkuId: String? = null

    // 底部商家id
    var supplierSkuIdBasic: String? = null

    //dialog中的openState是否是选择商家的dialog（tag）
    var dialogSupplierState: Boolean? = false

    //选中的商家position
    var supplierSelectPosition = 0

    //选中的商家
    var supplierName: String? = null

    //基础商家名称
    var supplierBaseName: String? = null

    //参数
    var tempSkuSave: TempSkuSave? = null

    // 接口请求需要的参数
    var tempGoodInfo: GoodInfo? = null

    // 主品id
    var goodIdAb: String? = null

    var firstState = 0

    var secondState = 0

    var scrollY = 0

    /**
     * Resets every plain field to the value it is declared with. The mutable lists and skuDef are
     * cleared in place, so any holder of the same reference also sees them empty. The four
     * LiveData fields and the repository are not touched, so their last values remain for
     * observers.
     */
    fun cleanData() {
        bannerLists = null
        supplierLists = null
        supplierChildLists = null
        skuListsAll = null
        skuListsCurrent.clear()
        currentSku = null
        propertiesAll = null
        propertiesCurrent.clear()
        skuDef.clear()
        detailList.clear()

        discountDetailBannerHeight = 0
        discountDetailCompareTitleHeight = 0
        discountDetailListHeight = 0
        llDiscountDetailParamsTitle = 0

        skuId = null
        styleId = null
        supplierSkuId = null
        supplierSkuIdBasic = null
        supplierSelectPosition = 0
        supplierName = null
        supplierBaseName = null
        tempSkuSave = null
        tempGoodInfo = null
        goodIdAb = null

        dialogSupplierState = false

        firstState = 0

        secondState = 0

        scrollY = 0
    }

    /**
     * Created on the first request, then shared by all three request methods.
     */
    private val repository by lazy {
        CompareDiscountDetailRepository()
    }

    /**
     * The skuId, styleId and supplierSkuId parameters shadow the properties of the same name, and
     * those properties are not updated here.
     */
    fun loadDetailData(
        title: String? = "",
        goodId: String,
        skuId: String? = "",
        styleId: String? = "",
        rootCategoryId: String? = "",
        childCategoryId: String? = "",
        store: String?,
        price: String? = "",
        serverType: Int,
        supplierSkuId: String = ""
    ) {
        viewModelScope.launch {
            // Each call launches its own coroutine, so overlapping calls may finish in any order,
            // and the last one to finish sets the value.
            detailLivedata.value = repository.getDiscountDetail(
                title,
                goodId,
                skuId,
                styleId,
                rootCategoryId,
                childCategoryId,
                store,
                price,
                serverType,
                supplierSkuId
            )
        }
    }

    fun getSupplierData(
        goodId: String,
        skuId: String,
        styleId: String,
        rootCategoryId: String,
        supplierName: String,
        serverType: Int
    ) {
        viewModelScope.launch {
            // An empty rootCategoryId is sent as 0, for example "" becomes 0 and "12" becomes 12.
            // Any other value must be numeric, because toInt throws on other text. The
            // supplierName parameter shadows the property, which stays unchanged.
            detailSupplier.value = repository.getDiscountDetailSupplier(
                goodId,
                skuId,
                styleId,
                if (rootCategoryId.isNullOrEmpty()) 0 else rootCategoryId.toInt(),
                supplierName,
                serverType
            )
        }
    }

    //获取最终点击立即跳转的链接
    fun getDiscountDetailLink(
        goodId: String,
        skuId: String,
        supplierSkuId: String,
        store: String? = "",
        source: Int,
        goodIdAb: String,
        serverType: Int
    ) {
        viewModelScope.launch {
            // 加载状态
            loadingLivedata.value = true
            // The loading flag is raised before this suspending call and lowered after it returns,
            // so observers see true for the whole request.
            val data = repository.getDiscountDetailLink(
                goodId,
                skuId,
                supplierSkuId,
                store,
                source,
                goodIdAb,
                serverType
            )
            // 结束
            loadingLivedata.value = false
            // Assigned after the loading flag is cleared, so a loading observer sees the end of
            // loading before the link arrives.
            detaliDplink.value = data
        }
    }

}
