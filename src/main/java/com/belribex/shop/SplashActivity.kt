package com.belribex.shop

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.belribex.shop.databinding.ActivitySplashBinding
import com.belribex.shop.utils.AppActiiveHelper
import com.belribex.shop.utils.JumpUtils
import com.belribex.shop.utils.PrivacyUtils
import com.fendador.browse.base.BaseVMActivity
import com.fendador.browse.base.BaseViewModel
import com.fendador.browse.obus.PageTypeEnum
import com.fendador.browse.utils.PreferencesUtil
import com.heytap.msp.sdk.brand.BrandEnvSdk

/**
 * Launcher and deep-link entry: asks for consent until it is given, then opens the deep link it
 * was started with (under the main screen when that is not running yet) or the main screen, and
 * closes.
 */
class SplashActivity : BaseVMActivity<ActivitySplashBinding, BaseViewModel>() {
    override fun viewModelClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun getViewBinding(): ActivitySplashBinding {
        return ActivitySplashBinding.inflate(layoutInflater)
    }

    override fun initView(binding: ActivitySplashBinding) {
    }

    override fun initData() {
        if (PreferencesUtil.getBoole("show_privacy_dialog")) {
            // The first launch of a day; the upload outlives this screen, which closes at once.
            AppActiiveHelper.firstDayActive(this, ProcessLifecycleOwner.get().lifecycleScope)
            goNext()
        } else {
            // Refusing the whole chain finishes every activity, this one included.
            PrivacyUtils.showPrivacyDialog(this) { goNext() }
        }
    }

    private fun goNext() {
        val uri = JumpUtils.getDpUri(intent)
        if (uri == null) {
            JumpUtils.goToDefault(this)
        } else {
            if (JumpUtils.needStartMainAct(this, uri)) {
                JumpUtils.goToDefault(this)
            }
            JumpUtils.goNext(this, uri)
        }
        // On a brand outside the SDK's list, its blocking screen opens over what the start opened.
        BrandEnvSdk.init(this)
        BrandEnvSdk.checkBrandEnv(this)
        finish()
    }

    override fun pageType(): PageTypeEnum {
        return PageTypeEnum.SPLASH_ACTIVITY
    }
}
