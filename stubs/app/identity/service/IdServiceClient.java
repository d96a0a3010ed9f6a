// Stands in for the vendor id SDK's base of id-service clients (app.identity.service, not served):
// the binding state its subclasses fill and the calls they supply.
package app.identity.service;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public abstract class IdServiceClient {
    public ServiceConnection connection;
    public volatile Object idService;
    public final Object lock = new Object();
    public String callerPackage;
    public String callerSignature;
    public final IBinder.DeathRecipient deathRecipient = () -> idService = null;

    public abstract Intent createIntent();

    public abstract void saveId(Context context, String key, String value);

    public abstract boolean isSupported(String key);

    public abstract boolean isUsable(String key);

    public abstract String getOuid(String key);
}
