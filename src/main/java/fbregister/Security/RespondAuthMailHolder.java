/*
 * Holds one RespondAuthMail in a public field that any code with the holder may reassign; starts
 * null.
 */
package fbregister.Security;

public final class RespondAuthMailHolder
{
    public RespondAuthMail respondAuthMail;

    public RespondAuthMailHolder()
    {
        respondAuthMail = null;
    }

    public RespondAuthMailHolder(RespondAuthMail respondAuthMail)
    {
        this.respondAuthMail = respondAuthMail;
    }
}
