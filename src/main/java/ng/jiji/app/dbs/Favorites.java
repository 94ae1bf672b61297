/*
 * Stores favourite adverts as JSON text in their own database file, keyed by advert id. A static
 * in-memory set of those ids lets contains answer without a query. The set stays null until
 * refreshListFromDB, add or remove loads it from the table, and from then on add and remove change
 * the set and the table together. refreshListFromArray only narrows that set, and getAll returns
 * the stored adverts, most recently written first.
 */
package ng.jiji.app.dbs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings({"WeakerAccess", "SameParameterValue"})
public final class Favorites extends BaseDB {

    static final String DB_NAME = "fav.db";
    private static final int DB_VER = 1;

    static final String TABLE_NAME = "ads";
    // _id is given the advert id. Because replace deletes and re-inserts a row, re-adding an
    // advert resets mod to the current time and moves it to the front of getAll.
    static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, json TEXT NOT NULL, mod DATETIME DEFAULT CURRENT_TIMESTAMP)";
    static final String QUERY_GET_ALL = "SELECT json FROM " + TABLE_NAME + " ORDER BY mod DESC";
    static final String QUERY_GET_IDS = "SELECT _id FROM " + TABLE_NAME;

    // null means not yet loaded. The set is static, so every instance shares it, and its changes
    // are made under favLock.
    private static Set<Integer> favorites = null;
    private static final Object favLock = new Object();

    public Favorites(Context context) {
        super(context, DB_NAME, null, DB_VER);
    }

    public static boolean isLoaded() {
        return favorites != null;
    }

    // Double-checked loading. The set is assigned before the query runs, so a failed query leaves
    // an empty set that later calls do not reload.
    private static Set<Integer> getFavotites(SQLiteDatabase db) {
        if (favorites == null) {
            synchronized (favLock) {
                if (favorites == null) {
                    favorites = new HashSet<>();
                    try {
                        Cursor c = db.rawQuery(QUERY_GET_IDS, null);
                        while (c.moveToNext()) {
                            favorites.add(c.getInt(0));
                        }
                        c.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return favorites;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL(CREATE_TABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            db.execSQL(CREATE_TABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Returns false for every id until the set is loaded, even for adverts stored in the table.
    public static boolean contains(int id) {
        return favorites != null && favorites.contains(id);
    }

    public void add(JSONObject ad) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            // The advert must carry an integer "id". Otherwise getInt throws and neither the set
            // nor the table changes.
            int id = ad.getInt("id");
            if (favorites == null) {
                refreshListFromDB(db);
            }
            synchronized (favLock) {
                favorites.add(id);
            }
            ContentValues cv = new ContentValues();
            cv.put("_id", id);
            cv.put("json", ad.toString());
            db.replace(TABLE_NAME, null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    public void remove(int id) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            if (favorites == null) {
                refreshListFromDB(db);
            }
            synchronized (favLock) {
                // The id leaves the set before the row is deleted. If the delete fails, the set
                // and the table disagree until the set is reloaded.
                favorites.remove(id);
            }
            db.beginTransaction();
            db.delete(TABLE_NAME, "_id=" + id, null);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    // With a null db it opens its own connection and closes it afterwards. A passed-in db is left
    // open for the caller. Once the set is loaded, this does not reload it.
    public void refreshListFromDB(SQLiteDatabase db) {
        boolean closeOnFinish = false;
        if (db == null) {
            db = getReadableDatabase();
            closeOnFinish = true;
        }
        try {
            getFavotites(db);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (closeOnFinish) {
                db.close();
            }
        }
    }

    // Keeps only the ids also present in fav and never adds any. Entries without an integer id are
    // skipped. The set must already be loaded, and the table rows are not touched.
    public static void refreshListFromArray(JSONArray fav) {
        Set<Integer> ids = new HashSet<>();
        for (int i=fav.length()-1; i>=0; --i) {
            try {
                ids.add(fav.getJSONObject(i).getInt("id"));
            } catch (Exception e) {
                //ignored:
            }
        }
        synchronized (favLock) {
            favorites.retainAll(ids);
        }
    }

    public List<JSONObject> getAll() {
        List<JSONObject> res = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        try {
            Cursor c = db.rawQuery(QUERY_GET_ALL, null);
            while (c.moveToNext()) {
                // A row whose JSON fails to parse ends the loop. The adverts read before it are
                // still returned, each with is_offline set to true.
                JSONObject ad = new JSONObject(c.getString(0));
                ad.put("is_offline", true);
                res.add(ad);
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return res;
    }

}
