/*
 * Keeps the local browsing history in a SQLite database with two tables: viewed adverts stored as
 * JSON under the advert id, and recent searches stored as JSON text keyed by their String
 * hashCode. A single shared instance comes from getInstance, and each method that touches the
 * database is synchronized, opens it, runs one statement or query and closes it again before
 * returning. Both tables are written with replace, which deletes any conflicting row and inserts a
 * fresh one, so repeating a view or a search makes it the newest entry. Failures are caught and
 * logged, so reads return empty or partial lists rather than throwing.
 */
package ng.jiji.app.dbs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.managers.Parsers;
import ng.jiji.app.model.items.AdItem;

import org.json.JSONArray;

import org.json.JSONObject;

public class HistoryDB extends BaseDB {

	private final static String DB_NAME = "history.db";
	/**
	 * Only version 1 exists; onUpgrade just re-runs the create statements.
	 */
	private final static int DB_VER = 1;
	
	private final String VIEWS_TABLE = "views";
	private final String SEARCHES_TABLE = "searches";
	
	/**
	 * _id is the advert id given by the caller, not generated, and mod takes the insert time,
	 * which is the only ordering used for views.
	 */
	private final String CREATE_VIEWS_TABLE = "CREATE TABLE IF NOT EXISTS views (_id INTEGER NOT NULL PRIMARY KEY, "
			+ "ad TEXT NOT NULL, "
			+ "mod DATETIME DEFAULT CURRENT_TIMESTAMP"
			+ ");";

	/**
	 * The AUTOINCREMENT _id records insertion order for lastSearches, and the UNIQUE hash lets
	 * replace drop an earlier copy of the same search text.
	 */
	private final String CREATE_SEARCHES_TABLE = "CREATE TABLE IF NOT EXISTS searches("
			+ "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
			+ "data TEXT NOT NULL, "
			+ "hash INTEGER NOT NULL UNIQUE)";

	private static HistoryDB db = null;
	
	/**
	 * Creates the helper on first call and afterwards returns that same object whatever context is
	 * passed.
	 */
	public static synchronized HistoryDB getInstance(Context appContext) {
		if(db==null)
			db = new HistoryDB(appContext);
		return db;
	}
	
	/**
	 * Close errors are ignored; the next getInstance call builds a new helper.
	 */
	public static void clearInstance() {
		try {
			if(db!=null) db.close();
		}catch(Exception e) {}
		db = null;
	}
	
	private HistoryDB(Context context) {
		super(context, DB_NAME, null, DB_VER);
	}

	/**
	 * Builds its own helper from the application context, separate from the object getInstance
	 * returns.
	 */
	public HistoryDB() {
		this(JijiApp.app());
	}

	/**
	 * Stores the advert's JSON under its id; viewing it again moves it to the top of views().
	 */
	public synchronized void adViewed(long adId, String adJson) {
		SQLiteDatabase db = getWritableDatabase();
		try {
			ContentValues map = new ContentValues();
			map.put("_id", adId);
			map.put("ad", adJson);
			db.replace(VIEWS_TABLE, null, map);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}

	/**
	 * A page of the viewed adverts, the latest first.
	 */
	public List<ng.jiji.bl_entities.ad.AdItem> views(int limit, int skip) {
		return Parsers.forAdList().parseList(viewsJSON(limit, skip));
	}

	/**
	 * The stored JSON of a page of the viewed adverts, the latest first.
	 */
	public synchronized JSONArray viewsJSON(int limit, int skip) {
		JSONArray ads = new JSONArray();
		SQLiteDatabase db = getReadableDatabase();
		try {
			// Limit and offset are bound as arguments, so limit 20 with skip 40 returns the 41st
			// to 60th most recently viewed rows.
			Cursor c = db.rawQuery("SELECT ad FROM " + VIEWS_TABLE + " ORDER BY mod DESC LIMIT ? OFFSET ?",
					new String[]{String.valueOf(limit), String.valueOf(skip)});
			while (c.moveToNext()) {
				try {
					// A row whose text is not valid JSON is skipped, so a page can hold fewer than
					// limit entries.
					ads.put(new JSONObject(c.getString(0)));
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
		return ads;
	}

	public synchronized void removeSearch(String data) {
		SQLiteDatabase db = getWritableDatabase();
		try {
			// Rows are matched by the hashCode of the text, so callers must pass exactly the
			// string they gave to addSearch.
			db.delete(SEARCHES_TABLE, "hash=?", new String[]{String.valueOf(data.hashCode())});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}

	public synchronized void adViewed(AdItem ad) {
		SQLiteDatabase db = getWritableDatabase();
		try{
			// endTransaction in finally commits only if setTransactionSuccessful was reached,
			// otherwise the replace is rolled back.
			db.beginTransaction();
			
			ContentValues map = new ContentValues();
			map.put("_id", ad.getId());
			map.put("ad", ad.getAsJSON().toString());
			db.replace(VIEWS_TABLE, null, map);
			
			db.setTransactionSuccessful();
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			db.endTransaction();
		}
		db.close();
	}
	
	public synchronized List<AdItem> views(int limit) {
		List<AdItem> ads = new ArrayList<>();
		SQLiteDatabase db = getReadableDatabase();
		try{
			Cursor c = db.rawQuery("SELECT ad "
									+ "FROM "+VIEWS_TABLE+" "
									+ "ORDER BY mod DESC "
									+ "LIMIT "+limit, null);
			if(c.moveToFirst()) {
				do{
					try {
						String advert = c.getString(0);
						// The second argument is ads.size(), the item's position among
						// successfully parsed rows; failed rows are reported to Crashlytics and
						// skipped, so positions stay consecutive.
						AdItem item = new AdItem(new JSONObject(advert), ads.size());
						ads.add(item);
					}catch(Exception e) {
						Crashlytics.logException(e);
					}
				}while(c.moveToNext());
			}
			c.close();
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			db.close();
		}
		return ads;
	}

	public synchronized List<String> lastSearches(int limit) {
		List<String> searches = new ArrayList<>();
		SQLiteDatabase db = getReadableDatabase();
		try{
			// Newest first, because a repeated search is reinserted with a higher _id.
			Cursor c = db.rawQuery("SELECT data "
									+ "FROM "+SEARCHES_TABLE+" "
									+ "ORDER BY _id DESC "
									+ "LIMIT "+limit, null);
			if(c.moveToFirst()) {
				do{
					searches.add(c.getString(0));
				}while(c.moveToNext());
			}
			
			c.close();
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			db.close();
		}
		return searches;
	}

	public synchronized void addSearch(String json) {
		SQLiteDatabase db = getWritableDatabase();
		try{
			ContentValues cv = new ContentValues();
			cv.put("data", json);
			cv.put("hash", json.hashCode());
			// If a row with the same hash already exists it is deleted first, so the search moves
			// to the top instead of appearing twice.
			db.replace(SEARCHES_TABLE, null, cv);
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			db.close();
		}
	}

	public synchronized void clearSearches() {
		SQLiteDatabase db = getWritableDatabase();
		try {
			db.delete(SEARCHES_TABLE, null, null);
		}catch(Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}
	
	public synchronized void clearViews() {
		SQLiteDatabase db = getWritableDatabase();
		try {
			db.delete(VIEWS_TABLE, null, null);
		}catch(Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_VIEWS_TABLE);
		db.execSQL(CREATE_SEARCHES_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try{
			db.execSQL(CREATE_VIEWS_TABLE);
			db.execSQL(CREATE_SEARCHES_TABLE);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

}
