/*
 * Shows one chat conversation, kept as the JSONObject list request.mData, through the inner
 * MessagesAdapter, which reads that list directly and draws each entry as an own-message row, an
 * other-party row or a date splitter row. fixDate rewrites the list in place. It removes old
 * splitters, splits multi-image messages into one row per image and inserts new splitters, so it
 * runs after every load or send and before the adapter is notified. Sending goes from the chat box
 * through sendMessage, which picks an advert id, to chatSend, which posts the message and then
 * fills the pending "reply" entry or appends a new one. Photos go from choosePhoto through
 * onActivityResult and beginUpload into PendingAttachments, and their ids go out with the next
 * message. delayedTask gathers the advert and CV ids found in the messages, fetches them, and
 * hands the id-to-AdItem map to the adapter for the advert cards.
 */
package ng.jiji.app.fragments.user;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.Request;
import ng.jiji.app.api.Request.RequestBuilder;
import ng.jiji.app.api.Session;
import ng.jiji.app.api.URL;
import ng.jiji.app.net.ApiPrefs;
import ng.jiji.app.cache.CategoriesCache;
import ng.jiji.app.cache.PendingAttachments;
import ng.jiji.app.cache.Prefs;
import ng.jiji.app.fragments.Base;
import ng.jiji.app.menu.RightFilters;
import ng.jiji.app.model.items.AdItem;
import ng.jiji.app.model.items.DummyAdItem;
import ng.jiji.app.promote.Analytics;
import ng.jiji.app.utils.DateUtils;
import ng.jiji.app.utils.Utils;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.app.views.extra.CircleImageView;
import ng.jiji.app.views.extra.EditTextFocusHandled;
import ng.jiji.app.windows.UploadImageDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.Status;

/**
 * One onClick serves the send button, top-menu buttons, attachment thumbnails, image dialog
 * buttons, advert cards and contact buttons, and tells them apart by view id, tag type or view
 * class.
 */
public class UserChat extends Base implements OnClickListener {
	View mLayout, mHeader, mFooter;
	ListView adsList;
	MessagesAdapter adapter;
	/**
	 * Request code that choosePhoto passes to startActivityForResult for the camera and gallery
	 * chooser.
	 */
	final int PHOTO_CHOOSER = 4;
	/**
	 * Created in onViewCreated. It holds uploaded image ids with their local paths until the next
	 * send, and chatSend clears it once the server reply passes handleError.
	 */
	PendingAttachments attachments;
	/**
	 * File URI that camera apps are told to write into. It is saved both in the bundle and in
	 * shared preferences, so onActivityResult can rebuild it after the fragment is recreated.
	 */
	Uri imageUri;

	public UserChat() {
		layout = R.layout.fragment_user_chat;
	}

	/**
	 * Returns an empty string for a missing or non-visible view, so a long-press copy leaves out a
	 * hidden title or description.
	 */
	private static String textViewText(TextView tv) {
		if (tv == null)
			return "";
		if (tv.getVisibility() != View.VISIBLE)
			return "";
		return tv.getText().toString();
	}

	ImageLoader mImageLoader = null;

	/**
	 * Created on first use and then shared by avatars, message images, advert thumbnails and
	 * full-screen previews. getContext() must be non-null at that first call.
	 */
	ImageLoader imageLoader() {
		if (mImageLoader == null) {
			mImageLoader = new ImageLoader(getContext(), 1, R.drawable.profile, ImageView.ScaleType.CENTER_INSIDE);
			mImageLoader.setFadeAfterDownload(true);
		}
		return mImageLoader;
	}

	@Override
	public String getAdvertReferral() {
		return "chat";
	}

	/**
	 * With no data it selects position 0. Otherwise it selects the index of the last entry in
	 * mData.
	 */
	private void scrollToEnd() {
		int idx = 0;
		if (request != null && request.mData != null && request.mData.size() > 0) {
			idx = request().mData.size() - 1;
		}
		adsList.setSelection(idx);
	}

	/**
	 * Loaded from the "app_jobs_chat_contact_buttons" flag at the end of onViewCreated. The
	 * adapter shows the candidate contact block only when this is true.
	 */
	boolean showContactButtonsJobRobot = false;

	/**
	 * A conversation whose request.extra contains "/1.json" shows only the title. Every other
	 * conversation also gets the call and avatar buttons.
	 */
	@Override
	protected int[] visibleMenuItems() {
		if (request != null && request.extra != null && request.extra.contains("/1.json"))
			return new int[]{R.id.title};
		return new int[]{R.id.title, R.id.menu_call, R.id.menu_photo};
	}

	/**
	 * The URI is written with commit(), a synchronous write, so the preference copy exists even if
	 * the bundle is lost before the camera returns.
	 */
	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		if (imageUri != null) {
			bundle.putString("photo_image_uri", imageUri.toString());
			if (mCallbacks != null) {
				mCallbacks.getSharedPreferences().edit().putString("photo_image_uri", imageUri.toString()).commit();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The URI is restored before super.onCreate, so it is already set by the time any activity
		// result arrives.
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey("photo_image_uri"))
				imageUri = Uri.parse(savedInstanceState.getString("photo_image_uri"));
		}
		super.onCreate(savedInstanceState);
		// Item clicks take the keyboard-hiding branch only while this is true, so each new
		// fragment starts in the branch that opens adverts and images.
		editIsRisen = false;
	}

	public Request request() {
		return request;
	}

	/**
	 * Sends the analytics event only for conversations whose extra contains "/1.json". Any
	 * exception, such as a null extra, is printed and ignored.
	 */
	private void trackCVEvent(String name) {
		try {
			if (request.extra.contains("/1.json"))
				Analytics.jobEvent(mCallbacks, name);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getPageName() {
		return "Chat";
	}

	/**
	 * Pixel size requested for message images. It is set in onViewCreated, and the adapter fills
	 * it in itself if it is still 0.
	 */
	int minAttachedImageSize = 0;

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		try {
			// Resize mode shrinks the list when the keyboard opens, so the chat box stays above
			// it.
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		} catch (Exception e) {}
		mLayout = view;

		minAttachedImageSize = getResources().getDimensionPixelSize(R.dimen.ads_width);
		// With no id on the request, the signed-in user's id is used. The adapter compares each
		// message's from_user_id with mId to choose own-message rows, and chatSend stamps mId on
		// sent messages.
		if (request.mId <= 0)
			request.mId = mCallbacks.getUserId();
		trackCVEvent("open_robot_chat");
		// Opening a chat resets the stored unread-message counter to zero.
		mCallbacks.getSharedPreferences().edit().putInt("unread_messages_count", 0).commit();
		attachments = new PendingAttachments(getContext());
		RightFilters ff = mCallbacks.filterPanel();
		ff.mTagsAnimated = false;
		adsList = (ListView) mLayout.findViewById(R.id.list);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Runs before the adapter is attached, so splitters and per-image rows already exist at
		// the first draw.
		fixDate();
		adapter = new MessagesAdapter(inflater);
		// The count check keeps a second top-offset header from being added if the list already
		// has one.
		if (adsList.getHeaderViewsCount() <= 0) {
			try {
				View offset = inflater.inflate(R.layout.top_menu_offset_chat, adsList, false);
				if (offset != null)
					adsList.addHeaderView(offset);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		// Empty spacer that keeps the last message clear of the bottom bar. attachmentsChanged
		// grows it while the attachment strip is shown.
		if (adsList != null && adsList.getFooterViewsCount() <= 0) {
			mFooter = new View((Context) mCallbacks);
			mFooter.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.default_bar_height));
			adsList.addFooterView(mFooter, null, false);
		}
		adsList.setAdapter(adapter);
		adsList.setDividerHeight(0);
		// A long press joins the visible title and description. If that text is not empty, a popup
		// appears above the message panel, falling back to the title, then the description, then
		// the row itself. Any item in the popup copies the text, which also serves as the clip
		// label. Rows with no text, such as splitters or image-only rows, return false so default
		// handling continues.
		adsList.setOnItemLongClickListener(new ListView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long id) {
				final String text = (textViewText((TextView) view.findViewById(R.id.adTitle)) + "\n"
						+ textViewText((TextView) view.findViewById(R.id.adDescription))).trim();
				if (!text.isEmpty()) {
					View anchor = view.findViewById(R.id.msg_panel);
					if (anchor == null)
						if ((anchor = view.findViewById(R.id.adTitle)) == null)
							if ((anchor = view.findViewById(R.id.adDescription)) == null)
								anchor = view;
					final PopupMenu popupMenu = new PopupMenu(getContext(), anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
					popupMenu.inflate(R.menu.chat);
					popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
						public boolean onMenuItemClick(MenuItem item) {
							ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
							ClipData clip = ClipData.newPlainText(text, text);
							clipboard.setPrimaryClip(clip);
							return true;
						}
					});
					popupMenu.show();
					return true;
				}
				return false;
			}
		});
		// The list reports id -1 for its header and footer rows. For message rows, getItemId
		// returns the position, so id is the index in mData and the range check filters out the
		// other rows.
		adsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				if (editIsRisen) {
					try {
						mCallbacks.hideSoftKeyboard();
					} catch (Exception e) {
					}
					unfocusEdit();
				} else {
					if (id >= 0 && id < request.mData.size()) {
						JSONObject object = request.mData.get((int) id);
						// A message that refers to an advert opens the full cached AdItem JSON
						// once delayedTask has loaded it. Until then it opens the advert by id
						// alone.
						if (object.has("advert_id") && !object.isNull("advert_id")) {
							try {
								if (UserChat.this.adapter.adverts.containsKey(object.getInt("advert_id"))) {
									UserChat.this.open(RequestBuilder.makeAdvert(UserChat.this.adapter.adverts.get(object.getInt("advert_id")).getAsJSON()));
									return;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								UserChat.this.open(RequestBuilder.makeAdvert(object.getInt("advert_id")));
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						} else if (object.has("image_url") && !object.isNull("image_url")) {
							try {
								JSONObject img = new JSONObject();
								img.put("url", object.getString("image_url"));
								JSONArray uris = new JSONArray();
								uris.put(img);
								UserChat.this.mCallbacks.previews().previewImages(uris, 0, view, imageLoader());
								return;
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		});

		if (!request.demo)
			scrollChanged(0);
		performDelayedTask(200);
		attachmentsChanged();
		trackUserPageView();
		// The send button and chat box are looked up through mHeader, so it must be set before
		// initView runs and before any send.
		mHeader = mLayout;
		scrollToEnd();
		initView();
		showContactButtonsJobRobot = Prefs.flags(getContext()).getBoolean("app_jobs_chat_contact_buttons", false);
	}

	/**
	 * 1000 is the request id used by the attach button's permission check. When the permission is
	 * granted later, the chooser opens here instead.
	 */
	@Override
	public void onPermissionsGranted(int requestId) {
		super.onPermissionsGranted(requestId);
		if (requestId == 1000) {
			choosePhoto();
		}
	}

	/**
	 * Chooses the advert id to attach to the message. It uses the last entry only if that entry is
	 * a pending "reply" with an advert_id, and drops it when the nearest earlier message with an
	 * advert_id already names the same advert. Example: [.., {advert_id:55}, {reply,
	 * advert_id:55}] sends -1, while an earlier advert 40, or no earlier advert at all, sends 55.
	 * A reply without advert_id makes getInt throw, and advert_id stays -1.
	 */
	private void sendMessage() {
		int advert_id = -1;
		if (request.mData != null && request.mData.size() > 0) {
			try {
				if (request.mData.get(request.mData.size() - 1).has("reply"))
					advert_id = request.mData.get(request.mData.size() - 1).getInt("advert_id");
			} catch (Exception e) {
			}
			if (advert_id > 0) {
				int prev_advert_id = -1;
				for (int i = request.mData.size() - 2; i >= 0; i--) {
					if (!request.mData.get(i).has("advert_id") || request.mData.get(i).isNull("advert_id"))
						continue;
					try {
						prev_advert_id = request.mData.get(i).getInt("advert_id");
					} catch (Exception e) {
					}
					break;
				}
				if (advert_id == prev_advert_id)
					advert_id = -1;
			}
		}
		// Messages typed here never carry a subject, so null is passed.
		chatSend(mHeader.findViewById(R.id.chatSend), null, ((EditText) mHeader.findViewById(R.id.chatBox)).getText().toString(), advert_id);
	}

	/**
	 * Wires the send button, the attach button, chat box focus and keyboard actions. The attach
	 * button first checks storage permission under request id 1000. If it is already granted, the
	 * chooser opens at once; otherwise it opens later from onPermissionsGranted.
	 */
	public void initView() {
		View view = mHeader.findViewById(R.id.chatSend);
		if (view != null)
			view.setOnClickListener(this);
		view = mHeader.findViewById(R.id.attach);
		if (view != null)
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mCallbacks.ensurePermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, 1000)) {
						choosePhoto();
					}
				}
			});
		EditTextFocusHandled chatBox = (EditTextFocusHandled) mHeader.findViewById(R.id.chatBox);
		if (chatBox != null) {
			chatBox.setFocusListener(new ng.jiji.views.edittext.FocusHandler() {
				@Override
				public void focusChanged(boolean hasFocus) {
					if (hasFocus)
						focusEdit();
					else
						unfocusEdit();
				}
			});
			chatBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
					// Done, Go, Next, Search and Send all send the message and consume the action.
					// Any other action returns false so the keyboard handles it.
					switch (i) {
						case EditorInfo.IME_ACTION_DONE:
						case EditorInfo.IME_ACTION_GO:
						case EditorInfo.IME_ACTION_NEXT:
						case EditorInfo.IME_ACTION_SEARCH:
						case EditorInfo.IME_ACTION_SEND:
							sendMessage();
							return true;
					}
					return false;
				}
			});
		}
		// A key press on the list calls unfocusEdit and still returns false, so the list goes on
		// handling the key.
		adsList.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					unfocusEdit();
				}
				return false;
			}
		});
	}

	boolean editIsRisen = false;

	/**
	 * The 400 ms delay lets the keyboard resize the window before scrolling, so the newest message
	 * ends up above the keyboard.
	 */
	public void focusEdit() {
		try {
			adsList.postDelayed(new Runnable() {
				@Override
				public void run() {
					scrollToEnd();
				}
			}, 400);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void unfocusEdit() {
	}

	@Override
	protected String getTitle() {
		// Uses request.userExtra as the title when it is set and falls back to the fixed text
		// otherwise.
		return (request.userExtra != null && !request.userExtra.isEmpty()) ?
				("" + request.userExtra) : "Dialog ";
	}

	/**
	 * Attaches the call button to onClick and stores the user's own avatar URL. It builds the
	 * other party's avatar URL from request.mExtraUrl and shows it on the top-menu photo, whose
	 * tap opens that user's ads. The adapter reuses both URLs for the row avatars.
	 */
	@Override
	public void updateTopMenu(View mainView) {
		super.updateTopMenu(mainView);
		try {
			mainView.findViewById(R.id.menu_call).setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			avatar_url = mCallbacks.getAvatarUrl();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			ImageView imageView = (ImageView) mainView.findViewById(R.id.menu_photo);
			if (imageView != null) {
				if (request != null && request.mExtraUrl != null)
					his_avatar_url = ApiPrefs.fixAvatar(request.mExtraUrl);
				else
					his_avatar_url = null;
				imageLoader().DisplayImage(his_avatar_url, imageView, ImageView.ScaleType.CENTER_CROP, R.drawable.profile, ImageView.ScaleType.CENTER_CROP, 300);
				imageView.setOnClickListener(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns an empty string when category_id is missing or the category lookup throws.
	 */
	String topCategorySlug(JSONObject object) {
		String slug = "";
		try {
			slug = CategoriesCache.getSlug(CategoriesCache.topCategoryOf(object.getInt("category_id")));
		} catch (Exception e) {

		}
		return slug;
	}

	/**
	 * The advert id comes from the ad's "id" and falls back to request.mId. A background thread
	 * reports the contact view with the "chat" source, analytics events follow, and then a dial
	 * intent is built from "tel:" plus user_phone. When user_phone is missing, the intent carries
	 * no data.
	 */
	private void call(final JSONObject ad) {
		final int advertId = ad.optInt("id", request().mId);
		try {
			new Thread(new Runnable() {
				public void run() {
					try {
						Session.getSync(URL.AD_CONTACT_VIEWED(advertId, "chat", "0"), null, (Context) mCallbacks);
					} catch (Exception e) {
					}
				}
			}).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			Analytics.showContact(mCallbacks, "chat", advertId);
		} catch (Exception e) {
		}
		try {
			Analytics.callContact(mCallbacks);
		} catch (Exception e) {
		}
		Analytics.fbAdvertEventShowContact(mCallbacks, advertId);
		Intent intent = new Intent(Intent.ACTION_DIAL);
		try {
			intent.setData(Uri.parse("tel:" + ad.getString("user_phone")));
		} catch (Exception e) {
		}
		try {
			// The dialer is started only when some activity can handle the intent. Otherwise a
			// toast explains that no calling app is available.
			if (((Context) mCallbacks).getPackageManager().queryIntentActivities(intent, 0).size() > 0)
				startActivityForResult(intent, 10);
			else
				toast("Your device can not make calls without specific app", MessageType.INFO_CHAT);
		} catch (SecurityException e) {
			//do nothing
		}
	}

	/**
	 * Opens a dialog for one pending attachment. Its delete and view buttons carry the attachment
	 * JSON as their tag, go through this fragment's onClick, and then close the dialog.
	 */
	public void imageClicked(JSONObject JSONObject) {
		final Activity activity = (Activity) mCallbacks;
		final Dialog dialog = new Dialog((Context) mCallbacks);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View dlgView = LayoutInflater.from(getContext()).inflate(R.layout.image_actions_dialog, null, false);
		TextView tv = (TextView) dlgView.findViewById(R.id.dlg_name);
		if (tv != null)
			tv.setText(getString(R.string.photo_action));

		for (int butId : new int[]{R.id.delete_photo, R.id.view_photo}) {
			View ipv = dlgView.findViewById(butId);
			if (ipv != null) {
				ipv.setTag(JSONObject);
				ipv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						UserChat.this.onClick(view);
						dialog.dismiss();
					}
				});
			}
		}
		dialog.setContentView(dlgView);
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	/**
	 * Shows a toast when no file path could be found. Otherwise it uploads a copy downscaled to
	 * 1000, on top of the 512 downscale already done in onActivityResult. Only a reply whose
	 * "status" equals "ok" counts as success. In that case the returned result.image_id is stored
	 * with the local path, and the dialog closes and the strip refreshes 1000 ms later. Any other
	 * reply closes the dialog at once and stores nothing.
	 */
	private void beginUpload(final String filepath) {
		if (filepath == null) {
			mCallbacks.toast("Could not find the filepath of the selected file", MessageType.INFO_LONG);
		} else {
			final UploadImageDialog dialog = new UploadImageDialog((Context) mCallbacks);
			dialog.upload("https://api.marketapp.example/api/v1/profile/messages/image", Session.downscaledImagePath((Context) mCallbacks, filepath, 1000, null), new OnFinish() {
				@Override
				public void onFinish(JSONObject result, Status status) {
					boolean OK = false;
					try {
						OK = (result != null && !result.isNull("status") && result.getString("status").equals("ok"));
					} catch (Exception e) {
					}
					if (!OK) {
						dialog.dismiss();
					} else {
						try {
							attachments.add((Context) mCallbacks, result.getJSONObject("result").getLong("image_id"), filepath);
						} catch (Exception e) {
						}
						if (mLayout != null)
							mLayout.postDelayed(new Runnable() {
								@Override
								public void run() {
									dialog.dismiss();
									attachmentsChanged();
								}
							}, 1000);
					}
				}
			});
			try {
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Rebuilds the attachment strip from scratch on each call. Paths starting with "http" load
	 * through the shared loader, and local files are decoded asynchronously. Each thumbnail gets
	 * the id pendingImage and its attachment JSON as tag, so a tap goes through onClick to
	 * imageClicked. mLayout and mFooter must already exist.
	 */
	void attachmentsChanged() {
		LinearLayout par = (LinearLayout) mLayout.findViewById(R.id.attachmentsContainer);
		par.removeAllViews();
		if (attachments != null && attachments.count() > 0) {
			LayoutInflater inflater = (LayoutInflater) ((Context) mCallbacks).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			for (int i = 0; i < attachments.count(); i++) {
				try {
					JSONObject item = attachments.get(i);
					String path = item.getString("path");
					View v = inflater.inflate(R.layout.block_item_attachment, par, false);
					v.setTag(item);
					v.setOnClickListener(this);
					ImageView iv = (ImageView) v.findViewById(R.id.pendingImage);
					if (path.startsWith("http"))
						imageLoader().DisplayImage(path, iv, ImageView.ScaleType.CENTER_INSIDE, R.drawable.default_no);
					else
						ImageLoader.displayBitmapAsync(iv, path, getResources().getDimensionPixelSize(R.dimen.default_menu_offset));
					v.setId(R.id.pendingImage);
					par.addView(v);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mLayout.findViewById(R.id.attachmentsScroll).setVisibility(View.VISIBLE);
			// While the strip is visible, the footer grows by the strip's height so the last
			// message is not hidden under it.
			mFooter.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.default_bar_height) + getResources().getDimensionPixelSize(R.dimen.default_menu_offset));
			scrollToEnd();
		} else {
			mLayout.findViewById(R.id.attachmentsScroll).setVisibility(View.GONE);
			mFooter.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.default_bar_height));
		}
	}

	/**
	 * Sends only when there is text, a subject or at least one attachment. The send button stays
	 * disabled until the server replies. The params carry text, advert_id when positive, subject
	 * when non-null, and image ids and URLs when attachments exist.
	 */
	void chatSend(final View but_send, String subj, final String text, int advert_id) {
		if (mCallbacks != null) {
			try {
				mCallbacks.hideSoftKeyboard();
			} catch (Exception e) {
			}
			unfocusEdit();
			if ((text != null && !text.isEmpty()) || (subj != null && !subj.isEmpty())
					|| (attachments != null && attachments.count() != 0)) {
				but_send.setEnabled(false);
				final JSONObject params = new JSONObject();
				try {
					params.put("text", text);
					if (advert_id > 0)
						params.put("advert_id", advert_id);
					if (subj != null)
						params.put("subject", subj);
				} catch (Exception e) {
				}
				if (attachments != null && attachments.count() > 0)
					try {
						params.put("images", attachments.getIdsAsJSON());
						params.put("image_urls", attachments.getUrlsAsArray());
					} catch (Exception e) {
					}
				trackCVEvent("reply_robot");
				Api.chatSend(mCallbacks, ApiPrefs.absoluteApiUrl(request.extra), params, new OnFinish() {
					@Override
					public void onFinish(JSONObject result, Status status) {
						try {
							mHeader.findViewById(R.id.chatSend).setEnabled(true);
						} catch (Exception e) {
						}
						// Once handleError passes, attachments are cleared whether or not the
						// server accepted the message. A "result" other than "ok" is shown as a
						// toast, and a reply with no "result" shows the generic failure text.
						if (mCallbacks != null && !mCallbacks.handleError(status)) {
							UserChat.this.attachments.clear((Context) mCallbacks);
							UserChat.this.attachmentsChanged();
							boolean done = false;
							try {
								done = result.getString("result").equalsIgnoreCase("ok");
							} catch (Exception e) {
							}
							if (!done) {
								if (result.has("result")) {
									try {
										toast(result.getString("result"), MessageType.INFO_CHAT);
									} catch (Exception e) {
									}
								} else {
									toast(getString(R.string.send_msg_failed), MessageType.INFO_CHAT);
								}
							} else {
								try {
									if (mHeader != null)
										((EditText) mHeader.findViewById(R.id.chatBox)).setText("");
									if (request == null || request.mData == null)
										return;
									// If the last entry is a pending "reply", it is turned into
									// the sent message in place. Otherwise a new entry is built
									// from the params keys that are present, with image_urls
									// copied under "images". In both cases fixDate then splits
									// images into rows and redraws the date splitters.
									JSONObject foundRequest = null;
									if (request.mData.size() > 0 && request.mData.get(request.mData.size() - 1).has("reply"))
										foundRequest = request.mData.get(request.mData.size() - 1);
									if (foundRequest != null) {
										if (params.has("text"))
											foundRequest.put("text", params.getString("text"));
										if (params.has("subject"))
											foundRequest.put("subject", params.getString("subject"));
										if (params.has("advert_id"))
											foundRequest.put("advert_id", params.getInt("advert_id"));
										if (foundRequest.has("reply"))
											foundRequest.remove("reply");
										foundRequest.put("from_user_id", request.mId);
										foundRequest.put("date_created", DateUtils.chatTime());
										foundRequest.put("status", "not_seen");
										Analytics.chatSent(mCallbacks, true, params.has("image_url") || params.has("images"), false);
									} else {
										foundRequest = new JSONObject(params, new String[]{"text", "subject", "advert_id", "image_url"});
										if (params.has("image_urls"))
											foundRequest.put("images", params.get("image_urls"));
										foundRequest.put("from_user_id", request.mId);
										foundRequest.put("date_created", DateUtils.chatTime());
										foundRequest.put("status", "not_seen");
										request.mData.add(foundRequest);
										Analytics.chatSent(mCallbacks, false, params.has("image_url") || params.has("images"), false);
									}
									fixDate();
									adapter.notifyDataSetChanged();
									scrollToEnd();
								} catch (Exception e2) {
								}
								try {
									mCallbacks.rateApp(1);
								} catch (Exception e3) {
								}
							}
						}
					}
				});
				// This analytics call runs as soon as the request is queued, before any reply. The
				// category slug comes from the first entry in mData, or is empty when there are no
				// messages.
				Analytics.sendMessage(mCallbacks, advert_id, (request != null && request.mData != null) && request.mData.size() != 0 ? topCategorySlug(request.mData.get(0)) : "");
			} else {
				mCallbacks.toast("Please, enter message or attach image", MessageType.INFO_CHAT);
				but_send.setEnabled(true);
			}
		}
	}

	@Override
	public void notifyRequestChanged() {
		super.notifyRequestChanged();
		if (adapter != null && mCallbacks != null) {
			adapter.notifyDataSetChanged();
			try {
				adsList.setSelection(request.mData.size() - 1);
			} catch (Exception e) {
			}
		}
	}

	protected void addAdapter(LayoutInflater inflater) {
	}

	// Takes the CV id from the "cv_id" field, or else from a cv_id / render_cv value inside the message text
	private int parseCVId(JSONObject object) {
		// Example: text "see cv_id=123&x" is cut after the marker to "123&x", the digit loop stops
		// at '&', and 123 is returned. A marker at index 0 is not found because pos must be above
		// 0. A marker followed by no digits makes parseInt("") throw, and the result falls back to
		// -1.
		int cvId = -1;
		try {
			cvId = object.optInt("cv_id", -1);
			if (cvId <= 0) {
				String text = object.optString("text", "");
				int pos = text.indexOf("cv_id=");
				if (pos > 0)
					text = text.substring(pos + "cv_id=".length());
				else {
					pos = text.indexOf("<render_cv value=\"");
					if (pos > 0)
						text = text.substring(pos + "<render_cv value=\"".length());
					else
						text = "";
				}
				if (!text.isEmpty()) {
					for (int i = 0; i < text.length(); i++)
						if ((text.charAt(i) >= '0' && text.charAt(i) <= '9'))
							continue;
						else {
							text = text.substring(0, i);
							break;
						}
					return Integer.parseInt(text);
				}
				cvId = -1;
			}
		} catch (Exception e) {
			cvId = -1;
		}
		return cvId;
	}

	/**
	 * Replaces the whole message list with the server's copy, then reruns fixDate and redraws.
	 * Nothing happens once mCallbacks is null.
	 */
	public void loadNewMessages() {
		Api.chat(mCallbacks, request().extra, new OnFinish() {
			@Override
			public void onFinish(JSONObject result, Status status) {
				if (mCallbacks != null)
					try {
						request.mData = null;
						request.fillData(result);
						fixDate();
						notifyRequestChanged();
					} catch (Exception e) {
					}
			}
		});

	}

	@Override
	protected void delayedTask() {
		if (mCallbacks != null && request != null) {
			final HashMap<Integer, AdItem> advertsCache = new HashMap<>();
			//get parent ad from parent request if available
			Request parent = mCallbacks.backRequest();
			int parent_ad_id = -1;
			if (parent != null && parent.mLayout == R.layout.fragment_ad && parent.mData != null && parent.mData.size() > 0) {
				parent_ad_id = parent.mId;
			} else
				parent = null;
			boolean need_download = false;
			for (JSONObject object : request.mData) {
				if (object.optInt("from_user_id", -1) == 1) {
					try {
						int cvId = parseCVId(object);
						if (cvId > 0) {
							need_download = true;
							advertsCache.put(cvId, null);
							continue;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (object.has("advert_id") && !object.isNull("advert_id")) {
					try {
						int id = object.getInt("advert_id");
						if (parent != null && parent_ad_id == id) {
							advertsCache.put(id, new AdItem(parent.mData.get(0), 0));
						} else {
							need_download = true;
							advertsCache.put(id, null);
						}
					} catch (Exception e) {
					}
				}
			}
			if (need_download) {
				String ids = "";
				// Null entries become a comma-joined list of ids, for example "40,77". HashMap
				// iteration sets the order, so the list order is not fixed.
				for (Map.Entry<Integer, AdItem> integerSimilarEntry : advertsCache.entrySet()) {
					if (integerSimilarEntry.getValue() == null) {
						if (!ids.isEmpty())
							ids += ",";
						ids += String.valueOf(integerSimilarEntry.getKey());
					}
				}
				Api.ads(mCallbacks, ids, new Api.OnResultListener() {
					@Override
					public void onSuccess(JSONObject result) {
						if (mCallbacks != null && UserChat.this.adapter != null && UserChat.this.adsList != null)
							try {
								JSONArray items = result.optJSONArray("results");
								// Fetched items overwrite their null placeholders by id before the
								// whole map goes to the adapter. Ids the server does not return
								// stay null, so the adapter draws placeholders for them.
								for (int i = items.length() - 1; i >= 0; i--) {
									AdItem ai = new AdItem(items.getJSONObject(i), i);
									advertsCache.put((int) ai.getId(), ai);
								}
								adapter.setAdverts(advertsCache);
							} catch (Exception e) {
							}
					}

					@Override
					public void onError(Status status, String message) {
					}
				});
			} else {
				// With nothing to download, the map still reaches the adapter when it holds
				// entries reused from the previous screen.
				if (advertsCache.size() > 0 && mCallbacks != null && adapter != null && adsList != null) {
					adapter.setAdverts(advertsCache);
				}
			}
		}
	}

	private String avatar_url = null, his_avatar_url = null;

	/**
	 * Creates a timestamped .jpg path in a public Pictures subfolder and stores it in imageUri
	 * before launching, so camera apps write there. Each activity that handles image capture gets
	 * its own intent with EXTRA_OUTPUT, and these are offered as initial choices next to a gallery
	 * pick chooser. If the folder cannot be created, nothing is launched.
	 */
	void choosePhoto() {
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MarketApp");
		if (folder.exists() || folder.mkdirs()) {
			File file = new File(folder + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
			imageUri = Uri.fromFile(file);

			List<Intent> cameraIntents = new ArrayList<>();
			Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
			if (mCallbacks != null) {
				PackageManager packageManager = ((Context) mCallbacks).getPackageManager();
				List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
				for (ResolveInfo res : listCam) {
					final String packageName = res.activityInfo.packageName;
					final Intent intent = new Intent(captureIntent);
					intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
					intent.setPackage(packageName);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
					cameraIntents.add(intent);
				}
				final Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				Intent chooserIntent = Intent.createChooser(intent, getString(R.string.attach_photo));
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[0]));
				startActivityForResult(chooserIntent, PHOTO_CHOOSER);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Treats every RESULT_OK that reaches this fragment as a photo result. If imageUri was
		// lost, it is restored from shared preferences.
		if (mCallbacks != null && resultCode == Activity.RESULT_OK) {
			if (imageUri == null)
				try {
					imageUri = Uri.parse(mCallbacks.getSharedPreferences().getString("photo_image_uri", ""));
				} catch (Exception e) {
					e.printStackTrace();
				}
			// Resolves a file path from the picked item or the camera URI. It then writes a copy
			// downscaled to 512 and named after mId and the current time, which is the file that
			// gets uploaded.
			String photoFilePath = Utils.fileFromIntent(data, (Context) mCallbacks, imageUri);
			photoFilePath = Session.downscaledImagePath((Context) mCallbacks, photoFilePath, 512, request.mId + "_" + GregorianCalendar.getInstance().getTimeInMillis() + ".jpg");
			beginUpload(photoFilePath);
		}
	}

	@Override
	public void onClick(View view) {
		try {
			switch (view.getId()) {
				case R.id.advert_call:
				case R.id.advert_msg:
					super.onClick(view);
					return;
				case R.id.pendingImage:
					imageClicked((JSONObject) view.getTag());
					return;
				case R.id.chatSend:
					sendMessage();
					return;
				case R.id.delete_photo:
					try {
						JSONObject at = (JSONObject) view.getTag();
						attachments.remove((Context) mCallbacks, at.getLong("id"));
						attachmentsChanged();
						toast("Image removed", MessageType.INFO_CHAT);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return;
				case R.id.view_photo: {
					int selected = 0;
					JSONArray images = new JSONArray();
					for (int i = 0; i < attachments.count(); i++) {
						JSONObject at = attachments.get(i);
						if (at.equals(view.getTag()))
							selected = i;
						try {
							JSONObject img = new JSONObject();
							String u = at.getString("path");
							if (u.startsWith("http"))
								img.put("url", u);
							else if (u.startsWith("/"))
								img.put("url", "file://" + u);
							else
								img.put("url", u);
							images.put(img);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					mCallbacks.previews().previewImages(images, selected, mFooter != null ? mFooter : mLayout, imageLoader());
				}
				return;
				case R.id.menu_photo:
					try {
						// Takes the user id from the last path segment of request.extra, up to the
						// first dot. For example, "a/b/345.json" gives 345, which opens that
						// profile's ads.
						String myId = request.extra.substring(request.extra.lastIndexOf('/') + 1);
						open(RequestBuilder.makeProfileAds(Integer.parseInt(myId.substring(0, myId.indexOf('.'))), request.userExtra, request.mExtraUrl, null));
					} catch (Exception e) {
						e.printStackTrace();
					}
					return;
				case R.id.menu_call:
					try {
						// Calls using the first loaded advert that has a phone number. Without
						// one, the profile id is parsed from request.extra the same way as for the
						// photo button, and the number is fetched first.
						AdItem advert = adapter.advert();
						if (advert != null)
							call(advert.getAsJSON());
						else {
							String str = request.extra.substring(request.extra.lastIndexOf('/') + 1);
							str = str.substring(0, str.indexOf('.'));
							loadPhoneNumberAndCall(str);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					return;
				default:
					// A TextView tagged with a URL string is treated as a deep link and opened
					// when parseDeepLink returns a request.
					if ((view instanceof TextView) && view.getTag() instanceof String) {
						String url = (String) view.getTag();
						try {
							Request r = mCallbacks.parseDeepLink(Uri.parse(url));
							if (r != null) {
								trackCVEvent("open_robot_cv");
								open(r);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						return;
					}
					// Advert cards carry their AdItem as tag, and a tap opens the advert by id.
					if (view.getTag() instanceof AdItem) {
						AdItem advert = (AdItem) view.getTag();
						try {
							open(RequestBuilder.makeAdvert((int) advert.getId()));
						} catch (Exception e) {
						}
						return;
					}
					// A FrameLayout tagged with a numeric id is looked up by searching mData
					// backwards from the last visible position. When no entry matches, position 0
					// is used.
					if (view instanceof FrameLayout) {
						try {
							int id = Integer.parseInt(view.getTag().toString());
							int position = Math.min(adsList.getLastVisiblePosition(), request.mData.size() - 1);
							for (; position >= 0; position--)
								try {
									if (request.mData.get(position).getInt("id") == id)
										break;
								} catch (Exception e) {
								}
							advertClicked(position < 0 ? 0 : (position + adsList.getHeaderViewsCount()), id);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadPhoneNumberAndCall(String id) {
		Api.listByUrl(mCallbacks, URL.PROFILE_ADS(Long.parseLong(id), 1), new Api.OnResultListener() {
			@Override
			public void onSuccess(JSONObject result) {
				if (mCallbacks != null && result != null && !result.isNull("user_phone")) {
					JSONObject advert;
					try {
						advert = result.getJSONArray("results").getJSONObject(0);
					} catch (Exception e) {
						try {
							advert = new JSONObject().put("id", 0);
						} catch (Exception e2) {
							return;
						}
					}
					try {
						advert.put("user_phone", result.getString("user_phone"));
					} catch (Exception e) {
						return;
					}
					call(advert);
				}
			}

			@Override
			public void onError(Status status, String message) {
				mCallbacks.handleError(status);
			}
		});
	}

	/**
	 * Does nothing when the only entry is a pending "reply". Otherwise it first removes every old
	 * splitter, then walks from the newest entry back to the oldest. Inserting at i+1 never moves
	 * the entries still to be visited below i, so the backward walk stays valid while rows are
	 * added.
	 */
	void fixDate() {
		if (request != null && request.mData != null && (request.mData.size() != 1 || !request.mData.get(0).has("reply"))) {
			for (int i = request.mData.size() - 1; i >= 0; i--)
				if (request.mData.get(i).has("splitter_date")) {
					request.mData.remove(i);
				}
			String oldMY = "";
			for (int i = request.mData.size() - 1; i >= 0; i--) {
				JSONObject object = request.mData.get(i);
				String date_created;
				try {
					date_created = object.getString("date_created");
				} catch (Exception e) {
					continue;
				}
				try {
					// A message with several images keeps the first one as image_url. Each further
					// image becomes its own row after it, with the same date, status and user
					// fields and empty text. Entries without date_created are skipped before this
					// step.
					if (!object.isNull("images")) {
						JSONArray images = object.getJSONArray("images");
						if (images.length() > 0) {
							for (int j = images.length() - 1; j > 0; j--) {
								JSONObject img = new JSONObject(object, new String[]{"date_created",
										"date_seen", "from_user_id", "msg_id", "status", "to_user_id"});
								img.put("image_url", images.getString(j));
								img.put("text", "");
								request.mData.add(i + 1, img);
							}
							object.put("image_url", images.getString(0));
							object.remove("images");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// The day label is the text after the first "on" found past index 0, so "12:05 on
				// Tuesday" gives "Tuesday". Dates without such an "on" never start a new group.
				int dci = date_created.indexOf("on");
				if (dci > 0) {
					date_created = date_created.substring(dci + 2).trim();
					if (oldMY.isEmpty())
						oldMY = date_created;
					// When the label changes, a splitter with the newer label goes in before the
					// newer group. Example: labels [A,A,B], oldest first, become [A,A,{B},B], and
					// the final step below adds {A} at index 0.
					if (!date_created.equals(oldMY)) {
						try {
							JSONObject spliiter = new JSONObject();
							spliiter.put("splitter_date", oldMY);
							request.mData.add(i + 1, spliiter);
						} catch (Exception e) {
						}
						oldMY = date_created;
					}
				}
			}
			if (!oldMY.isEmpty()) {
				try {
					JSONObject spliiter = new JSONObject();
					spliiter.put("splitter_date", oldMY);
					request.mData.add(0, spliiter);
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * The position argument is not used. Only an id other than -1 opens an advert.
	 */
	void advertClicked(int position, long id) {
		if (id != -1) {
			open(RequestBuilder.makeAdvert((int) id));
		}
	}

	/**
	 * Reads request.mData live, so the data must be changed on the UI thread and followed by
	 * notifyDataSetChanged. The adverts map stays null until delayedTask supplies one.
	 */
	private class MessagesAdapter extends BaseAdapter {
		LayoutInflater inflater;
		boolean hasMoreData;
		int minSize;
		HashMap<Integer, AdItem> adverts;

		MessagesAdapter(LayoutInflater inflater) {
			this.inflater = inflater;
			hasMoreData = true;
			// Pixel size requested for row avatars and advert thumbnails.
			minSize = inflater.getContext().getResources().getDimensionPixelSize(R.dimen.ads_height);
			adverts = null;
		}

		void setAdverts(HashMap<Integer, AdItem> advertsCache) {
			adverts = advertsCache;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return request.mData.size();
		}

		/**
		 * Returns the first advert in the map that has a non-empty phone number, in HashMap order.
		 * It returns null before adverts load or when none has a phone.
		 */
		AdItem advert() {
			try {
				if (adverts != null) {
					for (AdItem item : adverts.values()) {
						String phone = item.getUserPhone();
						if (phone != null && !phone.isEmpty())
							return item;
					}
				}
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return request.mData.get(position);
		}

		@Override
		public int getViewTypeCount() {
			return 3;
		}

		/**
		 * Returns 2 for splitters and 0 when from_user_id equals mId. Anything else, including a
		 * missing or invalid from_user_id, gives 1 and is drawn as the other party's row.
		 */
		@Override
		public int getItemViewType(int position) {
			try {
				JSONObject object = request.mData.get(position);
				if (!object.isNull("splitter_date")) {
					return 2;
				}
				if (object.getInt("from_user_id") == request.mId)
					return 0;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return 1;
		}

		@Override
		public View getView(int position, View convert, ViewGroup parent) {
			// A recycled view always has the same type, because getViewTypeCount reports all three
			// layouts.
			int type = getItemViewType(position);
			View cell = (convert);
			if (cell == null) {
				switch (type) {
					default:
						cell = inflater.inflate(R.layout.item_chat_me, parent, false);
						break;
					case 1:
						cell = inflater.inflate(R.layout.item_chat_him, parent, false);
						break;
					case 2:
						cell = inflater.inflate(R.layout.item_chat_split, parent, false);
						break;
				}
			}
			if (cell == null)
				return null;
			JSONObject object = request.mData.get(position);
			if (object.has("splitter_date")) {
				try {
					((TextView) cell.findViewById(R.id.adDate))
							.setText(request.mData.get(position).getString("splitter_date"));
				} catch (Exception e) {
				}
			} else {
				boolean hot = false;
				try {
					// Any status other than "seen", compared ignoring case, makes the text bold.
					hot = (object.has("status") && !object.isNull("status") && !object.getString("status").equalsIgnoreCase("seen"));
				} catch (Exception e) {
				}
				boolean hasMessage = false;
				TextView tv = (TextView) cell.findViewById(R.id.adTitle);
				//process subject
				if (object.has("subject") && !object.isNull("subject")) {
					try {
						tv.setText(Html.fromHtml(object.getString("subject")));
						cell.findViewById(R.id.adTitle).setVisibility(View.VISIBLE);
						hasMessage = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else
					try {
						cell.findViewById(R.id.adTitle).setVisibility(View.GONE);
					} catch (Exception e) {
					}
				//process text
				String description;
				tv = (TextView) cell.findViewById(R.id.adDescription);
				if (tv != null) {
					if (object.has("text") && !object.isNull("text")) {
						try {
							description = object.getString("text");
							if (description.isEmpty()) {
								tv.setVisibility(View.GONE);
								tv.setText("");
							} else {
								if (hot)
									description = "<b>" + description + "</b>";
								// Text containing an anchor tag is handed to Utils.setTextViewHTML
								// together with this fragment. Other text is rendered with
								// Html.fromHtml.
								if (description.contains("<a ") || description.contains("<A ")) {
									Utils.setTextViewHTML(tv, description, UserChat.this);
								} else {
									tv.setText(Html.fromHtml(description));
								}
								tv.setVisibility(View.VISIBLE);
								hasMessage = true;
							}
						} catch (Exception e2) {
							tv.setVisibility(View.GONE);
							e2.printStackTrace();
						}
					} else
						tv.setVisibility(View.GONE);
				}
				//process images
				String imgUrl = null;
				// The image comes from image_url, or else from the first element of an "images"
				// array that fixDate has not split yet.
				try {
					if (object.has("image_url") && !object.isNull("image_url"))
						imgUrl = object.getString("image_url");
					else if (!object.isNull("images")) {
						imgUrl = object.getJSONArray("images").getString(0);
					}
				} catch (Exception e) {
				}
				ImageView iv = (ImageView) cell.findViewById(R.id.attachedImage);
				if (imgUrl != null) {
					hasMessage = true;
					iv.setImageResource(R.drawable.default_no);
					iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					if (minAttachedImageSize == 0)
						minAttachedImageSize = getResources().getDimensionPixelSize(R.dimen.ads_width);
					imageLoader().DisplayImage(imgUrl, iv,
							ImageView.ScaleType.CENTER_INSIDE, R.drawable.default_no, ImageView.ScaleType.CENTER_INSIDE, minAttachedImageSize);
				}
				iv.setVisibility(imgUrl == null ? View.GONE : View.VISIBLE);

				View txv = cell.findViewById(R.id.msg_panel);
				TextView dtv = (TextView) cell.findViewById(R.id.adDate);
				CircleImageView profile_photo = (CircleImageView) cell.findViewById(R.id.profile_photo);
				// Rows with no subject, text or image hide their panel, date and avatar, so only
				// an advert card, if any, stays visible.
				if (hasMessage) {
					if (txv != null)
						txv.setVisibility(View.VISIBLE);
					//process date
					try {
						if (!object.isNull("date_created")) {
							String mod = object.getString("date_created");

							// Keeps the time before " on " and puts each ", " on a new line, so
							// "12:05 on Tuesday" shows as "12:05".
							if (mod.contains(" on ")) {
								mod = mod.substring(0, mod.indexOf(" on "));
							}
							if (mod.contains(", ")) {
								mod = mod.replace(", ", "\n");
							}
							dtv.setText(mod);
							// Only own rows get a tick. Delivered shows when date_seen is null and
							// read shows otherwise. A message with no date_created gets the sent
							// icon.
							if (type == 0) {
								dtv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
										object.isNull("date_seen") ? R.drawable.ic_delivered : R.drawable.ic_user_read, 0);
							}
							dtv.setVisibility(View.VISIBLE);
						} else {
							dtv.setText("");
							if (type == 0) {
								dtv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
										R.drawable.ic_sent, 0);
							}
							dtv.setVisibility(View.VISIBLE);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (profile_photo != null){
						profile_photo.setVisibility(View.VISIBLE);
						imageLoader().DisplayImage(
								(type == 0) ? avatar_url : his_avatar_url,
								profile_photo, ImageView.ScaleType.CENTER_CROP,
								(type == 0) ? R.drawable.avatar : R.drawable.profile,
								ImageView.ScaleType.CENTER_CROP,
								minSize);
					}
				} else {//message is empty
					if (profile_photo != null)
						profile_photo.setVisibility(View.GONE);
					if (txv != null)
						txv.setVisibility(View.GONE);
					if (dtv != null)
						dtv.setVisibility(View.GONE);
				}

				AdItem advert = null;
				//process advert
				View advertFrame = cell.findViewById(R.id.adFrame);
				if (advertFrame != null) {
					boolean isCV = false;
					try {
						// The card id is advert_id. For a message from from_user_id 1, a positive
						// CV id replaces it and marks the card as a CV. Until the id is found in
						// adverts, a DummyAdItem built from advert_id stands in.
						int adId = object.optInt("advert_id", -1);
						if (object.optInt("from_user_id", -1) == 1) {
							int cvId = parseCVId(object);
							if (cvId > 0) {
								adId = cvId;
								isCV = true;
							}
						}
						if (adId > 0) {
							if (adverts != null && adverts.containsKey(adId))
								advert = adverts.get(adId);
							if (advert == null)
								advert = new DummyAdItem(object.optInt("advert_id"));
						}
					} catch (Exception e) {
						advert = null;
					}
					if (advert != null) {
						advertFrame.setVisibility(View.VISIBLE);
						advertFrame.setOnClickListener(UserChat.this);
						advertFrame.setTag(advert);
						TextView tv2 = (TextView) cell.findViewById(R.id.adName);
						if (tv2 != null) {
							try {
								tv2.setText(advert.getTitle());
							} catch (Exception e) {
								tv2.setText("");
							}
						}

						tv2 = (TextView) cell.findViewById(R.id.adPrice);
						if (tv2 != null) {
							try {
								// Placeholder items have no price, so the price field is cleared.
								if (advert instanceof DummyAdItem)
									tv2.setText("");
								else
									tv2.setText(advert.getPrice());
							} catch (Exception e) {
								tv2.setText("");
							}
						}
						//process advert image
						imgUrl = null;
						try {
							imgUrl = advert.getImgUrl();
						} catch (Exception ie) {
						}
						iv = (ImageView) cell.findViewById(R.id.adImage);
						if (iv != null) {
							// URLs that point to the static no-image or loading pictures count as
							// missing. In that case the profile drawable is shown for CVs and the
							// default picture for adverts.
							if (imgUrl != null && !imgUrl.contains("/static/img/no-image/") && !imgUrl.contains("/static/img/loading")) {
								iv.setVisibility(View.VISIBLE);
								imageLoader().DisplayImage(imgUrl, iv,
										ImageView.ScaleType.CENTER_CROP, R.drawable.default_no, ImageView.ScaleType.CENTER_INSIDE, minSize);
							} else {
								iv.setVisibility(View.VISIBLE);
								iv.setImageResource(isCV ? R.drawable.profile : R.drawable.default_no);
								iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
							}
						}
						View block_contact_candidate = cell.findViewById(R.id.block_contact_candidate);
						if (block_contact_candidate != null) {
							// The call and message buttons appear only when the flag is on, the
							// card is a CV and the item has actually loaded. Both buttons carry
							// the AdItem as tag, and their taps go to the base class through
							// onClick.
							if (showContactButtonsJobRobot && isCV && !(advert instanceof DummyAdItem)) {
								block_contact_candidate.setVisibility(View.VISIBLE);
								View v = block_contact_candidate.findViewById(R.id.advert_call);
								if (v != null) {
									v.setTag(advert);
									v.setOnClickListener(UserChat.this);
									v = v.findViewById(R.id.phone_number);
									if (v != null) {
										v.setTag(null);
										((TextView) v).setText("Show phone");
									}
								}

								v = block_contact_candidate.findViewById(R.id.advert_msg);
								if (v != null) {
									v.setTag(advert);
									v.setOnClickListener(UserChat.this);
									View textFrame = v.findViewById(R.id.advert_msg_btn);
									// When the "app_send_message_text_chat" flag is set, the
									// message button uses the chat label instead of its default
									// text.
									if (textFrame != null)
										if (Prefs.flags(getContext()).getBoolean("app_send_message_text_chat", false)) {
											((TextView) textFrame).setText(R.string.chat);
										}
								}
							} else
								block_contact_candidate.setVisibility(View.GONE);
						}
					} else {
						advertFrame.setVisibility(View.GONE);
					}
				}
			}
			return (cell);
		}
	}
}
