/*
 * Shows a GoodsDetailFragment opened from a notification. initView adds a new fragment to fl_main
 * with the intent extras as its arguments, then records a notification track event. The fragment
 * is kept in a strong field, so getActvFragment can return it and configuration changes can tell
 * it to redraw.
 */
package com.belribex.shop.ui.discount

import android.content.res.Configuration
import androidx.fragment.app.Fragment
import com.belribex.shop.databinding.ActivityDetailBinding
import com.fendador.apps.R
import com.fendador.browse.base.BaseVMActivity
import com.fendador.browse.base.BaseViewModel
import com.fendador.browse.obus.TrackManager
import com.fendador.browse.ui.discount.GoodsDetailFragment

class PushDetailActivity : BaseVMActivity<ActivityDetailBinding, BaseViewModel>() {

    private var mFragment: GoodsDetailFragment? = null

    override fun viewModelClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun getViewBinding(): ActivityDetailBinding {
        return ActivityDetailBinding.inflate(layoutInflater)
    }

    override fun isPaddingStatusBar(): Boolean {
        return false
    }

    override fun initStatusBar() {
        super.initStatusBar()

    }

    override fun initView(binding: ActivityDetailBinding) {
        try {
            mFragment = GoodsDetailFragment()

            // Any exception while adding the fragment or tracking is caught and printed, which can
            // leave the screen empty.
            mFragment?.arguments = intent.extras
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.fl_main, mFragment!!).commit()

            //闪购埋点
            TrackManager.getInstance(this).markNotification("flash_detail")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getActvFragment(): Fragment? {
        return mFragment
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A configuration change handled here does not recreate the activity, so the fragment
        // invalidates its view instead.
        mFragment?.invalidateView()
    }
}
