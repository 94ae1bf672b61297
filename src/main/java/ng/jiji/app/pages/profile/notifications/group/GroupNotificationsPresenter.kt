/*
 * Loads one notification type's entries page by page through groupNotificationsDetail and hands
 * each page to a GroupNotificationsView, either as a full list or as an appended batch. Each
 * request carries the id of the last entry received so far. setInitialData reads the paging state
 * and any cached items from a PageRequest, and must run before present, which either shows those
 * items or starts a fresh load. loadNextPage continues from the stored state. saveToRequest writes
 * the same state and the shown items back, so a later restoreItems can rebuild the list. The
 * paging fields are shared between these entry points and the network callback.
 */
package ng.jiji.app.pages.profile.notifications.group

import ng.jiji.analytics.events.Event
import ng.jiji.app.JijiApp
import ng.jiji.app.api.PageRequest
import ng.jiji.app.mvp.presenter.BasePresenter
import ng.jiji.app.pages.profile.notifications.NotificationItem
import ng.jiji.bl_entities.notification.RemoteNotification
import ng.jiji.utils.interfaces.Status
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class GroupNotificationsPresenter(view: GroupNotificationsView) : BasePresenter<GroupNotificationsView>(view) {

    private val api = JijiApp.app().api
    private val eventsManager = JijiApp.app().eventsManager

    /**
     * Passed with every request and replaced by the id of the last entry in each non-empty
     * response; 0 is sent when nothing has been received.
     */
    private var lastIdApi = 0
    /**
     * Read from request.regionId and passed unchanged to every request.
     */
    private var notificationType = 0
    /**
     * Gates loadNextPage; it stays false until a restored page or a non-empty response, while
     * hasMore holds the server's has_more flag.
     */
    private var canFetchMore = false
    private var hasMore = true
    /**
     * Page 0 makes showData replace the whole list; any higher page appends.
     */
    private var page = 0

    /**
     * Null until items are restored or a first page arrives; it mirrors what the view shows and is
     * what saveToRequest caches.
     */
    private var displayedItems: MutableList<NotificationItem>? = null

    /**
     * A negative request.page means no saved state: page becomes 0 and canFetchMore stays false.
     * For example, page 2 restores the cached items and copies hasMore into canFetchMore.
     */
    fun setInitialData(request: PageRequest) {
        notificationType = request.regionId

        lastIdApi = request.id
        hasMore = request.canFetchMore()
        page = request.page

        if (lastIdApi < 0) {
            lastIdApi = 0
        }

        if (page >= 0) {
            restoreItems(request)
            canFetchMore = hasMore
        } else {
            page = 0
        }
    }

    fun present() {
        // Nothing restored (a new page's request has no cached items) loads the first page.
        if (displayedItems.isNullOrEmpty()) {
            reloadData()
        } else {
            // The check above guarantees a non-empty list here.
            view()?.displayNotificationsInit(displayedItems!!)
            view()?.restorePosition()
        }
    }

    /**
     * Resetting page to 0 first makes showData replace the list instead of appending.
     */
    private fun reloadData() {
        loadData(0.also { page = it })
    }

    fun loadNextPage() {
        // Set by the last response or a restored request: an empty page stops further requests.
        if (!canFetchMore) return

        // The page is incremented before the request, so its result is appended to the list.
        loadData(++page)
    }

    private fun loadData(page: Int) {
        view()?.displayLoading(true)
        loadApi(notificationType)
    }

    /**
     * When the server has said there is nothing more, no request is made; the empty list sends
     * canFetchMore to false.
     */
    private fun loadApi(notificationType: Int) {
        if (hasMore) {
            api.groupNotificationsDetail(
                notificationType, lastIdApi) { body, status ->
                // A failed call keeps the list and its paging as they were and shows the error.
                if (status != Status.S_OK) {
                    view()?.displayLoading(false)
                    handleError(status, body)
                    return@groupNotificationsDetail
                }
                val notificationsList: MutableList<RemoteNotification> = ArrayList()
                if (body != null) {
                    // optBoolean yields false when has_more is absent; a null body leaves hasMore
                    // as it was.
                    hasMore = body.optBoolean("has_more")
                    val jsonArray = body.optJSONArray("results")
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (number in 0 until jsonArray.length()) {
                            val remoteNotification = RemoteNotification(jsonArray.optJSONObject(number))
                            notificationsList.add(remoteNotification)
                        }
                        // The last parsed entry becomes the cursor for the next request, and only
                        // a non-empty page moves it.
                        val lastNotification = notificationsList[notificationsList.size - 1]
                        lastIdApi = lastNotification.id
                    }
                }
                val viewItemViewModels = notificationsList.map { NotificationItem(it) }
                showData(viewItemViewModels)
            }
        } else {
            showData(emptyList())
        }
    }

    private fun showData(list: List<NotificationItem>) {
        // An empty page disables loadNextPage.
        canFetchMore = list.isNotEmpty()
        view()?.displayLoading(false)
        if (page == 0) {
            // The list is copied so that later addAll calls work on a list owned by this
            // presenter.
            displayedItems = ArrayList(list)
            view()?.displayNotificationsInit(list)
        } else {
            displayedItems?.addAll(list)
            view()?.displayNotificationsAdd(list)
        }
    }

    /**
     * Ids of 0 or below are ignored; otherwise it sends {"notification_ids":[id]} and ignores the
     * reply.
     */
    fun trackNotificationOpen(notificationId: Int) {
        if (notificationId > 0) {
            val request = JSONObject()
            val notifications = JSONArray()
            notifications.put(notificationId)
            try { request.put("notification_ids", notifications) }
            catch (e: JSONException) { e.printStackTrace() }

            api.userTrackNotifications(request) { _, _ -> }
        }
    }

    /**
     * canFetchMore is not stored; setInitialData derives it from the saved hasMore.
     */
    fun saveToRequest(request: PageRequest) {
        request.id = lastIdApi
        request.page = page
        request.setCanFetchMore(hasMore)
        cacheDisplayedItems(request)
    }

    /**
     * Nothing is written when the list is empty, and any other keys already in params are kept.
     */
    private fun cacheDisplayedItems(request: PageRequest?) {
        if (request != null && displayedItems?.isNotEmpty() == true) {
            val jList = viewModelListToJsonArray(displayedItems)
            val params = request.params ?: JSONObject()
            try {
                params.put(Params.CACHED_LIST, jList)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            request.params = params
        }
    }

    /**
     * Only remote items are stored; an item that fails to serialize is skipped.
     */
    private fun viewModelListToJsonArray(list: MutableList<NotificationItem>?): JSONArray {
        val adverts = JSONArray()
        if (list != null && list.isNotEmpty()) {
            for (item in list) {
                if (item.isRemote) {
                    try {
                        val rNotification: RemoteNotification? = item.asNotificationRemote
                        adverts.put(rNotification!!.toJSON())
                    } catch (e: Exception) { e.printStackTrace() }
                }
            }
        }
        return adverts
    }

    private fun restoreItems(request: PageRequest?) {
        // An empty list restores nothing, so present loads the first page.
        displayedItems = ArrayList()
        if (request != null) {
            val params = request.params
            if (params != null) {
                try {
                    // A missing key throws here, leaving the list empty; a later bad entry keeps
                    // only the items parsed before it.
                    val notificationJson = params.getJSONArray(Params.CACHED_LIST)
                    for (i in 0 until notificationJson.length()) {
                        val notification = RemoteNotification(notificationJson.getJSONObject(i))
                        displayedItems?.add(NotificationItem(notification))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun onShowShowContacts(
        notificationId: Int,
        advertId: Int
    ) {
        // Only the advert id is logged, widened to Long.
        eventsManager.log(Event.ShowRequestedCallbackContact(advertId.toLong()))
    }

    private object Params {
        const val CACHED_LIST = "cached_list"
    }
}
