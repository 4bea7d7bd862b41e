/*
 * Tests the planning gallery: start-up work on counters and config, the preview, the set, save and
 * share buttons, the remote config node, and the ads it shows and preloads. AsyncTasks run inline
 * and the remote node is emptied before each test, so nothing from an earlier test leaks in. Play
 * services are installed only where a test needs the remote path; otherwise the gallery runs with
 * its cached or bundled config. Most tests seed a config with Fixtures.cache and then check the
 * ads that were logged as shown.
 */
package com.prisanex.chickenwallpaper.wallpaperhd;

import static com.prisanex.chickenwallpaper.wallpaperhd.Fixtures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * ARGB colour at pixel (1, 1) of the three bundled wallpapers, in gallery order 0, 1 and 2.
     */
    static final int RED = 0xffc82828, GREEN = 0xff28a03c, BLUE = 0xff2850c8;

    @Before
    public void setUp() throws Exception {
        forgetAds();
        // Runs AsyncTask work on the calling thread, so results such as saved files exist as soon
        // as the click returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Removes the remote node, so the seeding test starts from an absent node.
        remoteNode().setValue(null);
    }

    /**
     * Assumes the preview holds a BitmapDrawable; any other drawable makes the cast throw.
     */
    static int previewColour(planning gallery) {
        ImageView preview = gallery.findViewById(R.id.clarity);
        return ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(1, 1);
    }

    /**
     * Registers the Play services package with the shadow package manager, so the app sees it and
     * takes the remote config path.
     */
    static void installPlayServices() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void startLoadsTheConfigResetsTheCountersAndShowsTheGallery() {
        // These counters are seeded above zero so the test can show that start-up resets them to
        // 0.
        prefs().edit().putLong("sherman", 4).putLong("waived", 2).putLong("xslt", 3).apply();
        planning gallery = gallery().get();

        assertEquals("gallery_start", pref("race"));
        assertEquals(1, prefs().getLong("haritbaran", 0));
        for (String counter : new String[] {"sherman", "waived", "xslt"}) {
            assertEquals(0, prefs().getLong(counter, -1));
        }
        // Each of the eight placement keys stores a name, and the digest stored under "digest"
        // plus that name must lie between 1 and 10.
        for (String placement : new String[] {"task", "streets", "plate", "mahabala", "clive", "sambhav",
                "hurditya", "uddhav"}) {
            long digest = prefs().getLong("digest" + pref(placement), 0);
            assertTrue(digest >= 1 && digest <= 10);
        }
        // With no cache and no Play services, the bundled config is cached with count 10 and rode
        // 10.
        assertEquals(10, prefs().getLong("medicaid", 0));
        assertEquals(10, new Gson().fromJson(pref("vicki"), swapnil.class).rode);
        Gallery thumbnails = gallery.findViewById(R.id.stripped);
        assertEquals(3, thumbnails.getCount());
        assertEquals(R.drawable.thumb_red,
                shadowOf(((ImageView) thumbnails.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals(RED, previewColour(gallery));
    }

    @Test
    public void selectingAWallpaperShowsItsPreview() {
        planning gallery = gallery().get();
        ((Gallery) gallery.findViewById(R.id.stripped)).setSelection(2);
        idle();
        assertEquals(BLUE, previewColour(gallery));
    }

    @Test
    public void setAppliesTheSelectedWallpaperAndOpensTheResult() {
        planning gallery = gallery().get();
        ((Gallery) gallery.findViewById(R.id.stripped)).setSelection(1);
        idle();
        gallery.findViewById(R.id.blows).performClick();

        // Set applies the selected item (green) as the system wallpaper, opens uniprotkb, stores
        // the message under "connection", and adds 1 to "sherman" and "coursework".
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(GREEN, wallpaper.getPixel(1, 1));
        assertEquals(uniprotkb.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Wallpaper set", pref("connection"));
        assertEquals(1, prefs().getLong("sherman", 0));
        assertEquals(1, prefs().getLong("coursework", 0));
    }

    @Test
    public void saveAsksForStorageAndOnceGrantedCopiesToDownloadsOverAnEarlierCopyAndRecordsIt() throws Exception {
        planning gallery = gallery().get();
        // Save first asks for the storage permission.
        gallery.findViewById(R.id.graphic).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Drains the activity that the click started, so the null check below sees only what the
        // denied result started.
        shadowOf(gallery).getNextStartedActivity();

        gallery.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        // A denied permission starts nothing and copies nothing.
        assertNull(shadowOf(gallery).getNextStartedActivity());
        gallery.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});

        // The copy is named from "wallpaper_" plus the resource name of the selected item, item 0.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "wallpaper_wall_red.png");
        byte[] red;
        try (InputStream image = gallery.getResources().openRawResource(R.drawable.wall_red)) {
            red = image.readAllBytes();
        }
        // The file holds the raw resource bytes unchanged, not a re-encoded bitmap.
        assertArrayEquals(red, Files.readAllBytes(saved.toPath()));
        ContentValues record = shadowOf(gallery.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(saved.getAbsolutePath(), record.getAsString("_data"));
        assertEquals("image/*", record.getAsString("mime_type"));
        assertEquals("Saved to Downloads: wallpaper_wall_red.png", pref("connection"));
        assertEquals(1, prefs().getLong("waived", 0));
        assertEquals(1, prefs().getLong("additives", 0));
        assertEquals(uniprotkb.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());

        // Granting a second time overwrites the same file, and its bytes still match.
        gallery.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertArrayEquals(red, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void shareWritesAPngToTheCacheAndSendsItThroughTheFileProvider() {
        // The permission is granted before start-up, so the share click proceeds without a
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        planning gallery = gallery().get();
        ((Gallery) gallery.findViewById(R.id.stripped)).setSelection(2);
        idle();
        gallery.findViewById(R.id.whichever).performClick();

        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share wallpaper", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // The stream URI comes from the package's FileProvider for cache/images/image.png, and the
        // read-grant flag lets the receiving app open it.
        assertEquals(Uri.parse("content://com.prisanex.chickenwallpaper.wallpaperhd/images/image.png"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File shared = new File(gallery.getCacheDir(), "images/image.png");
        // The shared PNG holds the selected item, blue.
        assertEquals(BLUE, BitmapFactory.decodeFile(shared.getPath()).getPixel(1, 1));
    }

    @Test
    public void remoteConfigSeedsAnAbsentNodeAndKeepsTheCacheWhenTheCountsAgree() {
        installPlayServices();
        gallery();
        // With Play services and no node, the gallery seeds the node with its bundled config under
        // timestamp 10.
        AdRecord node = remote();
        assertEquals(10, node.timestamp);
        assertEquals("rate", node.agent.sweetheart);

        // The node now holds a different config with the same timestamp, 10, as the cached count.
        // The cache is kept, so freestyle stays "quiet".
        swapnil remoteConfig = config("", "", "", "");
        remoteConfig.freestyle = "remote";
        node.agent = remoteConfig;
        remoteNode().setValue(node);
        gallery();
        assertEquals("quiet", new Gson().fromJson(pref("vicki"), swapnil.class).freestyle);
    }

    @Test
    public void remoteConfigDownloadsAnotherCountAndRunsWithIt() {
        installPlayServices();
        cache(config("", "", "", ""));
        AdRecord node = new AdRecord();
        // Remote timestamp 12 differs from the cached count 10, so the remote config is
        // downloaded, cached as "vicki" with count 12, and its gallery ad is shown.
        node.timestamp = 12;
        node.agent = config(admob("remote-ad"), "", "", "");
        remoteNode().setValue(node);
        gallery();

        assertEquals(12, prefs().getLong("medicaid", 0));
        assertEquals(admob("remote-ad"), new Gson().fromJson(pref("vicki"), swapnil.class).technology21);
        assertEquals(Arrays.asList("remote-ad"), shown());
    }

    @Test
    public void withoutPlayServicesOnlyACacheThatReachedStudentsIsUsed() {
        // Without Play services, a cache whose count is 10 is used and its gallery ad shows.
        swapnil cached = config(admob("cached-ad"), "", "", "");
        cache(cached);
        gallery();
        assertEquals(Arrays.asList("cached-ad"), shown());

        // At count 9 the cache is not used, so the second start shows nothing more.
        prefs().edit().putLong("medicaid", 9).apply();
        gallery();
        assertEquals(Arrays.asList("cached-ad"), shown());
    }

    @Test
    public void readyShowsThePlacementAdAndPreloadsTheNext() {
        cache(config(admob("gallery-ad"), admob("gallery-next"), "", ""));
        planning gallery = gallery().get();

        // technology21 is shown at once under "gallery_show" and race becomes "before_ad".
        // technology22 is then preloaded under "gallery_preload".
        assertEquals(Arrays.asList("gallery-ad"), shown());
        assertEquals(1, AdManager.getTodayShowCount(gallery, "gallery_show"));
        assertEquals("before_ad", pref("race"));
        assertTrue(AdManager.isAdReady(gallery));
        assertEquals("gallery_preload", AdManager.placementName);
    }

    @Test
    public void readyTurnsAdsOffAboveRodeAndErrorToastsOnForTheDebugFreestyle() {
        swapnil config = config(admob("gallery-ad"), "", "", "");
        // With rode 0, start-up sets "mood" and "nomination" to false.
        config.rode = 0;
        cache(config);
        gallery();
        assertFalse(prefs().getBoolean("mood", true));
        assertFalse(prefs().getBoolean("nomination", true));

        config.rode = 10;
        // Freestyle "debug" turns "nomination" on, and neither start shows the cached ad.
        config.freestyle = "debug";
        cache(config);
        gallery();
        assertTrue(prefs().getBoolean("nomination", false));
        assertTrue(shown().isEmpty());
    }

    @Test
    public void capsOfShowsClicksAndRatingStopThePlacementAd() throws Exception {
        // A daily show cap of 1 lets the first start show and stops the second.
        cache(config("admob,capped,0,1,5,0,1,11", "", "", ""));
        gallery();
        gallery();
        assertEquals(Arrays.asList("capped"), shown());

        // A daily click cap of 1 stops the next start once the single click is counted.
        cache(config("admob,clicked,0,5,1,0,1,11", "", "", ""));
        gallery();
        ((com.google.android.gms.ads.AdListener) field(field(AdManager.class, "adMobInterstitial"), "listener"))
                .onAdLeftApplication();
        gallery();
        assertEquals(Arrays.asList("capped", "clicked"), shown());

        cache(config(admob("rated"), "", "", ""));
        // "balanath", which the result screen's rate button sets to 1, stops the placement ad when
        // it is 1.
        prefs().edit().putLong("balanath", 1).apply();
        gallery();
        assertEquals(Arrays.asList("capped", "clicked"), shown());
    }

    @Test
    public void browsingShowsThePreloadedAdAfterSupposedlyPlusFiveViewsThenEveryMetalViews() {
        cache(config("", admob("gallery-next"), "", ""));
        ActivityController<planning> controller = gallery();
        planning gallery = controller.get();
        Gallery thumbnails = gallery.findViewById(R.id.stripped);
        SpinnerAdapter adapter = thumbnails.getAdapter();

        // supposedly is 3, so the first 3 + 5 = 8 views show nothing and the view after them shows
        // the preloaded technology22 ad.
        for (int view = gallery.viewCount; view < 3 + 5; view++) adapter.getView(0, null, thumbnails);
        assertTrue(shown().isEmpty());
        adapter.getView(0, null, thumbnails);
        assertEquals(Arrays.asList("gallery-next"), shown());
        assertEquals(1, AdManager.getTodayShowCount(gallery, "gallery_preload"));

        // Resuming preloads again. After the pause and resume, the views up to 4 (metal) show
        // nothing, and the next view shows the ad a second time.
        controller.pause().resume();
        idle();
        for (int view = gallery.viewCount; view < 4; view++) adapter.getView(0, null, thumbnails);
        assertEquals(1, shown().size());
        adapter.getView(0, null, thumbnails);
        assertEquals(Arrays.asList("gallery-next", "gallery-next"), shown());
    }

    @Test
    public void comingBackFromTheResultScreenPreloadsAgain() {
        cache(config("", admob("gallery-next"), "", admob("result-next")));
        ActivityController<planning> controller = gallery();
        planning gallery = controller.get();
        controller.pause();
        // The result screen preloads its own ad, so it now holds the ready ad and the paused
        // gallery does not.
        uniprotkb screen = resultScreen(gallery).get();
        assertTrue(AdManager.isAdReady(screen));
        assertFalse(AdManager.isAdReady(gallery));

        // On resume the gallery preloads again, and the ready ad and placement name return to the
        // gallery.
        controller.resume();
        idle();
        assertTrue(AdManager.isAdReady(gallery));
        assertEquals("gallery_preload", AdManager.placementName);
    }
}
