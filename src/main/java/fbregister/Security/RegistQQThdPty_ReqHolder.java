/*
 * Mutable holder giving callers a slot to pass or return a third-party request envelope.
 */
package fbregister.Security;

public final class RegistQQThdPty_ReqHolder {
    public RegistQQThdPty_Req thdPtyReq;

    public RegistQQThdPty_ReqHolder() {
    }

    public RegistQQThdPty_ReqHolder(RegistQQThdPty_Req thdPtyReq) {
        this.thdPtyReq = thdPtyReq;
    }

}
