/*
 * Wraps one RegistQQQuerySmsStat_Req in a public field that any holder of the wrapper may read or
 * replace.
 */
package fbregister.Security;

public final class RegistQQQuerySmsStat_ReqHolder
{

    public RegistQQQuerySmsStat_ReqHolder()
    {
    }

    public RegistQQQuerySmsStat_ReqHolder(RegistQQQuerySmsStat_Req registqqquerysmsstat_req)
    {
        value = registqqquerysmsstat_req;
    }

    public RegistQQQuerySmsStat_Req value;
}
