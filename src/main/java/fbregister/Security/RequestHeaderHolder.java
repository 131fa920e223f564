/*
 * Mutable box around one RequestHeader reference, settable through the public field or the
 * constructor.
 */
package fbregister.Security;

public final class RequestHeaderHolder {

    public RequestHeader requestHeader;


    public RequestHeaderHolder() {
        super();
    }

    public RequestHeaderHolder(RequestHeader requestHeader) {
        super();
        this.requestHeader = requestHeader;
    }

}
