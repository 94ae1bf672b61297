/*
 * Keeps the app's local SQLite state in one database file: viewed adverts and viewed contacts with
 * their dates, saved recommendation batches, locally stored notifications as Parcel bytes, and
 * server notifications as JSON text. Each data method opens the database through the BaseDB
 * getters, does its work (writes mostly inside a transaction), then closes it. Most of them catch
 * and log errors and return an empty list, null or -1. onCreate and onUpgrade create the tables,
 * except the server notification table, which every method that touches it first creates with
 * CREATE TABLE IF NOT EXISTS.
 */
package ng.jiji.app.dbs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ng.jiji.app.JijiApp;
import ng.jiji.app.common.entities.notification.RemoteNotification;
import ng.jiji.app.model.Notification;
import ng.jiji.app.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public final class DBHelper extends BaseDB {

    /**
     * Raising this number makes SQLiteOpenHelper run onUpgrade on an existing database file the
     * next time it is opened.
     */
    private static final String DB_NAME = "jiji.db";
    private static final int DB_VER = 3;

    private final String TAGS_TABLE_NAME = "tags";
    private final String VISITED_TABLE_NAME = "visits";
    private final String VIEWS_TABLE_NAME = "views";
    private final String CONTACT_VIEWS_TABLE_NAME = "contact_views";
    /**
     * Names the same "push" table as NOTIFICATIONS_TABLE below. Both the instance methods and the
     * static helpers write and read that one table, so the two values must stay equal.
     */
    private final String NOTIFICATIONS_TABLE_NAME = "push";
    private final String RECOMMEND_TABLE = "recommended";
    private final String REMOTE_NOTIFICATIONS_TABLE_NAME = "remote_push";

    private final String CREATE_VISITS_TABLE = "CREATE TABLE IF NOT EXISTS " + VISITED_TABLE_NAME + " (_id INTEGER NOT NULL PRIMARY KEY);";
    /**
     * _id is the advert id and the primary key, so adVisited's INSERT OR REPLACE keeps one row per
     * advert and only refreshes its _date.
     */
    private final String CREATE_VIEWS_TABLE = "CREATE TABLE IF NOT EXISTS " + VIEWS_TABLE_NAME + " (_id INTEGER NOT NULL PRIMARY KEY, _date DATE NOT NULL);";
    /**
     * Keyed by advert id like views, so each advert has at most one contact-view row, holding the
     * date it was last written.
     */
    private final String CREATE_CONTACT_VIEWS_TABLE = "CREATE TABLE IF NOT EXISTS " + CONTACT_VIEWS_TABLE_NAME + " (_id INTEGER NOT NULL PRIMARY KEY, _date DATE NOT NULL);";
    /**
     * saveRecommended supplies _id itself from Utils.todayInt, so AUTOINCREMENT does not pick the
     * key, and a second save under the same key replaces the batch.
     */
    private final String CREATE_RECOMMEND_TABLE = "CREATE TABLE IF NOT EXISTS " + RECOMMEND_TABLE + " (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ads TEXT NOT NULL);";
    /**
     * tp holds the notification type and info the Parcel bytes. notified is the insert time in
     * epoch milliseconds. opened stays 0 until notificationOpened stores a time.
     */
    private final String CREATE_NOTIFICATIONS_TABLE = "CREATE TABLE IF NOT EXISTS " + NOTIFICATIONS_TABLE_NAME + " (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, tp INT NOT NULL, info BLOB NOT NULL, notified INTEGER NOT NULL, opened INTEGER NOT NULL);";

    /**
     * _id is the server's notification id, so a resent notification replaces its row. onCreate and
     * onUpgrade do not run this statement, which is why each remote-notification method runs it
     * before touching the table.
     */
    private final String CREATE_REMOTE_NOTIFICATIONS_TABLE = "CREATE TABLE IF NOT EXISTS " + REMOTE_NOTIFICATIONS_TABLE_NAME + " (_id INTEGER NOT NULL PRIMARY KEY, date_created INTEGER NOT NULL, data TEXT NOT NULL, opened INTEGER NOT NULL DEFAULT 0);";

    private final String DROP_TAGS_TABLE = "DROP TABLE IF EXISTS " + TAGS_TABLE_NAME;
    private final String DROP_VISITS_TABLE = "DROP TABLE IF EXISTS " + VISITED_TABLE_NAME;
    /**
     * Compares the stored dates as YYYY-MM-DD text against the date eight days before today, both
     * from SQLite's date(), which uses UTC.
     */
    private final String CLEAR_VIEWS_TABLE = "DELETE FROM " + VIEWS_TABLE_NAME + " WHERE _date<date('now','-8 days');";
    /**
     * Same text comparison as above, with a cutoff two months before today.
     */
    private final String CLEAR_CONTACT_VIEWS_TABLE = "DELETE FROM " + CONTACT_VIEWS_TABLE_NAME + " WHERE _date<date('now','-2 month');";

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VER);
    }

    /**
     * Uses the application object from JijiApp.app() as the context, so that object must already
     * exist.
     */
    public DBHelper() {
        this(JijiApp.app());
    }

    public void removeNotification(int id) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            // An id with no matching row deletes nothing and is not reported.
            db.execSQL("DELETE FROM " + NOTIFICATIONS_TABLE_NAME + " WHERE _id=" + id, new String[0]);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    public void removeOldNotifications() {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            // Cutoff one week back in milliseconds. For example, now = 1,000,000,000,000 gives t =
            // 1,000,000,000,000 − 604,800,000 = 999,395,200,000, and every row notified before
            // that is deleted.
            long t = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7);
            db.execSQL("DELETE FROM " + NOTIFICATIONS_TABLE_NAME + " WHERE notified<" + t, new String[0]);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    public void notificationOpened(int id) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            long t = System.currentTimeMillis();
            // Stores the current time in milliseconds rather than a flag, so any value other than
            // the insert-time 0 means the notification was opened.
            db.execSQL("UPDATE " + NOTIFICATIONS_TABLE_NAME + " SET opened=" + t + " WHERE _id=" + id, new String[0]);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    /**
     * Returns the new row id cast to int. It returns -1 when db.insert fails, which db.insert
     * reports as -1, or when copying the bytes throws IOException.
     */
    public int addNotification(int type, Parcelable notification) {
        int res = -1;
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            ContentValues rows = new ContentValues();
            rows.put("tp", type);
            Parcel p = Parcel.obtain();
            notification.writeToParcel(p, 0);
            ByteArrayOutputStream valueStream = new ByteArrayOutputStream();
            // The bytes come from writeToParcel, so reading them back needs the matching
            // Parcelable CREATOR, as getNotifications uses.
            valueStream.write(p.marshall());
            rows.put("info", valueStream.toByteArray());
            valueStream.close();
            rows.put("notified", System.currentTimeMillis());
            rows.put("opened", 0);
            res = (int) db.insert(NOTIFICATIONS_TABLE_NAME, null, rows);
            db.setTransactionSuccessful();
        } catch (IOException e) {
            Log.e("jiji", e.toString());
        } finally {
            db.endTransaction();
        }
        db.close();
        return res;
    }

    /**
     * from is the OFFSET and count the LIMIT, newest first. For example, from=20 and count=10
     * yields the 21st to 30th newest rows. Rows whose bytes fail to rebuild are skipped, so a page
     * can hold fewer than count items.
     */
    public ArrayList<Notification> getNotifications(int from, int count) {
        ArrayList<Notification> res = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        try {
            Cursor c = db.rawQuery("SELECT _id, info, notified FROM " + NOTIFICATIONS_TABLE_NAME + " ORDER BY notified DESC LIMIT " + count + " OFFSET " + from, null);
            if (c.moveToFirst()) do {
                try {
                    byte[] info = c.getBlob(1);
                    Parcel p = Parcel.obtain();
                    p.unmarshall(info, 0, info.length);
                    p.setDataPosition(0);
                    // The object is rebuilt from the blob alone. dbId and notified are then taken
                    // from the row's own columns, not from the parcel.
                    Notification n = Notification.CREATOR.createFromParcel(p);
                    if (n != null) {
                        n.dbId = c.getInt(0);
                        n.notified = c.getLong(2);
                        res.add(n);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (c.moveToNext());
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return res;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Creates four tables. The remote notification table is created on demand elsewhere. An
        // exception stops the remaining statements and is only logged.
        Utils.Log("onCreate() called");
        try {
            db.execSQL(CREATE_VIEWS_TABLE);
            db.execSQL(CREATE_CONTACT_VIEWS_TABLE);
            db.execSQL(CREATE_RECOMMEND_TABLE);
            db.execSQL(CREATE_NOTIFICATIONS_TABLE);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.Log(e.toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs the same steps for every oldVersion. The CREATE statements do nothing for tables
        // that already exist. It drops a table named notifications, ensures push exists, and
        // empties recommended, so every saved recommendation batch is gone after an upgrade.
        Utils.Log("onUpgrade() called");
        try {
            db.execSQL(CREATE_VIEWS_TABLE);
            db.execSQL(CREATE_RECOMMEND_TABLE);
            db.execSQL(CREATE_CONTACT_VIEWS_TABLE);
            // drop old notifications table
            db.execSQL("DROP TABLE IF EXISTS notifications;");
            db.execSQL(CREATE_NOTIFICATIONS_TABLE);
            db.execSQL("DELETE FROM " + RECOMMEND_TABLE);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.Log(e.toString());
        }
    }

    /**
     * Builds {"ids": [...], "exclude": [...]}. ids first takes up to maxnum viewed adverts, newest
     * date first. Contact-view ids then fill ids up to maxnum entries in total, and the rest of
     * the up to 3·maxnum contact rows go to exclude. This method has no catch, so a query error
     * propagates after the database is closed.
     */
    public JSONObject getLikedAndViewedIds(int maxnum) {
        JSONObject res = null;
        int c = 0;
        JSONArray views = new JSONArray();
        JSONArray exclude = new JSONArray();
        SQLiteDatabase db = getReadableDatabase();
        try {
            Cursor cu = db.rawQuery("SELECT _id FROM " + VIEWS_TABLE_NAME + " ORDER BY _date DESC LIMIT " + maxnum, null);
            try {
                if (cu.moveToFirst()) do {
                    c++;
                    views.put(cu.getInt(0));
                } while (cu.moveToNext());
            } finally {
                cu.close();
            }

            // Contact views are ordered by advert id, largest first, not by date. Example:
            // maxnum=5 with 3 view rows and 6 contact rows gives ids of 3 views plus 2 contact
            // ids, and exclude gets the other 4.
            cu = db.rawQuery("SELECT _id FROM " + CONTACT_VIEWS_TABLE_NAME + " ORDER BY _id DESC LIMIT " + (maxnum * 3), null);
            try {
                if (cu.moveToFirst()) do if (c < maxnum) {
                    c++;
                    views.put(cu.getInt(0));
                } else
                    exclude.put(cu.getInt(0));
                while (cu.moveToNext());
            } finally {
                cu.close();
            }
        } finally {
            db.close();
        }

        // c counts only ids entries, so null comes back when nothing went into ids, which includes
        // maxnum=0 even when exclude would have entries.
        if (c != 0) {
            res = new JSONObject();
            try {
                res.put("ids", views);
                res.put("exclude", exclude);
            } catch (Exception e) {
                //ignored
            }
        }
        return res;
    }

    public void adContactViewed(int ad_id) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            // Today's date from SQLite's date('now'); REPLACE moves an existing advert's date
            // forward. Failures are dropped silently here.
            db.execSQL("INSERT OR REPLACE INTO " + CONTACT_VIEWS_TABLE_NAME + " VALUES (" + ad_id + ", date('now'))");
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // ignored
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    public void adVisited(int ad_id) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            // One row per advert; viewing it again only moves its date to today.
            db.execSQL("INSERT OR REPLACE INTO " + VIEWS_TABLE_NAME + " VALUES (" + ad_id + ", date('now'))");
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Utils.Log(e.getLocalizedMessage());
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    /**
     * Runs three steps. It ensures the table exists, then deletes batches whose key is below the
     * todayInt of the date one month back, then stores ads under today's key, replacing a batch
     * already saved under that key. It returns that key, or -1 on failure. The delete only prunes
     * by age if todayInt values order the same way as the dates.
     */
    public int saveRecommended(JSONArray ads) {
        int res = -1;
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.execSQL(CREATE_RECOMMEND_TABLE);
            db.beginTransaction();

            Calendar c = GregorianCalendar.getInstance();
            int x = Utils.todayInt(c);
            // The JSON text is bound as a parameter, while the integer key is put into the SQL
            // text.
            String[] prms = {ads.toString()};

            c.add(Calendar.MONTH, -1);
            db.execSQL("DELETE FROM " + RECOMMEND_TABLE + " WHERE _id<" + Utils.todayInt(c));

            db.execSQL("INSERT OR REPLACE INTO " + RECOMMEND_TABLE + " VALUES(" + x + ",?)", prms);
            db.setTransactionSuccessful();
            res = x;
        } catch (Exception e) {
            Utils.Log(e.getLocalizedMessage());
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        db.close();
        return res;
    }

    /**
     * Keys come back largest first. Any of them can be passed to getRecommended.
     */
    public List<Integer> recommendedKeys() {
        List<Integer> res = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        try {
            Cursor cu = db.rawQuery("SELECT _id FROM " + RECOMMEND_TABLE + " ORDER BY _id desc", null);
            if (cu.moveToFirst()) {
                do {
                    res.add(cu.getInt(0));
                } while (cu.moveToNext());
            }
            cu.close();
        } catch (Exception e) {
            Utils.Log(e.getLocalizedMessage());
            e.printStackTrace();
        } finally {
            db.close();
        }
        return res;
    }

    /**
     * Returns null when no batch has this key or its stored text fails to parse as a JSON array.
     */
    public JSONArray getRecommended(int key) {
        JSONArray ads = null;
        SQLiteDatabase db = getReadableDatabase();
        try {
            Cursor cu = db.rawQuery("SELECT ads FROM " + RECOMMEND_TABLE + " WHERE _id=" + key, null);
            if (cu.moveToFirst()) {
                ads = new JSONArray(cu.getString(0));
            }
            cu.close();
        } catch (Exception e) {
            Utils.Log(e.getLocalizedMessage());
            e.printStackTrace();
        } finally {
            db.close();
        }
        return ads;
    }

    /**
     * Marks every advert of a stored batch as viewed today with a single statement. For ids 7 and
     * 9 it runs INSERT OR REPLACE INTO views SELECT 7,date('now') UNION SELECT 9,date('now').
     * UNION also removes repeated ids.
     */
    public void recommendationVisited(int key) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            String res = null;
            Cursor cu = db.rawQuery("SELECT ads FROM " + RECOMMEND_TABLE + " WHERE _id=" + key, null);
            try {
                try {
                    if (cu.moveToFirst()) {
                        JSONArray ads = new JSONArray(cu.getString(0));
                        for (int i = 0; i < ads.length(); ++i) {
                            if (res == null) {
                                res = ads.getJSONObject(i).getInt("id") + ",date('now')";
                            } else {
                                res += " UNION SELECT " + ads.getJSONObject(i).getInt("id") + ",date('now')";
                            }
                        }
                    }
                } catch (Exception e) {
                    // If an element lacks an integer id, the loop stops here, but res keeps the
                    // ids read before it, and those are still inserted below.
                    Utils.Log(e.getLocalizedMessage());
                }
            } finally {
                cu.close();
            }
            if (res != null) {
                db.execSQL("INSERT OR REPLACE INTO " + VIEWS_TABLE_NAME + " SELECT " + res);
            }
        } catch (Exception e) {
            Utils.Log(e.getLocalizedMessage());
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    // region Notifications of the current entities (ng.jiji.bl_entities.notification, ng.jiji.app.common.entities.notification)

    /**
     * Parcel bytes of a notification, the form addNotification stores.
     */
    private static byte[] marshall(Parcelable notification) {
        Parcel p = Parcel.obtain();
        try {
            notification.writeToParcel(p, 0);
            return p.marshall();
        } finally {
            p.recycle();
        }
    }

    /**
     * Static twin of NOTIFICATIONS_TABLE_NAME so the static insertNotification can name the table.
     */
    private static final String NOTIFICATIONS_TABLE = "push";

    /**
     * The caller supplies the open database and owns any transaction. Returns the row id, or -1
     * when the insert fails.
     */
    private static long insertNotification(SQLiteDatabase db, int type, Parcelable notification) {
        ContentValues rows = new ContentValues();
        rows.put("tp", type);
        rows.put("info", marshall(notification));
        rows.put("notified", System.currentTimeMillis());
        rows.put("opened", 0);
        return db.insert(NOTIFICATIONS_TABLE, null, rows);
    }

    /**
     * Stores the notifications in one transaction and gives each its row id.
     */
    public void saveNotifications(List<ng.jiji.bl_entities.notification.Notification> notifications) {
        if (notifications == null || notifications.isEmpty()) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            for (ng.jiji.bl_entities.notification.Notification n : notifications) {
                // The row id is written back into each object. If a later item throws, the
                // transaction rolls back, but objects handled before the failure keep the ids they
                // were given.
                n.dbId = (int) insertNotification(db, n.getType(), n);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    /**
     * Same flow as saveNotifications for the other Notification class. Both write into the same
     * push table, so each row can only be read back by the CREATOR of the class that wrote it.
     */
    public void addNotifications(List<ng.jiji.app.common.entities.notification.Notification> notifications) {
        if (notifications == null || notifications.isEmpty()) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            for (ng.jiji.app.common.entities.notification.Notification n : notifications) {
                n.dbId = (int) insertNotification(db, n.getType(), n);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    /**
     * Writes the notification's current content over its stored row (found by dbId).
     */
    public void updateNotification(ng.jiji.bl_entities.notification.Notification notification) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues rows = new ContentValues();
            rows.put("info", marshall(notification));
            // Only info is rewritten, so notified and opened keep their values. A dbId with no row
            // updates nothing.
            db.update(NOTIFICATIONS_TABLE, rows, "_id=?", new String[]{String.valueOf(notification.dbId)});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * Turns one row's id, time and positioned Parcel into a result. Returning null drops that row
     * from the list.
     */
    private interface RowReader<T> {
        T read(int dbId, long notified, Parcel parcel);
    }

    /**
     * Shared pager for both notification classes. LIMIT and OFFSET are bound as strings. Each row
     * gets its own Parcel, recycled in finally, and a row that fails to parse is skipped without
     * stopping the loop.
     */
    private <T> ArrayList<T> readNotifications(int from, int count, RowReader<T> reader) {
        ArrayList<T> res = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        try {
            Cursor c = db.rawQuery("SELECT _id, info, notified FROM " + NOTIFICATIONS_TABLE + " ORDER BY notified DESC LIMIT ? OFFSET ?",
                    new String[]{String.valueOf(count), String.valueOf(from)});
            while (c.moveToNext()) {
                Parcel p = Parcel.obtain();
                try {
                    byte[] info = c.getBlob(1);
                    p.unmarshall(info, 0, info.length);
                    p.setDataPosition(0);
                    T n = reader.read(c.getInt(0), c.getLong(2), p);
                    if (n != null) {
                        res.add(n);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    p.recycle();
                }
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return res;
    }

    /**
     * All stored notifications, the newest first.
     */
    public ArrayList<ng.jiji.bl_entities.notification.Notification> getNotifications() {
        // Integer.MAX_VALUE as the limit with offset 0 reads every row.
        return readNotifications(0, Integer.MAX_VALUE, (dbId, notified, p) -> {
            ng.jiji.bl_entities.notification.Notification n = ng.jiji.bl_entities.notification.Notification.CREATOR.createFromParcel(p);
            if (n != null) {
                n.dbId = dbId;
                n.notified = notified;
            }
            return n;
        });
    }

    /**
     * A page of the stored notifications, the newest first.
     */
    public ArrayList<ng.jiji.app.common.entities.notification.Notification> getStoredNotifications(int from, int count) {
        return readNotifications(from, count, (dbId, notified, p) -> {
            ng.jiji.app.common.entities.notification.Notification n = ng.jiji.app.common.entities.notification.Notification.CREATOR.createFromParcel(p);
            if (n != null) {
                n.dbId = dbId;
                n.notified = notified;
            }
            return n;
        });
    }

    /**
     * Stores (or replaces, by id) the notifications the server sent.
     */
    public void addRemoteNotifications(List<RemoteNotification> notifications) {
        // CONFLICT_REPLACE removes the old row with the same server id and inserts a new one.
        // Because opened is not in rows, a resent notification's opened falls back to the default
        // 0.
        if (notifications == null || notifications.isEmpty()) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.execSQL(CREATE_REMOTE_NOTIFICATIONS_TABLE);
            db.beginTransaction();
            for (RemoteNotification n : notifications) {
                ContentValues rows = new ContentValues();
                rows.put("_id", n.getId());
                rows.put("date_created", n.getDateCreated());
                rows.put("data", n.toJSON().toString());
                db.insertWithOnConflict(REMOTE_NOTIFICATIONS_TABLE_NAME, null, rows, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    /**
     * A page of the stored server notifications, the newest first.
     */
    public List<RemoteNotification> getRemoteNotifications(int from, int count) {
        List<RemoteNotification> res = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        try {
            db.execSQL(CREATE_REMOTE_NOTIFICATIONS_TABLE);
            // Ordered by the server's date_created, not by the time of insertion. Rows whose JSON
            // fails to parse are skipped.
            Cursor c = db.rawQuery("SELECT data FROM " + REMOTE_NOTIFICATIONS_TABLE_NAME + " ORDER BY date_created DESC LIMIT ? OFFSET ?",
                    new String[]{String.valueOf(count), String.valueOf(from)});
            while (c.moveToNext()) {
                try {
                    res.add(new RemoteNotification(new JSONObject(c.getString(0))));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return res;
    }

    /** Removes the stored server notifications. */
    public void clearRemoteNotifications() {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.execSQL(CREATE_REMOTE_NOTIFICATIONS_TABLE);
            // Empties the table but keeps it, so later calls need no re-creation.
            db.delete(REMOTE_NOTIFICATIONS_TABLE_NAME, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    public void remoteNotificationOpened(int id) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.execSQL(CREATE_REMOTE_NOTIFICATIONS_TABLE);
            ContentValues rows = new ContentValues();
            rows.put("opened", System.currentTimeMillis());
            // Stores the open time in milliseconds. An unknown id updates nothing.
            db.update(REMOTE_NOTIFICATIONS_TABLE_NAME, rows, "_id=?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    // endregion

    /**
     * Ids of the adverts whose contacts were viewed, the latest first (at most 30).
     */
    public JSONArray getLatestContactViews() {
        JSONArray ids = new JSONArray();
        SQLiteDatabase db = getReadableDatabase();
        try {
            // _date holds only a day, so rows from the same day come back in no order this query
            // defines.
            Cursor cu = db.rawQuery("SELECT _id FROM " + CONTACT_VIEWS_TABLE_NAME + " ORDER BY _date DESC LIMIT 30", null);
            while (cu.moveToNext()) {
                ids.put(cu.getInt(0));
            }
            cu.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return ids;
    }

    /**
     * Removes everything stored for the user (on sign-out).
     */
    public void clear() {
        SQLiteDatabase db = getWritableDatabase();
        try {
            // All deletes share one transaction, so an error leaves every table as it was. The
            // remote table is created first so that deleting from it cannot fail for a missing
            // table.
            db.beginTransaction();
            db.delete(VIEWS_TABLE_NAME, null, null);
            db.delete(CONTACT_VIEWS_TABLE_NAME, null, null);
            db.delete(RECOMMEND_TABLE, null, null);
            db.delete(NOTIFICATIONS_TABLE, null, null);
            db.execSQL(CREATE_REMOTE_NOTIFICATIONS_TABLE);
            db.delete(REMOTE_NOTIFICATIONS_TABLE_NAME, null, null);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        db.close();
    }
}
