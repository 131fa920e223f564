/*
 * Mutable box around one RequestSync reference, set either directly or through the constructor.
 */
package fbregister.Security;

public final class RequestSyncHolder {

    public RequestSync requestSync;


    public RequestSyncHolder() {
        super();
    }

    public RequestSyncHolder(RequestSync requestSync) {
        super();
        this.requestSync = requestSync;
    }

}
