/*
 * Collects per-session usage counters in static fields and stores screen-view records, both in a
 * local SQLite database. onPause writes the counters as one JSON row in session_stats and resets
 * them. onResume with a new session reads every stored row, merges rows less than 30 minutes
 * apart, posts each merged entry and deletes the rows the server answered "ok" for. Screen views
 * go to page_views through addScreenView and are read back by getScreenViews, with noScreensInDB
 * letting callers skip reads of an empty table.
 */
package ng.jiji.app.dbs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ng.jiji.app.api.Session;
import ng.jiji.app.cache.Prefs;
import ng.jiji.app.utils.DateUtils;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("JavaDoc")
public class AnalyticsDB extends BaseDB {

    private static final String DB_NAME  = "analytics.db";
    private static final int    DB_VER   = 3;
    private static final String TABLE_NAME = "session_stats";
    private static final String PAGE_VIEW_TABLE = "page_views";


    /**
     * Held by onPause while flushing and by the upload task while reading and deleting, so a new
     * row is not written in the middle of either step.
     */
    private static final Object sync = new Object();

    private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
            " (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
            "json TEXT NOT NULL)";
    private static final String CREATE_PAGE_VIEW_TABLE = "CREATE TABLE IF NOT EXISTS " + PAGE_VIEW_TABLE +
            " (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
            "json TEXT NOT NULL)";
    private static final String DROP_TABLE   = "DROP TABLE IF EXISTS " + TABLE_NAME;


    /**
     * True once the page_views table is known to be empty. It starts false so that the first read
     * happens, and every insert, delete and read of that table updates it.
     */
    public static boolean noScreensInDB = false;


    /**
     * Screen name from the last createScreenViewForAnalytics call, sent as previous_screen in the
     * next one.
     */
    private static String previousScreen;




    /**
     * Start of the current session in milliseconds; 0 means there is no session to flush, which
     * onPause checks.
     */
    private static long startTime = 0;
    /**
     * These counters grow through the add methods and live only in memory until flushSessionStats
     * writes them and sets them back to zero.
     */
    private static int adPageViews = 0;
    private static int pageViews = 0;
    private static int adContactViews = 0;
    private static int similarViews = 0;
    private static int searchViews = 0;
    private static int searchContactViews = 0;
    /**
     * Attached to the next flushed row; onPause replaces it with the current preference flags.
     */
    private static JSONObject flags = null;



    public static void startSession() {
        startTime = System.currentTimeMillis();
    }

    public static void addAdvertPageView() {
        adPageViews++;
    }

    /**
     * Returns the count after incrementing, so the first page view of a session returns 1.
     */
    public static int addPageView() {
        pageViews++;
        return pageViews;
    }

    public static void addContactView() {
        adContactViews++;
    }

    public static void addSimilarView() {
        similarViews++;
    }

    public static void addSearch() {
        searchViews++;
    }

    public static void addSearchContactView() {
        searchContactViews++;
    }

    public static void setFlags(JSONObject newflags) {
        flags = newflags;
    }

    public static void onResume(final Context appContext, boolean newSession) {
        if(newSession) {
            // Read on the calling thread and used only for rows that were stored without flags.
            final JSONObject flags = Prefs.flagsJSON(appContext);
            // The serial executor runs uploads one at a time, in queue order.
            AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {

                    String cookies = Session.getCookiesAsString();
                    if (cookies == null || cookies.isEmpty())
                        cookies = PreferenceManager.getDefaultSharedPreferences(appContext).getString("cookies", "");

                    boolean success = false;
                    List<long[]> sent = new ArrayList<>();
                    AnalyticsDB db;
                    List<JSONObject> stats;
                    synchronized (sync) {
                        db = new AnalyticsDB(appContext);
                        stats = db.getSessionStats();
                    }

                    for (JSONObject stat : stats) {

                        // The row range behind this merged entry, kept for deletion and removed
                        // before posting so the internal keys are not sent.
                        long[] ids = {stat.optLong("_first_id"), stat.optLong("_last_id")};
                        stat.remove("_first_id");
                        stat.remove("_last_id");

                        if (!stat.has("flags")) {
                            try {
                                stat.put("flags", flags);
                            } catch (Exception ignore) {
                            }
                        }

                        String res = Session.postSync(appContext, "https://api.marketplace.example/api/v1/user_session_stats", stat, cookies);
                        if (res != null) {
                            try {
                                JSONObject json = new JSONObject(res);
                                // Anything other than a JSON body with status "ok", including no
                                // response, keeps the rows for a later upload.
                                if (json.optString("status", "").equals("ok")) {
                                    success = true;
                                    sent.add(ids);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } // res

                    }

                    synchronized (sync) {
                        // Only the rows behind each entry whose post returned "ok" are deleted.
                        if (success) {
                            for (long[] ids : sent)
                                db.deleteStats(ids[0], ids[1]);
                        }
                        // getSessionStats has already closed its database handle; deleteStats
                        // reopens one through the helper.
                        db.close();
                    }

                }
            });
        }

        // preparing next
        startSession();

    } // onResume

    public static void onPause(Context context) {
        // Makes repeated pauses harmless: flushSessionStats sets startTime to 0, so a second pause
        // without a new onResume writes no duplicate row.
        if(startTime <= 0)
            return;

        synchronized (sync) {
            AnalyticsDB db = new AnalyticsDB(context);
            // Flags are refreshed from preferences so the stored row carries their current values.
            flags = Prefs.flagsJSON(context);
            db.flushSessionStats();
            db.close();
        }
    }

    /**
     * Builds one screen-view record and returns null if building fails, which addScreenView then
     * ignores.
     */
    public static JSONObject createScreenViewForAnalytics(String screenName, JSONObject extraInfo,
                                                           boolean isOnline, String[] utm) {
        JSONObject populatedData = null;

        try {
            populatedData = new JSONObject();
            populatedData.put("screen", screenName);
            populatedData.put("timestamp", DateUtils.timeStampSeconds());
            populatedData.put("online", isOnline);

            if(previousScreen != null && !previousScreen.isEmpty())
                populatedData.put("previous_screen", previousScreen);

            // Updated before the optional fields are added, so the next record names this screen
            // even when this one comes back null.
            previousScreen = screenName;

            if(extraInfo != null && extraInfo.length() > 0)
                populatedData.put("args", extraInfo);

            // The first three entries are read as source, medium and campaign. Shorter arrays add
            // nothing, and null or empty entries are skipped.
            if(utm != null && utm.length >= 3) {
                if(utm[0] != null && !utm[0].isEmpty())
                    populatedData.put("utm_source", utm[0]);
                if(utm[1] != null && !utm[1].isEmpty())
                    populatedData.put("utm_medium", utm[1]);
                if(utm[2] != null && !utm[2].isEmpty())
                    populatedData.put("utm_campaign", utm[2]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            populatedData = null;
        }
        return populatedData;
    } // createScreenViewForAnalytics

    public static void clearPrevScreenOnNewSession() {
        previousScreen = null;
    }



    public AnalyticsDB(Context context) {
        super(context, DB_NAME, null, DB_VER);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL(CREATE_TABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            db.execSQL(CREATE_PAGE_VIEW_TABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Uses CREATE TABLE IF NOT EXISTS like onCreate, so an upgrade adds any missing table and
        // keeps stored rows.
        try {
            db.execSQL(CREATE_TABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            db.execSQL(CREATE_PAGE_VIEW_TABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the in-memory counters as one row and sets them back to zero. If building the JSON
     * throws, the counters and startTime stay as they are, so the next pause includes them.
     */
    private void flushSessionStats() {

        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();

            JSONObject session = new JSONObject();
            session.put("page_views", pageViews);
            session.put("ad_views", adPageViews);
            session.put("contact_views", adContactViews);
            session.put("similar_views", similarViews);
            session.put("searches", searchViews);
            session.put("search_contact_views", searchContactViews);
            session.put("session_start", startTime);
            session.put("session_end", System.currentTimeMillis());

            if(flags != null) {
                session.put("flags", flags);
            }

            ContentValues cv = new ContentValues();
            cv.put("json", session.toString());

            db.insert(TABLE_NAME, null, cv);

            db.setTransactionSuccessful();

            // clear flushed stats
            adPageViews = 0;
            pageViews = 0;
            adContactViews = 0;
            similarViews = 0;
            searchViews = 0;
            searchContactViews = 0;
            startTime = 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            db.endTransaction();
        }
        db.close();
    }

    private void clearStats() {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.delete(TABLE_NAME, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * BETWEEN is inclusive, so deleteStats(4, 6) removes rows 4, 5 and 6, including any row in
     * that range that failed to parse.
     */
    private void deleteStats(long firstId, long lastId) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.delete(TABLE_NAME, "_id BETWEEN ? AND ?", new String[] {String.valueOf(firstId), String.valueOf(lastId)});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    private List<JSONObject> getSessionStats() {
        ArrayList<JSONObject> res = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        try {

            Cursor c = db.rawQuery("SELECT _id, json FROM " + TABLE_NAME + " ORDER BY _id;", new String[0]);
            if(c.moveToFirst()) {
                do {
                    try {
                        JSONObject session = new JSONObject(c.getString(1));
                        long id = c.getLong(0);
                        long ts1 = session.getLong("session_start");
                        long ts2 = session.getLong("session_end");

                        // Rows are read in _id order, and a row joins the previous entry when it
                        // starts less than 30 minutes after that entry's end. For example, a row
                        // from 0 to 600000 ms and one from 900000 to 1200000 merge, summing counts
                        // and giving session_length 600 + 300 = 900 seconds, so the gap is not
                        // counted.
                        if (!res.isEmpty() && (ts1 - res.get(res.size() - 1).getLong("session_end")) < TimeUnit.MINUTES.toMillis(30)) {
                            JSONObject prev = res.get(res.size() - 1);
                            for(String p : new String[] {"page_views", "ad_views", "contact_views", "similar_views", "searches", "search_contact_views"})
                                prev.put(p, session.optInt(p, 0) + prev.optInt(p, 0));
                            prev.put("session_length", prev.optInt("session_length", 0) + (int)((ts2 - ts1) / 1000));
                            prev.put("session_end", ts2); // continue
                            prev.put("_last_id", id);
                        } else { // add new entity
                            session.put("session_length", (int)((ts2 - ts1) / 1000));
                            session.put("_first_id", id);
                            session.put("_last_id", id);
                            res.add(session);
                        }

                    } catch (Exception e) {
                        // A row with malformed JSON or missing times is skipped, and the next row
                        // is compared with the last entry kept.
                        e.printStackTrace();
                    }
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return res;
    } // getSessionStats()








    /**
     * Null input, such as a failed createScreenViewForAnalytics result, is ignored.
     */
    public synchronized void addScreenView(JSONObject screenData) {
        if(screenData == null)
            return;

        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();

            ContentValues cv = new ContentValues();
            cv.put("json", screenData.toString());

            db.insert(PAGE_VIEW_TABLE, null, cv);

            db.setTransactionSuccessful();
            // Cleared after the insert is marked successful, so getOfflineScreenViewsIfNotTooOften
            // reads the table again.
            noScreensInDB = false;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            db.endTransaction();
        }
        db.close();
    } // addScreenView


    public void deleteScreenViews() {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            // Deletes every stored screen view; the flag then lets callers skip reads until the
            // next insert.
            db.execSQL("DELETE FROM " + PAGE_VIEW_TABLE);
            db.setTransactionSuccessful();
            noScreensInDB = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    public JSONArray getScreenViews() {
        // Stays null, not an empty array, when the table has no readable rows; rows that fail to
        // parse are left out.
        JSONArray res = null;
        SQLiteDatabase db = getReadableDatabase();
        try {
            Cursor c = db.rawQuery("SELECT json FROM " + PAGE_VIEW_TABLE, null);
            if(c.moveToFirst()) {
                do {
                    try {
                        if(res == null)
                            res = new JSONArray();
                        res.put(new JSONObject(c.getString(0)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (c.moveToNext());
            }
            c.close();
            // A null or empty result marks the table as empty, which also covers a table whose
            // rows all fail to parse.
            noScreensInDB = res == null || res.length() == 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return res;
    } // getScreenViews

    /**
     * Earliest time the next offline read is allowed; 0 means no read has happened yet.
     */
    private static long offlineRequestTimeout = 0;

    public JSONArray getOfflineScreenViewsIfNotTooOften(Context c) {
        JSONArray res = null;

        if(!noScreensInDB &&
                (offlineRequestTimeout == 0 ||
                        offlineRequestTimeout < System.currentTimeMillis())) {

            // Set before reading, so even a read that returns null blocks the next one: after a
            // read at time t, calls until t plus 5 minutes get null.
            offlineRequestTimeout = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(5);
            res = getScreenViews();
        }

        return res;
    }
}
