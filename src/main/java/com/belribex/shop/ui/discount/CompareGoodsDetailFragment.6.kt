package com.belribex.shop.ui.discount

import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.belribex.shop.databinding.FragmentDiscountCompareDetailBinding
import com.belribex.shop.model.CompareDiscountDetailViewModel
import com.fendador.browse.adapter.SkuSelectAdapter
import com.fendador.browse.bean.Attr
import com.fendador.browse.bean.GoodInfo
import com.fendador.browse.bean.Property
import com.fendador.browse.obus.ObusPageViewType
import com.fendador.browse.obus.impl.DefaultObusListItemExposeImpl
import java.lang.ref.WeakReference

/**
 * One screen both lists the goods' SKUs and drives the SKU dialog; the view model is reached only
 * through mViewModel.
 */
class CompareGoodsDetailFragment : Fragment(), View.OnClickListener,
    NestedScrollView.OnScrollChangeListener, SkuSelectAdapter.BasicImp, ObusPageViewType,
    DefaultObusListItemExposeImpl {
    private var mBinding: FragmentDiscountCompareDetailBinding? = null
    /**
     * Every call below goes through get() and a safe call, so once the referent is cleared those
     * calls do nothing rather than fail.
     */
    private var mViewModel: WeakReference<CompareDiscountDetailViewModel>? = null
    private lateinit var mSkuAttrAdapter: SkuSelectAdapter
    /**
     * Each SKU's dict is its attribute values joined with "_", in the same order as properties.
     * For example, "Black_256GB" means property 0 = Black and property 1 = 256GB.
     */
    private fun initSkuData(data: GoodInfo) {
        mBinding?.let { mVb ->
            mViewModel?.get()?.setTempGoodInfo(data)
            // With no SKUs or no properties, only the no-data layout is shown, and no SKU state is
            // written to the view model.
            if (data.skuInfos.isNullOrEmpty() || data.properties.isNullOrEmpty()) {
                mVb.noDataBinding?.rootLayout?.visibility = View.VISIBLE
                mVb.noNetBinding?.rootLayout?.visibility = View.GONE
                mVb.firstItemLayout?.visibility = View.GONE
                mVb.loadingDataBinding?.rootLayout?.visibility = View.GONE
                mVb.fourthRowLayout?.visibility = View.GONE
                return
            }
            mVb.fourthRowLayout?.visibility = View.VISIBLE
            mViewModel?.get()?.setSkuListsAll(data.skuInfos)
            mViewModel?.get()?.setPropertiesAll(data.properties)
            // Find the SKU whose id matches the selected sku id
            var index = -1
            // The !! needs the view model to be reachable here; otherwise this throws before any
            // selection is made.
            for (i in 0 until mViewModel?.get()?.skuListsAll?.size!!) {
                if (mViewModel?.get()?.skuListsAll?.get(i)?.id == mViewModel?.get()?.skuId) {
                    index = i
                    break
                }
            }
            // If no SKU matches skuId, the current SKU is left unset and nothing below runs.
            if (index < 0) {
                return
            }
            val currentSkuItem = mViewModel?.get()?.skuListsAll?.get(index)?.dict.toString()
            mViewModel?.get()?.setCurrentSku(mViewModel?.get()?.skuListsAll?.get(index))
            if (currentSkuItem.isEmpty()) {
                return
            }
            // This is the first attribute value, e.g. "Black" from "Black_256GB".
            val attrStr = currentSkuItem.split("_")[0]
            // Collect the SKUs that share the first attribute value
            for (i in 0 until mViewModel?.get()?.skuListsAll?.size!!) {
                val dictValues = mViewModel?.get()?.skuListsAll?.get(i)?.dict?.split("_")
                // contains matches attrStr in any slot of the split dict, not only slot 0. Matches
                // are appended to skuListsCurrent, which is not cleared here.
                if (dictValues!!.contains(attrStr)) {
                    mViewModel?.get()?.skuListsCurrent?.add(mViewModel?.get()?.skuListsAll?.get(i)!!)
                }
            }
            // skuDef is rebuilt from scratch. For "Black_256GB" it ends as "<name0>【Black】
            // <name1>【256GB】  ".
            mViewModel?.get()?.skuDef?.clear()
            for (i in 0 until data.properties?.size!!) {
                for (j in currentSkuItem.split("_").indices) {
                    for (k in 0 until data.properties?.get(i)?.attrs?.size!!) {
                        if (data.properties?.get(i)?.attrs?.get(k)?.value == currentSkuItem.split(
                                "_"
                            )[j]
                        ) {
                            // The style id comes only from a match in the first property.
                            if (i == 0) {
                                mViewModel?.get()?.setStyleId(data.properties?.get(i)?.attrs?.get(k)?.id)
                            }
                            data.properties?.get(i)?.attrs?.get(k)?.isCheck = true
                            mViewModel?.get()?.skuDef?.append(data.properties?.get(i)?.name.toString() + "【" + currentSkuItem.split("_")[j] + "】  ")
                        }
                    }
                }
            }
            // Any exception in here ends the block silently, so propertiesCurrent may keep only
            // the entries added before it.
            runCatching {
                mViewModel?.get()?.propertiesCurrent?.clear()
                // Row 0 is the full first property. Each later row lists slot index1 of every SKU
                // in skuListsCurrent, with true for entries equal to the current SKU's value.
                // There is one entry per SKU, so values repeat. For example, "Black_256GB_A" and
                // "Black_256GB_B" give 256GB twice.
                for (index1 in currentSkuItem.split("_").indices) { //有几个属性
                    if (index1 == 0) {
                        mViewModel?.get()?.propertiesCurrent?.add(data.properties?.get(0)!!)
                    } else {
                        val list = mutableListOf<Attr>()
                        for (j in mViewModel?.get()?.skuListsCurrent!!.indices) { //可选情况
                            if (currentSkuItem.split("_")[index1] == mViewModel?.get()?.skuListsCurrent?.get(j)?.dict?.split(
                                    "_"
                                )?.get(index1)
                            ) {
                                list.add(
                                    Attr(
                                        mViewModel?.get()?.skuListsCurrent?.get(j)?.dict?.split("_")!![index1],
                                        null,
                                        true,
                                        ""
                                    )
                                )
                            } else {
                                list.add(
                                    Attr(
                                        mViewModel?.get()?.skuListsCurrent?.get(j)?.dict?.split("_")!![index1],
                                        null,
                                        false,
                                        ""
                                    )
                                )
                            }
                        }
                        mViewModel?.get()?.propertiesCurrent?.add(
                            Property(
                                "",
                                data.properties?.get(index1)?.name!!,
                                list.toList(),
                                0
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * With no SKUs the dialog is not opened.
     */
    override fun executeSkuUpdateDialog(item: GoodInfo) {
        if (item.skuInfos.isNullOrEmpty()) {
            return
        }
        mViewModel?.get()?.run {
            setSkuListsAll(item.skuInfos)
            setPropertiesAll(item.properties)
            setCurrentSku(item)
        }
        // If no SKU id equals item.id, setDefaultSelected is not called.
        for (i in 0 until mViewModel?.get()?.skuListsAll?.size!!) {
            if (mViewModel?.get()?.skuListsAll?.get(i)?.id == item.id) {
                mViewModel?.get()?.setDefaultSelected(i)
                break
            }
        }
        SkuDialog(this).apply {
            onSkuClickListener = object : SkuClickListener {
                override fun onSkuClick(
                    index: Int,
                    skuChildItem: SkuChildItem?,
                    count: Int,
                    type: SkuType?
                ) {
                    refreshSelected(index, skuChildItem, count, type)
                }
            }
            // The banner is used when non-empty, otherwise img.
            bindSkuInfo(
                CommonUtils.getSkuInfo(
                    item.banner.ifEmpty { item.img },
                    mViewModel?.get()?.skuListsCurrent!![mViewModel?.get()?.getDefaultSelected()!!],
                    mViewModel?.get()?.propertiesCurrent,
                    item.quantity
                )
            )
            setSellCount(CommonUtils.getSellNum(item))
        }.show(childFragmentManager, SkuDialog::class.java.simpleName)
    }

    override fun refreshSelected(
        selected: Int,
        skuChildItem: SkuChildItem?,
        count: Int,
        type: SkuType?
    ) {
        runCatching {
            val newTmpList = mViewModel?.get()?.getPropertiesCurrentList().orEmpty()
                .toMutableList()
            // toMutableList copies the list, not the Property objects, so the check flags below
            // change the shared attrs in place.
            val newProperty = newTmpList[selected]
            for (i in newProperty.attrs?.indices!!) {
                // Only attrs whose attr equals the tapped name stay checked. A null skuChildItem
                // compares against null.
                newProperty.attrs[i].check = newProperty.attrs[i].attr == skuChildItem?.name
            }
            newTmpList[selected] = newProperty
            mViewModel?.get()?.setPropertiesCurrentList(newTmpList.toList())

            //加载属性关系
            val currentSkus = mutableListOf<SkuChildItem>()
            //确定第一个属性已经选定了
            val v0 = newTmpList[0].attrs?.firstOrNull { it.check }?.attr
            for (skuListsItem in mViewModel?.get()?.skuListsAll!!) {
                val skuPrev = v0
                val skuCur = skuListsItem.dict.split("_").toList()[0]
                if (skuPrev == skuCur) {
                    currentSkus.add(skuListsItem)
                }
            }
            //确定第2、到n个属性的可选情况
            when (selected) {
                0 -> {
                    for (i in 1 until newTmpList.size) {
                        val v1 = newTmpList[i].attrs?.firstOrNull { it.check }?.attr
                        // An attr stays checked only if it equals v1 and some SKU in currentSkus
                        // has v1 in slot i. map returns the same Attr objects with flags changed.
                        val newValues: List<Attr>? = newTmpList[i].attrs?.run {
                            map {
                                for (skuListsItem in currentSkus) {
                                    val prev = skuListsItem.dict.split("_").toList()[i]
                                    if (v1 == prev) {
                                        //如果在当前列表中（即可选属性中）
                                        if (it.attr == v1) {
                                            //如果该属性和已选择一致
                                            it.setCheck(true)
                                            mViewModel?.get()?.isSkuItemSoldOut(false)
                                            break
                                        }
                                        it.setCheck(false)
                                        break
                                    }
                                    it.setCheck(false)
                                }
                                it
                            }
                        }
                        // v1 is null here, and prev is always a String, so every attr in the row
                        // ends unchecked.
                        if (v1.isNullOrEmpty()) {
                            //  若当前属性未选择
                            newTmpList[i].run {
                                attrs?.map {
                                    for (skuListsItem in currentSkus) {
                                        val prev = skuListsItem.dict.split("_").toList()[i]
                                        //判断该列表剩余属性值和规格中去掉该属性已选值的剩余的
                                        //型号项，如果也只有唯一一个属性值
                                        if (v1 == prev) {
                                            //如果该选项存在
                                            it.setCheck(false)
                                            break
                                        }
                                        it.setCheck(false)
                                    }
                                    isSkuItemSoldOut(false)
                                    it
                                }
                            }
                        } else {
                            newTmpList[i].run {
                                attrs?.map {
                                    //如果该属性和已选择一致
                                    if (it.attr == v1) {
                                        it.setCheck(true)
                                        isSkuItemSoldOut(false)
                                        return@map it
                                    } else {
                                        it.setCheck(false)
                                        return@map it
                                    }
                                }
                            }
                        }
                        //更新属性列表
                        newTmpList[i] = newTmpList[i].apply {
                            // newValues holds the same Attr objects, so this swaps the list
                            // instance but keeps the flags set above.
                            attrs = if (newValues.isNullOrEmpty()) attrs else newValues
                        }
                    }
                }
                1 -> {
                    for (i in 0 until newTmpList.size) {
                        if (i == 0) {
                            continue
                        } else {
                            //如果选择的是第二个属性值
                            val v1 = newTmpList[i].attrs?.firstOrNull { it.check }?.attr
                            if (v1.isNullOrEmpty()) {
                                //  若当前属性未选择
                                newTmpList[i].run {
                                    attrs?.map {
                                        for (skuListsItem in currentSkus) {
                                            val prev = skuListsItem.dict.split("_").toList()[i]
                                            if (v1 == prev) {
                                                //如果该选项存在
                                                it.setCheck(false)
                                                break
                                            }
                                            it.setCheck(false)
                                        }
                                        isSkuItemSoldOut(false)
                                        it
                                    }
                                }
                            } else {
                                newTmpList[i].run {
                                    attrs?.map {
                                        //如果该属性和已选择一致
                                        if (it.attr == v1) {
                                            it.setCheck(true)
                                            isSkuItemSoldOut(false)
                                            return@map it
                                        } else {
                                            it.setCheck(false)
                                            return@map it
                                        }
                                    }
                                }
                            }
                            //更新属性列表
                            newTmpList[i] = newTmpList[i].apply {
                                attrs = newTmpList[i].attrs
                            }
                        }
                    }
                }
                else -> {
                    for (i in 2 until newTmpList.size) {
                        //选择其他属性
                        val v1 = newTmpList[i].attrs?.firstOrNull { it.check }?.attr
                        val newValues: List<Attr>? = newTmpList[i].attrs?.run {
                            map {
                                for (skuListsItem in currentSkus) {
                                    val prev = skuListsItem.dict.split("_").toList()[i]
                                    if (v1 == prev) {
                                        //如果在当前列表中（即可选属性中）
                                        if (it.attr == v1) {
                                            //如果该属性和已选择一致
                                            it.setCheck(true)
                                            mViewModel?.get()?.isSkuItemSoldOut(false)
                                            break
                                        }
                                        it.setCheck(false)
                                        break
                                    }
                                    it.setCheck(false)
                                }
                                it
                            }
                        }
                        if (v1.isNullOrEmpty()) {
                            //  若当前属性未选择
                            newTmpList[i].run {
                                attrs?.map {
                                    for (skuListsItem in currentSkus) {
                                        val prev = skuListsItem.dict.split("_").toList()[i]
                                        //判断该列表剩余属性值和规格中去掉该属性已选值的剩余的
                                        //型号项，如果也只有唯一一个属性值
                                        if (v1 == prev) {
                                            //如果该选项存在
                                            it.setCheck(false)
                                            break
                                        }
                                        it.setCheck(false)
                                    }
                                    isSkuItemSoldOut(false)
                                    it
                                }
                            }
                        } else {
                            newTmpList[i].run {
                                attrs?.map {
                                    //如果该属性和已选择一致
                                    if (it.attr == v1) {
                                        it.setCheck(true)
                                        isSkuItemSoldOut(false)
                                        return@map it
                                    } else {
                                        it.setCheck(false)
                                        return@map it
                                    }
                                }
                            }
                        }
                        //更新属性列表
                        newTmpList[i] = newTmpList[i].apply {
                            attrs = if (newValues.isNullOrEmpty()) attrs else newValues
                        }
                    }
                }
            }
            //当前剩余可选项，根据选了一项属性后重新遍历，确定属性可选性
            val skuSsbList = mViewModel?.get()?.skuListsAll!!.map { it.dict }.toList()
            val property1 = newTmpList.last()
            for (i in property1.attrs?.indices!!) {
                val properties = newTmpList.toMutableList()
                // first throws when any row with attrs has none checked. runCatching then skips
                // everything after, including the list refresh and the current-SKU update.
                val valuePre = properties.map { it.attrs?.first { a -> a.check }?.attr }[0]
                //先拿到已选属性
                val temp = properties.first { p ->
                    p.attrs != null &&
                            p.attrs.first { a ->
                                a.check
                            }.check
                }.attrs?.first { it.check }?.attr
                // The last row's attr i is given the first checked value, tested against all SKU
                // dicts for sold-out state, then restored.
                property1.run {
                    attrs?.get(i)?.value = temp ?: ""
                    //遍历所有属性列表，看能否匹配上，匹配上就表示不是死项
                    isSkuItemSoldOut(
                        Cg.isSkuItemSoldOut(
                            propertyName = "", valuePre = valuePre ?: "",
                            skuList = skuSsbList,
                            propertyValue = attrs.map { it1 -> it1.value }
                        )
                    )
                    //回去原值
                    attrs?.get(i)?.value = attrs.first { it1 -> it1.check }.attr
                    // This re-applies the last row's check flags so that only the attr equal to
                    // its checked value stays checked.
                    properties[properties.size - 1].attrs?.map {
                        val skuPrev = property1.attrs?.first { it1 -> it1.check }?.attr
                        if (it.attr == skuPrev) {
                            it.setCheck(true)
                        } else {
                            it.setCheck(false)
                        }
                    }
                }
            }
            //属性列表刷新
            mViewModel?.get()?.setPropertiesCurrentList(newTmpList.toList())
            //更新当前选定的sku
            val v1 = newTmpList.map { p ->
                p.attrs?.firstOrNull { it.check }?.attr
            }.joinToString("_")
            // If no dict equals v1, the current SKU becomes null.
            mViewModel?.get()?.setCurrentSku(mViewModel?.get()?.skuListsAll?.find { it.dict == v1 })
        }.exceptionOrNull()?.printStackTrace()
    }

    override fun updateUiWithType(type: SkuType?) {
        when (type) {
            // SEL_CHANGE and BUY_NOW both pass the current SKU to executeToCart. FULL_PRICE and
            // other types do nothing.
            SkuType.SEL_CHANGE -> {
                executeToCart(mViewModel?.get()?.currentSkuContainer?.value)
            }
            SkuType.BUY_NOW -> {
                executeToCart(mViewModel?.get()?.currentSkuContainer?.value)
            }
            SkuType.FULL_PRICE -> {
                //弹出限时按下的窗口啊
            }
            else -> {}
        }
    }

    override fun onOppoPurchaseSpaceBiEntity(): ResponseObusPagePlevelBi {
        return ResponseObusPagePlevelBi().apply {
            // If goodId or its value is null, toString gives "null".
            this.productId = mViewModel?.get()?.goodId?.value.toString()
        }
    }
}
