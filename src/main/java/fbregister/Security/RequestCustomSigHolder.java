/*
 * A mutable box that holds one RequestCustomSig in its public customSig field.
 */
package fbregister.Security;

public final class RequestCustomSigHolder
{
	public RequestCustomSigHolder()
	{
	}
	
	public RequestCustomSigHolder(RequestCustomSig value)
	{
		this.customSig = value;
	}
	
	public RequestCustomSig customSig;
}
