package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class, which SDK 35's android-all
 * lacks, so any use of WallpaperManager fails to load the shadow without it.
 */
public final class WallpaperDescription {
}
