/*
 * A mutable box that holds one RequestFetchVPicCode in its public fetchVPicCode field, set
 * directly or through the constructor.
 */
package fbregister.Security;

public final class RequestFetchVPicCodeHolder
{
	public RequestFetchVPicCodeHolder()
	{
	}
	
	public RequestFetchVPicCodeHolder(RequestFetchVPicCode value)
	{
		this.fetchVPicCode = value;
	}
	
	public RequestFetchVPicCode fetchVPicCode;
}
