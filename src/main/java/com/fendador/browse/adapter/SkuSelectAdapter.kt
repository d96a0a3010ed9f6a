/*
 * Shows each product property as a row of radio buttons, one per attribute value, and turns a tap
 * into a new SKU choice. The current SKU's dict holds one value per property row, joined by
 * underscores. A tap swaps in the value at that row's index. The new dict is checked against the
 * full SKU list, and a match in the filtered list goes to the BasicImp callback and becomes the
 * current SKU. Check flags then move to the tapped value and every row is rebound.
 */
package com.fendador.browse.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.fendador.browse.bean.Attr
import com.fendador.browse.bean.Property
import com.fendador.browse.bean.SkuInfo
import com.fendador.browse.utils.ToastUtil
import com.dortatia.browse_sdk.R
import com.dortatia.browse_sdk.databinding.ItemSkuBinding

class SkuSelectAdapter(
    listSkuAll: MutableList<SkuInfo>,
    listSku: MutableList<SkuInfo>,
    listProperty: MutableList<Property>,
    currentSku: SkuInfo,
    styleId: String,
) : BaseQuickAdapter<Property, SkuSelectAdapter.ViewHolder>(listProperty) {
    // 所有规格的商品属性
    var mListSkuAll: MutableList<SkuInfo> = listSkuAll

    // 当前规格选中后的商品属性
    var mListSku: MutableList<SkuInfo> = listSku

    // 当前所有属性
    var mListProperty: MutableList<Property> = listProperty

    // 当前选中的 SKU
    var mCurrentSku: SkuInfo = currentSku

    /**
     * Must be set through setCallBack before any tap reaches dealData, or the first successful
     * match throws on this uninitialized property.
     */
    lateinit var basicInfoImp: BasicImp

    /**
     * Set by getStyeId when a first-row value is chosen, then passed with !! for taps on later
     * rows, so it must be non-null by then.
     */
    var styleId: String? = styleId

    private fun dealData(position: Int, positionChild: Int, attrList: List<Attr>, radioButton: RadioButton) {
        var isCheckChangePos = false
        for (i in attrList.indices) {
            // The test reads the tapped index, not i, so any non-empty list returns early when the
            // tapped value is already checked, making a re-tap do nothing.
            if (attrList[positionChild].isCheck) { isCheckChangePos = true; break }
        }
        if (isCheckChangePos) return

        val dict = mCurrentSku.dict
        val value = attrList[positionChild].value
        val selectInfo = StringBuilder()
        val newDict: MutableList<String?> = ArrayList()
        // Example: dict "Red_L", position 1, value "M" gives newDict [Red, M], newDictStr "Red_M"
        // and selectInfo "<name0>【Red】<name1>【M】". The dict's part count, not the property count,
        // sets the length.
        val dicts = dict.split("_")
        for (i in dicts.indices) {
            if (position == i) {
                newDict.add(value)
                selectInfo.append(getPropertyName(position) + "【" + value + "】")
            } else {
                newDict.add(dicts[i])
                selectInfo.append(getPropertyName(i) + "【" + dicts[i] + "】")
            }
        }
        val newDictStr = StringBuilder()
        for (i in newDict.indices) { // 拼装 dict
            if (i != (newDict.size - 1)) newDictStr.append(newDict[i] + "_") else newDictStr.append(newDict[i])
        }

        var result = false
        for (i in mListSkuAll.indices) { // 获得所有规格的sku信息（完整），判断选中的属性是否存在，不存在直接处理，不用做其他处理
            if (mListSkuAll[i].dict == newDictStr.toString()) {
                result = true
                break
            }
        }
        // No SKU has this combination, so the self-checked button is unchecked again and the state
        // is left unchanged.
        if (!result) {
            radioButton.isChecked = false
            ToastUtil.showShort(context.resources.getString(R.string.hint_fail_sku))
            return
        }

        // A first-row choice rebuilds the filtered list from every SKU whose dict parts contain
        // the chosen value. Later rows reuse the list from the last first-row choice.
        if (position == 0) { // 判断是第几排属性
            mListSku = ArrayList()
            for (i in mListSkuAll.indices) {
                val skuDicts = mListSkuAll[i].dict?.split("_")
                if (value != null && skuDicts != null && skuDicts.contains(value)) {
                    mListSku.add(mListSkuAll[i])
                }
            }
        }

        // If newDictStr is not in the filtered list, no callback runs and mCurrentSku stays. The
        // check flags below are still moved.
        for (i in mListSku.indices) {
            if (mListSku[i].dict == newDictStr.toString()) {
                if (position == 0) { // 判断是否选中第一排属性
                    // getStyeId also stores the looked-up id in styleId for later rows.
                    basicInfoImp.changeCurrentSku(mListSku[i], selectInfo.toString(), getStyeId(value!!))
                } else {
                    basicInfoImp.changeCurrentSku(mListSku[i], selectInfo.toString(), styleId!!)
                }
                mCurrentSku = mListSku[i]
                break
            }
        }
        // Leaves exactly one checked value in this row.
        for (i in attrList.indices) { // 更新选中状态
            if (i == positionChild) attrList[positionChild].isCheck = true
            else attrList[i].isCheck = false
        }
        // Rebinds every row so colours and typefaces follow the new flags.
        notifyDataSetChanged()
    }

    /**
     * Returns "" for an index past the property list, so selectInfo then holds only the bracketed
     * value.
     */
    private fun getPropertyName(position: Int): String {
        return if (mListProperty.isNotEmpty()) {
            if (position < mListProperty.size) {
                mListProperty[position].name!!
            } else ""
        } else ""
    }

    /**
     * Searches only row 0's values and skips those with a null or empty id. It returns the first
     * match's id, or "" with styleId unchanged.
     */
    private fun getStyeId(name: String): String { // 从属性集合中取出 选中属性 styleId
        if (!mListProperty.isEmpty()) {
            val attrList = mListProperty[0].attrs
            if (attrList == null || attrList.isEmpty()) return ""
            for (i in attrList.indices) {
                if (attrList[i].id == null || attrList[i].id!!.isEmpty()) continue
                if (attrList[i].value == name) {
                    val id = attrList[i].id
                    styleId = id
                    if (id != null) return id
                }
            }
        }
        return ""
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, item: Property?) {
        holder.binding.tvSkuTitle.text = item?.name

        if (null != holder.binding.skuFlexboxLy) {
            // Holders are recycled, so buttons from an earlier bind are cleared before new ones
            // are added.
            holder.binding.skuFlexboxLy!!.removeAllViews()
        }

        val attrList = item?.attrs
        if (attrList == null || attrList.isEmpty()) {
            return
        }

        for (i in attrList.indices) {
            val view = LayoutInflater.from(holder.binding.root.context).inflate(R.layout.item_flexbox_sku, null, false)
            val radioButton = view.findViewById<RadioButton>(R.id.tag_value)
            val item = attrList[i]
            radioButton.text = item.value
            radioButton.isChecked = item.isCheck
            if (item.isCheck) {
                radioButton.setTextColor(context.resources.getColor(R.color.text_red))
                radioButton.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            } else {
                radioButton.setTextColor(context.resources.getColor(R.color.text_black_alpha_90))
                radioButton.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }

            // Captures the row position and list at bind time. notifyDataSetChanged rebinds, which
            // refreshes these captures.
            radioButton.setOnClickListener { dealData(position, i, attrList, radioButton) }
            if (null != holder.binding.skuFlexboxLy) {
                holder.binding.skuFlexboxLy!!.addView(view)
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    fun setCallBack(basicImp: BasicImp) {
        basicInfoImp = basicImp
    }

    interface BasicImp {
        fun changeCurrentSku(skuInfo: SkuInfo, info: String, styleId: String)
    }

    class ViewHolder(viewGroup: ViewGroup, val binding: ItemSkuBinding = ItemSkuBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)) : RecyclerView.ViewHolder(binding.root)
}
