/*
 * Keeps a local SQLite copy of categories, regions and auction categories, and turns its rows back
 * into Category and Region objects. The update methods take a full list and make the matching
 * table mirror it inside one transaction: each item is upserted by id with its list position as
 * priority, then every row whose id was not in the list is deleted. Read methods each open the
 * database, run one query, and close the database in a finally block, so no connection is held
 * between calls. The methods that catch errors print them and return an empty list, null, -1 or a
 * default title. The ones declared to throw pass errors to the caller.
 */
package ng.jiji.app.storage.dbs;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.categories.entities.Category;
import ng.jiji.app.dbs.BaseDB;
import ng.jiji.regions.entities.Region;
import ng.jiji.utils.collections.Arrays;
import ng.jiji.utils.texts.Strings;

public class DicsDB extends BaseDB {

    /**
     * Database file name handed to BaseDB's constructor together with the app context from
     * JijiApp.app().
     */
    private static final String DB_NAME = "dics.db";
    private static final String CATEGORIES_TABLE = "categories";
    private static final String REGIONS_TABLE = "regions";
    /**
     * Schema version; it must match the highest case handled in onUpgrade, since each step there
     * is keyed to the version it brings the schema to.
     */
    private static final int DB_VER = 6;
    private static final String AUCTIONS_TABLE = "auctions";

    public DicsDB() {
        super(JijiApp.app(), DB_NAME, null, DB_VER);
    }

    /**
     * Full current schema of the categories table, used both for fresh installs and by the version
     * 2 upgrade step; IF NOT EXISTS makes running it on a database that already has the table a
     * no-op.
     */
    private static final String CREATE_CATEGORIES_TABLE =
            "CREATE TABLE IF NOT EXISTS " + CATEGORIES_TABLE + " (" +
                    BaseColumns._ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                    "name TEXT NOT NULL, " +
                    "slug TEXT NOT NULL, " +
                    "parent_id INTEGER NOT NULL, " +
                    "total_ads integer not null, " +
                    "priority integer not null, " +
                    "target_price REAL NOT NULL, " +
                    "image_v2 TEXT NOT NULL" +
                    ")";

    /**
     * Current regions schema; category_ids holds region.categoryIds as comma-joined text, or an
     * empty string when the region has none.
     */
    private static final String CREATE_REGIONS_TABLE =
            "CREATE TABLE IF NOT EXISTS " + REGIONS_TABLE + " (" +
                    BaseColumns._ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                    "name TEXT NOT NULL, " +
                    "slug TEXT NOT NULL, " +
                    "parent_id INTEGER NOT NULL, " +
                    "total_ads integer not null, " +
                    "priority integer not null, " +
                    "popular integer not null, " +
                    "category_ids TEXT not null" +
                    ")";

    /**
     * Same columns as the categories table, so auction rows are read back with the same Category
     * column mapping used for categories.
     */
    private static final String CREATE_AUCTIONS_TABLE =
            "CREATE TABLE IF NOT EXISTS " + AUCTIONS_TABLE + " (" +
                    BaseColumns._ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                    "name TEXT NOT NULL, " +
                    "slug TEXT NOT NULL, " +
                    "parent_id INTEGER NOT NULL, " +
                    "total_ads integer not null, " +
                    "priority integer not null, " +
                    "target_price REAL NOT NULL, " +
                    "image_v2 TEXT NOT NULL" +
                    ")";

    /**
     * A fresh database gets all three tables in their latest form here, so none of the ALTER steps
     * in onUpgrade are needed for it; any failure is only printed, which leaves the database
     * without the tables that failed.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL(CREATE_CATEGORIES_TABLE);
            db.execSQL(CREATE_REGIONS_TABLE);
            db.execSQL(CREATE_AUCTIONS_TABLE);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the step for each version from oldVersion through newVersion inclusive; for an upgrade
     * from 4 to 6, v takes 4, 5 and 6, and the version 5 step adds image_v2 while the version 6
     * step creates the auctions table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for(int v = oldVersion; v <= newVersion; v++) {
            // The try sits inside the loop, so a failing step is logged as a non-fatal event and
            // the loop still goes on to the later versions.
            try {
                switch(v) {
                    case 2:
                        db.execSQL(CREATE_CATEGORIES_TABLE);
                        db.execSQL(CREATE_REGIONS_TABLE);
                        break;
                    case 3:
                        db.execSQL("ALTER TABLE " + REGIONS_TABLE + " ADD COLUMN popular INT NOT NULL DEFAULT 0");
                        break;
                    case 4:
                        db.execSQL("ALTER TABLE " + REGIONS_TABLE + " ADD COLUMN category_ids TEXT NOT NULL DEFAULT ''");
                        db.execSQL("ALTER TABLE " + CATEGORIES_TABLE + " ADD COLUMN target_price TEXT NOT NULL DEFAULT 0.01");
                        break;
                    case 5:
                        db.execSQL("ALTER TABLE " + CATEGORIES_TABLE + " ADD COLUMN image_v2 TEXT NOT NULL DEFAULT  ''");
                        break;
                    case 6:
                        db.execSQL(CREATE_AUCTIONS_TABLE);
                        break;
                }
            }
            catch(Exception e) {
                JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
            }
        }
    }

    /**
     * Callers must pass the complete region list, since any stored region missing from it is
     * removed; errors propagate after the transaction is ended without being marked successful,
     * which rolls the whole update back.
     */
    public void updateRegions(@NonNull List<Region> regions) throws Exception {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();

            // Collects every id written so the delete below can keep exactly these rows; a
            // duplicate id in the list is written twice, and the later write wins, priority
            // included.
            Set<Integer> usedIds = new HashSet<Integer>();
            // Priority is the position in the input list, so the first region gets 0, the second 1
            // and so on.
            int priority = 0;
            for(Region region : regions) {
                ContentValues cv = new ContentValues();
                // The explicit _id makes replace act as an upsert: a row with the same id is
                // replaced rather than a second row being added.
                cv.put(BaseColumns._ID, region.id);
                cv.put("name", region.name);
                cv.put("slug", region.slug);
                cv.put("parent_id", region.parentId);
                // Regions never store an ad count; the column is always 0 here.
                cv.put("total_ads", 0);
                cv.put("priority", priority);
                cv.put("popular", region.isPopular() ? 1 : 0);
                cv.put("category_ids", region.categoryIds == null ? "" : Strings.join(",", region.categoryIds));
                db.replace(REGIONS_TABLE, null, cv);

                priority++;
                usedIds.add(region.id);
            }
            // For regions written with ids 1, 4 and 9 this yields "_id not in (1,4,9)", so all
            // other stored regions are deleted.
            String where = BaseColumns._ID + " not in (" + Strings.join(",", usedIds) + ")";
            db.delete(REGIONS_TABLE, where, null);

            // Only reached when every write and the delete succeeded; without this call
            // endTransaction discards all changes.
            db.setTransactionSuccessful();
        }
        finally {
            if(db != null) {
                db.endTransaction();
                db.close();
            }
        }
    }

    /**
     * Shared reader behind the region list queries; a null where clause becomes "1" so the WHERE
     * is always true, and a null order clause adds nothing. Each row becomes a Region built from
     * _id, parent_id, name, slug, the constant false, popular compared to 1, and the parsed
     * category ids; errors are printed and the rows read so far are returned.
     */
    @NonNull
    private List<Region> getRegions(String whereClause, String orderClause, String[] params) {
        List<Region> regions = new ArrayList<Region>();
        SQLiteDatabase db = getReadableDatabase();
        if(db == null) {
            return regions;
        }
        try {
            String query = String.format("SELECT _id, name, slug, parent_id, popular, category_ids " +
                            "FROM %s WHERE %s %s", REGIONS_TABLE,
                    whereClause != null ? whereClause : "1",
                    orderClause != null ? orderClause : "");
            Cursor c = db.rawQuery(query, params);
            if(c.moveToFirst()) {
                do {
                    regions.add(new Region(
                            c.getInt(0), c.getInt(3),
                            c.getString(1), c.getString(2),
                            false, c.getInt(4) == 1,
                            parseCategoryIds(c.getString(5))));
                }
                while(c.moveToNext());
            }
            c.close();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        finally {
            db.close();
        }

        return regions;
    }

    /**
     * Splits the comma-joined category_ids text and hands the pieces to Arrays.parseInts; an empty
     * result is returned as null rather than a zero-length array.
     */
    private static int[] parseCategoryIds(final @Nullable String str) {
        final int[] categoryIds = Arrays.parseInts(str.split(","));
        return categoryIds.length == 0 ? null : categoryIds;
    }

    /**
     * Returns the regions whose stored parent_id equals regionId, sorted by name; the id goes
     * straight into the SQL text.
     */
    public
    @NonNull
    List<Region> getChildRegions(int regionId) {
        return getRegions("parent_id=" + regionId, "ORDER BY name", null);
    }

    /**
     * Every stored region except any row with id 0, sorted by name.
     */
    public
    @NonNull
    List<Region> getAllRegions() {
        return getRegions("_id != 0", "ORDER BY name", null);
    }

    /**
     * The prefix is bound as a parameter, so "Lag" becomes the pattern "Lag%" and matches names
     * starting with it; maxCount is placed straight into the LIMIT.
     */
    public
    @NonNull
    List<Region> findRegionsWithPrefix(String prefix, int maxCount) {
        return getRegions(
                "name like ?", "ORDER BY name LIMIT " + maxCount,
                new String[] { prefix + "%" });
    }

    /**
     * The pattern "% text%" only matches when the text follows a space, so "Ik" finds a name whose
     * second or later word starts with Ik but not one that begins with Ik.
     */
    public
    @NonNull
    List<Region> findRegionsWithSuffix(String suffix, int maxCount) {
        return getRegions(
                "name like ?", "ORDER BY name LIMIT " + maxCount,
                new String[] { "% " + suffix + "%" });
    }

    /**
     * Row count of the regions table; errors propagate, and 0 is returned when the cursor has no
     * row.
     */
    public int getRegionsCount() throws Exception {
        int count = 0;
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();
            Cursor c = db.rawQuery("SELECT count() from " + REGIONS_TABLE, null);
            if(c.moveToFirst()) {
                count = c.getInt(0);
            }
            c.close();
        }
        finally {
            if(db != null) {
                db.close();
            }
        }

        return count;
    }

    /**
     * Maps each requested id that exists to its name; ids with no stored row are simply absent
     * from the map, and errors propagate.
     */
    public
    @NonNull
    Map<Integer, String> findRegionTitles(Set<Integer> ids) throws Exception {
        SQLiteDatabase db = null;
        final Map<Integer, String> titles = new HashMap<Integer, String>();
        try {
            db = getReadableDatabase();
            Cursor cursor = db.rawQuery(String.format(Locale.US, "SELECT _id, name FROM %s WHERE _id in (%s)",
                    REGIONS_TABLE, Strings.join(",", ids)), null);
            if(cursor.moveToFirst()) {
                do {
                    titles.put(cursor.getInt(0), cursor.getString(1));
                }
                while(cursor.moveToNext());
            }
            cursor.close();
        }
        finally {
            if(db != null) {
                db.close();
            }
        }

        return titles;
    }

    /**
     * Looks up a region by its slug, bound as a parameter; returns -1 when no row matches or the
     * query fails, and the first row's id if several share the slug.
     */
    public int getRegionId(String slug) {
        int regionId = -1;
        SQLiteDatabase db = getReadableDatabase();
        if(db == null) {
            return regionId;
        }
        try {
            Cursor c = db.rawQuery("SELECT _id FROM " + REGIONS_TABLE +
                    " WHERE slug=?", new String[] { slug });
            if(c.moveToFirst()) {
                regionId = c.getInt(0);
            }
            c.close();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        finally {
            db.close();
        }

        return regionId;
    }

    /**
     * Returns null without touching the database for ids of 0 or below, and also when no row
     * exists; query errors are not caught and reach the caller.
     */
    @Nullable
    public Region getRegion(int regionId) throws Exception {
        if(regionId <= 0) {
            return null;
        }
        Region region = null;
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();
            Cursor c = db.rawQuery("SELECT _id, name, slug, parent_id, popular, category_ids FROM " + REGIONS_TABLE +
                    " WHERE _id=" + regionId, null);
            if(c.moveToFirst()) {
                region = new Region(c.getInt(0), c.getInt(3),
                        c.getString(1), c.getString(2),
                        false, c.getInt(4) == 1,
                        parseCategoryIds(c.getString(5)));
            }
            c.close();
        }
        finally {
            if(db != null) {
                db.close();
            }
        }

        return region;
    }

    /**
     * Null or empty input returns an empty list without opening the database. Rows come back in
     * whatever order SQLite returns them, not in the order of regionIds, and an id repeated in the
     * input still yields one Region.
     */
    @NonNull
    public List<Region> getRegions(int[] regionIds) throws Exception {
        final List<Region> regions = new ArrayList<Region>();
        if(regionIds == null || regionIds.length == 0) {
            return regions;
        }

        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();
            Cursor c = db.rawQuery("SELECT _id, name, slug, parent_id, popular, category_ids FROM " + REGIONS_TABLE +
                    " WHERE _id in (" + Strings.join(",", regionIds) + ")", null);
            if(c.moveToFirst()) {
                do {
                    regions.add(new Region(c.getInt(0), c.getInt(3),
                            c.getString(1), c.getString(2),
                            false, c.getInt(4) == 1,
                            parseCategoryIds(c.getString(5))));
                }
                while(c.moveToNext());
            }
            c.close();
        }
        finally {
            if(db != null) {
                db.close();
            }
        }

        return regions;
    }

    /**
     * Returns defTitle for ids of 0 or below, when no row exists, or when the query fails;
     * otherwise the stored name.
     */
    public String getRegionTitleDef(int regionId, String defTitle) {
        String title = defTitle;
        SQLiteDatabase db = getReadableDatabase();
        if(db == null || regionId <= 0) {
            return title;
        }
        try {
            Cursor c = db.rawQuery("SELECT name FROM " + REGIONS_TABLE +
                    " WHERE _id=" + regionId, null);
            if(c.moveToFirst()) {
                title = c.getString(0);
            }
            c.close();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        finally {
            db.close();
        }

        return title;
    }

    /**
     * Same prefix match as for regions, applied to category names: "Car" becomes "Car%".
     */
    public @NonNull List<Category> findCategoriesWithPrefix(final String prefix, final int maxCount) {
        return getCategories(
                "name like ?", "ORDER BY name LIMIT " + maxCount,
                new String[] { prefix + "%" });
    }

    /**
     * The value is put into the pattern "% value%", so it matches a word after a space anywhere in
     * the name rather than the start of the name.
     */
    public @NonNull List<Category> findCategoriesWithSuffix(final String prefix, final int maxCount) {
        return getCategories(
                "name like ?", "ORDER BY name LIMIT " + maxCount,
                new String[] { "% " + prefix + "%" });
    }

    /**
     * Shared category reader; each row becomes a Category from _id, parent_id, name, slug,
     * total_ads, target_price read as a float, and image_v2, the same mapping used by the other
     * category and auction readers.
     */
    private @NonNull List<Category> getCategories(String whereClause, String orderClause, String[] params) {
        List<Category> tree = new ArrayList<Category>();
        SQLiteDatabase db = getReadableDatabase();
        if(db == null) {
            return tree;
        }
        try {
            String query = String.format(
                    "SELECT _id, name, slug, parent_id, total_ads, target_price, image_v2 FROM %s WHERE %s %s",
                    CATEGORIES_TABLE, whereClause != null ? whereClause : "1",
                    orderClause != null ? orderClause : "");
            Cursor c = db.rawQuery(query, params);
            if(c.moveToFirst()) {
                do {
                    tree.add(new Category(
                            c.getInt(0),
                            c.getInt(3),
                            c.getString(1),
                            c.getString(2),
                            c.getInt(4),
                            c.getFloat(5),
                            c.getString(6)
                    ));
                }
                while(c.moveToNext());
            }
            c.close();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        finally {
            db.close();
        }

        return tree;
    }

    /**
     * Unlike getParentRegionId, which yields 0 for a root or missing region, this returns the id
     * itself in those cases; for ids of 0 or below or an unavailable database it returns 0.
     */
    public int getParentCategoryId(int categoryId) {
        if(categoryId <= 0) {
            return 0;
        }
        SQLiteDatabase db = getReadableDatabase();
        if(db == null) {
            return 0;
        }
        // falls back to the category itself when it has no parent or is not found
        int parentId = categoryId;
        try {
            Cursor c = db.rawQuery("SELECT parent_id from " + CATEGORIES_TABLE +
                    " WHERE _id=" + categoryId, null);
            if(c.moveToFirst()) {
                int foundId = c.getInt(0);
                if(foundId != 0) {
                    parentId = foundId;
                }
            }
            c.close();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        finally {
            db.close();
        }

        return parentId;
    }

    /**
     * Row count of the categories table; errors propagate, and 0 is returned when the cursor has
     * no row.
     */
    public int getCategoriesCount() throws Exception {
        int count = 0;
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();
            Cursor c = db.rawQuery("SELECT count() from " + CATEGORIES_TABLE, null);
            if(c.moveToFirst()) {
                count = c.getInt(0);
            }
            c.close();
        }
        finally {
            if(db != null) {
                db.close();
            }
        }

        return count;
    }

    /**
     * Makes the categories table match the given list in one transaction: each category is
     * upserted by id with its list position as priority, then rows not in the list are deleted.
     * Any error propagates and rolls back all changes.
     */
    public void updateCategories(@NonNull List<Category> categories) throws Exception {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();

            Set<Integer> usedIds = new HashSet<Integer>();
            int priority = 0;
            for(Category category : categories) {
                ContentValues cv = new ContentValues();
                cv.put(BaseColumns._ID, category.id);
                cv.put("name", category.name);
                cv.put("slug", category.slug);
                cv.put("parent_id", category.parentId);
                // Unlike regions, the category's own ad count and target price are stored, and
                // category.image goes into the image_v2 column.
                cv.put("total_ads", category.getTotalAds());
                cv.put("priority", priority);
                cv.put("target_price", category.targetPrice);
                cv.put("image_v2", category.image);
                db.replace(CATEGORIES_TABLE, null, cv);

                priority++;
                usedIds.add(category.id);
            }
            String where = BaseColumns._ID + " not in (" + Strings.join(",", usedIds) + ")";
            db.delete(CATEGORIES_TABLE, where, null);

            db.setTransactionSuccessful();
        }
        finally {
            if(db != null) {
                db.endTransaction();
                db.close();
            }
        }
    }

    /**
     * Same replace-then-prune pass as updateCategories, but writing to the auctions table, so a
     * category list from another source can be kept apart from the main tree.
     */
    public void updateAuctions(@NonNull List<Category> auctions) throws Exception {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();

            Set<Integer> usedIds = new HashSet<Integer>();
            int priority = 0;
            for(Category category : auctions) {
                ContentValues cv = new ContentValues();
                cv.put(BaseColumns._ID, category.id);
                cv.put("name", category.name);
                cv.put("slug", category.slug);
                cv.put("parent_id", category.parentId);
                cv.put("total_ads", category.getTotalAds());
                cv.put("priority", priority);
                cv.put("target_price", category.targetPrice);
                cv.put("image_v2", category.image);
                db.replace(AUCTIONS_TABLE, null, cv);

                priority++;
                usedIds.add(category.id);
            }
            String where = BaseColumns._ID + " not in (" + Strings.join(",", usedIds) + ")";
            db.delete(AUCTIONS_TABLE, where, null);

            db.setTransactionSuccessful();
        }
        finally {
            if(db != null) {
                db.endTransaction();
                db.close();
            }
        }
    }


    /**
     * Returns null when the id is 0 or below, has no row, or the lookup fails.
     */
    @Nullable
    public String getCategoryTitle(int categoryId) {
        return getCategoryTitleDef(categoryId, null);
    }

    /**
     * Returns defTitle for ids of 0 or below, an unavailable database, no matching row or a failed
     * query.
     */
    @Nullable
    public String getCategoryTitleDef(int categoryId, String defTitle) {
        String title = defTitle;
        if(categoryId <= 0) {
            return title;
        }
        SQLiteDatabase db = getReadableDatabase();
        if(db == null) {
            return title;
        }
        try {
            Cursor c = db.rawQuery("SELECT name from " + CATEGORIES_TABLE +
                    " WHERE _id=" + categoryId, null);
            if(c.moveToFirst()) {
                title = c.getString(0);
            }
            c.close();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        finally {
            db.close();
        }

        return title;
    }

    /**
     * Children are sorted by name, or by priority, which is each category's position in the list
     * last passed to updateCategories; with alphabetically false, a list stored as [Phones, Cars]
     * returns Phones first even though Cars sorts earlier by name.
     */
    @NonNull
    public List<Category> getChildCategories(int categoryId, boolean alphabetically) {
        List<Category> tree = new ArrayList<Category>();
        SQLiteDatabase db = getReadableDatabase();
        if(db == null) {
            return tree;
        }
        try {
            String query = "SELECT _id, name, slug, parent_id, total_ads, target_price, image_v2 " +
                    "FROM " + CATEGORIES_TABLE +
                    " WHERE parent_id=" + categoryId +
                    " ORDER BY " + (alphabetically ? "name" : "priority");
            Cursor c = db.rawQuery(query, null);
            if(c.moveToFirst()) {
                do {
                    tree.add(new Category(
                            c.getInt(0),
                            c.getInt(3),
                            c.getString(1),
                            c.getString(2),
                            c.getInt(4),
                            c.getFloat(5),
                            c.getString(6)
                    ));
                }
                while(c.moveToNext());
            }
            c.close();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        finally {
            db.close();
        }

        return tree;
    }

    /**
     * Returns null for ids of 0 or below, when no row exists, or when the query fails.
     */
    @Nullable
    public Category getCategory(int categoryId) {
        if(categoryId <= 0) {
            return null;
        }
        Category category = null;
        SQLiteDatabase db = getReadableDatabase();
        if(db == null) {
            return category;
        }
        try {
            String query = "SELECT _id, name, slug, parent_id, total_ads, target_price, image_v2 " +
                    "FROM " + CATEGORIES_TABLE + " WHERE _id=" + categoryId;
            Cursor c = db.rawQuery(query, null);
            if(c.moveToFirst()) {
                category = new Category(
                        c.getInt(0),
                        c.getInt(3),
                        c.getString(1),
                        c.getString(2),
                        c.getInt(4),
                        c.getFloat(5),
                        c.getString(6)
                );
            }
            c.close();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        finally {
            db.close();
        }

        return category;
    }

    /**
     * Rows come back in SQLite's order, not in the order of categoryIds; null or empty input gives
     * an empty list without opening the database.
     */
    @NonNull
    public List<Category> getCategories(int[] categoryIds) {
        List<Category> tree = new ArrayList<Category>();
        if(categoryIds == null || categoryIds.length == 0) {
            return tree;
        }

        SQLiteDatabase db = getReadableDatabase();
        if(db == null) {
            return null;
        }
        try {
            String query = "SELECT _id, name, slug, parent_id, total_ads, target_price, image_v2 " +
                    "FROM " + CATEGORIES_TABLE + " WHERE _id in (" + Strings.join(",", categoryIds) + ")";
            Cursor c = db.rawQuery(query, null);
            if(c.moveToFirst()) {
                do {
                    tree.add(new Category(
                            c.getInt(0),
                            c.getInt(3),
                            c.getString(1),
                            c.getString(2),
                            c.getInt(4),
                            c.getFloat(5),
                            c.getString(6)
                    ));
                }
                while(c.moveToNext());
            }
            c.close();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        finally {
            db.close();
        }

        return tree;
    }

    /**
     * Looks up a category by slug, bound as a parameter; -1 means no match or a failed query.
     */
    public int getCategoryId(String slug) {
        int categoryId = -1;
        SQLiteDatabase db = getReadableDatabase();
        if(db == null) {
            return categoryId;
        }
        try {
            Cursor c = db.rawQuery("SELECT _id FROM " + CATEGORIES_TABLE +
                    " WHERE slug=?", new String[] { slug });
            if(c.moveToFirst()) {
                categoryId = c.getInt(0);
            }
            c.close();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        finally {
            db.close();
        }

        return categoryId;
    }

    /**
     * Maps each requested id that exists to its stored parent_id, which is 0 for a root; ids with
     * no row are left out, and errors propagate.
     */
    public
    @NonNull
    Map<Integer, Integer> findParentCategoryIds(Set<Integer> categoryIds) throws Exception {
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();
            Map<Integer, Integer> parentIds = new HashMap<Integer, Integer>();
            final String query = String.format(Locale.US,
                    "SELECT _id, parent_id FROM %s WHERE _id in (%s)",
                    CATEGORIES_TABLE, Strings.join(",", categoryIds));
            Cursor cursor = db.rawQuery(query, null);
            if(cursor.moveToFirst()) {
                do {
                    parentIds.put(cursor.getInt(0), cursor.getInt(1));
                }
                while(cursor.moveToNext());
            }
            cursor.close();

            return parentIds;
        }
        finally {
            if(db != null) {
                db.close();
            }
        }
    }

    /**
     * Runs one query per level of the tree and returns the highest ancestor found. For category 30
     * whose parent is 5, and 5 whose parent is 0: the first query gives 5 so topId becomes 5, the
     * second gives 0 and the loop ends, returning 5. A root or unknown id returns itself, and ids
     * of 0 or below return 0.
     */
    public int getTopCategoryId(int categoryId) throws Exception {
        if(categoryId <= 0) {
            return 0;
        }
        int topId = categoryId;
        SQLiteDatabase db = null;
        int currentId = categoryId;
        try {
            db = getReadableDatabase();
            Cursor c;
            // walk up the parent chain until a root category is reached
            while(currentId > 0) {
                c = db.rawQuery("SELECT parent_id from " + CATEGORIES_TABLE +
                        " WHERE _id=" + currentId, null);
                // A missing row is treated as a parent of 0, which ends the walk and keeps the
                // last id that was found.
                currentId = c.moveToFirst() ? c.getInt(0) : 0;
                c.close();
                if(currentId > 0) {
                    topId = currentId;
                }
            }
        }
        finally {
            if(db != null) {
                db.close();
            }
        }

        return topId;
    }

    /**
     * Loads the whole regions table as an id to parent_id map in one query, so callers can walk
     * region chains in memory instead of querying once per level; errors propagate.
     */
    public
    @NonNull
    Map<Integer, Integer> getAllRegionParentIds() {
        final Map<Integer, Integer> parentIds = new HashMap<Integer, Integer>();
        final SQLiteDatabase db = getReadableDatabase();
        try {
            Cursor c = db.rawQuery("SELECT _id, parent_id from " + REGIONS_TABLE, null);
            if(c.moveToFirst()) {
                do {
                    parentIds.put(c.getInt(0), c.getInt(1));
                }
                while(c.moveToNext());
            }
            c.close();
        }
        finally {
            if(db != null) {
                db.close();
            }
        }

        return parentIds;
    }

    /**
     * Returns 0 for ids of 0 or below, for a region with no stored row, or when the query fails; a
     * root region also yields its stored parent_id.
     */
    public int getParentRegionId(int regionId) {
        int parentId = 0;
        if(regionId <= 0) {
            return parentId;
        }
        SQLiteDatabase db = getReadableDatabase();
        if(db == null) {
            return parentId;
        }
        try {
            Cursor c = db.rawQuery("SELECT parent_id from " + REGIONS_TABLE +
                    " WHERE _id=" + regionId, null);
            if(c.moveToFirst()) {
                parentId = c.getInt(0);
            }
            c.close();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        finally {
            db.close();
        }

        return parentId;
    }

    /**
     * Same lookup as getCategory, but against the auctions table; null for ids of 0 or below, no
     * row, or a failed query.
     */
    @Nullable
    public Category getAuction(int auctionId) {
        if(auctionId <= 0) {
            return null;
        }
        Category auction = null;
        SQLiteDatabase db = getReadableDatabase();
        if(db == null) {
            return auction;
        }
        try {
            String query = "SELECT _id, name, slug, parent_id, total_ads, target_price, image_v2 " +
                    "FROM " + AUCTIONS_TABLE + " WHERE _id=" + auctionId;
            Cursor c = db.rawQuery(query, null);
            if(c.moveToFirst()) {
                auction = new Category(
                        c.getInt(0),
                        c.getInt(3),
                        c.getString(1),
                        c.getString(2),
                        c.getInt(4),
                        c.getFloat(5),
                        c.getString(6)
                );
            }
            c.close();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        finally {
            db.close();
        }

        return auction;
    }
}
