package com.ixtavio.cmn.biz.web.core.apiimpl.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.TextView;

import com.app.hubert.guide.util.a;

public class BackgroundTextView extends TextView {

    public Drawable normalDrawable;
    public Drawable pressedDrawable;

    public BackgroundTextView(Context context, String normal, String pressed) {
        super(context);
        if (!a.k(normal) && !a.k(pressed)) {
            normalDrawable = com.google.gson.internal.a.f(context.getApplicationContext(), normal);
            pressedDrawable = com.google.gson.internal.a.f(context.getApplicationContext(), pressed);
            Drawable drawable = getBnBgDrawable();
            if (null != drawable) {
                setBackground(drawable);
            }
        }
    }

    private Drawable getBnBgDrawable() {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(View.PRESSED_ENABLED_STATE_SET, pressedDrawable);
        stateListDrawable.addState(View.ENABLED_FOCUSED_STATE_SET, pressedDrawable);
        stateListDrawable.addState(View.ENABLED_STATE_SET, normalDrawable);
        stateListDrawable.addState(View.FOCUSED_STATE_SET, pressedDrawable);
        stateListDrawable.addState(View.EMPTY_STATE_SET, normalDrawable);
        return stateListDrawable;
    }

}
