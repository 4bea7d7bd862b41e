/*
 * Tests AdManager under Robolectric: the day counters kept per placement and under
 * "all_placements", the shouldShow schedule, loading and showing with AdMob, Facebook and Unity,
 * the rule that a preloaded ad shows only for the activity class that loaded it, the flash
 * screen's result, destroy, and reebok's parsing. AdManager keeps static state, so each test first
 * clears the static loader and then builds a new gallery activity. Clicks are played by reading a
 * provider listener out of a private field and calling it directly. Shown ads are read back from
 * log lines.
 */
package com.prisanex.chickenwallpaper.wallpaperhd;

import static com.prisanex.chickenwallpaper.wallpaperhd.Fixtures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /**
     * The planning activity built for each test; because it loads the preloaded ads, isAdReady is
     * true for it and false for an activity of another class.
     */
    planning gallery;

    @Before
    public void setUp() throws Exception {
        // Clears AdManager's static currentActivity before the gallery starts, so an ad loaded by
        // an earlier test's activity is not treated as ready here.
        forgetAds();
        gallery = gallery().get();
    }

    @Test
    public void countsTodaysShowsAndClicksPerPlacementAndUnderTheSharedName() throws Exception {
        AdManager.setProvider("admob");
        // Idling the main looper after preload lets the load callback run, so the ad is ready
        // before showAd is called.
        AdManager.preload("count-unit", gallery, "counted");
        idle();
        AdManager.showAd(gallery, 0, "counted");
        ((AdListener) field(AdManager.adMobInterstitialPreloaded, "listener")).onAdLeftApplication();

        // One show and one click are each counted twice, under the placement and under
        // "all_placements"; a placement that was never shown reads 0.
        assertEquals(1, AdManager.getTodayShowCount(gallery, "counted"));
        assertEquals(1, AdManager.getTodayShowCount(gallery, "all_placements"));
        assertEquals(0, AdManager.getTodayShowCount(gallery, "other"));
        assertEquals(1, AdManager.getTodayClickCount(gallery, "counted"));
        assertEquals(1, AdManager.getTodayClickCount(gallery, "all_placements"));
    }

    @Test
    public void shouldShowWaitsAfterSleepThenEveryIntervalWhileTheDigestIsBelowTheMaximum() {
        // With afterSleep 2, interval 3 and maximum 2, the first two calls wait, the third shows,
        // and then every third call shows, so calls at indexes 2 and 5 return true.
        prefs().edit().putLong("digestq", 1).apply();
        boolean[] shows = new boolean[8];
        for (int call = 0; call < 8; call++) shows[call] = AdManager.shouldShow(gallery, "q", 2L, 3L, 2L);
        assertArrayEquals(new boolean[] {false, false, true, false, false, true, false, false}, shows);

        // The ninth call would be a showing call (index 8), but once the digest reaches the
        // maximum of 2 it is refused.
        prefs().edit().putLong("digestq", 2).apply();
        assertFalse(AdManager.shouldShow(gallery, "q", 2L, 3L, 2L));
    }

    @Test
    public void loadAdShowsAnAdMobAdThroughShowPrimaryAndCountsItsClicks() throws Exception {
        AdManager.setProvider("admob");
        AdManager.loadAd("admob-unit", gallery, 0L, "pa");
        idle();
        assertEquals(Arrays.asList("admob-unit"), shown());
        assertEquals(1, AdManager.getTodayShowCount(gallery, "pa"));

        ((AdListener) field(field(AdManager.class, "adMobInterstitial"), "listener")).onAdLeftApplication();
        assertEquals(1, AdManager.getTodayClickCount(gallery, "pa"));
    }

    @Test
    public void loadAdShowsAFacebookAdAtOnceAndCountsItsClicks() throws Exception {
        AdManager.setProvider("facebook");
        AdManager.loadAd("facebook-unit", gallery, 0L, "pf");
        idle();
        assertEquals(Arrays.asList("facebook-unit"), shown());

        ((InterstitialAdListener) field(field(AdManager.class, "facebookInterstitial"), "listener")).onAdClicked(null);
        assertEquals(1, AdManager.getTodayClickCount(gallery, "pf"));
    }

    @Test
    public void loadAdShowsAUnityPlacementOnceReadyOrAtOnceWhenReadyAndCountsCompletedOrFailedViews()
            throws Exception {
        AdManager.setProvider("unity");
        // Only the part after '#' is logged as shown, and before the looper runs the placement is
        // not ready.
        AdManager.loadAd("game#unity-place", gallery, 0L, "pu");
        assertFalse(AdManager.isAdReady(gallery));
        idle();
        assertEquals(Arrays.asList("unity-place"), shown());

        IUnityAdsListener listener = (IUnityAdsListener) field(UnityAds.class, "listener");
        // A COMPLETED finish counts 1 and a SKIPPED finish adds nothing. The ERROR finish below
        // brings the count to 2.
        listener.onUnityAdsFinish("unity-place", UnityAds.FinishState.COMPLETED);
        listener.onUnityAdsFinish("unity-place", UnityAds.FinishState.SKIPPED);
        assertEquals(1, AdManager.getTodayClickCount(gallery, "pu"));
        listener.onUnityAdsFinish("unity-place", UnityAds.FinishState.ERROR);
        assertEquals(2, AdManager.getTodayClickCount(gallery, "pu"));

        // After a preload, loadAd shows the ready placement without another idle, so the list
        // grows to two.
        AdManager.preload("game#unity-place", gallery, "pr");
        idle();
        AdManager.loadAd("game#unity-place", gallery, 0L, "pu");
        assertEquals(Arrays.asList("unity-place", "unity-place"), shown());
    }

    @Test
    public void preloadedAdShowsOnlyFromTheLoadingActivityClassDirectlyOrAfterAnOkFlash() {
        // "nomination" set to true lets AdManager's toasts appear, so the refusal below can be
        // read back.
        prefs().edit().putBoolean("nomination", true).apply();
        AdManager.setProvider("facebook");
        AdManager.preload("preloaded", gallery, "pp");
        idle();
        // An activity of another class does not own the gallery's preloaded ad, so it is not ready
        // and showAd only toasts.
        Activity other = Robolectric.buildActivity(personnel.class).setup().get();
        assertFalse(AdManager.isAdReady(other));
        AdManager.showAd(other, 0, "pp");
        assertEquals("Ad belongs to another screen", ShadowToast.getTextOfLatestToast());
        assertTrue(shown().isEmpty());

        assertTrue(AdManager.isAdReady(gallery));
        // With 800 ms of flashing, showAd starts pandemic for a result and passes the time and its
        // "Loading ad" text as extras.
        AdManager.showAd(gallery, 800, "pp");
        ShadowActivity.IntentForResult flash = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(pandemic.class.getName(), flash.intent.getComponent().getClassName());
        assertEquals(800, flash.intent.getLongExtra("flashing", 0));
        assertEquals("Loading ad", flash.intent.getStringExtra("oakley"));
        // A canceled result and a result with a different request code show nothing. Only
        // RESULT_OK with the flash's own request code shows the ad and sets race to "before_ad".
        AdManager.onResult(flash.requestCode, Activity.RESULT_CANCELED, null);
        AdManager.onResult(flash.requestCode + 1, Activity.RESULT_OK, null);
        assertTrue(shown().isEmpty());
        AdManager.onResult(flash.requestCode, Activity.RESULT_OK, new Intent());
        assertEquals(Arrays.asList("preloaded"), shown());
        assertEquals("before_ad", pref("race"));
    }

    @Test
    public void destroyDropsTheAdsAndAnUnknownProviderToastsOnlyWhileErrorsAreOn() {
        // For both providers, destroy drops the preloaded ad from the gallery.
        for (String provider : new String[] {"admob", "facebook"}) {
            AdManager.setProvider(provider);
            AdManager.preload("dropped", gallery, "pd");
            idle();
            assertTrue(AdManager.isAdReady(gallery));
            AdManager.destroy(gallery);
            assertFalse(AdManager.isAdReady(gallery));
        }

        // With an unknown provider, destroy shows the "Unknown ad provider" toast only after
        // "nomination" is set to true.
        AdManager.setProvider("Nobody");
        AdManager.destroy(gallery);
        assertNull(ShadowToast.getLatestToast());
        prefs().edit().putBoolean("nomination", true).apply();
        AdManager.destroy(gallery);
        assertEquals("Unknown ad provider", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reebokReadsEightPartsAndLeavesAnyOtherStringEmpty() {
        reebok full = new reebok("unity,game#place,250,3,2,1,4,9");
        assertEquals("unity", full.provider);
        assertEquals("game#place", full.adPath);
        assertArrayEquals(new long[] {250, 3, 2, 1, 4, 9}, new long[] {full.flashing, full.dailyShowLimit, full.dailyClickLimit,
                full.afterSleep, full.interval, full.maxShowCount});

        // "".split(",") gives one part and the second string gives seven, so neither has the eight
        // parts the fields need.
        for (String other : new String[] {"", "unity,game#place,250,3,2,1,4"}) {
            reebok empty = new reebok(other);
            assertEquals("", empty.provider + empty.adPath);
            assertArrayEquals(new long[6], new long[] {empty.flashing, empty.dailyShowLimit, empty.dailyClickLimit,
                    empty.afterSleep, empty.interval, empty.maxShowCount});
        }
    }
}
