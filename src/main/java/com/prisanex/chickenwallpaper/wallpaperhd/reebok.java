package com.prisanex.chickenwallpaper.wallpaperhd;

/**
 * One placement's ad settings, read from a technology string of eight comma-separated parts:
 * provider, ad path, flashing ms, daily show cap, daily click cap, after-sleep, interval and
 * maximum shows. Any other count leaves the numbers 0 and the strings empty, so no ad passes the
 * caps.
 */
public class reebok {

    String provider = "";

    String adPath = "";

    long flashing;

    long dailyShowLimit;

    long dailyClickLimit;

    long afterSleep;

    long interval;

    long maxShowCount;

    reebok(String technology) {
        String[] parts = technology.split(",");
        if (parts.length == 8) {
            provider = parts[0];
            adPath = parts[1];
            flashing = Long.parseLong(parts[2]);
            dailyShowLimit = Long.parseLong(parts[3]);
            dailyClickLimit = Long.parseLong(parts[4]);
            afterSleep = Long.parseLong(parts[5]);
            interval = Long.parseLong(parts[6]);
            maxShowCount = Long.parseLong(parts[7]);
        }
    }
}
