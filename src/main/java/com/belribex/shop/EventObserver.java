/*
 * Sends each LiveData change to one of two static handlers, picked by type. Type 0 casts the
 * target to MainActivity and the event to BrowseModeExitEvent; any other value casts them to
 * SubsidyProductAdapter and SearchDialogEvent. A target or event of another class makes the cast
 * throw ClassCastException.
 */
package com.belribex.shop;

import androidx.lifecycle.Observer;

import com.belribex.shop.adapter.SubsidyProductAdapter;
import com.belribex.shop.event.BrowseModeExitEvent;
import com.fendador.browse.event.SearchDialogEvent;

public final class EventObserver implements Observer {

    public final int type;
    public final Object target;

    public EventObserver(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onChanged(Object event) {
        switch (type) {
            case 0: {
                MainActivity activity = (MainActivity) target;
                BrowseModeExitEvent typed = (BrowseModeExitEvent) event;
                MainActivity.onBrowseModeExit(activity, typed);
                return;
            }

            // Every type other than 0 lands here, so an unknown type is still handled as the
            // adapter case.
            default: {
                SubsidyProductAdapter adapter = (SubsidyProductAdapter) target;
                SearchDialogEvent typed = (SearchDialogEvent) event;
                SubsidyProductAdapter.handleSearchDialogEvent(adapter, typed);
                return;
            }
        }
    }
}
