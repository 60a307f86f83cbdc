package com.android.vending.licensing;

import android.content.Context;

/**
 * Stand-in for the licence library, which stands for the app store's licence server: that server can't be had here, so every check is refused.
 */
public class LicenseChecker {
    private ServerManagedPolicy policy;

    public LicenseChecker(Context context, ServerManagedPolicy policy, String encodedPublicKey) {
        this.policy = policy;
    }

    /** The licence server always refuses. */
    public synchronized void checkAccess(LicenseCheckerCallback callback) {
        // Answers at once on the caller's thread, without contacting any service.
        callback.b();
    }

    /** Releases the checker. */
    public synchronized void a() {
        policy = null;
    }
}
