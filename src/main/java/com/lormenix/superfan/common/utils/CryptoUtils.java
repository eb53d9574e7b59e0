/*
 * Provides AES-CBC encryption with PKCS5 padding and HMAC-SHA256, both keyed by one fixed string
 * and Base64 encoded. encrypt and decrypt are inverses. Both derive the same 16-byte key and reuse
 * it as the IV, so equal plaintexts always produce equal ciphertexts.
 */
package com.lormenix.superfan.common.utils;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public class CryptoUtils {
    private static final String key = "CRYPTO_KEY_PLACEHOLDER";

    public static String encrypt(String value) {
        try {
            // Arrays.copyOf truncates the UTF-8 key bytes to 16, or pads them with zero bytes,
            // giving an AES-128 key.
            byte[] keyBytes = Arrays.copyOf(key.getBytes("UTF-8"), 16);
            IvParameterSpec iv = new IvParameterSpec(keyBytes);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), iv);
            return new String(Base64.encodeBase64(cipher.doFinal(value.getBytes("UTF-8"))));
        } catch (Exception e) {
            // Any failure yields an empty string. decrypt and hashHmacSHA256 propagate their
            // exceptions instead.
            return "";
        }
    }

    public static String decrypt(String value) throws Exception {
        byte[] keyBytes = Arrays.copyOf(key.getBytes("UTF-8"), 16);
        IvParameterSpec iv = new IvParameterSpec(keyBytes);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), iv);
        return new String(cipher.doFinal(Base64.decodeBase64(value.getBytes("UTF-8"))));        
    }

    public static String hashHmacSHA256(String value) throws Exception{
        Mac hasher = Mac.getInstance("HmacSHA256");
        // The HMAC uses all of the key's bytes, not the 16-byte copy.
        hasher.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256"));
        byte[] hash = hasher.doFinal(value.getBytes("UTF-8"));
        return Base64.encodeBase64String(hash);
    }
}
