/*
 * Keeps the region list in a static map keyed by region id, in the order the regions arrive, and
 * builds picker lists, titles and subdomain prefixes from it. The map is filled by save, either
 * from the private cache file through loadFromFile or from the network through downloadSync.
 * downloadSync also rewrites that file and stamps the download time in the default shared
 * preferences. isExpired compares that stamp with a 14-day window, and downloadIfExpiredAsync uses
 * it to refresh in the background. While the map is unset, lookups return -1, null, an empty list
 * or a default.
 */
package ng.jiji.app.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import ng.jiji.app.api.Session;
import ng.jiji.app.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("JavaDoc")
public class RegionsCache {
    public static final String NIGERIA = "Nigeria";
    public static final String PREF_USER_REGION     = "user_region";

    /**
     * Fourteen days in milliseconds; isExpired treats a stored download time further than this
     * from now, in either direction, as stale.
     */
    public static final long EXPIRE_TIME = TimeUnit.DAYS.toMillis(14);
    /**
     * Shared-preferences key holding the time of the last successful download, written by
     * downloadSync.
     */
    public static final String REGIONS_LAST_MOD_TIME = "reg_mod";
    public static final String ASSETS_FILE = "regions.json";
    /**
     * Internal-storage file holding the raw download response, an object with a "regions" array,
     * which loadFromFile reads back.
     */
    public static final String CACHE_FILE  = "regions.dic";

    /**
     * Replaced as a whole by save and reset by clear; the methods here never modify it in place.
     * Null means nothing is loaded.
     */
    private static volatile LinkedHashMap<Integer, JSONObject> regions;


    public static void clear() {
        regions = null;
    }

    public static boolean isLoaded() {
        // A map with zero or one entry counts as not loaded, so ensureLoadedFromFile rereads the
        // file in that case.
        return regions != null && regions.size() > 1;
    }

    public static boolean isExpired(SharedPreferences sp) {
        // A missing key yields 0, so a device that never downloaded is always expired. Math.abs
        // also makes a stamp more than 14 days in the future expired, for example after the clock
        // was moved back.
        long mod_time = sp.getLong(REGIONS_LAST_MOD_TIME, 0);
        return  (Math.abs(GregorianCalendar.getInstance().getTimeInMillis() - mod_time) > EXPIRE_TIME);
    }

    public synchronized static void save(JSONArray json) {
        // Builds a fresh map and publishes it only at the end, so readers see either the old list
        // or the complete new one. Entries without an integer "id" are skipped. A repeated id
        // replaces the earlier object but keeps the first one's position.
        LinkedHashMap<Integer, JSONObject> map = new LinkedHashMap<>();
        for(int i = 0; i < json.length(); i++) {
            JSONObject reg;
            try {
                reg = json.getJSONObject(i);
                map.put(reg.getInt("id"), reg);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } // for
        regions = map;
    } // save

    /**
     * Fixed cap on how many regions that have a parent are listed ahead of the top-level ones in
     * getRegions for ids of 0 or below.
     */
    public static int boldRegionsCount() {
        return 20;
    }

    public static void sort(List<JSONObject> regs) {
        // Collections.sort is stable, so regions with equal names keep their map order.
        Collections.sort(regs, new RegionsComparator());
    }

    /**
     * Returns -1 when nothing is loaded or no slug matches case-insensitively. The first match in
     * map order wins, and entries whose fields fail to read are skipped.
     */
    public static int regionIdBySlug(String slug) {
        if(regions == null)
            return -1;

        int res = -1;
        JSONObject reg;
        Collection<JSONObject> regs = regions.values();
        for(Iterator<JSONObject> it = regs.iterator(); it.hasNext();) {
            reg = it.next();
            try {
                if(!reg.isNull("slug") && slug.equalsIgnoreCase(reg.getString("slug"))) {
                    res = reg.getInt("id");
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    public static JSONObject get(int regionId) {
        return regions == null ? null : regions.get(regionId);
    }

    /**
     * Any region whose parent_id equals parId makes this true, and ids of 0 or below stand for the
     * whole country. An exception while reading ends the scan with false.
     */
    public static boolean hasChildRegions(int parId) {
        // the top level always has child regions
        if(parId <= 0)
            return true;

        if(regions == null)
            return false;

        try {
            JSONObject reg;
            Collection<JSONObject> regs = regions.values();
            for (Iterator<JSONObject> it = regs.iterator(); it.hasNext(); ) {
                reg = it.next();
                if(!reg.isNull("parent_id") && parId == reg.getInt("parent_id"))
                    return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    } // hasChildRegions


    /**
     * Builds the list shown when picking a region under parId, with id-0 placeholders, whose names
     * are set here, at the front.
     */
    public static List<JSONObject> getRegions(int parId) {
        List<JSONObject> res = new ArrayList<>();
        if(regions == null)
            return res;

        // For parId 7 with children 12 and 13, the result is [All of Nigeria (id 0), region 7,
        // then 12 and 13 sorted by name].
        if(parId > 0) {
            try {
                JSONObject reg;
                Collection<JSONObject> regs = regions.values();
                for (Iterator<JSONObject> it = regs.iterator(); it.hasNext(); ) {
                    reg = it.next();
                    if(!reg.isNull("parent_id") && parId == reg.getInt("parent_id")) {
                        res.add(reg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(res.isEmpty()) { // no child locations found -> show parent level
                int agyId;
                try {
                    // A missing region or a null parent_id throws here and falls back to 0, the
                    // country level. Otherwise the recursion goes one level up: a leaf 12 under 7
                    // returns getRegions(7), which finds 12 among 7's children and stops there.
                    agyId = get(parId).getInt("parent_id");
                } catch (Exception e) {
                    e.printStackTrace();
                    agyId = 0;
                }
                res = getRegions(agyId);
            } else {
                sort(res);
                JSONObject tmp = get(parId);
                if(tmp != null)
                    res.add(0, tmp);
                try {
                    JSONObject par = new JSONObject();
                    par.put("id", 0);
                    par.put("parent_id", null);
                    par.put("name", "All of Nigeria");
                    res.add(0, par);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {

            // Top-level regions, those with a null parent_id, are collected apart so they can be
            // sorted and appended after the capped list.
            List<JSONObject> extra = new ArrayList<>();

            JSONObject reg;
            Collection<JSONObject> regs = regions.values();
            for (Iterator<JSONObject> it = regs.iterator(); it.hasNext(); ) {
                reg = it.next();
                try {
                    // Takes the first 20 regions that have a parent, in map order and unsorted;
                    // top-level regions never enter this first part.
                    if(res.size() < boldRegionsCount() && !reg.isNull("parent_id"))
                        res.add(reg);
                    if(reg.isNull("parent_id"))
                        extra.add(reg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } // for

            sort(extra);

            res.addAll(extra); // bold ones first

            try {
                JSONObject par = new JSONObject();
                par.put("id", 0);
                par.put("parent_id", null);
                par.put("name", "Nigeria");
                // Both placeholders carry id 0. Inserting "Nigeria" first and then "All of
                // Nigeria" at index 0 gives [All of Nigeria, Nigeria, ...].
                res.add(0, par);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                JSONObject par = new JSONObject();
                par.put("id", 0);
                par.put("parent_id", null);
                par.put("name", "All of Nigeria");
                res.add(0, par);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    /**
     * Same shape as getRegions, but with a single "Nigeria" placeholder. At the top level it lists
     * every region without a parent, sorted, instead of a capped list of child regions.
     */
    public static List<JSONObject> getChildRegions(int parId) {
        List<JSONObject> res = new ArrayList<>();
        if(regions == null)
            return res;

        if(parId > 0) {
            try {
                JSONObject reg;
                Collection<JSONObject> regs = regions.values();
                for (Iterator<JSONObject> it = regs.iterator(); it.hasNext(); ) {
                    reg = it.next();
                    if(!reg.isNull("parent_id") && parId == reg.getInt("parent_id")) {
                        res.add(reg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(res.isEmpty()) { // no child locations found -> show parent level
                int agyId;
                try {
                    agyId = get(parId).getInt("parent_id");
                } catch (Exception e) {
                    e.printStackTrace();
                    agyId = 0;
                }
                // A leaf parId falls back to getRegions for the level above, so that result
                // carries the getRegions placeholders rather than the one built here.
                res = getRegions(agyId);
            } else {
                sort(res);
                JSONObject tmp = get(parId);
                if(tmp != null)
                    res.add(0, tmp);
                try {
                    JSONObject par = new JSONObject();
                    par.put("id", 0);
                    par.put("parent_id", null);
                    par.put("name", "Nigeria");
                    res.add(0, par);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {

            try {
                JSONObject reg;
                Collection<JSONObject> regs = regions.values();
                for (Iterator<JSONObject> it = regs.iterator(); it.hasNext(); ) {
                    reg = it.next();
                    if(reg.isNull("parent_id"))
                        res.add(reg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            sort(res);

            try {
                JSONObject par = new JSONObject();
                par.put("id", 0);
                par.put("parent_id", null);
                par.put("name", "Nigeria");
                res.add(0, par);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return res;
    }


    /**
     * A missing id, or an entry without "name", yields NIGERIA: get returns null or getString
     * throws, and the exception is ignored.
     */
    public static String regionTitle(int id) {
        String title = NIGERIA;
        try {
            title = get(id).getString("name");
        } catch (Exception ignore) {}
        return title;
    } // regionTitle

    /**
     * Ids of 0 or below return def without a lookup; a failed lookup logs and also returns def.
     */
    public static String regionTitleDef(int id, String def) {
        String title = def;
        if(id > 0) {
            try {
                title = get(id).getString("name");
            } catch (Exception ignore) {
                Log.d("app", "No region #" + id);
            }
        }
        return title;
    } // regionTitleDef

    /**
     * Returns the slug with a trailing dot, so "lagos" becomes "lagos.". Ids of 0 or below, a
     * missing region or a missing slug give an empty string.
     */
    public static String regionSubDomain(int id) {
        String res = "";
        try {
            if(id > 0) {
                String slug = get(id).getString("slug");
                res = slug + ".";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    } // regionSubDomain


    /**
     * Skips the file read only when isLoaded holds, so a list with a single entry is read again.
     */
    public static boolean ensureLoadedFromFile(Context context) {
        return !isLoaded() ? loadFromFile(context) : true;
    }

    /**
     * Any failure, such as a missing file or malformed JSON, is swallowed and returns false,
     * leaving the current map unchanged.
     */
    public static boolean loadFromFile(Context context) {
        try {
            FileInputStream fis = context.openFileInput(CACHE_FILE);
            if(fis != null) {
                String responseString = Utils.readInputStream(fis);
                if(responseString != null) {
                    JSONObject obj = new JSONObject(responseString);
                    if(obj.has("regions")) {
                        JSONArray json = obj.getJSONArray("regions");
                        if(json != null) {
                            save(json);
                            return true;
                        }
                    }
                }
            } // fis
        } catch (Exception e) {
        }

        return false;
    } // loadFromFile

    public static void downloadIfExpiredAsync(final Context c) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Expiry is checked on the background thread. downloadSync checks it again after
                // taking the download flag, so a download that another caller finished in the
                // meantime is not repeated.
                if(isExpired(PreferenceManager.getDefaultSharedPreferences(c)))
                    downloadSync(c, false);
                return null;
            }
        }.execute();
    }

    /**
     * Only tests whether the cache file opens; its contents are not read.
     */
    public static boolean cacheFileExists(Context c) {
        try {
            FileInputStream fis = c.openFileInput(CACHE_FILE);
            if(fis != null)
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Serves as a lock around downloadSync and is true while a download runs.
     */
    static final AtomicBoolean downloading = new AtomicBoolean(false);

    public static boolean downloadSync(final Context c, boolean downloadNoMatterWhat) {

        // Waits in 100 ms steps until this caller flips the flag from false to true, so two
        // downloads never run at once.
        while (!downloading.compareAndSet(false, true)) {
            try {
                Thread.sleep(100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        boolean res = true;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(c);
        // When the download is neither forced nor expired, nothing is fetched and the method
        // returns true.
        if(downloadNoMatterWhat || isExpired(sp)) {
            String responseString = Session.getSync("https://api.marketplace.example/api/v1/regions.json", null, c);
            if(responseString != null) {
                try {
                    if (responseString != null) {
                        JSONObject obj = new JSONObject(responseString);
                        // getJSONArray throws when "regions" is missing, and the catch turns that
                        // into a false result.
                        JSONArray json = obj.getJSONArray("regions");
                        if (json != null) {
                            try {
                                // The whole response is written, not just the array, matching what
                                // loadFromFile expects. A failed write is logged, and the
                                // in-memory update and the time stamp still go ahead.
                                FileOutputStream out = c.openFileOutput(RegionsCache.CACHE_FILE, Context.MODE_PRIVATE);
                                out.write(responseString.getBytes());
                                out.close();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            RegionsCache.save(json);
                            // The stamp is written synchronously with commit before the flag is
                            // released, so a waiting caller already sees the list as fresh.
                            PreferenceManager.getDefaultSharedPreferences(c)
                                    .edit()
                                    .putLong(RegionsCache.REGIONS_LAST_MOD_TIME, System.currentTimeMillis())
                                    .commit();
                            // Released here because this path returns early; the other exit
                            // releases the flag at the end.
                            downloading.set(false);
                            return true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Reached when the request returned nothing or the response could not be used.
            res = false;
        }
        downloading.set(false);
        return res;
    } // downloadSync




    /**
     * Orders regions by name with case-sensitive String.compareTo; if either region lacks a name,
     * the pair compares as equal.
     */
    private static class RegionsComparator implements Comparator<JSONObject> {
        @Override
        public int compare(JSONObject lhs, JSONObject rhs) {
            int res = 0;
            try {
                res = lhs.getString("name").compareTo(
                        rhs.getString("name"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return res;
        }
    } // class RegionsComparator




} // RegionsCache
