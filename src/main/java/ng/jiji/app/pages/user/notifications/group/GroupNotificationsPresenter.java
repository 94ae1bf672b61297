/*
 * Shows one group of remote notifications as a paged list, fetched from the API by cursor (the id
 * of the last notification received), turned into view models and pushed to the view as either a
 * fresh list or an appended page. setInitialData reads the group type, cursor, paging flag and
 * page from a PageRequest and, for a saved state, rebuilds the shown list from JSON kept in the
 * request params. present then either shows that list or reloads from page 0. saveToRequest writes
 * the same state back so the screen can be rebuilt. It also reports notification opens and logs a
 * callback-contact event.
 */
package ng.jiji.app.pages.user.notifications.group;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.common.entities.ad.AdItem;
import ng.jiji.app.common.entities.notification.RemoteNotification;
import ng.jiji.app.common.page.presenters.BasePresenter;
import ng.jiji.app.pages.user.notifications.jiji_notifications.NotificationViewModel;
import ng.jiji.app.service.jobs.SetRemoteNotificationOpenedJob;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupNotificationsPresenter extends BasePresenter<GroupNotificationsView> {

    /**
     * Carries converted view models from loadApi to the lambda in loadData; collectDataForDisplay
     * calls it once per successful load, with an empty list when nothing was fetched, and a failed
     * request never calls it.
     */
    interface OnNotificationDataReadyListener {

        void onDataReady(List<NotificationViewModel> viewModels);
    }

    private Context appContext;

    private List<NotificationViewModel> displayedViewModelList;

    /**
     * Taken from the request's region id and sent to the API as the group to fetch.
     */
    private int notificationType;

    /**
     * Paging cursor sent with each request; it only changes when a page holds at least one
     * notification.
     */
    private int lastIdApi;

    /**
     * Last has_more value from the server; once false, loadApi makes no more requests.
     */
    private boolean hasMore;

    private int page;

    /**
     * Gates loadNextPage and is set by whether the latest load returned any items.
     */
    private boolean canFetchMore;

    GroupNotificationsPresenter(GroupNotificationsView view) {
        super(view);
        appContext = view.getApplicationContext();

        displayedViewModelList = new ArrayList<>();
        hasMore = true;
    }

    public void setInitialData(final PageRequest request) {
        this.notificationType = request.getRegionId();
        this.lastIdApi = request.getId();
        this.hasMore = request.canFetchMore();
        this.page = request.getPage();

        // A negative saved id is clamped so the API always gets a cursor of 0 or more.
        if (lastIdApi < 0) {
            lastIdApi = 0;
        }

        // A negative page marks a fresh screen with nothing saved, so paging starts at 0.
        if (page >= 0) {
            // we should restore items
            restoreItems(request);

        } else page = 0;
    }

    public void present() {
        if (isCacheNotEmpty()) {
            // No load has run yet after a restore, so the saved server flag seeds the gate.
            canFetchMore = hasMore;
            if (isViewActive()) {
                view.displayNotificationsInit(displayedViewModelList);
                view.restorePosition();
            }

        } else {
            // An empty restored list is treated like a fresh screen.
            reloadData();
        }
    }

    private boolean isCacheNotEmpty() {
        return displayedViewModelList != null && !displayedViewModelList.isEmpty();
    }

    private void reloadData() {
        page = 0;
        loadData(page);
    }

    void loadNextPage() {
        if (!canFetchMore) return;
        // The request itself uses lastIdApi; page only decides replace versus append and is saved
        // for restore.
        this.page++;
        loadData(page);

    }

    private void loadData(final int page) {
        if (isViewActive()) view.displayLoading(true);

        this.loadApi(notificationType, viewModels -> {
            // An empty page blocks further loadNextPage calls until a later load returns items.
            canFetchMore = viewModels.size() > 0;

            // The shown list is only updated while the view is active, so it stays in step with
            // what the view displays.
            if (isViewActive()) {
                view.displayLoading(false);

                // Page 0 replaces both the view's items and the shown list; any later page is
                // appended to both.
                if (page == 0) {
                    view.displayNotificationsInit(viewModels);

                    displayedViewModelList.clear();
                    displayedViewModelList.addAll(viewModels);
                } else {
                    view.displayNotificationsAdd(viewModels);
                    displayedViewModelList.addAll(viewModels);
                }
            }
        });
    }

    private boolean isViewActive() {
        return view != null && !view.isFinishing();
    }

    private void loadApi(final int notificationType, final OnNotificationDataReadyListener listener) {
        // After the server reports no more, an empty result is passed on, which sets canFetchMore
        // to false.
        if (hasMore) {
            Api.groupNotificationsDetail(notificationType, lastIdApi, (response, status) -> {
                // A failed call keeps the list and its paging as they were and shows the error.
                if (status != Status.S_OK) {
                    if (isViewActive()) {
                        view.displayLoading(false);
                        view.handleError(status, response);
                    }
                    return;
                }

                final List<RemoteNotification> notificationRemotes = new ArrayList<>();

                if (response != null) {
                    // optBoolean gives false when the key is absent, so a missing flag ends
                    // paging.
                    hasMore = response.optBoolean("has_more");
                    final JSONArray resultsArr = response.optJSONArray("results");

                    if (resultsArr != null && resultsArr.length() > 0) {
                        for (int i = 0; i < resultsArr.length(); i++) {
                            notificationRemotes.add(new RemoteNotification(resultsArr.optJSONObject(i)));
                        }
                        // The last item's id becomes the next cursor, e.g. ids 50, 47, 42 give 42.
                        lastIdApi = notificationRemotes.get(notificationRemotes.size() - 1).getId();
                    }
                }
                collectDataForDisplay(notificationRemotes, listener);
            });
        } else collectDataForDisplay(null, listener);
    }

    void trackNotificationOpen(final int notificationId) {
        // Ids of 0 or less are not reported; the body sent is {"notification_ids":[id]} and the
        // reply is ignored.
        if (notificationId > 0) {
            JSONObject json = new JSONObject();
            JSONArray ids = new JSONArray();
            ids.put(notificationId);
            try {
                json.put("notification_ids", ids);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Api.userTrackNotifications(json, (response, status) -> {});
        }
    }

    private void collectDataForDisplay(List<RemoteNotification> models, OnNotificationDataReadyListener listener) {
        if (listener != null) {
            // Null or empty input still yields an empty list so the listener always runs.
            List<NotificationViewModel> viewModels = new ArrayList<>();

            if (models != null && !models.isEmpty()) {
                for (RemoteNotification model : models) {
                    viewModels.add(new NotificationViewModel(model));
                }
            }

            listener.onDataReady(viewModels);
        }
    }

    // *************** Saved Instance States *************** //

    void saveToRequest(final PageRequest request) {
        // These match what setInitialData reads: id as cursor, page, and the server flag, which
        // present later copies into canFetchMore.
        request.setId(lastIdApi);
        request.setPage(page);
        request.setCanFetchMore(hasMore);
        cacheDisplayedItems(request);
    }

    private void cacheDisplayedItems(final PageRequest request) {
        // With nothing shown, no cache is written and any earlier params entry is left as it was.
        if (request != null && displayedViewModelList != null && !displayedViewModelList.isEmpty()) {
            final JSONArray cachedList = viewModelListToJsonArray(displayedViewModelList);
            JSONObject params = request.getParams();

            if (params == null) params = new JSONObject();

            try {
                params.put(Params.CACHED_LIST, cachedList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            request.setParams(params);
        }
    }

    private JSONArray viewModelListToJsonArray(final List<NotificationViewModel> viewModelList) {
        final JSONArray arr = new JSONArray();

        if (viewModelList != null && !viewModelList.isEmpty()) {
            for (NotificationViewModel viewModel : viewModelList) {
                // Only remote view models are cached; an item that fails to serialize is skipped
                // alone.
                if (viewModel.isRemote()) {
                    try {
                        arr.put(viewModel.getAsNotificationRemote().toJSON());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        return arr;
    }

    private void restoreItems(final PageRequest request) {
        // A missing key throws and is caught, leaving the list empty or holding the items parsed
        // before the failure.
        this.displayedViewModelList = new ArrayList<>();

        if (request != null) {
            JSONObject params = request.getParams();
            if (params != null) {
                try {
                    final JSONArray list = params.getJSONArray(Params.CACHED_LIST);
                    if (list != null) {
                        for (int i = 0; i < list.length(); i++) {
                            final RemoteNotification notificationRemote = new RemoteNotification(list.getJSONObject(i));
                            displayedViewModelList.add(new NotificationViewModel(notificationRemote));
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    // *************** Saved Instance States *************** //

    void setRemoteNotificationOpened(int notificationId) {
        // The serial executor runs these jobs one at a time in the order they are submitted.
        AsyncTask.SERIAL_EXECUTOR.execute(new SetRemoteNotificationOpenedJob(appContext, notificationId));
    }

    void trackShowRequestedCallbackContact(final int adId) {
        // The event wraps an AdItem built from the ad id alone.
        JijiApp.app().getEventsManager()
                .log(new Event.ShowRequestedCallbackContact(new AdItem(adId)));
    }

    /**
     * Key under which the shown list is stored in the request params.
     */
    private static class Params {
        static final String CACHED_LIST = "cached_list";
    }

}
