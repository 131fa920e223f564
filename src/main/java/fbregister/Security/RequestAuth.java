/*
 * Carries an A1 byte array plus two ints, vpic_type and vpic_format, under JCE tags 0, 1 and 2.
 * writeTo and readFrom must agree on those tags. readFrom requires all three tags and decodes tag
 * 0 into a byte array by passing a shared one-element sample. equals compares all three fields and
 * display lists them by name. clone returns a shallow copy that shares the A1 array.
 */
package fbregister.Security;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RequestAuth extends JceStruct implements Cloneable
{
	public String className()
	{
		return "Security.RequestAuth";
	}

	public String fullClassName()
	{
		return "fbregister.Security.RequestAuth";
	}

	public RequestAuth()
	{
	}

	public RequestAuth(byte []A1, int vpic_type, int vpic_format)
	{
		this.A1 = A1;
		this.vpic_type = vpic_type;
		this.vpic_format = vpic_format;
	}

	public byte[] getA1()
	{
		return A1;
	}

	public void setA1(byte[] A1)
	{
		this.A1 = A1;
	}

	public int getVpic_type()
	{
		return vpic_type;
	}

	public void setVpic_type(int vpic_type)
	{
		this.vpic_type = vpic_type;
	}

	public int getVpic_format()
	{
		return vpic_format;
	}

	public void setVpic_format(int vpic_format)
	{
		this.vpic_format = vpic_format;
	}

	public boolean equals(Object o)
	{
		if (o == null) 
			return false;
		
		RequestAuth t = (RequestAuth) o;
		return (JceUtil.equals(this.A1, t.A1))
				&& (JceUtil.equals(this.vpic_type, t.vpic_type))
				&& (JceUtil.equals(this.vpic_format, t.vpic_format));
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
			// The copy is shallow: the A1 array reference is shared, not duplicated.
			o = super.clone();
		} catch (CloneNotSupportedException ex)
		{
			assert false; 
		}
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(A1, 0);
		_os.write(vpic_type, 1);
		_os.write(vpic_format, 2);
	}

	/**
	 * This sample is shared across instances and built only once; it exists only so that read
	 * picks the byte-array overload.
	 */
	static byte []cache_A1;

	public void readFrom(JceInputStream _is)
	{
		if (null == cache_A1)
		{
			cache_A1 = new byte [1];
			cache_A1[0] = 0;
		}
		// Each tag is read with required set to true, so a message missing tag 0, 1 or 2 is not
		// decoded into defaults.
		this.A1 = (byte[]) _is.read(cache_A1, 0, true);
		this.vpic_type = _is.read(this.vpic_type, 1, true);
		this.vpic_format = _is.read(this.vpic_format, 2, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.A1, "A1");
		_ds.display(this.vpic_type, "vpic_type");
		_ds.display(this.vpic_format, "vpic_format");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.A1, true);
		_ds.displaySimple(this.vpic_type, true);
		_ds.displaySimple(this.vpic_format, false);
	}

	/**
	 * Stays null after the no-argument constructor until set or decoded.
	 */
	public byte []A1 = null;
	public int vpic_type = 0;
	public int vpic_format = 0;
}
