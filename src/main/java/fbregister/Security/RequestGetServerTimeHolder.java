/*
 * A mutable box that holds one RequestGetServerTime in its public serverTime field, set directly
 * or through the constructor.
 */
package fbregister.Security;

public final class RequestGetServerTimeHolder
{
	public RequestGetServerTimeHolder()
	{
	}
	
	public RequestGetServerTimeHolder(RequestGetServerTime value)
	{
		this.serverTime = value;
	}
	
	public RequestGetServerTime serverTime;
}
