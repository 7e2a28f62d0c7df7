/*
 * Makes random salts, derives salted password hashes, and computes plain SHA digests of strings.
 * The salted hash is fixed for a given password and salt string, so the same salt must be kept and
 * passed in again to reproduce a hash.
 */
package com.brivira.actitens.utilities;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class Security {
    /**
     * The iteration count and key length are part of every stored hash, so changing either makes
     * hashes made before the change stop matching.
     */
    private static final int PASSWORD_HASH_ITERATIONS = 1300000;
    private static final int PASSWORD_HASH_BITS = 160;

    public static String nextSalt() {
        SecureRandom random = new SecureRandom();
        // 130 random bits written in base 32 give at most 26 characters, and fewer when the
        // leading digits are zero.
        return new BigInteger(130, random).toString(32);
    }

    public static String hash(String password, String salt) throws NoSuchAlgorithmException {
        String hash = "";

        try {
            // PBKDF2 stretches the password over many rounds with the salt, so that a leaked hash
            // is slow to brute-force. Its HMAC-SHA1 form is on every supported Android version.
            PBEKeySpec keySpec = new PBEKeySpec(password.toCharArray(), salt.getBytes("UTF-8"),
                    PASSWORD_HASH_ITERATIONS, PASSWORD_HASH_BITS);
            // The 160-bit key is 20 bytes, which Base64 writes as 28 characters. Base64.DEFAULT
            // also adds line breaks, so stored values must be compared with output made the same
            // way.
            hash = Base64.encodeToString(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(keySpec).getEncoded(), Base64.DEFAULT);
        } catch (UnsupportedEncodingException | InvalidKeySpecException e) {
        }

        return hash;
    }

    public static byte[] hash(String input, HashAlgorithm hashAlgorithm) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        // Any value other than SHA_1, null included, selects SHA-256. The result is the raw
        // digest: 20 bytes for SHA-1, 32 for SHA-256.
        MessageDigest md = MessageDigest.getInstance(hashAlgorithm == HashAlgorithm.SHA_1 ? "SHA-1" : "SHA-256");
        return md.digest(input.getBytes("UTF-8"));
    }

    public enum HashAlgorithm {
        SHA_1, SHA_256
    }
}
