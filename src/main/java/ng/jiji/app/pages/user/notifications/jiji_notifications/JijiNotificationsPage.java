/*
 * Shows the user's notifications as a paged, pull-to-refresh list under the messages tab, with a
 * presenter that loads the data and calls back through the view methods. Setup creates the
 * presenter from the page request, binds the views, builds the list, and then asks the presenter
 * to present. A pull resets the shared request to the first page and presents again, while
 * scrolling to the end or tapping the footer asks the presenter for the next page. The same
 * request object carries paging and scroll state: the presenter writes it on pause,
 * saveScrollPosition writes it before opening a notification, and restorePosition reads it back.
 * Clicks are routed by view id to opening a notification, following, switching tabs or loading
 * more.
 */
package ng.jiji.app.pages.user.notifications.jiji_notifications;

import android.content.Intent;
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
import java.util.Set;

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
import ng.jiji.app.views.bars.AppTab;
import ng.jiji.app.views.bars.TopBar;
import ng.jiji.app.views.extra.ForwardPrecachedLayoutManager;
import ng.jiji.app.views.scroll.EndlessLinearOnScrollListener;
import ng.jiji.fluentsnackbar.MessageType;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.utils.collections.Sets;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.texts.TextUtils;

public class JijiNotificationsPage extends BasePage implements
		JijiNotificationsView, SwipeRefreshLayout.OnRefreshListener {

	private View emptyBlock;

	private RecyclerView list;
	private SwipeRefreshLayout swipe;
	private NotificationsLoadingCircleFooterHolder loadingFooter;

	private JijiNotificationsPresenter presenter;
	private NotificationsRecyclerAdapter adapter;
	private LinearLayoutManager layoutManager;
	private FollowManager followHelper;

	public JijiNotificationsPage() {
		layout_2 = R.layout.fragment_user_jiji_notifications;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		// The presenter must exist before setupList, because the adapter's onShow callback and the
		// scroll listener call into it. present runs last, since displayNotificationsInit uses
		// adapter without a null check.
		presenter = new JijiNotificationsPresenter(this);
		presenter.setInitialData(request);

		bindSubviews(view);

		setupList();

		presenter.present();
	}

	@Override
	protected Set<Integer> getTopBarButtons() {
		return Sets.newHashSet(R.id.messages, R.id.notifications);
	}

	@Override
	public void setupTopBar(TopBar topBar) {
		super.setupTopBar(topBar);

		View messagesButton = topBar.findViewById(R.id.messages);
		View notificationsButton = topBar.findViewById(R.id.notifications);

		// Marks notifications as the current tab of the two top-bar buttons. Clicks on either id
		// are handled in onClick by replacing the page.
		notificationsButton.setActivated(true);
		messagesButton.setActivated(false);

	}

	@Override
	protected int getTopBarLayout() {
		return R.layout.menu_messages;
	}

	@Override
	protected CharSequence getTitle() {
		return "Messages";
	}

	private void bindSubviews(View view) {
		emptyBlock = view.findViewById(R.id.no_block);
		((TextView) emptyBlock.findViewById(R.id.no_text)).setText(
				getString(R.string.no_jiji_notifications)
		);
		list  = view.findViewById(R.id.list);
		swipe = view.findViewById(R.id.swipe);
		// The page itself receives pull events in onRefresh.
		swipe.setOnRefreshListener(this);
		swipe.setColorSchemeColors(
				ContextCompat.getColor(
						getApplicationContext(),
						R.color.green
				)
		);
	}

	@Override
	public void displayLoading(boolean loading) {
		// Presenter callbacks that arrive after the page has started finishing are dropped.
		if (isFinishing()) return;

		// Only the end of loading dismisses a pull spinner. In both states the footer hides its
		// show-more button, and it shows a spinner only while loading. The footer is null until
		// setupList runs.
		if (!loading) {
			if (swipe != null && swipe.isRefreshing()) {
				swipe.setRefreshing(false);
			}
		}

		if (loading) {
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

	@Override
	public void displayNotificationsInit(List<NotificationViewModel> remoteNotifications) {
		// Replaces the whole list and switches to the empty block when nothing came back. Later
		// pages go through displayNotificationsAdd, which leaves that block as it is.
		stopRefreshing();

		adapter.setValues(remoteNotifications);

		showNoConversationsBlock(remoteNotifications.isEmpty());
	}

	@Override
	public void displayNotificationsAdd(List<NotificationViewModel> remoteNotifications) {
		adapter.addValues(remoteNotifications);
	}

	private void stopRefreshing() {
		try {
			if (swipe != null && swipe.isRefreshing()) {
				swipe.setRefreshing(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRefresh() {
		if (!isFinishing()) {
			resetAndLoadInitialData();
		}
	}


	/**
	 * Clears params and sets id and page to zero, with fetching re-enabled. The same request is
	 * handed back to the presenter, so the next present starts from the first page.
	 */
	public void resetAndLoadInitialData() {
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
		layoutManager = new ForwardPrecachedLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
		list.setLayoutManager(layoutManager);

		// onShow ignores the phone and only marks the notification opened by its database id, then
		// tracks the contact reveal for the ad.
		adapter = new NotificationsRecyclerAdapter(getApplicationContext(), this, new NotificationsRecyclerAdapter.OnCallPhoneListener() {
			@Override
			public void onCall(String phone) {
				JijiNotificationsPage.this.call(phone);
			}

			@Override
			public void onShow(int notificationDbId, int realAdId, String phone) {
				presenter.setRemoteNotificationOpened(notificationDbId);
				presenter.trackShowRequestedCallbackContact(realAdId);
			}
		});
		list.setAdapter(adapter);

		// The footer sits inside the adapter. Its button and text ids reach onClick, which calls
		// fetchMore.
		loadingFooter = new NotificationsLoadingCircleFooterHolder(LayoutInflater.from(getContext()).inflate(NotificationsLoadingCircleFooterHolder.LAYOUT, list, false));
		loadingFooter.setOnShowMoreClickListener(this);
		adapter.addFooter(loadingFooter);

		EndlessLinearOnScrollListener endlessScroll = new EndlessLinearOnScrollListener(layoutManager);
		// Runs whenever the scroll listener reports that more items are wanted. It is skipped once
		// the page is finishing.
		endlessScroll.withLazyLoadListener(() -> {
			if (!isFinishing()) {
				fetchMore();
			}
		});
		list.addOnScrollListener(endlessScroll);
	}

	@Override
	public PageRequest getRequest() {
		return request;
	}

	public FollowManager getFollowHelper() {
		// Created on first use and reused after that. An unauthorized result is reported to
		// callbacks as S_UNAUTHORIZED, and images come from the adapter's loader.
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

				public ImageLoader getImageLoader() {
					return adapter.getImageLoader();
				}

				@Override
				public void followingCountChanged(View followBtnView, int followingCount) {
					// nothing to do here; required by the FollowPageDelegate interface
				}
			});
		}

		return followHelper;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.item_profile) {
			try {
				// Rows tagged with a Notification are ignored if the dbId is not positive or the
				// type is null, DATE or BANNER. Any other row is converted from its info into the
				// bl_entities Notification and opened.
				Notification notification = (Notification) v.getTag();
				if (notification == null || notification.dbId <= 0
						|| notification.type == Notification.Type.DATE
						|| notification.type == null
						|| notification.type == Notification.Type.BANNER) return;

				NotificationUtils.openNotification(callbacks, new ng.jiji.bl_entities.notification.Notification(notification.info));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (id == R.id.follow) {
			getFollowHelper().onClick(v);
		} else if (id == R.id.messages) {
			callbacks.getRouter().openWithAnim(RequestBuilder.makeUserMessages(), NavigationParams.REPLACE());
		} else if (id == R.id.notifications) {
			callbacks.getRouter().openWithAnim(RequestBuilder.makeUserJijiNotifications(), NavigationParams.REPLACE());
		} else if (id == R.id.footer_button || id == R.id.footer_text) {
			// Failures while loading more are swallowed here.
			try {fetchMore();} catch(Exception ignore){}
		} else {
			if (v.getTag() instanceof NotificationViewModel) {
				try {
					// A view model missing from the adapter yields -1, which
					// handleNotificationClick treats as a reason to refresh.
					handleNotificationClick(v.getTag() instanceof NotificationViewModel ? adapter.indexOf((NotificationViewModel) v.getTag()) : -1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				super.onClick(v);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Lets the presenter's paging state survive in the request while the page is away.
		presenter.saveToRequest(request);
	}


	private void showNoConversationsBlock(boolean show) {
		if (show) {
			list.setVisibility(View.GONE);
			emptyBlock.setVisibility(View.VISIBLE);
		} else {
			list.setVisibility(View.VISIBLE);
			emptyBlock.setVisibility(View.GONE);
		}
	}

	private void handleNotificationClick(int position) {
		// An unknown position refreshes the list instead of opening anything.
		if (position == -1) {
			onRefresh();
			return;
		}

		try {
			// Saved before navigating, so restorePosition can return the user to the clicked row.
			saveScrollPosition(position);
		} catch (Exception e) {
			e.printStackTrace();
		}

		final NotificationViewModel notificationByIndex = adapter.notification(position);

		if (notificationByIndex.isLocal()) {
			NotificationUtils.openNotification(callbacks, new ng.jiji.bl_entities.notification.Notification(notificationByIndex.getAsNotificationLocal().info));
		} else if (notificationByIndex.isRemote()) {
			final RemoteNotification notification = notificationByIndex.getAsNotificationRemote();
			final int type = notification.getType();
			final RemoteNotificationParams params = notification.getParams();

			// Remote notifications without params open nothing. Each route below tracks the open
			// with the notification id only when it actually navigates.
			if (params != null) {
				final int advertId = params.getAdvertId();
				if (type == NotificationConstants.CV_TO_MY_ADS) {// message notification
					final int sellerId = params.getUserId();

					// A chat needs both ids positive. For example, a seller of 0 leaves the page
					// where it is.
					if (sellerId > 0 && advertId > 0) {
						UserEvents.trackEventByOnlineNotification(String.valueOf(NotificationConstants.CV_TO_MY_ADS));
						presenter.trackNotificationOpen(notification.getId());
						getRouter().open(RequestBuilder.makeAdvertChat(advertId, sellerId));
					}
				} else {
					final int adSubGroupId = params.getChildType();
					// A positive child type takes precedence over the advert. With childType 0 and
					// advertId 42, advert 42 opens with the NOTIFICATIONS referral at index 0.
					// With both not positive, nothing opens.
					if (adSubGroupId > 0) {
						presenter.trackNotificationOpen(notification.getId());
						getRouter().open(RequestBuilder.makeGroupNotifications(adSubGroupId));
					} else {
						if (advertId > 0) {
							presenter.trackNotificationOpen(notification.getId());
							getRouter().open(RequestBuilder.makeAdvert(advertId, new AdItemListInfo(AdItemReferral.NOTIFICATIONS, 0)));
						}
					}
				}
			}
		}
	}

	/**
	 * itemIndex is the clicked item's index; a negative value means use the first completely
	 * visible item instead.
	 */
	public final void saveScrollPosition(int itemIndex) {
		// Stores the first visible adapter position. The selected index is itemIndex, or, when
		// that is negative, the first completely visible position mapped through getItemIndex.
		if (layoutManager != null && adapter != null && request != null) {
			request.setPageAdapterPosition(layoutManager.findFirstVisibleItemPosition());
			request.setSelectedItemIndex(itemIndex < 0 ? adapter.getItemIndex(layoutManager.findFirstCompletelyVisibleItemPosition()) : itemIndex);

			View v = layoutManager.findViewByPosition(request.getPageAdapterPosition());
			if (v != null) {
				// Offset is the row's top minus the list's top padding. For example, a top of 12
				// with padding 8 stores 4.
				request.setPageAdapterExtraOffset(
						v.getTop() - this.list.getPaddingTop()
				);
			} else {
				// With no view at the saved position, the method falls back to itemIndex and its
				// adapter position with zero offset.
				request.setSelectedItemIndex(itemIndex);
				request.setPageAdapterPosition(adapter.getAdapterPosition(itemIndex));
				request.setPageAdapterExtraOffset(0);
			}
		}
	}

	@Override
	public final void restorePosition() {
		// A negative position means nothing was saved.
		if (request.getPageAdapterPosition() < 0) return;
		// The scroll is posted with a 100 ms delay to the current thread's looper. A zero offset
		// uses a plain scrollToPosition, and any other offset uses scrollToPositionWithOffset.
		new Handler().postDelayed(() -> {
			if (request.getPageAdapterExtraOffset() == 0) {
				list.scrollToPosition(request.getPageAdapterPosition());
			} else {
				layoutManager.scrollToPositionWithOffset(request.getPageAdapterPosition(), request.getPageAdapterExtraOffset());
			}
		}, 100);
	}


	public void call(String phone) {
		// Only the digits are kept, so a value such as "+234 80-1" becomes "234801".
		String plainNumber = TextUtils.leaveOnlyDigits(phone);
		// ACTION_DIAL opens the dialer prefilled with the number rather than placing the call.
		Intent callIntent = new Intent(Intent.ACTION_DIAL);

		try {
			callIntent.setData(Uri.parse("tel:" + plainNumber));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// Dials only if some activity resolves the intent. Otherwise a long message says no
			// calling app is available.
			if (getApplicationContext().getPackageManager().queryIntentActivities(callIntent, 0).size() > 0) {
				startActivity(callIntent);
			} else {
				showInstantMessage(MessageType.LONG, R.string.no_app_for_calls);
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}

	@Nullable
	@Override
	protected AppTab getBottomBarTab() {
		// Highlights the messages tab in the bottom bar, matching the "Messages" title.
		return AppTab.MESSAGES;
	}

	@Override
	public String getPageName() {
		return "Notifications";
	}

}
