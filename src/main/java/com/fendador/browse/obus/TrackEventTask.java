/*
 * Sends one tracking event in the background. It first runs TrackManager.initTrack, which does
 * work only on its first call, and then calls track only if that setup enabled tracking. Every
 * throwable is swallowed, so a failure drops the event without reaching the executor thread.
 */
package com.fendador.browse.obus;

import java.util.Map;

public final class TrackEventTask implements Runnable {

    public final String eventName;

    public final String eventId;

    public final Map params;

    public final TrackManager manager;

    public TrackEventTask(TrackManager manager, String eventName, String eventId, Map params) {
        this.manager = manager;
        this.eventName = eventName;
        this.eventId = eventId;
        this.params = params;
    }

    @Override
    public final void run() {
        try {
            TrackManager.initTrack(this.manager);
            if (this.manager.trackEnabled) {
                this.manager.trackApi.track(this.eventName, this.eventId, this.params);
            }
        } catch (Throwable ignored) {
        }
    }
}
