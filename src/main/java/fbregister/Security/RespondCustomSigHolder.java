/*
 * Holds one RespondCustomSig in a public field, null by default, that code sharing the holder can
 * replace.
 */
package fbregister.Security;

public final class RespondCustomSigHolder
{
    public RespondCustomSig respondCustomSig;

    public RespondCustomSigHolder()
    {
        respondCustomSig = null;
    }

    public RespondCustomSigHolder(RespondCustomSig respondCustomSig)
    {
        this.respondCustomSig = respondCustomSig;
    }
}
