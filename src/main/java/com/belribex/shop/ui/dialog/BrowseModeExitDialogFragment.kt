/*
 * Shows a confirmation dialog for leaving browse mode, built on BaseOperateDialogFragment with a
 * view binding. The companion's showDialog attaches a new fragment to the hosting activity's
 * FragmentManager and gives it an operate listener. Tapping agree runs that listener, which passes
 * the original view to the caller's OnPrivacyAgreeListener and posts a BrowseModeExitEvent on
 * LiveEventBus, and then the dialog closes. Tapping disagree only closes it.
 */
package com.belribex.shop.ui.dialog

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.belribex.shop.base_common.listener.OnPrivacyAgreeListener
import com.belribex.shop.databinding.DialogBrowseModeExitBinding
import com.belribex.shop.event.BrowseModeExitEvent
import com.fendador.apps.R
import com.fendador.browse.listener.ScaleTouchListener

class BrowseModeExitDialogFragment : BaseOperateDialogFragment<DialogBrowseModeExitBinding>() {
    companion object {
        /**
         * Returns false once the dialog has been handed to showDialog. Returns true when v is null
         * or its context is not a FragmentActivity, and in that case nothing is shown.
         */
        fun showDialog(v: View?, listener: OnPrivacyAgreeListener): Boolean {
            val activity = v?.context
            if (activity is FragmentActivity) {
                val dialogFragment = BrowseModeExitDialogFragment()
                dialogFragment.mManager = activity.supportFragmentManager
                dialogFragment.mShowType = 1
                dialogFragment.mListener = object : DialogOperateListener {
                    override fun onAgree() {
                        // The caller's listener is invoked before the event is posted.
                        listener.onPrivacyAgree(v)
                        LiveEventBus.get(BrowseModeExitEvent::class.java).post(BrowseModeExitEvent())
                    }

                    // Declining sends no callback to the caller and posts no event.
                    override fun onDisAgree() {

                    }
                }
                dialogFragment.showDialog()
                return false
            }
            return true
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView(act: FragmentActivity, binding: DialogBrowseModeExitBinding) {
        //同意
        binding.tvAgree.setOnClickListener(object : OnPrivacyDialogAgreeListener(act, "browse_mode_exit_dialog") {
            override fun onClick(v: View?) {
                super.onClick(v)
                // mListener is null if the fragment was never set up through the companion's
                // showDialog; the callback is then skipped, but the dialog still closes.
                mListener?.onAgree()
                dismiss()
            }
        })
        //不同意
        val disagreeListener = object : OnPrivacyDialogDisagreeListener(act) {
            override fun onClick(v: View?) {
                super.onClick(v)
                mListener?.onDisAgree()
                dismiss()
            }
        }
        //不同意
        binding.tvDisagree.setOnClickListener(disagreeListener)
        //按钮设置缩放触摸效果
        binding?.tvAgree?.setOnTouchListener(ScaleTouchListener())
        val content: String = getString(R.string.browsing_mode_exit_text)
        setPrivacySpan(binding.tvContent, content)
    }

    override fun createViewBinding(inflater: LayoutInflater): DialogBrowseModeExitBinding {
        // The layout is inflated with no parent, so the base class decides where the root view is
        // attached.
        return  DialogBrowseModeExitBinding.bind(inflater.inflate(R.layout.dialog_browse_mode_exit, null, false))
    }
}
