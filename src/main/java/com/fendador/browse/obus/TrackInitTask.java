/*
 * Runnable that calls TrackManager.initTrack for one manager, so setup runs on the executor
 * thread.
 */
package com.fendador.browse.obus;

public final class TrackInitTask implements Runnable {

    public final TrackManager manager;

    public TrackInitTask(TrackManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        TrackManager.initTrack(this.manager);
    }
}
