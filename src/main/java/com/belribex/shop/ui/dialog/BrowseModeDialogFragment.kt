/*
 * Asks the user to agree to a browsing mode, using the base dialog for layout, window sizing and
 * the privacy listeners. Agree, next and disagree each notify mListener and dismiss; agree and
 * disagree first run the base preference and reporting logic. The companion creates the fragment,
 * fills its fields and shows it.
 */
package com.belribex.shop.ui.dialog

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.belribex.shop.databinding.DialogBrowseModeBinding
import com.fendador.apps.R
import com.fendador.browse.listener.ScaleTouchListener

/**
 * 是否同意定制浏览模式
 */
class BrowseModeDialogFragment : BaseOperateDialogFragment<DialogBrowseModeBinding>() {
    override fun createViewBinding(inflater: LayoutInflater): DialogBrowseModeBinding {
        return DialogBrowseModeBinding.inflate(inflater)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView(act: FragmentActivity, binding: DialogBrowseModeBinding) {
        // super.onClick runs first, so preferences are written and delayed reporting is scheduled
        // before the listener hears onAgree and the dialog is dismissed.
        binding.tvAgree.setOnClickListener(object : OnPrivacyDialogAgreeListener(act,"browse_mode_dialog") {
            override fun onClick(v: View?) {
                super.onClick(v)
                mListener?.onAgree()
                dismiss()
            }
        })
        // Next skips the privacy listeners and writes no preferences; it only forwards to onNext.
        binding.tvNext.setOnClickListener {
            mListener?.onNext()
            dismiss()
        }
        binding.tvDisagree.setOnClickListener(object : OnPrivacyDialogDisagreeListener(act) {
            override fun onClick(v: View?) {
                super.onClick(v)
                mListener?.onDisAgree()
                dismiss()
            }
        })
        binding.tvAgree.setOnTouchListener(ScaleTouchListener())
        // The text is expected to contain both bracketed titles that setPrivacySpan turns into
        // links.
        val msg = getString(R.string.browsing_mode_text)
        setPrivacySpan(binding.tvContent, msg)
    }

    companion object{
        /**
         * The default type 1 gives the 90% width. The fields are set before showDialog because it
         * reads mManager to decide whether to show.
         */
        fun showDialog(act: FragmentActivity, type: Int = 1,listener: DialogOperateListener?=null){
            BrowseModeDialogFragment().apply {
                mManager =  act.supportFragmentManager
                mShowType = type
                mListener = listener
            }.showDialog()
        }
    }
}
