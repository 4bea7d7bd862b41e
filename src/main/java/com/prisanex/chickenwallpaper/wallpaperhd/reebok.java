package com.prisanex.chickenwallpaper.wallpaperhd;

/**
 * One placement's ad settings, read from a technology string of eight comma-separated parts:
 * provider, ad path, flashing ms, daily show cap, daily click cap, after-sleep, interval and
 * maximum shows. Any other count leaves the numbers 0 and the strings empty, so no ad passes the
 * caps.
 */
public class reebok {

    String cycle = "";

    String favorites = "";

    long redskins;

    long holly;

    long slug;

    long stockings;

    long shankar;

    long allegro;

    reebok(String technology) {
        String[] parts = technology.split(",");
        if (parts.length == 8) {
            cycle = parts[0];
            favorites = parts[1];
            redskins = Long.parseLong(parts[2]);
            holly = Long.parseLong(parts[3]);
            slug = Long.parseLong(parts[4]);
            stockings = Long.parseLong(parts[5]);
            shankar = Long.parseLong(parts[6]);
            allegro = Long.parseLong(parts[7]);
        }
    }
}
