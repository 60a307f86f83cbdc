package org.b.a.d;

/**
 * Stand-in for the UPnP library that the app links under shortened names (not served under these names).
 * Time strings of the form "H:MM:SS", with or without a fraction of a second.
 */
public class f_2 {
    public static long fromTimeString(String time) {
        String[] parts = time.split(":");
        return Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + (long) Double.parseDouble(parts[2]);
    }
}
