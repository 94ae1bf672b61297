/*
 * Shows the notifications of one group in a RecyclerView. GroupNotificationsPresenter loads the
 * data and calls back displayNotificationsInit, displayNotificationsAdd and displayLoading.
 * onViewCreated builds the presenter from the page request, binds views and builds the adapter
 * before calling present(), so the list, adapter and footer exist by the time display callbacks
 * use them. The PageRequest holds shared state: refresh resets its paging fields, onPause copies
 * the presenter state into it, and saveScrollPosition and restorePosition keep the scroll place
 * there. Clicks route to other tabs, to paging, to following, or open a chat or an advert for a
 * remote notification.
 */
package ng.jiji.app.pages.user.notifications.group;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.analytics.events.UserEvents;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.entities.notification.Notification;
import ng.jiji.app.common.entities.notification.RemoteNotification;
import ng.jiji.app.common.entities.notification.RemoteNotificationParams;
import ng.jiji.app.common.page.views.BasePage;
import ng.jiji.app.fcm.NotificationUtils;
import ng.jiji.app.managers.FollowManager;
import ng.jiji.app.managers.adcontacts.AdItemListInfo;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.pages.user.notifications.jiji_notifications.NotificationConstants;
import ng.jiji.app.pages.user.notifications.jiji_notifications.NotificationViewModel;
import ng.jiji.app.pages.user.notifications.jiji_notifications.NotificationsLoadingCircleFooterHolder;
import ng.jiji.app.views.bars.AppTab;
import ng.jiji.app.views.extra.ForwardPrecachedLayoutManager;
import ng.jiji.app.views.scroll.EndlessLinearOnScrollListener;
import ng.jiji.fluentsnackbar.MessageType;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.texts.TextUtils;

public class GroupNotificationsPage extends BasePage implements GroupNotificationsView, SwipeRefreshLayout.OnRefreshListener {

    public GroupNotificationsPage() {
        super();
        this.layout_2 = R.layout.fragment_user_notifications_specific_type;
    }

    private GroupNotificationsPresenter presenter;

    private GroupNotificationsRecyclerAdapter adapter;

    private View emptyBlock;
    private RecyclerView list;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout swipe;
    private NotificationsLoadingCircleFooterHolder loadingFooter;

    private FollowManager followHelper;

    @Override
    public void onViewCreated(@NonNull final View root, @Nullable Bundle savedInstanceState) {
        presenter = new GroupNotificationsPresenter(this);
        presenter.setInitialData(request);

        // Must run before setupList, which attaches the layout manager and adapter to the list
        // found here.
        bindSubviews(root);

        setupList();

        presenter.present();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //   life cycle                                                                             ////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private void bindSubviews(View root) {
        emptyBlock = root.findViewById(R.id.no_block);
        // The empty-state block must contain a no_text view, whose label is set here.
        TextView emptyLabel = emptyBlock.findViewById(R.id.no_text);
        emptyLabel.setText("No notifications yet...");

        list = root.findViewById(R.id.list);

        swipe = root.findViewById(R.id.swipe);
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(ContextCompat.getColor(getApplicationContext(), R.color.green));
    }

    @Override
    public void displayNotificationsInit(final List<NotificationViewModel> messages) {
        stopRefreshing();
        adapter.setValues(messages);
        showNoConversationsBlock(messages.isEmpty());
    }

    @Override
    public void displayNotificationsAdd(final List<NotificationViewModel> messages) {
        adapter.addValues(messages);
    }

    /**
     * Any exception while stopping the spinner is printed and swallowed.
     */
    private void stopRefreshing() {
        try {
            if (swipe != null && swipe.isRefreshing()) {
                swipe.setRefreshing(false);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // Skips reloading once the page is closing.
        if (isFinishing()) {
            return;
        }
        resetAndLoadInitialData();
    }

    public void resetAndLoadInitialData
            () {
        // Rewinds the request to the first page: params cleared, id and page set to 0 and paging
        // re-enabled. The presenter is then re-initialised from it and asked to present again.
        request.setParams(null);
        request.setId(0);
        request.setPage(0);
        request.setCanFetchMore(true);
        presenter.setInitialData(request);
        presenter.present();
    }

    public void fetchMore() {
        presenter.loadNextPage();
    }

    public PageRequest request() {
        return request;
    }

    protected void setupList() {
        // Vertical, in normal (not reversed) order.
        layoutManager = new ForwardPrecachedLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        list.setLayoutManager(layoutManager);
        adapter = new GroupNotificationsRecyclerAdapter(
                getApplicationContext(),
                this,
                new GroupNotificationsRecyclerAdapter.OnCallPhoneListener() {
                    @Override
                    public void onCall(String phone) {
                        call(phone);
                    }

                    // Marks the remote notification at the ad position as opened, then tracks the
                    // contact reveal by its own position.
                    @Override
                    public void onShow(int adAdapterPosition, int contactsAdapterPosition, String phone) {
                        presenter.setRemoteNotificationOpened(adAdapterPosition);
                        presenter.trackShowRequestedCallbackContact(contactsAdapterPosition);
                    }
                }
        );
        list.setAdapter(adapter);
        loadingFooter = new NotificationsLoadingCircleFooterHolder(LayoutInflater.from(getContext())
                .inflate(NotificationsLoadingCircleFooterHolder.LAYOUT, list, false));
        // The footer shows a loading circle or a show-more control; its clicks come back to
        // onClick as footer_button or footer_text.
        adapter.addFooter(loadingFooter);
        loadingFooter.setOnShowMoreClickListener(this);

        // Loads the next page when the scroll listener calls back, unless the page is closing.
        list.addOnScrollListener(new EndlessLinearOnScrollListener(layoutManager).withLazyLoadListener(() -> {
            if (!isFinishing()) {
                fetchMore();
            }
        }));
    }

    @Override
    public PageRequest getRequest() {
        return request;
    }

    /**
     * Created lazily and cached; its image-loader delegate reads the adapter, so it needs
     * setupList to have run.
     */
    public FollowManager getFollowHelper() {
        if (followHelper == null) {
            followHelper = new FollowManager(callbacks, new FollowManager.FollowPageDelegate() {
                @Override
                public void followingCountChanged(View sender, int following) {
                }

                @Override
                public void handleUnauthorized() {
                    try {
                        callbacks.handleError(Status.S_UNAUTHORIZED, null);
                    } catch(Exception ex){
                        ex.printStackTrace();
                    }
                }

                @Override
                public ImageLoader getImageLoader() {
                    return adapter.getImageLoader();
                }
            });
        }
        return followHelper;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if(id == R.id.item_profile) {
            try {
                Notification notification = (Notification)view.getTag();
                if(notification == null || notification.dbId <= 0)
                    return;

                if(notification.type == Notification.Type.DATE)
                    return; // negligible
                // DATE, null-typed and BANNER entries have nothing to open.
                if(notification.type == null || notification.type == Notification.Type.BANNER)
                    return;

                NotificationUtils.openNotification(callbacks, notification);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if(id == R.id.follow) {
            getFollowHelper().onClick(view);

        } else if (id == R.id.messages) {
            PageRequest req = RequestBuilder.makeUserMessages();
            // REPLACE navigation swaps this page for the messages list.
            callbacks.getRouter().openWithAnim(req, NavigationParams.REPLACE());

        } else if (id == R.id.notifications) {
            PageRequest req = RequestBuilder.makeUserJijiNotifications();
            callbacks.getRouter().openWithAnim(req, NavigationParams.REPLACE());

        } else if (id == R.id.footer_button || id == R.id.footer_text) {
            // Any exception from loading the next page is dropped without logging.
            try {
                fetchMore();
            } catch (Exception ex) {
                // no handling
            }

        } else if (view.getTag() instanceof NotificationViewModel) {
            try {
                int notificationIndex = -1;
                if (view.getTag() instanceof NotificationViewModel) {
                    // The index is looked up from the tagged view model; -1 makes
                    // handleNotificationClick reload the list.
                    notificationIndex = adapter.indexOf((NotificationViewModel)view.getTag());
                }
                handleNotificationClick(notificationIndex);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } else {
            super.onClick(view);
        }
    }

    @Override
    public void displayLoading(final boolean isLoading) {
        if (isFinishing()) {
            return;
        }

        // When loading ends, the pull-to-refresh spinner is stopped if it is showing.
        if (!isLoading) {
            if (swipe != null && swipe.isRefreshing()) {
                swipe.setRefreshing(false);
            }
        }

        // While loading, the footer shows its progress circle. Show-more is hidden in both states,
        // so the footer never offers it after this call.
        if (isLoading) {
            if (loadingFooter != null) {
                loadingFooter.setLoading(true);
                loadingFooter.setShowMore(false);
            }
        } else {
            if (loadingFooter != null) {
                loadingFooter.setLoading(false);
                loadingFooter.setShowMore(false);
            }
        }
    }

    private void showNoConversationsBlock(final boolean show) {
        // Only one of the list and the empty block is visible at a time.
        if (show) {
            list.setVisibility(View.GONE);
            emptyBlock.setVisibility(View.VISIBLE);
        } else {
            list.setVisibility(View.VISIBLE);
            emptyBlock.setVisibility(View.GONE);
        }
    }

    private void handleNotificationClick(final int index) {
        // An index of -1 (model not found) reloads the whole list.
        if (index == -1) {
            onRefresh();
            return;
        }
        try {
            // The position is saved before any navigation, so this page can scroll back later; a
            // failure is printed and the click still goes on.
            saveScrollPosition(index);
        } catch (Exception e){
            e.printStackTrace();
        }

        NotificationViewModel viewModel = adapter.notification(index);
        // Only remote notifications lead anywhere; others do nothing beyond the saved scroll.
        if (viewModel.isRemote()) {
            RemoteNotification notification = viewModel.getAsNotificationRemote();
            int type = notification.getType();
            RemoteNotificationParams remoteParams = notification.getParams();
            // No params or no positive advert id means there is no target, so nothing is opened or
            // tracked.
            if (remoteParams == null) {
                return;
            }
            int adId = remoteParams.getAdvertId();
            if (adId <= 0) {
                return;
            }
            // For CV_TO_MY_ADS a chat with the user about the advert is opened, and only when the
            // user id is positive; otherwise nothing is opened or tracked.
            if (type == NotificationConstants.CV_TO_MY_ADS) {
                // chat only for this event
                int userId = remoteParams.getUserId();
                if (userId > 0) {
                    UserEvents.trackEventByOnlineNotification(String.valueOf(type));
                    presenter.trackNotificationOpen(notification.getId());
                    getRouter().open(RequestBuilder.makeAdvertChat(adId, userId));
                }

            } else {
                // advert page
                presenter.trackNotificationOpen(notification.getId());
                // Every other type opens the advert page, with the NOTIFICATIONS referral and 0 as
                // the list position.
                getRouter().open(RequestBuilder.makeAdvert(adId, new AdItemListInfo(AdItemReferral.NOTIFICATIONS, 0)));
            }
        }
    }

    /**
     * Stores the first visible adapter position, the selected item index and the pixel offset of
     * that row's top below the list padding. For example, first visible position 4 with its view
     * top at -30 and padding 8 gives offset -38. If no view exists at that position, it falls back
     * to paramsPosition mapped to an adapter position with offset 0.
     */
    public final void saveScrollPosition(int paramsPosition) {
        if (layoutManager == null || adapter == null || request == null) {
            return;
        }

        // when visible = 0, -1 returned
        request.setPageAdapterPosition(layoutManager.findFirstVisibleItemPosition());
        // A non-negative paramsPosition wins; otherwise the index is derived from the first fully
        // visible row.
        request.setSelectedItemIndex(paramsPosition >= 0 ? paramsPosition : adapter.getItemIndex(layoutManager.findFirstCompletelyVisibleItemPosition()));
        View firstVisibleView = layoutManager.findViewByPosition(request.getPageAdapterPosition());
        if (firstVisibleView != null) {
            request.setPageAdapterExtraOffset(firstVisibleView.getTop() - list.getPaddingTop());
        } else {
            request.setSelectedItemIndex(paramsPosition);
            request.setPageAdapterPosition(adapter.getAdapterPosition(paramsPosition));
            request.setPageAdapterExtraOffset(0);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //   bottom nav bar                                                                         ////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override @Nullable
    protected AppTab getBottomBarTab() {
        return AppTab.MESSAGES;
    }

    @Override
    protected CharSequence getTitle() {
        return "Notifications";
    }

    @Override
    public String getPageName() {
        return "JijiNotificationsSpecificType";
    }

    @Override
    public final void restorePosition() {
        // A negative position means nothing was saved.
        if (request.getPageAdapterPosition() < 0) {
            return;
        }
        // Runs 100 ms later on the current thread's looper; offset 0 uses a plain scroll, any
        // other offset puts the row's top that many pixels from the list's top.
        new Handler().postDelayed(() -> {
            if (request.getPageAdapterExtraOffset() == 0) {
                list.scrollToPosition(request.getPageAdapterPosition());
            } else {
                layoutManager.scrollToPositionWithOffset(request.getPageAdapterPosition(), request.getPageAdapterExtraOffset());
            }
        }, 100);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Copies the presenter state into the request when the page pauses, so it is kept with the
        // request.
        presenter.saveToRequest(request);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //   callbacks                                                                              ////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public void call(String phone) {
        // Strips everything but digits, then builds a tel: URI. ACTION_DIAL opens the dialer with
        // the number filled in and does not place the call.
        phone = TextUtils.leaveOnlyDigits(phone);
        Intent intent = new Intent(Intent.ACTION_DIAL);
        try { intent.setData(Uri.parse("tel:" + phone)); } catch(Exception ex){ ex.printStackTrace(); }
        try {
            // Starts the dialer only if some activity can handle the intent; otherwise a long
            // message says no calling app exists. A SecurityException is printed and ignored.
            List<ResolveInfo> resolves = getApplicationContext().getPackageManager().queryIntentActivities(intent, 0);
            boolean hasApp = resolves.size() > 0;
            if (hasApp) {
                startActivity(intent);
            } else {
                showInstantMessage(MessageType.LONG, R.string.no_app_for_calls);
            }
        } catch (SecurityException e){
            e.printStackTrace();
        }
    }
}
