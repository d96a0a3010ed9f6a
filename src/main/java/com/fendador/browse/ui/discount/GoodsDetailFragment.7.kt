package com.fendador.browse.ui.discount

import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.listener.c
import com.fendador.browse.adapter.SkuSelectAdapter
import com.fendador.browse.bean.Attr
import com.fendador.browse.bean.GoodInfo
import com.fendador.browse.bean.Property
import com.fendador.browse.listener.OnInvalidateListener
import com.fendador.browse.model.DiscountDetailViewModel
import com.fendador.browse.obus.ObusPageViewType
import com.fendador.browse.obus.impl.DefaultObusListItemExposeImpl
import com.fendador.browse.utils.DpTool
import com.dortatia.browse_sdk.databinding.FragmentDiscountDetailBinding

class GoodsDetailFragment : Fragment(), View.OnClickListener, NestedScrollView.OnScrollChangeListener,
    SkuSelectAdapter.BasicImp, OnInvalidateListener, c, ObusPageViewType, DefaultObusListItemExposeImpl {

    private fun initDetailData(goodInfo: GoodInfo) {
        // Cleared first so that repeated loads do not duplicate entries.
        mViewModel.detailList.clear()
        val screenWidth = resources.displayMetrics.widthPixels
        // The detail images span the screen width minus 20dp.
        val contentWidth = screenWidth - DpTool.dp2px(20, requireActivity())
        for (index in 0 until (goodInfo.basicInfo?.detail?.mats?.size ?: 0)) {
            if (goodInfo.basicInfo.detail.mats?.get(index)?.type == 0) {
                // The code treats weight as the image width. Rescale it to fill contentWidth and
                // keep the aspect ratio. For example, 750x1500 with contentWidth 1060 gives a
                // ratio of 0.5 and a new height of 2120.
                if (goodInfo.basicInfo.detail.mats?.get(index)?.weight != 0) {
                    //计算比例
                    val ratio = goodInfo.basicInfo.detail.mats?.get(index)?.weight!!
                        .toFloat() / goodInfo.basicInfo.detail.mats?.get(index)?.height!!
                    goodInfo.basicInfo.detail.mats?.get(index)?.height =
                        (contentWidth / ratio).toInt()
                    goodInfo.basicInfo.detail.mats?.get(index)?.weight =
                        contentWidth
                }
                // Only mats of type 0 reach detailList. A zero weight is added with its size
                // unchanged.
                mViewModel.detailList.add(goodInfo.basicInfo.detail.mats?.get(index)!!)
            }
        }
    }

    private var isChanged = false

    fun initLocalData(goodInfo: GoodInfo) {
        if (isChanged) {
            checkDarkPattern()
        }
        initBannerBasicData(goodInfo)
        initSupplierData(goodInfo)
        initDetailData(goodInfo)
        initSkuData(goodInfo)
        inflateData(goodInfo)
        initChartView()
        setFastClick()
    }

    lateinit var mBinding: FragmentDiscountDetailBinding

    lateinit var mViewModel: DiscountDetailViewModel

    private fun initSkuData(goodInfo: GoodInfo) {
        mViewModel.tempGoodInfo = goodInfo
        if (!goodInfo.skuInfos.isNullOrEmpty() &&
            !goodInfo.properties.isNullOrEmpty()
        ) {
            mBinding.footerLayout?.visibility = View.VISIBLE
            mViewModel.skuListsAll = goodInfo.skuInfos
            mViewModel.propertiesAll = goodInfo.properties
            var s = ""
            for (i in 0 until mViewModel.skuListsAll!!.size) {
                if (mViewModel.skuListsAll?.get(i)?.id == mViewModel.skuId) {
                    s = mViewModel.skuListsAll?.get(i)?.dict.toString()
                    mViewModel.currentSku = mViewModel.skuListsAll?.get(i)
                    break
                }
            }
            // When no SKU matches skuId, this returns with the footer visible and the selection
            // state left unset.
            if (s.isEmpty()) {
                return
            }
            val split = s.split("_")
            val list: MutableList<String> = ArrayList()
            for (str in split.indices) {
                list.add(split[str])
            }
            // The first "_" segment of the dict is the first property's value. Every SKU sharing
            // it goes into skuListsCurrent.
            val containString = list[0]
            for (i in 0 until mViewModel.skuListsAll!!.size) {
                val items = mViewModel.skuListsAll?.get(i)?.dict?.split("_")
                if (containString != null && items!!.contains(containString)) {
                    mViewModel.skuListsCurrent.add(mViewModel.skuListsAll?.get(i)!!)
                }
            }
            mViewModel.skuDef.clear()
            for (i in 0 until goodInfo.properties!!.size) {
                for (j in 0 until split.size) {
                    for (k in 0 until goodInfo.properties?.get(i)?.attrs?.size!!) {
                        if (goodInfo.properties?.get(i)?.attrs?.get(k)?.value == split[j]) {
                            // The first property's matched attr sets styleId.
                            if (i == 0) {
                                mViewModel.styleId = goodInfo.properties?.get(i)?.attrs?.get(k)?.id
                            }
                            // Every attr whose value appears in the selected dict is checked. Its
                            // text is appended as "Name【value】  ".
                            goodInfo.properties?.get(i)?.attrs?.get(k)?.check = true
                            mViewModel.skuDef?.append(
                                goodInfo.properties?.get(i)?.name + "【" + split[j] + "】" + "  "
                            )
                        }
                    }
                }
            }
            try {
                mViewModel.propertiesCurrent.clear()
                // The first property is kept whole. The others are rebuilt only from SKUs that
                // share the first segment. Each one is checked where its segment equals the
                // selected value.
                for (i in 0 until split.size) {
                    if (i == 0) {
                        mViewModel.propertiesCurrent.add(goodInfo.properties?.get(0)!!)
                    } else {
                        val list2: MutableList<Attr> = ArrayList()
                        for (j in 0 until mViewModel.skuListsCurrent.size) {
                            list2.add(
                                Attr(
                                    mViewModel.skuListsCurrent[j].dict.split("_")[i],
                                    null,
                                    split[i] == mViewModel.skuListsCurrent[j].dict.split("_")[i],
                                    ""
                                )
                            )
                        }
                        mViewModel.propertiesCurrent.add(
                            Property("", goodInfo.properties?.get(i)?.name!!, list2.distinct(), 0)
                        )
                    }
                }
            } catch (e: Throwable) {
                // SKU data that does not line up with the properties is ignored
            }
        } else {
            // Both skuInfos and properties must be non-empty; otherwise only the no-data layout
            // stays visible.
            mBinding.noDataLayout?.contentLayout?.visibility = View.VISIBLE
            mBinding.netErrorLayout?.contentLayout?.visibility = View.GONE
            mBinding.emptyLayout?.visibility = View.GONE
            mBinding.loadingLayout?.contentLayout?.visibility = View.GONE
            mBinding.footerLayout?.visibility = View.GONE
        }
    }
}
