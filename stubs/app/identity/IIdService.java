// Stands in for the AIDL interface of the vendor's system id service (app.identity, not served):
// getId over a binder, in the form the AIDL compiler gives.
package app.identity;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IIdService extends IInterface {
    String getId(String callerPackage, String callerSignature, String key) throws RemoteException;

    /**
     * Unlike the AIDL compiler's Stub, which extends Binder and has asInterface and onTransact,
     * this one holds only DESCRIPTOR and Proxy and cannot serve calls.
     */
    abstract class Stub {
        public static final String DESCRIPTOR = "app.identity.IIdService";

        public static final class Proxy implements IIdService {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getId(String callerPackage, String callerSignature, String key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(callerPackage);
                    data.writeString(callerSignature);
                    data.writeString(key);
                    remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
