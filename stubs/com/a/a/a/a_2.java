// Stand-in for the cipher library of the cryptography tool, under the names its callers use:
// a() makes a key (c_2), a(c_2) and a(String) turn a key into text and back, a(String, c_2)
// encrypts into a cipher text (a_3, whose toString and String constructor are its text form) and
// a(a_3, c_2) checks and decrypts. AES-256 in GCM mode on javax.crypto with a fresh random IV;
// the authentication tag makes a wrong key or altered text fail.
package com.a.a.a;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class a_2 {

    private static final int KEY_BYTES = 32, IV_BYTES = 12, TAG_BITS = 128;

    public static class c_2 {
        final SecretKey key;

        c_2(SecretKey key) {
            this.key = key;
        }
    }

    public static class a_3 {
        final byte[] iv, data;

        a_3(byte[] iv, byte[] data) {
            this.iv = iv;
            this.data = data;
        }

        public a_3(String text) {
            String[] parts = text.trim().split(":");
            if (parts.length != 2) {
                throw new IllegalArgumentException("Not a cipher text");
            }
            iv = Base64.decode(parts[0], Base64.NO_WRAP);
            data = Base64.decode(parts[1], Base64.NO_WRAP);
        }

        @Override
        public String toString() {
            return Base64.encodeToString(iv, Base64.NO_WRAP) + ":" + Base64.encodeToString(data, Base64.NO_WRAP);
        }
    }

    public static c_2 a() throws GeneralSecurityException {
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(KEY_BYTES * 8);
        return new c_2(generator.generateKey());
    }

    public static String a(c_2 key) {
        return Base64.encodeToString(key.key.getEncoded(), Base64.NO_WRAP);
    }

    public static c_2 a(String text) {
        byte[] bytes = Base64.decode(text.trim(), Base64.NO_WRAP);
        if (bytes.length != KEY_BYTES) {
            throw new IllegalArgumentException("Not a key");
        }
        return new c_2(new SecretKeySpec(bytes, "AES"));
    }

    public static a_3 a(String plain, c_2 key) throws GeneralSecurityException {
        byte[] iv = new byte[IV_BYTES];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key.key, new GCMParameterSpec(TAG_BITS, iv));
        return new a_3(iv, cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    public static String a(a_3 text, c_2 key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key.key, new GCMParameterSpec(TAG_BITS, text.iv));
        return new String(cipher.doFinal(text.data), StandardCharsets.UTF_8);
    }
}
