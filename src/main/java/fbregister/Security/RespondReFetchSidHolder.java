/*
 * Wraps one public, mutable RespondReFetchSid reference, which stays null unless the constructor
 * or a caller sets it.
 */
package fbregister.Security;

public final class RespondReFetchSidHolder extends Object
{

    public RespondReFetchSid value;

    public RespondReFetchSidHolder()
    {
    }

    public RespondReFetchSidHolder(RespondReFetchSid value)
    {
        this.value = value;
    }
}
