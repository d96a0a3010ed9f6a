// Stands in for MagicIndicator's CommonNavigatorAdapter (not served by any registry): supplies a
// CommonNavigator with its title views and its indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

public abstract class CommonNavigatorAdapter {
    private final DataSetObservable mObservable = new DataSetObservable();

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** Null draws no indicator. */
    public abstract IPagerIndicator getIndicator(Context context);

    /** Makes every navigator showing this adapter rebuild its titles. */
    public final void notifyDataSetChanged() {
        mObservable.notifyChanged();
    }

    public final void registerDataSetObserver(DataSetObserver observer) {
        mObservable.registerObserver(observer);
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        mObservable.unregisterObserver(observer);
    }
}
