/*
 * Holds one RespondAuth in a public mutable field, null by default, that callers may replace.
 */
package fbregister.Security;

public final class RespondAuthHolder
{
    public RespondAuth respondAuth;

    public RespondAuthHolder()
    {
        respondAuth = null;
    }

    public RespondAuthHolder(RespondAuth respondAuth)
    {
        this.respondAuth = respondAuth;
    }
}
