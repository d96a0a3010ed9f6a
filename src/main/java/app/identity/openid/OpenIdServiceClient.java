package app.identity.openid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import app.identity.IIdService;
import app.identity.service.IdServiceClient;

/**
 * Binds to the service named by createIntent and delegates saving, support and usability checks to
 * the OuidManager singleton.
 */
public final class OpenIdServiceClient extends IdServiceClient {
    public OpenIdServiceClient() {
        this.connection = new ServiceConnection() {
            @Override
            public final void onServiceDisconnected(ComponentName name) {
                // With idService cleared, later getOuid calls return the fallback value instead of
                // calling the dead binder.
                OpenIdServiceClient.this.idService = null;
            }

            @Override
            public final void onServiceConnected(ComponentName name, IBinder service) {
                IIdService asInterface;
                OpenIdServiceClient openIdServiceClient = OpenIdServiceClient.this;
                // A null binder leaves idService null, so getOuid returns its fallback.
                if (service == null) {
                    asInterface = null;
                } else {
                    // A binder in the same process returns its local implementation. Any other
                    // binder is wrapped in a Proxy that makes calls through it.
                    IInterface queryLocalInterface = service.queryLocalInterface(IIdService.Stub.DESCRIPTOR);
                    if (queryLocalInterface == null || !(queryLocalInterface instanceof IIdService)) {
                        asInterface = new IIdService.Stub.Proxy(service);
                    } else {
                        asInterface = (IIdService) queryLocalInterface;
                    }
                }
                openIdServiceClient.idService = asInterface;
                try {
                    service.linkToDeath(OpenIdServiceClient.this.deathRecipient, 0);
                } catch (RemoteException e) {
                    Log.w("OpenIdServiceClient", e);
                } catch (Exception e2) {
                    Log.w("OpenIdServiceClient", e2);
                }
                // Wakes one thread waiting on lock. This happens even when linkToDeath failed.
                synchronized (OpenIdServiceClient.this.lock) {
                    OpenIdServiceClient.this.lock.notify();
                }
            }
        };
    }

    public static final class InstanceHolder {
        public static final OpenIdServiceClient INSTANCE = new OpenIdServiceClient();
    }

    @Override
    public final Intent createIntent() {
        Intent intent = new Intent();
        // Package, service class and action names all pass through ServiceNames.resolve and are
        // never written as plain literals.
        intent.setComponent(new ComponentName(ServiceNames.resolve("Y29tLmhleXRhcC5vcGVuaWQ="), ServiceNames.resolve("Y29tLmhleXRhcC5vcGVuaWQuSWRlbnRpZnlTZXJ2aWNl")));
        intent.setAction(ServiceNames.resolve("YWN0aW9uLmNvbS5oZXl0YXAub3BlbmlkLk9QRU5fSURfU0VSVklDRQ=="));
        return intent;
    }

    @Override
    public final void saveId(Context context, String key, String value) {
        OuidManager.InstanceHolder.INSTANCE.saveId(context, key, value);
    }

    @Override
    public final boolean isSupported(String key) {
        return OuidManager.InstanceHolder.INSTANCE.isSupported(key);
    }

    @Override
    public final boolean isUsable(String key) {
        return OuidManager.InstanceHolder.INSTANCE.isUsable(key);
    }

    @Override
    public final String getOuid(String key) {
        // A null idService raises NullPointerException here. It is caught, so "OUID_STATUS" yields
        // "FALSE" and any other key yields an empty string.
        try {
            return ((IIdService) this.idService).getId(this.callerPackage, this.callerSignature, key);
        } catch (NullPointerException e) {
            Log.w("OpenIdServiceClient", e);
        } catch (Exception e2) {
            Log.w("OpenIdServiceClient", e2);
        }
        // Fallback when the service is not bound or the call failed
        return "OUID_STATUS".equals(key) ? "FALSE" : "";
    }
}
