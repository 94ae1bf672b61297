/*
 * Keeps an agent's companies, ads, notifications, car company records and offline visit data in a
 * local SQLite database, storing each object as its JSON string next to a few columns used for
 * lookup and sorting. Each public method opens its own database, wraps writes in a transaction,
 * and closes the database before returning. Companies and ads carry a local _id and a real_id;
 * updateRealCompanies and updateRealAds match incoming objects on real_id, store them with status
 * 1 and write the local id back into the object. Rows left at status 0 are what the getNew methods
 * return. Read methods rebuild objects from the json column, and exceptions raised while querying
 * are caught, so callers get partial or empty lists, or null.
 */
package ng.jiji.app.dbs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ng.jiji.agent.entities.AgentAd;
import ng.jiji.agent.entities.Company;
import ng.jiji.app.JijiApp;
import ng.jiji.app.model.AgentNotification;
import ng.jiji.app.model.CompanyInfo;
import ng.jiji.app.utils.DateUtils;
import ng.jiji.app.utils.Utils;

import org.json.JSONObject;

public class AgentDB extends BaseDB {

	final static String DB_NAME = "agent.db";
	/**
	 * Schema version; onUpgrade only runs CREATE TABLE IF NOT EXISTS, so raising this adds missing
	 * tables but never alters or clears existing ones.
	 */
	final static int DB_VER = 3;

	public AgentDB(Context context) {
		super(context, DB_NAME, null, DB_VER);
	}

	public AgentDB() {
		this(JijiApp.app());
	}

	final String COMPANIES_TABLE = "companies";
	final String CAR_COMPANIES_TABLE = "car_companies";
	final String ADS_TABLE = "ads";
	final String NOTIFICATIONS_TABLE = "messages";
	final String SCHEDULED_VISITS_TABLE = "scheduled_visits";
	final String DONE_VISITS_TABLE = "done_visits";

	/**
	 * real_id is the id the company has outside this database; status 0 marks rows that
	 * getNewCompanies picks up. mod is written as "yyyy-MM-dd HH:mm:ss", and because that text is
	 * fixed width, ORDER BY mod sorts it by time.
	 */
	final String CREATE_COMPANIES_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ COMPANIES_TABLE + " ("
			+ "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
			+ "real_id INTEGER NOT NULL, json TEXT NOT NULL, status INTEGER NOT NULL, "
			+ "mod DATETIME DEFAULT CURRENT_TIMESTAMP);";

	/**
	 * Car company rows are written by replace() from CompanyInfo.dbInsertValues(), so which
	 * columns and key they get is decided there.
	 */
	final String CREATE_CAR_COMPANIES_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ CAR_COMPANIES_TABLE
			+ " ("
			+ "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
			+ "json TEXT NOT NULL, score INT NOT NULL, next_visit INT NOT NULL);";

	/**
	 * com_id holds the local _id of the owning companies row, not its real_id;
	 * getNewAdsWithRealCompanies joins on that.
	 */
	final String CREATE_ADS_TABLE = 
			"CREATE TABLE IF NOT EXISTS "+ADS_TABLE+" ("+
					"_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "+
					"com_id INTEGER NOT NULL, "+
					"real_id INTEGER NOT NULL, "+
					"json TEXT NOT NULL, "
					+ "status INTEGER NOT NULL, mod DATETIME DEFAULT CURRENT_TIMESTAMP);";

	final String CREATE_NOTIFICATIONS_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ NOTIFICATIONS_TABLE + " ("
			+ "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
			+ "json TEXT NOT NULL, mod DATETIME DEFAULT CURRENT_TIMESTAMP, "
			+ "status INTEGER NOT NULL);";

	/**
	 * company_id is the primary key, so each company has at most one scheduled visit and a replace
	 * overwrites the earlier date.
	 */
	final String CREATE_SCHEDULED_VISITS_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ SCHEDULED_VISITS_TABLE
			+ " ("
			+ "company_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
			+ "next_visit INT NOT NULL);";

	/**
	 * No key on company_id, so one company can have several done visits; date_created defaults to
	 * SQLite's UTC CURRENT_TIMESTAMP.
	 */
	final String CREATE_DONE_VISITS_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ DONE_VISITS_TABLE
			+ " ("
			+ "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
			+ "company_id INTEGER NOT NULL, comment TEXT NOT NULL, potential INTEGER NOT NULL, "
			+ "date_created DATETIME DEFAULT CURRENT_TIMESTAMP);";

	final String DROP_ADS_TABLE = "DROP TABLE IF EXISTS " + ADS_TABLE;
	final String DROP_COMPANIES_TABLE = "DROP TABLE IF EXISTS "
			+ COMPANIES_TABLE;
	final String DROP_CAR_COMPANIES_TABLE = "DROP TABLE IF EXISTS "
			+ CAR_COMPANIES_TABLE;
	final String DROP_NOTIFICATIONS_TABLE = "DROP TABLE IF EXITST "
			+ NOTIFICATIONS_TABLE;
	final String DROP_DONE_VISITS_TABLE = "DROP TABLE IF EXISTS "
			+ DONE_VISITS_TABLE;

	@Override
	public void onCreate(SQLiteDatabase db) {

		Utils.Log("agent onCreate()");

		// All six statements share one try block, so if one throws, the tables after it are not
		// created in this call.
		try {
			db.execSQL(CREATE_NOTIFICATIONS_TABLE);
			db.execSQL(CREATE_ADS_TABLE);
			db.execSQL(CREATE_COMPANIES_TABLE);
			db.execSQL(CREATE_CAR_COMPANIES_TABLE);
			db.execSQL(CREATE_SCHEDULED_VISITS_TABLE);
			db.execSQL(CREATE_DONE_VISITS_TABLE);
		} catch (Exception e) {
			e.printStackTrace();
			Utils.Log(e.toString());
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		Utils.Log("agent onUpgrade()");

		// Same statements as onCreate; tables that already exist keep their columns and rows.
		try {
			db.execSQL(CREATE_NOTIFICATIONS_TABLE);
			db.execSQL(CREATE_ADS_TABLE);
			db.execSQL(CREATE_COMPANIES_TABLE);
			db.execSQL(CREATE_CAR_COMPANIES_TABLE);
			db.execSQL(CREATE_SCHEDULED_VISITS_TABLE);
			db.execSQL(CREATE_DONE_VISITS_TABLE);
		} catch (Exception e) {
			e.printStackTrace();
			Utils.Log(e.toString());
		}

	}

	/**
	 * Returns how many ads were inserted, plus how many existing rows an update was attempted on.
	 * Only ads with remoteId > 0 are handled, and the ad objects are changed in place: dbId is
	 * filled from the lookup or the insert, and mStatus becomes 1.
	 */
	public int updateRealAds(int comId, List<AgentAd> ads, boolean updateIfExists) {
		int companies_updated = 0;

		SQLiteDatabase db = getWritableDatabase();

		try {

			// find offline ads
			for (AgentAd ad : ads) {
				// if real id, but no offline id, then try to
				// find offline id in bd
				if (ad.remoteId > 0 && ad.dbId <= 0) {
					Cursor c = db.rawQuery("SELECT _id FROM ads WHERE real_id="
							+ ad.remoteId, null);
					if (c.moveToFirst())
						ad.dbId = c.getInt(0);
					c.close();
				}
			}

			db.beginTransaction();

			for (AgentAd ad : ads) {
				if (ad.remoteId > 0) {
					if (ad.dbId > 0) {
						// With updateIfExists false an ad already in the table is neither written
						// nor counted. For example, remoteId 42 found as _id 7 is skipped.
						if (updateIfExists) {
							ContentValues v = new ContentValues();
							v.put("real_id", ad.remoteId);
							v.put("json", ad.toString());
							v.put("status", 1);
							v.put("com_id", comId);

							// The ad's own creation time is kept as mod, so ORDER BY mod reflects
							// when the ad was created; the current time is used only when it has
							// none.
							if (ad.dateCreated != null)
								v.put("mod", new SimpleDateFormat(
										"yyyy-MM-dd HH:mm:ss", Locale.US)
										.format(ad.dateCreated.getTime()));
							else
								v.put("mod", new SimpleDateFormat(
										"yyyy-MM-dd HH:mm:ss", Locale.US)
										.format(new Date()));

							int x = db.update(ADS_TABLE, v, "_id="
									+ ad.dbId, null);

							// The count below rises even when the update touched no row; only
							// mStatus depends on x.
							if (x > 0)
								ad.mStatus = 1;
							companies_updated++;
						}
					} else {
						ContentValues v = new ContentValues();
						v.put("real_id", ad.remoteId);
						v.put("json", ad.toString());
						v.put("status", 1);
						v.put("com_id", comId);
						if (ad.dateCreated != null)
							v.put("mod", new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss", Locale.US)
									.format(ad.dateCreated.getTime()));
						else
							v.put("mod", new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss", Locale.US)
									.format(new Date()));
						// SQLiteDatabase.insert returns -1 on failure, so dbId becomes -1, and the
						// next call treats the ad as not stored and inserts it again.
						ad.dbId = (int) db.insert(ADS_TABLE, null, v);
						ad.mStatus = 1;
						companies_updated++;
					}
				}
			}

			db.setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}

		db.close();

		return companies_updated;
	}

	/**
	 * Same flow as updateRealAds but for companies, and without the com_id column; the local id is
	 * written back through setOfflineId.
	 */
	public int updateRealCompanies(List<Company> companies,
			boolean updateIfExists) {
		int companies_updated = 0;

		SQLiteDatabase db = getWritableDatabase();

		try {

			// find offline companies
			for (Company company : companies) {
				// if real id, but no offline id, then try to
				// find offline id in bd
				if (company.getRealId() > 0 && company.getOfflineId() <= 0) {
					Cursor c = db
							.rawQuery(
									"SELECT _id FROM companies WHERE real_id="
											+ company.getRealId(), null);
					if (c.moveToFirst())
						company.setOfflineId(c.getInt(0));
					c.close();
				}
			}

			db.beginTransaction();

			for (Company company : companies) {
				if (company.getRealId() > 0) {
					if (company.getOfflineId() > 0) {
						if (updateIfExists) {

							// The JSON goes in as a bound argument so its quotes need no escaping;
							// real_id, the date and _id are concatenated into the SQL text.
							String[] prms = new String[1];
							prms[0] = company.toString();

							db.execSQL(
									"UPDATE "
											+ COMPANIES_TABLE
											+ " SET real_id="
											+ company.getRealId()
											+ ", json=?, status=1, mod='"
											+ new SimpleDateFormat(
													"yyyy-MM-dd HH:mm:ss",
													Locale.US)
													.format(company.dateCreated != null ? company.dateCreated
															.getTime() : new Date())
											+ "' WHERE _id="
											+ company.getOfflineId(), prms);
							companies_updated++;

						}
					} else {
						ContentValues v = new ContentValues();
						v.put("real_id", company.getRealId());
						v.put("json", company.toString());
						v.put("status", 1);
						v.put("mod", new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss", Locale.US)
								.format(company.dateCreated != null ? company.dateCreated.getTime() : new Date()));
						// A failed insert makes the offline id -1, which the next call treats as
						// not stored.
						company.setOfflineId((int) db.insert(COMPANIES_TABLE,
								null, v));
						companies_updated++;
					}
				}
			}

			db.setTransactionSuccessful();

		} catch (Exception e) {
		} finally {
			db.endTransaction();
		}

		db.close();

		return companies_updated;
	}

	/**
	 * Writes one company with the given status and returns true only if the transaction was marked
	 * successful. On success company.mStatus is set to status; on failure the message goes to
	 * company.lastError.
	 */
	public boolean saveCompany(Company company, int status) {
		SQLiteDatabase db = getWritableDatabase();
		boolean ok = false;
		try {
			db.beginTransaction();

			if (company.getOfflineId() > 0) {
				String[] prms = new String[1];
				prms[0] = company.toString();
				// INSERT OR REPLACE keyed on the given _id overwrites that row, or creates it with
				// that _id if it is gone. mod is reset to DateTime('now') here, unlike the insert
				// branch, which formats new Date().
				db.execSQL("INSERT OR REPLACE INTO " + COMPANIES_TABLE
						+ "(_id,real_id,json,status,mod) VALUES ("
						+ company.getOfflineId() + "," + company.getRealId() + ","
						+ "?," + status + ",DateTime('now'))", prms);
			} else {
				ContentValues v = new ContentValues();
				v.put("real_id", company.getRealId());
				v.put("json", company.toString());
				v.put("status", status);
				v.put("mod", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
						Locale.US).format(new Date()));
				company.setOfflineId((int) db.insert(COMPANIES_TABLE, null, v));
			}
			db.setTransactionSuccessful();
			ok = true;
			company.mStatus = status;
		} catch (Exception e) {
			company.lastError = e.getLocalizedMessage();
			Utils.Log(e.getLocalizedMessage());
		} finally {
			db.endTransaction();
		}
		db.close();
		return ok;
	}

	/**
	 * Returns companies with status 0, newest mod first. A row whose json fails to parse ends the
	 * loop, and the rows read before it are returned.
	 */
	public List<Company> getNewCompanies() {
		SQLiteDatabase db = getReadableDatabase();

		List<Company> res = new ArrayList<Company>();

		try {
			Cursor c = db
					.rawQuery(
							"SELECT _id,real_id,json,status FROM companies "
									+ " WHERE status=0 ORDER BY mod DESC",
							null);

			if (c.moveToFirst()) {
				do {
					Company com = new Company(new JSONObject(c.getString(2)),
							c.getInt(3));
					com.setOfflineId(c.getInt(0));
					com.setRealId(c.getLong(1));
					res.add(com);
				} while (c.moveToNext());
			}

			c.close();

		} catch (Exception e) {
			Utils.Log(e.getLocalizedMessage());
		}

		db.close();

		return res;
	}

	/**
	 * limit comes before offset here, the reverse of getNotifications.
	 */
	public List<Company> getCompanies(int limit, int offset) {
		SQLiteDatabase db = getReadableDatabase();

		List<Company> res = new ArrayList<Company>();

		try {
			Cursor c = db.rawQuery("SELECT _id,real_id,json,status FROM "
					+ COMPANIES_TABLE + " ORDER BY " + "mod DESC LIMIT "
					+ limit + " OFFSET " + offset, null);

			if (c.moveToFirst()) {
				do {
					Company com = new Company(new JSONObject(c.getString(2)),
							c.getInt(3));
					com.setOfflineId(c.getInt(0));
					com.setRealId(c.getLong(1));
					res.add(com);
				} while (c.moveToNext());
			}

			c.close();

		} catch (Exception e) {
			Utils.Log(e.getLocalizedMessage());
		}

		db.close();

		return res;
	}

	/**
	 * A company is kept only when its lowercased name contains filter exactly as given. A row
	 * whose json has no "name" is skipped by the inner catch instead of ending the whole read.
	 */
	public List<Company> getCompanies(String filter) {
		SQLiteDatabase db = getReadableDatabase();
		List<Company> res = new ArrayList<Company>();

		try {
			// LIKE on the raw json narrows the rows, the name match decides
			Cursor c = db.rawQuery(
					"SELECT _id,real_id,json,status FROM " + COMPANIES_TABLE
							+ " WHERE json like ? ORDER BY " + "mod DESC",
					new String[] { "%" + filter + "%" });

			if (c.moveToFirst()) {
				do {
					Company com = new Company(new JSONObject(c.getString(2)),
							c.getInt(3));
					try {
						if (com.mData.getString("name").toLowerCase()
								.contains(filter)) {
							com.setOfflineId(c.getInt(0));
							com.setRealId(c.getLong(1));
							res.add(com);
						}
					} catch (Exception e) {

					}
				} while (c.moveToNext());
			}

			c.close();

		} catch (Exception e) {
			Utils.Log(e.getLocalizedMessage());
		}

		db.close();

		return res;
	}

	/**
	 * Returns null when no row has this _id or when reading fails.
	 */
	public Company getCompany(int offline_id) {

		SQLiteDatabase db = getReadableDatabase();

		Company com = null;

		try {
			Cursor c = db
					.rawQuery(
							"SELECT _id,real_id,json,mod,status FROM companies "
									+ "WHERE _id=" + offline_id, null);
			if (c.moveToFirst()) {
				com = new Company(new JSONObject(c.getString(2)), c.getInt(4));
				com.setOfflineId(c.getInt(0));
				com.setRealId(c.getLong(1));
				// mod keeps the date the company is stored with, which updateRealCompanies writes back.
				try { com.dateCreated = DateUtils.sqliteDate(c.getString(3)); } catch (IllegalArgumentException e) { e.printStackTrace(); }
			}
			c.close();
		} catch (Exception e) {
			com = null;
			Utils.Log(e.getLocalizedMessage());
		}
		db.close();
		return com;
	}

	/**
	 * Same pattern as saveCompany. ad.companyDBId is stored as com_id, so it must be the local _id
	 * of the company row for the join in getNewAdsWithRealCompanies to match. ad.mStatus is left
	 * unchanged here.
	 */
	public boolean saveAd(AgentAd ad, int status) {
		SQLiteDatabase db = getWritableDatabase();
		boolean ok = false;
		try {
			db.beginTransaction();

			if (ad.dbId > 0) {
				String[] prms = new String[1];
				prms[0] = ad.toString();
				db.execSQL(
						"INSERT OR REPLACE INTO ads"
								+ "(_id,com_id,real_id,json,status,mod) VALUES ("
								+ ad.dbId + "," + ad.companyDBId + ","
								+ ad.remoteId + "," + "?," + status
								+ ",DateTime('now'))", prms);
			} else {
				ContentValues v = new ContentValues();
				v.put("real_id", ad.remoteId);
				v.put("com_id", ad.companyDBId);
				v.put("json", ad.toString());
				v.put("status", status);
				v.put("mod", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
						Locale.US).format(new Date()));
				ad.dbId = (int) db.insert(ADS_TABLE, null, v);
			}
			db.setTransactionSuccessful();
			ok = true;
		} catch (Exception e) {
			ad.lastError = e.getLocalizedMessage();
			Utils.Log(e.getLocalizedMessage());
		} finally {
			db.endTransaction();
		}
		db.close();
		return ok;
	}

	/**
	 * Returns status-0 ads whose company row already has a real_id above 0, with companyRealId
	 * filled from that company. Ads of companies with no real_id yet are left out until the
	 * company row gets one.
	 */
	public List<AgentAd> getNewAdsWithRealCompanies() {
		SQLiteDatabase db = getReadableDatabase();

		List<AgentAd> res = new ArrayList<AgentAd>();

		try {
			Cursor c = db
					.rawQuery(
							"SELECT a._id,a.com_id,a.real_id,a.json,a.status,b.real_id FROM "
									+ ADS_TABLE
									+ " a INNER JOIN "
									+ COMPANIES_TABLE
									+ " b ON a.com_id=b._id"
									+ " WHERE a.status=0 and b.real_id>0", null);

			if (c.moveToFirst()) {
				do {
					AgentAd ad = new AgentAd(new JSONObject(c.getString(3)), c.getInt(4));
					ad.dbId = c.getInt(0);
					ad.companyDBId = c.getInt(1);
					ad.remoteId = c.getInt(2);
					ad.companyRealId = c.getInt(5);
					res.add(ad);
				} while (c.moveToNext());
			}

			c.close();

		} catch (Exception e) {
			Utils.Log(e.getLocalizedMessage());
		}

		db.close();

		return res;
	}

	/**
	 * Unlike getNewAdsWithRealCompanies, this returns status-0 ads whatever their company's state,
	 * and companyRealId is not set.
	 */
	public List<AgentAd> getNewAds() {
		SQLiteDatabase db = getReadableDatabase();

		List<AgentAd> res = new ArrayList<AgentAd>();

		try {
			Cursor c = db.rawQuery("SELECT _id,com_id,real_id,json,status FROM "
					+ ADS_TABLE + " "
					+ " WHERE status=0", null);

			if (c.moveToFirst()) {
				do {
					AgentAd ad = new AgentAd(new JSONObject(c.getString(3)), c.getInt(4));
					ad.dbId = c.getInt(0);
					ad.companyDBId = c.getInt(1);
					ad.remoteId = c.getInt(2);
					res.add(ad);
				} while (c.moveToNext());
			}

			c.close();
		} catch (Exception e) {
			Utils.Log(e.getLocalizedMessage());
		}

		db.close();

		return res;
	}

	public List<AgentAd> getCompanyAds(int com_id) {

		SQLiteDatabase db = getReadableDatabase();

		List<AgentAd> res = new ArrayList<AgentAd>();

		try {
			// strftime rewrites mod to the same "yyyy-MM-dd HH:mm:ss" text that the date parser
			// below receives.
			String sql = "SELECT _id,real_id,json,status,strftime('%Y-%m-%d %H:%M:%S', mod) FROM ads WHERE com_id = "
					+ com_id;
			Cursor c = db.rawQuery(sql, null);

			if (c.moveToFirst()) {
				do {
					AgentAd ad = new AgentAd(new JSONObject(c.getString(2)), c.getInt(3));
					ad.dbId = c.getInt(0);
					ad.remoteId = c.getLong(1);
					ad.companyDBId = com_id;
					ad.dateCreated = DateUtils.sqliteDate(c.getString(4));
					res.add(ad);
				} while (c.moveToNext());
			}

			c.close();

		} catch (Exception e) {
			Utils.Log(e.getLocalizedMessage());
		}

		db.close();

		return res;
	}

	/**
	 * The row is looked up by ad_id alone; com_id is only copied into companyDBId, and the mod
	 * column is selected but not read.
	 */
	public AgentAd getCompanyAdvert(int com_id, int ad_id) {

		SQLiteDatabase db = getReadableDatabase();

		AgentAd ad = null;

		try {
			String sql = "SELECT _id,real_id,json,mod,status FROM ads WHERE _id = "
					+ ad_id;
			Cursor c = db.rawQuery(sql, null);

			if (c.moveToFirst()) {
				ad = new AgentAd(new JSONObject(c.getString(2)), c.getInt(4));
				ad.dbId = c.getInt(0);
				ad.remoteId = c.getLong(1);
				ad.companyDBId = com_id;
			}

			c.close();

		} catch (Exception e) {
			Utils.Log(e.getLocalizedMessage());
		}

		db.close();

		return ad;
	}

	/**
	 * The notification's mStatus and the current local time are stored alongside its JSON; rows
	 * are read back by getNotifications.
	 */
	public void appendNotification(AgentNotification n) {

		SQLiteDatabase db = getWritableDatabase();

		try {
			db.beginTransaction();

			ContentValues v = new ContentValues();
			v.put("json", n.mData.toString());
			v.put("status", n.mStatus);
			v.put("mod", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
					.format(new Date()));
			db.insert(NOTIFICATIONS_TABLE, "", v);

			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}

		db.close();
	}

	/**
	 * Newest first by mod. A row whose mod does not parse with the pattern is skipped by the inner
	 * catch, so a page can hold fewer than limit items.
	 */
	public List<AgentNotification> getNotifications(int offset, int limit) {

		ArrayList<AgentNotification> res = new ArrayList<AgentNotification>();

		SQLiteDatabase db = getReadableDatabase();

		try {
			Cursor c = db.rawQuery(
					"SELECT _id,json,mod,status FROM " + NOTIFICATIONS_TABLE
							+ " ORDER BY mod DESC LIMIT " + limit + " OFFSET "
							+ offset, null);

			if (c.moveToFirst()) {

				do {
					try {
						AgentNotification n = new AgentNotification(
								new JSONObject(c.getString(1)), c.getInt(3),
								new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
										Locale.US).parse(c.getString(2)));

						n.id = c.getLong(0);

						res.add(n);
					} catch (Exception e) {

					}
				} while (c.moveToNext());
			}

			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		db.close();

		return res;
	}

	/**
	 * The inner catch swallows a failed replace, so the transaction still commits with nothing
	 * written.
	 */
	public void updateCarCompany(CompanyInfo company) {
		SQLiteDatabase db = getWritableDatabase();

		try {
			db.beginTransaction();

			try {
				db.replace(CAR_COMPANIES_TABLE, null, company.dbInsertValues());
			} catch (Exception e) {
				e.printStackTrace();
			}

			db.setTransactionSuccessful();
		} catch (Exception e) {
		} finally {
			db.endTransaction();
		}

		db.close();
	}

	/**
	 * All replaces share one transaction; a failing company is logged and skipped while the rest
	 * are still written.
	 */
	public void updateCarCompanies(List<CompanyInfo> companies) {
		SQLiteDatabase db = getWritableDatabase();

		try {
			db.beginTransaction();

			for (CompanyInfo company : companies) {
				try {
					db.replace(CAR_COMPANIES_TABLE, null,
							company.dbInsertValues());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			db.setTransactionSuccessful();
		} catch (Exception e) {
		} finally {
			db.endTransaction();
		}

		db.close();
	}

	/**
	 * A filter of at least two characters searches all rows and ignores limit. Only offset 0
	 * returns results, so a paging caller gets an empty second page. For example, "to" at offset 0
	 * keeps titles containing "to" in any case, while "to" at offset 20 returns nothing.
	 */
	public List<CompanyInfo> getCarCompanies(int limit, int offset,
			String filter) {

		SQLiteDatabase db = getReadableDatabase();

		List<CompanyInfo> res = new ArrayList<CompanyInfo>();

		try {

			if (filter != null && !filter.isEmpty() && filter.length() > 1) {
				// a search returns everything in one page
				if (offset == 0) {
					// LIKE narrows the rows on the whole JSON text; the title check below decides
					// which ones are kept.
					Cursor c = db.rawQuery("SELECT json" + " FROM "
							+ CAR_COMPANIES_TABLE + " WHERE" + " json LIKE ?",
							new String[] { "%" + filter + "%" });

					if (c.moveToFirst()) {
						do {
							CompanyInfo ci = new CompanyInfo(new JSONObject(
									c.getString(0)));

							if (ci.title().toLowerCase()
									.contains(filter.toLowerCase()))
								res.add(ci);

						} while (c.moveToNext());
					}

					c.close();
				}
			} else {
				// Without a usable filter, rows come back in table order, with no ORDER BY.
				Cursor c = db.rawQuery("SELECT json" + " FROM "
						+ CAR_COMPANIES_TABLE + " LIMIT " + limit + " OFFSET "
						+ offset, null);

				if (c.moveToFirst()) {
					do {
						res.add(new CompanyInfo(new JSONObject(c.getString(0))));
					} while (c.moveToNext());
				}

				c.close();
			}
		} catch (Exception e) {
			Utils.Log(e.getLocalizedMessage());
		}

		db.close();

		return res;
	}

	/**
	 * Matches on _id, which must be among the columns dbInsertValues supplies; returns null when
	 * nothing matches.
	 */
	public CompanyInfo getCarCompany(long id) {

		CompanyInfo com = null;

		SQLiteDatabase db = getReadableDatabase();

		try {
			final Cursor c = db
					.rawQuery(
							"SELECT json FROM " + CAR_COMPANIES_TABLE + " WHERE "
									+ "_id="
									+ id, null);

			if (c.moveToFirst()) {
				com = new CompanyInfo(new JSONObject(c.getString(0)));
			}

			c.close();
		} catch (Exception e) {
			Utils.Log(e.getLocalizedMessage());
		}

		db.close();

		return com;
	}

	/**
	 * A null date removes the company's scheduled visit. Otherwise the company_id key makes
	 * replace keep one date per company.
	 */
	public void scheduleVisitOffline(int companyId, Calendar date) {
		final SQLiteDatabase db = getWritableDatabase();

		try {
			db.beginTransaction();

			if (date == null) {
				db.delete(SCHEDULED_VISITS_TABLE, "company_id=" + companyId,
						null);
			} else {
				final ContentValues v = new ContentValues();

				try {
					v.put("company_id", companyId);
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					// The stored value is read back with getInt in offlineVisitsNextDates and
					// passed to DateUtils.yyyymmdd_utc, so the two conversions must agree.
					v.put("next_visit", DateUtils.MMMddYYYY(date));
				} catch (Exception e) {
					e.printStackTrace();
				}

				db.replace(SCHEDULED_VISITS_TABLE, null, v);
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
	 * A null params deletes every done visit of this company; otherwise each call adds a new row.
	 */
	public void visitDoneOffline(long companyId, JSONObject params) {
		final SQLiteDatabase db = getWritableDatabase();

		try {
			db.beginTransaction();

			if (params == null) {
				db.delete(DONE_VISITS_TABLE, "company_id=" + companyId, null);
			} else {
				final ContentValues v = new ContentValues();

				try {
					v.put("company_id", companyId);
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					// If "comment" or "potential" is missing, the put is skipped and the NOT NULL
					// columns make the insert fail. insert returns -1 instead of throwing, so the
					// transaction commits with nothing stored.
					v.put("comment", params.getString("comment"));
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					v.put("potential", params.getInt("potential"));
				} catch (Exception e) {
					e.printStackTrace();
				}

				db.insert(DONE_VISITS_TABLE, null, v);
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
	 * Builds one JSON object per scheduled visit, with company_id and date_next_visit.
	 */
	public List<JSONObject> offlineVisitsNextDates() {
		final List<JSONObject> visits = new ArrayList<JSONObject>();
		final SQLiteDatabase db = getReadableDatabase();

		try {
			final Cursor c = db
					.rawQuery(
							"SELECT company_id, next_visit FROM "
									+ SCHEDULED_VISITS_TABLE, null);

			if (c.moveToFirst()) {
				do {
					final JSONObject visit = new JSONObject();
					visit.put("company_id", c.getLong(0));
					visit.put("date_next_visit",
							DateUtils.yyyymmdd_utc(c.getInt(1)));

					visits.add(visit);
				} while (c.moveToNext());
			}

			c.close();
		} catch (Exception e) {
			Utils.Log(e.getLocalizedMessage());
		}

		db.close();

		return visits;
	}

	/**
	 * date_created is stored in UTC; the 'localtime' modifier converts it to device time before it
	 * is parsed and formatted into the date_created field.
	 */
	public List<JSONObject> offlineDoneVisits() {
		final List<JSONObject> visits = new ArrayList<JSONObject>();
		final SQLiteDatabase db = getReadableDatabase();

		try {
			final Cursor c = db
					.rawQuery(
							"SELECT company_id, comment, potential, strftime('%Y-%m-%d %H:%M:%S', date_created, 'localtime') FROM "
									+ DONE_VISITS_TABLE, null);

			if (c.moveToFirst()) {
				do {
					final JSONObject visit = new JSONObject();
					visit.put("company_id", c.getLong(0));
					visit.put("comment", c.getString(1));
					visit.put("potential", c.getInt(2));
					visit.put("date_created",
							DateUtils.yyyymmdd_hhmmss(DateUtils.sqliteDate(c
									.getString(3))));

					visits.add(visit);
				} while (c.moveToNext());
			}

			c.close();
		} catch (Exception e) {
			Utils.Log(e.getLocalizedMessage());
		}

		db.close();

		return visits;
	}

}
