/*
 * A mutable box that holds one RegistQQVerifySmsCode_Resp in its public resp field, set by the
 * constructor or directly.
 */
package fbregister.Security;

public final class RegistQQVerifySmsCode_RespHolder
{
	public RegistQQVerifySmsCode_RespHolder()
	{
	}
	
	public RegistQQVerifySmsCode_RespHolder(RegistQQVerifySmsCode_Resp value)
	{
		this.resp = value;
	}
	
	public RegistQQVerifySmsCode_Resp resp;
}
