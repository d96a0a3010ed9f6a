// Stands in for the vendor ROM's notification manager (android.app, part of the phone vendor's
// framework, not of the public SDK). This device has no such ROM: constructing it fails, as the
// missing class would.
package android.app;

public final class OplusNotificationManager {
    public OplusNotificationManager() {
        throw new UnsupportedOperationException("vendor ROM notification manager not present");
    }
}
