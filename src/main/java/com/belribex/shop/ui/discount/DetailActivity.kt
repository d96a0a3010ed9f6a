/*
 * Hosts a CompareGoodsDetailFragment named in the intent. startDetailAct packs the fragment's
 * arguments and class name into the intent. initView then reuses a fragment already restored into
 * fl_main, or builds the named class reflectively and hands it the intent extras. Only a weak
 * reference is kept, and getActvFragment returns it.
 */
package com.belribex.shop.ui.discount

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.fendador.apps.R
import com.fendador.browse.base.BaseVMActivity
import com.fendador.browse.base.BaseViewModel
import com.dortatia.browse_sdk.databinding.ActivityDetailBinding
import java.lang.ref.WeakReference

class DetailActivity : BaseVMActivity<ActivityDetailBinding, BaseViewModel>() {

    companion object {
        private const val FRAGMENT_NAME = "fragment_name"

        fun startDetailAct(context: Context, fragment: Fragment, data: Uri? = null) {
            val intent = Intent(context, DetailActivity::class.java)
            // The arguments become intent extras, so the new instance gets the same Bundle
            // contents back in initView; a null Bundle adds nothing.
            intent.putExtras(fragment.arguments ?: Bundle())
            intent.putExtra(FRAGMENT_NAME, fragment.javaClass.name)
            intent.data = data
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity; an
            // Activity context starts it unchanged.
            if (context is Activity) {
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private var weakFragment: WeakReference<CompareGoodsDetailFragment>? = null

    override fun viewModelClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun getViewBinding(): ActivityDetailBinding {
        return ActivityDetailBinding.inflate(layoutInflater)
    }

    override fun isPaddingStatusBar(): Boolean {
        return false
    }

    override fun initView(binding: ActivityDetailBinding) {
        try {
            val name = intent.getStringExtra(FRAGMENT_NAME)
            name ?: return
            // After recreation the restored fragment is reused, so no second copy is added to
            // fl_main.
            val restored = supportFragmentManager.findFragmentById(R.id.fl_main)
            if (restored is CompareGoodsDetailFragment) {
                weakFragment = WeakReference(restored)
                return
            }
            // The class needs a no-arg constructor and must be a CompareGoodsDetailFragment; any
            // failure is caught and printed, and no fragment is added.
            val clazz = Class.forName(name)
            val fragment = clazz.getDeclaredConstructor().newInstance() as CompareGoodsDetailFragment
            fragment.arguments = intent.extras
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.fl_main, fragment).commit()
            weakFragment = WeakReference(fragment)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getActvFragment(): Fragment? {
        return weakFragment?.get()
    }
}
