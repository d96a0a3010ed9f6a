// Stands in for NewbieGuide's Controller (com.app.hubert.guide, not served by any registry): shows
// the guide's pages one after another in a layer over the activity's content, calls the guide's
// listeners, and removes the layer after the last page.
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

public class Controller {
    private static final String PREFS = "NewbieGuide";
    private final Builder builder;
    private FrameLayout layer;
    private int current = -1;

    Controller(Builder builder) {
        this.builder = builder;
    }

    /** Shows the first page, unless this label was shown before and alwaysShow is off. */
    public void show() {
        if (!builder.alwaysShow && builder.label != null && prefs().getBoolean(builder.label, false)) {
            return;
        }
        showPage(0);
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onShowed(this);
        }
    }

    /** Shows page index in place of the current one; an index past the last page removes the guide. */
    public void showPage(int index) {
        if (index < 0 || index >= builder.pages.size()) {
            remove();
            return;
        }
        ViewGroup content = builder.activity.findViewById(android.R.id.content);
        if (layer == null) {
            layer = new FrameLayout(builder.activity);
            layer.setClickable(true);
            content.addView(layer, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        current = index;
        GuidePage page = builder.pages.get(index);
        layer.removeAllViews();
        layer.setBackgroundColor(page.backgroundColor);
        View.OnClickListener next = v -> showPage(current + 1);
        layer.setOnClickListener(page.everywhereCancelable ? next : null);
        View view = LayoutInflater.from(builder.activity).inflate(page.layoutRes, layer, false);
        layer.addView(view);
        for (int id : page.clickToDismissIds) {
            View target = view.findViewById(id);
            if (target != null) {
                target.setOnClickListener(next);
            }
        }
        if (page.onLayoutInflatedListener != null) {
            page.onLayoutInflatedListener.onLayoutInflated(view, this);
        }
    }

    /** Takes the guide off the screen and remembers its label as shown. */
    public void remove() {
        if (layer == null) {
            return;
        }
        ((ViewGroup) layer.getParent()).removeView(layer);
        layer = null;
        current = -1;
        if (builder.label != null) {
            prefs().edit().putBoolean(builder.label, true).apply();
        }
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onRemoved(this);
        }
    }

    private SharedPreferences prefs() {
        return builder.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
