/*
 * Relays horizontal scroll changes of a tab strip to reporting code. Every onScrollChange call
 * goes straight to NavigatorReportHelper.handleScrollChange, together with the tab container,
 * report helper, scroll view and exposure implementation captured at construction. The listener
 * keeps no state of its own, so all exposure logic sits in that static helper.
 */
package com.fendador.browse.obus;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.fendador.browse.obus.impl.ObusTabExposeAccurateImpl;

public final class ScrollReportListener implements View.OnScrollChangeListener {

    public final NavigatorReportHelper reportHelper;

    public final ObusTabExposeAccurateImpl exposeImpl;

    public final HorizontalScrollView scrollView;

    public final LinearLayout tabContainer;

    public ScrollReportListener(HorizontalScrollView scrollView, LinearLayout tabContainer, NavigatorReportHelper reportHelper, ObusTabExposeAccurateImpl exposeImpl) {
        this.tabContainer = tabContainer;
        this.reportHelper = reportHelper;
        this.scrollView = scrollView;
        this.exposeImpl = exposeImpl;
    }

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        NavigatorReportHelper.handleScrollChange(this.tabContainer, this.reportHelper, this.scrollView, this.exposeImpl, view, scrollX, scrollY, oldScrollX, oldScrollY);
    }
}
