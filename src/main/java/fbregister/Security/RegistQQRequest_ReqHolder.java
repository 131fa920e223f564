/*
 * Mutable holder giving callers a slot to pass or return a registration request.
 */
package fbregister.Security;

public final class RegistQQRequest_ReqHolder {
    public RegistQQRequest_Req req;

    public RegistQQRequest_ReqHolder() {
    }

    public RegistQQRequest_ReqHolder(RegistQQRequest_Req req) {
        this.req = req;
    }

}
