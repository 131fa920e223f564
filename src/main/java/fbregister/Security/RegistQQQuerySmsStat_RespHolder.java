/*
 * Wraps one RegistQQQuerySmsStat_Resp in a public field that any holder of the wrapper may read or
 * replace.
 */
package fbregister.Security;

public final class RegistQQQuerySmsStat_RespHolder
{

    public RegistQQQuerySmsStat_RespHolder()
    {
    }

    public RegistQQQuerySmsStat_RespHolder(RegistQQQuerySmsStat_Resp registqqquerysmsstat_resp)
    {
        value = registqqquerysmsstat_resp;
    }

    public RegistQQQuerySmsStat_Resp value;
}
