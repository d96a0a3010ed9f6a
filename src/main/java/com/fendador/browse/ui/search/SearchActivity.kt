/*
 * Runs a search screen: the user types a query, sees history tags and recommendations, and submits
 * to open SearchDetailActivity. setListener wires the input's editor action, a text watcher and
 * the click handlers. Keystrokes are debounced through mHandler and then posted as a
 * SearchRecommendEvent on LiveEventBus. Each submission path (keyboard, search text, history tag)
 * opens the detail screen and adds the query to history through the view model. The history
 * LiveData rebuilds the tag layout, and SearchEvent messages from the bus can rewrite the input or
 * add history. mHandler lives from the init block until onDestroy.
 */
package com.fendador.browse.ui.search

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.TextView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.fendador.browse.base.BaseVMActivity
import com.fendador.browse.bean.SearcherTagBean
import com.fendador.browse.event.SearchEvent
import com.fendador.browse.event.SearchRecommendEvent
import com.fendador.browse.model.SearchModel
import com.fendador.browse.obus.ButtonEnum
import com.fendador.browse.obus.PageTypeEnum
import com.fendador.browse.obus.ReportManager
import com.fendador.browse.utils.DisplayUtils
import com.fendador.browse.utils.DpTool
import com.fendador.browse.utils.SDKUtils
import com.fendador.browse.widget.LinesFlexboxLayout
import com.dortatia.browse_sdk.R
import com.dortatia.browse_sdk.databinding.ActivitySearchBinding

/**
 * The activity itself is the editor-action listener and the click listener registered in
 * setListener, so onEditorAction and onClick receive events from several views.
 */
class SearchActivity : BaseVMActivity<ActivitySearchBinding, SearchModel>(),
    TextView.OnEditorActionListener, View.OnClickListener {

    companion object {
        /**
         * Milliseconds between initData and the first soft-keyboard request.
         */
        private const val DELAY_SHOW_SOFT_INPUT: Long = 200
        /**
         * Debounce window: each keystroke removes the pending WHAT_TEXT_CHANGE message and reposts
         * it, so typing "a", "ab" and "abc" under 500 ms apart posts only "abc", 500 ms after the
         * last key.
         */
        private const val DELAY_TEXT_CHANGE: Long = 500
        private const val WHAT_TEXT_CHANGE = 1
        private const val WHAT_SHOW_SOFT_INPUT = 2
    }

    /**
     * Main-looper handler set in init and nulled in onDestroy, so every use goes through ?. and
     * becomes a no-op after destruction.
     */
    private var mHandler: Handler? = null
    /**
     * Read from the intent in initView and forwarded unchanged as "fragment_name" on every
     * SearchDetailActivity launch.
     */
    var fragmetName: String? = null

    /**
     * When the fold-open check in SDKUtils is true, the back button is hidden, the container
     * margin is zeroed, and the keyboard is shown at once if SDKUtils.isInputShow; otherwise the
     * margin is 15dp and the back button shows.
     */
    override fun initView(binding: ActivitySearchBinding) {
        fragmetName = intent.getStringExtra("fragment_name")
            ?: "com.belribex.shop.ui.compare.CompareSearchContentFragment"
        // Precondition: the container's parent must be a RelativeLayout, or this cast throws
        // ClassCastException.
        val rlp = binding.container.layoutParams as RelativeLayout.LayoutParams
        if (SDKUtils.isOPPOFoldOpen(this)) {
            binding.backButton.visibility = View.GONE
            rlp.marginStart = 0
            if (SDKUtils.isInputShow) {
                binding.searchInput.also {
                    it.requestFocus()
                    val inputManager: InputMethodManager =
                        it.context.applicationContext.getSystemService(
                            Context.INPUT_METHOD_SERVICE
                        ) as InputMethodManager
                    inputManager.showSoftInput(it, InputMethodManager.SHOW_IMPLICIT)
                }
            }
        } else {
            rlp.marginStart = DpTool.dp2px(15, this)
            binding.backButton.visibility = View.VISIBLE
        }
        // Assigning the params back is what applies the changed margin, because setLayoutParams
        // requests a new layout.
        binding.container.layoutParams = rlp
    }

    @SuppressLint("MissingInflatedId", "InflateParams")
    override fun initData() {
        super.initData()
        SDKUtils.addActivity(this)
        // The observer is tied to this activity's lifecycle, so bus events are delivered only
        // while it is active.
        LiveEventBus.get(SearchEvent::class.java).observe(this) {
            val searchContent = it.searchContent
            val type = it.type
            when (type) {
                SearchEvent.TYPE_UPDATE_EDIT_TEXT -> {
                    mBinding?.searchInput?.apply {
                        // Replacing the text fires CpsSearchTextWatcher, so a recommendation
                        // request follows 500 ms later.
                        setText(Editable.Factory.getInstance().newEditable(searchContent))
                        // Puts the cursor after the last character; for "shoes" the selection
                        // index is 5.
                        setSelection(searchContent.length)
                    }
                }

                SearchEvent.TYPE_UPDATE_HISTORY -> {
                    mViewModel.addList(searchContent)
                }
            }
        }
        mViewModel.historyLivedata.observe(this) {
            // Every emission rebuilds the tags from scratch; without this, repeated emissions
            // would stack duplicate tags.
            mBinding?.flexboxLayout?.removeAllViews()
            if (it.isNotEmpty()) {
                mBinding?.recommendLayout?.visibility = View.VISIBLE
            } else {
                mBinding?.recommendLayout?.visibility = View.GONE
            }
            // Limits the tag area to three lines, and the listener reports the resulting line
            // count back to the view model through cacheData.
            mBinding?.flexboxLayout?.setCustomMaxLines(3)
            mBinding?.flexboxLayout?.setLineCoutLisenler(object :
                LinesFlexboxLayout.LineCountLisenler {
                override fun lineCount(lines: Int) {
                    mViewModel.cacheData(lines)
                }

            })
            // Tags are inflated in a posted runnable, so they are added on a later main-thread
            // pass after the visibility change above.
            mBinding?.flexboxLayout?.post {
                for (bean: SearcherTagBean in it) {
                    val view = LayoutInflater.from(this)
                        .inflate(com.dortatia.browse_sdk.R.layout.item_flexbox, null, false)
                    val tagTv: TextView = view.findViewById(R.id.tag_tv)
                    tagTv.text = bean.tag
                    // Tapping a tag searches for it and writes it into the input. The write
                    // triggers the text watcher, and clearFocus takes focus off the field.
                    tagTv.setOnClickListener {
                        startDetailActivity(bean.tag)
                        mBinding?.searchInput?.text =
                            Editable.Factory.getInstance().newEditable(bean.tag)
                        mBinding?.searchInput?.clearFocus()

                        //    上报点击历史标签
                        ButtonEnum.SEARCH_LISTITEM_HISTORY.run {
                            ReportManager.reportFunctionClick(
                                id = this.id,
                                buttonName = this.nameCn,
                                pageId = pageId,
                                tabId = tabIdBottom,
                                fromPageId = fromSpageId
                            )
                        }
                    }
                    mBinding?.flexboxLayout?.addView(view)
                }
            }
        }
        mViewModel.defaultCopywriterLivedata.observe(this) {
            // A null hint is ignored, so the previous hint stays; the hint is also the query used
            // when the input is blank.
            it?.let {
                mBinding?.searchInput?.hint = it
            }
        }
        mBinding?.searchInput?.apply {
            // Removing the pending message first keeps a single soft-input request queued even if
            // initData runs again.
            mHandler?.apply {
                removeMessages(WHAT_SHOW_SOFT_INPUT)
                sendEmptyMessageDelayed(WHAT_SHOW_SOFT_INPUT, DELAY_SHOW_SOFT_INPUT)
            }
        }
    }

    /**
     * 检查空格
     *
     * @return true:字符串只有空格   false:包含空格,非空
     */
    private fun checkSpace(spaceContent: String): Boolean {
        // Only the ASCII space is stripped, so tabs or newlines count as content. For example, "
        // " becomes "" (true), " a " becomes "a" (false), and "" is true.
        val result = spaceContent.replace(" ", "")
        return result.isEmpty()
    }


    override fun viewModelClass(): Class<SearchModel> {
        return SearchModel::class.java
    }

    override fun isAppearanceLightStatusBars(): Boolean {
        return DisplayUtils.isLightMode(applicationContext)
    }

    override fun pageType(): PageTypeEnum {
        return PageTypeEnum.SEARCH
    }

    override fun setListener(binding: ActivitySearchBinding) {
        super.setListener(binding)
        // All four buttons share onClick, which dispatches by view id.
        binding.searchInput.setOnEditorActionListener(this)
        binding.searchInput.addTextChangedListener(CpsSearchTextWatcher())
        binding.clearButton.setOnClickListener(this)
        binding.deleteButton.setOnClickListener(this)
        binding.cancelText.setOnClickListener(this)
        binding.backButton.setOnClickListener(this)
    }

    override fun getViewBinding(): ActivitySearchBinding {
        return ActivitySearchBinding.inflate(layoutInflater)
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // A hardware Enter calls this on key down and again on key up; only key down searches.
        if (event?.action == KeyEvent.ACTION_UP) {
            return actionId == EditorInfo.IME_ACTION_SEARCH
        }
        // On key down, or when there is no event, the typed text is read.
        val searchContent = mBinding?.searchInput?.text.toString()
        // Blank or all-space input falls back to the hint text as the query.
        if (!checkSpace(searchContent)) {
            startDetailActivity(searchContent)
        } else {
            startDetailActivity(mBinding?.searchInput?.hint.toString())
        }

        //   上报点击键盘搜索
        ButtonEnum.SEARCH_INPUT_METHOD_SEARCH_ACTION.run {
            // The reported value is the typed text, even when the hint was what got searched.
            ReportManager.reportFunctionClick(
                id = this.id, value = searchContent,
                tabId = tabIdBottom, pageId = pageId, fromPageId = fromSpageId,
                searchrchKey = searchContent
            )
        }
        // The search runs for any actionId, but true, which consumes the action, is returned only
        // for IME_ACTION_SEARCH.
        return actionId == EditorInfo.IME_ACTION_SEARCH
    }

    override fun onResume() {
        super.onResume()
        // Repeats initView's margin and back-button choice without the keyboard step, so a fold
        // change while paused is applied on return.
        mBinding?.container?.apply {
            val rlp = layoutParams as RelativeLayout.LayoutParams
            if (SDKUtils.isOPPOFoldOpen(this@SearchActivity)) {
                mBinding?.backButton?.visibility = View.GONE
                rlp.marginStart = 0
            } else {
                rlp.marginStart = DpTool.dp2px(15, this@SearchActivity)
                mBinding?.backButton?.visibility = View.VISIBLE
            }
            layoutParams = rlp
        }
        // History and the default hint are reloaded on every resume, including after coming back
        // from the detail screen.
        mViewModel.getData()
        mViewModel.getDefaultCopywriter()
    }

    override fun onStop() {
        super.onStop()
        mViewModel.onActivityStop()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Finishes every activity held in SDKUtils.searchActivitys; get() returns null for
        // already-collected entries, which are skipped.
        SDKUtils.searchActivitys.forEach {
            it.get()?.finish()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.search_back_img -> {
                onBackPressed()
            }

            R.id.search_delet_img -> {
                mViewModel.deleteHistoryData()
                //   上报删除历史按钮
                ButtonEnum.search_listitem_history_delete.run {
                    ReportManager.reportFunctionClick(
                        id = this.id,
                        pageId = pageId,
                        buttonName = this.nameCn,
                        tabId = tabIdBottom,
                        fromPageId = fromSpageId
                    )
                }
            }

            R.id.search_edit_delete_img -> {
                // Clearing fires the watcher with empty text, which switches back to the history
                // view.
                mBinding?.searchInput?.text?.clear()
            }

            R.id.search_tv -> {
                val searchContent = mBinding?.searchInput?.text.toString()
                // Uses the same hint fallback as onEditorAction.
                if (!checkSpace(searchContent)) {
                    startDetailActivity(searchContent)
                } else {
                    startDetailActivity(mBinding?.searchInput?.hint.toString())
                }

                //    上报搜索入口按钮
                ButtonEnum.SEARCH_TITLE_BTN.run {
                    ReportManager.reportFunctionClick(
                        id = this.id,
                        pageId = pageId,
                        tabId = tabIdBottom,
                        fromPageId = fromSpageId,
                        value = searchContent,
                        searchrchKey = searchContent
                    )
                }
            }
        }
    }

    /**
     * 切换联想列表与搜索历史的显示
     */
    private fun showCommentListView(show: Boolean) {
        // The suggestion bar and the history scroll view are shown one at a time.
        if (show) {
            mBinding?.searchBar?.visibility = View.VISIBLE
            mBinding?.scrollView?.visibility = View.GONE
        } else {
            mBinding?.searchBar?.visibility = View.GONE
            mBinding?.scrollView?.visibility = View.VISIBLE
        }
    }

    /**
     * 输入框文字删除按钮显示与隐藏
     *
     * @param isShow boolean    是否显示
     */
    private fun showDeleteEditTVContentImg(isShow: Boolean) {
        if (isShow) {
            mBinding?.deleteButton?.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so the surrounding layout does
            // not shift as text appears.
            mBinding?.deleteButton?.visibility = View.INVISIBLE
        }
    }

    inner class CpsSearchTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // A null or empty editable hides the delete button.
            if ((s?.length ?: 0) > 0) {
                showDeleteEditTVContentImg(true)
            } else {
                showDeleteEditTVContentImg(false)
            }
        }

        // 监听文本框输入
        override fun onTextChanged(cs: CharSequence?, start: Int, before: Int, count: Int) {
            // Any change, deletions included, first switches to the suggestion view; the
            // empty-text branch below switches back.
            if (mBinding?.searchBar != null && (mBinding?.searchBar?.visibility != View.VISIBLE)) {
                showCommentListView(true)
            }
            val text = cs?.toString()
            if (text.isNullOrEmpty()) {
                if (mBinding?.searchBar != null
                    && (mBinding?.searchBar?.visibility == View.VISIBLE)
                ) {
                    showCommentListView(false)
                }
            } else {
                // Non-empty text restarts the debounce; the text travels in msg.obj to
                // handleMessage.
                mHandler?.apply {
                    removeMessages(WHAT_TEXT_CHANGE)
                    val msg = obtainMessage(WHAT_TEXT_CHANGE)
                    msg.obj = text
                    sendMessageDelayed(msg, DELAY_TEXT_CHANGE)
                }
            }
        }
    }

    private fun startDetailActivity(content: String?) {
        val intent = Intent(this@SearchActivity, SearchDetailActivity::class.java)
        // The query goes under "detail_key"; a blank-input search passes the hint here.
        intent.putExtra("detail_key", content)
        intent.putExtra("fragment_name", fragmetName)
        startActivity(intent)
        // History is updated after the launch and only for non-null content.
        content?.let {
            mViewModel.addList(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops all pending messages, so neither a debounced recommendation nor the soft-input
        // request runs after destruction.
        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null
    }

    init {
        // Kotlin runs initializers in textual order, so this replaces the null from mHandler's
        // declaration before initView or initData run.
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    WHAT_TEXT_CHANGE -> {
                        val text = msg.obj?.toString()
                        // Guards against a message without text; the early return posts no event.
                        if (text.isNullOrEmpty()) {
                            return
                        }
                        // Any observer of SearchRecommendEvent receives TYPE_RECOMMEND_SEARCH with
                        // the debounced text.
                        LiveEventBus
                            .get(SearchRecommendEvent::class.java)
                            .post(
                                SearchRecommendEvent(
                                    type = SearchRecommendEvent.TYPE_RECOMMEND_SEARCH,
                                    text
                                )
                            )
                    }


                    WHAT_SHOW_SOFT_INPUT -> {
                        // Skipped when the fold is open, because initView already requested focus
                        // in that layout when SDKUtils.isInputShow allowed it.
                        if (mBinding != null && mBinding?.searchInput != null && !SDKUtils.isOPPOFoldOpen(this@SearchActivity)) {
                            mBinding?.searchInput?.requestFocus()
                            val inputManager: InputMethodManager =
                                mBinding?.searchInput?.context?.applicationContext?.getSystemService(
                                    Context.INPUT_METHOD_SERVICE
                                ) as InputMethodManager
                            // The !! relies on the null checks in the condition above.
                            inputManager.showSoftInput(mBinding!!.searchInput, InputMethodManager.SHOW_IMPLICIT)
                        }
                    }
                }
            }
        }
    }
}
