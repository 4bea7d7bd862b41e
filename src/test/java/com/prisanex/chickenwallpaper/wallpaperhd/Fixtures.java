package com.prisanex.chickenwallpaper.wallpaperhd;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Shared steps of the app's tests: its preferences, cached config, looper, remote node and ads. */
final class Fixtures {

    /** An AdMob placement: no flashing, 5 shows and 5 clicks a day, every call, any digest. */
    static String admob(String adPath) {
        return "admob," + adPath + ",0,5,5,0,1,11";
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("constitute", 0);
    }

    static String pref(String key) {
        return prefs().getString(key, "");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The bundled default config with the given ad placements (technology21, 22, 31 and 32). */
    static swapnil config(String gallery, String galleryNext, String result, String resultNext) {
        swapnil config = new swapnil();
        config.rode = 10;
        config.supposedly = 3;
        config.metal = 4;
        config.russell = 1;
        config.sweetheart = "rate";
        config.shashibhushan = "none";
        config.freestyle = "quiet";
        config.technology21 = gallery;
        config.technology22 = galleryNext;
        config.technology31 = result;
        config.technology32 = resultNext;
        return config;
    }

    /** Caches a config as the gallery does, with a count that has reached "students". */
    static void cache(swapnil config) {
        prefs().edit().putString("vicki", new Gson().toJson(config)).putLong("medicaid", 10).apply();
    }

    static ActivityController<planning> gallery() {
        ActivityController<planning> gallery = Robolectric.buildActivity(planning.class).setup();
        idle();
        return gallery;
    }

    /** Sets the selected wallpaper from the gallery and opens the result screen it starts. */
    static ActivityController<uniprotkb> resultScreen(planning gallery) {
        gallery.findViewById(R.id.blows).performClick();
        ActivityController<uniprotkb> screen = Robolectric.buildActivity(uniprotkb.class,
                shadowOf(gallery).getNextStartedActivity()).setup();
        idle();
        return screen;
    }

    /** The ads that the stand-ins logged as shown, by ad path or placement. */
    static List<String> shown() {
        List<String> shown = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.startsWith("shown ")) shown.add(item.msg.substring(6));
        }
        return shown;
    }

    static DatabaseReference remoteNode() {
        return FirebaseDatabase.getInstance().getReference("apps/wallpaperhd");
    }

    static AdRecord remote() {
        final AdRecord[] record = new AdRecord[1];
        remoteNode().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                record[0] = dataSnapshot.getValue(AdRecord.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        idle();
        return record[0];
    }

    /** Forgets the ad that an earlier test's activity loaded, as a new process would. */
    static void forgetAds() throws Exception {
        Field loader = AdManager.class.getDeclaredField("currentActivity");
        loader.setAccessible(true);
        loader.set(null, null);
    }

    /** Reads a private field, such as the listener a stand-in holds, to play a user's click. */
    static Object field(Object owner, String name) throws Exception {
        Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner instanceof Class ? null : owner);
    }

    private Fixtures() {
    }
}
