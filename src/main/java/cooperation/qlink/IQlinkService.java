/*
 * Binder interface for commands to the Qlink service. The Stub registers itself as the local
 * interface, so a client in the same process can cast the binder straight to IQlinkService.
 */
package cooperation.qlink;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The binder interface of Qlink's service: the app sends it commands. The service runs in the
 * app's process, so the binder that binding gives is the Stub itself.
 */
public interface IQlinkService extends IInterface {

    void sendMsg(SendMsg msg);

    abstract class Stub extends Binder implements IQlinkService {

        public Stub() {
            attachInterface(this, IQlinkService.class.getName());
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
