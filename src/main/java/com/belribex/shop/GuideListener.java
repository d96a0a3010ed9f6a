/*
 * Passes the guide library's layout-inflated callback to MainActivity.onGuideLayoutInflated, with
 * the inflated view, its Controller and the activity captured at construction.
 */
package com.belribex.shop;

import android.view.View;

import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;

public final class GuideListener implements OnLayoutInflatedListener {
    public final MainActivity activity;

    public GuideListener(MainActivity mainActivity) {
        this.activity=mainActivity;
    }

    @Override
    public final void onLayoutInflated(View view, Controller controller) {
        MainActivity.onGuideLayoutInflated(controller,this.activity,view);
    }
}
