/*
 * Holds the parsed result of an install-ad response. parseResponse in AppInstallAdApi fills it
 * with the first ad's token and its list of tracking events.
 */
package com.fendador.browse.utils.down;

import androidx.annotation.NonNull;

import java.util.List;

public final class AdTrackData {
    public List<TrackEvent> tracks;
    /**
     * parseResponse stores the ad's downloadToken string here.
     */
    public String timeInterval;

    @Override
    @NonNull
    public final String toString() {
        StringBuilder sb = new StringBuilder("{tracks=");
        sb.append(this.tracks);
        sb.append(", timeInterval=");
        return sb.append(this.timeInterval).append('}').toString();
    }

    public static final class TrackEvent {
        public int event;
        public List<String> urls;
        public int timeInterval;

        @Override
        @NonNull
        public final String toString() {
            // The urls list is not printed, only the event number and its interval.
            StringBuilder sb = new StringBuilder("{event=");
            sb.append(this.event);
            sb.append(", timeInterval=");
            return sb.append(this.timeInterval).append('}').toString();
        }
    }
}
