/*
 * Adds a ViewModel to BaseFragment: after the base onViewCreated, it creates mViewModel from
 * getViewModelStoreOwner() and then runs initView, initData and setListener. It also calls
 * lazyLoadData once, on the first onResume.
 */
package com.fendador.browse.base

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewbinding.ViewBinding

abstract class BaseVMFragment<VB : ViewBinding, VM : BaseViewModel> : BaseFragment<VB>() {

    /**
     * Override this to return the host activity, for example, so that several fragments share one
     * ViewModel instance.
     */
    open fun getViewModelStoreOwner(): ViewModelStoreOwner {
        return this
    }

    lateinit var mViewModel: VM
    abstract fun viewModelClass(): Class<VM>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a binding the ViewModel is never created, so mViewModel stays uninitialized.
        mBinding ?: return
        initViewModel()
        mBinding?.also {
            initView(it)
            initData()
            setListener(it)
        }
    }

    private fun initViewModel() {
        mViewModel = ViewModelProvider(getViewModelStoreOwner()).get(viewModelClass())
    }

    open fun initData() {
    }

    abstract fun initView(binding: VB)

    open fun setListener(binding: VB) {
    }

    private var lazyLoaded = false

    override fun onResume() {
        super.onResume()
        // The page report in BaseFragment.onResume runs before this, and the flag keeps the load
        // to one per fragment instance.
        if (!lazyLoaded) {
            lazyLoadData()
            lazyLoaded = true
        }
    }

    open fun lazyLoadData() {

    }

}
