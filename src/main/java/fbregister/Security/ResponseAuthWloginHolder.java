/*
 * Wraps one public, mutable ResponseAuthWlogin reference, which stays null unless set.
 */
package fbregister.Security;

public final class ResponseAuthWloginHolder extends Object
{

    public ResponseAuthWlogin value;

    public ResponseAuthWloginHolder()
    {
    }

    public ResponseAuthWloginHolder(ResponseAuthWlogin value)
    {
        this.value = value;
    }
}
