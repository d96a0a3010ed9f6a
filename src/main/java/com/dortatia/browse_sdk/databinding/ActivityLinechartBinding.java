/*
 * Wraps a chart layout that is already inflated: bind finds the LineChart and the title text under
 * the given root and stores them with it. There is no inflate method, so the layout is bound where
 * another screen includes it, as FragmentDiscountDetailBinding does with chart_layout.
 */
package com.dortatia.browse_sdk.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dortatia.browse_sdk.R;
import com.github.mikephil.charting.charts.LineChart;

public final class ActivityLinechartBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final LineChart lineChart;

    @NonNull
    public final TextView title;

    public ActivityLinechartBinding(@NonNull RelativeLayout rootView, @NonNull LineChart lineChart,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.lineChart = lineChart;
        this.title = title;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLinechartBinding bind(@NonNull View rootView) {
        // A null rootView throws NullPointerException at the first findViewById call.
        return new ActivityLinechartBinding((RelativeLayout) rootView,
                rootView.findViewById(R.id.line_chart), rootView.findViewById(R.id.title));
    }
}
