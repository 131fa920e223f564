/*
 * Holds one RespondGetServerTime in a public field, null unless given to the constructor, for
 * callers to read or replace.
 */
package fbregister.Security;

public final class RespondGetServerTimeHolder
{
    public RespondGetServerTime respondGetServerTime;

    public RespondGetServerTimeHolder()
    {
        respondGetServerTime = null;
    }

    public RespondGetServerTimeHolder(RespondGetServerTime respondGetServerTime)
    {
        this.respondGetServerTime = respondGetServerTime;
    }
}
