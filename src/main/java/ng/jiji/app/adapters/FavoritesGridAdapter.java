/*
 * Shows favorited ads in the grid inherited from AdsGridAdapter. When the shared request's
 * mDataCount is negative, the constructor first calls the delegate's addFavoritesFromDB, reports
 * the resulting count and then fetches from the server. Every fetch requests page 1 with last id
 * 0, merges the returned "adverts" into request.mData, pre-caches their images and refreshes the
 * grid. The pending task is kept in currentTask under the adapter's lock and cleared by either
 * callback.
 */
package ng.jiji.app.adapters;

import android.view.LayoutInflater;

import com.octo.android.robospice.request.SpiceRequest;

import java.util.ArrayList;

import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.app.model.ListInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class FavoritesGridAdapter extends AdsGridAdapter {

    public FavoritesGridAdapter(LayoutInflater inflater, int cols, FavoritesGridDelegate delegate) {
        super(inflater, cols, R.layout.top_submenu, delegate);
        // Replaces the layout the superclass constructor received with the favorite cell.
        layout = R.layout.item_favorite_grid;
        if (delegate.request().mDataCount < 0) {
            ((FavoritesGridDelegate) mCallbacks).addFavoritesFromDB();
            // Reports the size of whatever is already in mData, or -1 when it is still null.
            mCallbacks.setResultsCount(request.mData != null ? request.mData.size() : -1);
            fetchMore(false);
        }
    }

    @Override
    public void fetchMore(boolean canExpandRegions) {
        mCallbacks.setFetchState(ListInfo.State.LOADING_DATA);
        // Page 1 with last id 0 on every call, so each fetch reloads the whole list.
        SpiceRequest task = mCallbacks.GET_List(
                mCallbacks.getUrlForPage(1, 0),
                new Api.OnResultListener() {

                    @Override
                    public void onSuccess(JSONObject object) {
                        synchronized (FavoritesGridAdapter.this) {
                            currentTask = null;
                        }
                        try {
                            mCallbacks.setFetchState(ListInfo.State.CAN_FETCH_MORE);
                        } catch (Exception e) {}

                        if (object != null && object.has("adverts")) {
                            try {
                                request.addOrIgnoreData(object.getJSONArray("adverts"));
                            } catch (Exception e) {}
                            // Set after the merge even when parsing failed, so it always matches
                            // the current list size.
                            request.mDataCount = request.mData.size();
                            try {
                                for (JSONObject x : request.mData) {
                                    // A missing or JSON-null is_offline becomes false.
                                    if (x.isNull("is_offline")) {
                                        x.put("is_offline", false);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        try {
                            JSONArray array;
                            // Image urls come from "results" when present, otherwise from
                            // "adverts"; each entry uses img_url or the first of its images, and
                            // no-image placeholder paths are skipped. A null response or missing
                            // array lands in the catch.
                            if (object.has("results")) {
                                array = object.getJSONArray("results");
                            } else {
                                array = object.getJSONArray("adverts");
                            }

                            ArrayList<String> urls = new ArrayList<>();

                            for (int i = 0; i < array.length(); i++) {
                                JSONObject tmp = array.getJSONObject(i);
                                if (tmp.has("img_url")) {
                                    String img_url = tmp.getString("img_url");
                                    if (!img_url.contains("/static/img/no-image/")) {
                                        urls.add(img_url);
                                    }
                                } else if (tmp.has("images")) {
                                    String img_url = tmp.getJSONArray("images").getJSONObject(0).getString("url");
                                    if (!img_url.contains("/static/img/no-image/")) {
                                        urls.add(img_url);
                                    }
                                }
                            }

                            // Pre-loads the collected images into memory at the grid's size
                            // limits.
                            getImageLoader().cacheToMemory(urls, limitSizes);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (request.mDataCount >= 0) {
                            // The larger of the stored count and the list size is reported.
                            int cnt = Math.max(request.mDataCount, request.mData.size());
                            mCallbacks.setResultsCount(cnt);
                        }

                        refreshAdapter();
                    }

                    @Override
                    public void onError(Status status, String statusText) {
                        // Clearing uses the same lock as the assignment after GET_List.
                        synchronized (FavoritesGridAdapter.this) {
                            currentTask = null;
                        }
                        try {
                            // Data is left untouched and the state goes back to CAN_FETCH_MORE.
                            mCallbacks.setFetchState(ListInfo.State.CAN_FETCH_MORE);
                        } catch (Exception e) {}
                    }
                }, mCallbacks.request());
        synchronized (this) {
            currentTask = task;
        }
    }

    public interface FavoritesGridDelegate extends AdsGridDelegate {
        void addFavoritesFromDB();
    }

}
