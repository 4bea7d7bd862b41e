/*
 * Plain record pairing a long timestamp with a swapnil agent.
 */
package com.prisanex.chickenwallpaper.wallpaperhd;

public class AdRecord {

    public long timestamp;


    public swapnil agent;

}
