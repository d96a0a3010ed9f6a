// Stands in for MPAndroidChart's Easing (com.github.mikephil.charting, not served by any registry): the
// easing curves a chart animation can run on.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {
    public static final EasingFunction Linear = input -> input;

    public interface EasingFunction extends TimeInterpolator {
    }
}
