/*
 * Loads the user's notification list in batches, merging notifications from the server, server
 * notifications cached in the database and locally stored notifications into one list ordered
 * newest first. loadData calls loadApi, which either asks the server for items after the lastIdApi
 * cursor or reads only the database. collectDataForDisplay then removes duplicates, mixes and
 * sorts the items and hands out at most 24 at a time, keeping the overflow in viewModelQueue for
 * the next batch. saveToRequest writes the shown items and the queue into the PageRequest and
 * setInitialData reads them back, so present can redraw them without reloading.
 */
package ng.jiji.app.pages.user.notifications.jiji_notifications;

import android.content.Context;
import android.os.AsyncTask;
import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.common.entities.ad.AdItem;
import ng.jiji.app.common.entities.notification.Notification;
import ng.jiji.app.common.entities.notification.RemoteNotification;
import ng.jiji.app.common.page.presenters.BasePresenter;
import ng.jiji.app.config.RemoteNotificationPrefs;
import ng.jiji.app.service.jobs.SaveRemoteNotificationsJob;
import ng.jiji.app.service.jobs.SetRemoteNotificationOpenedJob;
import ng.jiji.app.storage.NotificationCenter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JijiNotificationsPresenter extends BasePresenter<JijiNotificationsView> {

	private Context appContext;

	/**
	 * Keys in the request's params JSON; the shown list and the queue are each stored as a remote
	 * (api) array and a local (db) array.
	 */
	private static class Params {
		static final String API_LIST = "api_list";
		static final String DB_LIST = "db_list";
		static final String API_QUEUE = "api_queue";
		static final String DB_QUEUE = "db_queue";
	}

	/**
	 * true once all remote notifications have been fetched and saved,
	 * so the local cache is synchronized with the server
	 */
	private boolean dbCacheStateSynchronized;

	private boolean hasMore; //if server responded with "has_more": true
	private boolean canFetchMore; //false once a loaded page came back empty
	/**
	 * Index of the batch last requested; batch 0 replaces the shown list, any later batch appends
	 * to it.
	 */
	private int page;
	/**
	 * Cursor sent to the server so the next response continues after the last remote notification
	 * received; a negative value is clamped to 0 on restore.
	 */
	private int lastIdApi;

	/**
	 * Sorted items already collected but not yet shown because a batch had more than 24; they are
	 * merged with the next batch before it is sorted.
	 */
	private List<NotificationViewModel> viewModelQueue;
	/**
	 * Mirrors what the view shows; present uses it to redraw, and saveToRequest persists it.
	 */
	private List<NotificationViewModel> displayedViewModelList;

	/**
	 * Set once a server result overlaps an item already in the database or the queue; together
	 * with a synchronized cache, later batches skip the network.
	 */
	private boolean reachedPreviouslyCachedRemoteNotification;

	/**
	 * hasMore starts true so the first load queries the server; the cache state comes from prefs,
	 * so it carries over between sessions.
	 */
	JijiNotificationsPresenter(JijiNotificationsView view) {
		super(view);
		appContext = view.getApplicationContext();
		hasMore = true;
		viewModelQueue = new ArrayList<>();
		displayedViewModelList = new ArrayList<>();
		dbCacheStateSynchronized = RemoteNotificationPrefs.getCacheState(appContext);
	}

	/**
	 * A negative saved page means there is no saved state, so page becomes 0 and canFetchMore
	 * stays false until a load returns items. Example: saved page 2 restores the lists and sets
	 * canFetchMore, so the next loadNextPage requests page 3.
	 */
	public void setInitialData(PageRequest request) {
		lastIdApi = request.getId();
		hasMore = request.canFetchMore();
		page = request.getPage();

		if (lastIdApi < 0) lastIdApi = 0;
		if (page >= 0) {
			restoreItems(request);
			canFetchMore = true;
		} else {
			page = 0;
		}
	}

	/**
	 * Restored items are shown with their scroll position; with nothing to show, page 0 is loaded.
	 */
	public void present() {
		if (isCacheNotEmpty()) {
			if (isViewActive()) {
				view.displayNotificationsInit(displayedViewModelList);
				view.restorePosition();
			}
		} else {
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

	/**
	 * Does nothing until the last load returned at least one item; an empty batch stops further
	 * paging.
	 */
	void loadNextPage() {
		if (!canFetchMore) return;
		page++;
		loadData(page);
	}

	private void loadData(int page) {
		if (isViewActive()) {
			view.displayLoading(true);
		}

		// The shown list is updated only while the view is active, so a result that arrives after
		// the view finishes changes no state here except canFetchMore.
		loadApi(page, list -> {
			canFetchMore = list.size() > 0;
			if(isViewActive()) {
				view.displayLoading(false);
				// This is the page parameter of loadData, not the field.
				if (page == 0) {
					view.displayNotificationsInit(list);
					displayedViewModelList.clear();
					displayedViewModelList.addAll(list);
				} else {
					view.displayNotificationsAdd(list);
					displayedViewModelList.addAll(list);
				}
			}
		});
	}

	private boolean isViewActive() {
		return view != null && !view.isFinishing();
	}

	/**
	 * Counterpart of setInitialData: stores the cursor, page and hasMore, then serializes the
	 * shown list and the queue.
	 */
	void saveToRequest(PageRequest request) {
		request.setId(lastIdApi);
		request.setPage(page);
		request.setCanFetchMore(hasMore);
		cacheDisplayedItems(request);
	}

	/**
	 * Page 0 always queries the server. Later pages use only the database when the server has
	 * reported nothing more, or when the cache is synchronized and an overlap was seen. Example:
	 * page 3 with hasMore false calls collectDataForDisplay with a null server list.
	 */
	private void loadApi(int page, final OnNotificationDataReadyListener listener) {
		this.page = page;
		if (page != 0 && (!hasMore ||
				(dbCacheStateSynchronized && reachedPreviouslyCachedRemoteNotification))) {
			collectDataForDisplay(page, null, listener);
		} else {
			//should make a request to server
			Api.sellerNotifications(lastIdApi, (r, s) -> {
				final List<RemoteNotification> remoteNotificationList = new ArrayList<>();

				if (r != null) {
					// A missing has_more key counts as true, so paging against the server
					// continues.
					hasMore = r.optBoolean("has_more", true);
					if (!hasMore) {
						//means we reached the end of remote notifications, so
						//we should have full cache synchronization
						RemoteNotificationPrefs.setCacheState(appContext, true);
						dbCacheStateSynchronized = true;
					}

					final JSONArray results = r.optJSONArray("results");
					if (results != null && results.length() > 0) {
						for (int i = 0; i < results.length(); i++) {
							remoteNotificationList.add(new RemoteNotification(results.optJSONObject(i)));
						}
						// The cursor advances to the id of the last result; empty results leave it
						// unchanged.
						lastIdApi = remoteNotificationList.get(remoteNotificationList.size() - 1).getId();
					}
				}

				collectDataForDisplay(page, remoteNotificationList, listener);
			});
		}
	}

	/**
	 * Ids of 0 or below are ignored; the request carries a one-element notification_ids array and
	 * its response is discarded.
	 */
	void trackNotificationOpen(int notificationId) {
		if (notificationId > 0) {
			final JSONObject params = new JSONObject();
			final JSONArray ids = new JSONArray();
			ids.put(notificationId);
			try {
				params.put("notification_ids", ids);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			JijiApp.app().getApi().userTrackNotifications(params, (r, s) -> {}); //send & forget
		}
	}

	/**
	 * Reads local and cached remote notifications for the same page, drops cached copies of items
	 * the server just returned, then sorts them together with the queue and takes the first 24.
	 * Only a non-empty server list is saved, on the serial background executor; the listener is
	 * called on the current thread.
	 */
	private void collectDataForDisplay(
			int page,
			final List<RemoteNotification> remoteFromApi,
			final OnNotificationDataReadyListener listener) {
		final List<Notification> localFromDb = getLocalFromDb(page);
		final List<RemoteNotification> remoteFromDb = mergeRemoteNotificationsFromApiAndDb(page, remoteFromApi);

		final List<NotificationViewModel> notifications = mixNotifications(remoteFromApi, remoteFromDb, localFromDb);
		final List<NotificationViewModel> notificationsToShow = formNotificationsForDisplay(notifications);

		if ((remoteFromApi != null && !remoteFromApi.isEmpty())) {
			//cache current remote notifications
			AsyncTask.SERIAL_EXECUTOR.execute(new SaveRemoteNotificationsJob(appContext, remoteFromApi));
		}

		if (listener != null) listener.onDataReady(notificationsToShow);
	}

	/**
	 * Returns the database list with every item whose id matches a server item removed, and also
	 * removes such items from the queue, so each notification appears once; a null database list
	 * is returned as it is. Any removal records that the server result overlaps the cache.
	 */
	private List<RemoteNotification> mergeRemoteNotificationsFromApiAndDb(
			int page, final List<RemoteNotification> remoteFromApi) {
		final List<RemoteNotification> remoteFromDb = getRemoteFromDb(page);
		boolean reachedApiEnd = false;

		if (remoteFromApi != null && !remoteFromApi.isEmpty()) {

			//drop notifications already returned by the api
			//from the db response and from the queue
			for (RemoteNotification rN : remoteFromApi) {
				if (remoteFromDb != null) {
					// The iterator allows removal during the loop without a
					// ConcurrentModificationException.
					for (Iterator<RemoteNotification> iter = remoteFromDb.iterator(); iter.hasNext(); ) {
						if (rN.getId() == iter.next().getId()) {
							iter.remove();
							reachedApiEnd = true;
						}
					}
				}
				for (Iterator<NotificationViewModel> iter = viewModelQueue.iterator(); iter.hasNext(); ) {
					NotificationViewModel vM = iter.next();
					// Local items have no remote id to match, so they stay in the queue.
					if (!vM.isRemote()) continue;
					RemoteNotification rN2 = vM.getAsNotificationRemote();
					if (rN.getId() == rN2.getId()) {
						iter.remove();
						reachedApiEnd = true;
					}
				}
			}
		}

		if (reachedApiEnd) reachedPreviouslyCachedRemoteNotification = true;

		return remoteFromDb;
	}

	private List<Notification> getLocalFromDb(int page) {
		return NotificationCenter.notifications(appContext, page);
	}

	private List<RemoteNotification> getRemoteFromDb(int page) {
		return NotificationCenter.remoteNotifications(appContext, page);
	}

	/**
	 * creates an unsorted list of NotificationViewModels
	 */
	private List<NotificationViewModel> mixNotifications(
			final List<RemoteNotification> remoteFromApi,
			final List<RemoteNotification> remoteFromDb,
			final List<Notification> local) {

		final List<NotificationViewModel> noUI = new ArrayList<>();

		// Remote items are kept only if their type is in the supported set.
		if (remoteFromApi != null && !remoteFromApi.isEmpty()) {
			for (RemoteNotification rN : remoteFromApi) {
				//skip unsupported notification types
				if (NotificationConstants.NOTIFICATIONS_SUPPORTED_TYPES.contains(rN.getType())) {
					noUI.add(new NotificationViewModel(rN));
				}
			}
		}

		if (remoteFromDb != null && !remoteFromDb.isEmpty()) {
			for (RemoteNotification rN : remoteFromDb) {
				if (NotificationConstants.NOTIFICATIONS_SUPPORTED_TYPES.contains(rN.getType())) {
					noUI.add(new NotificationViewModel(rN));
				}
			}
		}

		// Local notifications are added without a type check.
		if (local != null && !local.isEmpty()) {
			for (Notification n : local) {
				noUI.add(new NotificationViewModel(n));
			}
		}

		return noUI;
	}

	/**
	 * Example: 10 queued plus 30 new gives 40 sorted items; the first 24 are returned and 16 stay
	 * queued. With 24 or fewer, all are returned and the queue is emptied.
	 */
	private List<NotificationViewModel> formNotificationsForDisplay(
			List<NotificationViewModel> unsorted) {
		viewModelQueue.addAll(unsorted);
		Collections.sort(viewModelQueue);

		final List<NotificationViewModel> displayed = new ArrayList<>();

		//show at most 24 items, the rest stays queued
		if (viewModelQueue.size() > 24) {
			displayed.addAll(viewModelQueue.subList(0, 24));
			viewModelQueue = viewModelQueue.subList(24, viewModelQueue.size());
		} else {
			displayed.addAll(viewModelQueue);
			viewModelQueue.clear();
		}
		return displayed;
	}

	/**
	 * Saves nothing while no items are shown; existing params are kept and only the four list keys
	 * are overwritten.
	 */
	private void cacheDisplayedItems(PageRequest request) {
		if (request != null && displayedViewModelList != null && !displayedViewModelList.isEmpty()) {
			final Pair<JSONArray, JSONArray> displayedLists = viewModelListToApiDbJsonArrays(displayedViewModelList);
			final Pair<JSONArray, JSONArray> queue = viewModelListToApiDbJsonArrays(viewModelQueue);

			JSONObject params = request.getParams();
			if (params == null) params = new JSONObject();
			try {
				params.put(Params.API_LIST, displayedLists.first);
				params.put(Params.DB_LIST, displayedLists.second);
				params.put(Params.API_QUEUE, queue.first);
				params.put(Params.DB_QUEUE, queue.second);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			request.setParams(params);
		}
	}

	/**
	 * Returns the remote JSON as first and the local JSON as second; a remote item that fails to
	 * serialize is skipped.
	 */
	private Pair<JSONArray, JSONArray> viewModelListToApiDbJsonArrays(List<NotificationViewModel> items) {
		JSONArray api = new JSONArray();
		JSONArray db = new JSONArray();

		if (items != null && !items.isEmpty()) {
			for (NotificationViewModel vM : items) {
				if (vM.isRemote()) {
					try {
						api.put(vM.getAsNotificationRemote().toJSON());
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (vM.isLocal()) {
					db.put(vM.getAsNotificationLocal().toJSON());
				}
			}
		}

		return new Pair<>(api, db);
	}

	private void restoreItems(PageRequest request) {
		displayedViewModelList = restoreListItems(request, Params.API_LIST, Params.DB_LIST);
		viewModelQueue = restoreListItems(request, Params.API_QUEUE, Params.DB_QUEUE);
	}

	/**
	 * getJSONArray throws when a key is missing; the catch keeps whatever was read before the
	 * failure, so a missing api key yields an empty list. The sort restores newest-first order,
	 * because the items were split by source when saved.
	 */
	private List<NotificationViewModel> restoreListItems(
			PageRequest request, String api, String db) {
		List<NotificationViewModel> restored = new ArrayList<>();

		if (request != null) {
			final JSONObject params = request.getParams();
			if (params != null) {
				try {
					final JSONArray remote = params.getJSONArray(api);
					if (remote != null) {
						for (int i = 0; i < remote.length(); i++) {
							final RemoteNotification remoteNotification = new RemoteNotification(remote.getJSONObject(i));
							restored.add(new NotificationViewModel(remoteNotification));
						}
					}
					final JSONArray local = params.getJSONArray(db);
					if (local != null) {
						for (int i = 0; i < local.length(); i++) {
							final Notification localNotification = new Notification(local.getJSONObject(i), null);
							restored.add(new NotificationViewModel(localNotification));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		Collections.sort(restored);
		return restored;
	}

	/**
	 * Runs on the serial executor, so it is ordered after any pending SaveRemoteNotificationsJob.
	 */
	void setRemoteNotificationOpened(int notificationId) {
		AsyncTask.SERIAL_EXECUTOR.execute(new SetRemoteNotificationOpenedJob(appContext, notificationId));
	}

	void trackShowRequestedCallbackContact(int adId) {
		JijiApp.app().getEventsManager().log(new Event.ShowRequestedCallbackContact(new AdItem(adId)));
	}

	/**
	 * Receives the sorted batch of at most 24 items from collectDataForDisplay.
	 */
	interface OnNotificationDataReadyListener {
		void onDataReady(List<NotificationViewModel> ready);
	}
}
