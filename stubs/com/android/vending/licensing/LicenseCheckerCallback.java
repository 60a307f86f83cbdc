package com.android.vending.licensing;

/**
 * Stand-in for the licence library, which stands for the app store's licence server: that server can't be had here, so every check is refused.
 * a() is called when the licence allows the app, b() when it does not.
 */
public interface LicenseCheckerCallback {
    void a();

    void b();

    void applicationError(ApplicationErrorCode errorCode);

    enum ApplicationErrorCode {
        INVALID_PACKAGE_NAME, NON_MATCHING_UID, NOT_MARKET_MANAGED, CHECK_IN_PROGRESS, INVALID_PUBLIC_KEY, MISSING_PERMISSION
    }
}
