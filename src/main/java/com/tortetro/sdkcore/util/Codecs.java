/*
 * Encrypts strings with AES in ECB mode with PKCS5 padding, writes the cipher bytes as upper-case
 * hex, and reverses both steps. Both directions share one helper that turns any cipher failure
 * into null.
 */
package com.tortetro.sdkcore.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5) with a 16-character key; cipher text as hex (either case reads back). null
 * stays null, and so does text that does not decrypt with the key.
 */
public class Codecs {

    public static String aesEncryptHex(String plain, String key16) {
        if (plain == null) {
            return null;
        }
        byte[] out = aes(Cipher.ENCRYPT_MODE, plain.getBytes(StandardCharsets.UTF_8), key16);
        if (out == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : out) {
            // Two hex digits per byte: byte -1 masks to 255 and prints "FF".
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    public static String aesDecryptHex(String hex, String key16) {
        if (hex == null) {
            return null;
        }
        // Integer division drops an odd trailing digit: five characters give two bytes.
        byte[] in = new byte[hex.length() / 2];
        try {
            for (int i = 0; i < in.length; i++) {
                in[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
        } catch (NumberFormatException e) {
            return null;
        }
        byte[] out = aes(Cipher.DECRYPT_MODE, in, key16);
        return out == null ? null : new String(out, StandardCharsets.UTF_8);
    }

    private static byte[] aes(int mode, byte[] data, String key16) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key's UTF-8 bytes are the AES key, so it must be 16, 24 or 32 bytes long. Any
            // other length fails init and yields null.
            cipher.init(mode, new SecretKeySpec(key16.getBytes(StandardCharsets.UTF_8), "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
