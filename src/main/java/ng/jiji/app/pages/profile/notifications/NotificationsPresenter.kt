/*
 * Runs a paged notifications screen that merges notifications held locally in NotificationCenter
 * with ones fetched from the seller notifications API, and shows them newest first. Each fetched
 * page is appended to remoteNotifications, and the next request uses the id of the last fetched
 * item as its cursor. loadGeneration makes replies from requests that a reload has replaced get
 * ignored. The fetched list and the more-pages flag are saved to a PageRequest as JSON and read
 * back from it, so calling setInitialData before present avoids a refetch. Clicking an item logs a
 * read or open event and marks the item as read.
 */
package ng.jiji.app.pages.profile.notifications

import com.google.gson.reflect.TypeToken
import ng.jiji.analytics.events.Event
import ng.jiji.app.JijiApp
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.model.response.BaseResponse
import ng.jiji.app.api.response.ProfileNotificationsResponse
import ng.jiji.app.mvp.presenter.BasePresenter
import ng.jiji.app.storage.NotificationCenter
import ng.jiji.bl_entities.notification.Notification

class NotificationsPresenter(view: NotificationsView) : BasePresenter<NotificationsView>(view) {

    private val api = JijiApp.app().api
    private val eventsManager = JijiApp.app().eventsManager
    private val gson = JijiApp.app().gson

    private var isDataLoading = false
    private var hasMore: Boolean = true
    /**
     * Increased for every request; a reply whose captured value no longer matches is dropped.
     */
    private var loadGeneration = 0

    private val remoteNotifications = ArrayList<ProfileNotificationsResponse.RemoteNotification>()
    private val notifications = ArrayList<Notification>()

    fun setInitialData(request: PageRequest) {
        hasMore = request.canFetchMore()
        restoreItems(request)
    }

    fun present() {
        view()?.showLoading(isDataLoading)
        if (remoteNotifications.isEmpty()) {
            loadData()
        } else {
            showItems()
        }
    }

    private fun loadData() {
        if (!isDataLoading) {
            isDataLoading = true
            val generation = ++loadGeneration
            view()?.showLoading(true)

            // With nothing fetched yet the cursor is 0, which asks for the first page.
            val lastSellerItem = remoteNotifications.lastOrNull()
            api.sellerNotifications(
                lastSellerItem?.id ?: 0,
                ProfileNotificationsResponse::class.java
            ) { response ->
                if (generation != loadGeneration) return@sellerNotifications
                isDataLoading = false
                view()?.showLoading(false)
                if (response.isSuccess) {
                    hasMore = response.result.hasMore

                    val loadedItems = response.result.notifications
                    // Unsupported types are dropped; a null list adds nothing, while hasMore is
                    // still updated.
                    val supportedItems = loadedItems?.filter { it.isSupported }
                    supportedItems?.let {
                        remoteNotifications.addAll(it)
                    }

                    showItems()
                } else {
                    // On failure the items already held are still shown before the error is
                    // handled.
                    showItems()
                    handleError(response.status, response.errorBody)
                }
            }
        }
    }

    private fun showItems() {
        val allItems = ArrayList<NotificationItem>()

        val lastRemoteItem = remoteNotifications.lastOrNull()
        val lastRemoteItemDate = lastRemoteItem?.dateCreated ?: 0L

        // Local items older than the last fetched remote item are hidden until paging reaches
        // their time. For example, with a cutoff of 1000, an item notified at 900 is hidden and
        // one at 1000 is shown. With no remote items the cutoff is 0, so all local items appear.
        val localItems = notifications.filter { it.notified >= lastRemoteItemDate }.map { NotificationItem(it) }
        allItems.addAll(localItems)

        val remotes = remoteNotifications.map { NotificationItem(it) }
        allItems.addAll(remotes)

        // Items from both sources are sorted together by date, newest first.
        allItems.sortByDescending { it.date }

        view()?.showItems(allItems)
    }


    fun onLoadMore() {
        if (hasMore) {
            loadData()
        }
    }

    fun reload() {
        notifications.clear()
        notifications.addAll(NotificationCenter.notifications())

        remoteNotifications.clear()
        // Resetting the flag lets a new request start even while an old one is in flight; the
        // raised generation makes the old reply be ignored.
        isDataLoading = false
        loadData()
    }

    fun saveToRequest(request: PageRequest) {
        request.setCanFetchMore(hasMore)
        // Only remote items are saved; local ones are read again from NotificationCenter when
        // restoring.
        request.extra = gson.toJson(remoteNotifications)
    }

    private fun restoreItems(request: PageRequest) {
        notifications.clear()
        notifications.addAll(NotificationCenter.notifications())

        // A null or empty extra leaves the remote list empty, so present then loads the first
        // page.
        val extra = request.extra ?: ""
        if (extra.isNotEmpty()) {
            val type = object : TypeToken<ArrayList<ProfileNotificationsResponse.RemoteNotification>>() {}.type
            remoteNotifications.addAll(gson.fromJson(extra, type))
        }
    }

    fun onShowShowContacts(notificationId: Int, advertID: Int) {
        // The API reply is ignored.
        api.userTrackNotifications2(notificationId, BaseResponse::class.java) {}
        eventsManager.log(
            Event.ShowRequestedCallbackContact(advertID.toLong())
        )
    }

    fun onNotificationItemClick(notificationItem: NotificationItem) {
        if (notificationItem.isLocal) {
            val local = notificationItem.asNotificationLocal
            if (local != null) {
                // Status 0 logs a read event and any other value logs an open event; in both cases
                // the status is then set to 1 and stored.
                if (local.status == 0) {
                    eventsManager.log(
                        Event.SimpleTagEvent("read_local_notification",
                        local.dbId.toString(),
                        local.type.toString())
                    )
                } else {
                    eventsManager.log(
                        Event.SimpleTagEvent("open_local_notification",
                        local.dbId.toString(),
                        local.type.toString())
                    )
                }
                local.status = 1
                NotificationCenter.updateNotification(local)
            }
        } else if (notificationItem.isRemote) {
            val remote = notificationItem.asNotificationRemote
            if (remote != null) {
                if (remote.status == 0) {
                    eventsManager.log(
                        Event.SimpleTagEvent("read_remote_notification",
                        remote.id.toString(),
                        remote.type.toString())
                    )
                    // The matching entry in remoteNotifications is marked read so that later
                    // showItems and saveToRequest reflect it; the server is only told on the first
                    // click.
                    val myRemoteNotification = remoteNotifications.firstOrNull { notif -> notif.id == remote.id }
                    myRemoteNotification?.status = 1
                    api.userTrackNotifications2(remote.id, BaseResponse::class.java) {}
                } else {
                    eventsManager.log(
                        Event.SimpleTagEvent("open_remote_notification",
                        remote.id.toString(),
                        remote.type.toString())
                    )
                }
            }
        }
    }

}
