/*
 * Hosts the privacy settings screen, which has a switch for personalised recommendation, a link to
 * the policy page and an entry for withdrawing consent. The companion stores the switch value in
 * preferences under "individuation_key". It keeps the last reported value in toggleStatus, so a
 * report goes out only when the value really changes. setListener wires each control; both the
 * switch and the withdraw entry confirm through CpsDialogFragment dialogs, and each action reports
 * a ButtonEnum click through ReportManager. While the "show_privacy_dialog" flag is false, an
 * overlay view covers the switch until OnPrivacyCheckClickListener reports agreement.
 */
package com.belribex.shop.ui.mine

import android.content.Intent
import android.view.View
import com.belribex.shop.CpsApplication
import com.belribex.shop.databinding.ActivityPrivacyBinding
import com.belribex.shop.ui.dialog.BaseOperateDialogFragment
import com.belribex.shop.ui.dialog.CpsDialogFragment
import com.belribex.shop.utils.AppContextUtil
import com.ixtavio.cmn.an.syssvc.pkg.PackageInfoUtils
import com.fendador.apps.R
import com.fendador.browse.base.BaseVMActivity
import com.fendador.browse.base.BaseViewModel
import com.fendador.browse.bean.RequestHead
import com.fendador.browse.listener.OnPrivacyCheckClickListener
import com.fendador.browse.obus.ButtonEnum
import com.fendador.browse.obus.PageTypeEnum
import com.fendador.browse.obus.ReportManager
import com.fendador.browse.obus.TrackManager
import com.fendador.browse.utils.PreferencesUtil
import com.fendador.browse.utils.WebViewActivity

class PrivacyActivity : BaseVMActivity<ActivityPrivacyBinding, BaseViewModel>() {

    companion object {
        /**
         * The privacy-policy entry (ClickRouter type 4).
         */
        @JvmStatic
        fun onPrivacyPolicyClick(activity: PrivacyActivity, v: View) = with(activity) {
            // Runs with the activity as receiver, so startActivity and tabIdBottom come from it.
            // The explicit intent passes the page title and address as the "title" and "url"
            // extras.
            val intent = Intent()
            intent.setClass(
                activity,
                WebViewActivity::class.java
            )
            intent.putExtra("title", "购物助手个人信息保护政策")
            intent.putExtra("url", "https://privacy.example/v1/cps/sm/mat/privacy.html")
            startActivity(intent)
            ReportManager.reportFunctionClick(
                ButtonEnum.MINE_PRIVACY_POLICY.id,
                pageId = pageType()?.pageId,
                tabId = tabIdBottom
            )
        }

        /**
         * Read from preferences on every access, giving true when nothing has been stored under
         * the key.
         */
        val individuation: Boolean
            get() = PreferencesUtil.getBooleDefaultTrue("individuation_key")

        /**
         * Snapshot taken once when the companion initialises and updated only by
         * updateIndividuation, which compares against it to decide whether a report is due.
         */
        var toggleStatus = individuation

        fun updateIndividuation(
            individuation: Boolean,
            pageId: String? = null,
            tabId: String? = null,
            appVerName: String?
        ) {
            // The value is persisted on every call, even when it equals toggleStatus and no report
            // follows.
            PreferencesUtil.putBoole("individuation_key", individuation)
            if (toggleStatus != individuation) {
                toggleStatus = individuation
                ReportManager.reportFunctionClick(
                    ButtonEnum.MAIN_PRIVACY_RECOMMEND_TOGGLE.id,
                    pageId = pageId,
                    tabId = tabId,
                    toggleStatus = individuation.toString(),
                    appVersion = appVerName
                )
            }
        }
    }

    fun showDialog() {
        CpsDialogFragment.DialogBuild()
            .setManager(supportFragmentManager)
            .setDialogType(CpsDialogFragment.CANCEL_DIALOG)
            .setTitle("撤回个人信息保护政策同意")
            .setAgreeContent("撤回并退出")
            .setDisAgreeContent("暂不撤回")
            .setCenterContent(getString(R.string.cancel_privacy_str))
            .setListener(object : BaseOperateDialogFragment.DialogOperateListener {
                override fun onAgree() {
                    ReportManager.reportFunctionClick(
                        ButtonEnum.MAIN_PRIVACY_DIALOG_WITHDRAW.id,
                        pageId = pageType().pageId,
                        tabId = tabIdBottom
                    )
                    // Both consent flags are cleared before finishAll closes the activities; the
                    // as? cast skips that close if the application is not a CpsApplication.
                    PreferencesUtil.putBoole("show_privacy_dialog", false)
                    PreferencesUtil.putBoole("notwork_privacy_key", false)
                    (application as? CpsApplication)?.finishAll()
                }

                override fun onDisAgree() {
                    // Keeping consent resets and re-initialises the request headers and then
                    // initialises tracking again, before the choice is reported.
                    RequestHead.reset()
                    RequestHead.initialize(this@PrivacyActivity, true)
                    TrackManager.getInstance(applicationContext).init4("YOUR_APP_ID", false)

                    ReportManager.reportFunctionClick(
                        ButtonEnum.MAIN_PRIVACY_DIALOG_NOT_WITHDRAW.id,
                        pageId = pageType().pageId,
                        tabId = tabIdBottom
                    )
                }
            })
            .build()
            .showDialog()
    }

    override fun pageType(): PageTypeEnum {
        return PageTypeEnum.PRIVACY_ACTIVITY_PG
    }

    override fun viewModelClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun getViewBinding(): ActivityPrivacyBinding? {
        return ActivityPrivacyBinding.inflate(layoutInflater)
    }

    override fun initView(binding: ActivityPrivacyBinding) {
        // Shows the stored preference, so the switch appears on when nothing has been saved yet.
        binding.individuationSwitchBt.isChecked = individuation
    }

    override fun setListener(binding: ActivityPrivacyBinding) {
        super.setListener(binding)
        // 点击返回
        binding.webBackImg.setOnClickListener { finish() }

        // While this flag is false the overlay sits in front of the switch; its listener hides it
        // once onPrivacyAgree fires.
        val isAgree = PreferencesUtil.getBoole("show_privacy_dialog")
        val showLayout: View = binding.individuationSwitchView
        if (!isAgree) {
            showLayout.visibility = View.VISIBLE
            showLayout.setOnClickListener(object : OnPrivacyCheckClickListener() {
                override fun onPrivacyAgree(v: View?) {
                    showLayout.visibility = View.GONE
                }
            })
        } else {
            showLayout.visibility = View.GONE
        }
        // Turning the switch off asks for confirmation, while turning it on is applied at once.
        // Example: the switch is on, the user unchecks it and picks cancel. onDisAgree re-checks
        // the switch, which re-enters this listener with true. updateIndividuation(true) then
        // stores true but sends no report, because toggleStatus is still true.
        binding.individuationSwitchBt.setOnCheckedChangeListener { _, isChecked: Boolean ->
            if (!isChecked) {
                CpsDialogFragment.DialogBuild()
                    .setManager(supportFragmentManager)
                    .setDialogType(CpsDialogFragment.INDIVIDUATION_DIALOG)
                    .setTitle("要关闭“个性化推荐”吗")
                    .setAgreeContent("继续关闭")
                    .setDisAgreeContent("取消")
                    .setCenterContent("关闭定向推荐，app将无法推荐符合您偏好的商品")
                    .setListener(object : BaseOperateDialogFragment.DialogOperateListener {
                        override fun onAgree() {
                            // The version name is read from the application context, which must
                            // already be set, because the !! throws on null.
                            updateIndividuation(
                                false,
                                pageId = pageId,
                                tabId = tabIdBottom,
                                appVerName = PackageInfoUtils.getVersionName(
                                    AppContextUtil.mContext,
                                    AppContextUtil.mContext!!.packageName
                                )
                            )
                        }

                        override fun onDisAgree() {
                            binding.individuationSwitchBt.isChecked = true
                        }
                    })
                    .build()
                    .showDialog()
            } else {
                updateIndividuation(
                    true,
                    pageId = pageId,
                    tabId = tabIdBottom,
                    appVerName = PackageInfoUtils.getVersionName(
                        AppContextUtil.mContext,
                        AppContextUtil.mContext!!.packageName
                    )
                )
            }
        }
        // 点击政策
        binding.privacyLy.setOnClickListener { onPrivacyPolicyClick(this, it) }
        // Withdrawal passes through the same agreement check as the overlay. After that the
        // overlay is hidden, the withdraw dialog opens and the click is reported.
        binding.cancelLy.setOnClickListener(object : OnPrivacyCheckClickListener() {
            override fun onPrivacyAgree(v: View?) {
                showLayout.visibility = View.GONE
                showDialog()
                ReportManager.reportFunctionClick(
                    ButtonEnum.MINE_PRIVACY_POLICY_CANCEL.id,
                    pageId = pageType().pageId,
                    tabId = tabIdBottom
                )
            }
        })
    }
}
