/*
 * Encrypts bytes with a fixed RSA public key for the registration server. getPublicKey builds the
 * key from its embedded Base64 form, and encrypt is then called with that key.
 */
package com.tencent.i18n.protocal.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption with the registration server's public key (1024 bits, PKCS#1 padding). The key
 * is the public half of the pair made for the registration server's replacement in stubs/
 * (FacebookRegisterServer), which keeps the private half.
 */
public class RSAEncrypt {

    /** The server's public key, X.509 DER in Base64. */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDfk+J2JZgCCsvl1IHbiz4c0o1GUl8e2po4ULIk"
            + "7ibHGSWJrpOCdVA38zharaQ2+lsjnFGk+RKZJEVAbjgC9sqkm6gEkqXZIkAU63J3tOGlQGW33zsGOlbWtItP6wKXE3QlEMSmIi8PMxTq"
            + "9XcbVxPGH9lq5x/bDWrXvRWfYJq2QwIDAQAB";

    public PublicKey getPublicKey() throws Exception {
        // Decodes the Base64 into DER and parses it as an X.509 SubjectPublicKeyInfo; the key is
        // parsed again on every call.
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
    }

    public byte[] encrypt(PublicKey key, byte[] data) throws Exception {
        // PKCS#1 v1.5 padding takes 11 bytes of the block, so data may be at most the modulus
        // length less 11 bytes (117 for a 1024-bit key), or doFinal throws. The padding is random,
        // so equal inputs give different outputs.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }
}
