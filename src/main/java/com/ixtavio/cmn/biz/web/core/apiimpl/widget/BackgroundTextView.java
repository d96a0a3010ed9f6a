/*
 * A TextView whose background switches between two app drawables, looked up by resource name: one
 * for the normal look and one for the pressed or focused states.
 */
package com.ixtavio.cmn.biz.web.core.apiimpl.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class BackgroundTextView extends TextView {

    public Drawable normalDrawable;
    public Drawable pressedDrawable;

    public BackgroundTextView(Context context, String normal, String pressed) {
        super(context);
        // When either name is empty, no drawable is loaded and the view keeps its default
        // background.
        if (!TextUtils.isEmpty(normal) && !TextUtils.isEmpty(pressed)) {
            normalDrawable = drawableOf(context.getApplicationContext(), normal);
            pressedDrawable = drawableOf(context.getApplicationContext(), pressed);
            Drawable drawable = getBnBgDrawable();
            if (null != drawable) {
                setBackground(drawable);
            }
        }
    }

    // The app's drawable of that name, or null when it has none.
    private static Drawable drawableOf(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : context.getDrawable(id);
    }

    private Drawable getBnBgDrawable() {
        // A StateListDrawable uses the first added entry whose states the view has, so the order
        // matters. An enabled view that is pressed or focused gets the pressed drawable, a plain
        // enabled view gets the normal one, a disabled but focused view gets the pressed one, and
        // any other view gets the normal one.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(View.PRESSED_ENABLED_STATE_SET, pressedDrawable);
        stateListDrawable.addState(View.ENABLED_FOCUSED_STATE_SET, pressedDrawable);
        stateListDrawable.addState(View.ENABLED_STATE_SET, normalDrawable);
        stateListDrawable.addState(View.FOCUSED_STATE_SET, pressedDrawable);
        stateListDrawable.addState(View.EMPTY_STATE_SET, normalDrawable);
        return stateListDrawable;
    }

}
