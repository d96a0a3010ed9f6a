/*
 * LiveData observer that routes each value to one of two static handlers, chosen by the type fixed
 * at construction. Type 0 casts the target to SearchRecommendFragment and the value to
 * SearchRecommendEvent. Any other type casts them to NetHintView and HasNetEvent, so a mismatched
 * pair throws ClassCastException inside onChanged.
 */
package com.fendador.browse.ui.search;

import androidx.lifecycle.Observer;

import com.fendador.browse.event.HasNetEvent;
import com.fendador.browse.event.SearchRecommendEvent;
import com.fendador.browse.widget.NetHintView;

public final class SearchObserver<T> implements Observer<T> {

    public final int type;

    public final Object target;

    public SearchObserver(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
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
