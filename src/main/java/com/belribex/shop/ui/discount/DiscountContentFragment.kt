/*
 * Discount list page whose page type comes from the value argument. Page index 0 starts its
 * network load early, in onViewCreated, and skips initNetData calls until its first onResume.
 * After that, loading follows the base class again.
 */
package com.belribex.shop.ui.discount

import android.os.Bundle
import android.view.View
import com.belribex.shop.model.DiscountContentModel
import com.fendador.browse.obus.PageTypeEnum

class DiscountContentFragment : BaseDiscountContentFragment<DiscountContentModel>() {


    private var inAdvanceInitNetData = false

    override fun viewModelClass(): Class<DiscountContentModel> {
        return DiscountContentModel::class.java
    }

    private var value: String? = null
    override fun initArguments(bundle: Bundle) {
        super.initArguments(bundle)
        value = bundle.getString("value")
        // A missing index reads as -1, which never turns on the early load.
        mViewModel.mIndex = bundle.getInt("index", -1)
        /**
         * 第0页在 onViewCreated 中提前加载数据，直到第一次 onResume
         * */
        inAdvanceInitNetData = mViewModel.mIndex == 0
    }

    override fun initNetData() {
        if (inAdvanceInitNetData) {
            return
        }
        super.initNetData()
    }

    override fun onResume() {
        super.onResume()
        inAdvanceInitNetData = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Calls super directly, because the override returns early while the flag is still set.
        if (inAdvanceInitNetData) {
            super.initNetData()
        }
    }

    override fun pageType(): PageTypeEnum? {
        return PageTypeEnum.findByNameEng(value)
    }
}
