/*
 * Serves a shuffled stream of recommended adverts from process-wide static state. getNextAdvert
 * first hands out a prefetched advert if one is held. Otherwise it removes a clock-picked entry
 * from a local stack, loading its details through getAdvert when they aren't ready. Whenever the
 * stack runs dry it refills it from the recommended-ads endpoint, adding each received id to an
 * exclude list that later requests send. Each successful delivery calls prepareNext to keep one
 * advert loaded ahead. setupDataSource sets the category and region filters; a separate counter
 * decides when a share dialog is due.
 */
package ng.jiji.app.promote;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.api.Api;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.app.api.Request;
import ng.jiji.app.api.Request.RequestBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

public class FridayManager {

    /**
     * isBlackFriday checks only that this key is present; its stored value is never read here.
     */
    public static final String PREF_BLACK_FRIDAY = "black_friday";

    /**
     * Adverts waiting to be served, some without loaded data yet. Created lazily and replaced by
     * setupDataSource.
     */
    private static List<Request> adStack;
    /**
     * Ids already received from the recommended endpoint. It is sent as the exclude parameter, and
     * its length goes with each advert request.
     */
    private static JSONArray     exclude;

    /**
     * Counts calls to shouldShowShareDialog; once it passes 100, no further dialog is signalled.
     */
    private static volatile int advertsShown = 0;
    /**
     * Advert prefetched by prepareNext; the next getNextAdvert consumes and clears it.
     */
    private static Request nextAd = null;
    /**
     * Filter for recommended requests. A value of 0 or below is left out of the request
     * parameters.
     */
    public  static volatile int categoryId = -1;
    public  static volatile int regionId   = -1;

    /**
     * Set by the first anotherShakeMessage call and never reset.
     */
    private static volatile boolean another = false;


    public interface OnNewRequest {
        void onNewRequest(Request req);
    }

    public static boolean isBlackFriday(SharedPreferences sp) {
        return sp.contains(PREF_BLACK_FRIDAY);
    }

    public static void releaseUserOnShared() {
        advertsShown = 150;
    }

    /**
     * Traced on the counter after the increment: 5 gives true, then 15, 25 and so on up to 95.
     * Values such as 6–14 give false, and nothing above 100 does.
     */
    public static boolean shouldShowShareDialog() {

        boolean showDialog = false;
        advertsShown ++;
        if (advertsShown >= 5) {
            if (advertsShown == 5) {
                showDialog = true;
            } else if (advertsShown <= 100) {           // releaseUserOnShared sets 150
                // every next 10 ads
                if ((advertsShown - 5) % 10 == 0) {
                    showDialog = true;
                }
            }
        }

        return showDialog;
    }

    /**
     * On S_OK the response fills req, the callback receives it and prepareNext starts the next
     * prefetch. On any other status nothing is delivered and no prefetch starts. With a null
     * callback the data is filled but neither step runs.
     */
    private static void getAdvert(Api.HttpRequestSender client, final Request req, final OnNewRequest onRequest) {
        OnFinish finish = new OnFinish() {
            @Override
            public void onFinish(JSONObject result, Status status) {
                if (status == Status.S_OK) {
                    req.fillData(result);

                    if (onRequest != null) {
                        onRequest.onNewRequest(req);
                        prepareNext(client);
                    }
                }
            }
        };
        Api.advert(client, req.mId, "friday", "" + exclude.length(), finish);
    }

    /**
     * Does nothing while an advert is already held. nextAd is set only when a fetch succeeds,
     * since getAdvert reports nothing on failure.
     */
    public static void prepareNext(Api.HttpRequestSender client) {

        // Prepare one advert ahead so the next one is ready immediately
        if (nextAd == null) {
            getNextAdvert(client, new OnNewRequest() {
                @Override
                public void onNewRequest(Request req) {
                    nextAd = req;
                }
            });
        }
    }

    public static void getNextAdvert(final Api.HttpRequestSender client, final OnNewRequest onRequest) {

        // Both collections are created on first use, so this works before setupDataSource has run.
        if (adStack == null) {
            adStack = new ArrayList<>();
        }

        if (exclude == null) {
            exclude = new JSONArray();
        }

        // A prefetched advert wins. It is cleared before prepareNext runs, so that call sees null
        // and starts a new prefetch.
        if (nextAd != null) {
            onRequest.onNewRequest(nextAd);
            nextAd = null;
            prepareNext(client);
            return;
        }

        boolean sentResponse = false;
        if (adStack.size() > 0) {

            sentResponse = true;
            // Electing a random advert
            int elected = (int) (System.currentTimeMillis() % adStack.size());
            // With 3 queued entries and a clock reading of 1000 ms, 1000 % 3 = 1 picks index 1.
            Request req = adStack.remove(elected);

            if (req.dataReady) {

                if (onRequest != null) {
                    onRequest.onNewRequest(req);
                    prepareNext(client);
                }

            } else {

                // We have to access the server to get the advert data
                getAdvert(client, req, onRequest);
            }
        }

        // Also runs right after the last queued entry was served, so the refill starts before the
        // stack is needed again.
        if (adStack.size() == 0) {

            // Fetch more recommended adverts from the server
            JSONObject params = new JSONObject();
            try {

                if (categoryId > 0) {
                    params.put("category_id", categoryId);
                }

                if (regionId > 0) {
                    params.put("region_id", regionId);
                }

                params.put("exclude", exclude);

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Captured copy of the flag. When nothing was served above, the refill callback must
            // elect and load an advert itself.
            boolean finalSentResponse = sentResponse;
            Api.recommendedAds(client, params, new OnFinish() {
                @Override
                public void onFinish(JSONObject result, Status status) {

                    if (result != null && result.has("results")) {

                        try {

                            JSONArray r = result.getJSONArray("results");
                            // An empty result drops the region filter and retries; if the request
                            // had no region filter it stops here.
                            if (r.length() == 0) {

                                if (!params.has("region_id")) {
                                    return;
                                }
                                regionId = -1;
                                getNextAdvert(client, onRequest);

                            }

                            for (int i = 0; i < r.length(); i ++) {

                                int id = r.getJSONObject(i).getInt("id");

                                Request req = RequestBuilder.makeFridayAdvert(id);
                                adStack.add(req);

                                // Each received id joins exclude, so later refills send it back
                                // with the request.
                                exclude.put(id);
                            }

                            if (!finalSentResponse) {

                                // Electing a random advert
                                int elected = (int) (System.currentTimeMillis() % adStack.size());
                                Request req = adStack.remove(elected);
                                getAdvert(client, req, onRequest);
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns the prompt only on the first call in the process; every later call returns null.
     */
    public static String anotherShakeMessage() {
        String s = null;

        if (!another) {

            another = true;

            s = "Shake one more time to see another deal";
        }

        return s;
    }

    /**
     * A new category drops the prefetched advert, the queue and the exclude list. A new region
     * alone keeps them, so queued adverts picked under the old region can still be served.
     */
    public static void setupDataSource(int aCategoryId, int aRegionId) {

        // Testing the category
        if (aCategoryId != categoryId) {

            categoryId = aCategoryId;

            // Clearing all
            nextAd     = null;
            adStack    = new ArrayList<>();
            exclude    = new JSONArray();
        }

        regionId = aRegionId;
    }
}
