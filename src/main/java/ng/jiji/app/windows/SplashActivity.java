/*
 * Decides at launch whether a splash screen is needed and, if so, fills the category and region
 * dictionaries before moving on to JijiActivity. onCreate first checks the stored session cookies.
 * With cookies, checkIfShouldShowSplash bumps the launch counter and checks FCM registration and
 * the cached dictionary timestamps; without them, an analytics event is sent first.
 * showSplashAndLoadData starts a Tag Manager container load, the background dictionary task and
 * the staged logo animation together. The task reports progress text through showProgressMessage;
 * when it finishes, startJiji either opens the next screen or offers a retry dialog. The launches
 * field, set in checkIfShouldShowSplash, decides whether the animations and their matching wait
 * are skipped.
 */
package ng.jiji.app.windows;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.TagManager;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

import ng.jiji.app.JijiActivity;
import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.Session;
import ng.jiji.app.cache.CategoriesCache;
import ng.jiji.app.cache.GTMContainerHolderSingleton;
import ng.jiji.app.cache.RegionsCache;
import ng.jiji.app.gcm.UtilGCM;
import ng.jiji.app.promote.Analytics;
import ng.jiji.app.promote.AnalyticsManager;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.app.utils.Utils;
import ng.jiji.app.views.TripleCirclesProgress;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity implements Analytics.AnalyticsContext, DialogInterface.OnCancelListener {

    /**
     * Created on the first call to analytics() and reused afterwards.
     */
    AnalyticsManager analyticsManager;

    boolean isLoad;
    TextView splashText;
    TripleCirclesProgress splashProgress;
    /**
     * Last progress value and message given to showProgressMessage, kept so onConfigurationChanged
     * can show the message again on the new layout.
     */
    int progress;
    String progressText;

    /**
     * Views revealed in this order by the splash animation. Index 0 is the logo, which
     * animateViewAt animates with a decelerate interpolator instead of overshoot, and which also
     * serves as the posting handle for the final light sweep.
     */
    final int[] appearViews = {R.id.logo, R.id.anim1, R.id.anim2, R.id.anim3};

    /**
     * Reads a whole asset into one string, joining its lines with the line breaks dropped, which
     * keeps JSON content parseable. A missing asset surfaces as an IOException to the caller.
     */
    public static String readFromAssets(Context cntx, String name) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(cntx.getAssets().open(name)));

        StringBuilder sb = new StringBuilder();

        String mLine;

        // On lit le fichier ligne par ligne.
        mLine = reader.readLine();
        while (mLine != null) {
            sb.append(mLine);

            mLine = reader.readLine();
        }

        reader.close();
        return sb.toString();
    }

    /**
     * Preference key for the launch counter that checkIfShouldShowSplash increments.
     */
    private static final String PREF_LAUNCHES = "total_launches";

    /**
     * Launch count including the current one. It stays 0 when onCreate takes the no-cookie path,
     * because only checkIfShouldShowSplash assigns it.
     */
    int launches;

    /**
     * True from the third launch on: launches 1 and 2 count as new users and get the full splash
     * animation.
     */
    boolean isOldUser() {
        return launches > 2;
    }

    @Override
    @SuppressLint("CommitPrefEdits")
    protected void onCreate(Bundle savedInstanceState) {

        // The orientation lock is set before super.onCreate; a failure to read the flag is only
        // logged and the default orientation stays.
        try {
            if (getResources().getBoolean(R.bool.portrait_only)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onCreate(savedInstanceState);

        Context cntx = getApplicationContext();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(cntx);

        final String cookies = Session.getCookiesAsString(sp);

        // A session counts as present only if the cookie string is non-empty and holds an "app="
        // entry.
        boolean hasCookies = !(cookies == null || cookies.isEmpty())
                && cookies.contains("app=");

        if (hasCookies) {
            boolean shouldShowSplash = checkIfShouldShowSplash(sp);
            if (shouldShowSplash) {
                setContentView(R.layout.activity_splash);

                showSplashAndLoadData();
            } else {
                // Nothing needs loading, so the splash layout is never inflated and the next
                // screen opens at once.
                startJijiActivity();
            }

        } else {
            setContentView(R.layout.activity_splash);

            // Without a session, the splash waits until the no_cookies event is tracked and starts
            // loading only in its callback.
            Analytics.trackEventWithCallback(this, "no_cookies", new OnFinish() {
                @Override
                public void onFinish(JSONObject result, Status status) {
                    showSplashAndLoadData();
                }
            });
        }
    }

    /**
     * Returns true when the splash must be shown: FCM registration is still pending, this is one
     * of the first two launches, or a dictionary timestamp is missing or its cache file is gone.
     * It also increments and stores the launch counter, so it must run once per launch.
     */
    private boolean checkIfShouldShowSplash(SharedPreferences sp) {

        boolean shouldShow = !UtilGCM.ensureFCMRegisteredAndSentToBackend(this);

        final String KEY_CAT_MOD_TIME = "cat_mod";
        final String KEY_REG_MOD_TIME = "reg_mod";

        long cat_mod = sp.getLong(KEY_CAT_MOD_TIME, 0);
        long reg_mod = sp.getLong(KEY_REG_MOD_TIME, 0);

        launches = sp.getInt(PREF_LAUNCHES, 0) + 1;
        // commit() writes to disk before returning, so the new count is stored before any loading
        // starts.
        sp.edit().putInt(PREF_LAUNCHES, launches).commit();

        shouldShow = shouldShow || !isOldUser();

        // Cache files are checked only when nothing else has already decided to show the splash. A
        // missing file zeroes its timestamp, so the check below treats that dictionary as never
        // loaded.
        if (!shouldShow && cat_mod > 0 && reg_mod > 0) {
            if (!CategoriesCache.cacheFileExists(this)) {
                cat_mod = 0;
            }
            if (!RegionsCache.cacheFileExists(this)) {
                reg_mod = 0;
            }
        }

        // Example: third launch, FCM registered, both timestamps set but the regions file missing,
        // so reg_mod becomes 0 and the splash is shown.
        shouldShow = shouldShow || cat_mod <= 0 || reg_mod <= 0;

        return shouldShow;
    }

    /**
     * Must run after setContentView with the splash layout, because it looks up the message,
     * progress and animated views there.
     */
    private void showSplashAndLoadData() {
        loadGTMContainer();

        splashText = (TextView)findViewById(R.id.splashMessage);
        splashProgress = (TripleCirclesProgress)findViewById(R.id.splashProgress);

        progress = 0;
        // The download runs on a background thread, so the animations below start without waiting
        // for it.
        downloadDics();

        // Returning users and platforms before API 17 get the views shown at once; the task's
        // final wait is shortened by 2400 ms to match.
        if (isOldUser() || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
          for (int id : appearViews) {
            final View tmp = findViewById(id);
            if (tmp != null) {
              tmp.setVisibility(View.VISIBLE);
            }
          }
        } else {
          // Delays accumulate: indexes 0 to 4 fire at 0, 300, 800, 1300 and 1900 ms. Index 4 is
          // one past the array and triggers the light sweep in animateViewAt.
          int timeLag = 0;
          for (int i=0; i <= appearViews.length; i++) {
            switch (i) {
              case 0:
                break;
              case 1:
                timeLag += 300;
                break;
              case 2:
              case 3:
                timeLag += 500;
                break;
              case 4:
                timeLag += 600;
                break;
              default:
                timeLag += 1000;
            }
            // For index 4 the logo view is used only as the handler for postDelayed.
            final View tmp = findViewById(appearViews[i >= appearViews.length ? 0 : i]);
            if (tmp != null) {
              tmp.postDelayed(new IndexedAnimation(i), timeLag);
            }
          }
        }
    }

    /**
     * Asks Tag Manager for the container, preferring a fresh copy, with a bundled raw resource as
     * the default and a 30 second callback timeout. On success the holder goes into
     * GTMContainerHolderSingleton and its "domain" value is saved in the default preferences. The
     * stored domain is removed when the value is null or empty, and failures are only logged.
     */
    public void loadGTMContainer() {

        TagManager tagManager = TagManager.getInstance(this.getApplicationContext());

        PendingResult<ContainerHolder> pending = tagManager.loadContainerPreferFresh("GTM-XXXXXX", R.raw.gtm_mmqfzv);

        pending.setResultCallback(new ResultCallback<ContainerHolder>() {
            @Override
            public void onResult(@NonNull ContainerHolder containerHolder) {
                if (containerHolder.getStatus().isSuccess()) {
                    GTMContainerHolderSingleton.setContainerHolder(containerHolder);
                    try {
                        String domain = containerHolder.getContainer().getString("domain");
                        if(domain != null && !domain.isEmpty()) {
                            PreferenceManager.getDefaultSharedPreferences(SplashActivity.this).edit().putString("domain", domain).commit();
                        } else {
                            PreferenceManager.getDefaultSharedPreferences(SplashActivity.this).edit().remove("domain").commit();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 30, TimeUnit.SECONDS);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        splashText = null;
        setContentView(R.layout.activity_splash);
        splashText = (TextView)findViewById(R.id.splashMessage);
        splashProgress = (TripleCirclesProgress)findViewById(R.id.splashProgress);
        showProgressMessage(progressText, progress);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isLoad", isLoad);
    }

    /**
     * Stores the text and value even when the views are not bound yet, so a later layout rebuild
     * can show them.
     */
    private void showProgressMessage(String text, int progres) {
        progressText = text;
        if(splashText != null) {
            splashText.setText(text);
        }
        progress = progres;
    }

    /**
     * Starts the background task that prepares both dictionaries and then calls startJiji; the
     * retry dialog also reruns it.
     */
    private void downloadDics() {
        AsyncTask<Void, String, Void> updateTask = new AsyncTask<Void, String, Void>() {
            @SuppressLint("CommitPrefEdits")
            @Override
            protected Void doInBackground(Void... params) {
                // The start time is kept to enforce a minimum splash duration at the end.
                final long startTime = System.currentTimeMillis();

                    final String KEY_CAT_MOD_TIME = "cat_mod";
                    final String KEY_REG_MOD_TIME = "reg_mod";

                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(SplashActivity.this);
                    long cat_mod = sp.getLong(KEY_CAT_MOD_TIME, 0);
                    // A zero category timestamp is taken as the first run and reported through
                    // Analytics.installApp; a failure there doesn't stop loading.
                    if (cat_mod == 0) {
                        try {
                            Analytics.installApp(getApplicationContext());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // A valid timestamp with no cache file is reset to 0 here. Because
                    // downloadDic treats a 0 timestamp as expired, a category download is forced
                    // in that case; a valid timestamp with an existing file keeps its value.
                    if(cat_mod > 0 && !CategoriesCache.cacheFileExists(SplashActivity.this)) {
                        cat_mod = 0;
                    }

                    long reg_mod = sp.getLong(KEY_REG_MOD_TIME, 0);
                    if(reg_mod > 0 && !RegionsCache.cacheFileExists(SplashActivity.this)) {
                        reg_mod = 0;
                    }

                    // All timestamp edits from seeding and from downloadDic go into this single
                    // editor and are stored together by the commit near the end.
                    final SharedPreferences.Editor settings = sp.edit();

                    JSONObject res = null;

                    // Local progress is 50 before loading, then 65 and 80 after seeding from
                    // assets; the checks below use it to tell whether seeding ran.
                    int progress = 50;

                    // With no category timestamp, both dictionaries are first seeded from the
                    // bundled assets. Each one that has its expected top-level key gets the
                    // current time as its timestamp, which makes the downloadDic calls below read
                    // these local files instead of the network.
                    if (cat_mod == 0) {

                        publishProgress(getString(R.string.loading_categories), ""+progress);
                        try {
                            String updateString = SplashActivity.readFromAssets(SplashActivity.this, "categories.json");
                            JSONObject result = new JSONObject(updateString);
                            if(result.has("categories")) {
                                FileOutputStream fos = openFileOutput("categories.dic", Context.MODE_PRIVATE);
                                fos.write(updateString.getBytes());
                                fos.close();

                                cat_mod = GregorianCalendar.getInstance().getTimeInMillis();
                                settings.putLong(KEY_CAT_MOD_TIME, cat_mod);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        progress = 65;
                        publishProgress(getString(R.string.loading_regions), "" + progress);

                        try {
                            // Regions are seeded only inside this branch, so a zero reg_mod with a
                            // valid cat_mod goes straight to downloadDic and the network.
                            String updateString = SplashActivity.readFromAssets(SplashActivity.this, "regions.json");
                            JSONObject result = new JSONObject(updateString);
                            if (result.has("regions")) {
                                FileOutputStream fos = openFileOutput("regions.dic", Context.MODE_PRIVATE);
                                fos.write(updateString.getBytes());
                                fos.close();

                                reg_mod = GregorianCalendar.getInstance().getTimeInMillis();
                                settings.putLong(KEY_REG_MOD_TIME, reg_mod);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        progress = 80;
                    }

                    // True only when seeding was skipped; after seeding, progress is already 80
                    // and the categories message is not repeated.
                    if (progress <= 50) {
                        progress = 50;
                        publishProgress(getString(R.string.loading_categories), "" + progress);
                    }

                    // Category data counts as current for 1,300,000,000 ms, about 15 days, and a
                    // zero timestamp always counts as expired. A non-null result is handed to
                    // CategoriesCache.
                    res = downloadDic("categories", "categories.dic", "https://api.marketplace.example/api/v1/categories.json", cat_mod, 1300000000L, new SettingsWriter() {
                        @Override
                        public void write(long time) {
                            settings.putLong(KEY_CAT_MOD_TIME, time);
                        }
                    });
                    if(res != null) {
                        try {
                            CategoriesCache.save(res.getJSONArray("categories"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Likewise skipped after seeding, where progress is 80.
                    if (progress <= 75) {
                        progress = 75;
                        publishProgress(getString(R.string.loading_regions),"" + progress);
                    }

                    // Regions use the expiry period defined in RegionsCache.
                    res = downloadDic("regions", "regions.dic", "https://api.marketplace.example/api/v1/regions.json", reg_mod, RegionsCache.EXPIRE_TIME, new SettingsWriter() {
                        @Override
                        public void write(long time) {
                            settings.putLong(KEY_REG_MOD_TIME, time);
                        }
                    });
                    if(res != null) {
                        try {
                            RegionsCache.save(res.getJSONArray("regions"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // commit() stores any new timestamps synchronously, before the wait and before
                    // startJiji runs.
                    settings.commit();
                publishProgress(getString(R.string.splash_starting), "95");

                // The minimum splash time is 2900 ms with animations and 500 ms without (2900 -
                // 2400). Example: if loading took 1000 ms, the task sleeps 1900 ms with animations
                // and not at all without.
                long timeLag = 700 + 2200 - (System.currentTimeMillis() - startTime);

                if (isOldUser() || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    timeLag -= 2400; // no animations
                }

                if(timeLag > 0) {
                    try {
                        Thread.sleep(timeLag);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return null;
            }

            @Override
            protected void onProgressUpdate(String... values) {
                super.onProgressUpdate(values);
                try {
                    int progress = Integer.parseInt(values[1]);
                    showProgressMessage(values[0], progress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                startJiji();
            }
        };

            updateTask.execute((Void) null);
    }

    /**
     * Proceeds only when both caches report loaded. Otherwise a dialog offers Reconnect, which
     * reruns downloadDics, or Exit. Dismissing the dialog any other way also reruns the download,
     * and if showing the dialog throws, the error is only logged.
     */
    private void startJiji() {
        if (CategoriesCache.isLoaded() && RegionsCache.isLoaded()) {
            showProgressMessage(getString(R.string.splash_starting), 95);
            startJijiActivity();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Marketplace");
            builder.setMessage(getString(R.string.no_connection_short));
            builder.setPositiveButton("Reconnect", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    downloadDics();
                }
            });
            builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SplashActivity.this.finish();
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    downloadDics();
                }
            });
            try {
                builder.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The no-animation flag and finish() hand over straight to the next screen and take the splash
     * off the back stack.
     */
    private void startJijiActivity() {
        Intent intent = new Intent(SplashActivity.this, JijiActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
    }

    /**
     * Returns a dictionary JSON object whose type key holds a non-empty array, or null. A file
     * younger than actualityInterval is read from internal storage first; otherwise, or when that
     * file is unreadable or empty, the URL is fetched synchronously, so this must run off the UI
     * thread. Fetched data is written back to filePath, and writer gets the current time only
     * after the write succeeds.
     */
    private JSONObject downloadDic(String type, String filePath, String url, long lastModified, long actualityInterval, SettingsWriter writer) {
        final long curTime = GregorianCalendar.getInstance().getTimeInMillis();

        // Math.abs makes a timestamp slightly in the future count as fresh too. Example: a
        // lastModified of 0 gives a difference equal to the current epoch time, far above either
        // interval, so the cache is skipped.
        if(Math.abs(curTime - lastModified) < actualityInterval) {
            try {
                FileInputStream fis = openFileInput(filePath);
                if (fis != null) {
                    String jsonString = Utils.readInputStream(fis);

                    JSONObject json = new JSONObject(jsonString);
                    if (json.has(type)) {
                        JSONArray items = json.getJSONArray(type);
                        if (items != null && items.length() > 0) {
                            return json;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String jsonString = Session.getSync(url, null, this);

        try {
            JSONObject json = new JSONObject(jsonString);
            if (json.has(type)) {
                JSONArray items = json.getJSONArray(type);

                if (items != null && items.length() > 0) {
                    try {
                        FileOutputStream fos = openFileOutput(filePath, Context.MODE_PRIVATE);
                        fos.write(jsonString.getBytes());
                        fos.close();
                        writer.write(curTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The fetched object is returned even when saving it failed; in that case the
                    // stored timestamp is not updated.
                    return json;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The activity's own cancel callback does nothing; the retry dialog sets its own listener.
     */
    @Override
    public void onCancel(DialogInterface dialog) {}

    /**
     * Carries the loop index into the posted callback, since each delayed run needs its own value.
     */
    private class IndexedAnimation implements Runnable {
      int index;

      IndexedAnimation(int i) {
        index = i;
      }

      @Override
      public void run() {
        animateViewAt(index);
      }
    };

    /**
     * Delayed posts can arrive after the activity is finishing or destroyed, so those calls return
     * early; isDestroyed is only checked from API 17. Indexes 0 to 3 each pick one animation
     * resource, with the logo decelerating and the text views overshooting. Any larger index shows
     * and slides the splash_light view.
     */
    void animateViewAt(int index) {
      if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) || isFinishing()) {
        return;
      }

      if (index >= appearViews.length) {
        final View v = findViewById(R.id.splash_light);
        if (v != null) {
          v.setVisibility(View.VISIBLE);
          v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_x_over_parent));
        }

      } else {
        try {
          int aid;
          switch (index) {
            case 0: aid = R.anim.appear_anim; break;
            case 1: aid = R.anim.appear_text1; break;
            case 2: aid = R.anim.appear_text2; break;
            case 3: aid = R.anim.appear_text3; break;
            default: aid = R.anim.appear_text; break;
          }
          final Animation appear = AnimationUtils.loadAnimation(this, aid);
          if (index == 0) {
            appear.setInterpolator(new DecelerateInterpolator());
          } else {
            appear.setInterpolator(new OvershootInterpolator());
          }
          final View v = findViewById(appearViews[index]);
          if (v != null) {
            v.setVisibility(View.VISIBLE);
            v.startAnimation(appear);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    /**
     * Supplies the app's default preferences to Analytics.AnalyticsContext callers.
     */
    @Override
    public SharedPreferences getSharedPreferences() {
      return PreferenceManager.getDefaultSharedPreferences(this);
    }

    @Override
    public AnalyticsManager analytics() {
        if (analyticsManager == null) {
            analyticsManager = new AnalyticsManager(this);
        }
        return analyticsManager;
    }

    /**
     * Lets downloadDic record a successful download time into the shared editor that
     * doInBackground commits later.
     */
    interface SettingsWriter {
        void write(long time);
    }
}
