/*
 * Wraps one RegistQQRequestSmsAg_Resp in a public field that any holder of the wrapper may read or
 * replace.
 */
package fbregister.Security;

public final class RegistQQRequestSmsAg_RespHolder
{

    public RegistQQRequestSmsAg_RespHolder()
    {
    }

    public RegistQQRequestSmsAg_RespHolder(RegistQQRequestSmsAg_Resp registqqrequestsmsag_resp)
    {
        value = registqqrequestsmsag_resp;
    }

    public RegistQQRequestSmsAg_Resp value;
}
