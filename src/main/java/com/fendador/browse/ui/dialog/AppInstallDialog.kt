/*
 * Shows a bottom-anchored dialog that asks the user to install the app described by an
 * AppInstallData, and reports each show, cancel and install action through ReportManager. show()
 * builds the dialog and wires its buttons. In auto-install mode it also starts requestAd on a
 * background executor, which fetches ad data and stores it in the shared volatile `response`. A
 * later install tap passes that response to getTokenInstall, which uses the entity's timeInterval
 * as the market token and sends the click track. changeStyle and every dismissal act on `dialog`,
 * so they do nothing until show() has created it.
 */
package com.fendador.browse.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.bumptech.glide.Glide
import com.fendador.browse.base.BaseActivity
import com.fendador.browse.bean.MarketUrl
import com.fendador.browse.obus.DialogAction
import com.fendador.browse.obus.DialogEnum
import com.fendador.browse.obus.ObusPageViewType
import com.fendador.browse.obus.ReportManager
import com.fendador.browse.obus.impl.ObusDialogImpl
import com.fendador.browse.receiver.PostbackReceiver
import com.fendador.browse.utils.DisplayUtils
import com.fendador.browse.utils.PackageUtils
import com.fendador.browse.utils.PreferencesUtil
import com.fendador.browse.utils.ToastUtil
import com.fendador.browse.utils.down.AppInstallAdApi
import com.fendador.browse.utils.down.AppInstallAdRequest
import com.fendador.browse.utils.down.AppInstallAdResponse
import com.fendador.browse.utils.down.NetConstants
import com.fendador.browse.utils.down.TrackUtils
import com.dortatia.browse_sdk.R
import com.dortatia.browse_sdk.databinding.DialogPacketInstallBinding
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.util.zip.GZIPInputStream
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * 应用安装弹窗
 */
class AppInstallDialog(val context: Context, val bean: AppInstallData) {

    private val TAG: String = AppInstallDialog::class.java.simpleName

    /**
     * Dialog id sent with every reportDialogPage call made by reportInstall.
     */
    val appInstallDialogID = DialogEnum.APP_INSTALL_DIALOG.id
    /**
     * Starts as the context when the context implements ObusDialogImpl, otherwise null;
     * setObusDialogImpl can replace it later.
     */
    private var obusDialogImpl: ObusDialogImpl? = context as? ObusDialogImpl
    /**
     * Created by show(), and each call to show() replaces it; while it is null, every dismiss and
     * restyle call is skipped by its safe call.
     */
    var dialog: AlertDialog? = null
    @Volatile
    var response: AppInstallAdResponse? = null


    companion object {

        /**
         * The cancel tap (DialogClickListener type 4).
         */
        @JvmStatic
        fun handleClick(dialog: AppInstallDialog, v: View) = dialog.cancelOnClick(v)

        /**
         * A null app name becomes an empty string, so the title strings built in show() never
         * contain the text "null".
         */
        fun createPacketInstallData(
            appName: String?,
            iconUrl: String,
            packetName: String,
            deepLink: String
        ) =
            AppInstallData(appName ?: "", iconUrl, packetName, deepLink)
    }


    /**
     * Replaces the listener taken from the context in the constructor.
     */
    fun setObusDialogImpl(listener: ObusDialogImpl) {
        obusDialogImpl = listener
    }


    /**
     * 获取上报的 Url
     */
    private fun getReportTrack(
        adInfoResponse: AppInstallAdResponse?,
        monitorEventType: Int
    ): List<String>? {
        // Returns the URL list of the first track whose event equals monitorEventType. Because
        // forEach is inline, the return inside it exits getReportTrack itself. Null tracks are
        // skipped, and a missing entity or list, or no match, gives null. For example, events [1,
        // 2, 2] with type 2 return the second track's urls.
        adInfoResponse?.entity?.tracks?.forEach { tracksEntity ->
            if (tracksEntity?.event == monitorEventType) {
                return tracksEntity.urls
            }
        }
        return null
    }


    /**
     * 上报
     */
    private fun reportInstall(context: Context, apkname: String? = null, dialogAction: DialogAction) {
        // If the context is not a BaseActivity, the activity name, fragment, page id and tab id
        // are all null, and the report is still sent with those fields empty.
        val tcContext = context as? BaseActivity<*>
        val fragment = tcContext?.getActvFragment()
        val pageType = (fragment as? ObusPageViewType)?.pageType()?.pageId
        val tabIconBottom = tcContext?.tabIdBottom
        val activityID = fragment?.javaClass?.simpleName
        ReportManager.reportDialogPage(
            appInstallDialogID,
            tcContext?.javaClass?.simpleName,
            activityID,
            apkname,
            pageId = pageType,
            dialogAction = dialogAction, tabId = tabIconBottom
        )

    }


    /**
     * Passes the whole track list to TrackUtils together with the event type, and does nothing
     * while response or its tracks are null.
     */
    private fun reportTrack(monitorEventType: Int) {
        response?.entity?.tracks?.let {
            TrackUtils.track(it, monitorEventType)
        }
    }


    @SuppressLint("UseCompatLoadingForDrawables")
    fun changeStyle() {
        // Restyles only a dialog that is currently showing. Each view is looked up on the dialog,
        // and a view that is not found is skipped by its safe call.
        dialog?.takeIf { it.isShowing }?.let { dialog ->
            dialog.findViewById<LinearLayoutCompat>(R.id.ll_content)?.setBackgroundDrawable(
                context.getDrawable(
                    R.drawable.shape_white_radius_install_bg
                )
            )
            val textColor = context.getColor(R.color.text_black_alpha_90)
            dialog.findViewById<AppCompatTextView>(R.id.tv_title)?.setTextColor(textColor)
            dialog.findViewById<AppCompatTextView>(R.id.tv_title_detail)
                ?.setTextColor(textColor)
            val lineColor = context.getColor(R.color.product_bg)
            dialog.findViewById<View>(R.id.view_line)?.setBackgroundColor(lineColor)
            val leftDrawable = context.getDrawable(R.drawable.selector_packed_install_left)
            dialog.findViewById<AppCompatTextView>(R.id.tv_cancel)
                ?.setBackgroundDrawable(leftDrawable)
            val rightDrawable = context.getDrawable(R.drawable.selector_packed_install_right)
            dialog.findViewById<AppCompatTextView>(R.id.tv_install)
                ?.setBackgroundDrawable(rightDrawable)
        }
    }


    /**
     * 自动安装
     *
     */
    fun getTokenInstall(
        mContext: Context,
        response: AppInstallAdResponse?,
        packetName: String,
        dp: String
    ) {
        // The down-event URLs are saved before the null check, so they are stored, possibly as
        // null, even when no ad response arrived.
        PostbackReceiver.saveReportData(
            mContext,
            packetName,
            dp,
            getReportTrack(response, ReportManager.MONITOR_EVENT_TYPE_DOWN)
        )
        if (response != null) {
            // The entity's timeInterval is used as the market token.
            val token = response.entity?.timeInterval
            // The market opens only when this preference flag is set. The click track below is
            // still reported whenever a response exists.
            if (PreferencesUtil.getBoole("show_privacy_dialog")) {
                val marketUrl = MarketUrl.Builder().setCaller(mContext.packageName)
                    .setId(packetName)
                // With no token, the builder keeps its defaults; with a token, style 1 is set
                // along with it.
                if (token != null) {
                    marketUrl.setToken(token)
                    marketUrl.setStyle(1)
                }
                PackageUtils.startMarket(mContext, marketUrl.build())
            }
            reportTrack(ReportManager.MONITOR_EVENT_TYPE_CLICK)
        } else {
            // Reached when requestAd has not yet stored a response or never ran.
            ToastUtil.showShort(mContext.resources.getString(R.string.hint_fail_dp))
        }
    }


    /**
     * Performs blocking network I/O on the calling thread, which is why show() hands it to an
     * executor. Each failure fills adInfoResponse through setResponse with an error code instead
     * of throwing, so `response` is assigned on every path once pkgName is non-empty. If pkgName
     * is empty, the earlier response is kept, and the exposure track still fires when that
     * response is non-null.
     */
    fun requestAd(pkgName: String, deepLink: String, posId: String) {
        if (context != null && !TextUtils.isEmpty(pkgName)) {
            // 组装请求
            val adInfoRequest = AppInstallAdRequest().apply {
                // A posId that matches none of the three listed below keeps moduleId "01".
                this.adCount = 3
                this.moduleId = "01"
                this.posId = posId
                when (posId) {
                    "207835_2020752_2020770_2020819" -> this.moduleId = "F100089"
                    "207835_2020752_2020770_2049271" -> this.moduleId = "F100088"
                    "207835_2020752_2020770_2049365" -> this.moduleId = "F100087"
                }
                this.enterId = "0"
                this.pkgName = pkgName
            }
            val request = AppInstallAdApi(context)
            // Starts empty, and exactly one of setResponse or parseResponse fills it below.
            val adInfoResponse = AppInstallAdResponse()
            request.posId = adInfoRequest.posId
            val startTime = System.currentTimeMillis()
            try {
                // The network counts as available only when the active NetworkInfo reports
                // CONNECTED; an exception thrown while checking counts as unavailable.
                var isNetWorkAvailable = false
                try {
                    val connectivityManager = com.ixtavio.cmn.an.syssvc.conn.ConnectivityUtils.getConnectivityManager(context)
                    if (null != connectivityManager) {
                        @SuppressLint("MissingPermission")
                        val networkInfo = connectivityManager.activeNetworkInfo
                        if (null != networkInfo && NetworkInfo.State.CONNECTED == networkInfo.state) {
                            isNetWorkAvailable = true
                        }
                    }
                } catch (e: Exception) {
                }
                if (!isNetWorkAvailable) {
                    AppInstallAdApi.setResponse(adInfoResponse, NetConstants.ERROR_CODE_NO_NET, "no net.", null)
                } else {
                    // A null request means the request body could not be prepared, and this is
                    // recorded as its own error code.
                    val netRequest = request.buildRequest(adInfoRequest)
                    if (null == netRequest) {
                        AppInstallAdApi.setResponse(
                            adInfoResponse,
                            NetConstants.ERROR_CODE_PREPARE_REQUEST_DATA_EXP,
                            "prepare request data exception.",
                            null
                        )
                    } else {
                        // Declared outside the inner try so the finally block can close it whether
                        // parsing succeeded or threw.
                        var netResponse: com.ixtavio.cmn.func.mixnet.api.MixResponse? = null
                        try {
                            try {
                                // 懒加载网络请求单例
                                var mixnet = com.ixtavio.cmn.func.mixnet.api.DefaultMixnet.sInstance
                                if (mixnet == null) {
                                    synchronized(com.ixtavio.cmn.func.mixnet.api.DefaultMixnet::class.java) {
                                        if (com.ixtavio.cmn.func.mixnet.api.DefaultMixnet.sInstance == null) {
                                            com.ixtavio.cmn.func.mixnet.api.DefaultMixnet.sInstance = com.ixtavio.cmn.func.mixnet.api.DefaultMixnet()
                                        }
                                        mixnet = com.ixtavio.cmn.func.mixnet.api.DefaultMixnet.sInstance
                                    }
                                }
                                netResponse = mixnet.execute(request.context, netRequest)
                                if (null == netResponse) {
                                    AppInstallAdApi.setResponse(
                                        adInfoResponse,
                                        NetConstants.ERROR_CODE_NET_RESPONSE_IS_NULL,
                                        "net response is null.",
                                        null
                                    )
                                } else if (HttpURLConnection.HTTP_OK == netResponse.code) {
                                    // Whether the body is compressed is decided before reading,
                                    // and the check ignores case, so "GZIP" also matches.
                                    val isGzip =
                                        "gzip".equals(netResponse.encoding?.get(), ignoreCase = true)
                                    val inputStream = netResponse.stream
                                    if (null != inputStream) {
                                        var inputStreamBytes: ByteArray? = null
                                        try {
                                            // Reads the whole body into memory in 2048-byte chunks
                                            // until read() returns -1. A read error throws away
                                            // the partial bytes by setting the result to null.
                                            val outputStream = ByteArrayOutputStream()
                                            val buffer = ByteArray(2048)
                                            var length: Int
                                            while (-1 != (inputStream.read(buffer).also { length = it })) {
                                                outputStream.write(buffer, 0, length)
                                            }
                                            inputStreamBytes = outputStream.toByteArray()

                                        } catch (e: Exception) {
                                            inputStreamBytes = null
                                        }
                                        // runCatching turns a decompression failure into null,
                                        // which the check below reports with the same error as a
                                        // failed read.
                                        if (isGzip) {
                                            inputStreamBytes = inputStreamBytes?.let { runCatching { GZIPInputStream(it.inputStream()).use { s -> s.readBytes() } }.getOrNull() }
                                        }
                                        // An empty body, such as zero bytes read, is treated as a
                                        // read failure and is not parsed.
                                        if (null == inputStreamBytes || inputStreamBytes.size <= 0) {
                                            AppInstallAdApi.setResponse(
                                                adInfoResponse,
                                                NetConstants.ERROR_CODE_NET_INPUT_STREAM_TO_BYTES_EXP,
                                                "inputStream  to bytes exception.",
                                                null
                                            )
                                        } else {
                                            request.parseResponse(adInfoResponse, inputStreamBytes)
                                        }
                                    } else {
                                        AppInstallAdApi.setResponse(
                                            adInfoResponse,
                                            NetConstants.ERROR_CODE_NET_INPUT_STREAM_IS_NULL,
                                            "input stream is null",
                                            null
                                        )
                                    }
                                } else {
                                    // The message and status code are joined with no separator;
                                    // for example, "Not Found" and 404 give "Not Found404".
                                    AppInstallAdApi.setResponse(
                                        adInfoResponse,
                                        NetConstants.ERROR_CODE_NET_HTTP_CODE_ERROR,
                                        netResponse.message + netResponse.code,
                                        null
                                    )
                                }
                            } catch (e: Throwable) {
                                // Any Throwable raised while executing or parsing is recorded as a
                                // request exception, so the outer catch sees only failures from
                                // the earlier steps.
                                AppInstallAdApi.setResponse(
                                    adInfoResponse,
                                    NetConstants.ERROR_CODE_REQUEST_NET_EXP,
                                    "request net exception.",
                                    null
                                )
                            }
                        } finally {
                            // Runs after both success and failure, so the response is closed on
                            // every path once execute has returned it.
                            netResponse?.close()
                        }
                    }
                }
            } catch (e: Throwable) {
                // Carries the exception's own message, which can be null.
                AppInstallAdApi.setResponse(adInfoResponse, NetConstants.ERROR_CODE_UNKNOWN, e.message, null)
            }
            val endTime = System.currentTimeMillis()

            // Publishes the result only after it is complete, so readers on other threads never
            // see a half-filled response.
            this.response = adInfoResponse
        }
        // Sends the exposure event using whatever tracks the response holds; an error response
        // without tracks sends nothing.
        response?.let {
            reportTrack(ReportManager.MONITOR_EVENT_TYPE_EXPOSURE)
        }
    }


    /**
     * Builds a new binding and dialog on every call and returns this so calls can be chained.
     */
    @SuppressLint("SetTextI18n")
    fun show(
        autoInstall: Boolean = false,
        dp: String = "",
        posId: String = ""
    ): AppInstallDialog {

        val binding = DialogPacketInstallBinding.inflate(LayoutInflater.from(context), null, false)
        binding.apply {
            dialog = AlertDialog.Builder(context)
                .setView(root)
                .create()

            tvTitle.text = "安装“${bean.appName}”"
            tvTitleDetail.text = "此功能由“${bean.appName}”提供，安装后即可使用"
            Glide.with(context).load(bean.iconUrl).into(ivIcon)
            // A tap on the dimmed root dismisses without a report. The empty listener on llContent
            // consumes taps inside the card so they never reach root.
            root.setOnClickListener { dismissOnClick() }
            llContent.setOnClickListener { }
            tvCancel.setOnClickListener (::cancelOnClick)
            tvInstall.setOnClickListener {
                // Dismisses first, then passes whatever requestAd has stored so far, possibly
                // null, to getTokenInstall.
                if (autoInstall) {
                    // 自动安装
                    val arg = Bundle()
                    arg.putString("key", "value")
                    // A missing provider or a failing call becomes null instead of crashing the
                    // click handler.
                    val resultBundle: Bundle? = try {
                        context.contentResolver
                            .call(Uri.parse("content://mk_ex"), "querySupportPostback", null, arg)
                    } catch (e: Exception) {
                        null
                    }
                    resultBundle?.getBoolean("isSupport")
                    dialog?.dismiss()
                    getTokenInstall(context, response, bean.packetName, bean.deepLink)
                } else {
                    // Without autoInstall, the market opens with only the caller and id, and
                    // dismissal is left to the callback passed to startMarket.
                    val marketUrl = MarketUrl.Builder().setCaller(context.packageName)
                        .setId(bean.packetName)
                    PackageUtils.startMarket(context, marketUrl.build()) {
                        dialog?.dismiss()
                    }
                }
                // Runs after either branch, so INTALL is reported on every install tap.
                reportInstall(context, bean.packetName, DialogAction.INTALL)
            }

            // 监听弹窗关闭事件
            dialog?.setOnCancelListener {
                reportInstall(context, bean.packetName, DialogAction.CANCEL)
            }
            // 监听弹窗显示事件
            dialog?.setOnShowListener {
                reportInstall(context, bean.packetName, DialogAction.SHOW)
            }
            // The window settings that follow are applied after show().
            if (dialog?.isShowing == false) {
                dialog?.show()
            }
            dialog?.window?.apply {
                setGravity(Gravity.BOTTOM)
                // Light mode uses a lighter dim of 0.2, and other modes use 0.5.
                val mDimAmount = if (DisplayUtils.isLightMode(context)) {
                    0.2f
                } else {
                    0.5f
                }
                setDimAmount(mDimAmount)
                setBackgroundDrawable(ColorDrawable(0x00000000))
                // Reassigning attributes to itself pushes the changed width back to the window;
                // changing the field alone does not update the window.
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT
                attributes = attributes
                // The transparent background and zero decor padding let the layout fill the full
                // width at the bottom edge.
                decorView.setPadding(0, 0, 0, 0)
            }
            // 自动安装
            if (autoInstall) {
                // The request runs off the calling thread because requestAd blocks on network I/O.
                val runnable = Runnable {
                    requestAd(bean.packetName, bean.deepLink, posId)
                }
                // 懒加载线程池单例
                if (com.ixtavio.cmn.an.threadpool.e.b == null) {
                    synchronized(com.ixtavio.cmn.an.threadpool.e.a) {
                        if (com.ixtavio.cmn.an.threadpool.e.b == null) {
                            val params = com.ixtavio.cmn.an.threadpool.d.a()
                            params.a_4 = com.ixtavio.cmn.an.threadpool.a.d()
                            params.b = com.ixtavio.cmn.an.threadpool.a.c()
                            params.c = com.ixtavio.cmn.an.threadpool.a.a()
                            params.d = com.ixtavio.cmn.an.threadpool.a.b()
                            params.e = Executors.newSingleThreadExecutor(com.ixtavio.cmn.an.threadpool.c("cmn_single"))
                            params.f = Executors.newScheduledThreadPool(
                                1,
                                com.ixtavio.cmn.an.threadpool.c("cmn_schedule")
                            )
                            com.ixtavio.cmn.an.threadpool.e.b = params.a()
                            com.ixtavio.cmn.an.threadpool.e.b.toString()
                        }
                    }
                }
                // If no executor is returned or execute throws, the request never runs and
                // response stays null, so a later install tap ends in the failure toast.
                val executor: Executor? = com.ixtavio.cmn.an.threadpool.e.b.b
                if (executor != null) {
                    try {
                        executor.execute(runnable)
                    } catch (e: Exception) {
                    }
                }
            }
        }
        return this
    }



    /**
     * Dismissal here sends no report, unlike cancelOnClick.
     */
    private fun dismissOnClick() {
        dialog?.dismiss()
    }

    /**
     * Reports CANCEL explicitly, because dismiss() does not fire the OnCancelListener. Used by the
     * cancel button and by handleClick.
     */
    private fun cancelOnClick(view : View) {
        dialog?.dismiss()
        reportInstall(context, bean.packetName, DialogAction.CANCEL)
    }

    /**
     * Values read by show and its install path: appName for the two titles, iconUrl for Glide,
     * packetName as the market id and report name, and deepLink for requestAd and getTokenInstall.
     */
    data class AppInstallData(
        val appName: String,
        val iconUrl: String,
        val packetName: String,
        val deepLink: String
    )


}
