/*
 * Wraps one RegistQQRequestSmsAg_Req in a public field that any holder of the wrapper may read or
 * replace.
 */
package fbregister.Security;

public final class RegistQQRequestSmsAg_ReqHolder
{

    public RegistQQRequestSmsAg_ReqHolder()
    {
    }

    public RegistQQRequestSmsAg_ReqHolder(RegistQQRequestSmsAg_Req registqqrequestsmsag_req)
    {
        value = registqqrequestsmsag_req;
    }

    public RegistQQRequestSmsAg_Req value;
}
