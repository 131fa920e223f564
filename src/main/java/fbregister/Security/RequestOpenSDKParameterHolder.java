package fbregister.Security;

/**
 * Mutable box for one RequestOpenSDKParameter; it stays null until assigned.
 */
public final class RequestOpenSDKParameterHolder {

    public RequestOpenSDKParameter requestOpenSDKParameter;


    public RequestOpenSDKParameterHolder() {
        super();
    }

    public RequestOpenSDKParameterHolder(RequestOpenSDKParameter requestOpenSDKParameter) {
        super();
        this.requestOpenSDKParameter = requestOpenSDKParameter;
    }

}
