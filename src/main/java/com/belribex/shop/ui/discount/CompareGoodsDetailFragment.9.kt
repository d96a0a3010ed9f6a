package com.belribex.shop.ui.discount

import android.view.View
import androidx.activity.ComponentActivity
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.belribex.shop.adapter.ImageAdapter
import com.belribex.shop.databinding.FragmentDiscountCompareDetailBinding
import com.belribex.shop.model.CompareDiscountDetailViewModel
import com.fendador.browse.adapter.SkuSelectAdapter
import com.fendador.browse.bean.BasicInfo
import com.fendador.browse.bean.CompareDetailParamsBean
import com.fendador.browse.bean.Detail
import com.fendador.browse.bean.Mat
import com.fendador.browse.obus.ObusPageViewType
import com.fendador.browse.obus.impl.DefaultObusListItemExposeImpl
import com.fendador.browse.utils.TextViewHelper
import com.fendador.browse.utils.hideLastChildViewIfOverflow
import java.lang.ref.WeakReference

class CompareGoodsDetailFragment : Fragment(), View.OnClickListener,
    NestedScrollView.OnScrollChangeListener, SkuSelectAdapter.BasicImp, ObusPageViewType,
    DefaultObusListItemExposeImpl {

    /**
     * Held weakly, so every get() may return null.
     */
    private var mActivity: WeakReference<ComponentActivity>? = null
    private var mParamsBean: CompareDetailParamsBean? = null

    private var mViewModel: WeakReference<CompareDiscountDetailViewModel>? = null

    private var mBinding: FragmentDiscountCompareDetailBinding? = null

    /**
     * 重新计算布局高度
     */
    private fun refreshHeight() {
        if (!isAdded || arguments == null) return

        if (mBinding == null) return
        // Tops are read only while the first item is visible, and the !! reads need the banner and
        // row views to be bound.
        if (mBinding?.firstItemLayout?.visibility != View.VISIBLE) return
        mViewModel?.get()?.setDiscountDetailBannerHeight(mBinding?.banner?.top!!)
        mViewModel?.get()
            ?.setDiscountDetailCompareTitleHeight(mBinding?.secondRowLayout?.top!!)
        mViewModel?.get()?.setLlDiscountDetailParamsTitle(mBinding?.fourthRowLayout?.top!!)
        mViewModel?.get()?.setDiscountDetailListHeight(mBinding?.thirdRowLayout?.top!!)
    }

    /**
     * 去除尾部的0
     */
    private fun replaceEndZero(value: String): String {
        var value = value
        // Strips every trailing "0", so "12.50" becomes "12.5". An empty input comes back empty.
        while (value.endsWith("0")) {
            value = value.substring(0, value.length - 1)
        }
        return value
    }

    /**
     * 请求供应商信息
     */
    private fun requestSupplier(skuId: String?, styleId: String?, supplierName: String?) {
        if (mParamsBean == null) return
        val model = mViewModel?.get() ?: return
        val goodInfo = mParamsBean!!.searchBean.goodInfo
        val goodsId = goodInfo?.basicInfo?.id ?: ""
        val rootCategoryId: String = goodInfo?.basicInfo?.rootCategoryId ?: ""
        val serverType: Int = goodInfo?.basicInfo?.serverType ?: 0

        // 请求接口
        model.getSupplierData(
            goodsId,
            skuId,
            styleId,
            rootCategoryId,
            supplierName,
            serverType
        )
    }

    /**
     * 刷新banner
     */
    fun resetBanner(mats: List<Mat>?) {
        // A null or empty list leaves the existing banner untouched.
        if (mats != null && mats.isNotEmpty()) {
            mViewModel?.get()?.setBannerLists(mats)
            // The counter starts at the first image, so 5 mats show "1/5".
            mBinding?.priceText?.text = "1/" + mViewModel?.get()?.bannerLists!!.size
            imageAdapter = ImageAdapter(this, mViewModel?.get()?.bannerLists)
            mBinding?.banner?.setAdapter(imageAdapter)?.addBannerLifecycleObserver(this)
        }
    }

    /**
     * 页面第一栏视图数据展示
     */
    fun resetBasic(skuId: String, url: String? = "", basicInfo: BasicInfo) {
        mViewModel?.get()?.setSkuId(skuId)

        // 划线价
        if (mViewModel?.get()?.currentSku?.basicInfo?.originalPrice.isNullOrEmpty()) {
            mBinding?.tvPrice?.text = getPriceText(mBinding?.rootLayout?.context!!, basicInfo)
        } else {
            mBinding?.tvPrice?.text =
                getPriceText(mBinding?.rootLayout?.context!!, mViewModel?.get()?.currentSku?.basicInfo!!)
        }


        // 销量信息, 默认，月销售，总销售
        if (basicInfo.saleNum == null && basicInfo.saleNumMonth == null) {
            mBinding?.tvSales?.visibility = View.GONE
        } else {
            mBinding?.tvSales?.visibility = View.VISIBLE
            mBinding?.tvSales
                ?.text = getSalesTxt(basicInfo.saleNum, basicInfo.saleNumMonth)

            // Runs after the sales text is set, so the overflow check sees the new text.
            hideLastChildViewIfOverflow(
                mBinding?.constraintLayout,
                mBinding!!.tvPrice, mBinding!!.tvSales, mBinding!!.tvPriceMini
            )
        }

        //标题前面加图片
        if (mBinding != null && url != null) {
            // 标题信息
            mActivity?.get()?.let {
                // Same fallback for the title: the current SKU's title when present, else
                // basicInfo's.
                if (mViewModel?.get()?.currentSku?.basicInfo?.title.isNullOrEmpty()) {
                    TextViewHelper.setLeftImage(
                        it,
                        url,
                        basicInfo?.title,
                        mBinding!!.countText
                    )
                } else {
                    TextViewHelper.setLeftImage(
                        it,
                        url,
                        mViewModel?.get()?.currentSku?.basicInfo?.title!!,
                        mBinding!!.countText
                    )
                }
            }
        }


        // 已选
        mBinding?.brandText?.text = "已选：" + mViewModel?.get()?.skuDef
    }

    /**
     * 刷新列表
     */
    fun resetDetailList(detail: Detail?) {
        // A null detail or null mats returns before the clear, so the current list stays on
        // screen.
        if (detail == null || detail.mats == null) return

        // 清理数据
        mViewModel?.get()?.detailList?.clear()

        // 等比例填充
        val screenWidth = resources.displayMetrics.widthPixels
        for (i in 0 until detail.mats!!.size) {
            // Only mats of type 0 go into the detail list; all other types are dropped.
            if (detail.mats!![i]?.type == 0) {
                if (detail.mats!![i]?.weight != 0) {
                    // Scales each image to the screen width and keeps its aspect ratio. For
                    // example, weight 750 and height 1500 give a scale of 0.5, so on a 1080 px
                    // screen the height becomes 2160 and the weight becomes 1080. Entries with
                    // weight 0 keep their size.
                    val scale: Float = detail.mats!![i]?.weight?.toFloat()!! / detail?.mats!![i]?.height!!
                    detail.mats!![i]?.height = (screenWidth / scale).toInt()
                    detail.mats!![i]?.weight = screenWidth
                }
                mViewModel?.get()?.detailList?.add(detail.mats!![i]!!)
            }
        }
        mBinding?.compareRecyclerView?.adapter?.notifyDataSetChanged()
    }

    /**
     * 刷新供货商名称
     */
    fun resetSourceName(source: String?) {
        mViewModel?.get()?.setSupplierBaseName(source)
    }
}
