// Replacement for XDroidMvp's Codec (library not served): the MD5 digest the app hashes passwords with.
package cn.droidlover.xdroidmvp.kit;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Codec {

    public static class MD5 {
        // 32 lower-case hex digits
        public static String getMessageDigest(byte[] buffer) {
            try {
                StringBuilder hex = new StringBuilder();
                for (byte b : MessageDigest.getInstance("MD5").digest(buffer)) {
                    hex.append(String.format("%02x", b & 0xff));
                }
                return hex.toString();
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
