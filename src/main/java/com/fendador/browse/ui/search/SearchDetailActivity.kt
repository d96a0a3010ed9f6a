/*
 * Hosts one search detail page. The keyword and a fragment class name come in as intent extras,
 * and the keyword is shown in the title bar. The named fragment is built by reflection and placed
 * in the frame layout, with the keyword as its "content" argument. Tapping the title area sends
 * the keyword back through LiveEventBus as a SearchRecommendEvent and closes the screen. Dialog
 * show, install and close callbacks all end in reportDialogPg, which tags each report with the
 * page id of the fragment currently in the frame layout.
 */
package com.fendador.browse.ui.search

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.jeremyliao.liveeventbus.LiveEventBus
import com.fendador.browse.base.BaseFragment
import com.fendador.browse.base.BaseVMActivity
import com.fendador.browse.base.BaseViewModel
import com.fendador.browse.event.SearchRecommendEvent
import com.fendador.browse.listener.CusOnScrollChangeListenerImpl
import com.fendador.browse.listener.OnScrollChangeListener
import com.fendador.browse.obus.ButtonEnum
import com.fendador.browse.obus.DialogAction
import com.fendador.browse.obus.PageTypeEnum
import com.fendador.browse.obus.ReportManager
import com.fendador.browse.obus.impl.DefaultObusDialogImpl
import com.fendador.browse.obus.sdk.CpsSdk
import com.fendador.browse.utils.DisplayUtils
import com.fendador.browse.utils.SDKUtils
import com.dortatia.browse_sdk.R
import com.dortatia.browse_sdk.databinding.ActivitySearchDetailBinding

class SearchDetailActivity : BaseVMActivity<ActivitySearchDetailBinding, BaseViewModel>(),
    OnScrollChangeListener, DefaultObusDialogImpl {
    override fun pageType(): PageTypeEnum {
        return PageTypeEnum.SEARCH_DETAIL
    }
    override fun isAppearanceLightStatusBars(): Boolean =
        DisplayUtils.isLightMode(applicationContext)

    override fun getViewBinding(): ActivitySearchDetailBinding {
        return ActivitySearchDetailBinding.inflate(layoutInflater)
    }

    override fun viewModelClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    /**
     * This is the same lookup reportDialogPg uses, so both see the fragment added in initView.
     */
    override fun getActvFragment(): Fragment? {
        return supportFragmentManager.findFragmentById(R.id.frame_layout)
    }

    override fun getPageIdExact(): String? {
        return pageId
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Outside an unfolded foldable, stay in portrait
        if (!SDKUtils.isOPPOFoldOpen(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun initView(binding: ActivitySearchDetailBinding) {
        val key = intent.getStringExtra(KEY)
        val fname = intent.getStringExtra(FRAGMENT_NAME)
        binding.searchDetailText.text = key
        // Without a fragment name the frame layout stays empty and only the title is shown.
        if (null != fname) {
            try {
                val fragmentTransaction = supportFragmentManager.beginTransaction()
                // The class needs a public no-argument constructor. A missing class, a failing
                // constructor or a class that is not a BaseFragment throws here; the exception is
                // caught below and the screen stays empty.
                val fragment: BaseFragment<*> =
                    Class.forName(fname).newInstance() as BaseFragment<*>
                // Only fragments that implement CusOnScrollChangeListenerImpl get this activity as
                // their scroll listener, and onScrollChange here ignores the value.
                if (fragment is CusOnScrollChangeListenerImpl) {
                    fragment.setOnScrollChangeListener(this)
                }
                val bundle = Bundle()
                // FlashSaleSearchContentFragment reads this key in initArguments as its query.
                bundle.putString("content", key)
                fragment.setArguments(bundle)
                fragmentTransaction.replace(R.id.frame_layout, fragment) // 替换
                fragmentTransaction.commit()
            } catch (e: Exception) {
                e.printStackTrace()
            } // 最后通过 Java 反射机制，动态实例化该 fragment 类并放入你的事务中完成事务工作
        }
    }

    override fun setListener(binding: ActivitySearchDetailBinding) {
        super.setListener(binding)
        binding.searchBackImg.setOnClickListener { onBackClick(this, it) }
        binding.editConsLy.setOnClickListener {
            val key = binding.searchDetailText.text.toString()
            // An empty title still closes the screen and is still reported, but it posts no event.
            if (key.isNotEmpty()) {
                LiveEventBus.get(SearchRecommendEvent::class.java)
                    .post(
                        SearchRecommendEvent(
                            SearchRecommendEvent.TYPE_DETAIL_BACK,
                            key
                        )
                    )
            }
            // finish only schedules the close, so the click report below still runs.
            finish()
            ReportManager.reportFunctionClick(ButtonEnum.SEARCH_DETAIL_TITLE.id)
        }
    }

    override fun onScrollChange(isScroll: Boolean) {
    }

    companion object {
        const val KEY = "detail_key"
        const val FRAGMENT_NAME = "fragment_name"

        /**
         * The back button (ClickRouter type 8).
         */
        @JvmStatic
        fun onBackClick(activity: SearchDetailActivity, v: View) = activity.finish()
    }

    /**
     * Show events carry no package name; the install and close reports below pass data.toString()
     * in that place.
     */
    override fun reportDialogShow(dialogName: String) {
        reportDialogPg(dialogName, dialogAction = DialogAction.SHOW);
    }

    override fun <T> reportClickInstall(data: T, dialongName: String) {
        super.reportClickInstall(data, dialongName)
        reportDialogPg(dialongName, data.toString(), DialogAction.INTALL)
    }

    override fun <T> reportClickClose(data: T, dialogName: String) {
        super.reportClickClose(data, dialogName)
        reportDialogPg(dialogName, data.toString(), DialogAction.CANCEL)
    }

    private fun reportDialogPg(
        dialogName: String?,
        apkname: String? = null,
        dialogAction: DialogAction
    ) {
        // This is null when the frame holds no fragment, or holds one that is not a BaseFragment;
        // the page id sent is then null too.
        val fragment = supportFragmentManager.findFragmentById(R.id.frame_layout) as? BaseFragment<*>
        ReportManager.reportDialogPage(
            dialogName,
            CpsSdk.activity?.javaClass?.simpleName,
            "SearchDetailActivity",
            apkname,
            dialogName,
            fragment?.pageType()?.pageId,
            dialogAction = dialogAction
        )
    }

    override fun reportClickCancel() {
        super.reportClickCancel()
    }
}
