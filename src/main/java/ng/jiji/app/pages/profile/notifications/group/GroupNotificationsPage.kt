/*
 * Shows the site notifications of one group in a RecyclerView, with pull-to-refresh, endless
 * scrolling and a load-more footer. onViewCreated builds a GroupNotificationsPresenter from the
 * page request, binds the views, sets up the list and then asks the presenter to present; the
 * presenter answers through displayNotificationsInit, displayNotificationsAdd and displayLoading.
 * The page request is shared state: refresh resets its paging fields, onPause has the presenter
 * save into it, and saveScrollPosition and restorePosition keep the list position in it. Every
 * click from items, the footer and the header buttons arrives at one onClick, which routes by view
 * id or tag.
 */
package ng.jiji.app.pages.profile.notifications.group

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import ng.jiji.app.R
import ng.jiji.app.analytics.events.UserEvents
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.common.page.base.view.BasePage
import ng.jiji.app.fcm.NotificationUtils
import ng.jiji.app.managers.FollowManager
import ng.jiji.app.managers.adcontacts.AdItemReferral
import ng.jiji.app.navigation.NavigationParams
import ng.jiji.app.pages.profile.notifications.NotificationConstants
import ng.jiji.app.pages.profile.notifications.NotificationItem
import ng.jiji.app.pages.profile.notifications.NotificationsLoadingCircleFooterHolder
import ng.jiji.app.ui.advert.AdvertFragment
import ng.jiji.app.ui.chat.ChatFragment
import ng.jiji.app.ui.chats.ChatsFragment
import ng.jiji.app.utils.SystemActivityLauncher
import ng.jiji.app.views.bars.AppTab
import ng.jiji.app.views.scroll.EndlessLinearOnScrollListener
import ng.jiji.app.views.extra.ForwardPrecachedLayoutManager
import ng.jiji.bl_entities.notification.Notification
import ng.jiji.utils.interfaces.Status

/**
 * Page for site notifications of a specific type
 */
class GroupNotificationsPage : BasePage(),
        GroupNotificationsView,
        SwipeRefreshLayout.OnRefreshListener {

    private var vEmptyBlock: View? = null
    private var vList: RecyclerView? = null
    private var layoutManager: LinearLayoutManager? = null
    private var adapter: GroupNotificationsItemsAdapter? = null
    /**
     * Holder of the footer added in setupList; displayLoading toggles its spinner, and its
     * show-more clicks reach onClick.
     */
    private var loadingFooter: NotificationsLoadingCircleFooterHolder? = null
    private var vSwipe: SwipeRefreshLayout? = null

    private var presenter: GroupNotificationsPresenter? = null

    /**
     * Created lazily by getFollowHelper on first use, so callbacks must already be non-null at
     * that moment or the call throws.
     */
    private var followHelper: FollowManager? = null
    fun getFollowHelper(): FollowManager? {
        if (followHelper == null) {
            followHelper = FollowManager(callbacks!!, object : FollowManager.FollowPageDelegate {
                override fun handleUnauthorized() {
                    try {
                        // Any exception from reporting the unauthorized status is printed and
                        // swallowed.
                        callbacks!!.handleError(Status.S_UNAUTHORIZED, null)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Nothing on this page reacts to a change in the following count.
                override fun followingCountChanged(v: View, delta: Int) {}
            })
        }
        return followHelper
    }

    init {
        // Set in the initializer, so the layout resource is in place before any lifecycle callback
        // runs.
        layoutRes = R.layout.fragment_group_notifications
    }

    override val bottomBarTab: AppTab? get() {
        return AppTab.MESSAGES
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The presenter is created first and present() is called last, because the presenter's
        // display callbacks dereference adapter with !!, and adapter only exists after setupList.
        presenter = GroupNotificationsPresenter(this)
        // Throws if the page was opened without a request.
        presenter!!.setInitialData(request!!)
        bindSubviews(view)
        setupList()
        presenter?.present()
    }

    private fun bindSubviews(view: View) {
        vEmptyBlock = view.findViewById(R.id.no_block)
        vEmptyBlock?.findViewById<TextView>(R.id.no_text)?.text = "No notifications yet..."

        vList = view.findViewById(R.id.list)
        vSwipe = view.findViewById(R.id.swipe)
        vSwipe?.setOnRefreshListener(this)
        vSwipe?.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.primary50))
    }

    /**
     * Replaces the adapter contents with the first page and stops the pull spinner; an empty list
     * hides the RecyclerView and shows the empty block.
     */
    override fun displayNotificationsInit(notifications: List<NotificationItem>) {
        stopRefreshing()
        adapter!!.setValues(notifications)
        showNoConversationsBlock(notifications.isEmpty())
    }

    /**
     * Appends a further page; the empty block is not re-evaluated here.
     */
    override fun displayNotificationsAdd(notifications: List<NotificationItem>) {
        adapter!!.addValues(notifications)
    }

    private fun stopRefreshing() {
        try {
            if (vSwipe != null) {
                if (vSwipe!!.isRefreshing) {
                    vSwipe?.isRefreshing = false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called by the swipe layout and also by handleNotificationClick when a tapped item is no
     * longer found in the adapter.
     */
    override fun onRefresh() {
        if (isFinishing) {
            return
        }
        resetAndLoadInitialData()
    }

    /**
     * Resets paging to the start (no params, id 0, page 0, more pages allowed) and re-seeds the
     * presenter with it, so the following present() loads from the first page again.
     */
    private fun resetAndLoadInitialData() {
        request?.params = null
        request?.id = 0
        request?.page = 0
        request?.canFetchMore = true

        if (presenter != null) {
            presenter!!.setInitialData(request!!)
        }

        presenter?.present()
    }

    private fun fetchMore() {
        presenter?.loadNextPage()
    }

    override val title: CharSequence get() {
        return getString(R.string.profile_notifications)
    }

    private fun setupList() {
        val context = context
        // Kept in a field because saveScrollPosition and restorePosition query and scroll it
        // directly.
        layoutManager = ForwardPrecachedLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        vList?.layoutManager = layoutManager

        val listener = object : GroupNotificationsItemsAdapter.OnCallPhoneListener {
            override fun onCall(phoneNumber: String) {
                SystemActivityLauncher().call(this@GroupNotificationsPage, phoneNumber)
            }

            override fun onShow(itemIndex: Int, advertID: Int, phoneNumber: String) {
                // Contacts are revealed through the presenter using the item index and advert id.
                presenter!!.onShowShowContacts(itemIndex, advertID)
            }
        }

        // The page itself is the click listener, so item clicks end up in onClick.
        adapter = GroupNotificationsItemsAdapter(this as View.OnClickListener,
                listener)
        vList?.adapter = adapter
        // The footer's show-more clicks are sent to this page and handled by the
        // footer_button/footer_text branch of onClick.
        adapter!!.addFooter(NotificationsLoadingCircleFooterHolder(LayoutInflater
                .from(context)
                .inflate(NotificationsLoadingCircleFooterHolder.LAYOUT, vList, false))
                .also {
                    loadingFooter = it
                    loadingFooter!!.setOnShowMoreClickListener(this)
                })

        // Near the end of the list the scroll listener asks for the next page, unless the page is
        // finishing.
        vList!!.addOnScrollListener(EndlessLinearOnScrollListener(layoutManager)
                .withLazyLoadListener {
                    if (!isFinishing) {
                        fetchMore()
                    }
                })
    }


    /* click events */
    override fun onClick(v: View) {
        if (v.id == R.id.item_profile) {
            try {
                // A null tag or one of another type throws here or at the !! below, and the catch
                // only prints it.
                val notification = v.tag as Notification?
                if (notification!!.dbId > 0 && notification.type != null
                        && notification.type != Notification.Type.DATE) {
                    if (notification.type == Notification.Type.BANNER) {
                    } else {
                        NotificationUtils.openNotification(callbacks, notification)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (v.id == R.id.follow) {
            /* event is processed by the helper, don't delegate further to the presenter */
            getFollowHelper()!!.onClick(v)

        } else if (v.id == R.id.messages) {
            // Chats and the notifications list replace this page rather than stacking on it.
            callbacks!!.router
                    .openWithAnim(ChatsFragment.makePageRequest(),
                            NavigationParams.REPLACE())

        } else if (v.id == R.id.notifications) {
            callbacks!!.router
                    .openWithAnim(RequestBuilder.makeUserJijiNotifications(),
                            NavigationParams.REPLACE())

        } else if (v.id == R.id.footer_button
                || v.id == R.id.footer_text) {
            try {
                // Any failure while requesting the next page from the footer is ignored.
                fetchMore()
            } catch (e1: Exception) {
                // ignore
            }

        } else if (v.tag is NotificationItem) {
            try {
                var itemIndex = -1
                // The index is looked up by the tagged item; the result is passed to
                // handleNotificationClick, which treats -1 as a stale item.
                itemIndex = if (v.tag is NotificationItem) {
                    adapter!!.indexOf(v.tag as NotificationItem)
                } else {
                    -1
                }
                handleNotificationClick(itemIndex)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            // Clicks not matched above are passed to BasePage.
            super.onClick(v)
        }
    }

    /**
     * Ignored while finishing; otherwise ending a load stops the pull spinner, and the footer
     * spinner follows isLoading while its show-more button is hidden in both cases.
     */
    override fun displayLoading(isLoading: Boolean) {
        if (isFinishing) {
            return
        }
        if (!isLoading) {
            if (vSwipe != null) {
                if (vSwipe!!.isRefreshing) {
                    vSwipe!!.isRefreshing = false
                }
            }
        }
        if (isLoading) {
            if (loadingFooter != null) {
                loadingFooter!!.setLoading(true)
                loadingFooter!!.setShowMore(false)
            }
        } else {
            if (loadingFooter != null) {
                loadingFooter!!.setLoading(false)
                loadingFooter!!.setShowMore(false)
            }
        }
    }

    private fun showNoConversationsBlock(show: Boolean) {
        if (show) {
            vList!!.visibility = View.GONE
            vEmptyBlock!!.visibility = View.VISIBLE
        } else {
            vList!!.visibility = View.VISIBLE
            vEmptyBlock!!.visibility = View.GONE
        }
    }

    /**
     * An index of -1 means the item could not be found, so the whole list is reloaded instead of
     * navigating.
     */
    private fun handleNotificationClick(notificationIndex: Int) {
        if (notificationIndex == -1) {
            onRefresh()
            return
        }

        try {
            // The position is stored before navigating away so restorePosition can scroll back on
            // return; a failure here does not block navigation.
            saveScrollPosition(notificationIndex)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (adapter != null) {
            val notification = adapter!!.notification(notificationIndex)
            // Only remote notifications with params lead anywhere; local ones or ones without
            // params do nothing.
            if (notification != null && notification.isRemote) {
                val notificationRemote = notification.asNotificationRemote!!
                val notificationType = notificationRemote.type
                val notificationParams = notificationRemote.params
                if (notificationParams != null) {
                    val advertId = notificationParams.advertId
                    when (notificationType) {
                        // A chat opens only when both user id and advert id are positive; the
                        // return runs either way, so for example uid 0 with advertId 5 opens
                        // nothing and never reaches the advert fallback below.
                        NotificationConstants.CV_TO_MY_ADS -> {
                            val uid = notificationParams.userId
                            if (uid > 0 && advertId > 0) {
                                UserEvents.trackEventByOnlineNotification("56")
                                presenter?.trackNotificationOpen(notificationRemote.id)

                                if (router != null) {
                                    router!!.open(ChatFragment.makePageRequest(advertId.toLong(), uid))
                                }
                            }
                            return
                        }
                        // Same rule as the previous case, but without the analytics event.
                        NotificationConstants.ADVERT_ADDED_TO_FAV -> {
                            val uid = notificationParams.userId
                            if (uid > 0 && advertId > 0) {
                                presenter?.trackNotificationOpen(notificationRemote.id)

                                if (router != null) {
                                    router!!.open(ChatFragment.makePageRequest(advertId.toLong(), uid))
                                }
                            }
                            return
                        }
                        // No id checks here: the open is tracked and received opinions are shown.
                        NotificationConstants.NEW_FEEDBACK -> {
                            presenter!!.trackNotificationOpen(notificationRemote.id)

                            router!!.open(RequestBuilder.makeReceivedOpinions())
                            return
                        }
                        // With both a positive user id and advert id, the seller's opinions are
                        // opened filtered to that advert; otherwise the user's sent opinions are
                        // opened. Both go through open() rather than router.
                        NotificationConstants.NEW_FEEDBACK_REPLY -> {
                            presenter!!.trackNotificationOpen(notificationRemote.id)

                            //Navigate to User's opinions with filter
                            if (notificationParams.userId > 0 && advertId > 0) {
                                val opinionRequest = RequestBuilder.makeSellerOpinions(
                                        notificationParams.userId,
                                        advertId, 0, null, null)
                                open(opinionRequest)
                            } else {
                                val userOpinions = RequestBuilder.makeSentOpinions()
                                open(userOpinions)
                            }

                            return
                        }
                        else -> {
                        }
                    }

                    // Any other type falls through to here and opens the advert page, tagged with
                    // the NOTIFICATIONS referral, when the advert id is positive.
                    if (advertId > 0) {
                        presenter!!.trackNotificationOpen(notificationRemote.id)

                        if (router != null) {
                            router!!.open(AdvertFragment.makePageRequest(advertId.toLong(), "",
                                    AdItemReferral.NOTIFICATIONS.name, 0, null))
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the first visible adapter position and the selected item index in the request. If
     * that position's view is laid out, its top minus the list's top padding becomes the extra
     * offset, e.g. top 40 px with padding 16 px gives 24. Otherwise the position falls back to the
     * clicked item's adapter position with offset 0.
     */
    fun saveScrollPosition(notificationIndex: Int) {
        if (layoutManager == null
                || adapter == null
                || request == null) {
            return
        }

        if (request != null) {
            request!!.pageAdapterPosition = layoutManager!!.findFirstVisibleItemPosition()
        }

        if (request != null) {
            var selectedItemIndex = notificationIndex
            // A negative index is replaced by the item under the first completely visible
            // position, though the fallback branch below overwrites selectedItemIndex with the
            // original index again.
            if (notificationIndex < 0) {
                val lastVisibleAdapterItem = layoutManager!!.findFirstCompletelyVisibleItemPosition()
                selectedItemIndex = adapter!!.getItemIndex(lastVisibleAdapterItem)
            }
            request!!.selectedItemIndex = selectedItemIndex
        }

        val view = layoutManager!!.findViewByPosition(request!!.pageAdapterPosition)
        if (view == null) {
            request?.selectedItemIndex = notificationIndex
            if (request != null) {
                request!!.pageAdapterPosition = adapter!!.getAdapterPosition(notificationIndex)
            }
            request?.pageAdapterExtraOffset = 0
        } else {
            if (request != null) {
                request!!.pageAdapterExtraOffset = view.top - vList!!.paddingTop
            }
        }
    }


    /* visibility list position manipulations */
    override fun restorePosition() {
        // A negative stored position means nothing was saved, so no scroll happens.
        if (request!!.pageAdapterPosition < 0) {
            return
        }

        // Runs 100 ms later on the calling thread's looper; a zero offset uses a plain scroll,
        // otherwise the item is placed at the saved offset from the top.
        Handler().postDelayed({
            if (this@GroupNotificationsPage.request!!.pageAdapterExtraOffset == 0) {
                vList!!.scrollToPosition(
                        this@GroupNotificationsPage.request!!.pageAdapterPosition)
            } else {
                layoutManager!!.scrollToPositionWithOffset(
                        this@GroupNotificationsPage.request!!.pageAdapterPosition,
                        this@GroupNotificationsPage.request!!.pageAdapterExtraOffset)
            }
        }, 100)
    }


    /*  Lifecycle */

    override fun onPause() {
        super.onPause()
        if (presenter != null) {
            // Lets the presenter write its state into the request before the page goes to the
            // background.
            presenter!!.saveToRequest(request!!)
        }
    }

    /**
     * A fixed name identifying this page.
     */
    override val pageName: String get() {
        return "JijiNotificationsSpecificType"
    }
}
