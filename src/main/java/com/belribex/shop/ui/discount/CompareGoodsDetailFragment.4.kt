package com.belribex.shop.ui.discount

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belribex.shop.databinding.FragmentDiscountCompareDetailBinding
import com.belribex.shop.model.CompareDiscountDetailViewModel
import com.fendador.apps.R
import com.fendador.browse.adapter.SkuSelectAdapter
import com.fendador.browse.adapter.SupplierAdapter
import com.fendador.browse.bean.CompareDetailParamsBean
import com.fendador.browse.bean.GoodInfo
import com.fendador.browse.dialog.BottomSheetBehavior
import com.fendador.browse.dialog.BottomSheetDialog
import com.fendador.browse.obus.ButtonEnum
import com.fendador.browse.obus.ObusPageViewType
import com.fendador.browse.obus.ReportManagerImpl
import com.fendador.browse.obus.impl.DefaultObusListItemExposeImpl
import com.fendador.browse.obus.sdk.PageTypeSDk
import com.fendador.browse.obus.sdk.TrackData
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

// Compare-goods detail screen: supplier dialog, supplier headers and click reporting.
class CompareGoodsDetailFragment : Fragment(), View.OnClickListener,
    NestedScrollView.OnScrollChangeListener,
    SkuSelectAdapter.BasicImp, ObusPageViewType,
    DefaultObusListItemExposeImpl{

    private var descriptionText: TextView?=null
    private var heightStatu=true
    var mViewModel: WeakReference<CompareDiscountDetailViewModel?>?=null
    var mBinding:FragmentDiscountCompareDetailBinding?=null
    private var mActivity: WeakReference<ComponentActivity>? = null
    private var dialogSupplier: BottomSheetDialog? = null
    private var supplierAdapter: SupplierAdapter?=null
    private var supplierChildAdapter:SupplierAdapter?=null
    private var tvChildMap = HashMap<String, List<TextView>>()
    private var mParamsBean:CompareDetailParamsBean?=null
    private var categoryId:String?=null
    private var frompageId:String?=null
    private var currentPageId:String?=null
    private var tabIdbottom:String?=null
    private var childCategoryId:String?=null



    @SuppressLint("SetTextI18n", "StringFormatInvalid")
    private fun initBannerBasicData(goodInfo: GoodInfo) {
        // With no banner images nothing is updated, so the counter, source, sku id and goodIdAb
        // keep their earlier values.
        if (goodInfo.basicInfo.mats.isNullOrEmpty()) return
        mViewModel?.get()?.setBannerLists(goodInfo.basicInfo.mats)
        // Counter starts at the first image: 4 images give "1/4".
        mBinding?.priceText?.text="1/" + mViewModel?.get()?.getBannerLists()!!.size.toString()
        mViewModel?.get()?.setSupplierBaseName(goodInfo.basicInfo.source)
        // An empty skuId never overwrites the stored one.
        if (!goodInfo.basicInfo.skuId.isNullOrEmpty()) mViewModel?.get()?.setSkuId(goodInfo.basicInfo.skuId)
        mViewModel?.get()?.setGoodIdAb(goodInfo.basicInfo.goodIdAb)
    }

    /**
     * A basic click reports no supplieridlist; any other click reports supplierName there.
     */
    fun enterPage(supplierName:String, isBasicClick:Boolean){
        ReportManagerImpl.reportPageEnter(this,PageTypeSDk.DETAIL.toString(),false,
            mParamsBean?.searchBean?.goodInfo?.basicInfo?.skuId,
            mParamsBean?.searchBean?.goodInfo?.basicInfo?.id,null,0,null,null,supplierName, comefrompageid =frompageId, currentpageid = currentPageId, extandData = TrackData(entertype = BTrackRules.DETAIL_ENTRY_TYPE_FROM_COMPARE, supplieridlist = if(isBasicClick) null else supplierName))
    }


    private fun setSupplierTitleColor(position: Int) {
        mBinding?.discountDetailSupplierHead?.childCount?.let {
            for(index in 0 until it){
                // Every child of the head must be a LinearLayout, or this cast throws.
                val headTextView=mBinding?.discountDetailSupplierHead?.getChildAt(index) as LinearLayout
                val tvTitle=headTextView.findViewById<AppCompatTextView>(R.id.item_supplier_type)
                val tvMinPrice=headTextView.findViewById<TextView>(R.id.item_supplier_price)
                if(index==position){
                    tvTitle?.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD) // 设置加粗
                    tvTitle?.setTextColor(resources.getColor(R.color.primary))

                    tvMinPrice?.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD) // 设置加粗
                    tvMinPrice?.setTextColor(resources.getColor(R.color.primary))
                }else{
                    tvTitle?.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL) // 设置正常字体
                    tvTitle?.setTextColor(resources.getColor(R.color.black))

                    tvMinPrice?.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL) // 设置正常字体
                    tvMinPrice?.setTextColor(resources.getColor(R.color.black))
                }
            }
        }

    }



    /**
     * Default supplier tab is the first entry named SupplierEnum.EKKA; with no such entry, or no
     * view model or list, it falls back to index 0.
     */
    private fun getSupplierPosition():Int{
        val pos=mViewModel?.get()?.getSupplierLists()?.indexOfFirst { it.name ==  SupplierEnum.EKKA.value}
        if(pos!=null&&pos<0){
            return 0
        }else if (pos!=null) {
            return pos
        }
        return 0
    }
    /**
     * Bolds and colors both text views of the entry whose key equals position; all other entries
     * are reset to normal black.
     */
    private fun setSupplierChildTitleColor(position:Int){
        tvChildMap.forEach { (t, u) ->
            if(t==position.toString()){
                (u as List<TextView>).forEach {
                    it.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD) // 设置加粗
                    it.setTextColor(resources.getColor(R.color.primary))
                }
            }else{
                (u as List<TextView>).forEach {
                    it.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL) // 设置正常字体
                    it.setTextColor(resources.getColor(R.color.black))
                }
            }
        }
    }


    private fun createBottomSheetDialog(context: Context, viewContent: View, params: ViewGroup.LayoutParams): BottomSheetDialog {
        return BottomSheetDialog(context, R.style.custom_bottom_sheet_dialog_theme).apply {
            // Dismissal plays the sheet's slide-out animation.
            dismissWithAnimation = true
            viewContent.layoutParams = params

            setContentView(viewContent)
            // The sheet's container is given the same height as the content, so the sheet opens at
            // that height instead of its own default.
            window?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)?.updateLayoutParams<ViewGroup.LayoutParams> {
                this.height = params.height
            }
            // The sheet can be dragged, which the drag counter below relies on.
            behavior.isDraggable = true

        }
    }
    /**
     * Height in pixels from the default display's metrics.
     */
    fun getAppScreenHeight(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        return dm.heightPixels
    }




    /**
     * The first selection builds the sku pop view model and opens the sku dialog; later selections
     * rebuild the pop item without opening it again.
     */
    override fun onSkuSelect(bean: SpecOption) {
        // getSpecSku must return a value for this option, or the !! throws; the price is shown
        // before the option is stored.
        setSupplierViewSkuPrice(mViewModel?.get()?.getSpecSku(bean)!!)
        mViewModel?.get()?.setSpecSku(bean)
        refreshSkuList()
        mActivity?.get()?.let {
            if(mViewModel?.get()?.getSkuPopItem()?.vm==null){
                val categoryId = mParamsBean?.searchBean?.goodInfo?.extInfo?.categoryId
                val childCategoryId = mParamsBean?.searchBean?.goodInfo?.extInfo?.childCategoryId
                mViewModel?.get()?.setLayContainer(mBinding?.layoutActivityBannerPrice)
                mViewModel?.get()?.setSkuPopItem(BasicBvm.SkuPopItem().apply {
                    vm=  SkuPopVm(lifecycleScope,sourceId=mParamsBean?.searchBean?.from, categoryId = categoryId,childCategoryId = childCategoryId, skubean = mViewModel?.get()?.getSkuIdBean()!!,
                        currSuppList = mViewModel?.get()?.getSelectSupplierIds(),origSkuId = mParamsBean?.searchBean?.goodInfo?.basicInfo?.skuId,
                        obusModuleIdFiledVm = mParamsBean?.searchBean?.goodInfo?.basicInfo?.id,to = mParamsBean?.searchBean?.from, pageType = PageTypeSDk.DETAIL.type,
                        defaultImage = mParamsBean?.searchBean?.goodInfo?.basicInfo?.mats?.getOrNull(0)?.url, defaultPrice = mParamsBean?.searchBean?.goodInfo?.skuPrice)})
                mViewModel?.get()?.getSiteView()?.value
                    ?.onSkuPopDialog(
                        it, mViewModel?.get()?.getLayContainer(), mViewModel?.get()?.getSkuPopItem(), mViewModel?.get()?.getGoodIdAb(),mViewModel?.get()?.getGoodIdAb(),
                        BsrViewModel.PageSource.Compare, false
                    ) { b, s ->
                        run { }
                    }
            }else{
                val categoryId = mParamsBean?.searchBean?.goodInfo?.extInfo?.categoryId
                val childCategoryId = mParamsBean?.searchBean?.goodInfo?.extInfo?.childCategoryId
               // An empty sku id is restored from the original goods before the pop view model is
               // rebuilt.
               if(mViewModel?.get()?.getSkuId().isNullOrEmpty()){
                    mViewModel?.get()?.setSkuId(mParamsBean?.searchBean?.goodInfo?.basicInfo?.skuId)
                }
                mViewModel?.get()?.setSkuPopItem(BasicBvm.SkuPopItem().apply {
                    vm=  SkuPopVm(lifecycleScope,sourceId=mParamsBean?.searchBean?.from, categoryId = categoryId,childCategoryId = childCategoryId, skubean = mViewModel?.get()?.getSkuIdBean()!!,
                        currSuppList = mViewModel?.get()?.getSelectSupplierIds(),origSkuId = mParamsBean?.searchBean?.goodInfo?.basicInfo?.skuId,
                        obusModuleIdFiledVm = mParamsBean?.searchBean?.goodInfo?.basicInfo?.id,to = mParamsBean?.searchBean?.from, pageType = PageTypeSDk.DETAIL.type,
                        defaultImage = mParamsBean?.searchBean?.goodInfo?.basicInfo?.mats?.getOrNull(0)?.url, defaultPrice = mParamsBean?.searchBean?.goodInfo?.skuPrice)})
                mViewModel?.get()?.getSkuPopItem()?.vm?.setHttpResponeSuccess(true)
            }
            // Both branches end with the view model reset to the currently selected suppliers and
            // cleared of compare context.
            mViewModel?.get()?.getSkuPopItem()?.vm?.reInit(
                mViewModel?.get()?.getSelectSupplierIds()
            )
            mViewModel?.get()?.getSkuPopItem()?.vm?.setGoodIdAb(mParamsBean?.searchBean?.goodInfo?.basicInfo?.goodIdAb)

                // Compare mode is switched off and its main sku and parent ids cleared for this
                // pop view model.
                mViewModel?.get()?.getSkuPopItem()?.vm?.setCompareList(false)
                mViewModel?.get()?.getSkuPopItem()?.vm?.setMainSkuId(null)
                mViewModel?.get()?.getSkuPopItem()?.vm?.setCompareParentId(null)
            mViewModel?.get()?.getSkuPopItem()?.vm?.setOnSkuResult(object :OnSkuResult{
                override fun onSkuResult(spec: SpecSku?) {
                    super.onSkuResult(spec)
                }

            })
        }


    }


    /**
     * Enter and leave events go through the same report; isPageLeave is not used.
     */
    override fun reportPageUploadEvent(map: java.util.HashMap<String, Any>, isPageLeave: Boolean) {
        ReportManagerImpl.reportPageEvent(map)
    }

    override fun onClick(view: View) {
        // Clicks within 500 ms of DoubleClickUtil's last recorded time are dropped, so a fast
        // double tap cannot run an action twice.
        if(System.currentTimeMillis()-DoubleClickUtil.getLastTime()<500){
            return
        }

        if (view.id == R.id.more_btn) {
            handleMoreStatu()
        }else if (view.id == R.id.view1) {
            showMatImage(0)

        }else if (view.id == R.id.view2) {
            showMatImage(1)


        } else if (view.id == R.id.view3) {
            showMatImage(2)


        } else if (view.id == R.id.view4) {
            showMatImage(3)


        } else if (view.id == R.id.cSkuPrice || view.id == R.id.item_btn_modify) {
            toggleSpec()
        }
    }
    /**
     * heightStatu true means collapsed: this branch expands, the other collapses.
     */
    private fun handleMoreStatu(){
        if(heightStatu){
            // Measuring with 0 specs (UNSPECIFIED) yields the full natural height of the content.
            mBinding?.contentLayout?.measure(0, 0)
            val height=  mBinding?.contentLayout?.measuredHeight
            val height1=mBinding?.detailInfo?.varHeight
            // Expands from 12dp up to the measured content height minus varHeight dp and another
            // 12dp.
            val animation = ValueAnimator.ofInt(12.dp(), (height!!-height1!!.dp()) - 12.dp())
            animation.duration=500
            animation.addUpdateListener { animation ->
                val value: Int = animation.animatedValue as Int
                val params:ConstraintLayout.LayoutParams = mBinding?.descriptionText?.layoutParams as ConstraintLayout.LayoutParams
                if(value> 12.dp()){
                    // The state flips as soon as the value passes 12dp, so a tap during the
                    // animation takes the collapse branch.
                    heightStatu=false
                    mBinding?.moreBtn?.text=getString(R.string.info_btn_close)
                }
                descriptionText?.layoutParams = params
            }
            val animation1 = ValueAnimator.ofInt(descriptionText?.measuredHeight!!, 12.dp())
            animation1.duration=500
            animation1.addUpdateListener { animation ->
                val value: Int = animation.animatedValue as Int
                val params:ConstraintLayout.LayoutParams = mBinding?.contentLayout?.layoutParams as ConstraintLayout.LayoutParams
                if(value<(height - 12.dp())){
                    heightStatu=false
                }
                mBinding?.contentLayout?.layoutParams = params
            }
            val set =  AnimatorSet()
            set.playTogether(animation1, animation)
            set.start()

        }else{
            mBinding?.descriptionText?.measure(0, 0)
            val height=  mBinding?.descriptionText?.measuredHeight
            val height1=mBinding?.detailInfo?.varHeight
            // Shrinks from the description height plus 12dp plus varHeight dp back to the
            // description height.
            val animation = ValueAnimator.ofInt(height?.plus(12.dp())!! + height1?.dp()!!, height!!)
            animation.duration=500
            animation.addUpdateListener { animation ->
                val value: Int = animation.animatedValue as Int
                val params:ConstraintLayout.LayoutParams = mBinding?.descriptionText?.layoutParams as ConstraintLayout.LayoutParams
                if(value<=descriptionText?.measuredHeight?.plus(12.dp())!!){
                    heightStatu=true
                    mBinding?.moreBtn?.text=getString(R.string.open_more)
                }
                descriptionText?.layoutParams = params

            }

            val animation1 = ValueAnimator.ofInt(descriptionText?.measuredHeight?.plus(12.dp())!! + height1?.dp()!!, 0)
            animation1.duration=500
            animation1.addUpdateListener { animation ->
                val value: Int = animation.animatedValue as Int
                val params:ConstraintLayout.LayoutParams = mBinding?.contentLayout?.layoutParams as ConstraintLayout.LayoutParams
                // Content height follows the animated value down to 0; heightStatu returns to true
                // only when 0 is reached.
                params.height=value
                if(value==0){
                    heightStatu=true
                }
                mBinding?.contentLayout?.layoutParams = params

            }
            val set =  AnimatorSet()
            set.playTogether(animation, animation1)

            set.start()

        }


    }


    private fun initCompareDialogView() {
        mActivity?.get()?.let { activity ->
            val suppliers = mViewModel?.get()?.getSupplierLists() ?: return

            // getOrNull stops here when the supplier list is empty, so an empty list never opens
            // the dialog.
            val supplier = suppliers.getOrNull(getSupplierPosition()) ?: return
            val suppliersList = supplier.suppliers ?: return

            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_compare_content, null)
            val screenHeight = getAppScreenHeight(activity)

            // Inflating without a parent leaves layoutParams unset, so this branch supplies full
            // width and the screen height.
            var layoutParams = view?.layoutParams
            if (layoutParams == null) {
                // A non-positive screen height is replaced by a fixed 1680 px.
                val height = if (screenHeight <= 0) 1680 else screenHeight
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            }
            dialogSupplier = createBottomSheetDialog(activity, view, layoutParams)
            view.findViewById<TextView>(R.id.tv_close).setOnClickListener {
                dialogSupplier?.dismiss()
            }
            var layoutManager = LinearLayoutManager(activity)
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL)
            view.findViewById<RecyclerView?>(R.id.rv_main)?.apply {
                this.layoutManager=layoutManager
                // The adapter changes do not alter the list's size, so the list need not be
                // remeasured.
                this.setHasFixedSize(true);
                this.isNestedScrollingEnabled = false
            }

            mViewModel?.get()?.setSupplierChildLists(suppliersList)
            // The purchase list and its click reporting are wired only when the fragment has
            // arguments.
            if (arguments != null) {
                supplierChildAdapter =SupplierAdapter(this,mParamsBean?.searchBean?.goodInfo?.basicInfo?.title?:"",suppliersList,
                    1,mParamsBean?.searchBean?.goodInfo?.basicInfo?.id?:"")
                view.findViewById<RecyclerView?>(R.id.rv_main)?.adapter = supplierChildAdapter
                supplierChildAdapter?.addOnItemChildClickListener(R.id.tv_buy) { adapter, view, position ->
                   if(System.currentTimeMillis()-DoubleClickUtil.getLastTime()<500){
                       return@addOnItemChildClickListener
                   }
                    // Resolved again at click time from the default supplier's list; position must
                    // be within that list, and a null source throws at supplierName!!.
                    val supplierSkuId= mViewModel?.get()?.getSupplierLists()?.get(getSupplierPosition())?.suppliers?.get(position)?.supplierSkuId
                    mViewModel?.get()?.setSupplierSkuId(supplierSkuId)
                    val supplierName= mViewModel?.get()?.getSupplierLists()?.get(getSupplierPosition())?.suppliers?.get(position)?.source
                    // isBasicClick is false, so the page-enter event carries this supplier in
                    // supplieridlist.
                    enterPage(supplierName!!,false)
                    ReportManagerImpl.reportGoodClick(
                        TrackData(
                            buttontype = PageTypeSDk.DETAIL.toString(),
                            buttonlabel = ButtonEnum.DETAIL_COMPARE_UI_PURCHASE,
                            buttonvalue =mParamsBean?.searchBean?.goodInfo?.basicInfo?.id,
                            skuid =mParamsBean?.searchBean?.goodInfo?.basicInfo?.skuId,
                            categoryid =categoryId,
                            childcategoryid =childCategoryId,
                            supplieridlist =supplierName,
                            searchtype =mParamsBean?.searchBean?.goodInfo?.basicInfo?.serverType?.toString(),
                            buyername =mViewModel?.get()?.supplierName),
                        pagetype=PageTypeSDk.DETAIL,
                        currentPageId = currentPageId,
                        comefromPageId = frompageId,
                        tabId = tabIdbottom
                    )
                }
            }

            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f
            )
            // Each header gets weight 1 with no margins, and all headers share this one params
            // object.
            params.setMargins(0, 0, 0, 0)
            for (i in 0 until suppliers.size) {
                val itemView = LayoutInflater.from(activity)
                    .inflate(R.layout.item_supplier_head, null)
                itemView.layoutParams = params
                val itemTitleView = itemView.findViewById<AppCompatTextView>(R.id.item_supplier_type)
                val itemPriceView = itemView.findViewById<TextView>(R.id.item_supplier_price)
                val supp = suppliers[i]
                itemTitleView.setText(supp?.name)
                // minPrice 99 shows "¥99".
                itemPriceView.setText("¥" + supp?.minPrice)
                val tvList=listOf<TextView>(itemTitleView,itemPriceView)
                // Keys are the header index as a string, matching the position.toString() lookup
                // in setSupplierChildTitleColor.
                tvChildMap.put(i.toString(),tvList)
                itemView.setOnClickListener {
                    // The tapped header becomes the highlighted one in discountDetailSupplierHead;
                    // the rest are reset.
                    setSupplierTitleColor(i)
                    // The selected supplier's child list replaces the stored one before the
                    // adapter is refreshed from it.
                    mViewModel?.get()?.setSupplierChildLists(supp?.suppliers)

                    if(supplierAdapter!=null){
                        supplierAdapter?.setItems(result =mViewModel?.get()?.getSupplierChildLists()!!)
                    }

                    supplierAdapter?.notifyDataSetChanged()
                    ReportManagerImpl.reportFunctionClick(
                        pageType = PageTypeSDk.DETAIL,
                        buttonLabel = ButtonEnum.DETAIL_COMPARE_UI_TAB,
                        buttonValue = supp?.name,
                        supplierId = ""
                        ,currentPageId = currentPageId
                        ,comefromPageId = frompageId
                        ,tabId = tabIdbottom
                    )
                }
                view.findViewById<LinearLayout?>(R.id.discount_detail_supplier_head)?.addView(itemView)

            }
            // Highlights the header of the default supplier after all headers exist.
            setSupplierChildTitleColor(getSupplierPosition())
            dialogSupplier?.setOnShowListener {
                // The view model records the dialog as open on every show, including shows not
                // started here.
                mViewModel?.get()?.setDialogSupplierState(true)
                setSupplyTabState()
            }
           // The dialog is shown only when it is not showing and the view model does not already
           // record it as open; dismissing resets that flag, so a repeat call cannot stack a
           // second sheet.
           if (dialogSupplier?.isShowing?.not() == true&&mViewModel?.get()?.getDialogSupplierState()==false) {
                dialogSupplier?.show()
               mViewModel?.get()?.setDialogSupplierState(true)
            }
            val outCount = Ref.IntRef()
            dialogSupplier?.setOnDismissListener {
                mViewModel?.get()?.setDialogSupplierState(false)
            }

            // Counts how often the sheet is dragged
            dialogSupplier?.behavior?.addBottomSheetCallback(object :
                BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        outCount.element++
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })

            // 设置bottomsheet可以滑动的范围
            mBinding?.contentLayout?.postDelayed({
                refreshHeight()
            }, 200)
        }
    }



}
