/*
 * Defers one of two calls until run, chosen by the type its constructor sets. Type 0 delivers a
 * result code and data to a profile-installer diagnostics callback. Type 1 passes a DataBean and
 * an index to MainActivity.onInitGuideReady.
 */
package androidx.profileinstaller;

import com.belribex.shop.MainActivity;
import com.fendador.browse.bean.DataBean;

public final class DeferredCallback implements Runnable {
    public final Object target;
    public final int position;
    public final Object payload;
    public final int type;

    public DeferredCallback(ProfileInstaller.DiagnosticsCallback diagnosticsCallback, int code, Object data) {
        this.type = 0;
        this.target = diagnosticsCallback;
        this.position = code;
        this.payload = data;
    }

    public DeferredCallback(MainActivity mainActivity, DataBean item, int index) {
        this.type = 1;
        this.target = mainActivity;
        this.payload = item;
        this.position = index;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ((ProfileInstaller.DiagnosticsCallback) this.target).onResultReceived(this.position, this.payload);
                return;
            // Only the two constructors set type, so this branch runs exactly for type 1.
            default:
                MainActivity.onInitGuideReady((MainActivity) this.target, (DataBean) this.payload, this.position);
                return;
        }
    }
}
