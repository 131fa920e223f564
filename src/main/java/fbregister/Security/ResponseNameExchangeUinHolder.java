/*
 * Wraps one public, mutable ResponseNameExchangeUin reference, which stays null unless a caller
 * sets it.
 */
package fbregister.Security;

public final class ResponseNameExchangeUinHolder extends Object
{

    public ResponseNameExchangeUin value;

    public ResponseNameExchangeUinHolder()
    {
    }

    public ResponseNameExchangeUinHolder(ResponseNameExchangeUin value)
    {
        this.value = value;
    }
}
