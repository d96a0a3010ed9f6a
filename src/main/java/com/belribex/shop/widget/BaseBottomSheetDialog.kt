/*
 * Base for bottom-sheet dialogs built from a view binding and a data item. The constructor
 * inflates the binding and lets the subclass fill it from bean. It then sets the binding as
 * content, wires the show and dismiss hooks, and lightens the background dim. Showing the dialog
 * sends a page report based on the host context and the page type.
 */
package com.belribex.shop.widget

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.fendador.apps.R
import com.fendador.browse.base.BaseActivity
import com.fendador.browse.obus.ObusPageViewType
import com.fendador.browse.obus.PageTypeEnum
import com.fendador.browse.obus.ReportManager

abstract class BaseBottomSheetDialog<VB : ViewBinding,D>(
    context: Context,
    val bean: D
) : BottomSheetDialog(context, R.style.bottom_sheet_dialog), ObusPageViewType {

    var acvitity: Context? = null
    var mBinding: VB? = null
    abstract fun getContentViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    /**
     * Runs inside the base constructor, so overrides of initConfig, getContentViewBinding and
     * initContentView execute before the subclass's own property initializers.
     */
    init {
        initConfig()
        val dialogBinding = getContentViewBinding(LayoutInflater.from(context), null)
        initContentView(dialogBinding, bean)
        setContentView(dialogBinding.root, getContentViewLayoutParams(dialogBinding))
        setOnShowListener {
            onShow(it, dialogBinding)
        }
        setOnDismissListener {
            onDismiss(it, dialogBinding)
        }
        // mBinding and acvitity are assigned only after content and listeners are set, so both are
        // still null during initConfig and initContentView.
        mBinding = dialogBinding
        acvitity = context

        window?.run {
            val params = attributes
            // A dim of 0.2 keeps the content behind the sheet mostly visible.
            params.dimAmount = 0.2f
            attributes = params
        }
    }

    abstract fun initContentView(binding: VB, data: D)

    open fun getContentViewLayoutParams(binding: VB): ViewGroup.LayoutParams? {
        return null
    }

    open fun initConfig() {
        dismissWithAnimation = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // The sheet opens fully expanded, and with skipCollapsed a downward drag hides it instead
        // of stopping at a collapsed height.
        behavior.skipCollapsed = true
    }

    open fun onShow(dialog: DialogInterface?, binding: VB) {
        reportPage()
    }

    open fun onDismiss(dialog: DialogInterface?, binding: VB) {}

    override fun reportPage() {
        val fatherActivity = acvitity as? BaseActivity<*>
        val pageType = pageType()?.pageId
        // Only these two page ids report, and a null or other page type sends nothing. Both calls
        // pass the host's ids, which are null when the context is not a BaseActivity.
        if (pageType == PageTypeEnum.MAIN_ACTIVITY.pageId) {
            ReportManager.reportParsePage(
                pageType,
                fatherActivity?.fromSpageId,
                fatherActivity?.tabIdBottom
            )
        } else if (pageType == PageTypeEnum.SEARCH_DETAIL.pageId) {
            ReportManager.reportParsePage(
                pageType,
                fatherActivity?.fromSpageId,
                fatherActivity?.tabIdBottom
            )
        }
    }


}
