/*
 * Lists search suggestions as rows whose background depends on their place in the list, and
 * highlights every occurrence of the text set with setContent. Clicking a row sends its string to
 * the listener given to setCommendListener. setContent has to be called before rows are bound,
 * since a row bound with no content set gets neither text nor a click handler.
 */
package com.fendador.browse.adapter

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.dortatia.browse_sdk.BackgroundIds
import com.dortatia.browse_sdk.LayoutIds
import com.dortatia.browse_sdk.databinding.ItemSearchRecommendBinding
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

class SearchCommendAdapter(var list: List<String>) : BaseQuickAdapter<String, SearchCommendAdapter.MyViewHolder>(list) {

    private var mItemListener: SearchCommendItemListener? = null

    /**
     * Current search text used for highlighting; null until setContent is called.
     */
    private var mContent: String? = null


    fun setCommendListener(itemListener: SearchCommendItemListener) {
        mItemListener = itemListener
    }

    fun setContent(content: String) {
        mContent = content
    }


    class MyViewHolder(bind: ItemSearchRecommendBinding) : RecyclerView.ViewHolder(bind.rootLayout) {
        var bind: ItemSearchRecommendBinding

        init {
            this.bind = bind
        }

    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): MyViewHolder {
        val itemView =
            LayoutInflater.from(context).inflate(LayoutIds.item_search_recommend, parent, false)
        val bind = ItemSearchRecommendBinding.bind(itemView)
        return MyViewHolder(bind)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int, item: String?) {
        val bind = holder.bind
        // Picks the background from the row's position within list. A lone row gets the single
        // style. The first of several gets the top style with a divider, the last gets the bottom
        // style with none, and rows in between get the centre style with a divider. For three
        // items, positions 0, 1 and 2 get top, centre and bottom.
        if (position == 0) {
            if (list.size == 1) {
                bind.rootLayout.setBackgroundResource(BackgroundIds.selector_search_recommend_item_sing_bg)
            } else {
                bind.rootLayout.setBackgroundResource(BackgroundIds.selector_search_recommend_item_top_bg)
                bind.dividerView.visibility = View.VISIBLE
            }
        } else if (position == list.size - 1){
            bind.rootLayout.setBackgroundResource(BackgroundIds.selector_search_recommend_item_bt_bg)
            bind.dividerView.visibility = View.GONE
        } else {
            bind.rootLayout.setBackgroundResource(BackgroundIds.selector_search_recommend_item_center_bg)
            bind.dividerView.visibility = View.VISIBLE
        }

        mContent?.let {
            item?.let {
                val spannable = getSpannable(mContent!!, it)
                bind.keywordText.text = spannable

                // The click handler passes the row's string to the listener, if one is set.
                bind.rootLayout.setOnClickListener {
                    item?.apply {
                        mItemListener?.onItemClick(this)
                    }
                }
            }
        }
    }

    /**
     * Quotes the lowercased search text so characters such as a dot or plus match literally, and
     * lowercases the row text with the same default locale. It then colours each match span in the
     * original string, so the search ab on the row abcAB highlights positions 0 to 2 and 3 to 5.
     */
    private fun getSpannable(regex: String, content: String): SpannableString {
        val spannableString = SpannableString(content)
        val pattern: Pattern = Pattern.compile(Pattern.quote("" + regex.lowercase(Locale.getDefault())))
        val matcher: Matcher = pattern.matcher(content.lowercase(Locale.getDefault()))
        while (matcher.find()) {
            val start: Int = matcher.start()
            val end: Int = matcher.end()
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF3C0E")),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return spannableString
    }

    interface SearchCommendItemListener {
        fun onItemClick(value: String)
    }
}
