/*
 * Shows subsidy product rows in a RecyclerView, with a loading placeholder for each bean whose
 * supplierInfos is still null. Binding hands the card content to
 * SubsidyDialogProductAdapter.updateItemUI. It also wires the more button to open
 * SubsidyProductActivity or a SubsidyProductDialog, using the row's id, brand name and name plus
 * the current store. The adapter keeps the last main-list dialog so that a fold-type
 * SearchDialogEvent can start the activity instead and dismiss that dialog.
 */
package com.belribex.shop.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.belribex.shop.EventObserver
import com.jeremyliao.liveeventbus.LiveEventBus
import com.belribex.shop.MainActivity
import com.belribex.shop.databinding.ItemSubsidyProductBinding
import com.belribex.shop.databinding.ItemSubsidyProductLoadingBinding
import com.belribex.shop.widget.SubsidyProductActivity
import com.belribex.shop.widget.SubsidyProductDialog
import com.fendador.apps.R
import com.fendador.browse.adapter.BaseRvAdapter
import com.fendador.browse.base.BaseActivity
import com.fendador.browse.bean.SubsidiesBean
import com.fendador.browse.bean.SubsidyProductBean
import com.fendador.browse.event.SearchDialogEvent
import com.fendador.browse.listener.OnAnimConfigChangeListener
import com.fendador.browse.listener.OnPrivacyCheckClickListener
import com.fendador.browse.listener.ScaleTouchListener
import com.fendador.browse.obus.ButtonEnum
import com.fendador.browse.obus.ObusListHelper
import com.fendador.browse.obus.ReportManager
import com.fendador.browse.obus.impl.ObusDialogImpl
import com.fendador.browse.ui.search.SearchDetailActivity
import com.fendador.browse.utils.DeviceUtil
import com.fendador.browse.utils.DpTool
import com.fendador.browse.utils.SDKUtils

class SubsidyProductAdapter(
    fragment: Fragment,
    list: MutableList<SubsidiesBean>
) : BaseRvAdapter<SubsidiesBean>(fragment.requireActivity(), list, fragment) {

    /**
     * Set only by the non-fold branch of the more-button click. handleSearchDialogEvent reads it
     * to dismiss the dialog after starting the activity.
     */
    var subsidyProductDialog: SubsidyProductDialog? = null

    private var obusDialogImpl: ObusDialogImpl? = null

    init {
        // Null when the fragment does not implement ObusDialogImpl. It is then passed as null to
        // updateItemUI and to every dialog the rows open.
        obusDialogImpl = fragment as? ObusDialogImpl


        // The observer is bound to the fragment as LifecycleOwner, so events stop arriving once
        // the fragment is destroyed.
        @Suppress("UNCHECKED_CAST")
        LiveEventBus.get(SearchDialogEvent::class.java)
            .observe(fragment, EventObserver(this, 1) as Observer<SearchDialogEvent>)
    }

    companion object {
        /**
         * A SearchDialogEvent handed on by EventObserver.
         */
        @JvmStatic
        fun handleSearchDialogEvent(adapter: SubsidyProductAdapter, event: SearchDialogEvent) = with(adapter) {
            val dialogContent = event.dialogContent
            // Only the fold type is handled and other event types are ignored. The dialog content
            // is passed on unchanged as the params extra, and the stored dialog, if any, is then
            // dismissed.
            if (event.type == SearchDialogEvent.OPPOFOLD_TYPE) {
                val intent = Intent(
                    context,
                    SubsidyProductActivity::class.java
                )
                intent.putExtra("params", dialogContent)
                context.startActivity(intent)
                subsidyProductDialog?.dismiss()
            }
        }
    }


    override fun createDataItem(
        context: Context,
        topPaddingOffset: Int
    ) = DataItem(this, topPaddingOffset, reportList, this::class.java.simpleName)

    override fun createLoadingItem(
        context: Context,
        topPaddingOffset: Int
    ) = LoadingItem(topPaddingOffset)

    fun setStore(store: String) {
        (dataItem as? DataItem)?.setStore(store)
    }

    class DataItem(
        val adapter: SubsidyProductAdapter,
        topPaddingOffset: Int,
        val reportList: MutableList<String>?,
        val clazzName: String,
    ) : BaseRvAdapter.BaseItem<SubsidiesBean, ItemSubsidyProductBinding>(topPaddingOffset),
        OnAnimConfigChangeListener {

        /**
         * Read only at bind time, so rows already on screen keep the previous setting until they
         * are rebound.
         */
        private var mLoadImageWithAnim = false

        /***精选列表页面 等*/
        internal var mStore: String = ""

        override fun onAnimConfigChange(loadImageWithAnim: Boolean) {
            mLoadImageWithAnim = loadImageWithAnim
        }

        fun setStore(store:String){
            this.mStore = store
        }
        /**
         * Pixel widths computed once per DataItem in createItemView; -1 means not yet computed.
         */
        private var tagMaxWith = -1;
        private var brandNameMaxWith = -1;

        @SuppressLint("ClickableViewAccessibility")
        override fun onBind(binding: ItemSubsidyProductBinding, position: Int, item: SubsidiesBean) {
            var dialogId = ""
            var brandName = ""
            var name = ""
            val subsidyAggInfo = item.subsidyAggInfo
            var text = ""
            // Each field defaults to an empty string when subsidyAggInfo or the field is null, so
            // the click handler never builds beans with null values.
            if (subsidyAggInfo != null) {
                dialogId = subsidyAggInfo.id ?: ""
                text = subsidyAggInfo.text ?: ""
                brandName = subsidyAggInfo.brandName ?: ""
                name = subsidyAggInfo.name ?: ""
            }
            // Only the first supplier of the first supplierInfos entry is shown. An empty list at
            // either level yields null, which updateItemUI receives as is.
            val bean = if (item.supplierInfos.isNullOrEmpty()) null else item.supplierInfos!![0]
            val suppliers = bean?.suppliers
            val firstSupplier = if (suppliers.isNullOrEmpty()) null else suppliers[0]
            binding.tvSameStyle.text = text
            // One ScaleTouchListener on llContent is shared by the card content and the more
            // button.
            val listener = ScaleTouchListener(binding.llContent)
            SubsidyDialogProductAdapter.updateItemUI(
                binding.iContent,
                item.subsidyAggInfo,
                firstSupplier,
                mLoadImageWithAnim,
                listener,
                clazzName = clazzName,
                obusDialogImpl = adapter.obusDialogImpl
            )
            binding.llMore.setOnTouchListener(listener)
            binding.llMore.setOnClickListener(object : OnPrivacyCheckClickListener() {

                override fun onPrivacyAgree(v: View?) {
                    val context = v?.context ?: binding.root.context
                    // An empty mStore is replaced by the literal 精选 before any bean is built.
                    val store = if (mStore.isEmpty()) "精选" else mStore
                    // With a fold device open, MainActivity starts SubsidyProductActivity and
                    // SearchDetailActivity shows a dialog the adapter does not keep; other
                    // contexts open nothing. Otherwise the dialog is stored on the adapter, and
                    // its bean and a shown flag go to SDKUtils globals.
                    if (SDKUtils.isOPPOFoldOpen(context)) {
                        if (context is MainActivity) {
                            val bean = SubsidyProductBean(store, dialogId, brandName, name)
                            startAct(context, bean)
                        } else if (context is SearchDetailActivity) {
                            SubsidyProductDialog(context, SubsidyProductDialog.SpDataBean(store, dialogId, brandName, name), adapter.obusDialogImpl).show()
                        }
                    } else {
                        adapter.subsidyProductDialog = SubsidyProductDialog(context, SubsidyProductDialog.SpDataBean(store, dialogId, brandName, name), adapter.obusDialogImpl)
                        adapter.subsidyProductDialog?.show()
                        SDKUtils.subsidyProductBean = SubsidyProductBean(store, dialogId, brandName, name)
                        SDKUtils.mainSubsidyDialogShow = true
                    }
                    // Null when the root context is not a BaseActivity, in which case pageId and
                    // tabId are reported as null.
                    val activity: BaseActivity<*>? = binding.root.context as? BaseActivity<*>
                    // Receives the context and two report lambdas, one with the main-list button
                    // and one with the search-detail button.
                    ObusListHelper.reportFunction(binding.root.context, {
                        ReportManager.reportFunctionClick(
                            pageId = activity?.pageId,
                            id = ButtonEnum.SUBSIDY_MAIN_LIST_LL_MORE.id,
                            buttonName = ButtonEnum.SUBSIDY_MAIN_LIST_LL_MORE.nameCn,
                            tabId = activity?.tabIdBottom,
                        )
                    }, {
                        ReportManager.reportFunctionClick(
                            pageId = activity?.pageId,
                            id = ButtonEnum.SEARCHDETAIL_SUBSIDY_LIST_LL_MORE.id,
                            buttonName = ButtonEnum.SEARCHDETAIL_SUBSIDY_LIST_LL_MORE.nameCn,
                            tabId = activity?.tabIdBottom,
                        )
                    });
                }
            })
            // Runs on every bind, rebinds included, with an empty id when subsidyAggInfo is
            // missing.
            SubsidyDialogProductAdapter.reportGoodExposeList(
                reportList,
                subsidyAggInfo?.id ?: "",
                subsidyAggInfo?.name,
                subsidyAggInfo?.brandName,
            )
        }

        fun startAct(context: Context, params: SubsidyProductBean) {
            val intent = Intent(context, SubsidyProductActivity::class.java)
            intent.putExtra("params", params)
            context.startActivity(intent)
        }

        override fun createItemView(layout: LayoutInflater, parent: ViewGroup): ItemSubsidyProductBinding {
            // Measured with the first parent seen. For example, a 1080 px screen at density 3
            // gives 1080 - 522 = 558 px for tags, and the brand name gets 558 minus the platform
            // view width. A result of zero or less is recomputed on the next inflate.
            if (tagMaxWith <= 0) {
                tagMaxWith = DeviceUtil.deviceWidth - DpTool.dp2px(174, parent.context)
                brandNameMaxWith = tagMaxWith - SubsidyDialogProductAdapter.getPlatformViewWith(parent.context)
            }
            val binding = ItemSubsidyProductBinding.inflate(layout, parent, false)
            // The brand-name limit, not tagMaxWith, goes into both the tag view's tag and the
            // brand name's maxWidth.
            binding.iContent.tagView.tag = brandNameMaxWith
            binding.iContent.brandName.maxWidth = brandNameMaxWith
            return binding
        }
    }

    class LoadingItem(topPaddingOffset: Int) :
        BaseRvAdapter.BaseItem<SubsidiesBean, ItemSubsidyProductLoadingBinding>(topPaddingOffset) {

        /**
         * Placeholder rows have nothing to bind, so the loading layout is shown as inflated.
         */
        override fun onBind(binding: ItemSubsidyProductLoadingBinding, position: Int, item: SubsidiesBean) {
        }

        override fun createItemView(layout: LayoutInflater, parent: ViewGroup): ItemSubsidyProductLoadingBinding {
            return ItemSubsidyProductLoadingBinding.inflate(layout, parent, false)
        }
    }

    override fun getTopPaddingOffset(context: Context): Int {
        // Rows inside SearchDetailActivity get an offset of -4, and rows everywhere else get 8.
        return if (context is SearchDetailActivity) {
            -4
        } else 8
    }

    override fun getItemViewType(bean: SubsidiesBean): Int {
        // Only a null supplierInfos gives a loading row. An empty list still binds a data row with
        // no supplier.
        return if (bean.supplierInfos == null) BaseRvAdapter.TYPE_LOADING else BaseRvAdapter.TYPE_DATA
    }

}
