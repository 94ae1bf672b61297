/*
 * Holds the marketplace category tree in a static map keyed by category id and answers lookups
 * over it: by id or slug, children of a parent, top-level ancestor, and order for display. The map
 * is filled from a private cache file or from a network download. downloadSync lets one caller run
 * at a time through an atomic flag. It writes the raw response to the cache file, swaps in a new
 * map through save, and stamps the time in default shared preferences, where isExpired reads it.
 * Per-page list styles are a separate JSON object, loaded lazily from preferences and written back
 * on each change. A hardcoded table built by tops supplies names and drawable ids for the top
 * categories.
 */
package ng.jiji.app.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import ng.jiji.app.R;
import ng.jiji.app.api.Request;
import ng.jiji.app.api.Session;
import ng.jiji.app.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoriesCache {

    /**
     * Name of the file in app-private storage; loadFromFile and cacheFileExists read it, and
     * downloadSync writes the raw response into it.
     */
    public final static String CACHE_FILE = "categories.dic";
    public final static String ASSETS_FILE = "categories.json";
    /**
     * Preference key holding the epoch milliseconds of the last successful download; a missing key
     * reads as 0.
     */
    public final static String CATEGORIES_LAST_MOD_TIME = "cat_mod";

    /**
     * Maximum age in milliseconds used by isExpired; 1,300,000,000 / 86,400,000 is about 15 days.
     */
    public static final long EXPIRE_TIME = 1300000000L;



    /**
     * Preference key whose value is the JSON text of categoryStyles, mapping a page key to a style
     * code.
     */
    public final static String PREF_USER_DEFINED_STYLES = "category_styles";
    /**
     * Null until loadStyles runs; clear sets it back to null so the next style call reloads it
     * from preferences.
     */
    private static JSONObject categoryStyles = null;

    /**
     * Volatile because save builds a complete new map and then swaps the reference, so readers on
     * other threads see either the old map or the whole new one.
     */
    private static volatile LinkedHashMap<Integer, JSONObject> categories;
    /**
     * True while one downloadSync call owns the download; every return path of that method sets it
     * back to false.
     */
    static final AtomicBoolean downloading = new AtomicBoolean(false);

    public final static int SEXUAL_WELLNESS = 253;
    public final static int MOBILE_PHONES = 14;
    public final static int CARS = 29;
    public final static int REAL_ESTATE = 9;
    public final static int CVs = 110;
    public final static int JOBS = 47;

    public final static int HOUSES_APARTMENTS_FOR_RENT = 42;
    public final static int HOUSES_APARTMENTS_FOR_SALE = 43;
    public final static int LAND_AND_PLOTS_FOR_SALE = 44;
    public final static int TEMPORARY_AND_VACATION_RENTALS = 45;
    public final static int COMMERCIAL_PROPERTY_FOR_SALE = 46;

    public final static int APARTMENTS_FOR_RENT = 277;
    public final static int APARTMENTS_FOR_SALE = 276;
    public final static int COMMERCIAL_PROPERTY_FOR_RENT = 278;
    public final static int LAND_AND_PLOTS_FOR_RENT = 283;


    /**
     * Forces a reload on next use; the hardcoded tops table in mtops is kept.
     */
    public static void clear() {
        categories = null;
        categoryStyles = null;
    }


    //---------------------------------------------------------------------
    // user defined styles
    public static void loadStyles(Context context) {
        // Only the first call reads preferences; empty or unparsable text yields an empty object,
        // so later put calls always have a target.
        if (categoryStyles == null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            String stylesStr = sp.getString(PREF_USER_DEFINED_STYLES, "");
            if (stylesStr.isEmpty()) {
                categoryStyles = new JSONObject();
            } else {
                try {
                    categoryStyles = new JSONObject(stylesStr);
                } catch (Exception ex) {
                    categoryStyles = new JSONObject();
                }
            }
        }
    }

    /**
     * Falls back to a synthetic slug when the map isn't loaded, the id is absent or the slug can't
     * be read; for example, an unknown id 42 gives "category_42".
     */
    public static String getSlug(int id) {
        try {
            if (categories != null) {
                if (categories.containsKey(id))
                    return categories.get(id).getString("slug");
            }
        } catch (Exception ex) {}

        return "category_" + id;
    }

    public static Request.ListStyle defaultStyleForCategory(Context context, int cat) {
        // Category styles share the key space with page names: category 29 is stored under the key
        // "29".
        return defaultStyleForPage(context, "" + cat);
    }

    public static Request.ListStyle defaultStyleForPage(Context context, String page) {
        loadStyles(context);
        // Style codes are 0 list, 1 grid and 2 gallery. A stored value takes priority; with none
        // stored, the CARS page alone uses gallery when that flag is set. A read failure (-1) or
        // an unknown code such as 5 gives DEFAULT.
        int style = 0;
        try {
            if (categoryStyles != null && categoryStyles.has(page))
                style = categoryStyles.getInt(page);
            else if (page.equals("" + CARS) && Prefs.flags(context).getBoolean("app_cars_as_gallery", false))
                style = 2;
        } catch (Exception ex) {
            style = -1;
        }

        switch (style) {
            case 0:
                return Request.ListStyle.LIST;
            case 1:
                return Request.ListStyle.GRID;
            case 2:
                return Request.ListStyle.GALLERY;
        }

        return Request.ListStyle.DEFAULT;
    }

    /**
     * Encodes styles with the same codes that defaultStyleForPage decodes. DEFAULT removes the
     * key, so reads fall back to the built-in choice. The whole object is written back with a
     * synchronous commit on every call.
     */
    public static void saveDefaultStyleForPage(Context context, String page, Request.ListStyle ls) {
        loadStyles(context);

        switch (ls) {
            case LIST:
                try {
                    categoryStyles.put(page, 0);
                } catch (Exception ex) {}
                break;
            case GRID:
                try {
                    categoryStyles.put(page, 1);
                } catch (Exception ex) {}
                break;
            case GALLERY:
                try {
                    categoryStyles.put(page, 2);
                } catch (Exception ex) {}
                break;
            case DEFAULT:
                try {
                    categoryStyles.remove(page);
                } catch (Exception ex) {}
                break;
        }

        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putString(PREF_USER_DEFINED_STYLES, categoryStyles.toString())
                .commit();
    }

    public static void saveDefaultStyleForCategory(Context context, int cat, Request.ListStyle ls) {
        saveDefaultStyleForPage(context, "" + cat, ls);
    }
    // user defined styles
    //---------------------------------------------------------------------



    public static boolean isLoaded() {
        // Requires more than one entry, so a map holding a single category counts as not loaded;
        // downloadSync only accepts arrays that are larger than that.
        return categories != null && categories.size() > 1;
    }
    
    
    public static final int PROPERTY_RENT = 0;
    public static final int PROPERTY_SALE = 1;
    public static final int PROPERTY_SHORTLET = 2;


    public static boolean isExpired(SharedPreferences sp) {
        // The absolute difference also treats a timestamp in the future as expired once it is far
        // enough away. A missing timestamp (0) always counts as expired.
        long mod_time = sp.getLong(CATEGORIES_LAST_MOD_TIME, 0);
        return Math.abs(GregorianCalendar.getInstance().getTimeInMillis() - mod_time) > EXPIRE_TIME;
    }


    /**
     * Linear, case-insensitive scan in map order that returns the first match. Entries without a
     * slug or with a null slug are skipped; returns -1 when nothing matches or the map isn't
     * loaded.
     */
    public static int findId(String slug) {
        if (categories != null)
            for (Map.Entry<Integer, JSONObject> entry : categories.entrySet())
                try {
                    if (entry.getValue().has("slug") && !entry.getValue().isNull("slug"))
                        if (entry.getValue().getString("slug").equalsIgnoreCase(slug))
                            return entry.getKey();
                } catch (JSONException e) {}

        return -1;
    }


    /**
     * Entries whose object or id can't be read are dropped. With a duplicate id, the later object
     * replaces the value but keeps the earlier position in the map. Readers never see a partial
     * map because the field is assigned only at the end.
     */
    public static void save(JSONArray cat) {
        int sz = cat.length();

        LinkedHashMap<Integer, JSONObject> map = new LinkedHashMap<Integer, JSONObject>();

        for (int i=0; i<sz; i++) {
            try {
                map.put(cat.getJSONObject(i).getInt("id"), cat.getJSONObject(i));
            } catch (Exception e) {
                ;
            }
        }
        categories = map;
    }


    /**
     * Any id of zero or below is treated as the root, which reports children without consulting
     * the map.
     */
    public static boolean hasSubs(int catId) {
        if (catId <= 0)
            return true;

        if (categories != null)
            for (Map.Entry<Integer, JSONObject> entry : categories.entrySet())
                try {
                    JSONObject cat = entry.getValue();
                    if (cat.has("parent_id") && !cat.isNull("parent_id"))
                        if (cat.getInt("parent_id") == catId)
                            return true;
                } catch (JSONException e) {}

        return false;
    }

    /**
     * Returns the direct children in map order, unsorted; the list is empty when the map isn't
     * loaded or nothing matches.
     */
    public static List<JSONObject> getSubs(int catId) {
        List<JSONObject> res = new ArrayList<JSONObject>();

        if (categories != null)
            for (Map.Entry<Integer, JSONObject> entry : categories.entrySet())
                try {
                    JSONObject cat = entry.getValue();
                    if (cat.has("parent_id") && !cat.isNull("parent_id"))
                        if (cat.getInt("parent_id") == catId)
                            res.add(cat);
                } catch (JSONException e) {}

        return res;
    }

    /**
     * Builds the list a category picker shows. For the root it returns top categories, sorted by
     * name only if requested. Otherwise it returns the sorted children, preceded by the category
     * itself, with an "All Categories" entry (id 0) at the front. For example, catId 9 with
     * children 43 and 42 gives [All Categories, Real Estate, then 42 and 43 ordered by name]. When
     * the map isn't loaded, a positive id yields an empty list.
     */
    public static List<JSONObject> childCategories(int catId, boolean sorted) {
        List<JSONObject> res = new ArrayList<JSONObject>();

        if (catId <= 0) {
            res = CategoriesCache.topCategories();
            if (sorted)
                CategoriesCache.sort(res);
        }

        if (categories != null) {
            // The root gets the "All Categories" entry only when the map is loaded; the hardcoded
            // fallback list has none.
            if (catId <= 0) {
                try {
                    // Passing null to org.json put removes the key, so this entry has no parent_id
                    // at all.
                    res.add(0, new JSONObject().put("name", "All Categories").put("id", 0).put("parent_id", null));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                for (Map.Entry<Integer, JSONObject> entry : categories.entrySet())
                    try {
                        JSONObject cat = entry.getValue();
                        if (cat.has("parent_id") && !cat.isNull("parent_id"))
                            if (cat.getInt("parent_id") == catId)
                                res.add(cat);
                    } catch (JSONException e) {}

                CategoriesCache.sort(res);

                // A top-level category comes from the hardcoded table so it carries the drawable
                // keys; any other comes from the loaded map.
                if (CategoriesCache.tops().containsKey(catId))
                    res.add(0, CategoriesCache.tops().get(catId));
                else
                    res.add(0, CategoriesCache.get(catId));

                try {
                    res.add(0, new JSONObject().put("name", "All Categories").put("id", 0).put("parent_id", null));
                } catch (Exception e) {}
            }
        }

        return res;
    }


    /**
     * Recurses up parent_id links until it reaches an id in the tops table; for example, 42 with
     * parent 9 returns 9. A missing category or parent_id throws, and the result becomes -1.
     */
    public static int topCategoryOf(int catId) {
        if (!CategoriesCache.tops().containsKey(catId))
            try {
                int parId = CategoriesCache.get(catId).getInt("parent_id");
                catId = topCategoryOf(parId);
            } catch (Exception e) {
                catId = -1;
            }

        return catId;
    }

    /**
     * Takes the "no" drawable of the top-level ancestor; an id of -1 or a failed lookup falls back
     * to R.drawable.default_no.
     */
    public static int defaultImageForCategory(int id) {
        int top = topCategoryOf(id);
        if (top > 0)
            try {
                return CategoriesCache.tops().get(top).getInt("no");
            } catch (Exception e) {
            }

        return R.drawable.default_no;
    }

    /**
     * Reads the "logo" key of the top-level ancestor's table entry, and returns R.drawable.logo
     * whenever that lookup fails.
     */
    public static int LogoForCategory(int id) {
        int top = topCategoryOf(id);
        if (top > 0)
            try {
                return CategoriesCache.tops().get(top).getInt("logo");
            } catch (Exception e) {
            }

        return R.drawable.logo;
    }

    /**
     * Delegates the search to get(slug) and returns -1 when no category matches or its id can't be
     * read.
     */
    public static int categoryIdBySlug(String slug) {
        try {
            JSONObject x = CategoriesCache.get(slug);
            if (x != null)
                return x.getInt("id");
        } catch (Exception ex) {}

        return -1;
    }

    /**
     * Same scan as findId but returns the object itself, or null.
     */
    public static JSONObject get(String slug) {
        if (categories != null)
            for (Map.Entry<Integer, JSONObject> entry : categories.entrySet())
                try {
                    JSONObject value = entry.getValue();
                    if (value.has("slug") && !value.isNull("slug"))
                        if (value.getString("slug").equalsIgnoreCase(slug))
                            return value;
                } catch (JSONException e) {}

        return null;
    }

    /**
     * Returns null when the map isn't loaded or the id is absent.
     */
    public static JSONObject get(int catId) {
        return categories == null ? null : categories.get(catId);
    }


    /**
     * Sorts the list in place using CategoryComparator, ordering by name.
     */
    public static void sort(List<JSONObject> cats) {
        Collections.sort(cats, new CategoryComparator());
    }

    /**
     * Without a loaded map, this returns the hardcoded home list. Otherwise the featured ids come
     * first in the given order, keeping only those present. Every other root entry (parent_id
     * missing, null or 0) is then inserted before the first entry with fewer total_ads, or
     * appended when no entry has fewer.
     */
    public static List<JSONObject> topCategories() {
        if (categories == null)
            return homeCategories();

        Set<Integer> ids = new HashSet<Integer>();
        List<JSONObject> list = new ArrayList<JSONObject>();
        int[] mostTopIds = { 1, 6, 47, 3, 4, 5, 27, 59, 7, 8, 9, 140 };
        for (int i : mostTopIds) {
            JSONObject o = categories.get(i);
            if (o != null) {
                list.add(o);
                ids.add(i);
            }
        }

        for (Map.Entry<Integer, JSONObject> entry : categories.entrySet())
            try {
                if (!ids.contains(entry.getKey()) &&
                        (
                            !entry.getValue().has("parent_id") ||
                            entry.getValue().isNull("parent_id") ||
                            entry.getValue().getInt("parent_id") == 0
                        )
                        )
                {
                    int total_ads = entry.getValue().getInt("total_ads");
                    for (int i = 0; i < list.size(); i++)
                        if (list.get(i).getInt("total_ads") < total_ads) {
                            list.add(i, entry.getValue());
                            total_ads = -1;
                            break;
                        }
                    if (total_ads >= 0)
                        list.add(entry.getValue());
                }
            } catch (Exception e) {}

        return list;
    }

    public static List<JSONObject> homeCategories() {
        List<JSONObject> res = new ArrayList<JSONObject>();
        // Every id here has an entry in tops, so this list holds 13 objects in this display order.
        int[] ids = { 1, 6, 47, 3, 4, 5, 27, 59, 7, 8, 9, 140, 110 };
        for (int i = 0; i < ids.length; i++) {
            try {
                res.add(CategoriesCache.tops().get(ids[i]));
            } catch (Exception e) { }
        }
        return res;
    }


    /**
     * Built lazily on the first tops call and kept for the life of the process.
     */
    private static HashMap<Integer, JSONObject> mtops = null;

    public static HashMap<Integer, JSONObject> tops() {
        if (mtops != null)
            return mtops;

        // The five arrays are parallel by index: ids[i] pairs with names[i], imgs[i], nos[i] and
        // sms[i]. For example, ids[10] = 110 pairs with "Seeking Work - CVs", so all five arrays
        // must be edited together.
        final int[]     ids = { 1, 6, 47, 3, 4, 5, 59, 7, 8, 9, 110, 140, 27 };
        final String[]  names = {
                "Mobile Phones\nand Tablets",
                "Vehicles",
                "Jobs",
                "Electronics",
                "Home and Garden",
                "Fashion",
                "Babies and Kids",
                "Animals and Pets",
                "Hobbies -\nArt - Sport",
                "Real Estate",
                "Seeking Work - CVs",
                "Services",
                "Health and Beauty"
        };
        final Integer[] imgs = {
                R.drawable.mobile,
                R.drawable.vehicles,
                R.drawable.jobs,
                R.drawable.electronics,
                R.drawable.home,
                R.drawable.fashion,
                R.drawable.babies,
                R.drawable.animals,
                R.drawable.hobbies,
                R.drawable.real_estate,
                R.drawable.jobseekers,
                R.drawable.services,
                R.drawable.health
        };
        final Integer[] nos = {
                R.drawable.mobile_no,
                R.drawable.vehicles_no,
                R.drawable.jobs_no,
                R.drawable.electronics_no,
                R.drawable.home_no,
                R.drawable.fashion_no,
                R.drawable.babies_no,
                R.drawable.animals_no,
                R.drawable.hobbies_no,
                R.drawable.real_estate_no,
                R.drawable.jobseekers_no,
                R.drawable.services_no,
                R.drawable.health_no
        };
        final Integer[] sms = {
                R.drawable.mobile_sm,
                R.drawable.vehicles_sm,
                R.drawable.jobs_sm,
                R.drawable.electronics_sm,
                R.drawable.home_sm,
                R.drawable.fashion_sm,
                R.drawable.babies_sm,
                R.drawable.animals_sm,
                R.drawable.hobbies_sm,
                R.drawable.real_estate_sm,
                R.drawable.jobseekers_sm,
                R.drawable.services_sm,
                R.drawable.health_sm
        };

        HashMap<Integer, JSONObject> dic = new HashMap<Integer, JSONObject>();
        for (int i = 0; i < ids.length; i++) {
            JSONObject tmp = new JSONObject();
            try { tmp.put("id", ids[i]); } catch (Exception e) { }
            try { tmp.put("name", names[i]); } catch (Exception e) { }
            try { tmp.put("img", imgs[i]); } catch (Exception e) { }
            try { tmp.put("no", nos[i]); } catch (Exception e) { }
            try { tmp.put("sm", sms[i]); } catch (Exception e) { }
            dic.put(ids[i], tmp);
        }

        mtops = dic;
        return mtops;
    }


    /**
     * Maps each listed category id to its paired id, for example 78 to 111; any unlisted id
     * returns -1.
     */
    public static int cvForJob(int category_id) {
        switch (category_id) {
            case 78: return 111;
            case 79: return 112;
            case 80: return 113;
            case 81: return 114;
            case 82: return 115;
            case 83: return 116;
            case 84: return 117;
            case 85: return 118;
            case 86: return 119;
            case 87: return 120;
            case 88: return 121;
            case 89: return 122;
            case 90: return 123;
            case 91: return 266;
            case 92: return 124;
            case 93: return 125;
            case 94: return 126;
            case 95: return 127;
            case 96: return 128;
            case 97: return 129;
            case 98: return 267;
            case 99: return 130;
            case 100: return 131;
            case 101: return 268;
            case 102: return 132;
            case 103: return 133;
            case 104: return 134;
            case 105: return 135;
            case 106: return 136;
            case 107: return 137;
            case 108: return 138;
            case 109: return 139;
            case 166: return 265;
            case 167: return 269;
        }
        return -1;
    }

    /**
     * Every key and every value of cvForJob falls inside these ranges and listed ids; 110 is
     * outside them.
     */
    public static boolean isCVorJob(int catId) {
        return
                (catId >= 78 && catId <= 109) ||
                        (catId >= 111 && catId <= 139) ||
                        catId == 166 ||
                        catId == 167 ||
                        catId == 265 ||
                        catId == 266 ||
                        catId == 267 ||
                        catId == 268 ||
                        catId == 269;
    }


    /**
     * Uses the ad's parent_category_id when it is present; otherwise it walks category_id up to
     * its top-level ancestor. If the ancestor isn't found, getSlug(-1) yields "category_-1". A
     * missing category_id leaves the empty string.
     */
    public static String topCategorySlug(JSONObject ad) {
        String slug = "";
        try {
            if (ad.has("parent_category_id"))
                slug = getSlug(ad.getInt("parent_category_id"));
            else
                slug = getSlug(CategoriesCache.topCategoryOf(ad.getInt("category_id")));
        } catch (Exception ex) {}

        return slug;
    }


    /**
     * Pseudo category with id 0, built with the same keys as the tops entries so it can be shown
     * among them, plus a "trending" marker.
     */
    public static JSONObject trandingCategory() {
        JSONObject tr = new JSONObject();
        try { tr.put("id", 0); } catch (Exception e) { }
        try { tr.put("name", "Trending"); } catch (Exception e) { }
        try { tr.put("img", R.drawable.trending); } catch (Exception e) { }
        try { tr.put("no", R.drawable.trending); } catch (Exception e) { }
        try { tr.put("sm", R.drawable.trending); } catch (Exception e) { }
        try { tr.put("trending", true); } catch (Exception e) { }
        return tr;
    }


    /**
     * The file is read only when the map doesn't already count as loaded.
     */
    public static boolean ensureLoadedFromFile(Context context) {
        return isLoaded() || CategoriesCache.loadFromFile(context);
    }


    /**
     * Reads the whole file and expects an object with a "categories" array. There is no size check
     * here, so a one-entry file returns true even though isLoaded stays false. Any failure returns
     * false.
     */
    public static boolean loadFromFile(Context context) {
        try {
            Utils.stackTraceDebug();
            FileInputStream fis = context.openFileInput(CACHE_FILE);
            if (fis != null) {
                String responseString = Utils.readInputStream(fis);
                JSONObject obj = new JSONObject(responseString);
                if (obj.has("categories")) {
                    JSONArray array = obj.getJSONArray("categories");
                    if (array != null) {
                        save(array);
                        return true;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }


    /**
     * Runs the expiry check and the download on a background thread; the result is discarded.
     */
    public static void downloadIfExpiredAsync(final Context context) {
        (new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                if (isExpired(sp))
                    downloadSync(context, false);
                return null;
            }
        }).execute();
    }


    /**
     * Polls every 100 ms until it owns the flag, so concurrent callers run one after another. A
     * later caller then finds a fresh timestamp and returns true without downloading unless it
     * forces a download.
     */
    public static boolean downloadSync(Context context, boolean forceDownload) {
        while (!downloading.compareAndSet(false, true))
            try {
                Thread.sleep(100);
            } catch (Exception e) {
                e.printStackTrace();
            }

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        if (!forceDownload && !isExpired(sp)) {
            downloading.set(false);
            return true;
        }

        // Session.getSync returns null on failure, which falls through to the false return.
        String responseString = Session.getSync("https://api.marketplace.example/api/v1/categories.json", null, context);
        if (responseString != null) {
            try {
                JSONObject obj = new JSONObject(responseString);
                if (obj.has("categories")) {
                    JSONArray array = obj.getJSONArray("categories");
                    // Needs more than one entry, matching isLoaded, so an empty or near-empty
                    // reply never replaces the current data.
                    if (array != null && array.length() > 1) {

                        // A failed file write is only logged; the in-memory map and the timestamp
                        // are still updated.
                        try {
                            FileOutputStream outputStream = context.openFileOutput(CACHE_FILE, Context.MODE_PRIVATE);
                            outputStream.write(responseString.getBytes());
                            outputStream.flush();
                            outputStream.close();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        CategoriesCache.save(array);
                        // The timestamp is stamped only after success, so a failure leaves the
                        // data expired and the next call retries.
                        sp.edit().putLong(CATEGORIES_LAST_MOD_TIME, System.currentTimeMillis()).commit();

                        downloading.set(false);
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        downloading.set(false);
        return false;
    }



    /**
     * Turns a job ad title into a short CV title. When the cleaned title is too short, too long or
     * looks like ad text, it uses the category's name instead, with " CVs" changed to " CV". Both
     * paths return "" if the category can't be read.
     */
    public static String cvTitleFromJob(String title, int categoryId) {
        // With 0 here, every fallback looks up category 0, which gives "" unless the map holds an
        // entry with id 0.
        if (categoryId == 139)
            categoryId = 0;

        // Trace for "  A Driver Wanted!! ": collapse and trim to "A Driver Wanted!!", strip the
        // trailing "!!", drop the leading "A ", then drop " Wanted". The result is "Driver". Each
        // suffix rule removes at most one trailing word.
        title = title.replaceAll("\\s+", " ").trim();
        title = title.replaceAll("^[^a-zA-Z]+", "");
        title = title.replaceAll("[^a-zA-Z]+$", "");
        title = title.replaceFirst("^[aA]\\s", "");
        title = title.replaceFirst("\\s[Ww][Aa][Nn][Tt][Ee][Dd]$", "");
        title = title.replaceFirst("\\s[Nn][Ee][Ee][Dd][Ee][Dd]$", "");
        title = title.replaceFirst("\\s[Jj][Oo][Bb]$", "");
        title = title.replaceFirst("\\s[Jj][Oo][Bb][Ss]$", "");

        // Only cleaned titles of 6 to 49 characters are kept.
        if (title.length() <= 5 || title.length() >= 50) {
            try {
                return CategoriesCache.get(categoryId).getString("name").replaceAll("\\s[Cc][Vv][Ss]", " CV");
            } catch (Exception ex) {
                return "";
            }
        }

        // Any word that starts with a stop stem, or contains a digit, a link part, "@", "?" or
        // "#", triggers the fallback. For example, "Urgent driver" returns the category name.
        final String[] testStop = title.toLowerCase().split("\\s+");
        final String[] stops = new String[] {
                "wanted", "need", "looking", "offer", "job", "employment", "vancanc", "vacanc", "urgent", "apply" };
        final String[] symb = new String[] { ".com", "http", "//", "@", "?", "#", "0", "1","2","3","4","5","6","7","8","9" };
        for (String test : testStop) {
            for (String stop : stops)
                if (test.startsWith(stop)) {
                    try {
                        return CategoriesCache.get(categoryId).getString("name").replaceAll("\\s[Cc][Vv][Ss]", " CV");
                    } catch (Exception ex) {
                        return "";
                    }
                }

            for (String s : symb)
                if (test.contains(s))
                    try {
                        return CategoriesCache.get(categoryId).getString("name").replaceAll("\\s[Cc][Vv][Ss]", " CV");
                    } catch (Exception ex) {
                        return "";
                    }
        }

        return title;
    }

    /**
     * True only when the file opens; a missing file throws and returns false.
     */
    public static boolean cacheFileExists(Context context) {
        try {
            FileInputStream fis = context.openFileInput(CACHE_FILE);
            return fis != null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Orders categories by name with String.compareTo, so the order is case-sensitive. An entry
     * whose name can't be read compares as equal.
     */
    private static class CategoryComparator implements Comparator<JSONObject> {
        @Override
        public int compare(JSONObject a, JSONObject b) {
            int res = 0;
            try {
                res = a.getString("name").compareTo(b.getString("name"));
            } catch (Exception e) {
                ;
            }
            return res;
        }
    }

}
