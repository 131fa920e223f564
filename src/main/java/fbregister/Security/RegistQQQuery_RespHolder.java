package fbregister.Security;

/**
 * Mutable box for one query response, so a callee can replace it.
 */
public final class RegistQQQuery_RespHolder
{

    public RegistQQQuery_RespHolder()
    {
    }

    public RegistQQQuery_RespHolder(RegistQQQuery_Resp registqqquery_resp)
    {
        value = registqqquery_resp;
    }

    public RegistQQQuery_Resp value;
}
