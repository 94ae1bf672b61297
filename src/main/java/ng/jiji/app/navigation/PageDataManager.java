/*
 * Merges JSON responses into a PageRequest: fillData picks by the request's layout how a response
 * is stored, and fillListData appends ad objects to the request's list, updates the total count
 * and clears the fetch-more flag when a page comes back short. Each appended ad gets its published
 * field rewritten to a display string by publishedFromJSON. fillData marks the request data ready
 * except when a company response cannot be parsed.
 */
package ng.jiji.app.navigation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import ng.jiji.app.model.CompanyInfo;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.utils.dates.DateUtils;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

public class PageDataManager {

    /**
     * With newAdsList every ad is appended as is; otherwise ads whose id is already in the list
     * are skipped. Any JSON error is printed and stops the merge, keeping what was added so far.
     */
    public static void fillListData(PageRequest r, JSONObject result, boolean newAdsList) {
        try {
            if (r.getData() == null) {
                r.setData(new ArrayList<>());
            }
            // The list exists even when there is no response, so readers can rely on a non-null
            // list.
            if (result == null) return;

            int adsPerPage = 24;
            if (newAdsList) {
                JSONArray ads;
                if (result.has("results")) {
                    ads = result.getJSONArray("results");
                } else {
                    // A response with neither key throws here and ends in the outer catch with no
                    // count change.
                    ads = result.getJSONArray("adverts");
                }
                for (int i = 0; i < ads.length(); i++) {
                    JSONObject o = ads.getJSONObject(i);
                    o.put("published", publishedFromJSON(o));
                    r.getData().add(o);
                }

                if (result.has("found")) {
                    r.setDataCount(result.getInt("found"));
                } else if (result.has("info")) {
                    JSONObject searchInfo = result.getJSONObject("info");
                    if (searchInfo.has("found")) {
                        r.setDataCount(searchInfo.getInt("found"));
                    }
                    adsPerPage = searchInfo.optInt("ads_per_page", 24);
                }

                // Integer half of the page size: with 24, a batch of 11 ads ends paging and 12
                // does not.
                if (ads.length() < adsPerPage / 2) {
                    r.setCanFetchMore(false);
                }
            } else {
                // Ids already in the list; entries with an also_look or banner key are left out.
                Set<Integer> ids = new HashSet<>();
                for (JSONObject o : r.getData()) {
                    if (o.has("also_look")) continue;
                    if (o.has("banner")) continue;
                    try {
                        ids.add(o.getInt("id"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                JSONArray ads;
                if (result.has("results")) {
                    ads = result.getJSONArray("results");
                } else {
                    ads = result.getJSONArray("adverts");
                }

                // stays true while no ad with a new id has been added
                boolean hasDuplicates = true;
                for (int i = 0; i < ads.length(); i++) {
                    JSONObject o = ads.getJSONObject(i);

                    try {
                        if (o.has("id") && ids.contains(o.getInt("id"))) {
                            continue;
                        }
                        // An ad without an id throws here; it is still appended below but does not
                        // clear hasDuplicates.
                        ids.add(o.getInt("id"));
                        hasDuplicates = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    o.put("published", publishedFromJSON(o));
                    r.getData().add(o);
                }

                if (hasDuplicates) {
                    // When nothing new arrived the list is taken as complete, so the count becomes
                    // its current size.
                    r.setDataCount(r.getData().size());
                } else if (result.has("found")) {
                    r.setDataCount(result.getInt("found"));
                } else if (result.has("info")) {
                    JSONObject searchInfo = result.getJSONObject("info");
                    if ( searchInfo.has("found")) {
                        r.setDataCount(searchInfo.getInt("found"));
                    }
                    adsPerPage = searchInfo.optInt("ads_per_page", 24);
                }

                if (ads.length() < adsPerPage / 2) {
                    r.setCanFetchMore(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void fillData(PageRequest r, JSONObject result) {
        // Layouts not listed here only get the ready flag set.
        if (r.layout_2 == R.layout.fragment_premium_packages) {
            r.setParams(result);
        } else if (r.layout_2 == R.layout.fragment_lp_ads) {
            fillListData(r, result, true);
        } else if (r.layout_2 == R.layout.fragment_agent_kpi_summary) {
            // Unwraps the result object when present; the whole response is stored otherwise.
            if (!result.isNull("result")) {
                try {
                    result = result.getJSONObject("result");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            r.setData(result);
        } else if (r.layout_2 == R.layout.fragment_agent_companies
                || r.layout_2 == R.layout.fragment_agent_kpi_report) {
            r.setData(result);
        } else if (r.layout_2 == R.layout.fragment_agent_company_create_invoice) {
            r.setParams(result);
        } else if (r.layout_2 == R.layout.fragment_agent_car_company) {
            try {
                r.setExtraData(new CompanyInfo(result.getJSONObject("result")));
            } catch (Exception e) {
                e.printStackTrace();
                // Returns before the ready flag is set, so the page is not marked ready.
                return;
            }
        } else if (r.layout_2 == R.layout.fragment_abuse) {
            r.setParams(result);
        } else if (r.layout_2 == R.layout.fragment_group_notifications) {
            r.setParams(result);
        }
        r.setDataReady(true);
    }


    /**
     * Uses the published string when non-empty, else the date_long value in seconds scaled by 1000
     * to milliseconds, else an empty string.
     */
    private static String publishedFromJSON(JSONObject ad) {
        String date = JSON.optString(ad, "published", "");
        if (!date.isEmpty()) {
            date = DateUtils.formatDate(date);
        } else if (ad.has("date_long")) {
            date = DateUtils.niceDayOrTime(1000L * ad.optLong("date_long"));
        }
        return date;
    }

}
