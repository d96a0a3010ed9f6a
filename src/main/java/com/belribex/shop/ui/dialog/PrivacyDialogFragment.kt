/*
 * Shows the privacy-consent dialog on top of BaseOperateDialogFragment, which receives the
 * FragmentManager, show type and listener before its showDialog runs. initView wires the agree and
 * disagree buttons: each runs its base click handling, then the listener callback, then dismisses.
 */
package com.belribex.shop.ui.dialog

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.belribex.shop.databinding.DialogPrivacyBinding
import com.fendador.apps.R
import com.fendador.browse.listener.ScaleTouchListener

class PrivacyDialogFragment : BaseOperateDialogFragment<DialogPrivacyBinding>() {
    companion object {

        fun showDialog(
            act: FragmentActivity, showType: Int = 1, listener: DialogOperateListener? = null
        ) {
            // showType defaults to 1 and the listener may be null, in which case the buttons only
            // do their base handling and dismiss.
            val dialog =
                PrivacyDialogFragment().also { fragment ->
                    fragment.mManager = act.supportFragmentManager
                    fragment.mShowType = showType
                    fragment.mListener = listener
                }
            dialog.showDialog()

        }
    }


    override fun createViewBinding(inflater: LayoutInflater): DialogPrivacyBinding {
        return DialogPrivacyBinding.inflate(inflater, null, false)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView(act: FragmentActivity, binding: DialogPrivacyBinding) {
        // super.onClick runs before onAgree, so the base listener's handling, labelled
        // "privacy_dialog", comes first; mListener is read at click time, not when the listener is
        // made.
        binding.tvAgree.setOnClickListener(object :
            OnPrivacyDialogAgreeListener(act, "privacy_dialog") {
            override fun onClick(v: View?) {
                super.onClick(v)
                mListener?.onAgree()
                dismiss()
            }
        })
        val disagreeListener = object : OnPrivacyDialogDisagreeListener(act) {
            override fun onClick(v: View?) {
                super.onClick(v)
                mListener?.onDisAgree()
                dismiss()
            }

        }
        binding.tvDisagree.setOnClickListener(disagreeListener)
        binding.tvAgree.setOnTouchListener(ScaleTouchListener())
        // The privacy text is passed through setPrivacySpan rather than assigned to the TextView
        // directly.
        val content = getString(R.string.privacy_text)
        val tvContent = binding.tvContent
        setPrivacySpan(tvContent, content)
    }

}
