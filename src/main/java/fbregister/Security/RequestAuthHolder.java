/*
 * A mutable box that holds one RequestAuth in its public auth field.
 */
package fbregister.Security;

public final class RequestAuthHolder
{
	public RequestAuthHolder()
	{
	}
	
	public RequestAuthHolder(RequestAuth value)
	{
		this.auth = value;
	}
	
	public RequestAuth auth;
}
