package com.brivira.actitens.utilities;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class Security {
    public static String nextSalt() {
        SecureRandom random = new SecureRandom();
        // 130 random bits in base 32 give at most 26 characters. Leading zero digits are dropped,
        // so a salt can be shorter.
        return new BigInteger(130, random).toString(32);
    }

    public static String hash(String password, String salt) throws NoSuchAlgorithmException {
        // The salt wraps the password on both sides. Any stored hash has to be rebuilt with this
        // exact layout to compare equal.
        String toHash = salt + password + salt;
        String hash = "";

        try {
            // Base64.DEFAULT wraps lines and ends the string with a newline, and stored values
            // carry it too.
            hash = Base64.encodeToString(hash(toHash, HashAlgorithm.SHA_256), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
        }

        return hash;
    }

    public static byte[] hash(String input, HashAlgorithm hashAlgorithm) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        // Any value other than SHA_1 selects SHA-256.
        MessageDigest md = MessageDigest.getInstance(hashAlgorithm == HashAlgorithm.SHA_1 ? "SHA-1" : "SHA-256");
        return md.digest(input.getBytes("UTF-8"));
    }

    public enum HashAlgorithm {
        SHA_1, SHA_256
    }
}
