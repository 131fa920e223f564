/*
 * Mutable box around one RequestReFetchSid reference; the field starts null unless it is passed to
 * the constructor.
 */
package fbregister.Security;

public final class RequestReFetchSidHolder {

    public RequestReFetchSid requestReFetchSid;


    public RequestReFetchSidHolder() {
        super();
    }

    public RequestReFetchSidHolder(RequestReFetchSid requestReFetchSid) {
        super();
        this.requestReFetchSid = requestReFetchSid;
    }

}
