/*
 * Drives a discount screen made of a row of operation entries, a tab strip bound to a ViewPager2
 * of content pages, and a collapsing header with search views. initView wires the search views,
 * pull-to-refresh, the hint view's retry and the app bar offset listener. initData observes the
 * activity-scoped view model's operation, menu and refresh streams, then calls loadData. Menu
 * metadata becomes one DiscountContentFragment per entry, after which initViewPager binds the
 * navigator to the pager. The app bar offset sets the header alpha, which search bar shows, and
 * whether the pager accepts swipes; the dialog report overrides add a page-level report to the
 * DefaultObusDialogImpl defaults.
 */
package com.belribex.shop.ui.discount

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.appbar.AppBarLayout
import com.belribex.shop.adapter.DiscountNavigatorAdapter
import com.belribex.shop.adapter.DiscountOperateAdapter
import com.belribex.shop.databinding.FragmentDiscountBinding
import com.belribex.shop.model.DiscountContentModel
import com.belribex.shop.model.DiscountViewModel
import com.belribex.shop.widget.DiscountSearchView
import com.fendador.browse.adapter.MainPagerAdapter
import com.fendador.browse.base.BaseVMFragment
import com.fendador.browse.bean.MetadataBean
import com.fendador.browse.listener.OnPrivacyCheckClickListener
import com.fendador.browse.obus.ButtonEnum
import com.fendador.browse.obus.DialogAction
import com.fendador.browse.obus.PageTypeEnum
import com.fendador.browse.obus.ReportManager
import com.fendador.browse.obus.impl.DefaultObusDialogImpl
import com.fendador.browse.ui.search.SearchActivity
import com.fendador.browse.utils.DpTool
import com.fendador.browse.utils.StatusBarUtils
import com.fendador.browse.utils.ViewPager2Helper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import kotlin.math.abs

class DiscountFragment : BaseVMFragment<FragmentDiscountBinding, DiscountViewModel>(),
    DefaultObusDialogImpl {

    /**
     * Both fades are built by initAnimation during initView: 600 ms each, and fillAfter keeps the
     * view at the final alpha once the animation ends.
     */
    var enterAnimation: AlphaAnimation? = null
    var exitAnimation: AlphaAnimation? = null

    override fun pageType() = PageTypeEnum.MAIN_DISCOUNT_FRAGMENT

    /**
     * Returns the view model scoped to the content fragment itself, and only when it is a
     * DiscountContentFragment that is currently added, so any other or detached fragment yields
     * null and callers skip it through ?. calls.
     */
    private fun getContentModel(fragment: Fragment): DiscountContentModel? {
        return if (fragment is DiscountContentFragment && fragment.isAdded) {
            ViewModelProvider(fragment)[DiscountContentModel::class.java]
        } else null
    }

    @SuppressLint("ResourceType")
    override fun initData() {
        super.initData()
        // The grid is rebuilt on every successful operation state, replacing the previous layout
        // manager and adapter.
        mViewModel.mOperationBean.observeState(this) {
            onSuccess {
                mBinding?.run {
                    val appInfoList = mViewModel.getAppInfosBeanList()
                    // The span count equals the number of entries, so every operation item sits in
                    // one row; GridLayoutManager rejects a span count below 1, so an empty list
                    // still gets one span.
                    val gridLayoutManager = GridLayoutManager(requireActivity(),appInfoList.size.coerceAtLeast(1))
                    rvOperate.layoutManager = gridLayoutManager
                    rvOperate.adapter = DiscountOperateAdapter(this@DiscountFragment, appInfoList)
                }

            }
        }
        // On success the list and pager are shown and the hint is dismissed; null or empty
        // metadata gives a single argument-less content page and skips initViewPager, so no tab
        // navigator is bound. Three metadata entries, for example, give three pages with index 0,
        // 1 and 2.
        mViewModel.mMenuBean.observeState(this) {
         onSuccess {
             with(mBinding ?: return@onSuccess) {
                 rvOperate.visibility = View.VISIBLE
                 vpContent.visibility = View.VISIBLE
                  vHint.dismiss()
                 val metadata = it.metadata
                  if (metadata.isNullOrEmpty()) {
                      vpContent.adapter = MainPagerAdapter(this@DiscountFragment, listOf(DiscountContentFragment()))
                  } else {
                      val fragmentList = mutableListOf<Fragment>()
                      metadata.forEachIndexed { index, bean ->
                          fragmentList.add(DiscountContentFragment().apply {
                              this.arguments = Bundle().apply {
                                  putString("id", bean.id)
                                  putString("value", bean.value)
                                  putInt("index", index)
                              }
                          })
                      }
                      initViewPager(this, metadata, fragmentList)
                  }
             }
         }
            // INVISIBLE keeps the list and pager's layout space while the no-network hint shows
            // the error; the hint's refresh click set in initView calls loadData again.
            onException {
                with(mBinding ?: return@onException) {
                    rvOperate.visibility = View.INVISIBLE
                    vpContent.visibility = View.INVISIBLE
                    vHint.showNoNet(it)
                }
            }
        }
        // Ends the pull-to-refresh started by the srlMain listener and re-enables refreshing.
        mViewModel.mRefreshUI.observe(this){
            mBinding?.apply {
                srlMain.setEnableRefresh(true)
                srlMain.finishRefresh()
            }
        }
        // Runs after all observers are registered, so the states it produces reach them.
        mViewModel.loadData()
    }

    /**
     * Pairs with the bind in initViewPager so the indicator stops following the destroyed view's
     * pager.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mBinding?.apply {
            ViewPager2Helper.unbind(miMenu, vpContent)
        }
    }

    /**
     * Scoping to the activity shares DiscountViewModel with anything else using the activity's
     * store and keeps it across view recreation.
     */
    override fun getViewModelStoreOwner(): ViewModelStoreOwner = requireActivity()

    override fun viewModelClass() = DiscountViewModel::class.java

    override fun getViewBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ) = FragmentDiscountBinding.inflate(inflater, container, false)

    override fun initView(binding: FragmentDiscountBinding) {
        StatusBarUtils.marginStatusBar(binding.flContent)
        initSearchViews(listOf(binding.svTopScroll, binding.svTop))
        initAnimation()
        binding.apply {
            vHint.setLifecycleOwner(this@DiscountFragment)
                .setOnRefreshClickListener {
                    mViewModel.loadData()
                }
            srlMain.run {
                setReboundDuration(150)
                // Does nothing unless the pager has a FragmentStateAdapter with at least one page.
                // It jumps to page 0 without animation, tells the navigator it sits at position 0,
                // and resets or refreshes content models only for the fragments from
                // createFragment that are added; finishing the refresh is left to the mRefreshUI
                // observer.
                setOnRefreshListener {
                    val viewPager2 = mBinding?.vpContent ?: return@setOnRefreshListener
                    val adapter = viewPager2.adapter
                    if (adapter !is FragmentStateAdapter || adapter.itemCount <= 0) return@setOnRefreshListener
                    with(viewPager2) {
                        setCurrentItem(0, false)
                        mBinding?.miMenu?.navigator?.onPageScrolled(0, 0f, 0)
                        val firstFragment = adapter.createFragment(0)
                        // Reset every page after the first, then reload the first one
                        for (i in 1 until adapter.itemCount) {
                            val fragment = adapter.createFragment(i)
                            getContentModel(fragment)?.resetData()
                        }
                        getContentModel(firstFragment)?.refreshData()
                    }
                }
            }
            // Each app bar move re-applies the header fade, search bar choice and pager swipe
            // lock.
            ablScroll.addOnOffsetChangedListener { _, verticalOffset ->
                initViewScroll(verticalOffset)
            }
        }
    }

    /**
     * Only called with non-empty metadata, so offscreenPageLimit is at least 1, which ViewPager2
     * requires; setting it to the page count keeps every page alive.
     */
    private fun initViewPager(
        binding: FragmentDiscountBinding, dataList: List<MetadataBean>, fragmentList: List<Fragment>
    ) {
        with(binding) {
            vpContent.adapter = MainPagerAdapter(this@DiscountFragment, fragmentList)
            val padding = DpTool.dp2px(6, requireActivity())
            vpContent.offscreenPageLimit = dataList.size
            val commonNavigator = CommonNavigator(requireActivity()).apply {
                adapter = DiscountNavigatorAdapter(
                    this@DiscountFragment, vpContent, dataList
                )
                leftPadding = padding
                rightPadding = padding
            }
            miMenu.navigator = commonNavigator
            ViewPager2Helper.bind(miMenu, vpContent)

            // Reads the app bar's current offset from its behavior, or 0 when no
            // AppBarLayout.Behavior is set, so the header state is correct before the first scroll
            // event.
            val offset = (ablScroll.layoutParams as CoordinatorLayout.LayoutParams).run {
                (behavior as? AppBarLayout.Behavior)?.topAndBottomOffset ?: 0
            }
            initViewScroll(offset)
        }
    }

    /**
     * Sends the activity's simple class name (null when detached), a fixed fragment label, the
     * dialog name in two positions, the optional package name and this page's id.
     */
    private fun reportDialogPg(dialogName: String, apkname: String? = null, dialogAction: DialogAction) {
        val pageType = pageType()
        val pageId = pageType.pageId
        val currentActivity = activity
        ReportManager.reportDialogPage(
            dialogName, currentActivity?.javaClass?.simpleName,"DiscountFragment", apkname, dialogName, pageId, dialogAction = dialogAction
        )
    }

    /**
     * The click action runs in onPrivacyAgree: it opens SearchActivity, naming the fragment to
     * host in the "fragment_name" extra, then reports the search button click with this page's and
     * tab's ids.
     */
    private fun initSearchViews(containerList: List<DiscountSearchView>) {
        containerList.forEach {
            it.setOnClickListener(object : OnPrivacyCheckClickListener() {
                override fun onPrivacyAgree(v: View?) {
                    startActivity(Intent(requireActivity(), SearchActivity::class.java).apply {
                        putExtra("fragment_name", DiscountSearchContentFragment::class.java.name)
                    })
                    ReportManager.reportFunctionClick(
                        ButtonEnum.SEARCH_BUTTON_DISCOUNT.id,
                        pageId = pageType().pageId,
                        tabId = tabId()
                    )
                }
            })
        }
    }

    /**
     * Applies a 6 dp bottom padding and match-parent width with wrap-content height to
     * svTopScroll; the binding holds it as nullable, so the padding step is skipped when it is
     * absent.
     */
    fun resetLayout() {
        val params =
            LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT
            )
        mBinding?.run {
            (svTopScroll ?: return@run).setPadding(
                0, 0, 0, DpTool.dp2px(6, requireActivity())
            )
        }
        mBinding?.svTopScroll?.layoutParams = params
    }

    /**
     * verticalOffset is zero or negative as the app bar collapses, so its absolute value is the
     * distance scrolled. With ivHint 200 px tall and an offset of -50, alpha is 1 - 50/200 = 0.75.
     * svTop shows once the distance reaches vTopScroll's height. The tab menu and pager swiping
     * are enabled only when fully collapsed, e.g. offset -300 against a totalScrollRange of 300.
     */
    private fun initViewScroll(verticalOffset: Int) {
        mBinding?.run {
            val abs = abs(verticalOffset)

                // Fade the header out as the app bar collapses
                val height = ivHint.height
                val scrollAlpha = 1.0f-abs*1.0f/height
                ivHint.alpha=scrollAlpha
                vBg.alpha= scrollAlpha
            svTop.visibility = if (abs - vTopScroll.height >= 0) View.VISIBLE else View.INVISIBLE

            val mIsScrollTop = abs >= ablScroll.totalScrollRange
            clMenu.visibility = if (mIsScrollTop) View.VISIBLE else View.INVISIBLE
            vpContent.setUserInputEnabled(mIsScrollTop)

        }
    }

    private fun initAnimation() {
        enterAnimation = AlphaAnimation(0f, 1.0f).apply {
            duration = 600
            fillAfter = true
        }

        exitAnimation = AlphaAnimation(1.0f, 0f).apply {
            duration = 600
            fillAfter = true
        }
    }

    /**
     * Each report override first runs the DefaultObusDialogImpl default, then sends the page
     * report with SHOW, CANCEL or INTALL, passing data.toString() as the package name for clicks.
     */
    override fun reportDialogShow(dialogName: String) {
        super<DefaultObusDialogImpl>.reportDialogShow(dialogName)
        reportDialogPg(dialogName, dialogAction = DialogAction.SHOW)
    }

    override fun <T> reportClickClose(data: T, dialogName: String) {
        super<DefaultObusDialogImpl>.reportClickClose(data, dialogName)
        reportDialogPg(dialogName, data.toString(), DialogAction.CANCEL)
    }

    override fun <T> reportClickInstall(data: T, dialogName: String) {
        super<DefaultObusDialogImpl>.reportClickInstall(data, dialogName)
        reportDialogPg(dialogName, data.toString(), DialogAction.INTALL)
    }

    /**
     * Only forwards to the default; no page-level report is sent for this action.
     */
    override fun reportClickCancel() {
        super<DefaultObusDialogImpl>.reportClickCancel()
    }
}
