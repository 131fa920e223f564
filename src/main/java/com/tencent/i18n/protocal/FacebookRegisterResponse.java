/*
 * Carries the outcome of a Facebook registration as a message, a result code from the constants
 * below and optionally an email. decode TEA-decrypts a reply body with the given key and reads the
 * first eight decrypted bytes as a big-endian number, returned as a decimal string.
 */
package com.tencent.i18n.protocal;

import android.annotation.SuppressLint;

import com.tencent.qphone.base.util.Cryptor;
import com.tencent.qphone.base.util.QLog;

import java.util.Arrays;

import org.apache.mina.core.buffer.IoBuffer;

public class FacebookRegisterResponse {
	public static final int SUCCESS = 0;
	public static final int FBKEY_INVALID = 1;
	public static final int EMAIL_ALREADY_EXIST = 2;
	public static final int SECURITY_LIMITED = 3;
	public static final int REGISTER_FAILED = 4;
	public static final int REGISTER_SUCCESS_BINDING_EMAIL_ERROR = 5;

	private String message;
	private int resultCode;
	private String email;

	public FacebookRegisterResponse(String message, int resultCode) {
		this.message = message;
		this.resultCode = resultCode;
	}

	public FacebookRegisterResponse(String message, int resultCode, String email) {
		this.message = message;
		this.resultCode = resultCode;
		this.email = email;
	}

	public int getResultCode() {
		return this.resultCode;
	}

	public String getMessage() {
		return this.message;
	}

	public String getEmail() {
		return this.email;
	}
	
	@SuppressLint("NewApi")
	public static String decode(byte[] bs, byte[] key) {
		String ddwUin = null;
		IoBuffer buffer = IoBuffer.wrap(bs);
		byte[] encryBody = new byte[bs.length];
		buffer.get(encryBody);

		// Empty input skips decryption and returns null.
		if (encryBody.length != 0) {
			Cryptor cyptor = new Cryptor();
			byte[] decryBody = cyptor.decrypt(encryBody, key);
			byte[] buf = null;
			try
			{
				// A decrypted body shorter than eight bytes is zero-padded by copyOfRange, and if
				// the copy throws, decode returns null.
				buf = Arrays.copyOfRange(decryBody, 0, 8);
			}
			catch(Exception e)
			{
				return null;
			}
			QLog.d("FacebookRegisterResponse", 2, "ddwUin = " + byteArrayToLong(buf));
			ddwUin = String.valueOf(byteArrayToLong(buf));
		}
		return ddwUin;
	}
	
	private static long byteArrayToLong(byte[] bs)
	{
		long number = 0;
		long base = 1;
		int len = 8;
		for (int i = 0; i < len; ++i)
		{
			// The most significant byte comes first, so the bytes 00 00 00 00 00 00 01 02 give
			// 0x0102 = 258.
			number += (bs[len-i-1]&0xFF) * (base<<(8*i));
		}
		return number;
	}
}
