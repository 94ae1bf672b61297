/*
 * Persists pending analytics records in three tables of one shape (row id, kind, JSON text).
 * Providers write batches with addRows, read the oldest rows of a kind with getRows, and remove
 * uploaded or unreadable rows by id; whole kinds or whole tables can also be cleared.
 */
package ng.jiji.analytics.events.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Local store of the analytics records waiting for upload: events (user, tag and flag events, told
 * apart by kind), screen views and impressions. Each record is a JSON text. All access is
 * serialised on one lock, so several helpers may share the file.
 */
public class ImpressionsDB extends SQLiteOpenHelper {

    public static final String TABLE_EVENTS = "events";
    public static final String TABLE_SCREEN_VIEWS = "screen_views";
    public static final String TABLE_IMPRESSIONS = "impressions";

    private static final String DB_NAME = "impressions.db";
    private static final int DB_VERSION = 1;

    private static final String COL_ID = "_id";
    private static final String COL_KIND = "kind";
    private static final String COL_JSON = "json";

    /**
     * Static, so every ImpressionsDB instance shares it; each provider opens its own instance, and
     * a per-instance lock would not serialise writes from different providers.
     */
    private static final Object LOCK = new Object();

    public ImpressionsDB(Context context) {
        // Passing the application context keeps the helper from holding on to whatever Activity or
        // Service created it.
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The three tables are created alike; kind tells apart record types sharing a table, such
        // as user, tag and flag rows in events.
        for (String table : new String[]{TABLE_EVENTS, TABLE_SCREEN_VIEWS, TABLE_IMPRESSIONS}) {
            // AUTOINCREMENT keeps row ids increasing, so ordering by _id follows insertion order.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (" + COL_ID
                    + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " + COL_KIND + " TEXT NOT NULL, "
                    + COL_JSON + " TEXT NOT NULL)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the tables discards every record not yet uploaded; SQLiteOpenHelper calls this
        // only when DB_VERSION rises above the stored version.
        for (String table : new String[]{TABLE_EVENTS, TABLE_SCREEN_VIEWS, TABLE_IMPRESSIONS}) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        onCreate(db);
    }

    /**
     * Stores the records in one transaction and returns their row ids, in order.
     */
    public List<Long> addRows(String table, String kind, List<String> jsons) {
        List<Long> ids = new ArrayList<>(jsons.size());
        synchronized (LOCK) {
            SQLiteDatabase db = getWritableDatabase();
            // If any insert fails, insertOrThrow throws, endTransaction rolls back the whole batch
            // and the exception reaches the caller, so no ids are returned.
            db.beginTransaction();
            try {
                for (String json : jsons) {
                    ContentValues values = new ContentValues();
                    values.put(COL_KIND, kind);
                    values.put(COL_JSON, json);
                    ids.add(db.insertOrThrow(table, null, values));
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        return ids;
    }

    /**
     * The oldest records of the kind, at most limit of them, as (row id, JSON text).
     */
    public List<Pair<Long, String>> getRows(String table, String kind, int limit) {
        List<Pair<Long, String>> rows = new ArrayList<>();
        synchronized (LOCK) {
            // Ascending _id with the limit yields the oldest rows first: with limit 100 and 250
            // rows of the kind stored, the first 100 inserted come back.
            try (Cursor cursor = getReadableDatabase().query(table, new String[]{COL_ID, COL_JSON},
                    COL_KIND + " = ?", new String[]{kind}, null, null, COL_ID + " ASC",
                    String.valueOf(limit))) {
                while (cursor.moveToNext()) {
                    // Indices follow the projection: 0 is _id, 1 is json.
                    rows.add(new Pair<>(cursor.getLong(0), cursor.getString(1)));
                }
            }
        }
        return rows;
    }

    public void deleteRows(String table, Collection<Long> ids) {
        synchronized (LOCK) {
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {
                for (Long id : ids) {
                    // An id with no row deletes nothing, so deleting the same id twice is
                    // harmless; an empty collection commits an empty transaction.
                    db.delete(table, COL_ID + " = ?", new String[]{String.valueOf(id)});
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    public void deleteRows(String table, String kind) {
        synchronized (LOCK) {
            // Other kinds stored in the same table are kept.
            getWritableDatabase().delete(table, COL_KIND + " = ?", new String[]{kind});
        }
    }

    private void deleteAll(String table) {
        synchronized (LOCK) {
            // Deletes rows of every kind, so deleteAllEvents drops user, tag and flag records
            // together.
            getWritableDatabase().delete(table, null, null);
        }
    }

    public void clearImpressions() {
        deleteAll(TABLE_IMPRESSIONS);
    }

    public void deleteAllEvents() {
        deleteAll(TABLE_EVENTS);
    }

    public void deleteScreenViews() {
        deleteAll(TABLE_SCREEN_VIEWS);
    }
}
