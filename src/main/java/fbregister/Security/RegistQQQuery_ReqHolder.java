/*
 * Wraps one RegistQQQuery_Req in a public field that its holder may replace.
 */
package fbregister.Security;

public final class RegistQQQuery_ReqHolder
{

    public RegistQQQuery_ReqHolder()
    {
    }

    public RegistQQQuery_ReqHolder(RegistQQQuery_Req registqqquery_req)
    {
        value = registqqquery_req;
    }

    public RegistQQQuery_Req value;
}
