/*
 * Wraps one public, mutable RespondVerifyPic reference, null until set.
 */
package fbregister.Security;

public final class RespondVerifyPicHolder extends Object
{

    public RespondVerifyPic value;

    public RespondVerifyPicHolder()
    {
    }

    public RespondVerifyPicHolder(RespondVerifyPic value)
    {
        this.value = value;
    }
}
