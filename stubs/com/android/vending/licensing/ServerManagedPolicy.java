package com.android.vending.licensing;

import android.content.Context;

/**
 * Stand-in for the licence library, which stands for the app store's licence server: that server can't be had here, so every check is refused.
 * The policy that keeps the server's answers.
 */
public class ServerManagedPolicy {
    /**
     * Reads no stored answers, unlike the real policy.
     */
    public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
    }
}
