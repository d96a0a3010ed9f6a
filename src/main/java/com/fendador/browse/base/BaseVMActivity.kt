/*
 * Adds a ViewModel to BaseActivity: after the base onCreate has run initialize(), it creates
 * mViewModel, calls initView and setListener with the binding, and finally calls initData.
 */
package com.fendador.browse.base

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

abstract class BaseVMActivity<VB : ViewBinding, VM : BaseViewModel> : BaseActivity<VB>() {

    open lateinit var mViewModel: VM
    abstract fun viewModelClass(): Class<VM>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mViewModel is lateinit and set only here, so base hooks such as initialize() must not
        // read it.
        initViewModel()
        mBinding?.also {
            initView(it)
            setListener(it)
        }
        initData()
    }

    private fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(viewModelClass())
    }

    open fun initData() {
    }

    abstract fun initView(binding: VB)

    open fun setListener(binding: VB) {
    }
}
