/*
 * Holds the reply to an SMS-code verification: a one-byte result code, a token string and a byte
 * array of prompt data. writeTo encodes these three fields under JCE tags 1, 2 and 3. readFrom
 * decodes the same tags, each marked required, back into the public fields. display and
 * displaySimple print the fields in that same order. The accessors and the three-argument
 * constructor only get or set the fields.
 */
package fbregister.Security;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RegistQQVerifySmsCode_Resp extends JceStruct implements Cloneable
{
	public String className()
	{
		return "Security.RegistQQVerifySmsCode_Resp";
	}

	public String fullClassName()
	{
		return "fbregister.Security.RegistQQVerifySmsCode_Resp";
	}

	public RegistQQVerifySmsCode_Resp()
	{
	}

	public RegistQQVerifySmsCode_Resp(byte cResultCode, String strToken, byte []strPromptInfo)
	{
		this.cResultCode = cResultCode;
		this.strToken = strToken;
		this.strPromptInfo = strPromptInfo;
	}

	public byte getCResultCode()
	{
		return cResultCode;
	}

	public void setCResultCode(byte cResultCode)
	{
		this.cResultCode = cResultCode;
	}

	public String getStrToken()
	{
		return strToken;
	}

	public void setStrToken(String strToken)
	{
		this.strToken = strToken;
	}

	public byte[] getStrPromptInfo()
	{
		return strPromptInfo;
	}

	public void setStrPromptInfo(byte[] strPromptInfo)
	{
		this.strPromptInfo = strPromptInfo;
	}

	public boolean equals(Object o)
	{
		if (o == null) 
			return false;

		RegistQQVerifySmsCode_Resp t = (RegistQQVerifySmsCode_Resp) o;
		return (JceUtil.equals(this.cResultCode, t.cResultCode))
				&& (JceUtil.equals(this.strToken, t.strToken))
				&& (JceUtil.equals(this.strPromptInfo, t.strPromptInfo));
	}

	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception ex)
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
			// Object.clone makes a shallow copy, so the clone shares the strPromptInfo array with
			// this instance.
			o = super.clone();
		} catch (CloneNotSupportedException ex)
		{
			assert false; 
		}
		return o;
	}

	/**
	 * These tag numbers must match the ones readFrom asks for; this struct uses no tag 0.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(cResultCode, 1);
		_os.write(strToken, 2);
		_os.write(strPromptInfo, 3);
	}

	/**
	 * Every instance shares this one-element sample, created on the first readFrom; its byte[]
	 * type makes the byte-array overload of read be chosen.
	 */
	static byte []cache_strPromptInfo;

	public void readFrom(JceInputStream _is)
	{
		// The third argument true marks each tag as required, and the current field value only
		// serves as the type sample for the primitive read.
		this.cResultCode = _is.read(this.cResultCode, 1, true);
		this.strToken = _is.readString(2, true);
		if (null == cache_strPromptInfo)
		{
			cache_strPromptInfo = new byte [1];
			cache_strPromptInfo[0] = 0;
		}
		this.strPromptInfo = (byte[]) _is.read(cache_strPromptInfo, 3, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.cResultCode, "cResultCode");
		_ds.display(this.strToken, "strToken");
		_ds.display(this.strPromptInfo, "strPromptInfo");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.cResultCode, true);
		_ds.displaySimple(this.strToken, true);
		// Only the last field passes false, so displaySimple writes no separator after it.
		_ds.displaySimple(this.strPromptInfo, false);
	}

	public byte cResultCode = (byte)0;
	public String strToken = "";
	/**
	 * Unlike strToken, which starts as an empty string, this stays null until it is set or
	 * decoded.
	 */
	public byte []strPromptInfo = null;
}
