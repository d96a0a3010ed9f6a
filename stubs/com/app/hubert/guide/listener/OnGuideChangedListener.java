// Stands in for NewbieGuide's OnGuideChangedListener (com.app.hubert.guide, not served by any
// registry): told when a guide comes on screen and when it has been removed.
package com.app.hubert.guide.listener;

import com.app.hubert.guide.core.Controller;

public interface OnGuideChangedListener {
    void onShowed(Controller controller);

    void onRemoved(Controller controller);
}
