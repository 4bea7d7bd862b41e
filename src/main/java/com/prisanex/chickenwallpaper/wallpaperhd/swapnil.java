package com.prisanex.chickenwallpaper.wallpaperhd;

/**
 * The ad config cached as "vicki" and stored in Firebase; Gson and the database map it by field
 * name.
 */
public class swapnil {

    public long rode;

    public long increases;

    public long supposedly;

    public long metal;

    public long russell;

    public String sweetheart;

    public String shashibhushan;

    public String ahmad;

    public String freestyle;

    public String technology11;

    public String technology12;

    public String technology21;

    public String technology22;

    public String technology31;

    public String technology32;

    public String technology41;

    public String technology42;

}
