// Stands in for NewbieGuide's GuidePage (com.app.hubert.guide, not served by any registry): one
// page of a guide, a layout shown over a dimmed background, with the views that move on.
package com.app.hubert.guide.model;

import com.app.hubert.guide.listener.OnLayoutInflatedListener;

public class GuidePage {
    public int layoutRes;
    public int[] clickToDismissIds = new int[0];
    public boolean everywhereCancelable = true;
    public int backgroundColor = 0xb2000000;
    public OnLayoutInflatedListener onLayoutInflatedListener;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    /** A click on any of the given views inside the layout moves on to the next page. */
    public GuidePage setLayoutRes(int layoutRes, int... clickToDismissIds) {
        this.layoutRes = layoutRes;
        this.clickToDismissIds = clickToDismissIds;
        return this;
    }

    /** With true (the default) a click anywhere on the layer moves on to the next page. */
    public GuidePage setEverywhereCancelable(boolean everywhereCancelable) {
        this.everywhereCancelable = everywhereCancelable;
        return this;
    }

    public GuidePage setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        this.onLayoutInflatedListener = listener;
        return this;
    }
}
