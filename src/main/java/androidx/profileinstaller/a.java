package androidx.profileinstaller;

public final class a implements Runnable {
    public final Object target;
    public final int position;
    public final Object payload;
    public final int type;

    /**
     * The argument order differs from the field order: the first int goes into position.
     */
    public a(int intPayload, int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.position = intPayload;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object payload = this.payload;
        int intPayload = this.position;
        Object target = this.target;
        // Only type 0 goes to DeviceProfileWriter. Every other value falls through to the
        // diagnostics callback, so an unknown type is never rejected.
        switch (type) {
            case 0:
                DeviceProfileWriter.a((DeviceProfileWriter) target, intPayload, payload);
                return;
            default:
                ProfileInstaller.b((ProfileInstaller.DiagnosticsCallback) target, intPayload, payload);
                return;
        }
    }
}
