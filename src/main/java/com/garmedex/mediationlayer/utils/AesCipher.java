/*
 * Encrypts and decrypts strings with a key string through one shared cipher setup, so text from
 * encrypt decrypts with the same key. Every crypto or format failure surfaces as IOException.
 */
package com.garmedex.mediationlayer.utils;

import android.util.Base64;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256-CBC with the key's SHA-256 as the key: the text is the Base64 of a random IV followed
 * by the cipher text.
 */
public final class AesCipher {
    /**
     * The AES block size; the IV fills the first 16 bytes of the decoded text.
     */
    private static final int IV_LENGTH = 16;

    private AesCipher() {
    }

    @NonNull
    public static String encrypt(@NonNull String plainText, @NonNull String key) throws IOException {
        byte[] iv = new byte[IV_LENGTH];
        // A fresh random IV per call makes two encryptions of the same text differ.
        new SecureRandom().nextBytes(iv);
        try {
            byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            // Copying the IV into a longer array leaves room for the cipher text after it.
            // Example: 5 bytes of text pad to one 16-byte block, giving 32 bytes and 44 Base64
            // characters.
            byte[] out = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
            System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    @NonNull
    public static String decrypt(@NonNull String key, @NonNull String encryptedText) throws IOException {
        try {
            // Bad Base64 throws IllegalArgumentException, which the catch below turns into
            // IOException.
            byte[] in = Base64.decode(encryptedText, Base64.DEFAULT);
            // Input shorter than 16 bytes gives a negative length, which doFinal rejects with
            // IllegalArgumentException; a wrong key usually fails the padding check instead.
            byte[] plain = cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(in, IV_LENGTH)).doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            throw new IOException("Cannot decrypt the response", e);
        }
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws IOException {
        try {
            // Hashing the key always yields 32 bytes whatever the key's length, which selects
            // AES-256.
            byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(iv));
            return cipher;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}
