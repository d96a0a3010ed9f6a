package com.fendador.browse.ui.discount

import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.listener.c
import com.fendador.browse.adapter.BannerAdapter
import com.fendador.browse.adapter.DetailInfoListAdapter
import com.fendador.browse.adapter.SkuSelectAdapter
import com.fendador.browse.bean.BasicInfo
import com.fendador.browse.bean.Detail
import com.fendador.browse.bean.DetailParamsBean
import com.fendador.browse.bean.Mat
import com.fendador.browse.listener.OnInvalidateListener
import com.fendador.browse.model.DiscountDetailViewModel
import com.fendador.browse.obus.ObusPageViewType
import com.fendador.browse.obus.impl.DefaultObusListItemExposeImpl
import com.fendador.browse.utils.TextViewHelper
import com.dortatia.browse_sdk.databinding.FragmentDiscountDetailBinding

class GoodsDetailFragment : Fragment(), View.OnClickListener,
        NestedScrollView.OnScrollChangeListener, SkuSelectAdapter.BasicImp, OnInvalidateListener, c,
        ObusPageViewType, DefaultObusListItemExposeImpl{

    private lateinit var mViewModel: DiscountDetailViewModel
    private lateinit var mBinding: FragmentDiscountDetailBinding
    private var detailInfoListAdapter: DetailInfoListAdapter? = null
    private var mParamsBean: DetailParamsBean? = null

    private fun resetBanner(mats: MutableList<Mat>?) {
        // serverType 2, or null or empty mats, leaves any existing banner untouched.
        if (mParamsBean?.serverType == 2 || mats == null || mats.isEmpty()) {
            return
        }
        mViewModel.bannerLists = mats
        imageAdapter = BannerAdapter(mViewModel.bannerLists!!, this)
        mBinding.pager?.adapter = imageAdapter
        // The counter starts at the first page.
        mBinding.titleText?.text = "1/" + mViewModel.bannerLists!!.size
        mBinding.pager?.addOnPageChangeListener(this.Pagelistener())
        mBinding.pager?.offscreenPageLimit = 2
    }

    private fun resetBasic(skuId: String?, url: String?, basicInfo: BasicInfo) {
        mViewModel.skuId = skuId
        // Uses the current SKU's basicInfo when its originalPrice is set, otherwise the passed
        // basicInfo.
        if (mViewModel.currentSku?.basicInfo?.originalPrice.isNullOrEmpty()) {
            mBinding.hintText?.text = getPriceText(mBinding.root.context, basicInfo)
        } else {
            mBinding.hintText?.text = getPriceText(
                    mBinding.root.context,
                    mViewModel.currentSku?.basicInfo!!
            )
        }
        if (url != null) {
            // The title follows the same rule, keyed on whether the current SKU's title is empty.
            if (mViewModel.currentSku?.basicInfo?.title.isNullOrEmpty())
                TextViewHelper.setLeftImage(
                        requireActivity(),
                        url, basicInfo.title
                        , mBinding.originalPriceText!!
                )
            else
                TextViewHelper.setLeftImage(
                        requireActivity(),
                        url, mViewModel.currentSku
                        ?.basicInfo?.title!!
                        , mBinding.originalPriceText!!
                )
        }

        mBinding.countText?.text = "已选：" + mViewModel.skuDef
    }

    private fun resetDetailList(detail: Detail?) {
        // With no detail or no mats, the previous list and adapter data stay as they are.
        if (detail == null || detail.mats == null) {
            return
        }
        // The list is cleared before refilling, so repeated calls do not duplicate items.
        mViewModel.detailList.clear()
        val metric = resources.displayMetrics
        val screenWidth = metric.widthPixels // 屏幕宽度（像素）
        val siz = detail.mats!!.size
        for (i in 0 until siz) {
            // Only type 0 items go into the detail list; other types are dropped.
            if (detail.mats?.get(i)?.type == 0) {
                // Items with weight 0 are added with their sizes unchanged.
                if (detail.mats?.get(i)?.weight != 0) {
                    // Scales to screen width and keeps the weight:height ratio. For example,
                    // weight 750 and height 1500 give a ratio of 0.5, so on a 1080-pixel screen
                    // height becomes 2160 and weight becomes 1080.
                    val ratio = detail.mats?.get(i)?.weight!!.toFloat() / detail.mats?.get(i)?.height!!.toFloat()
                    detail.mats?.get(i)?.height = (screenWidth / ratio).toInt()
                    detail.mats?.get(i)?.weight = screenWidth
                }
                mViewModel.detailList.add(detail.mats?.get(i)!!)
            }
        }
        if (mViewModel.detailList != null) {
            detailInfoListAdapter?.setDataNotify(mViewModel.detailList)
        }
    }

    private fun resetSourceName(source: String?) {

        mViewModel.supplierBaseName = source

    }
}
