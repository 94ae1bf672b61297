/*
 * Shows a list of push notifications with a header row, pull-to-refresh and paging that loads more
 * as the user scrolls near the end. onViewCreated clears posted system notifications, wires the
 * swipe layout, adapter, row-click and scroll listeners, then restores the position saved in the
 * request. Row taps and profile-view taps pass the same filter: entries with no positive dbId,
 * DATE entries, null-typed entries and BANNER entries are ignored, and the rest go to
 * NotificationUtils.openNotification. The follow helper is built on first use and borrows the
 * adapter's image loader.
 */
package ng.jiji.app.pages.user.notifications;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.Set;

import ng.jiji.app.NavigateCallbacks;
import ng.jiji.app.R;
import ng.jiji.app.adapters.LazyAdapter;
import ng.jiji.app.adapters.PushNotificationsAdapter;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.model.ListInfo;
import ng.jiji.app.common.entities.notification.Notification;
import ng.jiji.app.common.page.views.BasePage;
import ng.jiji.app.fcm.NotificationUtils;
import ng.jiji.app.managers.FollowManager;
import ng.jiji.app.storage.NotificationCenter;
import ng.jiji.app.views.bars.AppTab;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.utils.collections.Sets;
import ng.jiji.utils.interfaces.Status;

public class GuestNotificationsPage extends BasePage implements SwipeRefreshLayout.OnRefreshListener, LazyAdapter.ILazyAdapterOwner {

    public GuestNotificationsPage() {
        super();
        // Set in the constructor, so the layout choice is fixed before any view is created.
        this.layout_2 = R.layout.fragment_notifications;
    }

    private PushNotificationsAdapter adapter;
    private SwipeRefreshLayout swipe;
    /**
     * Scale factor for the paging check in onScroll; at 1 the scroll values are counted in rows.
     */
    int limitSizes = 1;
    private FollowManager followHelper;

    @Override
    protected Set<Integer> getTopBarButtons() {
        return Sets.newHashSet(R.id.title, R.id.menu_manage);
    }

    @Override
    protected int getTopBarLayout() {
        return R.layout.menu_notifications;
    }

    /**
     * Created lazily and cached. Its delegate reads the adapter when asked for an image loader, so
     * follow clicks only work after onViewCreated has built the adapter.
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
                        // Reports an unauthorized status to the host; any exception from that is
                        // printed and not passed on.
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

        if (id == R.id.menu_manage) {
            PageRequest request = RequestBuilder.makeManageNotifications();
            callbacks.getRouter().open(request);

        } else if(id == R.id.follow) {
            getFollowHelper().onClick(view);

        } else if(id == R.id.item_profile) {
            try {
                // The view's tag is expected to hold a Notification; a tag of another type throws
                // ClassCastException, which the catch below prints.
                Notification notification = (Notification)view.getTag();
                if(notification == null || notification.dbId <= 0)
                    return;

                // Same filter as the row-click listener: DATE, null-typed and BANNER entries have
                // nothing to open.
                if(notification.type == Notification.Type.DATE)
                    return; // negligible
                if(notification.type == null || notification.type == Notification.Type.BANNER)
                    return;

                NotificationUtils.openNotification(callbacks, notification);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void onViewCreated(@NonNull final View root, @Nullable Bundle savedInstanceState) {
        // Removes this app's posted system notifications as soon as the list is shown.
        NotificationCenter.cancelAll(getContext());

        swipe = root.findViewById(R.id.swipe);
        if(swipe != null) {
            swipe.setOnRefreshListener(this);
            swipe.setColorSchemeColors(getResources().getColor(R.color.green));
        }

        ListView list = root.findViewById(R.id.list);

        View header = LayoutInflater.from(getContext()).inflate(R.layout.notifications_header, list, false);
        // The header is not selectable. It takes list position 0, so the click listener uses the
        // id, which the list takes from the wrapped adapter, instead of the raw position.
        list.addHeaderView(header, null, false);

        adapter = new PushNotificationsAdapter(this, getApplicationContext(), this);
        list.setAdapter(adapter);

        list.setOnItemClickListener((parent, view, position, id) -> {
            if(adapter == null){
                return;
            }

            Notification notification = null;
            try {
                // The row id is used as the notification index; a lookup failure is printed and
                // leaves notification null, which the check below ignores.
                notification = adapter.notification((int)id);
            } catch (Exception ex){
                ex.printStackTrace();
            }

            if(notification == null || notification.dbId <= 0)
                return;

            if(notification.type == Notification.Type.DATE)
                return; // negligible
            if(notification.type == null || notification.type == Notification.Type.BANNER)
                return;

            NotificationUtils.openNotification(callbacks, notification);
        });

        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if(callbacks == null)
                    return;

                // With no child laid out yet there is no row height to measure, so paging is
                // skipped.
                View topChild = view.getChildAt(0);
                if(topChild == null)
                    return;

                // Fractional row index of the top edge, e.g. firstVisibleItem 10 with the top
                // child at -50 of height 100 gives 10.5.
                float topScroll = limitSizes * (firstVisibleItem - (float)topChild.getTop() / (float)( topChild.getHeight()));
                // Index the top row reaches when the last row is fully shown, e.g. 30 rows with 8
                // visible gives 22; it is 0 or less when everything fits on screen, which disables
                // paging.
                int visibleLimit = limitSizes * (totalItemCount - visibleItemCount);

                if(adapter.canFetchMore() && visibleLimit > 0) {
                    // Fetches when the top is within 3 rows of the end: with visibleLimit 22,
                    // topScroll 19.5 gives 2.5 and fetches, 10.5 gives 11.5 and does not.
                    if (Math.abs(visibleLimit - topScroll) < 3 * limitSizes) {
                        adapter.fetchMore();
                    }
                }
            }
        });

        // A negative stored position means none was saved, so the list keeps its default start.
        if(request.getPageAdapterPosition() >= 0)
            list.setSelection(request.getPageAdapterPosition());
    }

    @Override
    public void setFetchState(ListInfo.State fetchState) {

    }

    @Override
    public void onRefresh() {
        // The spinner is turned off right after the reload is requested, without waiting for the
        // data to arrive.
        adapter.resetAndLoadInitialData();
        if(swipe != null) {
            swipe.setRefreshing(false);
        }
    }

    @Override
    public NavigateCallbacks getNavigateCallbacks() {
        return callbacks;
    }

    @Override
    public PageRequest getRequest() {
        return request;
    }

    @Nullable
    @Override
    protected AppTab getBottomBarTab() {
        return AppTab.MESSAGES;
    }

    @Override
    public String getPageName() {
        return "Notifications";
    }

    @Override
    protected CharSequence getTitle() {
        return "Notifications";
    }
}
