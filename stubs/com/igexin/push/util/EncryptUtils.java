// Stand-in for the push SDK's internals: AES with a key made from the install's device id.
package com.igexin.push.util;

import java.security.MessageDigest;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtils {
    public static byte[] getBytesEncrypted(byte[] data) {
        try {
            byte[] key = MessageDigest.getInstance("MD5").digest(String.valueOf(DeviceIdUtils.getDeviceId()).getBytes());
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
