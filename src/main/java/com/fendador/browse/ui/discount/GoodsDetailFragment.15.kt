package com.fendador.browse.ui.discount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.fendador.browse.adapter.SkuSelectAdapter
import com.fendador.browse.listener.OnInvalidateListener
import com.fendador.browse.model.DiscountDetailViewModel
import com.fendador.browse.obus.ObusPageViewType
import com.fendador.browse.obus.ReportManager
import com.fendador.browse.obus.impl.DefaultObusListItemExposeImpl
import com.fendador.browse.utils.StatusBarUtils
import com.dortatia.browse_sdk.R
import com.dortatia.browse_sdk.databinding.FragmentDiscountDetailBinding
import java.util.HashMap

class GoodsDetailFragment : Fragment(),
    View.OnClickListener, NestedScrollView.OnScrollChangeListener, SkuSelectAdapter.BasicImp, OnInvalidateListener,
    OnChartValueSelectedListener, ObusPageViewType, DefaultObusListItemExposeImpl {
    lateinit var mBinding: FragmentDiscountDetailBinding
    lateinit var mViewModel: DiscountDetailViewModel
    /**
     * The counter lives on the fragment instance, not the view, so it survives view recreation and
     * the page report fires once per instance rather than on every return to this screen.
     */
    private var reportCount = 0
    private var viewSku: View? = null
    private val tvMap = HashMap<String, List<TextView>>()
    private val tvChildMap = HashMap<String, List<TextView>>()

    override fun onNothingSelected() {}
    override fun onResume() {
        super.onResume()
        mViewModel.setDialogSupplierState(false)
        // Report the page view only on the first resume
        if (reportCount == 0) {
            reportPage()
            reportCount++
        }
        // Runs on every resume, not only the first, so the status bar style is applied again
        // whenever this page comes back to the foreground.
        StatusBarUtils.transparentStatusBarBottomWhiteResetResume(requireActivity())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentDiscountDetailBinding.inflate(layoutInflater)
        // A missing "is_support_app" extra counts as false and gives the default background.
        if (requireActivity().intent
                .getBooleanExtra(
                    "is_support_app", false
                )
        ) {
            mBinding.root
                .setBackgroundDrawable(
                    context?.getDrawable(
                        R.drawable.detail_initdata_app
                    )
                )
        } else {
            mBinding.root
                .setBackgroundDrawable(
                    context?.getDrawable(
                        R.drawable.detail_initdata
                    )
                )
        }
        return mBinding.root
    }
    override fun onDestroy() {
        super.onDestroy()
        tvMap.clear()
        tvChildMap.clear()
        ReportManager.setPlatformType(null)
    }

    override fun onDestroyView() {
        // Drops the reference so the destroyed view is not held between onDestroyView and a later
        // onCreateView.
        viewSku = null
        if (mBinding.chartLayout != null && mBinding.chartLayout.root != null) {
            if (mBinding.chartLayout.root.visibility == View.VISIBLE) {
                // Stops any running chart animation before its view is torn down.
                mBinding.chartLayout?.lineChart?.animate()?.cancel()
            }
        }
        super.onDestroyView()
    }
}
