/*
 * Stand-in for the sign-in SDK's device-lock record (oicq.wlogin_sdk), which cannot be had: whether
 * the account's device lock is set up, whether it may be set, and the phone it is bound to.
 */
package oicq.wlogin_sdk.devicelock;

import java.io.Serializable;

public class DevlockInfo implements Serializable {

    public int DevSetup;
    public int AllowSet;
    public String Mobile;
    public String CountryCode;
    public String MbGuideInfo;
}
