/*
 * A mutable box that holds one RequestAuthWlogin in its public authWlogin field.
 */
package fbregister.Security;

public final class RequestAuthWloginHolder
{
	public RequestAuthWloginHolder()
	{
	}
	
	public RequestAuthWloginHolder(RequestAuthWlogin value)
	{
		this.authWlogin = value;
	}
	
	public RequestAuthWlogin authWlogin;
}
