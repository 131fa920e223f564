/*
 * Mutable holder giving callers a slot to pass or return a third-party reply envelope.
 */
package fbregister.Security;

public final class RegistQQThdPty_RespHolder {
    public RegistQQThdPty_Resp thdPtyResp;

    public RegistQQThdPty_RespHolder() {
    }

    public RegistQQThdPty_RespHolder(RegistQQThdPty_Resp thdPtyResp) {
        this.thdPtyResp = thdPtyResp;
    }

}
