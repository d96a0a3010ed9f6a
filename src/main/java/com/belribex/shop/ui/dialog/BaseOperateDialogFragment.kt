/*
 * Base for bottom-anchored dialogs that cannot be cancelled, whose views come from a binding
 * supplied by subclasses. onCreateDialog inflates through createViewBinding, lets initView wire
 * the views, and sizes the window from getDialogWidth and mShowType. Callers set mManager,
 * mShowType and mListener before showDialog, which updates an existing fragment with the same
 * class-name tag or shows this one. The nested listeners record the privacy choice: agreeing
 * re-initialises request headers and tracking, sets preferences, and reports after one second.
 * setPrivacySpan turns two bracketed titles in a message into links that open web pages.
 */
package com.belribex.shop.ui.dialog

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.belribex.shop.SplashActivity
import com.belribex.shop.utils.AppActiiveHelper
import com.fendador.browse.base.BaseActivity
import com.fendador.browse.bean.RequestHead
import com.fendador.browse.obus.ButtonEnum
import com.fendador.browse.obus.ReportManager
import com.fendador.browse.obus.TrackManager
import com.fendador.browse.utils.DeviceUtil
import com.fendador.browse.utils.PreferencesUtil
import com.fendador.browse.utils.SDKUtils
import com.fendador.browse.utils.WebViewActivity

abstract class BaseOperateDialogFragment<T : ViewBinding> : DialogFragment() {
    /**
     * Assigned in onCreateDialog and cleared in onDestroyView, so it is null outside the view's
     * lifetime.
     */
    var mBinding: T? = null

    /**
     * Must be set before showDialog; while it is null, showDialog returns without showing
     * anything.
     */
    var mManager: FragmentManager? = null
    var mListener: DialogOperateListener? = null
    /**
     * A value of 0 gives the narrow width (51.4% of the screen); any other value gives 90%.
     */
    var mShowType: Int = 1

    companion object {
        /**
         * Shared by every dialog in the process and filled only on the foldable splash path, so it
         * remembers widths seen across calls.
         */
        private val SCREEN_WIDTH_SET = HashSet<Int>()

        /**
         * 获得当前dialog的宽度
         */
        fun getDialogWidth(act: FragmentActivity?): Int {
            val curWidth = DeviceUtil.deviceWidth
            // On the splash page of a foldable device, each nonzero width is recorded, and the
            // open or closed state picks the largest or smallest. Example: after 1080 and 2200
            // have been seen, the open state returns 2200 and the closed state returns 1080.
            if (act is SplashActivity && SDKUtils.isOPPOFold()) {
                //折叠屏展开时返回记录到的最大宽度，否则返回最小宽度
                SCREEN_WIDTH_SET.apply { if (curWidth > 0) add(curWidth) }
                val context = act.applicationContext ?: return curWidth
                return if (SDKUtils.isOPPOFoldOpen(context)) {
                    SCREEN_WIDTH_SET.max()
                } else {
                    SCREEN_WIDTH_SET.min()
                }
            }
            return curWidth
        }
    }

    private fun updateWindowParams(act: FragmentActivity?, window: Window) {
        // 获取窗口属性
        val params = window.attributes
        // Example: with a width of 1080, type 1 gives 972 and type 0 gives (1080*0.514).toInt() =
        // 555.
        val screenWidth = getDialogWidth(act)
        // 宽度按展示类型取屏幕宽度的比例
        val times = if (this.mShowType == 0) 0.514 else 0.9
        params.width = (screenWidth * times).toInt()
        //距底部距离恒定
        params.y = 75
        //居中靠低
        params.gravity = Gravity.BOTTOM
        // 设置窗口的背景颜色变暗的程度。此值范围0~1，值越大，则背景越暗
        params.dimAmount = 0.2F
        window.attributes = params
    }

    abstract fun createViewBinding(inflater: LayoutInflater): T
    abstract fun initView(act: FragmentActivity, binding: T)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without an attached activity, the default dialog is returned and no binding is created
        // or initialised.
        val act = this.activity ?: return super.onCreateDialog(savedInstanceState)
        val inflater = act.layoutInflater
        val binding = createViewBinding(inflater)
        // initView runs before mBinding is assigned, so subclasses must use the binding parameter
        // there.
        initView(act, binding)
        mBinding = binding
        val dialog = WeakDialog(act)
        dialog.setContentView(binding.root)

        dialog.window?.let {
            updateWindowParams(act, it)
        }

        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // 拦截返回键
        dialog.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The dialog already exists here because DialogFragment creates it before onCreateView.
        // The transparent background lets the root layout's own shape show.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        mManager = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mBinding = null
        mListener = null
    }

    fun setListener(listener: DialogOperateListener?): BaseOperateDialogFragment<T> {
        mListener = listener
        return this
    }

    /**
     * Each bracketed title, brackets included, gets a clickable span plus a red color span. The
     * LinkMovementMethod is needed for taps to reach the ClickableSpans.
     */
    fun setPrivacySpan(tv: TextView, msg: String) {
        val spanString = SpannableString(msg)
        val color = Color.parseColor("#FF3C0E")
        // Example: in "阅读《用户协议》", the index is 2 and end is 2 + 6 = 8.
        var userAgreementIndex = msg.indexOf("《用户协议》")
        var end = userAgreementIndex + "《用户协议》".length
        spanString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("title", "用户协议")
                intent.putExtra(
                    "url",
                    "https://agreements.example/v1/cps/sm/mat/user-agreement.html"
                )
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Only the underline is removed; the link color comes from the ForegroundColorSpan
                // set afterwards.
                ds.isUnderlineText = false
            }
        }, userAgreementIndex, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanString.setSpan(ForegroundColorSpan(color), userAgreementIndex, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val privacyIndex = msg.indexOf("《个人信息隐私政策》")
        end = privacyIndex + "《个人信息隐私政策》".length
        spanString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("title", "个人信息保护政策")
                intent.putExtra(
                    "url", "https://agreements.example/v1/cps/sm/mat/privacy.html"
                )
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, privacyIndex, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanString.setSpan(ForegroundColorSpan(color), privacyIndex, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv.movementMethod = LinkMovementMethod.getInstance()
        tv.text = spanString
    }

    fun setShowType(showType: Int): BaseOperateDialogFragment<T> {
        mShowType = showType
        return this
    }

    fun showDialog() {
        // "!= false" also returns when mManager is null; showing after state is saved would make
        // the fragment transaction throw.
        if (mManager?.isStateSaved != false) return
        val tag = javaClass.simpleName
        // The tag is the subclass's simple name, so only one instance of each dialog type is
        // attached at a time.
        val fragment = mManager!!.findFragmentByTag(tag)
        if (fragment is BaseOperateDialogFragment<*>) {
            // An already-attached dialog takes this call's listener and show type and is resized,
            // and this new instance is never shown.
            fragment.setListener(mListener).setShowType(mShowType).dialog?.window
                ?.let {
                    updateWindowParams(fragment.activity, it)
                }
        } else {
            show(mManager!!, tag)
        }
    }

    interface DialogOperateListener {
        fun onAgree()
        fun onDisAgree()
        /**
         * Has an empty default, so only dialogs with a third button need to implement it.
         */
        fun onNext() {}
    }

    open class OnPrivacyDialogAgreeListener(
        private val act: FragmentActivity,
        private val reportTag: String
    ) :
        View.OnClickListener {

        override fun onClick(v: View?) {
            // Headers are reset and re-initialised before tracking starts, so later requests carry
            // the values set after agreement.
            RequestHead.reset()
            RequestHead.initialize(act, true)
            TrackManager.getInstance(act).init4("APP_ID_PLACEHOLDER", false)
            DeviceUtil.getNotificationPermission(act)
            PreferencesUtil.putBoole("show_privacy_dialog", true)
            PreferencesUtil.putBoole("notwork_privacy_key", true)
            // Reporting and activation are posted 1000ms later on the main looper, and the
            // activity reference is held until they run.
            Handler(Looper.getMainLooper()).postDelayed({
                val basePage = act as? BaseActivity<*>
                ReportManager.reportFunctionClick(
                    ButtonEnum.MAIN_PRIVACY_AGREE.id,
                    ButtonEnum.MAIN_PRIVACY_AGREE.nameCn,
                    position = reportTag,
                    pageId = basePage?.pageId,
                    tabId = basePage?.tabIdBottom
                )
                ReportManager.reportAppStart(act)
                AppActiiveHelper.firstActivatingApp(act, ProcessLifecycleOwner.get().lifecycleScope)
            }, 1000)
        }
    }

    open class OnPrivacyDialogDisagreeListener(private val act: FragmentActivity) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            // Only clears the flag; subclasses add the listener callback and dismissal.
            PreferencesUtil.putBoole("show_privacy_dialog", false)
        }
    }
}
