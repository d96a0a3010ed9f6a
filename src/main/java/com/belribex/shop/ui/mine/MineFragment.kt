/*
 * Shows the "mine" tab: the version label, an update check, entries for privacy, personal
 * information, open-source code and the third-party sharing list, and a hidden developer-mode
 * toggle. initData registers an observer on the view model's app-info LiveData and then requests
 * that data. Each result sets the update status text and the hasNewVersion flag. The update
 * entry's click handler later reads that flag to choose between opening the app market and showing
 * a toast. Each entry reports its click through ReportManager with this page's id and tab id.
 */
package com.belribex.shop.ui.mine

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belribex.shop.IncrementalUpdateManager
import com.belribex.shop.databinding.FragmentMineBinding
import com.fendador.browse.base.BaseVMFragment
import com.fendador.browse.bean.MarketUrl
import com.fendador.browse.listener.OnPrivacyCheckClickListener
import com.fendador.browse.obus.ButtonEnum
import com.fendador.browse.obus.PageTypeEnum
import com.fendador.browse.obus.ReportManager
import com.fendador.browse.utils.PackageUtils
import com.fendador.browse.utils.PreferencesUtil
import com.fendador.browse.utils.ToastUtil
import com.fendador.browse.utils.WebViewActivity
import com.heytap.msp.sdk.brand.util.DialogClickListener

class MineFragment : BaseVMFragment<FragmentMineBinding, MineViewModel>() {

    /**
     * Only the app-info observer writes this flag, and only the update click reads it. It stays
     * false until the first result arrives, so a tap before then shows the up-to-date toast
     * instead of opening the market.
     */
    private var hasNewVersion = false
    private val TAG = MineFragment::class.java.name

    @SuppressLint("SetTextI18n")
    override fun initData() {
        super.initData()
        mBinding!!.appVersion.setText("当前版本：" + mViewModel.getAppVersionName())
        // Versions are compared part by part, and a null counts as 0. For example, latest "1.10"
        // against current "1.9.2" means a new version, while equal values show "已是最新".
        mViewModel.mLiveData.observe(this) { info ->
            if (IncrementalUpdateManager.compareVersion(info.latestVersion.orEmpty(), info.currentVersion.orEmpty()) > 0) {
                // A current version that compares equal to "0", such as "0.0", blanks the status
                // text even though an update exists. A null current version makes the let return
                // null, which is not 0, so "有新版本" is shown.
                if (info.currentVersion?.let { IncrementalUpdateManager.compareVersion(it, "0") } == 0) {
                    mBinding!!.chickTvContent.setText("")
                } else {
                    mBinding!!.chickTvContent.setText("有新版本")
                }
                hasNewVersion = true
            } else {
                hasNewVersion = false
                mBinding!!.chickTvContent.setText("已是最新")
            }
        }
        // This call runs only after the observer above is registered. The null argument is passed
        // through to the repository, where it goes into RequestHead's parameter builder.
        mViewModel.upDateAppInfo(null)
    }

    override fun initView(binding: FragmentMineBinding) {

    }
    override fun pageType(): PageTypeEnum {
        return PageTypeEnum.MAIN_MINE_FRAGMENT
    }

    override fun tabId(): String? {
        return ButtonEnum.ACCOUNT_TAB.id
    }

    override fun viewModelClass(): Class<MineViewModel> {
        return MineViewModel::class.java
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentMineBinding {
        return FragmentMineBinding.inflate(inflater, container, false)
    }

    override fun setListener(binding: FragmentMineBinding) {
        super.setListener(binding)
        binding.privacyLy.setOnClickListener(DialogClickListener(this, 3))
        binding.privacyCode.setOnClickListener {
            ReportManager.reportFunctionClick(
                ButtonEnum.MINE_OPEN_CODE.id,
                null, null, null, null, null, null, null, null, null, null, null, null,
                pageType()?.pageId,
                tabId()
            )
            startActivity(Intent(activity, OpenCodeActivity::class.java))
        }
        binding.mineMsgLy.setOnClickListener { openPersonalInfoPage(this, it) }
        binding.shareListLy.setOnClickListener {
            ReportManager.reportFunctionClick(
                ButtonEnum.MINE_THIRD_INFO.id,
                null, null, null, null, null, null, null, null, null, null, null, null,
                pageType()?.pageId,
                tabId()
            )
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("title", "第三方信息共享清单")
            intent.putExtra(
                "url",
                "https://portal.example/v1/cps/sm/mat/third-party.html"
            )
            startActivity(intent)
        }
        // The market link uses this app's package name as both caller and id. The click is
        // reported after either branch, whether or not a new version exists.
        binding.updateLy.setOnClickListener(object : OnPrivacyCheckClickListener() {
            override fun onPrivacyAgree(v: View?) {
                if (hasNewVersion) {
                    val builder = MarketUrl.Builder()
                        .setCaller(requireActivity().packageName)
                        .setId(requireActivity().packageName)
                    activity?.let {
                        PackageUtils.startMarket(
                            it, builder.build()
                        ) {}
                    }
                } else {
                    ToastUtil.showLong("当前已是最新版本")
                }
                ReportManager.reportFunctionClick(
                    ButtonEnum.MINE_CHEK_UPDATE.id,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    pageType().pageId,
                    tabId()
                )
            }
        })
        // These counters are locals captured by the icon listener, so they start again from zero
        // each time setListener runs.
        var clickCount = 0
        var lastClickTime = 0L

        // Five quick taps on the icon toggle developer mode
        binding.appIconImg.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            // A gap of more than 500 ms starts a new run at 1, and a gap of 500 ms or less adds to
            // the count. Example: taps at 0, 300, 600, 900 and 1200 ms reach 5 and toggle the
            // mode, while taps at 0 and 600 ms leave the count at 1.
            clickCount = if (currentTime - lastClickTime > 500) {
                1
            } else {
                clickCount + 1
            }
            lastClickTime = currentTime

            if (clickCount >= 5) {
                // The stored flag is flipped rather than set, so another five quick taps undoes
                // it. When hidden, the label is INVISIBLE, so it keeps its space in the layout.
                val newValue = !PreferencesUtil.getBoole("dev_mode")
                PreferencesUtil.putBoole("dev_mode", newValue)
                if (newValue) {
                    binding.appMode.setVisibility(View.VISIBLE)
                    ToastUtil.showLong("您已开起开发者模式")
                } else {
                    binding.appMode.setVisibility(View.INVISIBLE)
                    ToastUtil.showLong("您已关闭开发者模式")
                }
                // After the reset, a sixth quick tap counts from 1 toward the next toggle instead
                // of toggling again at once.
                clickCount = 0
            }
        }
    }

    companion object {
        /**
         * The privacy-settings entry (DialogClickListener type 3).
         */
        @JvmStatic
        fun handleClick(fragment: MineFragment, v: View) = with(fragment) {
            // with(fragment) makes startActivity, activity, pageType and tabId resolve against the
            // given fragment. In this helper the privacy screen starts before the click is
            // reported, while openPersonalInfoPage reports first.
            startActivity(Intent(activity, PrivacyActivity::class.java))
            ReportManager.reportFunctionClick(
                ButtonEnum.MINE_PRIVACY_PRIVACY.id,
                null, null, null, null, null, null, null, null, null, null, null, null,
                pageType()?.pageId,
                tabId()
            )
        }

        /**
         * The personal-information entry (ClickRouter type 2).
         */
        @JvmStatic
        fun openPersonalInfoPage(fragment: MineFragment, v: View) = with(fragment) {
            ReportManager.reportFunctionClick(
                ButtonEnum.MINE_PERSONAL_INFO.id,
                null, null, null, null, null, null, null, null, null, null, null, null,
                pageType()?.pageId,
                tabId()
            )
            startActivity(
                Intent(
                    activity,
                    PersonalInformationActivity::class.java
                )
            )
        }
    }
}
