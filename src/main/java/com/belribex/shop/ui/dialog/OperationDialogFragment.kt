/*
 * Shows a centred, image-based promotional dialog that only its own close button or image can
 * dismiss, and reports show, cancel and install events. DialogBuild hands a new fragment its
 * image, listener and FragmentManager, then showDialog adds it under the tag "operationDialog".
 * onCreate inflates the binding and wires the image and close button, onCreateDialog puts that
 * binding's root into a sized, non-cancelable window, and onResume sends the first SHOW report.
 * Click handlers use the listener before dismissing, because onDismiss and onDestroyView set it to
 * null.
 */
package com.belribex.shop.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.belribex.shop.databinding.DialogOperationFragmentBinding
import com.fendador.browse.base.BaseActivity
import com.fendador.browse.listener.ScaleTouchListener
import com.fendador.browse.obus.DialogAction
import com.fendador.browse.obus.DialogEnum
import com.fendador.browse.obus.ObusPageViewType
import com.fendador.browse.obus.ReportManager
import com.fendador.browse.utils.DeviceUtil
import com.fendador.browse.utils.GlideUtils
import com.fendador.browse.utils.SDKUtils
import com.heytap.msp.sdk.brand.util.DialogClickListener

class OperationDialogFragment : DialogFragment() {
    private val TAG = OperationDialogFragment::class.simpleName
    val appOperationDialogId: String = DialogEnum.MAIN_OPRATION_DIALOG.id;
    /**
     * Keeps SHOW reported once per instance, even when onResume runs again after the dialog was
     * covered and uncovered.
     */
    private var reportCount = 0
    /**
     * Counts shows not yet dismissed: showDialog raises it to 1 and onDismiss lowers it, never
     * below 0.
     */
    private var openCount = 0
    private var bind: DialogOperationFragmentBinding? = null
    private var mListener: CpsDialogListener? = null
    private var manager: FragmentManager? = null
    private var imgContent: String? = null

    private fun onCancelClick(view: View?) {
        // The listener callback and the CANCEL report happen only while a listener is set; dismiss
        // runs either way. The listener must be called before dismiss, since onDismiss clears
        // mListener.
        mListener?.let {
            it.onDismiss()
            activity?.let { act ->
                reportInstall(act, "", DialogAction.CANCEL)
            }
        }
        dismiss()
    }

    private fun onInstallClick(view: View?) {
        mListener?.let {
            it.goH5()
            activity?.let { act ->
                reportInstall(act, "", DialogAction.INTALL)
            }
        }
        dismiss()
    }

    fun initView() {
        // An image given through DialogBuild wins; only a null one falls back to SDKUtils.imgUrl.
        imgContent ?: run { imgContent = SDKUtils.imgUrl }
        bind?.imgOperation?.apply { GlideUtils.loadImage(this, imgContent) }
        // Type 1 is the close button, the case the companion's handleClick routes to
        // onCancelClick.
        bind?.dialogClose?.setOnClickListener(DialogClickListener(this, 1))
        bind?.imgOperation?.setOnTouchListener(ScaleTouchListener())
        bind?.imgOperation?.setOnClickListener { onInstallClick(null) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.also { act ->
            bind = DialogOperationFragmentBinding.inflate(act.layoutInflater, null, false)
            initView()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        activity?.also { act ->
            val dialog = WeakDialog(act)
            dialog.setContentView(bind!!.root)
            dialog.window?.also {
                val attributes = it.attributes
                // The window takes 80% of the device width, for example 1080 gives 864, and y
                // shifts the centred window by 75 pixels.
                attributes.width = (DeviceUtil.deviceWidth * 0.8).toInt()
                attributes.y = 75
                attributes.gravity = Gravity.CENTER
                attributes.dimAmount = 0.2f
                it.attributes = attributes
            }
            // With cancel, outside touch and the back key all blocked, the dialog closes only
            // through onCancelClick or onInstallClick.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            // consume the back key so it cannot close the dialog
            dialog.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
            return dialog;
        }
        // Reached only without an activity; the default dialog carries none of the binding or
        // window settings.
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // ColorDrawable(0) is fully transparent, so the window's default background does not show
        // around the layout.
        dialog?.also { dialog -> dialog.window?.also { it.setBackgroundDrawable(ColorDrawable(0)) } }
        return super.onCreateView(inflater, container, savedInstanceState)
    }


    override fun onDestroy() {
        super.onDestroy()
        manager = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        bind = null
        mListener = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mListener = null
        // Clamped at zero, so a later showDialog sees 0 and may open the dialog again.
        openCount = if (openCount > 0) openCount - 1 else openCount
    }



    override fun onResume() {
        super.onResume()
        if (reportCount <= 0) {
            activity?.let {
                reportInstall(it, "", DialogAction.SHOW)
            }
            reportCount++
        }
    }

    /**
     * When context is not a BaseActivity, the activity and fragment names and page ids become
     * null, but the report is still sent with the dialog id and action. pageId is set only if the
     * current fragment implements ObusPageViewType.
     */
    fun reportInstall(context: Context, apkname: String? = null, dialogAction: DialogAction) {
        val activity = context as? BaseActivity<*>
        val actvFragment = activity?.getActvFragment()
        val pageViewType = actvFragment as? ObusPageViewType
        val pageId: String? = pageViewType?.pageType()?.pageId
        val dialogId = appOperationDialogId
        val referPageId: String? = activity?.tabIdBottom
        val activityName: String? = activity?.javaClass?.simpleName
        val fragmentName: String? = actvFragment?.javaClass?.simpleName
        ReportManager.reportDialogPage(
            dialogId,
            activityName,
            fragmentName,
            apkname,
            null,
            pageId,
            null,
            referPageId,
            dialogAction
        )
    }


    fun showDialog() {
        // Skips when this fragment is already added or any fragment holds the tag in the manager;
        // with no manager set, nothing is shown.
        synchronized(stateLock) {
            if (isAdded || manager?.findFragmentByTag("operationDialog") != null) {
                return
            }
            manager?.let {
                if (openCount <= 0) {
                    show(it, "operationDialog")
                    openCount++
                }
            }
        }
    }

    /**
     * A per-instance lock, so it only serialises showDialog calls on the same fragment.
     */
    private val stateLock: Any = Any()

    companion object {
        /**
         * The close button (DialogClickListener type 1).
         */
        @JvmStatic
        fun handleClick(fragment: OperationDialogFragment, v: View) = fragment.onCancelClick(null)

        interface CpsDialogListener {
            fun goH5() {}
            fun onDismiss() {}
        }
    }

    /**
     * build copies the current values into a fresh fragment; setter calls made afterwards do not
     * reach it. Each setter returns the builder for chaining.
     */
    class DialogBuild {
        private var imgContent: String? = null
        private var listener: CpsDialogListener? = null
        private var manager: FragmentManager? = null
        fun setCenterContent(imgContent: String): DialogBuild {
            this.imgContent = imgContent
            return this
        }

        fun setListener(listener: CpsDialogListener): DialogBuild {
            this.listener = listener
            return this
        }

        fun setManager(manager: FragmentManager): DialogBuild {
            this.manager = manager
            return this
        }

        fun build(): OperationDialogFragment {
            val fragment = OperationDialogFragment()
            fragment.imgContent = imgContent
            fragment.mListener = listener
            fragment.manager = manager
            return fragment
        }

        private fun setListenerWeak(
            fragment: OperationDialogFragment,
            listener: CpsDialogListener?
        ) {
            listener?.let {
                fragment.mListener = object : CpsDialogListener {
                    override fun goH5() {
                        it.goH5()
                    }

                    override fun onDismiss() {
                        it.onDismiss()
                    }
                }
            }
        }
    }
}
