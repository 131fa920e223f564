/*
 * Holds one RespondHeader in a public field that starts null or takes the constructor argument.
 */
package fbregister.Security;

public final class RespondHeaderHolder
{
    public RespondHeader respondHeader;

    public RespondHeaderHolder()
    {
        respondHeader = null;
    }

    public RespondHeaderHolder(RespondHeader respondHeader)
    {
        this.respondHeader = respondHeader;
    }
}
