/*
 * Shows the guest notifications screen as a swipe-to-refresh list with a fixed header, backed by
 * PushNotificationsAdapter, which gets this page as its click listener. Row taps and profile
 * clicks open a notification through NotificationUtils, unless it is a date divider, a banner,
 * untyped, or lacks a positive dbId. Follow-button clicks go to a FollowManager built on first
 * use, and the manage button opens the notification settings.
 */
package ng.jiji.app.pages.profile.notifications;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.fcm.NotificationUtils;
import ng.jiji.app.managers.FollowManager;
import ng.jiji.app.storage.NotificationCenter;
import ng.jiji.app.views.bars.AppTab;
import ng.jiji.bl_entities.notification.Notification;
import ng.jiji.bl_entities.notification.Notification.Type;
import ng.jiji.utils.collections.Sets;
import ng.jiji.utils.interfaces.Status;

public class GuestNotificationsPage extends BasePage implements SwipeRefreshLayout.OnRefreshListener {

    private PushNotificationsAdapter adapter;
    private SwipeRefreshLayout swipe;
    private FollowManager followHelper;

    public GuestNotificationsPage() {
        setLayoutRes(R.layout.fragment_notifications);
    }

    @Override
    protected Set<Integer> getTopBarButtons() {
        return Sets.newHashSet(R.id.title, R.id.menu_manage);
    }

    @Override
    public int getTopBarLayout() {
        return R.layout.menu_notifications;
    }

    /**
     * Builds the FollowManager on first use and reuses it afterwards. Its delegate reports an
     * unauthorized follow attempt to callbacks as S_UNAUTHORIZED and ignores changes to the
     * following count.
     */
    private FollowManager getFollowHelper() {
        if (followHelper == null) {
            followHelper = new FollowManager(callbacks, new FollowManager.FollowPageDelegate() {
                @Override
                public void handleUnauthorized() {
                    try {
                        callbacks.handleError(Status.S_UNAUTHORIZED, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void followingCountChanged(View button, int delta) {

                }
            });
        }
        return followHelper;
    }

    @Override
    public void onClick(View v) {
        // The adapter sets this page as the listener on follower rows and their follow buttons, so
        // clicks from inside the list arrive here along with top-bar clicks.
        final int id = v.getId();

        if (id == R.id.menu_manage) {
            callbacks.getRouter().open(RequestBuilder.makeManageNotifications());
        } else if (id == R.id.follow) {
            getFollowHelper().onClick(v);
        } else if (id == R.id.item_profile) {
            try {
                // The tag is the Notification the adapter stored on the row. Date dividers and
                // banners are display-only rows and are never opened.
                Notification notification = (Notification) v.getTag();
                if (notification != null && notification.dbId > 0
                        && notification.type != Type.DATE && notification.type != null && notification.type != Type.BANNER) {

                    NotificationUtils.openNotification(callbacks, notification);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            super.onClick(v);
        }
    }


    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        // reset notifications
        NotificationCenter.cancelAll(getContext());

        swipe = v.findViewById(R.id.swipe);
        if (swipe != null) {
            swipe.setOnRefreshListener(this);
            swipe.setColorSchemeColors(getResources().getColor(R.color.primary50));
        }

        ListView list = v.findViewById(R.id.list);
        View header = LayoutInflater.from(getContext()).inflate(R.layout.notifications_header, list, false);
        // Added as non-selectable, so the header cannot be clicked, but it shifts every list
        // position by one.
        list.addHeaderView(header, null, false);

        adapter = new PushNotificationsAdapter(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (adapter == null) return;
            Notification notification = null;
            try {
                // Uses id rather than position, because the header wrapper reports the adapter's
                // own id, which equals the data index. For example, the first notification sits at
                // list position 1 and yields id 0.
                notification = adapter.notification((int) id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Same filter as the item_profile branch in onClick, so a tap on the row and a click
            // on its tagged view behave alike.
            if (notification != null && notification.dbId > 0
                    && notification.type != Type.DATE && notification.type != null && notification.type != Type.BANNER) {

                NotificationUtils.openNotification(callbacks, notification);
            }
        });

        // restore position
        if (request.getPageAdapterPosition() >= 0) {
            list.setSelection(request.getPageAdapterPosition());
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped straight away rather than after the reload finishes.
        adapter.resetAndLoadInitialData();
        if (swipe != null)
            swipe.setRefreshing(false);
    }


    @Override
    protected CharSequence getTitle() {
        return getString(R.string.profile_notifications);
    }

    @Override
    protected AppTab getBottomBarTab() {
        return AppTab.MESSAGES;
    }

    @Override
    public String getPageName() {
        return "Notifications";
    }

}
