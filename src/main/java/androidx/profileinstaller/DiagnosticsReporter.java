/*
 * Defers a diagnostics delivery until run. Type 0 reads a DeviceProfileWriter's diagnostics
 * callback and sends it a result. Any other type treats the target itself as the callback and
 * sends a diagnostic.
 */
package androidx.profileinstaller;

public final class DiagnosticsReporter implements Runnable {
    public final Object target;
    public final int position;
    public final Object payload;
    public final int type;

    /**
     * The caller chooses type, so target must match it: a DeviceProfileWriter for 0, a
     * DiagnosticsCallback otherwise. A mismatch fails with ClassCastException in run.
     */
    public DiagnosticsReporter(int intPayload, int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.position = intPayload;
        this.payload = payload;
    }

    // The writer's result goes to its diagnostics callback, which the library keeps in a private field.
    private static ProfileInstaller.DiagnosticsCallback diagnosticsOf(DeviceProfileWriter writer) {
        try {
            java.lang.reflect.Field field = DeviceProfileWriter.class.getDeclaredField("mDiagnostics");
            field.setAccessible(true);
            return (ProfileInstaller.DiagnosticsCallback) field.get(writer);
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field surfaces as IllegalStateException from run, on
            // whichever thread executes this task.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                diagnosticsOf((DeviceProfileWriter) target).onResultReceived(position, payload);
                return;
            default:
                ((ProfileInstaller.DiagnosticsCallback) target).onDiagnosticReceived(position, payload);
                return;
        }
    }
}
