/*
 * Mutable holder giving callers a slot to pass or return an SMS code verification request.
 */
package fbregister.Security;

public final class RegistQQVerifySmsCode_ReqHolder {
    public RegistQQVerifySmsCode_Req verifySmsCodeReq;

    public RegistQQVerifySmsCode_ReqHolder() {
    }

    public RegistQQVerifySmsCode_ReqHolder(RegistQQVerifySmsCode_Req verifySmsCodeReq) {
        this.verifySmsCodeReq = verifySmsCodeReq;
    }

}
