package com.fendador.browse.ui.search;

import androidx.lifecycle.Observer;

import com.fendador.browse.event.HasNetEvent;
import com.fendador.browse.event.SearchRecommendEvent;
import com.fendador.browse.widget.NetHintView;

/**
 * Type 0 needs a SearchRecommendFragment target and SearchRecommendEvent values. Any other type
 * needs a NetHintView and HasNetEvent. A mismatched pair throws ClassCastException on the first
 * change.
 */
public final class SearchObserver<T> implements Observer<T> {

    public final int type;

    public final Object cls;

    public SearchObserver(Object obj, int type) {
        this.type = type;
        this.cls = obj;
    }

    @Override
    public final void onChanged(Object value) {
        int type = this.type;
        Object target = this.cls;
        switch (type) {
            case 0:
                SearchRecommendFragment.onRecommendEvent((SearchRecommendFragment) target, (SearchRecommendEvent) value);
                return;
            default:
                NetHintView.onHasNetEvent((NetHintView) target, (HasNetEvent) value);
                return;
        }
    }
}
