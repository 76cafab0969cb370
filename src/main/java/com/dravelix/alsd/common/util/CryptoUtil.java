package com.dravelix.alsd.common.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Wire cipher shared by the app and its server: AES/CBC/PKCS5Padding under the fixed app key, a
 * random IV per message, text = Base64(iv + ciphertext), so it holds no quote or backslash.
 */
public final class CryptoUtil {
    private static final SecretKeySpec KEY = new SecretKeySpec("dravelix.alsd.k1".getBytes(StandardCharsets.US_ASCII), "AES");
    private static final SecureRandom RANDOM = new SecureRandom();

    private CryptoUtil() {
    }

    /** null for null. */
    public static String encrypt(byte[] data) {
        if (data == null) {
            return null;
        }
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        try {
            byte[] body = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(data);
            byte[] out = Arrays.copyOf(iv, 16 + body.length);
            System.arraycopy(body, 0, out, 16, body.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The UTF-8 text encrypt was given; null for null; IllegalArgumentException for text it did not make. */
    public static String decrypt(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] in = Base64.getDecoder().decode(text.trim());
            if (in.length < 32) {
                throw new IllegalArgumentException("cipher text too short");
            }
            byte[] plain = cipher(Cipher.DECRYPT_MODE, Arrays.copyOf(in, 16)).doFinal(in, 16, in.length - 16);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("cipher text not readable", e);
        }
    }

    private static Cipher cipher(int mode, byte[] iv) throws GeneralSecurityException {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, KEY, new IvParameterSpec(iv));
        return c;
    }
}
