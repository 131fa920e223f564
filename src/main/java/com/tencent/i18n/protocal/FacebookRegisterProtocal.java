/*
 * Builds the request packet for registering through a Facebook account. The constructor takes 8
 * bytes from the given random number and RSA-encrypts them behind a version byte. It then uses the
 * MD5 of the same 8 bytes as the TEA key that encrypts a RegisterBody built from the branch id,
 * info and string arguments. serialize writes the version byte, the RSA block with its 2-byte
 * length, and the encrypted body with its 2-byte length, and getTeaKey hands out the key.
 * Instances come only from create, since the constructor is private.
 */
package com.tencent.i18n.protocal;

import com.tencent.i18n.protocal.util.RSAEncrypt;
import com.tencent.i18n.protocal.util.UInt16;
import com.tencent.i18n.protocal.util.UInt8;
import com.tencent.qphone.base.util.Cryptor;
import com.tencent.qphone.base.util.QLog;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Enumeration;

import org.apache.mina.core.buffer.IoBuffer;

import unnamed.RegisterBody;

public class FacebookRegisterProtocal {

	private static final String CHAR_SET = "utf-8";
	/**
	 * This value is also the protocol version byte that both packet builders write first.
	 */
	private static final short TYPE_FACEBOOK = 1;

	private UInt8 version = new UInt8(TYPE_FACEBOOK);
	private UInt16 rsaLength;
	private byte[] rsaEncrypted;
	private UInt16 bodyLength;
	private byte[] encryptedBody;
	private byte[] teaKey;

	private FacebookRegisterProtocal(Long random, String branchId,
			String info, String str) {
		
		byte[] randomBuffer = ByteBuffer.allocate(8).putLong(random).array();

		RSAEncrypt rsa = new RSAEncrypt();

		// One version byte is followed by the 8 big-endian bytes of random, 9 bytes in all.
		byte[] rasData = new byte[9];
		rasData[0] = version.byteValue();
		System.arraycopy(randomBuffer, 0, rasData, 1, randomBuffer.length);
		try {
			this.rsaEncrypted = rsa.encrypt(rsa.getPublicKey(), rasData);
			this.rsaLength = new UInt16(this.rsaEncrypted.length);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 根据协议文档构建RegisterBody
		RegisterBody registerBody = new RegisterBody(this, branchId, info, str);
		// 使用TEA加密的数据
		Cryptor cryptor = new Cryptor();
		try {
			// MD5 yields 16 bytes, the key length TEA uses.
			this.teaKey = md5(randomBuffer);
			this.encryptedBody = cryptor.encrypt(registerBody.toBytes(),
					this.teaKey);

			this.bodyLength = new UInt16(this.encryptedBody.length);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}
	
	public byte[] getTeaKey() {
		return this.teaKey;
	}

	public byte[] parseIpBytes(String[] parts) {
		byte[] ip = new byte[4];
		for (int i = 0; i < 4; i++) {
			int subValue = Integer.parseInt(parts[i]);
			byte tmp = (byte) subValue;
			// Bytes above 127 are mapped as 127 - value rather than wrapped, so "200" becomes -73
			// while "100" stays 100. parts needs at least four numeric entries.
			if (subValue > 127) {
				tmp = (byte) (127 - subValue);
			}
			ip[i] = tmp;
		}
		return ip;
	}

	private void logBytes(String message, byte[] data) {
		/* Just for tracing */
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < data.length; i++) {
			// Masking with 255 turns negative bytes into 0..255, so -1 prints as "FF ".
			int value = data[i];
			value &= 255;
			String str = Integer.toHexString(value);
			if (str.length() == 1) {
				str = "0" + str;
			}
			sb.append(str.toUpperCase() + " ");
		}
		QLog.d("FacebookRegisterProtocal", 2, message + ": " + sb.toString());
	}

	public final IoBuffer newBuffer() {
		IoBuffer buffer = IoBuffer.allocate(16);
		// Auto-expand lets serialize write well past the initial 16 bytes.
		buffer.setAutoExpand(true);
		return buffer;
	}

	public String getLocalIpAddress() {
		try {
			Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces();
			for (Enumeration enumIpAddr; en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				enumIpAddr = intf.getInetAddresses();
				while (enumIpAddr.hasMoreElements()) {
					InetAddress inetAddress = (InetAddress) enumIpAddr
							.nextElement();
					// Returns the first non-loopback address found, which may be IPv6, and returns
					// null when none exists or the interfaces cannot be listed.
					if (!inetAddress.isLoopbackAddress())
						return inetAddress.getHostAddress().toString();

				}
			}
		} catch (SocketException ex) {
			QLog.e("WifiPreference IpAddress", 2, ex.toString());
		}
		return null;
	}

	/*
	 * Create Facebook Register Protocal Data Parameters: long random ddwRandom
	 */
	public static FacebookRegisterProtocal create(long random, String branchId,
			String info, String str) {
		
		QLog.d("FacebookRegister", 2, "email = " + info);
		
		return new FacebookRegisterProtocal(random, branchId, info, str);
	}

	private byte[] md5(byte[] data) throws NoSuchAlgorithmException {
		MessageDigest md5_instance = MessageDigest.getInstance("MD5");
		md5_instance.update(data);
		return md5_instance.digest();
	}

	public int getDataLength() {
		// The packet is the version byte, RSA length, RSA block, body length and body: with a
		// 128-byte RSA block and a 40-byte body this gives 173.
		return 1 + 2 + this.rsaEncrypted.length
				+ 2 + this.encryptedBody.length;
	}

	@Deprecated
	public byte[] buildPacket() {
		byte[] pkt = new byte[getDataLength()];

		pkt[0] = version.toByte();
		System.arraycopy(new UInt16(this.rsaEncrypted.length).toBytes(), 0, pkt, 1,
				2);
		logBytes("wRSAEncLen", new UInt16(this.rsaEncrypted.length).toBytes());
		System.arraycopy(this.rsaEncrypted, 0, pkt,
				1 + 2, this.rsaEncrypted.length);
		logBytes("RSA_Pub(ddwRandom)", this.rsaEncrypted);
		System.arraycopy(new UInt16(this.encryptedBody.length).toBytes(), 0, pkt,
				1 + 2 + this.rsaEncrypted.length,
				2);
		logBytes("wEncLen", new UInt16(this.encryptedBody.length).toBytes());
		System.arraycopy(this.encryptedBody, 0, pkt,
				1 + 2 + this.rsaEncrypted.length + 2, this.encryptedBody.length);
		logBytes("encry_body", this.encryptedBody);

		return pkt;
	}
	
	public byte[] serialize() {
		IoBuffer buf = newBuffer();
		buf.put(version.byteValue());
		buf.put(rsaLength.toBytes());
		buf.put(rsaEncrypted);
		buf.put(bodyLength.toBytes());
		buf.put(encryptedBody);
		// buf.array() can be longer than what was written, so only the first position() bytes are
		// returned.
		return Arrays.copyOf(buf.array(), buf.position());
	}
	
	

}
