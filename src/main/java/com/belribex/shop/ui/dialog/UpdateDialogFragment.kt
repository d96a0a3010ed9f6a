/*
 * Shows a non-cancelable dialog with a title, body text, an agree button and a close button, and
 * reports its show, agree and close events through ReportManager. DialogBuild collects the
 * settings, and build copies them into a new fragment. showDialog then shows that fragment through
 * the stored FragmentManager. onCreate inflates the binding and wires the clicks before the
 * framework calls onCreateDialog, which needs that binding to already exist. A SHOW request made
 * before the fragment is attached is held in a flag and reported once from onCreate.
 */
package com.belribex.shop.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.belribex.shop.databinding.DialogUpdateFragmentBinding
import com.fendador.apps.R
import com.fendador.browse.base.BaseActivity
import com.fendador.browse.obus.DialogAction
import com.fendador.browse.obus.DialogEnum
import com.fendador.browse.obus.ObusPageViewType
import com.fendador.browse.obus.ReportManager
import com.fendador.browse.utils.DeviceUtil
import com.heytap.msp.sdk.brand.util.DialogClickListener

class UpdateDialogFragment : DialogFragment() {
    private var title: String? = null
    private var centerContent: String? = null
    private var manager: FragmentManager? = null
    private var listener: CpsDialogListener? = null
    private var binding: DialogUpdateFragmentBinding? = null
    private var closeEnable: Boolean? = false
    private var reportShowOnCreate = false

    companion object {
        /**
         * The close button (DialogClickListener type 2).
         */
        @JvmStatic
        fun handleClick(fragment: UpdateDialogFragment, v: View) = with(fragment) {
            this@with.dismiss()
            // The dialog is dismissed even without a listener. onDisAgree and the CANCEL report
            // run only when a listener is set.
            listener?.let { l ->
                l.onDisAgree()
                activity?.let { reportInstall(it, "", DialogAction.CANCEL) }
            }
        }

        interface CpsDialogListener {
            fun onAgree() {}
            fun onDisAgree() {}
        }
    }

    class DialogBuild {
        private var title: String = "用户须知"
        private var centerContent: String = ""
        private var manager: FragmentManager? = null
        private var listener: CpsDialogListener? = null
        private var closeEnable: Boolean = false

        fun setTitle(content: String): DialogBuild {
            this.title = content
            return this
        }

        /**
         * Passing null for isClose leaves the earlier closeEnable value unchanged. Only a non-null
         * value overwrites it.
         */
        fun setCenterContent(content: String, isClose: Boolean? = false): DialogBuild {
            this.centerContent = content
            isClose?.let {
                this.closeEnable = it
            }
            return this
        }

        fun setManager(manager: FragmentManager): DialogBuild {
            this.manager = manager
            return this
        }

        fun setListener(listener: CpsDialogListener): DialogBuild {
            this.listener = listener
            return this
        }

        /**
         * The builder's manager is needed later. Without setManager, showDialog on the built
         * fragment does nothing.
         */
        fun build(): UpdateDialogFragment {
            return UpdateDialogFragment().also {
                it.centerContent = this.centerContent
                it.listener = this.listener
                it.manager = this.manager
                it.title = this.title
                it.closeEnable = this.closeEnable
            }
        }
    }

    fun initView() {
        binding?.apply {
            dialogTitleTv.text = title
            dialogContentTv.text = centerContent
            dialogButtonTv.setOnClickListener {
                // The agree button does not dismiss the dialog. It only calls onAgree and reports
                // INTALL, and both happen only when a listener is set.
                listener?.let { l ->
                    l.onAgree()
                    activity?.let { reportInstall(it, "", DialogAction.INTALL) }
                }
            }
            dialogClose.setOnClickListener(DialogClickListener(this@UpdateDialogFragment, 2))
            if (closeEnable == false) dialogClose.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            val view =
                it.layoutInflater.inflate(R.layout.dialog_update_fragment, null, false)
            binding = DialogUpdateFragmentBinding.bind(view)
            initView()
            // The flag is cleared before reporting, so a later onCreate for the same instance does
            // not report SHOW again.
            if (reportShowOnCreate) {
                reportShowOnCreate = false
                reportInstall(it, "", DialogAction.SHOW)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without an attached activity, the superclass's default dialog is returned and none of
        // the window settings below are applied.
        return activity?.let {
            WeakDialog(it).apply {
                setContentView(binding!!.root)
                window?.also { w ->
                    val params = w.attributes
                    // For example, a deviceWidth of 1080 gives a width of 864, and the dialog sits
                    // centred with a y offset of 75.
                    params.width = (DeviceUtil.deviceWidth * 0.8).toInt()
                    params.y = 75
                    params.gravity = Gravity.CENTER
                    params.dimAmount = 0.2f
                    w.attributes = params
                }
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                // Returning true for the back key consumes it, so back cannot close the dialog.
                // Other keys are passed on.
                setOnKeyListener { _, keyCode, _ ->
                    keyCode == KeyEvent.KEYCODE_BACK
                }
            }
        } ?: run {
            super.onCreateDialog(savedInstanceState)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.also {
            // A transparent window background leaves only the layout's own background visible
            // around the content.
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    val appUpdatedialogId = DialogEnum.APP_UPDATE_DIALOG.id
    /**
     * pageType is reported only when the activity's current fragment implements ObusPageViewType.
     * A context that is not a BaseActivity gives null activity, fragment, page and tab fields.
     */
    fun reportInstall(context: Context, apkname: String? = null, dialogAction: DialogAction) {
        val activity = context as? BaseActivity<*>
        val fragment = activity?.getActvFragment()
        val pageType =
            if (fragment is ObusPageViewType) {
                fragment.pageType()
            } else {
                null
            }
        ReportManager.reportDialogPage(
            dialogPgid = appUpdatedialogId,
            activity = activity?.javaClass?.simpleName,
            fragment = fragment?.javaClass?.simpleName,
            apkName = apkname,
            pageId = pageType?.pageId,
            tabId = activity?.tabIdBottom,
            dialogAction = dialogAction
        )
    }

    fun showDialog() {
        manager?.let {
            // show commits a fragment transaction, which would throw IllegalStateException once
            // state is saved, so showing is skipped then.
            if (!it.isStateSaved) {
                show(it, "android")
                // The show transaction runs later, so the SHOW report waits for onCreate.
                if (activity == null) reportShowOnCreate = true
            }
            // This covers a fragment that is already attached. A fresh fragment still has a null
            // activity here, so its report goes through the flag instead.
            activity?.apply { reportInstall(this, "", DialogAction.SHOW) }
        }
    }
}
