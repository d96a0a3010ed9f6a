/*
 * Hands each click to MainActivity.onGuideNextClick, along with the guide Controller and activity
 * captured at construction, so the static handler acts on that guide.
 */
package com.belribex.shop;

import android.view.View;

import com.app.hubert.guide.core.Controller;

public final class GuideNextClickListener implements View.OnClickListener {
    public final Controller controller;
    public final MainActivity activity;

    public GuideNextClickListener(MainActivity mainActivity, Controller controller) {
        this.activity=mainActivity;
        this.controller=controller;
    }

    @Override
    public final void onClick(View view) {
        MainActivity.onGuideNextClick(this.controller,this.activity,view);
    }
}
