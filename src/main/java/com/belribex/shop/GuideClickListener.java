/*
 * Serves two guide actions from one click listener, told apart by the constructor that built it.
 * The (controller, activity) order sets mode 0 and sends clicks to onGuideClick; the (activity,
 * controller) order sets mode 1 and sends them to onGuideDismissClick.
 */
package com.belribex.shop;

import android.view.View;

import com.app.hubert.guide.core.Controller;

public final class GuideClickListener implements View.OnClickListener {
    public final int mode;
    public final Controller controller;
    public final MainActivity activity;

    public GuideClickListener(Controller controller, MainActivity mainActivity) {
        this.mode=0;
        this.controller=controller;
        this.activity=mainActivity;
    }

    /**
     * Only the argument order separates this constructor from the one above, so swapping arguments
     * at a call site changes which handler runs.
     */
    public GuideClickListener(MainActivity mainActivity, Controller controller) {
        this.mode=1;
        this.activity=mainActivity;
        this.controller=controller;
    }

    @Override
    public final void onClick(View view) {
        switch(this.mode){
            case 0:
                MainActivity.onGuideClick(this.controller,this.activity,view);
                return;
            default:
                MainActivity.onGuideDismissClick(this.controller,this.activity,view);
                return;
        }
    }
}
