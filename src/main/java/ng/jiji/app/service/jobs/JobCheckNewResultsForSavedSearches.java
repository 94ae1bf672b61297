/*
 * Fetches new-ad counts for the user's saved searches and stores one in-app notification for each
 * search that matched at least one ad. Each item's search_params become a SearchRequest. Its start
 * date is set from date_from, so the deep link built from it carries that date.
 * singleLineDescription builds the notification text from the same request. Failures end the run
 * through the outer catch, and nothing is written when no search matched.
 */
package ng.jiji.app.service.jobs;

import android.content.Context;

import java.util.ArrayList;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.service.JijiService;
import ng.jiji.app.dbs.DBHelper;
import ng.jiji.app.ui.adverts.filters.SearchRequest;
import ng.jiji.app.ui.adverts.filters.SearchRequestConverter;
import ng.jiji.bl_entities.notification.Notification;
import ng.jiji.networking.requests.JSONResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class JobCheckNewResultsForSavedSearches extends BaseJob {

    public JobCheckNewResultsForSavedSearches(Context appContext) {
        super(appContext);
    }

    @Override
    public void run() {
        try {
            JSONResponse response = JijiApp.app().getApi().getSubscriptionNewAds();
            if (response == null) {
                throw new JijiService.HttpException(500);
            } else if (response.statusCode >= 400) {
                throw new JijiService.HttpException(response.statusCode);
            }

            JSONObject data = response.data;
            if (data == null || data.optString("status", "").equals("error")) {
                throw new JijiService.HttpException(500);
            }

            JSONArray results = data.optJSONArray("results");
            // Either key is accepted, with results tried first.
            if (results == null) {
                results = data.optJSONArray("result");
            }
            if (results.length() == 0) {
                return;
            }

            ArrayList<Notification> notifications = new ArrayList<>();
            for (int i = 0; i < results.length(); i++) {
                JSONObject item = results.optJSONObject(i);
                // Skips searches with no matches. A missing matched_count counts as 0.
                if (item.optInt("matched_count", 0) <= 0) {
                    continue;
                }

                SearchRequestConverter converter = new SearchRequestConverter();
                SearchRequest request = converter.fromJSON(item.optJSONObject("search_params"));
                // Must run before createDeepLink so that the link carries the start date.
                request.setStartDate(item.optLong("date_from"));
                Notification notification = new Notification(item, Notification.Type.SEARCH_RESULTS);
                // Example: matched_count 7 gives "See new 7 ads".
                notification.info.putString("title", "See new " + item.optInt("matched_count", 0) + " ads");
                notification.info.putString("link", converter.createDeepLink(request));
                notification.info.putString("text", singleLineDescription(request));
                notification.info.putString("action", "new_adverts_on_user_searches");
                notifications.add(notification);
            }

            // Every item may have been skipped, leaving nothing to save.
            if (notifications.isEmpty()) {
                return;
            }

            DBHelper db = new DBHelper();
            db.saveNotifications(notifications);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Joins the category title, the readable filter attributes and the region title with ", ",
     * leaving out any part that is empty or unavailable. Category and region are looked up only
     * for ids above 0, each in its own try, so a failed lookup drops only that part. Example:
     * category Phones, attributes Used and region id 0 give "Phones, Used".
     */
    private static String singleLineDescription(SearchRequest request) {
        StringBuilder sb = new StringBuilder();

        try {
            String categoryTitle;

            categoryTitle = null;
            if (request.getCategoryId() > 0) {
                categoryTitle = JijiApp.app().getCategoriesProvider().getCategoryTitle(request.getCategoryId());
            }
            if (categoryTitle != null) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(categoryTitle);
            }

        } catch (Exception e) {
            // Category lookup errors are reported as non-fatal, while region errors below are only
            // printed.
            JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
        }

        String attrs = new SearchRequestConverter().toUserReadableString(request);
        if (attrs != null && !attrs.isEmpty()) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(attrs);
        }

        try {
            String regionTitle;
            regionTitle = null;
            if (request.getRegionId() > 0) {
                regionTitle = JijiApp.app().getRegionsProvider().getRegionTitle(request.getRegionId(), null);
            }
            if (regionTitle != null) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(regionTitle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sb.toString();
    }
}
