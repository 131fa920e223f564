/*
 * Holds one RespondFetchVPicCode in a public field, null from the no-argument constructor, for a
 * callee to fill or replace.
 */
package fbregister.Security;

public final class RespondFetchVPicCodeHolder
{
    public RespondFetchVPicCode respondFetchVPicCode;

    public RespondFetchVPicCodeHolder()
    {
        respondFetchVPicCode = null;
    }

    public RespondFetchVPicCodeHolder(RespondFetchVPicCode respondFetchVPicCode)
    {
        this.respondFetchVPicCode = respondFetchVPicCode;
    }
}
