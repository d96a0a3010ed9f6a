/*
 * Concrete subsidy list fragment that sends its scroll state to a SubsidyViewModel scoped to the
 * activity and reports dialog events to ReportManager. The "value" argument picks a PageTypeEnum;
 * that type's pageId, or the raw value when no type is found, becomes the page id in each dialog
 * report. Install, close and show callbacks run the default handling first and then send one
 * report.
 */
package com.belribex.shop.ui.subsidy

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.belribex.shop.model.SubsidyContentModel
import com.belribex.shop.model.SubsidyViewModel
import com.fendador.browse.obus.DialogAction
import com.fendador.browse.obus.PageTypeEnum
import com.fendador.browse.obus.ReportManager
import com.fendador.browse.obus.impl.DefaultObusDialogImpl

class SubsidyContentFragment : BaseSubsidyContentFragment<SubsidyContentModel>(), DefaultObusDialogImpl {
    var value: String? = null
    private val TAG: String = "SubsidyContentFragment"

    override fun viewModelClass(): Class<SubsidyContentModel> {
        return SubsidyContentModel::class.java
    }

    override fun updateScrollState(isScroll: Boolean) {
        // When the fragment is detached, activity is null and requireActivity throws
        // IllegalStateException.
        val fragmentActivity = activity ?: requireActivity()
        // Scoping the provider to the activity lets every fragment in that activity share one
        // SubsidyViewModel.
        ViewModelProvider(fragmentActivity).get(SubsidyViewModel::class.java).finishLine(isScroll)
    }

    override fun initArguments(bundle: Bundle) {
        super.initArguments(bundle)
        value = bundle.getString("value")
    }

    override fun pageType(): PageTypeEnum? {
        return PageTypeEnum.Companion.findByNameEng(value)
    }

    /**
     * Example: if value is "foo" and no page type matches, the page id is "foo".
     */
    private fun getPageId(value: String?): String? {
        val type = pageType()
        return if (type != null) type.pageId else value
    }

    private fun reportDialogPg(dialogName: String, apkname: String? = null, dialogAction: DialogAction) {
        val pageId = getPageId(value)
        // dialogName fills two positions in the report, and apkname stays null for show events.
        ReportManager.reportDialogPage(
            dialogName,
            activity?.javaClass?.simpleName,
            TAG,
            apkname,
            dialogName,
            pageId,
            dialogAction = dialogAction
        )
    }

    override fun <T> reportClickInstall(data: T, dialongName: String) {
        super.reportClickInstall(data, dialongName)
        // The dialog data's toString() is sent as the app name.
        reportDialogPg(dialongName, data.toString(), DialogAction.INTALL)
    }

    override fun <T> reportClickClose(data: T, dialogName: String) {
        super.reportClickClose(data, dialogName)
        reportDialogPg(dialogName = dialogName, apkname = data.toString(), dialogAction = DialogAction.CANCEL)
    }

    override fun reportClickCancel() {
        // Cancel runs only the default handling and sends no page report.
        super.reportClickCancel()
    }

    override fun reportDialogShow(dialogName: String) {
        super.reportDialogShow(dialogName)
        reportDialogPg(dialogName = dialogName, dialogAction = DialogAction.SHOW)
    }
}
