/*
 * Wraps one public, mutable RespondRefreshVPic reference, which stays null unless set.
 */
package fbregister.Security;

public final class RespondRefreshVPicHolder extends Object
{

    public RespondRefreshVPic value;

    public RespondRefreshVPicHolder()
    {
    }

    public RespondRefreshVPicHolder(RespondRefreshVPic value)
    {
        this.value = value;
    }
}
