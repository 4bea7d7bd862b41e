/*
 * Shows a gallery of bundled images and lets the user set the selected one as wallpaper, save it
 * to Downloads or share it, while driving AdManager placements from a JSON config. onCreate first
 * copies key/value pairs from a raw resource into the "constitute" preferences, and every later
 * string key, path piece and limit is read from there. It then builds the gallery and compares a
 * cached config ("vicki" JSON with count "medicaid") against a Firebase "timestamp" node,
 * downloading the full record when they differ. handleReady applies whichever config is current.
 * The prefs/editor pair is shared by nearly every method and is re-read after each apply, and
 * config, viewCount and adTriggerCount link the adapter, onResume and the ad checks.
 */
package com.prisanex.chickenwallpaper.wallpaperhd;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

public class planning extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener
{
    /**
     * Both lists are filled by collectIds from two parallel string arrays. Gallery positions count
     * over mThumbIds but index mImageIds, so the two lists must stay the same length and order.
     */
    private ArrayList<Integer> mThumbIds;
    private ArrayList<Integer> mImageIds;

    /**
     * Fallback text when parsing "students" and "melt" as numbers. If it is not numeric and those
     * keys are absent, parseLong throws inside onCreate.
     */
    String elegant;
    /**
     * prefs is replaced by a fresh getSharedPreferences lookup after each apply. editor is
     * sometimes a new edit() and sometimes the one left from an earlier step.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    String emptyString;
    String substrates;
    String arranging;
    String pioneers;
    boolean fetched;
    DatabaseReference mMessageReference;
    /**
     * Upper bound for every Random.nextInt call in onCreate, and the quality argument to compress.
     * It must be positive, or nextInt throws IllegalArgumentException.
     */
    int studentsInt;
    String machinesValue;
    String sweeneyValue;
    String taskValue;
    private Gallery mGallery;
    String locker;
    private Bitmap mBitmap;
    String streets;
    swapnil defaults;
    String optional;
    /**
     * Remembers which button asked for storage permission: 1 means save and 2 means share.
     * onRequestPermissionsResult reads it to resume that action.
     */
    int permissionAction;
    int storageRequestCode;
    private ImageView mImageView;
    FirebaseDatabase mDatabase;
    AdRecord remoteRecord;
    /**
     * Version number of the cached config, compared with the Firebase "timestamp" value. When
     * nothing is cached it becomes studentsLong after local defaults are written.
     */
    Long cachedCount;
    Long remoteCount;
    swapnil config;
    /**
     * When true, onItemSelected starts no preview decode.
     */
    boolean skipPreview;
    long studentsLong;
    long melt;
    String hurditya;
    String sambhav;
    String plate;
    String uddhav;
    String dwijendra;
    String sadeepan;
    String comprising;
    String hacks;
    private PreviewTask mLoadTask;
    String mahabala;
    String ringtones;
    String zaafir;
    AdRecord cachedRecord;
    String feed;
    /**
     * Drawn once per activity instance, in 1..studentsInt. handleReady compares it with
     * config.rode to decide whether "mood" stays on.
     */
    long randomLimit;
    String clive;
    String sucked;
    String army;
    String finder;
    String vedmohan;
    String phoenix;
    String jaspal;
    String gifs;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Per-instance counters. onResume uses resumeCount to skip its ad checks on the first
        // resume after onCreate.
        resumeCount = 0;
        adTriggerCount = 0;

        // All persisted state, including the keys decoded from the raw resource, lives in this one
        // private preferences file.
        prefs = getSharedPreferences("constitute", MODE_PRIVATE);
        editor = prefs.edit();

        // Must run after prefs is assigned, because it writes through prefs.edit(). Must run
        // before the reads below, because they depend on the keys it stores.
        loadPrefsFromRaw();

        // Every string read below falls back to emptyString, so a key missing from the raw config
        // yields "" rather than null.
        emptyString = "";

        elegant = prefs.getString("elegant", emptyString);
        machinesValue = prefs.getString("machines", emptyString);

        sweeneyValue = prefs.getString("sweeney", emptyString);

        taskValue = prefs.getString("task", emptyString);
        streets = prefs.getString("streets", emptyString);
        vedmohan = prefs.getString("vedmohan", emptyString);
        plate = prefs.getString("plate", emptyString);
        mahabala = prefs.getString("mahabala", emptyString);
        optional = prefs.getString("optional", emptyString);
        clive = prefs.getString("clive", emptyString);
        sambhav = prefs.getString("sambhav", emptyString);
        speeches = prefs.getString("speeches", emptyString);
        hurditya = prefs.getString("hurditya", emptyString);
        uddhav = prefs.getString("uddhav", emptyString);
        locker = prefs.getString("locker", emptyString);
        substrates = prefs.getString("substrates", emptyString);
        army = prefs.getString("army", emptyString);
        sadeepan = prefs.getString("sadeepan", emptyString);
        ringtones = prefs.getString("ringtones", emptyString);
        phoenix = prefs.getString("phoenix", emptyString);
        metacritic = prefs.getString("metacritic", emptyString);
        arranging = prefs.getString("arranging", emptyString);
        gifs = prefs.getString("gifs", emptyString);
        sucked = prefs.getString("sucked", emptyString);
        comprising = prefs.getString("comprising", emptyString);
        jaspal = prefs.getString("jaspal", emptyString);
        pioneers = prefs.getString("pioneers", emptyString);
        feed = prefs.getString("feed", emptyString);
        finder = prefs.getString("finder", emptyString);
        hacks = prefs.getString("hacks", emptyString);
        darkness = prefs.getString("darkness", emptyString);
        dwijendra = prefs.getString("dwijendra", emptyString);
        radheshyam = prefs.getString("radheshyam", emptyString);

        zaafir = prefs.getString("zaafir", emptyString);

        // "students" and "melt" are stored as text. For example, "students" = "100" gives
        // studentsLong 100 and studentsInt 100.
        studentsLong = Long.parseLong(prefs.getString("students", elegant));
        melt = Long.parseLong(prefs.getString("melt", elegant));

        studentsInt = Integer.parseInt(prefs.getString("students", elegant));

        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            int verCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        viewCount = 0;

        AdManager.init(this);

        // nextInt(n) returns 0..n-1, so adding 1 gives 1..n. With studentsInt 100, randomLimit is
        // one of 1..100.
        randomLimit = new Random().nextInt(studentsInt) + 1;

        // A fresh editor is needed because loadPrefsFromRaw applied its own. "haritbaran" grows by
        // one per launch, and "sherman", "waived" and "xslt" start each launch at 0.
        editor = prefs.edit();
        editor.putString("race", vedmohan);
        editor.putLong("haritbaran", prefs.getLong("haritbaran", 0) + 1);
        editor.putLong("sherman", 0);
        editor.putLong("waived", 0);
        editor.putLong("xslt", 0);

        // Each placement string gets its own "digest"+name key holding a random value in
        // 1..studentsInt. If two of these strings are equal, they share one key and the later
        // write wins.
        editor.putLong("digest" + taskValue,
                new Random().nextInt(studentsInt) + 1);
        editor.putLong("digest" + streets,
                new Random().nextInt(studentsInt) + 1);
        editor.putLong("digest" + plate,
                new Random().nextInt(studentsInt) + 1);
        editor.putLong("digest" + mahabala,
                new Random().nextInt(studentsInt) + 1);
        editor.putLong("digest" + clive,
                new Random().nextInt(studentsInt) + 1);
        editor.putLong("digest" + sambhav,
                new Random().nextInt(studentsInt) + 1);
        editor.putLong("digest" + hurditya,
                new Random().nextInt(studentsInt) + 1);
        editor.putLong("digest" + uddhav,
                new Random().nextInt(studentsInt) + 1);

        // "mood" starts true, and handleReady may turn it off. "nomination" starts false, which
        // keeps the diagnostic toasts below silent.
        editor.putBoolean("mood", true);
        editor.putBoolean("nomination", false);



        editor.putString("oakley", prefs.getString("tests", emptyString)
        );
        editor.apply();

        prefs = getSharedPreferences("constitute", MODE_PRIVATE);

        // The gallery can be built before any config exists, because getView reads "vicki" itself
        // and skips its ad logic when that parse yields null.
        setupViews();

        Gson gson = new Gson();
        // Cached config JSON written by storeLocalDefaults or fetchRemote. An empty value means no
        // config has been stored yet.
        String cachedJson = prefs.getString("vicki", emptyString);

        cachedRecord = new AdRecord();
        cachedCount = 0L;
        // Only a cached config sets the count from "medicaid". Without one, cachedCount keeps the 0 set
        // above.
        if (!cachedJson.equals(emptyString)) {
            cachedRecord.agent = gson.fromJson(cachedJson, swapnil.class);

            cachedCount = prefs.getLong("medicaid", 0);
            cachedRecord.timestamp = cachedCount;
        }

        // cachedCount is a Long and is unboxed here. It is still 0 when no cached "vicki" JSON exists, or
        // when "medicaid" was 0. In that case local defaults are written and the cached count
        // becomes studentsLong.
        if (cachedCount == 0) {
            storeLocalDefaults();
            cachedCount = studentsLong;

        }


        // With a network and Play services present, the Firebase count decides what happens. On
        // any other path the cache is used only when cachedCount is at least studentsLong.
        if (isNetworkAvailable()) {
            try {

                if (isPlayServicesAvailable(this)) {
                    remoteCount = null;
                    mDatabase = FirebaseDatabase.getInstance();
                    // The path is locker followed by the "slowed" preference. The listener below
                    // opens a new reference to the same path rather than reusing this one.
                    mMessageReference = mDatabase.getReference(locker
                            + prefs.getString("slowed", emptyString)).child("timestamp");

                    fetched = false;

                    FirebaseDatabase.getInstance().getReference(locker
                            + prefs.getString("slowed", emptyString)).child("timestamp")
                            .addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    fetched = true;

                                    // getValue yields null when the "timestamp" child is absent.
                                    // The node is then seeded with defaults, and the comparison
                                    // below treats the remote count as studentsLong.
                                    remoteCount = dataSnapshot.getValue(Long.class);
                                    if (remoteCount == null) {
                                        uploadDefaults();
                                        remoteCount = studentsLong;
                                    }

                                    // There are three outcomes. Equal counts use the cache, and a
                                    // remote 999 uses the cache if it is at least studentsLong.
                                    // Anything else downloads the whole record. With studentsLong
                                    // 100 and cached 100, remote 101 calls fetchRemote, while
                                    // remote 999 calls handleReady.
                                    if (remoteCount.equals(cachedCount))
                                        handleReady();
                                    else if (remoteCount == 999 && cachedCount >= studentsLong)
                                        handleReady();
                                    else
                                        fetchRemote();

                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {
                                    fetched = true;

                                    if (getSharedPreferences("constitute", MODE_PRIVATE).getBoolean("nomination", false))
                                        Toast.makeText(planning.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                                    // A read failure still proceeds with the cache if it is
                                    // current enough. A fresh install qualifies, because
                                    // storeLocalDefaults set cachedCount to exactly studentsLong.
                                    if (cachedCount >= studentsLong)
                                        handleReady();
                                }
                            });
                } else {
                    // Play services is unavailable here, so Firebase is skipped. The toast appears
                    // only when "nomination" has been switched on.
                    if (getSharedPreferences("constitute", MODE_PRIVATE).getBoolean("nomination", false))
                        Toast.makeText(planning.this, "blizzard", Toast.LENGTH_LONG).show();

                    if (cachedCount >= studentsLong)
                        handleReady();
                }

            } catch (Exception ex) {
                // Catches anything thrown while the Firebase listener is being registered, and
                // applies the same fallback as the other failure paths.
                if (getSharedPreferences("constitute", MODE_PRIVATE).getBoolean("nomination", false))
                    Toast.makeText(planning.this, ex.getMessage(), Toast.LENGTH_LONG).show();

                if (cachedCount >= studentsLong)
                    handleReady();
            }
        } else {
            if (cachedCount >= studentsLong)
                handleReady();
        }
    }

    /**
     * Permission results come back in request order, so grantResults[0] corresponds to
     * WRITE_EXTERNAL_STORAGE, which is what onRequestPermissionsResult inspects.
     */
    private void requestStoragePermissions() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, storageRequestCode);
    }

    /**
     * Seeds an empty Firebase node with a default config at version studentsLong. The numeric
     * fields parse "lift", "visas", "succeeded" and "propulsion", so those keys must hold numbers
     * or parseLong throws. Every technology slot is empty, which leaves reebok an empty string to
     * parse later.
     */
    private void uploadDefaults() {
        defaults = new swapnil();
        defaults.rode = Long.parseLong(prefs.getString("lift", emptyString));
        defaults.increases = 0;
        defaults.supposedly =
                Long.parseLong(prefs.getString("visas", emptyString));
        defaults.metal =
                Long.parseLong(prefs.getString("succeeded", emptyString));
        defaults.russell = Long.parseLong(prefs.getString("propulsion", emptyString));
        defaults.sweetheart = prefs.getString("registers", emptyString);
        defaults.shashibhushan = prefs.getString("fucked", emptyString);
        defaults.ahmad = prefs.getString("talented", emptyString);
        defaults.freestyle = ringtones;
        defaults.technology11 = emptyString;
        defaults.technology12 = emptyString;
        defaults.technology21 = emptyString;
        defaults.technology22 = emptyString;
        defaults.technology31 = emptyString;
        defaults.technology32 = emptyString;
        defaults.technology41 = emptyString;
        defaults.technology42 = emptyString;

        AdRecord dbobj = new AdRecord();
        dbobj.timestamp = studentsLong;
        dbobj.agent = defaults;

        // Writes at the parent reference, so "timestamp" and "agent" are replaced together. The
        // single-value listener in onCreate reads only the "timestamp" child of this same path.
        FirebaseDatabase.getInstance().getReference(locker
                + prefs.getString("slowed", emptyString)).setValue(dbobj);

    }

    /**
     * Builds the same default config as uploadDefaults, but stores it locally as "vicki" at
     * version studentsLong. onCreate then sets cachedCount to match, so a later equal remote count
     * reuses this cache.
     */
    private void storeLocalDefaults() {
        defaults = new swapnil();
        defaults.rode = Long.parseLong(prefs.getString("lift", emptyString));
        defaults.increases = 0;
        defaults.supposedly =
                Long.parseLong(prefs.getString("visas", emptyString));
        defaults.metal =
                Long.parseLong(prefs.getString("succeeded", emptyString));
        defaults.russell = Long.parseLong(prefs.getString("propulsion", emptyString));
        defaults.sweetheart = prefs.getString("registers", emptyString);
        defaults.shashibhushan = prefs.getString("fucked", emptyString);
        defaults.ahmad = prefs.getString("talented", emptyString);
        defaults.freestyle = ringtones;
        defaults.technology11 = emptyString;
        defaults.technology12 = emptyString;
        defaults.technology21 = emptyString;
        defaults.technology22 = emptyString;
        defaults.technology31 = emptyString;
        defaults.technology32 = emptyString;
        defaults.technology41 = emptyString;
        defaults.technology42 = emptyString;

        Gson gson = new Gson();
        String json = gson.toJson(defaults);

        editor.putLong("medicaid", studentsLong);
        editor.putString("vicki", json);
        editor.apply();
        prefs = getSharedPreferences("constitute", MODE_PRIVATE);
    }

    /**
     * Downloads the whole node as an AdRecord and replaces both cached JSON and count before
     * calling handleReady. A null record leaves the cache untouched and handleReady is not called.
     * On cancellation a toast is shown regardless of "nomination".
     */
    private void fetchRemote() {

        FirebaseDatabase.getInstance().getReference(locker
                + prefs.getString("slowed", emptyString)).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        remoteRecord = dataSnapshot.getValue(AdRecord.class);

                        if (remoteRecord != null) {
                            editor = prefs.edit();
                            Gson gson = new Gson();
                            String json = gson.toJson(remoteRecord.agent);
                            editor.putString("vicki", json);
                            editor.putLong("medicaid", remoteRecord.timestamp);
                            editor.apply();
                            prefs = getSharedPreferences("constitute", MODE_PRIVATE);
                            handleReady();
                        }

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        Toast.makeText(planning.this, "reply", Toast.LENGTH_LONG).show();
                    }
                });

    }

    /**
     * Every path here has "vicki" stored: cachedCount is nonzero only when it was read with that
     * JSON or set after storeLocalDefaults wrote it, and fetchRemote writes it first.
     */
    private void handleReady() {
        Gson gson = new Gson();

        config =
                gson.fromJson(prefs.getString("vicki", ""), swapnil.class);
        // Switches the ad gate off when the random draw exceeds rode. With studentsInt 100 and
        // rode 30, draws 31..100 clear "mood", which is a 70% chance per launch.
        if (randomLimit > config.rode) {
            editor.putBoolean("mood", false);
            editor.apply();
            prefs = getSharedPreferences("constitute", MODE_PRIVATE);
        }
        // When freestyle matches sadeepan, this only turns on "nomination", which enables the
        // error toasts, and no AdManager call is made.
        if (config.freestyle.equals(sadeepan)) {
            editor.putBoolean("nomination", true);
            editor.apply();
            prefs = getSharedPreferences("constitute", MODE_PRIVATE);
        } else {
            // technology21 configures the placement named by plate. reebok parses it into limits,
            // and a missing slot is parsed as an empty string.
            if (config.technology21 == null) config.technology21 = "";
            reebok limits = new reebok(
                    config.technology21);
            // A load needs all four conditions: today's shows and today's clicks are below their
            // daily limits, "balanath" is below 1, and "mood" is on. shouldShow then applies the
            // sleep, interval and max-count rules.
            if (AdManager.getTodayShowCount(this, plate) < limits.dailyShowLimit
                    && AdManager.getTodayClickCount(this, plate) < limits.dailyClickLimit
                    && prefs.getLong("balanath", 0)
                    < 1 && prefs.getBoolean("mood", false)) {
                if (AdManager.shouldShow(this,
                        plate, limits.afterSleep, limits.interval, limits.maxShowCount)) {
                    AdManager.setProvider(limits.provider);
                    AdManager.loadAd(limits.adPath, this, limits.flashing, plate);
                }
            }
            if (config.technology22 == null) config.technology22 = "";
            // The mahabala placement is only preloaded here. showPreloadedAd and onResume display
            // or refresh it later.
            reebok nextLimits = new reebok(
                    config.technology22);
            if (AdManager.getTodayShowCount(this, mahabala) < nextLimits.dailyShowLimit
                    && AdManager.getTodayClickCount(this, mahabala) < nextLimits.dailyClickLimit
                    && prefs.getLong("balanath", 0)
                    < 1 && prefs.getBoolean("mood", false))
            {
                AdManager.setProvider(nextLimits.provider);
                AdManager.preload(nextLimits.adPath, this, mahabala);
            }
        }
    }

    public boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Static setters that PreviewTask uses to reach the activity's preview bitmap and its current
     * task.
     */
    static void setPreviewBitmap(planning v, Bitmap b) {
        v.mBitmap = b;
    }

    static void setLoadTask(planning v, PreviewTask t) {
        v.mLoadTask = t;
    }

    /**
     * Sets the full image at this gallery position as wallpaper. An IOException is only logged,
     * and in that case no result is set and no follow-up screen opens.
     */
    private void applyWallpaper(int position) {
        try {
            // setWallpaper requires the SET_WALLPAPER permission. showSetResult() runs only when the call
            // did not throw.
            setWallpaper(getResources().openRawResource(mImageIds.get(
                    position)));

            setResult(RESULT_OK);

            showSetResult();

        } catch (IOException e) {
            Log.e("sims", e.getMessage());
        }


    }

    /**
     * Re-reads the config and shows the preloaded mahabala placement under the same daily,
     * "balanath" and "mood" gate as handleReady. It also requires shouldShow and a ready ad.
     */
    private void showPreloadedAd() {
        Gson gson = new Gson();
        config =
                gson.fromJson(prefs.getString("vicki", ""), swapnil.class);

        if (config.technology22 == null) config.technology22 = "";
        reebok nextLimits = new reebok(config.technology22);
        if (AdManager.getTodayShowCount(this, mahabala) < nextLimits.dailyShowLimit
                && AdManager.getTodayClickCount(this, mahabala) < nextLimits.dailyClickLimit
                && prefs.getLong("balanath", 0) < 1 && prefs.getBoolean("mood", false)) {
            if (AdManager.shouldShow(this, mahabala, nextLimits.afterSleep, nextLimits.interval, nextLimits.maxShowCount)) {
                if (AdManager.isAdReady(this)) {
                    AdManager.showAd(this, nextLimits.flashing, mahabala);
                }
            }
        }
    }

    /**
     * Resolves each name to an id of the resource type held in radheshyam. Names that fail to
     * resolve (id 0) are dropped. If only one array drops a name, later images and thumbnails stop
     * lining up by index.
     */
    private void collectIds(Resources res, String pkg, int imagesArrayId, int thumbsArrayId) {
        String[] imageNames = res.getStringArray(imagesArrayId);
        for (String str : imageNames) {
            int id = res.getIdentifier(str, radheshyam, pkg);
            if (id != 0) mImageIds.add(id);
        }
        String[] thumbNames = res.getStringArray(thumbsArrayId);
        for (String str : thumbNames) {
            int id = res.getIdentifier(str, radheshyam, pkg);
            if (id != 0) mThumbIds.add(id);
        }
    }

    private void loadIds() {
        // 24 is only the starting capacity. The lists grow to whatever the arrays contain.
        mThumbIds = new ArrayList<Integer>(24);
        mImageIds = new ArrayList<Integer>(24);

        collectIds(getResources(), getApplication().getPackageName(),
                R.array.icelandic, R.array.borrowing);
    }

    /**
     * Runs after a wallpaper is set. It copies "samarendu" into "connection" and bumps the
     * "sherman" and "coursework" counters, then opens uniprotkb, which can read those values.
     */
    public void showSetResult() {
        editor = prefs.edit();
        editor.putString("connection", prefs.getString("samarendu", emptyString));
        editor.putLong("sherman", prefs.getLong("sherman", 0) + 1);
        editor.putLong("coursework", prefs.getLong("coursework", 0) + 1);
        editor.apply();
        prefs = getSharedPreferences("constitute", MODE_PRIVATE);
        Intent in = new Intent(this, uniprotkb.class);
        startActivity(in);
    }

    /**
     * Must follow saveWallpaperToDownloads, which sets imageName. "connection" is built from
     * "couple" followed by the same name parts as the saved file's path after the Downloads
     * directory.
     */
    public void showSaveResult() {
        editor = prefs.edit();
        editor.putString("connection",
                prefs.getString("couple", emptyString) +
                        prefs.getString("rotterdam", emptyString) + sucked + imageName + gifs + feed
        );
        editor.putLong("waived", prefs.getLong("waived", 0) + 1);
        editor.putLong("additives", prefs.getLong("additives", 0) + 1);
        editor.apply();
        prefs = getSharedPreferences("constitute", MODE_PRIVATE);
        Intent in = new Intent(this, uniprotkb.class);
        startActivity(in);
    }

    @Override
    public void onClick(View v) {

        // The three buttons are set, save and share, each acting on the gallery's selected
        // position. On Android 6.0 and later, save and share first need the runtime storage
        // permission, which is granted at install time on older versions.
        switch (v.getId()) {
            case R.id.blows:
                applyWallpaper(mGallery.getSelectedItemPosition());
                break;
            case R.id.graphic:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        if (saveWallpaperToDownloads(mGallery.getSelectedItemPosition()))
                            showSaveResult();
                    } else {
                        permissionAction = 1;
                        requestStoragePermissions();
                    }
                } else {
                    if (saveWallpaperToDownloads(mGallery.getSelectedItemPosition()))
                        showSaveResult();
                }
                break;
            case R.id.whichever:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        shareWallpaper(mGallery.getSelectedItemPosition());
                    } else {
                        permissionAction = 2;
                        requestStoragePermissions();
                    }
                } else {
                    shareWallpaper(mGallery.getSelectedItemPosition());
                }
                break;
        }
    }

    /**
     * Decodes the full image and writes it as PNG into a subdirectory of the cache directory. PNG
     * is lossless, so the studentsInt quality value has no effect.
     */
    private void shareWallpaper(int position) {
        InputStream image = getResources().openRawResource(mImageIds.get(position));
        Bitmap bm = BitmapFactory.decodeStream(image);

        try {
            image.close();
            File file = new File(getCacheDir(), arranging);
            file.mkdirs();
            // The output path is built by string concatenation onto the directory, while the
            // shared file below is built as a child of that directory. The two name the same file
            // only when jaspal is a path separator.
            FileOutputStream fOut = new FileOutputStream(file + jaspal + metacritic + gifs + pioneers);
            bm.compress(Bitmap.CompressFormat.PNG, studentsInt, fOut);
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Get access to files location and share


        File imagePath = new File(getCacheDir(), arranging);
        File file = new File(imagePath, metacritic + gifs + pioneers);

        // The authority must match a FileProvider declared for the app, and the cache subdirectory
        // must be among its configured paths, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this,
                "com.prisanex.chickenwallpaper.wallpaperhd", file);
        if (uri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(uri, this.getContentResolver().getType(uri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(shareIntent, zaafir));
        }
    }

    @Override
    protected void onDestroy() {
        // Releases AdManager before the activity goes away. Cancelling an unfinished preview task
        // means its onPostExecute will not run against this destroyed activity.
        AdManager.destroy(this);
        super.onDestroy();
        if (mLoadTask != null && mLoadTask.getStatus() != AsyncTask.Status.FINISHED) {
            mLoadTask.cancel(true);
            mLoadTask = null;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        // Stops both the decoder and the task, so a superseded selection cannot replace the
        // preview after the newer one starts.
        if (mLoadTask != null && mLoadTask.getStatus() != AsyncTask.Status.FINISHED) {
            mLoadTask.cancelDecode();
        }
        if (!skipPreview) {
            mLoadTask = (PreviewTask) new PreviewTask(this).execute(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    protected void onResume() {
        super.onResume();

        prefs = getSharedPreferences("constitute", MODE_PRIVATE);

        // The first onResume follows onCreate, which has already run handleReady, so only resumes
        // from the second onward refresh the mahabala placement.
        resumeCount++;

        if (resumeCount > 1) {
            boolean continueChecking = false;
            if (resumeCount == 2) {
                continueChecking = true;
            }
            if (resumeCount > 2)
                continueChecking = true;
            if (continueChecking) {
                if (config.technology22 == null) config.technology22 = "";
                reebok nextLimits = new reebok(
                        config.technology22);
                if (AdManager.getTodayShowCount(this, mahabala) < nextLimits.dailyShowLimit
                        && AdManager.getTodayClickCount(this, mahabala) < nextLimits.dailyClickLimit
                        && prefs.getLong("balanath", 0)
                        < 1 && prefs.getBoolean("mood", false)) {
                    if (AdManager.isAdReady(this)) {
                        // A ready ad already loaded for mahabala is kept. One for another
                        // placement is destroyed and replaced with a mahabala preload.
                        if (AdManager.placementName.equals(mahabala)) {
                        } else {
                            AdManager.destroy(this);
                            AdManager.setProvider(nextLimits.provider);
                            AdManager.preload(nextLimits.adPath, this, mahabala);
                        }
                    } else {
                        AdManager.setProvider(nextLimits.provider);
                        AdManager.preload(nextLimits.adPath, this, mahabala);
                    }
                }
            }
            if (!continueChecking)
                finish();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result, for WRITE_EXTERNAL_STORAGE, is checked. permissionAction records which
        // button asked: 1 saves, 2 shares. requestCode is not consulted.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (permissionAction == 1) {
                if (saveWallpaperToDownloads(mGallery.getSelectedItemPosition()))
                    showSaveResult();
            }
            if (permissionAction == 2) {
                shareWallpaper(mGallery.getSelectedItemPosition());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every activity result to AdManager, because this activity launches nothing else
        // that returns a result.
        AdManager.onResult(requestCode, resultCode, data);
    }

    private boolean saveWallpaperToDownloads(int position) {
        String[] imageNames = getResources().getStringArray(
                R.array.icelandic);
        // Looks up the name by gallery position in the full-image array, relying on it being
        // parallel to the thumbnail array.
        imageName = imageNames[position];

        // The target is the public Downloads directory followed by jaspal and the name parts. This
        // works as a file inside Downloads only if jaspal acts as the separator.
        String storePath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + jaspal + prefs.getString("rotterdam", emptyString)
                + sucked
                + imageName
                + gifs
                + feed;

        File file = new File(storePath);

        InputStream is = getResources().openRawResource(getResources().getIdentifier(
                imageName, radheshyam, getPackageName()));
        try {
            // Returns true only when the whole copy succeeded, and only then does onClick go on to
            // showSaveResult.
            copyToFile(is, file);
            return true;
        } catch (IOException e) {

            e.printStackTrace();
            return false;
        }


    }

    /**
     * Creates missing parent directories and streams the input in 1 KB chunks. The loop ends when
     * read returns 0 or -1. After the copy the file is registered with MediaStore.
     */
    public void copyToFile(InputStream input, File file)
            throws IOException {

        file.getParentFile().mkdirs();
        file.createNewFile();

        // Saving a name that already exists replaces the old content.
        FileOutputStream out = new FileOutputStream(file);
        byte[] buffer = new byte[1024];
        // An IOException here skips both close calls and the MediaStore insert, and the exception
        // passes up to saveWallpaperToDownloads, which returns false.
        int length = input.read(buffer);
        while (length > 0) {
            out.write(buffer, 0, length);
            length = input.read(buffer);
        }
        input.close();
        out.close();
        insertMediaRecord(file);
    }

    private void insertMediaRecord(File file) {
        ContentValues values = new ContentValues();

        values.put(sucked + finder, file.getAbsolutePath());
        values.put(darkness, metacritic + "/*");
        values.put(hacks, System.currentTimeMillis());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Supplies thumbnail views to the gallery, and each bound view also advances the counters that
     * decide when showPreloadedAd runs.
     */
    private class ImageAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        planning owner;

        ImageAdapter(planning activity) {
            owner = activity;
            mInflater = owner.getLayoutInflater();
        }

        @Override
        public int getCount() {
            // The gallery size follows the thumbnail list, so every position must also exist in
            // mImageIds.
            return mThumbIds.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * The counter grows on every bind, including re-layouts, so it counts views bound rather
         * than distinct images seen. The first trigger needs viewCount - 5 above supposedly, and
         * later ones need viewCount above metal. With supposedly 10, the 16th bind triggers.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            viewCount++;

            Gson gson = new Gson();
            // The JSON is parsed again on each bind, so a config stored by fetchRemote takes
            // effect without restarting.
            config =
                    gson.fromJson(prefs.getString("vicki", emptyString), swapnil.class);

            if (config != null) {
                if (adTriggerCount == 0) {
                    if (viewCount - 5 > config.supposedly) {
                        owner.showPreloadedAd();
                        viewCount = 0;
                        adTriggerCount++;
                    }
                } else {
                    if (viewCount > config.metal) {
                        owner.showPreloadedAd();
                        viewCount = 0;
                        adTriggerCount++;
                    }
                }
            }

            ImageView image;

            // Recycled views are reused, and a new ImageView is inflated only when the gallery has
            // none to offer.
            if (convertView == null) {
                image = (ImageView) mInflater.inflate(R.layout.hint, parent, false);
            } else {
                image = (ImageView) convertView;
            }

            final int thumbResId = mThumbIds.get(position);
            image.setImageResource(thumbResId);
            Drawable thumbDrawable = image.getDrawable();
            if (thumbDrawable != null) {
                thumbDrawable.setDither(true);
            } else {
                Log.e("ayush", String.format(
                        "roland", thumbResId, position));
            }

            return image;
        }
    }

    /**
     * Reads the message as two-digit hex pairs and XORs each byte with the next key character. The
     * key is doubled until it covers half the message length. An odd-length message throws
     * StringIndexOutOfBoundsException on the last pair.
     */
    private static String xorDecode(String message, String key) {
        StringBuilder sb = new StringBuilder();
        while (key.length() < message.length() / 2)
            key = key + key;
        for (int k = 0, j = 0; k < message.length(); k = k + 2, j++)
            sb.append(Character.toString((char) (Integer.parseInt(message.substring(k, k + 2), 16) ^ (int) key.charAt(j))));
        return sb.toString();
    }

    /**
     * XORs each character with the matching key character and writes the result as hex, padded to
     * at least two digits. For example, 'A' (0x41) XOR 'B' (0x42) gives "03". Characters above
     * 0xFF produce more than two digits, which xorDecode cannot read back.
     */
    private static String xorEncode(String message, String key) {
        String encryptedmsg = "";
        while (key.length() < message.length())
            key = key + key;
        for (int i = 0; i < message.length(); i++) {
            String hexstr = Integer.toHexString(Integer.valueOf(message.charAt(i)) ^ Integer.valueOf(key.charAt(i)));
            if (hexstr.length() < 2)
                hexstr = "0" + hexstr;
            if (i == 0)
                encryptedmsg = hexstr;
            else
                encryptedmsg = encryptedmsg + hexstr;
        }
        return encryptedmsg;
    }

    /**
     * Number of thumbnail views bound since the last trigger. setupViews and each ad trigger reset
     * it to 0.
     */
    int viewCount = 0;


    /**
     * Returns true if the directory already exists or was created. It returns false only when
     * mkdirs fails.
     */
    public static boolean ensureDirectory(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                Log.e("resume :: ",
                        "giant");
                return false;
            }
        }
        return true;

    }

    public boolean isPlayServicesAvailable(Context context) {
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        // Any status other than SUCCESS counts as unavailable, including cases where Play services
        // only needs an update.
        if (resultCode != ConnectionResult.SUCCESS) {
            return false;
        }
        return true;
    }

    String darkness;
    String radheshyam;
    String metacritic;
    String imageName;


    /**
     * resumeCount gates onResume. adTriggerCount chooses between the first and later trigger
     * thresholds in getView.
     */
    long resumeCount = 0;
    long adTriggerCount = 0;
    String speeches;

    // Decodes the bundled raw config and stores its quoted key/value pairs in the preferences.
    private String loadPrefsFromRaw() {

        BufferedReader input = null;
        try {
            char[] chars = null;
            // get input stream
            InputStream stream = getResources().openRawResource(R.raw.bishanpal);
            input = new BufferedReader(new InputStreamReader(stream));

            // available() on a raw resource gives its byte length, so a single read takes the
            // whole file into the buffer.
            chars = new char[stream.available()];
            input.read(chars);
            input.close();

            String sOut = new String(chars);
            // The key given to xorDecode is itself the hex output of xorEncode, not either plain
            // string.
            sOut = xorDecode(sOut, xorEncode("com.prisanex.chickenwallpaper.wallpaperhdgoogle", "dhrepapllaw.repapllawnekcihc.repapllaw.moc"));

            editor = prefs.edit();
            String[] sOutLines = sOut.split("\n");

            // Each line is split on double quotes, so a line shaped like "name" : "value" gives
            // parts[1] as the key and parts[3] as the value. Lines with fewer than four pieces are
            // skipped, and a repeated name keeps its last value.
            for (int i = 0; i < sOutLines.length; i++) {
                String[] parts = sOutLines[i].split("\"");
                if (parts.length > 3) {
                    editor.putString(parts[1], parts[3]);
                }
            }
            editor.apply();
            prefs = getSharedPreferences("constitute", MODE_PRIVATE);

        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }

        // The return value is always empty, and onCreate ignores it.
        return "";
    }


    private void setupViews() {
        viewCount = 0;
        setContentView(R.layout.creampie);

        // The thumbnail list must be filled before the adapter is attached below, because getCount
        // reads its size.
        loadIds();

        setContentView(R.layout.creampie);
        mGallery = findViewById(R.id.stripped);
        mGallery.setAdapter(new ImageAdapter(this));
        mGallery.setOnItemSelectedListener(this);
        // Selection callbacks wait until a fling settles, so fast scrolling starts one preview
        // decode rather than one per passing item.
        mGallery.setCallbackDuringFling(false);

        findViewById(R.id.blows).setOnClickListener(this);
        findViewById(R.id.graphic).setOnClickListener(this);
        findViewById(R.id.whichever).setOnClickListener(this);
        mImageView = findViewById(R.id.clarity);


    }


    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // Reports true only when an active network exists and is connected. This is checked once
        // in onCreate and decides whether Firebase is tried at all.
        return ((info != null) && info.isConnected());
    }


    /**
     * Decodes the selected full image off the main thread at ARGB_8888 and hands it to the preview
     * ImageView. An OutOfMemoryError leaves the preview unchanged.
     */
    class PreviewTask extends AsyncTask<Integer, Void, Bitmap> {
        planning owner;
        BitmapFactory.Options mOptions;

        PreviewTask(planning v) {
            owner = v;
            mOptions = new BitmapFactory.Options();
            mOptions.inDither = false;
            mOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * requestCancelDecode aborts a decode that is already running, and cancel stops
         * onPostExecute from applying the result.
         */
        void cancelDecode() {
            mOptions.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            // A task cancelled before it started skips decoding entirely.
            if (isCancelled()) return null;
            try {
                return BitmapFactory.decodeResource(owner.getResources(),
                        owner.mImageIds.get(params[0]), mOptions);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            if (b == null) return;

            // mCancel is set by requestCancelDecode. A superseded bitmap is recycled at once.
            // Otherwise the previous preview bitmap is recycled before the new one replaces it, so
            // only one full image is held.
            if (!isCancelled() && !mOptions.mCancel) {
                if (owner.mBitmap != null) owner.mBitmap.recycle();

                final ImageView view = owner.mImageView;
                view.setImageBitmap(b);
                setPreviewBitmap(owner, b);

                final Drawable drawable = view.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);

                view.postInvalidate();
                // Clearing the reference tells onItemSelected and onDestroy that no decode is
                // pending.
                setLoadTask(owner, null);
            } else {
                b.recycle();
            }
        }
    }
}
