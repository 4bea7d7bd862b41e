/*
 * Tests the uniprotkb result screen that the gallery's set button opens. It covers the screen's
 * texts and rating layout, and the first button, whose action depends on "balanath" and
 * "shashibhushan". It also covers the second button, which shows a preloaded ad or closes the
 * screen, and the close button. Then it checks the result placement ad, whether the screen stays
 * or closes on return by the "race" marker, and the pandemic flash screen whose OK result lets the
 * pending ad show. Each test clears AdManager's static loader first.
 */
package com.prisanex.chickenwallpaper.wallpaperhd;

import static com.prisanex.chickenwallpaper.wallpaperhd.Fixtures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ResultScreenTest {

    @Before
    public void setUp() throws Exception {
        forgetAds();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Pops the next started activity from the shadow's queue; it returns null when nothing else
     * was started.
     */
    static Intent next(Activity screen) {
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void opensWithItsTextsAndACentredRatingPromptWhenDue() {
        planning gallery = gallery().get();
        gallery.findViewById(R.id.blows).performClick();
        uniprotkb screen = resultScreen(gallery).get();

        assertEquals("Done", text(screen, R.id.roads));
        assertEquals("Wallpaper set", text(screen, R.id.heard));
        // With "balanath" still 0, the rating prompt shows: "dogg" is visible, "alphabet" is
        // hidden, and the rate button is centred instead of aligned right.
        assertEquals("Enjoying the wallpapers? Rate us", text(screen, R.id.arms));
        assertEquals("Rate", text(screen, R.id.janice));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.dogg).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.alphabet).getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) screen.findViewById(R.id.janice).getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        // "xslt" counts the one result screen that was opened.
        assertEquals(1, prefs().getLong("xslt", 0));
    }

    @Test
    public void firstButtonRatesOnTheWebElseInThePlayStoreAppAndCountsIt() {
        planning gallery = gallery().get();
        uniprotkb screen = resultScreen(gallery).get();
        // With no app that handles the market URI, rating opens the Play Store web page and sets
        // "balanath" to 1.
        screen.findViewById(R.id.janice).performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + screen.getPackageName()),
                next(screen).getData());
        assertEquals(1, prefs().getLong("balanath", 0));

        prefs().edit().putLong("balanath", 0).apply();
        // A resolver for the market URI in the com.android.vending package makes the next click
        // target that store activity directly.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "Store";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + screen.getPackageName())), store);
        screen = resultScreen(gallery).get();
        screen.findViewById(R.id.janice).performClick();
        assertEquals(new ComponentName("com.android.vending", "Store"), next(screen).getComponent());
        assertEquals(1, prefs().getLong("balanath", 0));
    }

    @Test
    public void onceRatedTheFirstButtonOpensThePromotionElseThePersonnelScreen() {
        swapnil config = config("", "", "", "");
        // With "balanath" at 1 and shashibhushan "Always", the screen thanks the user and hides
        // "dogg".
        config.shashibhushan = "Always";
        cache(config);
        prefs().edit().putLong("balanath", 1).apply();
        planning gallery = gallery().get();
        uniprotkb screen = resultScreen(gallery).get();
        assertEquals("Thanks for using the app", text(screen, R.id.arms));
        assertEquals(View.GONE, screen.findViewById(R.id.dogg).getVisibility());

        // The first button then opens the promoted package's market URI in a new task and sets
        // race to "promotion".
        screen.findViewById(R.id.janice).performClick();
        Intent promotion = next(screen);
        assertEquals(Uri.parse("market://details?id=com.example.promoted"), promotion.getData());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, promotion.getFlags());
        assertEquals("promotion", pref("race"));

        // With shashibhushan "none", the first button opens personnel, which stays open.
        config.shashibhushan = "none";
        cache(config);
        screen = resultScreen(gallery).get();
        screen.findViewById(R.id.janice).performClick();
        Intent personnel = next(screen);
        assertEquals(personnel.class.getName(), personnel.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(personnel.class, personnel).setup().get().isFinishing());
    }

    @Test
    public void secondButtonShowsThePreloadedAdElseCloses() {
        cache(config("", "", "", admob("result-next")));
        uniprotkb screen = resultScreen(gallery().get()).get();
        // The second button shows the technology32 ad preloaded under "result_preload" and keeps
        // the screen open. With nothing left preloaded, the next click closes it.
        screen.findViewById(R.id.alphabet).performClick();
        assertEquals(Arrays.asList("result-next"), shown());
        assertEquals(1, AdManager.getTodayShowCount(screen, "result_preload"));
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.alphabet).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void closeButtonCloses() {
        uniprotkb screen = resultScreen(gallery().get()).get();
        screen.findViewById(R.id.gloucester).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void opensWithTheResultAdPreloadsTheNextAndStaysWhenBack() {
        // technology31 shows at once under "result_show" and technology32 is then preloaded. A
        // pause and resume does not close the screen.
        cache(config("", "", admob("result-ad"), admob("result-next")));
        ActivityController<uniprotkb> controller = resultScreen(gallery().get());
        uniprotkb screen = controller.get();
        assertEquals(Arrays.asList("result-ad"), shown());
        assertEquals(1, AdManager.getTodayShowCount(screen, "result_show"));
        assertTrue(AdManager.isAdReady(screen));
        assertEquals("result_preload", AdManager.placementName);

        controller.pause().resume();
        assertFalse(screen.isFinishing());
    }

    @Test
    public void comingBackStaysOrClosesByTheRaceMarkerAndPreloadsWhenAllowed() {
        planning gallery = gallery().get();
        ActivityController<uniprotkb> controller = resultScreen(gallery);
        // The config is cached after the screen opened, so only the preloads made on resume can
        // pick up "back-next".
        cache(config("", "", "", admob("back-next")));
        // Race markers "result_rest" and "before_flash" keep the screen open on return.
        for (String marker : new String[] {"result_rest", "before_flash"}) {
            prefs().edit().putString("race", marker).apply();
            controller.pause().resume();
            idle();
            assertFalse(controller.get().isFinishing());
        }
        controller.get().findViewById(R.id.alphabet).performClick();
        assertEquals(Arrays.asList("back-next"), shown());
        // After an ad was shown, returning closes the screen. A "promotion" marker closes a new
        // screen the same way.
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());

        controller = resultScreen(gallery);
        prefs().edit().putString("race", "promotion").apply();
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void flashingScreenShowsItsTextThenReturnsOkSoThePendingAdShows() {
        // A flashing time of 1500 ms makes the screen set race to "before_flash" and start
        // pandemic for a result with request code 7.
        cache(config("", "", "admob,flash-ad,1500,5,5,0,1,11", ""));
        uniprotkb screen = resultScreen(gallery().get()).get();
        assertEquals("before_flash", pref("race"));
        ShadowActivity.IntentForResult flash = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(7, flash.requestCode);

        pandemic flashing = Robolectric.buildActivity(pandemic.class, flash.intent).setup().get();
        ViewGroup content = flashing.findViewById(android.R.id.content);
        assertEquals("Loading ad", ((TextView) content.getChildAt(0)).getText().toString());
        // At 1400 ms the flash screen is still open and at 1500 ms it finishes, with no ad shown
        // yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertFalse(flashing.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(flashing.isFinishing());
        assertTrue(shown().isEmpty());

        // Handing the flash screen's OK result to the result screen shows the pending ad and sets
        // race to "before_ad".
        shadowOf(screen).receiveResult(flash.intent, shadowOf(flashing).getResultCode(), null);
        assertEquals(Arrays.asList("flash-ad"), shown());
        assertEquals("before_ad", pref("race"));
    }
}
