/*
 * A single callback taking a result type, a success flag and a result bundle.
 */
package mqq.observer;

import android.os.Bundle;

/**
 * Hears the result of a servlet exchange (see mqq.app.MSFServlet.notifyObserver).
 */
public interface BusinessObserver {

    void onReceive(int type, boolean isSuccess, Bundle bundle);
}
