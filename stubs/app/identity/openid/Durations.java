// Stands in for the vendor id SDK's cache durations (app.identity.openid, not served): how long a
// fetched id stays valid. The vendor's own values are not known; every id keeps one day.
package app.identity.openid;

public final class Durations {
    public static long durationOf(String key) {
        return 24L * 60 * 60 * 1000;
    }
}
