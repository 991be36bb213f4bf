/*
 * Hashes a file in 8 KB chunks and compares the hex digest to an expected string.
 */
package com.rennetro.android.hybrid.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /**
     * True when the file's MD5 (hex) equals md5, ignoring case.
     */
    public static boolean checkMD5(String md5, String filePath) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Wrapping keeps IOException as the method's only checked failure.
            throw new IOException(e);
        }
        try (InputStream in = new FileInputStream(filePath)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                digest.update(buf, 0, n);
            }
        }
        // Signum 1 keeps the value positive, and %032x restores leading zeros that BigInteger
        // drops, so a digest starting with byte 0x0a still gives 32 characters.
        String hex = String.format("%032x", new BigInteger(1, digest.digest()));
        return hex.equalsIgnoreCase(md5);
    }
}
