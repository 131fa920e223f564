/*
 * Wraps a single int, clientTime, sent under JCE tag 0. writeTo and readFrom encode and decode
 * only that field, and readFrom marks it as required. equals, display and displaySimple all work
 * on clientTime alone, so two instances with the same clientTime compare equal.
 */
package fbregister.Security;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RequestGetServerTime extends JceStruct implements Cloneable
{
	public String className()
	{
		return "Security.RequestGetServerTime";
	}

	public String fullClassName()
	{
		return "fbregister.Security.RequestGetServerTime";
	}

	public RequestGetServerTime()
	{
	}

	public RequestGetServerTime(int clientTime)
	{
		this.clientTime = clientTime;
	}

	public int getClientTime()
	{
		return clientTime;
	}

	public void setClientTime(int clientTime)
	{
		this.clientTime = clientTime;
	}

	public boolean equals(Object o)
	{
		if (o == null) 
			return false;		

		RequestGetServerTime t = (RequestGetServerTime) o;
		return (JceUtil.equals(this.clientTime, t.clientTime));
	}

	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		} catch (CloneNotSupportedException ex)
		{
			assert false; 
		}
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		// The tag must stay 0 to match readFrom.
		_os.write(clientTime, 0);
	}

	public void readFrom(JceInputStream _is)
	{
		// The current value is passed as the type sample, and true makes tag 0 mandatory in the
		// input.
		this.clientTime = _is.read(this.clientTime, 0, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.clientTime, "clientTime");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// With only one field, false is passed so that no separator follows it.
		_ds.displaySimple(this.clientTime, false);
	}

	/**
	 * Zero is both the default value and the first type sample that readFrom passes to the stream.
	 */
	public int clientTime = 0;
}
