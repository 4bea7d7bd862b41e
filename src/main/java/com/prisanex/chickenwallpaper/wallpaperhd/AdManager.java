/*
 * Shows interstitial ads from AdMob, Facebook Audience Network or Unity Ads, choosing the network
 * by matching the current provider name against names read from the "constitute" preferences, and
 * keeps per-day show and click counters in those same preferences. loadAd fetches an ad and shows
 * it as soon as it loads; preload fetches one that isAdReady can poll and showAd displays later.
 * Both show paths first count the show, then either call showPendingAd at once or start the
 * pandemic activity and wait for onResult. All state is static, so a later call replaces the
 * activity and placement that earlier listeners read. shouldShow decides from stored counters
 * whether a placement's turn has come.
 */
package com.prisanex.chickenwallpaper.wallpaperhd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.sql.Date;

/**
 * Static, process-wide state for one interstitial flow. The "primary" objects are filled by loadAd
 * and shown as soon as they load. The "Preloaded" objects are filled by preload and shown later
 * through showAd. Call init and setProvider before anything else.
 */
public class AdManager
{

    /**
     * Every method that takes an activity reassigns this from it before use. showPendingAd and the
     * listeners read whichever handle was set last.
     */
    private static SharedPreferences prefs;

    /**
     * Filled by loadAd and shown from its own onAdLoaded through showPrimary; destroy clears it.
     */
    private static InterstitialAd adMobInterstitial;

    /**
     * AdMob ad filled by preload. It is shown only through showAd and showPendingAd, and isAdReady
     * checks it.
     */
    public static InterstitialAd adMobInterstitialPreloaded;

    /**
     * Filled by loadAd; its listener shows it directly once it loads.
     */
    private static com.facebook.ads.InterstitialAd facebookInterstitial;

    private static com.facebook.ads.InterstitialAd facebookInterstitialPreloaded;

    /**
     * Game and placement ids parsed from loadAd's adPath. Each Unity loadAd resets them to empty,
     * so a malformed path never leaves the previous ids in place.
     */
    public static String unityGameId = "";

    public static String unityPlacementId = "";

    /**
     * Same pair for preload. isAdReady and the non-primary branch of showPendingAd use its
     * placement id.
     */
    public static String unityGameIdPreloaded = "";

    public static String unityPlacementIdPreloaded = "";

    /**
     * Provider names read in init. currentProvider is matched against them in the order AdMob,
     * Facebook, Unity, so if two stored names are equal the earlier one wins.
     */
    private static String adMobProvider;

    private static String facebookProvider;

    private static String unityProvider;

    /**
     * setProvider lower-cases this, so a stored provider name matches only if it is also lower
     * case.
     */
    private static String currentProvider;

    /**
     * Activity of the latest loadAd or preload. Listeners show Unity ads and start pandemic on it,
     * and showAd and isAdReady accept only an activity of the same class.
     */
    private static Activity currentActivity;

    private static Context activityContext;

    /**
     * Activity passed to the latest showAd; it starts pandemic on the preloaded path.
     */
    private static Activity pendingActivity;

    /**
     * Application context of that activity, set only by showAd. Toasts in isAdReady, showAd and
     * showPendingAd use it, and it is null before the first showAd.
     */
    private static Context appContext;

    /**
     * Parsed from the "thursday" preference. It is the request code for the pandemic activity, and
     * onResult acts only on results that carry it.
     */
    private static int showRequestCode;

    /**
     * Counts loadAd and preload calls and is reset only by the first init. isAdReady reports
     * nothing ready while it is zero.
     */
    private static int loadAttempts;

    public static String placementKey;

    public static String placementName;

    /**
     * Placement of the most recent show counted by showAd or showPrimary.
     */
    public static String shownPlacement;

    public static String preloadPlacementKey;

    /**
     * Text from the "phoenix" preference, appended to logged and toasted load errors.
     */
    private static String errorSuffix;

    /**
     * Default for the "thursday" read in init, taken from the "elegant" preference.
     */
    private static String parseDefault;

    /**
     * java.sql.Date.toString() gives yyyy-mm-dd, and stripping this makes the day part of every
     * counter key read yyyymmdd. Only init sets it, so every counter method depends on init having
     * run.
     */
    private static String dateSeparator;

    private static String emptyString;

    /**
     * Rebuilt by each AdMob loadAd or preload; only the latest request is kept.
     */
    private static AdRequest adRequest;

    /**
     * Tells showPendingAd which set of objects to show: true after showPrimary, false after
     * showAd. It is one static flag, so a showPrimary between showAd and its onResult changes
     * which ad that result shows.
     */
    private static boolean fromPrimary;





    /**
     * Lower-casing here makes every later comparison case-sensitive against the stored names. A
     * null argument throws NullPointerException.
     */
    public static void setProvider(String provider)
    {
        currentProvider = provider.toLowerCase();
    }

    /**
     * Reads provider names, the error suffix and the request code from the "constitute"
     * preferences. Every counter key built later uses the dateSeparator and emptyString it sets.
     */
    public static void init(Context context){

        // Run-once guard: after facebookProvider has been read, later calls skip the block, so
        // loadAttempts is not reset.
        if(facebookProvider==null) {


            prefs = context.getSharedPreferences("constitute", Context.MODE_PRIVATE);
            loadAttempts = 0;
            emptyString = "";
            errorSuffix = prefs.getString("phoenix",emptyString);
            parseDefault = prefs.getString("elegant",emptyString);

            facebookProvider = prefs.getString("streamline",emptyString);

            adMobProvider = prefs.getString("chamanlal",emptyString);

            unityProvider = prefs.getString("scope",emptyString);

            // Integer.parseInt throws NumberFormatException when neither the stored value nor
            // parseDefault is an integer, and the exception propagates to the caller.
            showRequestCode = Integer.parseInt(prefs.getString("thursday",parseDefault));

            dateSeparator = "-";
        }

    }
    /**
     * Returns how many shows showAd or showPrimary counted today for this placement, or 0 when
     * there are none. The key is "acalesvara" + yyyymmdd + placement, so counts start from zero
     * each day.
     */
    public static long getTodayShowCount(Activity context,String placement){

        String prefix = "acalesvara";

        String prefsKey = prefix + new Date(System.currentTimeMillis()).toString()
                .replace(dateSeparator, emptyString) + placement;

        prefs = context.getSharedPreferences("constitute", Context.MODE_PRIVATE);
        return prefs.getLong(prefsKey,0);
    }

    /**
     * Same lookup under the "ballistic" prefix. The listeners increment it on Facebook clicks,
     * when an AdMob ad leaves the app, and on completed or errored Unity plays.
     */
    public static long getTodayClickCount(Activity context,String placement){

        String prefix = "ballistic";

        String prefsKey = prefix + new Date(System.currentTimeMillis()).toString()
                .replace(dateSeparator, emptyString) + placement;

        prefs = context.getSharedPreferences("constitute", Context.MODE_PRIVATE);
        return prefs.getLong(prefsKey,0);
    }

    /**
     * Counts one more visit for the placement and reports whether this visit is a show turn. Turns
     * begin after afterSleep visits and then recur every interval visits, as long as the "digest"
     * count stays below maxShowCount. Example with afterSleep 2 and interval 3: visits 1 and 2
     * return false, visit 3 gives diff 0 and returns true, visits 4 and 5 give diff 1 and 2 and
     * return false, and visit 6 gives diff 3 and returns true.
     */
    public static Boolean shouldShow(Activity context, String placement, Long afterSleep,
            Long interval, Long maxShowCount) {

        String sleepPrefix = "sleeps";
        String digestPrefix = "digest";

        prefs = context.getSharedPreferences("constitute", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();

        String sleepPrefsKey = sleepPrefix + placement;
        // The visit is stored before the decision, so every call counts even when it returns
        // false.
        Long sleepCount = prefs.getLong(sleepPrefsKey,0)+1;
        editor.putLong(sleepPrefsKey, sleepCount);
        editor.apply();


        prefs = context.getSharedPreferences("constitute", Context.MODE_PRIVATE);
        String digestPrefsKey = digestPrefix + placement;
        // With no stored value the count is 0, so any positive maxShowCount allows a show.
        Long digestCount = prefs.getLong(digestPrefsKey, 0);


        // diff counts the visits since the first turn. An interval of 0 makes the modulo throw
        // ArithmeticException, and a null argument throws on unboxing.
        Long diff = sleepCount - afterSleep - 1;

        if (sleepCount > afterSleep && diff % interval == 0 &&
                digestCount < maxShowCount) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Fetches an interstitial for adPath on the current provider and shows it once it is ready.
     * Exceptions from any step are caught, printed and, when the "nomination" flag is true,
     * toasted. flashing reaches showPrimary only on the AdMob path; Facebook and Unity ads are
     * shown straight from their listeners, so they skip the show counter and the pandemic step.
     */
    public static void loadAd(final String adPath,Activity context,final Long flashing,final String placement)
    {

        prefs = context.getSharedPreferences("constitute", Context.MODE_PRIVATE);

        try {
            // Listeners read these statics when their callbacks run later. A loadAd or preload
            // made before this ad loads gives the callbacks the newer activity, and a later loadAd
            // also gives them the newer placement.
            currentActivity = context;
            activityContext = context;
            placementKey = placement;
            placementName = placement;


            // Counted before the provider check, so even a call that fails or matches no provider
            // stops isAdReady from returning false on this ground.
            loadAttempts++;

            if (currentProvider.equals(adMobProvider))
            {
                adMobInterstitial = new InterstitialAd(context);

                adMobInterstitial.setAdUnitId(adPath);

                adRequest = new AdRequest.Builder().build();

                adMobInterstitial.setAdListener(new AdListener()
                {

                    @Override
                    public void onAdLoaded()
                    {

                        // Passes currentActivity, not the context argument, so the count, the
                        // flashing step and the show all go to the activity of the latest loadAd
                        // or preload.
                        if(adMobInterstitial!=null) {
                            showPrimary(currentActivity, flashing,placement);
                        }

                    }


                    @Override
                    public void onAdFailedToLoad(int errorCode)
                    {

                        System.out.println(errorCode + errorSuffix);
                        if (prefs.getBoolean("nomination", false))
                        {
                            Toast.makeText(activityContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened()
                    {

                    }

                    // No AdMob click callback is handled here; leaving the app is counted as a
                    // click instead.
                    @Override
                    public void onAdLeftApplication()
                    {

                        SharedPreferences.Editor editor = prefs.edit();

                        String prefix = "ballistic";

                        String prefsKey = prefix + new Date(System.currentTimeMillis()).toString()
                                .replace(dateSeparator, emptyString) + placementKey;

                        // Today's click counter for this placement, keyed "ballistic" + yyyymmdd +
                        // placementKey, goes up by one.
                        editor.putLong(prefsKey, prefs.getLong(prefsKey, 0) + 1);

                        prefsKey = prefix + new Date(System.currentTimeMillis()).toString()
                                .replace(dateSeparator, emptyString) + prefs.getString("sauvignon",emptyString);

                        // A second counter, for the name stored under "sauvignon", goes up too.
                        // Both reads come from prefs, not from the pending editor, so if
                        // placementKey equals that name both puts write the same stored value plus
                        // one, and the count rises by one, not two.
                        editor.putLong(prefsKey, prefs.getLong(prefsKey, 0) + 1);

                        editor.apply();

                        // Re-reads the handle from currentActivity, so the shared prefs field
                        // points at that activity's preferences after the write.
                        prefs = currentActivity.getSharedPreferences("constitute", Context.MODE_PRIVATE);
                    }
                    
                    @Override
                    public void onAdClosed()
                    {

                    }

                });

                adMobInterstitial.loadAd(adRequest);
            }
            else if (currentProvider.equals(facebookProvider))
            {

                // The Facebook SDK takes adPath as its placement id.
                facebookInterstitial = new com.facebook.ads
                        .InterstitialAd(context, adPath);

                facebookInterstitial.setAdListener(new  com.facebook.ads.InterstitialAdListener()
                {

                    @Override
                    public void onInterstitialDisplayed(Ad ad)
                    {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad)
                    {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError)
                    {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("nomination", false))
                        {
                            Toast.makeText(activityContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onAdLoaded(Ad ad)
                    {

                        // Shown straight from the load callback. This path bypasses showPrimary,
                        // so no show is counted and flashing is not used.
                        if(facebookInterstitial!=null) {
                            facebookInterstitial.show();
                        }
                    }

                    // The same two click counters as the AdMob path, keyed by placementKey.
                    @Override
                    public void onAdClicked(Ad ad)
                    {


                        SharedPreferences.Editor editor = prefs.edit();

                        String prefix = "ballistic";

                        String prefsKey = prefix + new Date(System.currentTimeMillis()).toString()
                                .replace(dateSeparator, emptyString) + placementKey;

                        editor.putLong(prefsKey, prefs.getLong(prefsKey, 0) + 1);

                        prefsKey = prefix + new Date(System.currentTimeMillis()).toString()
                                .replace(dateSeparator, emptyString) + prefs.getString("sauvignon",emptyString);

                        editor.putLong(prefsKey, prefs.getLong(prefsKey, 0) + 1);

                        editor.apply();

                        prefs = currentActivity.getSharedPreferences("constitute", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad)
                    {

                    }

                });

                facebookInterstitial.loadAd();
            }
            else if (currentProvider.equals(unityProvider))
            {
                // adPath holds "gameId#placementId"
                String[] adPathParts = adPath.split("#");

                // Cleared first, so a malformed path leaves both ids empty rather than holding the
                // previous call's values.
                unityGameId = "";
                unityPlacementId = "";

                // "123#video" splits into game id "123" and placement id "video". split drops
                // trailing empty strings, so "123#" gives one part and "a#b#c" gives three;
                // neither passes this check, and both fall to the else branch below.
                if (adPathParts.length == 2)
                {
                    unityGameId = adPathParts[0];
                    unityPlacementId = adPathParts[1];

                    // If the placement is already ready, initialize is skipped and it is shown at
                    // once.
                    if (!com.unity3d.ads.UnityAds.isReady(unityPlacementId))
                    {
                        com.unity3d.ads.UnityAds.initialize(currentActivity, unityGameId, new com.unity3d.ads.IUnityAdsListener()
                        {

                            @Override
                            public void onUnityAdsReady(String placementId)
                            {
                                // Ready callbacks can arrive for any placement of the game, and
                                // only the one named in the latest loadAd is shown. The comparison
                                // reads the static field, so a newer loadAd redirects this
                                // listener.
                                if (placementId.equals(AdManager.unityPlacementId))
                                {
                                    com.unity3d.ads.UnityAds.show(currentActivity, unityPlacementId);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String s)
                            {

                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, com.unity3d.ads.UnityAds.FinishState finishState)
                            {
                                // Completed and errored plays both raise the click counters;
                                // skipped plays change nothing.
                                if (finishState == com.unity3d.ads.UnityAds.FinishState.COMPLETED)
                                {
                                    SharedPreferences.Editor editor = prefs.edit();

                                    String prefix = "ballistic";

                                    String prefsKey = prefix + new Date(System.currentTimeMillis()).toString()
                                            .replace(dateSeparator, emptyString) + placementKey;

                                    editor.putLong(prefsKey, prefs.getLong(prefsKey, 0) + 1);

                                    prefsKey = prefix + new Date(System.currentTimeMillis()).toString()
                                            .replace(dateSeparator, emptyString) + prefs.getString("sauvignon",emptyString);

                                    editor.putLong(prefsKey, prefs.getLong(prefsKey, 0) + 1);

                                    editor.apply();

                                    prefs = currentActivity.getSharedPreferences("constitute", Context.MODE_PRIVATE);
                                }
                                else if (finishState == com.unity3d.ads.UnityAds.FinishState.SKIPPED)
                                {

                                }
                                else if (finishState == com.unity3d.ads.UnityAds.FinishState.ERROR)
                                {

                                    SharedPreferences.Editor editor = prefs.edit();

                                    String prefix = "ballistic";

                                    String prefsKey = prefix + new Date(System.currentTimeMillis()).toString()
                                            .replace(dateSeparator, emptyString) + placementKey;

                                    editor.putLong(prefsKey, prefs.getLong(prefsKey, 0) + 1);

                                    prefsKey = prefix + new Date(System.currentTimeMillis()).toString()
                                            .replace(dateSeparator, emptyString) + prefs.getString("sauvignon",emptyString);

                                    editor.putLong(prefsKey, prefs.getLong(prefsKey, 0) + 1);

                                    editor.apply();

                                    prefs = currentActivity.getSharedPreferences("constitute", Context.MODE_PRIVATE);
                                }
                            }

                            // Initialization and playback errors are printed and, when the flag is
                            // on, toasted; nothing is retried.
                            @Override
                            public void onUnityAdsError(com.unity3d.ads.UnityAds.UnityAdsError unityAdsError, String s)
                            {

                                System.out.println(s);
                                if (prefs.getBoolean("nomination", false))
                                {
                                    Toast.makeText(activityContext, s, Toast.LENGTH_LONG).show();
                                }

                            }

                        }, prefs.getBoolean("nomination", false));
                    }
                    else
                    {
                        com.unity3d.ads.UnityAds.show(currentActivity, unityPlacementId);
                    }
                }
                else
                {
                    // Reached only when a Unity adPath does not split into exactly two parts. It
                    // toasts the "attachment" text when the flag is on and loads nothing.
                    if (prefs.getBoolean("nomination", false))
                    {
                        Toast.makeText(activityContext, prefs.getString("attachment",emptyString), Toast.LENGTH_LONG).show();
                    }
                }

            }

        }
        catch (Exception exp)
        {
            // Any exception from parsing, SDK calls or preferences ends the load here; nothing is
            // retried.
            System.out.println(exp.getMessage());
            if (prefs.getBoolean("nomination", false))
            {
                Toast.makeText(activityContext, exp.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Fetches an interstitial for adPath without showing it, filling the Preloaded objects that
     * isAdReady checks and showAd displays. Its listeners key the click counters by
     * preloadPlacementKey, so the counts stay tied to this placement even if loadAd runs in
     * between. Unlike loadAd, a provider name that matches none of the three toasts the
     * "attachment" text, and a malformed Unity path does nothing.
     */
    public static void preload(final String adPath,Activity context,final String placement)
    {

        prefs = context.getSharedPreferences("constitute", Context.MODE_PRIVATE);

        try {
            // Overwrites the activity that pending loadAd callbacks and the class checks in showAd
            // and isAdReady use.
            currentActivity = context;
            activityContext = context;
            // Key used by the click counters for preloaded ads, kept apart from placementKey so a
            // later loadAd does not change it.
            preloadPlacementKey = placement;
            placementName = placement;


            // This increment is what lets isAdReady report true after a successful preload.
            loadAttempts++;

            if (currentProvider.equals(adMobProvider))
            {
                adMobInterstitialPreloaded = new InterstitialAd(context);

                adMobInterstitialPreloaded.setAdUnitId(adPath);

                adRequest = new AdRequest.Builder().build();

                adMobInterstitialPreloaded.setAdListener(new AdListener()
                {

                    // Loading only fills the object; isAdReady reads readiness later through
                    // isLoaded.
                    @Override
                    public void onAdLoaded()
                    {


                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode)
                    {

                        Log.e("imaginary", errorCode + errorSuffix);
                        if (prefs.getBoolean("nomination", false))
                        {
                            Toast.makeText(activityContext,  errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened()
                    {

                    }

                    @Override
                    public void onAdLeftApplication()
                    {

                        SharedPreferences.Editor editor = prefs.edit();

                        String prefix = "ballistic";

                        String prefsKey = prefix + new Date(System.currentTimeMillis()).toString()
                                .replace(dateSeparator, emptyString) + preloadPlacementKey;

                        editor.putLong(prefsKey, prefs.getLong(prefsKey, 0) + 1);

                        prefsKey = prefix + new Date(System.currentTimeMillis()).toString()
                                .replace(dateSeparator, emptyString) + prefs.getString("sauvignon",emptyString);

                        editor.putLong(prefsKey, prefs.getLong(prefsKey, 0) + 1);

                        editor.apply();

                        prefs = currentActivity.getSharedPreferences("constitute", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed()
                    {

                    }

                });

                adMobInterstitialPreloaded.loadAd(adRequest);
            }
            else if (currentProvider.equals(facebookProvider))
            {

                facebookInterstitialPreloaded = new com.facebook.ads
                        .InterstitialAd(context, adPath);

                facebookInterstitialPreloaded.setAdListener(new  com.facebook.ads.InterstitialAdListener()
                {

                    @Override
                    public void onInterstitialDisplayed(Ad ad)
                    {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad)
                    {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError)
                    {

                        Log.e("imaginary", adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("nomination", false))
                        {
                            Toast.makeText(activityContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }

                    }

                    // Nothing happens on load; isAdReady reads isAdLoaded instead.
                    @Override
                    public void onAdLoaded(Ad ad)
                    {

                    }

                    @Override
                    public void onAdClicked(Ad ad)
                    {

                        SharedPreferences.Editor editor = prefs.edit();

                        String prefix = "ballistic";

                        String prefsKey = prefix + new Date(System.currentTimeMillis()).toString()
                                .replace(dateSeparator, emptyString) + preloadPlacementKey;

                        editor.putLong(prefsKey, prefs.getLong(prefsKey, 0) + 1);

                        prefsKey = prefix + new Date(System.currentTimeMillis()).toString()
                                .replace(dateSeparator, emptyString) + prefs.getString("sauvignon",emptyString);

                        editor.putLong(prefsKey, prefs.getLong(prefsKey, 0) + 1);

                        editor.apply();

                        prefs = currentActivity.getSharedPreferences("constitute", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad)
                    {

                    }

                });

                facebookInterstitialPreloaded.loadAd();
            }
            else if (currentProvider.equals(unityProvider))
            {
                // adPath holds "gameId#placementId"
                String[] adPathParts = adPath.split("#");

                // Cleared, so a malformed path makes isAdReady check an empty placement id.
                unityGameIdPreloaded = "";
                unityPlacementIdPreloaded = "";

                if (adPathParts.length == 2)
                {
                    unityGameIdPreloaded = adPathParts[0];
                    unityPlacementIdPreloaded = adPathParts[1];

                    // If the placement is already ready, nothing more is done and the ad waits for
                    // showAd. Otherwise the SDK is initialized with the game id, and the fourth
                    // argument, the SDK's test-mode flag, comes from "nomination".
                    if (!com.unity3d.ads.UnityAds.isReady(unityPlacementIdPreloaded))
                    {
                        com.unity3d.ads.UnityAds.initialize(currentActivity, unityGameIdPreloaded, new com.unity3d.ads.IUnityAdsListener()
                        {

                            // No auto-show here; isAdReady polls readiness through
                            // UnityAds.isReady.
                            @Override
                            public void onUnityAdsReady(String placementId)
                            {

                            }

                            @Override
                            public void onUnityAdsStart(String s)
                            {

                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, com.unity3d.ads.UnityAds.FinishState finishState)
                            {
                                if (finishState == com.unity3d.ads.UnityAds.FinishState.COMPLETED)
                                {
                                    SharedPreferences.Editor editor = prefs.edit();

                                    String prefix = "ballistic";

                                    String prefsKey = prefix + new Date(System.currentTimeMillis()).toString()
                                            .replace(dateSeparator, emptyString) + preloadPlacementKey;

                                    editor.putLong(prefsKey, prefs.getLong(prefsKey, 0) + 1);

                                    prefsKey = prefix + new Date(System.currentTimeMillis()).toString()
                                            .replace(dateSeparator, emptyString) + prefs.getString("sauvignon",emptyString);

                                    editor.putLong(prefsKey, prefs.getLong(prefsKey, 0) + 1);

                                    editor.apply();

                                    prefs = currentActivity.getSharedPreferences("constitute", Context.MODE_PRIVATE);
                                }
                                else if (finishState == com.unity3d.ads.UnityAds.FinishState.SKIPPED)
                                {

                                }
                                else if (finishState == com.unity3d.ads.UnityAds.FinishState.ERROR)
                                {

                                    SharedPreferences.Editor editor = prefs.edit();

                                    String prefix = "ballistic";

                                    String prefsKey = prefix + new Date(System.currentTimeMillis()).toString()
                                            .replace(dateSeparator, emptyString) + preloadPlacementKey;

                                    editor.putLong(prefsKey, prefs.getLong(prefsKey, 0) + 1);

                                    prefsKey = prefix + new Date(System.currentTimeMillis()).toString()
                                            .replace(dateSeparator, emptyString) + prefs.getString("sauvignon",emptyString);

                                    editor.putLong(prefsKey, prefs.getLong(prefsKey, 0) + 1);

                                    editor.apply();

                                    prefs = currentActivity.getSharedPreferences("constitute", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(com.unity3d.ads.UnityAds.UnityAdsError unityAdsError, String s)
                            {

                                System.out.println(s);
                                if (prefs.getBoolean("nomination", false))
                                {
                                    Toast.makeText(activityContext, s, Toast.LENGTH_LONG).show();
                                }

                            }

                        }, prefs.getBoolean("nomination", false));
                    }
                }

            }
            else
            {
                // Reached when currentProvider matches none of the three stored names.
                if (prefs.getBoolean("nomination", false))
                {
                    Toast.makeText(activityContext, activityContext.getSharedPreferences("constitute", Context.MODE_PRIVATE).getString("attachment",emptyString), Toast.LENGTH_LONG).show();
                }
            }

        }
        catch (Exception exp)
        {
            System.out.println(exp.getMessage());
            Log.e("imaginary", exp.getMessage() + errorSuffix);
            if (prefs.getBoolean("nomination", false))
            {
                Toast.makeText(activityContext, exp.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Returns true only when a preloaded ad is loaded for the current provider and the given
     * activity has the same class as the activity of the latest loadAd or preload. It checks only
     * the Preloaded objects, never the ones loadAd fills. Any exception is logged and reported as
     * false.
     */
    public static boolean isAdReady(Activity context) {

        if (currentActivity == null) {
            return false;
        }

        if (context == null) {
            return false;
        }

        prefs = context.getSharedPreferences("constitute", Context.MODE_PRIVATE);

        // The comparison is by class name, so a new instance of the same activity class passes
        // while any other screen fails.
        if (!currentActivity.getLocalClassName().equals(context.getLocalClassName())) {

            return false;
        }

        try {
            // Zero only when no loadAd or preload has run since init.
            if (loadAttempts == 0) {
                return false;
            }

            if (currentProvider.equals(adMobProvider)) {
                if (adMobInterstitialPreloaded == null) {
                    return false;
                }

                return adMobInterstitialPreloaded.isLoaded();
            } else if (currentProvider.equals(facebookProvider)) {
                if (facebookInterstitialPreloaded == null) {
                    return false;
                }

                return facebookInterstitialPreloaded.isAdLoaded();
            } else if (currentProvider.equals(unityProvider)) {
                // Returns the SDK's own readiness for the preloaded placement id; an empty id from
                // a malformed path is passed on as is.
                return com.unity3d.ads.UnityAds.isReady(unityPlacementIdPreloaded);
            } else {
                // This toast uses appContext, which only showAd sets.
                if (prefs.getBoolean("nomination", false)) {
                    Toast.makeText(appContext, prefs.getString("attachment", emptyString),
                            Toast.LENGTH_LONG).show();
                }
            }

            return false;
        } catch (Exception exp) {
            Log.e("imaginary", exp.getMessage() + errorSuffix);
            if (prefs.getBoolean("nomination", false)) {
                Toast.makeText(appContext, exp.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

        return false;
    }

    /**
     * Shows the ad that preload fetched. When called from an activity of a different class than
     * the latest loadAd or preload, it toasts the "feels" text and returns. Otherwise it counts
     * the show and either shows at once (flashing 0) or starts pandemic and leaves the show to
     * onResult. It does not check readiness itself.
     */
    public static void showAd(Activity context,long flashing,final String placement) {

        prefs = context.getSharedPreferences("constitute", Context.MODE_PRIVATE);

        // Set first, so showPendingAd, whether called now or after onResult, picks the Preloaded
        // objects.
        fromPrimary = false;

        try {

            pendingActivity = context;
            appContext = pendingActivity.getApplicationContext();


            // A null currentActivity, meaning no loadAd or preload has run yet, throws here, and
            // the exception is caught and logged.
            if (!currentActivity.getLocalClassName().equals(pendingActivity.getLocalClassName())) {
                if (prefs.getBoolean("nomination", false)) {
                    Toast.makeText(appContext, prefs.getString("feels", emptyString), Toast.LENGTH_LONG).show();
                }
                return;
            } else {
                shownPlacement = placement;

                SharedPreferences.Editor editor = prefs.edit();

                String prefix = "acalesvara";

                String prefsKey = prefix + new Date(System.currentTimeMillis()).toString()
                        .replace(dateSeparator, emptyString) + placement;

                // Today's show counter for this placement; getTodayShowCount returns this value.
                editor.putLong(prefsKey, prefs.getLong(prefsKey, 0) + 1);

                prefsKey = prefix + new Date(System.currentTimeMillis()).toString()
                        .replace(dateSeparator, emptyString) + prefs.getString("sauvignon",emptyString);

                // The same second counter under the "sauvignon" name. As with the click counters,
                // equal names raise a single key by one.
                editor.putLong(prefsKey, prefs.getLong(prefsKey, 0) + 1);

                editor.apply();

                prefs = context.getSharedPreferences("constitute", Context.MODE_PRIVATE);

                // A nonzero flashing goes to pandemic as an extra, together with the "oakley"
                // preference. The ad then shows only when onResult receives showRequestCode with
                // RESULT_OK, so a cancelled result shows nothing.
                if (flashing!=0) {

                    Intent intent = new Intent(appContext, pandemic.class);
                    intent.putExtra("flashing",flashing);

                    intent.putExtra("oakley",prefs.getString("oakley",emptyString));

                    pendingActivity.startActivityForResult(intent, showRequestCode);
                } else {


                    // No intermediate screen: the preloaded ad is shown immediately.
                    showPendingAd();

                }

            }

        } catch (Exception exp) {
            Log.e("imaginary", exp.getMessage() + errorSuffix);
            if (prefs.getBoolean("nomination", false)) {
                Toast.makeText(appContext, exp.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Counts the show and makes the same flashing choice as showAd, but for the ad loadAd fetched
     * and with no class check; loadAd's AdMob listener calls it. Unlike showAd, it stores the
     * "army" preference under "race" before starting pandemic, and exceptions are only toasted,
     * not logged.
     */
    public static void showPrimary(Activity context,long flashing,final String placement) {

        prefs = context.getSharedPreferences("constitute", Context.MODE_PRIVATE);
        // Makes showPendingAd pick the objects that loadAd filled.
        fromPrimary = true;

        try {

            shownPlacement = placement;

            SharedPreferences.Editor editor = prefs.edit();

            String prefix = "acalesvara";

            String prefsKey = prefix + new Date(System.currentTimeMillis()).toString()
                    .replace(dateSeparator, emptyString) + placement;

            editor.putLong(prefsKey, prefs.getLong(prefsKey, 0) + 1);

            prefsKey = prefix + new Date(System.currentTimeMillis()).toString()
                    .replace(dateSeparator, emptyString) + prefs.getString("sauvignon",emptyString);

            editor.putLong(prefsKey, prefs.getLong(prefsKey, 0) + 1);

            editor.apply();

            prefs = context.getSharedPreferences("constitute", Context.MODE_PRIVATE);

            if(flashing!=0) {
                prefs.edit().putString("race", prefs.getString("army",emptyString)).apply();

                Intent intent = new Intent(activityContext, pandemic.class);
                intent.putExtra("flashing", flashing);
                intent.putExtra("oakley",prefs.getString("oakley",emptyString));

                // Started from currentActivity rather than the context argument, so the result
                // returns to the activity of the latest loadAd or preload. The ad shows only if
                // that result reaches onResult.
                currentActivity.startActivityForResult(intent, showRequestCode);
            } else{


                showPendingAd();

            }

        } catch (Exception exp) {
            if (prefs.getBoolean("nomination", false)) {
                Toast.makeText(activityContext, exp.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Releases the ad objects of the current provider and does nothing when setProvider was never
     * called. context is used only for toasts.
     */
    public static void destroy(Activity context)

    {

        try {
            if (currentProvider != null) {
                // AdMob objects are only dropped, so isAdReady returns false and showPendingAd
                // skips them until the next load.
                if (currentProvider.equals(adMobProvider)) {
                    if (adMobInterstitialPreloaded != null) {
                        adMobInterstitialPreloaded = null;
                    }
                    if (adMobInterstitial != null) {
                        adMobInterstitial = null;
                    }
                } else if (currentProvider.equals(facebookProvider)) {
                    // Both Facebook objects are released through the SDK's destroy.
                    if (facebookInterstitialPreloaded != null) {
                        facebookInterstitialPreloaded.destroy();
                    }
                    if (facebookInterstitial != null) {
                        facebookInterstitial.destroy();
                    }
                } else if (currentProvider.equals(unityProvider)) {

                } else {
                    if (prefs.getBoolean("nomination", false)) {
                        Toast.makeText(context, prefs.getString("attachment",emptyString),
                                Toast.LENGTH_LONG).show();
                    }
                }
            }

        } catch (Exception exp) {
            Log.e("imaginary", exp.getMessage());
            if (prefs.getBoolean("nomination", false)) {
                Toast.makeText(context, exp.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Continues a show that waited for the pandemic activity. Only a result with showRequestCode
     * and RESULT_OK shows the pending ad; any other code, or a cancelled result, drops it.
     */
    static void onResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == showRequestCode && resultCode == Activity.RESULT_OK) {

            showPendingAd();
        }
    }

    /**
     * Shows either the primary or the preloaded ad of the current provider, chosen by fromPrimary,
     * and stores the "substrates" preference under "race" just before each show. AdMob and
     * Facebook shows are skipped when the object is null, while Unity is shown without a readiness
     * check.
     */
    static void showPendingAd() {

        try {

            // prefs is whatever handle the last method set; this method takes no context of its
            // own, so it relies on an earlier call having set it.
            String packageName = prefs.getString("substrates",emptyString);

            if (currentProvider.equals(adMobProvider)) {
                if (fromPrimary) {
                    if (adMobInterstitial != null) {
                        prefs.edit().putString("race", packageName).apply();
                        adMobInterstitial.show();
                    }
                } else {
                    if (adMobInterstitialPreloaded != null) {
                        prefs.edit().putString("race", packageName).apply();
                        adMobInterstitialPreloaded.show();
                    }
                }
            } else if (currentProvider.equals(facebookProvider)) {
                if (fromPrimary) {
                    if (facebookInterstitial != null) {
                        prefs.edit().putString("race", packageName).apply();
                        facebookInterstitial.show();
                    }
                } else {
                    if (facebookInterstitialPreloaded != null) {
                        prefs.edit().putString("race", packageName).apply();
                        facebookInterstitialPreloaded.show();
                    }
                }
            } else if (currentProvider.equals(unityProvider)) {
                // Both Unity branches show on currentActivity, not on the activity passed to
                // showAd.
                if (fromPrimary) {
                    prefs.edit().putString("race", packageName).apply();
                    com.unity3d.ads.UnityAds.show(currentActivity, unityPlacementId);
                } else {
                    prefs.edit().putString("race", packageName).apply();
                    com.unity3d.ads.UnityAds.show(currentActivity, unityPlacementIdPreloaded);
                }
            } else {
                // No provider matched; only the "attachment" text is toasted.
                if (prefs.getBoolean("nomination", false)) {
                    Toast.makeText(appContext, prefs.getString("attachment",emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception exp) {
            Log.e("imaginary", exp.getMessage());
            if (prefs.getBoolean("nomination", false)) {
                Toast.makeText(appContext, exp.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

}
