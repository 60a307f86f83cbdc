package com.android.vending.licensing;

/**
 * Stand-in for the licence library, which stands for the app store's licence server: that server can't be had here, so every check is refused.
 * The obfuscator of the policy's stored answers; nothing is stored here.
 */
public class AESObfuscator {
    /**
     * Unlike the real class, builds no cipher from the salt and ids.
     */
    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
    }
}
