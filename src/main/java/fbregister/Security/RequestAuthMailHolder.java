/*
 * A mutable box that holds one RequestAuthMail in its public authMail field.
 */
package fbregister.Security;

public final class RequestAuthMailHolder
{
	public RequestAuthMailHolder()
	{
	}
	
	public RequestAuthMailHolder(RequestAuthMail value)
	{
		this.authMail = value;
	}
	
	public RequestAuthMail authMail;
}
