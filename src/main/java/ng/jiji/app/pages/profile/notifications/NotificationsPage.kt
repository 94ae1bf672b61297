/*
 * Shows the user's notifications as a list with swipe-to-refresh and endless scrolling, and turns
 * taps on list items into navigation. In onViewCreated the page builds a NotificationsPresenter
 * from its PageRequest, wires the views and the list, and then asks the presenter to present. The
 * presenter answers through showItems and showLoading. Swipe-to-refresh, the footer buttons and
 * reaching the end of the list all call back into the presenter to reload or to load more. The
 * PageRequest is shared state: onPause and item taps store presenter state and scroll position in
 * it, and restorePosition reads the position back when the view is built again.
 */
package ng.jiji.app.pages.profile.notifications

import android.content.Context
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
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.common.page.base.view.BasePage
import ng.jiji.app.fcm.NotificationUtils
import ng.jiji.app.managers.FollowManager
import ng.jiji.app.managers.adcontacts.AdItemReferral
import ng.jiji.app.navigation.NavigationParams
import ng.jiji.app.ui.advert.AdvertFragment
import ng.jiji.app.ui.chat.ChatFragment
import ng.jiji.app.ui.chats.ChatsFragment
import ng.jiji.app.utils.SystemActivityLauncher
import ng.jiji.app.views.bars.AppTab
import ng.jiji.app.views.bars.TopBar
import ng.jiji.app.views.scroll.EndlessLinearOnScrollListener
import ng.jiji.app.views.extra.ForwardPrecachedLayoutManager
import ng.jiji.bl_entities.notification.Notification
import ng.jiji.bl_entities.notification.RemoteNotification
import ng.jiji.bl_entities.notification.RemoteNotificationParams
import ng.jiji.utils.collections.Sets
import ng.jiji.utils.interfaces.Status

/**
 * Serves as the NotificationsView the presenter talks to and as the swipe layout's refresh
 * listener. Clicks from the adapter rows and the footer arrive at onClick, because this page is
 * handed to them as the click listener.
 */
class NotificationsPage() : BasePage(), NotificationsView,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created lazily by getFollowHelper; stays null until a follow button is tapped.
     */
    private var followHelper: FollowManager? = null
    private var vList: RecyclerView? = null
    private var vLayoutEmpty: View? = null
    private var vSwipe: SwipeRefreshLayout? = null

    /**
     * Kept so that showLoading can switch the footer's spinner and show-more state.
     */
    private var loadingFooter: NotificationsLoadingCircleFooterHolder? = null

    private var presenter: NotificationsPresenter? = null
    private var layoutManager: LinearLayoutManager? = null
    private var adapter: NotificationsItemsAdapter? = null

    init {
        layoutRes = R.layout.fragment_user_notifications
    }

    /**
     * Builds the FollowManager on first use and reuses it afterwards. callbacks must be set, since
     * it is forced non-null. The delegate ignores changes to the following count. It reports
     * unauthorized access through callbacks.handleError with S_UNAUTHORIZED, and any exception
     * from that call is only printed.
     */
    fun getFollowHelper(): FollowManager? {
        if (followHelper == null) {
            followHelper = FollowManager(callbacks!!, object : FollowManager.FollowPageDelegate {
                override fun followingCountChanged(v: View, delta: Int) {
                }

                override fun handleUnauthorized() {
                    try {
                        callbacks!!.handleError(Status.S_UNAUTHORIZED, null)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        }
        return followHelper

    }

    override val bottomBarTab: AppTab get() {
        return AppTab.MESSAGES
    }

    override val topBarButtons: Set<Int>? get() {
        return Sets.newHashSet(R.id.messages, R.id.notifications)
    }

    /**
     * Marks notifications as active and messages as inactive, so the shared top bar shows this
     * page as the selected one of the two.
     */
    override fun setupTopBar(bar: TopBar) {
        super.setupTopBar(bar)
        val btnMessages = bar.findViewById<View>(R.id.messages)
        val btnNotifications = bar.findViewById<View>(R.id.notifications)
        btnNotifications.isActivated = true
        btnMessages.isActivated = false
    }

    override val topBarLayout: Int get() {
        return R.layout.menu_messages
    }

    /**
     * The order matters. The presenter needs the request's data before present runs. setupList
     * must also run before present, so the adapter and footer exist when showItems or showLoading
     * is called. restorePosition comes last, once the list is ready.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter = NotificationsPresenter(this as NotificationsView)
        presenter!!.setInitialData(request!!)
        bindSubviews(view)
        setupList()
        presenter?.present()

        restorePosition()
    }

    /**
     * Writes presenter state into the request so it survives a rebuild of the page; request must
     * be non-null whenever a presenter exists.
     */
    override fun onPause() {
        super.onPause()
        if (presenter != null) {
            presenter!!.saveToRequest(request!!)
        }
    }

    /**
     * Replaces the empty-state block's generic text with the notifications message and makes this
     * page the swipe listener, with the primary50 colour for the indicator.
     */
    private fun bindSubviews(view: View) {
        vLayoutEmpty = view.findViewById(R.id.no_block)
        val textView = vLayoutEmpty?.findViewById<TextView>(R.id.no_text)
        textView?.text = getString(R.string.no_jiji_notifications)

        vList = view.findViewById(R.id.list)

        vSwipe = view.findViewById(R.id.swipe)
        vSwipe?.setOnRefreshListener(this as SwipeRefreshLayout.OnRefreshListener)
        vSwipe?.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.primary50))
    }

    /**
     * Receives the full item list from the presenter. It ends any swipe refresh, replaces the
     * adapter's contents, and switches to the empty block when there are no items.
     */
    override fun showItems(items: List<NotificationItem>) {
        stopRefreshing()
        adapter!!.setValues(items)
        showEmpty(items.isEmpty())
    }

    /**
     * Only clears the indicator when it is actually refreshing; any exception is printed, not
     * thrown.
     */
    private fun stopRefreshing() {
        try {
            if (vSwipe != null && vSwipe!!.isRefreshing) {
                vSwipe!!.isRefreshing = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onRefresh() {
        presenter!!.reload()
    }

    override val title: CharSequence get() {
        return getString(R.string.messages_title)
    }

    fun request(): PageRequest {
        return request!!
    }

    /**
     * Creates a vertical layout manager and the adapter. The adapter's phone listener has two
     * paths: showing contacts sends the item index and advert id to the presenter, while calling
     * hands the number to SystemActivityLauncher.
     */
    protected fun setupList() {
        val ctx: Context? = context
        layoutManager = ForwardPrecachedLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
        vList!!.setLayoutManager(layoutManager)
        adapter = NotificationsItemsAdapter(
            this as View.OnClickListener,
            object : NotificationsItemsAdapter.OnCallPhoneListener {
                override fun onShow(i: Int, advertId: Int, phoneNumber: String) {
                    presenter!!.onShowShowContacts(i, advertId)
                }

                override fun onCall(phoneNumber: String) {
                    SystemActivityLauncher().call(this@NotificationsPage, phoneNumber)
                }
            })
        vList!!.setAdapter(adapter)

        // The footer is inflated against vList without being attached, and it sends its show-more
        // taps to onClick.
        adapter!!.addFooter(
            NotificationsLoadingCircleFooterHolder(
                LayoutInflater.from(context)
                    .inflate(NotificationsLoadingCircleFooterHolder.Companion.LAYOUT, vList, false)
            ).also {
                loadingFooter = it
                loadingFooter!!.setOnShowMoreClickListener(this)
            }
        )

        // When scrolling nears the end, the presenter is asked for more items. The footer buttons
        // in onClick trigger the same load.
        vList!!.addOnScrollListener(
            EndlessLinearOnScrollListener(
                layoutManager!!
            )
                .withLazyLoadListener(EndlessLinearOnScrollListener.ILazyLoadListener { presenter!!.onLoadMore() }))
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.item_profile -> try {
                val notice: Notification = view.tag as Notification
                // Only opens stored notifications (positive dbId) whose type is set and is neither
                // DATE nor BANNER, so tapping date separators and banners does nothing.
                if (notice.dbId > 0 && notice.type !== Notification.Type.DATE && notice.type != null && notice.type !== Notification.Type.BANNER) {
                    NotificationUtils.openNotification(
                        callbacks,
                        notice
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            R.id.follow -> getFollowHelper()!!.onClick(view)
            // Replaces this page with the chats list instead of stacking it on top.
            R.id.messages -> callbacks!!.router.openWithAnim(
                ChatsFragment.makePageRequest(),
                NavigationParams.REPLACE()
            )

            R.id.footer_button, R.id.footer_text -> presenter!!.onLoadMore()
            else -> if (view.tag is NotificationItem) {
                try {
                    // Any other view whose tag is a NotificationItem counts as a row. Its adapter
                    // index is looked up, and -1 (not found) makes handleNotificationClick reload
                    // the list.
                    val i = if (view.tag is NotificationItem) adapter!!.indexOf(view.tag as NotificationItem) else -1
                    handleNotificationClick(i)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else super.onClick(view)
        }
    }

    /**
     * In both branches show-more stays hidden and only the footer spinner changes. When loading
     * ends, the swipe indicator is also cleared.
     */
    override fun showLoading(show: Boolean) {
        if (!show && vSwipe != null && vSwipe!!.isRefreshing) {
            vSwipe!!.isRefreshing = false
        }
        if (show) {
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

    private fun showEmpty(show: Boolean) {
        if (show) {
            vList!!.visibility = View.GONE
            vLayoutEmpty!!.visibility = View.VISIBLE
        } else {
            vList!!.visibility = View.VISIBLE
            vLayoutEmpty!!.visibility = View.GONE
        }
    }

    /**
     * First saves the scroll position, so coming back lands on the tapped item, then reports the
     * click to the presenter. Local items open through NotificationUtils. Remote items are routed
     * by their numeric type, but only when they carry params.
     */
    private fun handleNotificationClick(position: Int) {
        if (position == -1) {
            onRefresh()
            return
        }
        try {
            saveScrollPosition(position)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val item = adapter!!.notification(position)
        if (item != null) {
            presenter!!.onNotificationItemClick(item)
            if (item.isLocal) {
                NotificationUtils.openNotification(
                    callbacks,
                    item.asNotificationLocal
                )
                return
            }
            if (item.isRemote) {
                val remote: RemoteNotification? = item.asNotificationRemote
                val type = remote!!.type
                val params: RemoteNotificationParams? = remote.params
                if (params != null) {
                    val advertId = params.advertId
                    when (type.toInt()) {
                        // Both this case and ADVERT_ADDED_TO_FAV open a chat about the advert with
                        // the sender, and only when both ids are positive; only this case also
                        // records an analytics event.
                        NotificationConstants.CV_TO_MY_ADS -> {
                            val senderId = params.userId
                            if (senderId > 0 && advertId > 0) {
                                UserEvents.trackEventByOnlineNotification("56")
                                router?.open(ChatFragment.makePageRequest(advertId.toLong(), senderId))
                            }
                        }

                        NotificationConstants.ADVERT_ADDED_TO_FAV -> {
                            val senderId = params.userId
                            if (senderId > 0 && advertId > 0) {
                                router?.open(ChatFragment.makePageRequest(advertId.toLong(), senderId))
                            }
                        }

                        NotificationConstants.NEW_FEEDBACK -> router!!.open(RequestBuilder.makeReceivedOpinions())
                        // With a positive seller id, opens that seller's opinions filtered to the
                        // advert; otherwise it falls back to the list of sent opinions.
                        NotificationConstants.NEW_FEEDBACK_REPLY -> {
                            val sellerId = params.userId
                            if (sellerId > 0) {
                                open(
                                    RequestBuilder.makeSellerOpinions(
                                        sellerId.toLong(),
                                        advertId,
                                        0L,
                                        null,
                                        null
                                    )
                                )
                            } else {
                                open(RequestBuilder.makeSentOpinions())
                            }
                        }

                        else -> {
                            // For all other types, a positive childType opens the grouped
                            // notifications of that kind. Failing that, a positive advert id opens
                            // the advert with the NOTIFICATIONS referral. With neither, the tap
                            // does nothing.
                            val liteChild = params.childType
                            if (liteChild > 0) router!!.open(
                                RequestBuilder.makeGroupNotifications(
                                    liteChild
                                )
                            )
                            else if (advertId > 0) {
                                router?.open(
                                    AdvertFragment.makePageRequest(
                                        advertId.toLong(),
                                        "",
                                        AdItemReferral.NOTIFICATIONS.name,
                                        0,
                                        null
                                    )
                                )
                            }
                        }
                    }
                }
                return
            }
        }

    }

    /**
     * Stores the first visible adapter position, that row's top offset below the list padding, and
     * the selected item index. A negative argument means the item at the first fully visible
     * position is taken instead. Example: first visible row at position 3, top 40, padding 16
     * gives position 3 and offset 24. If no view is found at that position, it falls back to the
     * adapter position of the given index with offset 0.
     */
    fun saveScrollPosition(selectedItemIndex: Int) {
        if (layoutManager != null && adapter != null && request != null) {
            request!!.pageAdapterPosition = layoutManager!!.findFirstVisibleItemPosition()
            request!!.selectedItemIndex =
                if (selectedItemIndex < 0) adapter!!.getItemIndex(layoutManager!!.findFirstCompletelyVisibleItemPosition()) else selectedItemIndex
            val v = layoutManager!!.findViewByPosition(request!!.pageAdapterPosition)
            if (v != null) {
                request!!.pageAdapterExtraOffset = v.top - vList!!.paddingTop
            } else {
                request!!.selectedItemIndex = selectedItemIndex
                request!!.pageAdapterPosition = adapter!!.getAdapterPosition(selectedItemIndex)
                request!!.pageAdapterExtraOffset = 0
            }
        }
    }

    /**
     * A negative saved position means nothing was saved. The scroll is posted 100 ms later so the
     * list has time to lay out. A zero offset uses a plain scroll; any other offset puts the row
     * back at the same height.
     */
    fun restorePosition() {
        if (request!!.pageAdapterPosition < 0) {
            return
        }
        Handler().postDelayed({
            if (request!!.pageAdapterExtraOffset == 0) {
                vList!!.scrollToPosition(request!!.pageAdapterPosition)
            } else {
                layoutManager!!.scrollToPositionWithOffset(
                    request!!.pageAdapterPosition,
                    request!!.pageAdapterExtraOffset
                )
            }
        }, 100)
    }

    /**
     * A fixed name, independent of the shown title string.
     */
    override val pageName: String get() {
        return "Notifications"
    }
}
