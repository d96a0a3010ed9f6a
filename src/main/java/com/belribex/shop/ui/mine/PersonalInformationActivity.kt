/*
 * Shows a personal-information web page in a WebView and lets the user pick a time range from a
 * bottom dialog that reloads the page for that range. A click on the time row opens
 * showTimeDialog, whose confirm button writes the chosen label into tvTime and calls
 * loadDataWithAnimation. That shows the loading overlay and, after 500 ms, calls reloadPage, which
 * loads the page with the encoded label as a query value. ShopWebViewClient calls showTimeView
 * when a page finishes, revealing the time row and hiding the overlay, and hands every link the
 * page opens to another app. The dialog is built once and reused, and the handler is cleared and
 * nulled in onDestroy.
 */
package com.belribex.shop.ui.mine

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.belribex.shop.databinding.ActivityPersonalInformationBinding
import com.belribex.shop.databinding.DialogPersonalInformationBinding
import com.fendador.browse.base.BaseVMActivity
import com.fendador.browse.base.BaseViewModel
import com.fendador.browse.listener.OnFastClickListener
import com.fendador.browse.obus.ButtonEnum
import com.fendador.browse.obus.PageTypeEnum
import com.fendador.browse.obus.ReportManager
import com.fendador.browse.utils.WebViewActivity
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

class PersonalInformationActivity : BaseVMActivity<ActivityPersonalInformationBinding, BaseViewModel>() {
    /**
     * Posts the delayed reload on the main thread; it is nulled in onDestroy, after which
     * loadDataWithAnimation schedules nothing.
     */
    private var mHandler: Handler? = Handler(Looper.getMainLooper())
    /**
     * Built on the first time-row click and kept, so later clicks reopen the same picker at its
     * last position.
     */
    private var mDialog: AlertDialog? = null

    override fun pageType(): PageTypeEnum? {
        return PageTypeEnum.MINE_PRIVACY_PERSONAL_INFO
    }

    override fun viewModelClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun getViewBinding(): ActivityPersonalInformationBinding {
        return ActivityPersonalInformationBinding.inflate(layoutInflater)
    }

    @SuppressLint("SetTextI18n")
    override fun initView(binding: ActivityPersonalInformationBinding) {
        binding.ivBack.setOnClickListener {
            finish()
        }
        // The click both opens the picker and reports the time-row button with this page's id and
        // bottom tab id.
        binding.llTime.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View?) {
                showTimeDialog(this@PersonalInformationActivity, binding.tvTime)
                ReportManager.reportFunctionClick(
                    ButtonEnum.MINE_PERSONAL_INFO_TIME.id,
                    pageId = pageId,
                    tabId = tabIdBottom
                )
            }
        })

        // An empty listener makes the overlay clickable, so it takes taps meant for views beneath
        // it while a reload is pending.
        binding.vLoading.setOnClickListener {}
        // WebView 设置
        webViewSettings(binding.wvContent)
    }

    /**
     * A null binding skips the load. Uri.encode keeps spaces and non-ASCII text valid in the
     * query, so a space becomes %20.
     */
    private fun reloadPage(activity: PersonalInformationActivity) {
        val binding = activity.mBinding
        // The query value carries the picked time range.
        binding?.wvContent?.loadUrl(WebViewActivity.pageUrl(
            "https://shop.example/v1/cps/sm/mat/personal-information-list.html?value=" + Uri.encode(binding?.tvTime?.text.toString())
        ))
    }

    /**
     * Holds the context weakly so the client does not keep the activity alive; every use checks
     * for a cleared reference.
     */
    class ShopWebViewClient(context: Context) : WebViewClient() {
        private var weakReference = WeakReference<Context>(context)

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            val context = weakReference.get()
            // Only a PersonalInformationActivity context gets its time row revealed.
            if (context is PersonalInformationActivity) {
                context.showTimeView()
            }
        }

        /**
         * Returning true in every case stops the WebView from navigating by itself: each request
         * URL goes to an external viewer, and a null URL is dropped.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val url = request?.url
            if (url != null) {
                val uri = Uri.parse(url.toString())
                gotoOtherApp(uri)
            }
            return true
        }

        /**
         * If no app can open the URI, the ActivityNotFoundException is caught and printed and
         * nothing opens; a cleared context skips the launch.
         */
        private fun gotoOtherApp(uri: Uri) {
            try {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                weakReference.get()?.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // 没有可以处理URL的Activity
                e.printStackTrace()
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun webViewSettings(webView: WebView) {
        webView.webViewClient = ShopWebViewClient(this@PersonalInformationActivity)
        webView.webChromeClient = WebChromeClient()
        // Zoom is enabled here, but displayZoomControls is set to false at the end, which hides
        // the on-screen buttons and leaves pinch zoom.
        val wSet: WebSettings = webView.settings
        wSet.domStorageEnabled = true
        wSet.blockNetworkImage = false
        // 缩放至屏幕的大小
        wSet.useWideViewPort = true
        // 可以自适应屏幕
        wSet.loadWithOverviewMode = true
        // 显示放大缩小控制器
        wSet.builtInZoomControls = true
        wSet.setSupportZoom(true)
        // 根据WebView的大小来适应屏幕
        wSet.loadWithOverviewMode = true
        // 执行JS
        wSet.javaScriptEnabled = true
        // 隐藏缩放控件
        wSet.displayZoomControls = false
    }

    override fun initData() {
        super.initData()
        // The first load sends no value parameter; a range is added only by reloadPage after the
        // user confirms a choice.
        mBinding?.wvContent?.loadUrl(WebViewActivity.pageUrl(
            "https://shop.example/v1/cps/sm/mat/personal-information-list.html"
        ))
    }

    /**
     * Ends the loading state that loadDataWithAnimation set, and makes the time row usable once a
     * page has loaded.
     */
    fun showTimeView() {
        mBinding?.llTime?.visibility = View.VISIBLE
        mBinding?.vLoading?.visibility = View.INVISIBLE
    }

    /**
     * Returns early on a missing binding, an overlay already visible or a destroyed handler. So if
     * the user confirms twice within 500 ms, the second call sees the visible overlay and only one
     * reloadPage is posted.
     */
    fun loadDataWithAnimation() {
        val mBinding = mBinding
        if (mBinding == null) return
        val vLoading = mBinding.vLoading
        if (vLoading.visibility == View.VISIBLE) return
        val mHandler = mHandler
        if (mHandler == null) {
            return
        }
        vLoading.visibility = View.VISIBLE
        mHandler.postDelayed({ reloadPage(this) }, 500)
    }

    /**
     * The WebView is detached from its parent first, then stopped, cleared and destroyed before
     * the base onDestroy runs.
     */
    override fun onDestroy() {
        mBinding?.wvContent?.apply {
            val webView = this
            // 从父容器中移除
            (webView.parent as? ViewGroup)?.removeView(webView)
            // 停止页面加载
            webView.stopLoading()
            // 清空回退栈
            webView.clearHistory()
            // 清理缓存
            webView.clearCache(true)

            webView.removeAllViewsInLayout()
            webView.removeAllViews()  // 移除所有子 View

            webView.webChromeClient = null // 设置WebChromeClient为null
            webView.destroy()
        }
        // Drops the pending reload so reloadPage cannot run against a destroyed WebView.
        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null
        super.onDestroy()
    }




    /**
     * Returns at once if the dialog is showing. The first call builds the dialog, picker and
     * listeners, and later calls only show it again. The tv and context captured at build time
     * therefore serve every later opening.
     */
    private fun showTimeDialog(context: Context, tv: TextView) {
        if (mDialog?.isShowing == true) return
        if (mDialog == null) {
            mDialog = AlertDialog.Builder(context).create()
            val binding = DialogPersonalInformationBinding.inflate(LayoutInflater.from(context), null, false)
            mDialog?.setView(binding.root)
            val data = listOf("近 7 天", "近 1 个月", "近 3 个月" ,"近半年", "近 1 年")
            binding.npMain.setData(data)
            // The picker starts on the entry that matches tvTime's current text.
            binding.npMain.setValue(data.indexOf(tv.text.toString()))
            binding.npMain.setWrapSelectorWheel(true)

            // The ref passes the dialog to the static onOutsideClick, which dismisses it when the
            // root outside the panel is tapped.
            val dialogRef = Ref.ObjectRef<AlertDialog?>()
            dialogRef.element = mDialog
            binding.root.setOnClickListener { onOutsideClick(dialogRef, it) }

            // Giving the panel its own click listener keeps taps on it from reaching the root's
            // dismiss handler.
            binding.llContent.setOnClickListener {
                // 点击事件拦截
            }

            binding.tvCancel.setOnClickListener {
                mDialog?.dismiss()
            }

            // Dismisses the dialog, writes the picked label into tv, then starts the delayed
            // reload that sends that label.
            binding.tvSure.setOnClickListener {
                mDialog?.dismiss()
                tv.text = binding.npMain.getValueText()
                if (context is PersonalInformationActivity) {
                    context.loadDataWithAnimation()
                }
            }
            mDialog?.show()

            // Applied once, at build time: the dialog sits at the bottom at full width with no
            // padding, on a transparent background with 50% dim.
            mDialog?.window?.let { window ->
                window.setGravity(Gravity.BOTTOM)
                window.setDimAmount(0.5f)
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                val layoutParams = window.attributes
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                window.attributes = layoutParams
                window.decorView.setPadding(0, 0, 0, 0)
            }
        } else {
            mDialog?.show()
        }
    }

    /**
     * The static method dismisses only when the ref holds an AlertDialog; null or any other
     * content is ignored.
     */
    companion object {
        /**
         * A tap outside the time picker's panel (ClickRouter type 3); the ref holds the dialog.
         */
        @JvmStatic
        fun onOutsideClick(dialogRef: Ref.ObjectRef<*>, v: View) {
            (dialogRef.element as? AlertDialog)?.dismiss()
        }
    }
}
