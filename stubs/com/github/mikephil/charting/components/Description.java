// Stands in for MPAndroidChart's Description (not served by any registry): the chart's corner caption,
// which this stand-in never draws (the app turns it off).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
