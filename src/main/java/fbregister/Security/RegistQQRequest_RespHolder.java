/*
 * Mutable holder giving callers a slot to pass or return a registration reply.
 */
package fbregister.Security;

public final class RegistQQRequest_RespHolder {
    public RegistQQRequest_Resp resp;

    public RegistQQRequest_RespHolder() {
    }

    public RegistQQRequest_RespHolder(RegistQQRequest_Resp resp) {
        this.resp = resp;
    }

}
