/*
 * Builds and shows a configurable two-button notice dialog. DialogBuild collects the title, body
 * text, button labels, dialog type, show type, listener and FragmentManager, and build() copies
 * them into a new CpsDialogFragment. initView fills the bound views from those fields. The agree
 * button calls the listener's onAgree and the disagree button calls onDisAgree through the
 * companion's onDisagreeClicked, and each then dismisses the dialog. When the dialog type is
 * CANCEL_DIALOG, the body is replaced by a fixed resource string whose tail becomes a colored,
 * non-underlined link that opens WebViewActivity.
 */
package com.belribex.shop.ui.dialog

import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.belribex.shop.databinding.DialogCpsdialogFragmentBinding
import com.belribex.shop.utils.AppContextUtil
import com.fendador.apps.R
import com.fendador.browse.utils.WebViewActivity

class CpsDialogFragment : BaseOperateDialogFragment<DialogCpsdialogFragmentBinding>() {
    companion object {
        /**
         * These are the values for setDialogType. Only CANCEL_DIALOG changes what initView does;
         * the other two follow the default path.
         */
        const val NETWORK_DIALOG = 1
        const val CANCEL_DIALOG = 2
        const val INDIVIDUATION_DIALOG = 3

        /**
         * The disagree button (ClickRouter type 0).
         */
        @JvmStatic
        fun onDisagreeClicked(fragment: CpsDialogFragment, v: View) = with(fragment) {
            mListener?.onDisAgree()
            dismiss()
        }
    }

    class DialogBuild {
        private var listener: DialogOperateListener? = null
        private var manager: FragmentManager? = null
        /**
         * This is evaluated when the builder is constructed, so AppContextUtil.mContext must
         * already be set or the !! throws a NullPointerException. setCenterContent can only
         * replace the value afterward.
         */
        private var centerContent: String = AppContextUtil.mContext!!.getString(R.string.privacy_text)
        private var agreeContent: String = "同意并使用"
        private var disAgreeContent: String = "不同意"
        private var showType: Int = 1
        private var title: String = "用户须知"
        private var dialogType: Int = 1

        fun setManager(manager: FragmentManager): DialogBuild {
            this.manager = manager
            return this
        }

        fun setDialogType(type: Int): DialogBuild {
            this.dialogType = type
            return this
        }

        fun setListener(listener: DialogOperateListener): DialogBuild {
            this.listener = listener
            return this
        }

        fun setTitle(content: String): DialogBuild {
            this.title = content
            return this
        }

        fun setAgreeContent(content: String): DialogBuild {
            this.agreeContent = content
            return this
        }

        fun setDisAgreeContent(content: String): DialogBuild {
            this.disAgreeContent = content
            return this
        }

        fun setCenterContent(content: String): DialogBuild {
            this.centerContent = content
            return this
        }

        fun setShowType(showType: Int): DialogBuild {
            this.showType = showType
            return this
        }

        /**
         * Each call creates a fresh fragment from the builder's current values, so one builder can
         * produce several dialogs. A listener or manager that was never set is passed on as null.
         */
        fun build(): CpsDialogFragment {
            val dialog = CpsDialogFragment()
            dialog.mTitle = title
            dialog.mCenterContent = centerContent
            dialog.mAgreeContent = agreeContent
            dialog.mDisagreeContent = disAgreeContent
            dialog.mDialogType = dialogType
            dialog.mShowType = showType
            dialog.mListener = listener
            dialog.mManager = manager
            return dialog
        }
    }

    /**
     * These are set only through DialogBuild.build(). A fragment created directly keeps them null,
     * and its text views are given null text.
     */
    private var mTitle: String? = null
    private var mCenterContent: String? = null
    private var mAgreeContent: String? = null
    private var mDisagreeContent: String? = null
    private var mDialogType: Int = 1
    override fun createViewBinding(inflater: LayoutInflater): DialogCpsdialogFragmentBinding {
        return DialogCpsdialogFragmentBinding.bind(inflater.inflate(R.layout.dialog_cpsdialog_fragment, null, false))
    }

    override fun initView(act: FragmentActivity, binding: DialogCpsdialogFragmentBinding) {
        binding.dialogTitleTv.text = mTitle
        binding.dialogButtonTv.text = mAgreeContent
        binding.dialogDisagreeTv.text = mDisagreeContent
        binding.dialogContentTv.text = mCenterContent

        binding.dialogButtonTv.setOnClickListener {
            mListener?.onAgree()
            dismiss()
        }
        binding.dialogDisagreeTv.setOnClickListener { onDisagreeClicked(this, it) }
        // This replaces the content text assigned above, so setCenterContent has no visible effect
        // for this type.
        if (mDialogType == CANCEL_DIALOG) {
            val cancelString = requireContext().getString(R.string.cancel_privacy_str)
            val cancelSpannable = SpannableString(cancelString)
            val span = object : ClickableSpan() {
                override fun onClick(weiget: View) {
                    // 开始跳转浏览器
                    val intent = Intent(requireContext(), WebViewActivity::class.java)
                    intent.putExtra("title", "个人信息保护政策")
                    intent.putExtra(
                        "url",
                        "https://privacy.example/v1/cps/sm/mat/privacy.html"
                    )
                    startActivity(intent)
                }

                // Removes the underline that ClickableSpan draws by default.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            }
            // The link covers the last nine characters. For example, with a 30-character string
            // the span runs from index 21 up to 30, and SPAN_EXCLUSIVE_EXCLUSIVE keeps it from
            // growing over text inserted at either edge.
            val spanStart = cancelString.length - 9
            // Without LinkMovementMethod, the TextView would not pass taps on to the
            // ClickableSpan.
            binding.dialogContentTv.movementMethod = LinkMovementMethod.getInstance()
            cancelSpannable.setSpan(
                span,
                spanStart,
                cancelString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            cancelSpannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF3C0E")),
                spanStart,
                cancelString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.dialogContentTv.text = cancelSpannable
        }
    }
}
