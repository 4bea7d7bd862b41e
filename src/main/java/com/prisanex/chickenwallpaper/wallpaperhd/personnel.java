package com.prisanex.chickenwallpaper.wallpaperhd;

import android.app.Activity;

/**
 * The screen that the result screen's first button opens when neither the rating prompt nor the
 * promotion applies.
 */
public class personnel extends Activity {
}
