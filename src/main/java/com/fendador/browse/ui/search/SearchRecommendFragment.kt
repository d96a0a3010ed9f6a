/*
 * Shows the search recommendation list and hands a tapped item to the detail screen. Each
 * SearchRecommendEvent goes through onRecommendEvent, which passes the text to the adapter and the
 * view model. The view model signals changes through mDataChangeLiveData, and the adapter redraws
 * from the list it shares with the view model. A tap records the term in history, opens
 * SearchDetailActivity and reports the click. A scroll listener hides the divider under the title
 * only when the list has stopped at its top.
 */
package com.fendador.browse.ui.search

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.fendador.browse.adapter.SearchCommendAdapter
import com.fendador.browse.base.BaseActivity
import com.fendador.browse.base.BaseVMFragment
import com.fendador.browse.event.SearchEvent
import com.fendador.browse.event.SearchRecommendEvent
import com.fendador.browse.model.SearchRecommendViewModel
import com.fendador.browse.obus.ButtonEnum
import com.fendador.browse.obus.ReportManager
import com.dortatia.browse_sdk.databinding.FragmentSearchRecommendBinding

class SearchRecommendFragment :
    BaseVMFragment<FragmentSearchRecommendBinding, SearchRecommendViewModel>() {
    private var mAdapter: SearchCommendAdapter? = null

    /**
     * True only when the manager is a LinearLayoutManager and item 0 is the first visible row. A
     * missing or other manager gives false, and so does an empty list, where the position is -1.
     */
    fun fistVisibleItem(recyclerView: RecyclerView): Boolean {
        val manager = recyclerView.layoutManager
        if (manager is LinearLayoutManager) {
            return manager.findFirstVisibleItemPosition() == 0
        }
        return false
    }

    /**
     * Reads "fragment_name" from the host activity's intent and passes it on to the detail screen.
     * It returns null when the extra is absent, and requireActivity throws if the fragment is
     * detached.
     */
    fun getIntentFramgent(): String? {
        return requireActivity().getIntent().getStringExtra("fragment_name")
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        super.initData()
        // The fragment is the lifecycle owner, so events stop arriving once it is destroyed.
        LiveEventBus.get(SearchRecommendEvent::class.java).observe(this, SearchObserver(this, 0))
        // The adapter gets the view model's own list rather than a copy of it, which is why a
        // data-change signal only needs a full redraw.
        mAdapter = SearchCommendAdapter(mViewModel.mDataList).apply {
            setCommendListener(object :
                SearchCommendAdapter.SearchCommendItemListener {
                override fun onItemClick(value: String) {
                    // History is updated before the detail screen opens, so the term is recorded
                    // even if the launch fails.
                    LiveEventBus.get(SearchEvent::class.java).post(
                        SearchEvent(
                            SearchEvent.TYPE_UPDATE_HISTORY, value
                        )
                    )
                    val intent = Intent(activity, SearchDetailActivity::class.java)
                    intent.putExtra("detail_key", value)
                    intent.putExtra("fragment_name", getIntentFramgent())
                    startActivity(intent)
                    // If the host is not a BaseActivity, pageId and fromPageId go to the report as
                    // null.
                    val baseActivity = activity as? BaseActivity<*>
                    val pageId = baseActivity?.pageId
                    val formSpageId = baseActivity?.fromSpageId
                    ReportManager.reportFunctionClick(
                        searchrchKey = value,
                        id = ButtonEnum.SEARCH_LISTITEM_RECOMMEND.id,
                        pageId = pageId, tabId = tabId(),
                        value = value, fromPageId = formSpageId
                    )
                }
            })
        }
        mViewModel.mDataChangeLiveData.observe(this) {
            mAdapter?.notifyDataSetChanged()
        }
        // The layout manager must be a LinearLayoutManager, or fistVisibleItem always returns
        // false and the divider stays visible.
        mBinding?.recommendRecycler?.adapter = mAdapter
        mBinding?.recommendRecycler?.layoutManager = LinearLayoutManager(activity)

    }



    override fun initView(binding: FragmentSearchRecommendBinding) {

    }

    override fun viewModelClass(): Class<SearchRecommendViewModel> {
        return SearchRecommendViewModel::class.java
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSearchRecommendBinding {
        return FragmentSearchRecommendBinding.inflate(inflater, container, false)
    }

    override fun setListener(binding: FragmentSearchRecommendBinding) {
        super.setListener(binding)
        binding.recommendRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The divider shows whenever the list is moving. At rest it is hidden only when
                // row 0 is the first visible row; for example, stopping at row 3 keeps it visible.
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        binding.titleLine.visibility = View.VISIBLE
                    }

                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        binding.titleLine.visibility = View.VISIBLE
                    }

                    RecyclerView.SCROLL_STATE_IDLE -> {
                        if (fistVisibleItem(recyclerView)) {
                            binding.titleLine.visibility = View.GONE
                        } else {
                            binding.titleLine.visibility = View.VISIBLE
                        }
                    }

                }
            }
        })
    }

    companion object {
        /**
         * SearchObserver (type 0) hands each SearchRecommendEvent here.
         */
        @JvmStatic
        fun onRecommendEvent(fragment: SearchRecommendFragment, event: SearchRecommendEvent) = with(fragment) {
            // The adapter gets the text first, and then the view model refreshes its list, which
            // triggers the redraw through mDataChangeLiveData.
            val searchContent = event.searchContent
            mAdapter?.setContent(searchContent)
            mViewModel.updateCommend(searchContent)
            // Only a return from the detail screen also sends the text back to the search box.
            if (event.type == SearchRecommendEvent.TYPE_DETAIL_BACK) {
                LiveEventBus.get(SearchEvent::class.java).post(
                    SearchEvent(
                        SearchEvent.TYPE_UPDATE_EDIT_TEXT, searchContent
                    )
                )
            }
        }
    }
}
