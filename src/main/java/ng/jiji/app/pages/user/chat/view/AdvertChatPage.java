/*
 * Runs the chat screen for one conversation with another user about an ad. onViewCreated binds the
 * views first, then creates AdvertChatPresenter and calls present(); the presenter fills the
 * screen through the IAdvertChatView callbacks such as showMessages, showConversationInfo,
 * showAttachments and setLoadingState. User actions go the other way, from onClick, the popup
 * menus, swipe refresh, the lazy-load scroll listener and the image picker, into presenter calls.
 * The top bar views are bound in setupTopBar, and showConversationInfo binds them itself if that
 * has not happened yet. The message list uses a reversed layout, so position 0 is drawn at the
 * bottom and "scroll to end" means scrolling to position 0.
 */
package ng.jiji.app.pages.user.chat.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.AttachmentViewHolder;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.common.entities.ad.AdItem;
import ng.jiji.app.common.entities.message.QuickMessage;
import ng.jiji.app.common.page.views.BasePage;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.fields.quickmessages.QuickMessageHandler;
import ng.jiji.app.pages.user.chat.AdvertChatPresenter;
import ng.jiji.app.pages.user.chat.INewChatMessagesObserver;
import ng.jiji.app.pages.user.chat.model.ChatMessageItem;
import ng.jiji.app.pages.user.chat.model.ChatShowContactsItem;
import ng.jiji.app.pages.user.chat.model.ConversationInfo;
import ng.jiji.app.pages.user.messages.model.ChatRoom;
import ng.jiji.app.storage.PendingAttachments;
import ng.jiji.app.views.bars.AppTab;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.views.bars.TopBar;
import ng.jiji.app.views.extra.EditTextFocusHandled;
import ng.jiji.app.views.scroll.EndlessLinearOnScrollListener;
import ng.jiji.app.views.swipe_refresh.SwipeRefreshLayoutBottom;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.app.windows.image.IImageUploadPage;
import ng.jiji.app.windows.image.ImagePickerDelegate;
import ng.jiji.app.windows.image.ImagePreviewActivity;
import ng.jiji.fluentsnackbar.ISnackbarDelegate;
import ng.jiji.utils.collections.Sets;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The page is its own listener for clicks, bottom swipe refresh, lazy loading, image upload
 * callbacks and incoming chat updates, so all of these land in the methods below.
 */
public class AdvertChatPage extends BasePage implements
		ISnackbarDelegate, IImageUploadPage, IAdvertChatView, View.OnClickListener, SwipeRefreshLayoutBottom.OnRefreshListener, EndlessLinearOnScrollListener.ILazyLoadListener, INewChatMessagesObserver {
	{ layout_2 = R.layout.fragment_user_advert_chat; }

	/**
	 * Holds the last requested top bar state so showTopBar starts an animation only when the state
	 * changes.
	 */
	private boolean isTopBarVisible = true;

	/**
	 * Shared by the attachment popups and the "more" popup; each of them dismisses the previous
	 * one before showing a new one.
	 */
	private PopupMenu popupMenu;
	private RecyclerView list;
	private EditTextFocusHandled chatText;
	/**
	 * suggestionsBlock is inflated once, on the first fillSuggestionsBlock call, and reused after
	 * that.
	 */
	private View chatPanel, suggestionsBlock;
	private View chatBar, otherUnreadChatsIndicator;
	private LinearLayout attachmentsContainer;
	private LinearLayout blockSuggestionsContainer;
	private View attachmentsScroll;

	/**
	 * These top bar views stay null until setupTopBar runs.
	 */
	private TextView advertTitle, advertPlaceDate, userTitle;
	private ImageView advertImage, userPhoto;
	private TopBar topBar;
	private View advertPanel;
	private SwipeRefreshLayoutBottom swipe;

	private AdvertChatAdapter adapter;
	private AdvertChatPresenter presenter;
	private ImagePickerDelegate imagePickerHelper;
	/**
	 * Created lazily by getQuickMessageHandler on the first suggestion tap.
	 */
	private QuickMessageHandler quickMessageHandler;

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		// Read before the presenter exists because setInitialData needs it to tell this user's
		// messages apart.
		int userId = JijiApp.app().getProfileManager().getJijiUserId();
		// Must run before present(), because the presenter calls back into view methods that use
		// list, adapter, chatText and swipe.
		initSubViews(view);

		presenter = new AdvertChatPresenter(this);
		presenter.setInitialData(savedInstanceState, request(), userId);
		presenter.present();

		// Shows the bottom of the reversed list when the page first opens.
		scrollToEnd();
	}

	/**
	 * Lazily creates the picker with the chat crop mode; onClick and onModalActivityResult both go
	 * through this getter.
	 */
	public ImagePickerDelegate getImagePickerHelper() {
		if (imagePickerHelper == null) {
			imagePickerHelper = new ImagePickerDelegate(this, ImagePickerDelegate.CropType.CHAT);
		}
		return imagePickerHelper;
	}

	@Override
	public void onDestroy() {
		// Any exception from cancelling uploads is only printed, so super.onDestroy always runs.
		try {
			presenter.cancelAllUploadTasks();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void showAttachments(PendingAttachments photos, Collection<AttachmentViewHolder> uploadProgressMap) {
		// The strip is rebuilt from scratch on every call, so stale thumbnails never stay.
		attachmentsContainer.removeAllViews();

		// The strip is shown when there is at least one attached photo or at least one upload in
		// progress.
		if ((photos != null && photos.count() > 0) || (uploadProgressMap != null && !uploadProgressMap.isEmpty())) {
			Context context = getApplicationContext();
			LayoutInflater layoutInflater = LayoutInflater.from(context);

			// already attached photos
			if (photos != null) {
				// Each attached photo JSON gets a new holder; a failure skips only that photo.
				for (JSONObject photo : photos) {
					try {
						AttachmentViewHolder holder = new AttachmentViewHolder(
								layoutInflater.inflate(AttachmentViewHolder.LAYOUT, attachmentsContainer, false), this
						);
						holder.fillWithObject(photo, adapter);
						attachmentsContainer.addView(holder.itemView);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			if (uploadProgressMap != null) {
				// Upload holders come from createUploadProgressViewHolder and are re-added rather
				// than re-inflated. They are copied into a list and sorted by their own ordering,
				// which gives them a stable order on each rebuild.
				List<AttachmentViewHolder> uploadHolders = new ArrayList<>(uploadProgressMap);
				Collections.sort(uploadHolders);
				for (AttachmentViewHolder uploadHolder : uploadHolders) {
					attachmentsContainer.addView(uploadHolder.itemView);
				}
			}

			attachmentsScroll.setVisibility(View.VISIBLE);
			// Bottom padding keeps the newest messages from sitting under the attachment strip; it
			// goes back to 0 when the strip is hidden.
			list.setPadding(list.getPaddingLeft(), list.getPaddingTop(), list.getPaddingRight(), getResources().getDimensionPixelSize(R.dimen.default_menu_offset));
			scrollToEnd();
		} else {
			attachmentsScroll.setVisibility(View.GONE);
			list.setPadding(list.getPaddingLeft(), list.getPaddingTop(), list.getPaddingRight(), 0);
		}
	}

	@Override
	public void onScrolledToEnd() {
		// Called by the scroll listener when more messages are needed; the check skips loading
		// while the page is closing.
		if (!isFinishing()) {
			presenter.getNextMessages();
		}
	}

	private void initSubViews(View root) {

		try {
			// Adjust-resize makes the soft keyboard shrink the window, so the input row stays
			// visible. Failures are ignored, for example when there is no activity.
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		} catch (Exception ignored) {}

		list = root.findViewById(R.id.list);
		// reverseLayout true places position 0 at the bottom, which is why scrollToEnd scrolls to
		// 0.
		LinearLayoutManager layout = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, true);
		list.setLayoutManager(layout);
		list.addOnScrollListener(new EndlessLinearOnScrollListener(layout) {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// The top bar fades while the list is dragged or settling and comes back once
				// scrolling is idle.
				switch (newState) {
					case RecyclerView.SCROLL_STATE_IDLE:
						showTopBar(true);
						break;
					case RecyclerView.SCROLL_STATE_DRAGGING:
					case RecyclerView.SCROLL_STATE_SETTLING:
						showTopBar(false);
						break;
				}
			}
		}.withLazyLoadListener(this));
		chatPanel = root.findViewById(R.id.chatPanel);
		chatBar = root.findViewById(R.id.chat_bar);
		attachmentsContainer = root.findViewById(R.id.attachmentsContainer);
		attachmentsScroll = root.findViewById(R.id.attachmentsScroll);

		root.findViewById(R.id.chatSend).setOnClickListener(this);
		root.findViewById(R.id.attach).setOnClickListener(this);

		adapter = new AdvertChatAdapter(getApplicationContext(), this);
		list.setAdapter(adapter);

		chatText = root.findViewById(R.id.chatBox);
		// Focusing the input scrolls to the latest messages after a short delay (see focusEdit).
		chatText.setFocusListener(has -> { if (has) focusEdit(); });
		chatText.setOnEditorActionListener((v, actionId, event) -> {
			// Any of these keyboard actions sends the text; other actions return false so the
			// default handling applies.
			switch (actionId) {
				case EditorInfo.IME_ACTION_GO:
				case EditorInfo.IME_ACTION_SEARCH:
				case EditorInfo.IME_ACTION_SEND:
				case EditorInfo.IME_ACTION_NEXT:
				case EditorInfo.IME_ACTION_DONE:
					sendMessage();
					return true;
			}
			return false;
		});

		swipe = root.findViewById(R.id.swipe);
		swipe.setOnRefreshListener(this);
		swipe.setColorSchemeColors(getResources().getColor(R.color.green));

		blockSuggestionsContainer = root.findViewById(R.id.block_suggestions_container);
	}

	/**
	 * The state is stored even when the page is finishing, so a repeated call with the same value
	 * still does nothing. Hiding fades to alpha 0.2 over 300 ms right away. Showing waits 1000 ms
	 * and then fades to full alpha over 150 ms, so the bar returns only after scrolling has
	 * stopped for a moment.
	 */
	private void showTopBar(boolean show) {
		if (isTopBarVisible == show) return;
		isTopBarVisible = show;

		if (isFinishing()) return;

		TopBar bar = topBar;
		if (bar != null) {
			bar.clearAnimation();
			ViewCompat.animate(bar)
					.alpha(show ? 1f : 0.2f)
					.setStartDelay(show ? 1000 : 0)
					.setDuration(show ? 150 : 300)
					.start();
		}
	}

	@Override
	protected BarAppearance getBottomBarAppearance() { return BarAppearance.HIDDEN; }


	@Override
	public void scrollToEnd() {
		// Position 0 is the bottom row because the layout is reversed.
		list.scrollToPosition(0);
	}

	@Override
	public void showConversationInfo(ConversationInfo info, AdItem fullAdItem) {
		// The top bar views may not be bound yet, so they are bound here from the host's top bar.
		if (userTitle == null || userPhoto == null) {
			setupTopBar(callbacks.topbar());
		}
		// Shows the name in bold when it is known, otherwise plain "Chat"; getTitle builds the
		// same text.
		userTitle.setText(info != null && info.userName != null ? TextUtils.html("Chat with <b>" + info.userName + "</b>") : "Chat");

		String avatarUrl = info != null ? info.userAvatarUrl : null;
		adapter.getImageLoader().loadImageUrl(avatarUrl, userPhoto, ImageView.ScaleType.CENTER_CROP, R.drawable.profile, ImageView.ScaleType.CENTER_CROP, getResources().getDimensionPixelSize(R.dimen.ads_width));

		// With an ad, the top padding is the menu height plus the menu offset, so the first
		// messages clear both the top bar and the advert panel. Without one, it is only the menu
		// height. The panel is tagged with the ad, and tapping it goes through onClick to openAd.
		if (fullAdItem != null) {
			advertPanel.setTag(fullAdItem);
			advertPanel.setVisibility(View.VISIBLE);
			advertPanel.setOnClickListener(this);
			list.setPadding(list.getPaddingLeft(),
					getResources().getDimensionPixelSize(R.dimen.default_menu_height) + getResources().getDimensionPixelSize(R.dimen.default_menu_offset),
					list.getPaddingRight(), list.getPaddingBottom());
			advertTitle.setText(fullAdItem.getTitle());
			advertPlaceDate.setText(fullAdItem.getPlaceDate());

			adapter.getImageLoader().loadImageUrl(fullAdItem.getImgUrl(), advertImage, ImageView.ScaleType.CENTER_CROP, R.drawable.default_no, ImageView.ScaleType.CENTER_CROP, getResources().getDimensionPixelSize(R.dimen.ads_width));
		} else {
			list.setPadding(list.getPaddingLeft(),
					getResources().getDimensionPixelSize(R.dimen.default_menu_height),
					list.getPaddingRight(), list.getPaddingBottom());
			advertPanel.setVisibility(View.GONE);
		}
	}

	@Override
	public void showCallSlowReplyUser(boolean disappear) {
		adapter.showCallSlowReplyUser(disappear);
	}

	@Override
	public void showMessages(List<ChatMessageItem> messages, Collection<ChatShowContactsItem> chatItemsWithPhone) {
		adapter.setItems(messages, chatItemsWithPhone);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The shared keyboard helper is turned off while this page is resumed and turned back on
		// in onPause.
		callbacks.getKeyboardHelper().setDisabled(true);
	}

	@Override
	public void onPause() {
		super.onPause();
		callbacks.getKeyboardHelper().setDisabled(false);
	}

	@Override
	protected int getTopBarLayout() {
		return R.layout.menu_chat_advert;
	}

	@Override
	protected Set<Integer> getTopBarButtons() {
		// The top bar controls the base page wires up; their clicks arrive in onClick.
		return Sets.newHashSet(R.id.back, R.id.title, R.id.more, R.id.menu_photo);
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		// The presenter can still be null if state is saved before onViewCreated, and any failure
		// while saving is only printed.
		try {
			if (presenter != null) {
				presenter.saveInstanceState(outState);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public PageRequest request() {
		return request;
	}

	@Nullable
	@Override
	protected AdvertChatPresenter presenter() {
		return presenter;
	}

	/**
	 * Wraps each image URL of the message as {"url": ...}, the form previewImages sends to the
	 * preview activity. The start index is then clamped to the array: with 3 images, a tap on
	 * image3 (index 3) becomes index 2.
	 */
	private void previewImages(ChatMessageItem item, int startPosition) {
		JSONArray array = new JSONArray();
		JSONArray images = item.getImages();
		for (int i = 0; i < images.length(); i++) {
			try {
				array.put(new JSONObject().put("url", images.optString(i)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (startPosition < 0) startPosition = 0; else if (startPosition >= array.length()) startPosition = array.length() - 1;
		previewImages(array, startPosition);
	}

	@Override
	public void previewImages(JSONArray images, int startPosition) {
		// Null images open nothing. The preview gets the JSON string, the start index and the ad
		// title, and reports back with RC_PREVIEW_IMAGES.
		if (images == null) return;
		Intent intent = new Intent(getContext(), ImagePreviewActivity.class);
		intent.putExtra("images", images.toString());
		intent.putExtra("position", startPosition);
		intent.putExtra("save_title", presenter.ad.getTitle());
		startActivityForResult(intent, ImagePreviewActivity.RC_PREVIEW_IMAGES);
	}

	@Override
	public void setupChatBox(boolean enabled, boolean clear) {
		chatPanel.setEnabled(enabled);
		chatText.setEnabled(enabled);
		if (clear) {
			chatText.setText(null);
		}
	}

	@Override
	public void setLoadingState(boolean loading) {
		swipe.setRefreshing(loading);
	}

	private void sendMessage() {
		CharSequence raw = chatText.getText();
		// Null text counts as empty and the text is trimmed, so "  hi " is sent as "hi"; the
		// presenter handles the empty case.
		String entered = raw == null ? "" : raw.toString().trim();
		presenter.chatSend(entered);
	}

	public void focusEdit() {
		try {
			// The 400 ms delay lets the keyboard's window resize happen before scrolling; without
			// it the scroll could run on the old size.
			list.postDelayed(this::scrollToEnd, 400);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected CharSequence getTitle() {
		if (presenter != null && presenter.getUserName() != null) {
			return TextUtils.html("Chat with <b>" + presenter.getUserName() + "</b>");
		} else {
			return "Chat";
		}
	}

	@Override
	public void setupTopBar(TopBar topBar) {
		super.setupTopBar(topBar);

		this.topBar = topBar;

		topBar.findViewById(R.id.more).setOnClickListener(this);
		userPhoto = topBar.findViewById(R.id.menu_photo);
		userPhoto.setOnClickListener(this);
		userTitle = topBar.findViewById(R.id.title);
		advertImage = topBar.findViewById(R.id.adImage);
		advertPlaceDate = topBar.findViewById(R.id.adPlaceDate);
		advertTitle = topBar.findViewById(R.id.adTitle);
		advertPanel = topBar.findViewById(R.id.advertPanel);
		otherUnreadChatsIndicator = topBar.findViewById(R.id.other_unread_chats);
		otherUnreadChatsIndicator.setVisibility(View.GONE);
		showNewChatMessagesIndicator();
	}

	/**
	 * Holders whose upload can still be cancelled get the cancel menu; all others get the view and
	 * remove menu.
	 */
	public void imageClicked(View view, AttachmentViewHolder holder) {
		if (holder.canBeCancelled()) {
			showCancelPopup(view, holder);
		} else {
			showPreviewPopup(view, holder);
		}
	}

	private void showPreviewPopup(View view, AttachmentViewHolder photoHolder) {
		// Only one attachment or "more" popup is open at a time; a failure while dismissing is
		// printed and the field is cleared anyway.
		if (popupMenu != null) {
			try { popupMenu.dismiss(); } catch (Exception ex) { ex.printStackTrace(); }
			popupMenu = null;
		}

		@Nullable Context context = getContext();
		if (context == null) return;

		popupMenu = new PopupMenu(context, view);
		popupMenu.getMenu().add(1, R.id.menu_view, 1, "View");
		popupMenu.getMenu().add(1, R.id.delete_photo, 1, "Remove image");
		popupMenu.getMenu().add(1, R.id.delete_all_photos, 1, "Remove all images");
		popupMenu.setOnMenuItemClickListener(item -> {
			int action = item.getItemId();
			if (action == R.id.menu_view) {
				// The holder's JSON "path" is the local path or URI that was stored when the
				// holder was filled.
				previewImage(photoHolder.object.optString("path"));
				return true;
			} else if (action == R.id.delete_photo) {
				presenter.removeAttachment(photoHolder.object);
				return true;
			} else if (action == R.id.delete_all_photos) {
				presenter.removeAllAttachments();
				return true;
			}
			return false;
		});
		popupMenu.show();
	}

	private void showCancelPopup(View view, AttachmentViewHolder photoHolder) {
		if (popupMenu != null) {
			try { popupMenu.dismiss(); } catch (Exception ex) { ex.printStackTrace(); }
			popupMenu = null;
		}

		@Nullable Context context = getContext();
		if (context == null) return;

		popupMenu = new PopupMenu(context, view);
		popupMenu.getMenu().add(1, R.id.menu_view, 1, "View");
		popupMenu.getMenu().add(1, R.id.menu_cancel, 1, "Cancel upload");
		popupMenu.getMenu().add(1, R.id.menu_cancel_all, 1, "Cancel all uploads");
		popupMenu.setOnMenuItemClickListener(item -> {
			int action = item.getItemId();
			if (action == R.id.menu_view) {
				previewImage(JSON.optString(photoHolder.object, "path"));
				return true;
			} else if (action == R.id.menu_cancel) {
				// Cancels only this holder's upload task; the next item cancels every task the
				// presenter tracks.
				presenter.cancelUploadTask(photoHolder);
				return true;
			} else if (action == R.id.menu_cancel_all) {
				presenter.cancelAllUploadTasks();
				return true;
			}
			return false;
		});
		popupMenu.show();
	}

	private void previewImage(String path) {
		try {
			if (path.startsWith("/")) path = "file://" + path;
			JSONArray images = new JSONArray().put(new JSONObject().put("url", path));
			previewImages(images, 0);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onModalActivityResult(int requestCode, int resultCode, Intent payload) {
		// The image picker handles its own request codes first; only results it does not handle go
		// to the base page.
		if (!getImagePickerHelper().onActivityResult(getContext(), requestCode, resultCode, payload)) {
			super.onModalActivityResult(requestCode, resultCode, payload);
		}
	}

	// BUTTON CLICKS

	private void showToolbar(View v) {
		// Builds the "more" menu. Archive is offered only for chats that are not archived yet, and
		// the spam item's label flips with the current spam state.
		if (popupMenu != null) {
			try { popupMenu.dismiss(); } catch (Exception ex) { ex.printStackTrace(); }
			popupMenu = null;
		}

		@Nullable Context context = getContext();
		if (context == null) return;

		popupMenu = new PopupMenu(context, v);
		popupMenu.getMenu().add(1, R.id.menu_call, 1, "Call");
		popupMenu.getMenu().add(1, R.id.menu_photo, 1, "Show ads");
		// The menu entries are read from the presenter when the menu opens, so they match the
		// state at that moment.
		if (!presenter.isArchive()) {
			popupMenu.getMenu().add(1, R.id.menu_archive, 1, "Archive");
		}
		// Marking as spam opens a confirmation dialog first; "Not spam" acts at once.
		popupMenu.getMenu().add(1, R.id.menu_spam, 1, presenter.isSpam() ? "Not spam" : "Spam");
		popupMenu.setOnMenuItemClickListener(item -> {
			int id = item.getItemId();
			if (id == R.id.menu_photo) {
				try {
					presenter.openUserAds();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				return true;
			} else if (id == R.id.menu_call) {
				presenter.makeCall();
				return true;
			} else if (id == R.id.menu_archive) {
				presenter.archiveConversation();
			} else if (id == R.id.menu_spam) {
				if (!presenter.isSpam()) {
					reportSpamUser();
				} else {
					presenter.notSpamConversation();
				}
			}
			return false;
		});
		popupMenu.show();
	}

	private void reportSpamUser() {
		String userName = presenter.getUserName();
		// A null or blank name is shown as "this user" in the confirmation text.
		if (userName == null || userName.trim().isEmpty()) userName = "this user";
		String message = getString(R.string.confirm_spam_tmpl, userName);
		// The dialog returns its view so the avatar can be put in it; confirming calls
		// spamConversation.
		View view = SmallDialogs.confirmUserDialog((Context) callbacks, message, R.string.confirm_spam_ok, v -> presenter.spamConversation());

		try {
			String userPhotoUrl = presenter.getConversationInfo().userAvatarUrl;
			// The avatar is loaded only for a non-empty URL without "/static/"; otherwise the
			// dialog keeps its default image. Any failure here is printed and the dialog stays
			// open.
			if (userPhotoUrl != null && !userPhotoUrl.isEmpty() && !userPhotoUrl.contains("/static/")) {
				ImageView photoView = view.findViewById(R.id.profile_photo);
				// 100 dp converted to pixels: at density 2.0 the image size is 200 px.
				adapter.getImageLoader().loadImageUrl(userPhotoUrl, photoView, ImageView.ScaleType.CENTER_CROP, R.drawable.profile, ImageView.ScaleType.CENTER_CROP, (int) (100 * getResources().getDisplayMetrics().density));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Routes every click by view id. image0 to image3 open the tapped message's images at
		// index 0 to 3 using the ChatMessageItem in the tag. advert_msg and any unknown id go to
		// the base page. An exception in any branch, such as a tag of the wrong type, is printed
		// and the click is dropped.
		try {
			int id = v.getId();
			if (id == R.id.advertPanel) {
				presenter.openAd();
			} else if (id == R.id.image0) {
				previewImages((ChatMessageItem) v.getTag(), 0);
			} else if (id == R.id.image1) {
				previewImages((ChatMessageItem) v.getTag(), 1);
			} else if (id == R.id.image2) {
				previewImages((ChatMessageItem) v.getTag(), 2);
			} else if (id == R.id.image3) {
				previewImages((ChatMessageItem) v.getTag(), 3);
			} else if (id == R.id.attach) {
				getImagePickerHelper().pickImage(getApplicationContext(), true);
			} else if (id == R.id.msg_panel) {
				showPopupMenuForMessage(v);
			} else if (id == R.id.back) {
				getRouter().goBack();
			} else if (id == R.id.more) {
				showToolbar(v);
			} else if (id == R.id.chatSend) {
				sendMessage();
			} else if (id == R.id.title || id == R.id.menu_photo) {
				presenter.openUserAds();
			} else if (id == R.id.advert_call) {
				presenter.itemCall(v);
			} else if (id == R.id.advert_msg) {
				super.onClick(v);
			} else if (id == R.id.attachment) {
				imageClicked(v, (AttachmentViewHolder) v.getTag());
			} else if (id == R.id.delete_photo) {
				presenter.removeAttachment((JSONObject) v.getTag());
			} else if (id == R.id.menu_call) {
				presenter.makeCall();
			} else if (id == R.id.suggestion) {
				// Only tags that are QuickMessage instances are handled; other tags are ignored.
				if (v.getTag() instanceof QuickMessage) {
					getQuickMessageHandler().onQuickMessageClicked((QuickMessage) v.getTag());
				}
			} else {
				super.onClick(v);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private QuickMessageHandler getQuickMessageHandler() {
		if (quickMessageHandler == null) {
			// Picking a quick message stores it together with its user data on the presenter and
			// puts the prepared text in the box. Nothing is sent until the user sends it.
			quickMessageHandler = new QuickMessageHandler(getActivity(), (qm, initializedMessage, userData) -> {
				presenter.setCurrentQuickMessage(qm, userData);
				chatText.setText(initializedMessage);
			});
		}
		return quickMessageHandler;
	}

	private void showPopupMenuForMessage(View source) {
		// Only message rows tagged with a ChatMessageItem that has text get a menu.
		if (source.getTag() == null || !(source.getTag() instanceof ChatMessageItem)) return;
		ChatMessageItem item = (ChatMessageItem) source.getTag();

		if (!item.hasMessage()) return;
		String message = item.getMessage();

		@Nullable Context context = getContext();
		if (context == null) return;
		PopupMenu popupMenu = new PopupMenu(context, source, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		popupMenu.inflate(R.menu.chat);

		// Delete is shown only for messages this user sent that the other side has not seen yet.
		boolean canDelete = !item.isSeen() && (item.getFromUserId() == JijiApp.app().getProfileManager().getJijiUserId());
		popupMenu.getMenu().findItem(R.id.menu_chat_delete).setVisible(canDelete);

		popupMenu.setOnMenuItemClickListener(menuItem -> {
			int id = menuItem.getItemId();
			if (id == R.id.menu_chat_copy) {
				ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
				// The message text is used as both the clip label and the clip content.
				ClipData clip = ClipData.newPlainText(message, message);
				clipboard.setPrimaryClip(clip);
			} else if (id == R.id.menu_chat_delete) {
				int messageId = item.getMessageId();
				// Deletion needs confirmation. The id is captured now, so the dialog deletes the
				// message it was opened for; removeMessage is the view callback that then drops
				// that id from the adapter.
				SmallDialogs.confirmUserDialog((Context) callbacks, getString(R.string.delete_message_confirmation), R.string.delete_message, v -> presenter.deleteMessage(messageId));
			}
			// Returns true for every item, so each menu click counts as handled.
			return true;
		});
		popupMenu.show();
	}

	@Override
	public void removeMessage(int messageId) {
		adapter.removeMessageById(messageId);
	}

	@Override
	public void onRefresh() {
		// The data is marked expired first so refreshIfNeeded actually reloads instead of
		// skipping.
		presenter.setDataExpired();
		presenter.refreshIfNeeded();
		hideSnackbar();
	}

	@Override
	public AttachmentViewHolder createUploadProgressViewHolder(String uri, int uploadTaskId) {
		AttachmentViewHolder holder = new AttachmentViewHolder(
				LayoutInflater.from(getContext()).inflate(AttachmentViewHolder.LAYOUT, attachmentsContainer, false),
				this
		);
		try {
			holder.fillWithObject(new JSONObject()
					.put("path", uri)
					.put("upload_task_id", uploadTaskId), adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return holder;
	}

	@Override
	public void onPhotoReadyToUpload(String uri) {
		presenter.uploadImage(uri);
	}

	@Override
	public boolean onMultiplePhotosReadyToUpload(String[] uris) {
		// Always reports the batch as accepted once it has been passed to the presenter.
		presenter.uploadImages(uris);
		return true;
	}

	@Override
	public void fillSuggestionsBlock(List<QuickMessage> messages) {
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		// The block is inflated and added only on the first call; later calls reuse it.
		if (suggestionsBlock == null) {
			suggestionsBlock = inflater.inflate(R.layout.block_chat_quick_messages, blockSuggestionsContainer, false);
			blockSuggestionsContainer.addView(suggestionsBlock, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		// No suggestions hides the container but keeps the block for the next call.
		if (messages == null || messages.size() == 0) {
			blockSuggestionsContainer.setVisibility(View.GONE);
			return;
		}
		blockSuggestionsContainer.setVisibility(View.VISIBLE);

		LinearLayout layout = suggestionsBlock.findViewById(R.id.chat_suggestions);
		layout.removeAllViews();

		// 10 dp in pixels: at density 3.0 this is 30 px.
		int horizontalMarginPx = (int) (10 * getApplicationContext().getResources().getDisplayMetrics().density);

		for (int i = 0, count = messages.size(); i < count; i++) {
			QuickMessage msg = messages.get(i);
			TextView view = (TextView) inflater.inflate(R.layout.block_chat_message_suggestion, layout, false);
			view.setText(msg.getLabel());
			view.setTag(msg);
			view.setOnClickListener(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
			// The first chip gets a left and a right margin and every later chip only a right one,
			// so all gaps are equal: at 30 px, chip 0 gets 30/30 and chip 1 gets 0/30.
			lp.setMargins(i == 0 ? horizontalMarginPx : 0, 0, horizontalMarginPx, 0);
			view.setLayoutParams(lp);
			layout.addView(view);
		}
	}

	@Override
	public int getSnackbarBottomOffset() {
		// Uses the chat bar's laid-out height, then its measured height if layout has not happened
		// yet, then the default menu height dimension, so the snackbar always has a non-zero
		// offset once the page is live.
		if (isFinishing()) return 0;
		int height = chatBar.getHeight();
		if (height == 0) {
			// not laid out yet
			height = chatBar.getMeasuredHeight();
		}
		if (height == 0) {
			height = getResources().getDimensionPixelSize(R.dimen.default_menu_height);
		}
		return height;
	}

	@Nullable
	@Override
	protected AppTab getBottomBarTab() {
		// Keeps the messages tab selected while this chat is open, even though the bottom bar is
		// hidden.
		return AppTab.MESSAGES;
	}

	private void showNewChatMessagesIndicator() {
		if (otherUnreadChatsIndicator != null) {
			// The indicator is shown when the stored unread count in prefs is above zero.
			otherUnreadChatsIndicator.setVisibility(Prefs.settings(getApplicationContext()).getInt("unread_messages_count", 0) > 0 ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onNewChatMessageReceived(List<ChatRoom> list) {
		if (!isFinishing() && presenter != null) {
			for (ChatRoom chatRoom : list) {
				// A room counts as this chat when both the other user's id and the advert id
				// match; the chat then reloads. If that room was the only update, the method
				// returns early. Otherwise it keeps checking and then recomputes the unread
				// indicator from prefs.
				if (presenter.userId == chatRoom.getUserId() && presenter.advertId == chatRoom.getAdvertId()) {
					onRefresh();
					if (list.size() == 1) return;
				}
			}
			showNewChatMessagesIndicator();
		}
	}

	@Override
	public String getPageName() {
		return "Chat";
	}

}
