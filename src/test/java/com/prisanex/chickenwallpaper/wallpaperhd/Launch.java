package com.prisanex.chickenwallpaper.wallpaperhd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric, from the launcher activity that the manifest names, and
 * prints what its first screen shows. Run by the README's start command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Gallery gallery = activity.findViewById(R.id.stripped);
        System.out.println("Started " + activity.getLocalClassName() + ": a gallery of "
                + gallery.getCount() + " wallpapers, item " + gallery.getSelectedItemPosition()
                + " selected, buttons " + ((Button) activity.findViewById(R.id.blows)).getText()
                + ", " + ((Button) activity.findViewById(R.id.graphic)).getText()
                + ", " + ((Button) activity.findViewById(R.id.whichever)).getText());
    }
}
