/*
 * Stand-in for Unity Ads; the ad service is not rebuilt. After initialize, every placement the app
 * has asked about is reported ready later on the main looper, as a network answer would; show logs
 * a ready placement as shown, reports it started and uses it up.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public final class UnityAds {

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { }

    private static final Set<String> asked = new HashSet<>();

    private static final Set<String> ready = new HashSet<>();

    private static IUnityAdsListener listener;

    private UnityAds() {
    }

    public static boolean isReady(String placementId) {
        asked.add(placementId);
        return ready.contains(placementId);
    }

    public static void initialize(Activity activity, String gameId, final IUnityAdsListener unityAdsListener,
            boolean testMode) {
        listener = unityAdsListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (String placementId : new HashSet<>(asked)) {
                    ready.add(placementId);
                    unityAdsListener.onUnityAdsReady(placementId);
                }
            }
        });
    }

    public static void show(Activity activity, String placementId) {
        if (ready.remove(placementId)) {
            Log.i("UnityAds", "shown " + placementId);
            listener.onUnityAdsStart(placementId);
        }
    }
}
