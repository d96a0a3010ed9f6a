/*
 * Shows a GoodsDetailFragment inside the fl_main container and hands it the launching intent's
 * extras as its arguments. initView creates and adds the fragment, and getActvFragment returns
 * that same instance. Configuration changes are passed on to it through invalidateView.
 */
package com.fendador.browse.ui.discount

import android.content.res.Configuration
import androidx.fragment.app.Fragment
import com.fendador.browse.base.BaseVMActivity
import com.fendador.browse.base.BaseViewModel
import com.fendador.browse.obus.impl.DefaultObusDialogImpl
import com.dortatia.browse_sdk.R
import com.dortatia.browse_sdk.databinding.ActivityDetailBinding

class DiscountDetailActivity : BaseVMActivity<ActivityDetailBinding, BaseViewModel>(),
    DefaultObusDialogImpl {
    //主的fragment
    private var mFragment: GoodsDetailFragment? = null

    override fun getActvFragment(): Fragment? {
        return mFragment
    }

    override fun viewModelClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun initStatusBar() {
        super.initStatusBar()
    }

    override fun isPaddingStatusBar(): Boolean {
        return false
    }

    override fun getViewBinding(): ActivityDetailBinding {
        return ActivityDetailBinding.inflate(layoutInflater)
    }

    override fun initView(binding: ActivityDetailBinding) {
        try {
            mFragment = GoodsDetailFragment();
            if (mFragment != null) {
                // The launching intent's extras become the fragment's arguments, and a null extras
                // bundle leaves it without arguments.
                mFragment!!.arguments = intent.extras;
            }
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_main, mFragment!!)
                .commit()

        } catch (exception: Exception) {
            // Any exception while creating or committing the fragment is printed and not rethrown,
            // so the activity stays open.
            exception.printStackTrace()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // With the safe call, nothing happens if a configuration change arrives before initView
        // has created the fragment.
        mFragment?.invalidateView()
    }

}
