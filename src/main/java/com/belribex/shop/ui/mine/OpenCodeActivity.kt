/*
 * Shows a screen inflated from its view binding with no per-view setup and reported as the
 * open-source license page, whose back image closes it. It uses the plain BaseViewModel, so it
 * holds no state of its own.
 */
package com.belribex.shop.ui.mine

import com.belribex.shop.databinding.ActivityOpenCodeBinding
import com.fendador.browse.base.BaseVMActivity
import com.fendador.browse.base.BaseViewModel
import com.fendador.browse.obus.PageTypeEnum

class OpenCodeActivity : BaseVMActivity<ActivityOpenCodeBinding, BaseViewModel>() {
    override fun viewModelClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun getViewBinding(): ActivityOpenCodeBinding {
        return ActivityOpenCodeBinding.inflate(layoutInflater)
    }

    override fun initView(binding: ActivityOpenCodeBinding) {
    }

    override fun setListener(binding: ActivityOpenCodeBinding) {
        // The base listener setup runs first, then the back handler is added.
        super.setListener(binding)
        binding.webBackImg.setOnClickListener {
            finish()
        }
    }

    override fun pageType(): PageTypeEnum {
        return PageTypeEnum.MINE_PRIVACY_OPEN_SOURCE_LICENSE
    }



}
