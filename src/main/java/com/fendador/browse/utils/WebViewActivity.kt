/*
 * Shows one web page in a WebView, taking its address and title from the launching intent's "url"
 * and "title" extras. initView sets the title, wires the back image and adds a touch listener that
 * reports the first single tap. initData configures the WebView and loads the address through
 * pageUrl. Each link the page then opens is handed to another app by ShopWebViewClient, and http
 * and https links are also reported. pageType chooses the report page type from the raw url extra,
 * and onDestroy detaches and tears down the WebView before the base cleanup runs.
 */
package com.fendador.browse.utils

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.Keep

import com.fendador.browse.base.BaseActivity
import com.fendador.browse.base.BaseVMActivity
import com.fendador.browse.obus.ButtonEnum
import com.fendador.browse.obus.PageTypeEnum
import com.fendador.browse.obus.ReportManager
import com.dortatia.browse_sdk.databinding.ActivityWebViewBinding

import java.lang.ref.WeakReference
import com.belribex.shop.ui.dialog.ClickRouter

@Keep
open class WebViewActivity : BaseVMActivity<ActivityWebViewBinding, WebViewModel>() {

    companion object {
        /**
         * The page's address with its fixed host replaced by the system property shop.server.url
         * when that is set, the path kept.
         */
        @JvmStatic
        fun pageUrl(url: String): String =
            System.getProperty("shop.server.url")?.let { url.replaceFirst(Regex("^https?://[^/]+/"), it) } ?: url

        /** The back button: closes the page. */
        @JvmStatic
        fun onBackClicked(activity: WebViewActivity, v: View) = activity.finish()
    }

    @Keep
    class ShopWebViewClient(context: Context) : WebViewClient() {
        /**
         * The client is held by the WebView, so the context is kept only weakly. Once it has been
         * collected, no app is started and reports carry null page fields.
         */
        private val weakReference: WeakReference<Context> = WeakReference(context)

        private fun gotoOtherApp(uri: Uri) {
            try {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                weakReference.get()?.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }

        /**
         * Returning true for every request, including a null one, keeps the WebView from loading
         * the requested URL itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // 链接一律交给外部应用打开，http/https 链接额外上报
            val uri = request?.url
            if (uri != null) {
                val newUri = Uri.parse(uri.toString())
                gotoOtherApp(newUri)
                if (uri.scheme == "https" || uri.scheme == "http") {
                    // If the context is not a BaseActivity or has been collected, the report gets
                    // null pageId, fromPageId and tabId.
                    val activity = weakReference.get() as? BaseActivity<*>
                    ReportManager.reportFunctionClick(
                        id = ButtonEnum.WEBVIEW_ACTV_DP_CLICK.id,
                        value = uri.toString(),
                        pageId = activity?.pageId,
                        fromPageId = activity?.fromSpageId,
                        tabId = activity?.tabIdBottom
                    )
                }
            }
            return true
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun webViewSettings(webView: WebView) {
        // The activity is passed as the context so that gotoOtherApp can start apps from it.
        webView.webViewClient = ShopWebViewClient(this)
        webView.webChromeClient = WebChromeClient()
        webView.settings.run {
            domStorageEnabled = true
            blockNetworkImage = false
            useWideViewPort = true
            loadWithOverviewMode = true
            builtInZoomControls = true
            setSupportZoom(true)
            loadWithOverviewMode = true
            javaScriptEnabled = true
            displayZoomControls = false
        }
        // A missing url extra becomes an empty string. pageUrl returns it unchanged, because the
        // host pattern cannot match it.
        webView.loadUrl(pageUrl(intent.getStringExtra("url") ?: ""))
    }

    /**
     * Only the value 0 allows a report, so the empty-area tap is reported at most once per
     * activity instance.
     */
    var reportClick = 0

    override fun initData() {
        super.initData()
        mBinding?.run {
            // If mBinding is null, setup and loading are skipped entirely.
            webViewSettings(mineWeb)
        }
    }

    override fun initView(binding: ActivityWebViewBinding) {
        binding.run {
            binding.webTitleTv.text = intent.getStringExtra("title") ?: ""
            webBackImg.setOnClickListener(ClickRouter(this@WebViewActivity, 9))

            val gestureDetector = GestureDetector(this@WebViewActivity, object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    // The first single tap reports and raises the counter to 1, so later taps
                    // still return true but send nothing.
                    if (reportClick == 0) {
                        ReportManager.reportFunctionClick(
                            id =ButtonEnum.WEBVIEW_ACTV_CLICK_EMPTY.id,
                            pageId = pageId,
                            fromPageId = fromSpageId,
                            tabId = tabIdBottom

                        )
                        reportClick++
                        mineWeb.setOnClickListener(null)
                    }
                    return true
                }
            })

            // Every touch is fed to the detector, but the listener returns false so the WebView
            // still handles scrolling, zooming and link taps.
            mineWeb.setOnTouchListener { _, event ->
                gestureDetector.onTouchEvent(event)
                false
            }
        }
    }

    override fun viewModelClass(): Class<WebViewModel> {
        return WebViewModel::class.java
    }
    override fun pageType(): PageTypeEnum? {
        // The raw url extra, before any pageUrl rewrite, is matched exactly against two addresses.
        // A missing or different value gives the common web view type.
        return when(intent.getStringExtra("url")) {
            "https://privacy.example/v1/cps/sm/mat/privacy.html" -> {
                PageTypeEnum.MINE_PRIVACY_POLICY_PG
            }
            "https://portal.example/v1/cps/sm/mat/third-party.html" -> {
                PageTypeEnum.MINE_THIRD_INFO_PG
            }
            else -> {
                PageTypeEnum.COMMON_WEBVIEW_ACTV
            }
        }
    }

    override fun getViewBinding(): ActivityWebViewBinding {
        return ActivityWebViewBinding.inflate(layoutInflater)
    }

    override fun onDestroy() {
        mBinding?.run {
            // The WebView is detached from its parent first, then stopped and cleared before
            // destroy. super.onDestroy runs only after this teardown.
            mineWeb.parent?.let {
                if (it is ViewGroup) {
                    it.removeView(mineWeb)
                }
            }
            mineWeb.stopLoading()
            mineWeb.clearHistory()
            mineWeb.clearCache(true)
            mineWeb.removeAllViewsInLayout()
            mineWeb.removeAllViews()
            mineWeb.webChromeClient = null
            mineWeb.destroy()
        }
        super.onDestroy()
    }
}
