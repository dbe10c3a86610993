/*
 * Minimal Binder interface. Stub.asInterface returns the same-process implementation when
 * queryLocalInterface finds one under the descriptor string. Otherwise it wraps the binder in
 * Proxy, which only hands the binder back through asBinder. A null binder gives null.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IdentifierService extends IInterface {
    abstract class Stub extends Binder implements IdentifierService {
        public static IdentifierService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            if (iin != null && iin instanceof IdentifierService) {
                return (IdentifierService) iin;
            }
            return new Proxy(obj);
        }

        public static class Proxy implements IdentifierService {
            public IBinder remote;

            public Proxy(IBinder remote) {

                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
