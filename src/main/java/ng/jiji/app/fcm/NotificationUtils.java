/*
 * Builds Android notifications for chat messages, renew prompts for the user's own ads,
 * recommended, search and similar ad lists, contact views and generic pushes, and opens the right
 * page when a stored notification is tapped. Most builders fill two RemoteViews layouts from the
 * first ad whose image loads. They attach a body PendingIntent to JijiActivity and button
 * PendingIntents to JijiService, with the ads carried as JSON strings. The Custom creators also
 * return a bl_entities Notification made from a Bundle with title, text, img_url and link keys,
 * and openNotification routes a stored notification by the link, action, content and type in its
 * info. getCustomAds and FileDownloadTask return their results directly, so these builders do
 * network work on the calling thread.
 */
package ng.jiji.app.fcm;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.annimon.stream.Stream;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiActivity;
import ng.jiji.app.JijiApp;
import ng.jiji.app.NavigateCallbacks;
import ng.jiji.app.R;
import ng.jiji.app.api.DeepLinkSource;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.api.model.response.ChatsResponse;
import ng.jiji.app.deeplinks.DeepLink;
import ng.jiji.app.managers.Parsers;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.managers.ProfileManagerKt;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.model.Profile;
import ng.jiji.app.net.ApiPrefs;
import ng.jiji.app.pages.lists.dynamic_ads.DynamicAdListParser;
import ng.jiji.app.pages.lists.dynamic_ads.DynamicAdsRequest;
import ng.jiji.app.service.JijiService;
import ng.jiji.app.storage.NotificationCenter;
import ng.jiji.app.ui.advert.AdvertFragment;
import ng.jiji.app.ui.adverts.filters.SearchRequest;
import ng.jiji.app.ui.adverts.filters.SearchRequestConverter;
import ng.jiji.app.ui.my_ads.MyAdsFragment;
import ng.jiji.app.ui.seller.SellerFragment;
import ng.jiji.app.ui.web.WebFragment;
import ng.jiji.app.utils.AdvertPostProcessor;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad_list.BaseAdList;
import ng.jiji.bl_entities.ad_visited.AdContactViewItem;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.networking.base.INetworkRequestCallback;
import ng.jiji.networking.http.HttpMethod;
import ng.jiji.networking.requests.JSONResponse;
import ng.jiji.networking.tasks.FileDownloadTask;
import ng.jiji.utils.dates.DateUtils;
import ng.jiji.utils.images.FileCache;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static members and no state of its own. What the builders share comes from
 * JijiApp.app() (config prefs, API, events) and ProfileManager.instance, so each call reads their
 * current values. Every builder takes the Context it draws resources and caches from.
 */
@SuppressWarnings("IfCanBeSwitch")
public final class NotificationUtils {

	/**
	 * Request code shared by both chat overloads. With the same component, action and code,
	 * PendingIntent.getActivity returns the same token, and FLAG_UPDATE_CURRENT swaps in the
	 * newest extras. A later chat message therefore retargets an earlier chat notification that is
	 * still visible.
	 */
	public static final int CHAT_REQUEST_CODE = 50;
	/**
	 * Extra key under which the slider button intents carry the whole source push Bundle to
	 * JijiService.
	 */
	public static final String PARAM_NOTIFICATION = "notification";
	/**
	 * Extra key holding the button action string on every JijiService intent built here: either an
	 * ACTION_BUTTONn name from buttonAction or the slider's ACTION_LEFT and ACTION_RIGHT.
	 */
	public static final String REQUEST_CODE = "request_code";

	/**
	 * Looks the small icon up by its resource name at run time. getIdentifier returns 0 rather
	 * than throwing when no such drawable exists, so the catch only handles failures such as a
	 * broken Resources call. Those are reported to Crashlytics before the method falls back to the
	 * compiled R.drawable.notification id.
	 */
	public static int getNotificationDrawableIdSafe(Context context) {
		try {
			return context.getResources().getIdentifier("notification", "drawable", context.getPackageName());
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			return R.drawable.notification;
		}
	}

	/**
	 * Same lookup as getNotificationDrawableIdSafe but for any drawable name.
	 * createTwoIconsCustomNotification uses it for the "profile" and "default_no" placeholders
	 * when an image fails to load. An unknown name yields 0 from getIdentifier, not the fallback
	 * id.
	 */
	public static int getRemoteDrawableIdSafe(Context context, String name) {
		try {
			return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			return R.drawable.notification;
		}
	}

	/**
	 * Returns the compiled ic_push id with no lookup; createAdvertNotificationForExtra decodes it
	 * as the large icon.
	 */
	static int getLauncherDrawableIdSafe(Context context) {
		return R.drawable.ic_push;
	}

	private static Bitmap getLauncherDrawableBitmap(Context context) {
		return BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_push);
	}

	/**
	 * Builds the chat message notification. The title is the sender name, the text is a label
	 * derived from the last message, and the large icon is the sender avatar when it loads.
	 * Tapping starts JijiActivity with action CHAT_MESSAGE. It runs on the IMPORTANT_SOUND channel
	 * at maximum priority and cancels itself when tapped.
	 */
	public static Notification createChatNotification(Context context, ChatsResponse.Chat chat, Uri link) {
		Intent intent = new Intent(context, JijiActivity.class);
		try {
			//Chat message notifications
			intent.setAction("CHAT_MESSAGE");
			// The link extra is set only for a non-null Uri, so the receiving activity may get the
			// intent without it.
			if(link != null) intent.putExtra("link", link.toString());
			// advert_id and user_id travel together and only when the chat has an advert. A chat
			// without one gives the activity just the action and possibly the link.
			if(chat.getAdvert() != null) {
				intent.putExtra("advert_id", chat.getAdvert().getId());
				intent.putExtra("user_id", chat.getUserId());
			}
		} catch (Exception e) {
			// A failure while adding extras is only logged; the notification is still built with
			// whatever extras were already set.
			e.printStackTrace();
		}

		// NEW_TASK lets the activity start from outside an activity context, and CLEAR_TOP reuses
		// a running JijiActivity by clearing anything stacked above it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// FLAG_ONE_SHOT makes the tap usable once. From API level S a PendingIntent must declare
		// its mutability, so FLAG_MUTABLE is added only there and older levels get 0.
		PendingIntent pendingIntent = PendingIntent.getActivity(context,
				CHAT_REQUEST_CODE, intent,
				PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT |
						(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S? PendingIntent.FLAG_MUTABLE : 0)
		);
		// VISIBILITY_PUBLIC shows the sender and text on the lock screen. PRIORITY_MAX applies
		// where notification channels do not exist; where they do, the IMPORTANT_SOUND channel's
		// importance governs instead.
		final NotificationCompat.Builder builder =
				NotificationChannels.createNotificationBuilder(context, NotificationChannels.Channel.IMPORTANT_SOUND)
						.setContentIntent(pendingIntent)
						.setAutoCancel(true)
						.setSmallIcon(getNotificationDrawableIdSafe(context))
						.setPriority(NotificationCompat.PRIORITY_MAX)
						.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

		// When DateUtils.isDayTime() holds, the bundled jiji_new_message resource URI is set as
		// the sound together with DEFAULT_ALL. Otherwise the sound is set to null.
		if (DateUtils.isDayTime()) {
			builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.jiji_new_message));
			builder.setDefaults(Notification.DEFAULT_ALL);
		}
		else {
			builder.setSound(null);
		}

		Bundle bundle = new Bundle();
		try {
			Bitmap avatar = null;
			// The avatar is fetched only for a non-empty URL, asking ImageLoader for size 192. Any
			// exception here is swallowed, leaving the notification without a large icon.
			if (chat.getAvatarUrl() != null && !chat.getAvatarUrl().isEmpty()) {
				FileCache fc = new FileCache(context);
				avatar = ImageLoader.getBitmapFromFileOrUrl(chat.getAvatarUrl(), fc, 192);
				if(avatar != null) {
					builder.setLargeIcon(avatar);
					bundle.putString("img_url", chat.getAvatarUrl());
				}
			}
		} catch (Exception ex) {
		}
		try {
			String from = chat.getUserName();
			builder.setContentTitle(from);
			bundle.putString("title", from);

			// The text label is chosen in a fixed order: audio, then sticker, then plain text,
			// then images. A message carrying both text and images therefore shows its text, and
			// one with audio shows the voice-message label whatever else it holds.
			ChatsResponse.Chat.LastMessage lastMsg = chat.getLastMessage();
			String text = null;
			if(lastMsg != null) {
				if(lastMsg.getAudio() != null) {
					text = context.getString(R.string.chats_voice_message);
				}
				else if(lastMsg.getStickerId() != null) {
					text = context.getString(R.string.chats_sticker);
				}
				else if(lastMsg.getText() != null) {
					text = lastMsg.getText();
				}
				else if(lastMsg.getImages() != null) {
					// Here a non-null image list of any size picks the label. One image gives
					// R.string.photo; any other count, including 0, gives R.string.photos.
					int n = lastMsg.getImages().size();
					text = context.getString(n == 1 ? R.string.photo : R.string.photos);
				}
				// Fallback when no branch matched or the text was empty. For example, a message
				// whose text is "" ends up labelled with R.string.photo.
				if(text == null || text.isEmpty())
					text = context.getString(R.string.photo);
				// Content text is set only when a last message exists; a null one leaves a
				// notification with a title only.
				builder.setContentText(text);
				bundle.putString("text", text);
				bundle.putString("big_text", text);
			}
		} catch (Exception ex) {
		}

		try {
			bundle.putString("link", "jiji://content/profile-messages");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return builder.build();
	}

	/**
	 * Same flow as the three-argument overload, with the chat passed as messageData. The one
	 * behavioural difference is in the image branch below.
	 */
	public static Notification createChatNotification(Context context, ChatsResponse.Chat messageData, boolean playSound, Uri link) {
		Intent intent = new Intent(context, JijiActivity.class);
		try {
			//Chat message notifications
			intent.setAction("CHAT_MESSAGE");
			if(link != null) intent.putExtra("link", link.toString());
			if(messageData.getAdvert() != null) {
				intent.putExtra("advert_id", messageData.getAdvert().getId());
				intent.putExtra("user_id", messageData.getUserId());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(context,
				CHAT_REQUEST_CODE, intent,
				PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT |
						(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S? PendingIntent.FLAG_MUTABLE : 0)
		);
		final NotificationCompat.Builder builder =
				NotificationChannels.createNotificationBuilder(context, NotificationChannels.Channel.IMPORTANT_SOUND)
						.setContentIntent(pendingIntent)
						.setAutoCancel(true)
						.setSmallIcon(getNotificationDrawableIdSafe(context))
						.setPriority(NotificationCompat.PRIORITY_MAX)
						.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

		if (DateUtils.isDayTime()) {
			builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.jiji_new_message));
			builder.setDefaults(Notification.DEFAULT_ALL);
		}
		else {
			builder.setSound(null);
		}

		Bundle bundle = new Bundle();
		try {
			Bitmap avatar = null;
			if (messageData.getAvatarUrl() != null && !messageData.getAvatarUrl().isEmpty()) {
				FileCache fc = new FileCache(context);
				avatar = ImageLoader.getBitmapFromFileOrUrl(messageData.getAvatarUrl(), fc, 192);
				if(avatar != null) {
					builder.setLargeIcon(avatar);
					bundle.putString("img_url", messageData.getAvatarUrl());
				}
			}
		} catch (Exception ex) {
		}
		try {
			String from = messageData.getUserName();
			builder.setContentTitle(from);
			bundle.putString("title", from);

			ChatsResponse.Chat.LastMessage lastMsg = messageData.getLastMessage();
			String text = null;
			if(lastMsg != null) {
				if(lastMsg.getAudio() != null) {
					text = context.getString(R.string.chats_voice_message);
				}
				else if(lastMsg.getStickerId() != null) {
					text = context.getString(R.string.chats_sticker);
				}
				else if(lastMsg.getText() != null) {
					text = lastMsg.getText();
				}
				else if(lastMsg.getImages() != null && !lastMsg.getImages().isEmpty()) {
					int n = lastMsg.getImages().size();
					text = context.getString(n == 1 ? R.string.photo : R.string.photos);
				}
				if(text == null || text.isEmpty())
					text = context.getString(R.string.photo);
				builder.setContentText(text);
				bundle.putString("text", text);
				bundle.putString("big_text", text);
			}
		} catch (Exception ex) {
		}

		try {
			bundle.putString("link", "jiji://content/profile-messages");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return builder.build();
	}

	/**
	 * Builds the renew prompt for the user's own ad into the given builder. It sets an expanded
	 * view with yes and no buttons over the ad card, a collapsed view with title and subtitle, and
	 * a body tap that opens JijiActivity with action Renew_notification and the ad as JSON.
	 * Returns a stored MY_ADS notification linking to profile adverts, or null when that
	 * construction throws.
	 */
	public static ng.jiji.bl_entities.notification.Notification createRenewNotificationCustom(Context context, NotificationCompat.Builder builder, AdItem ad) {
		Intent intent = new Intent("Renew_notification", null, context, JijiActivity.class);
		intent.putExtra("ad", Parsers.forAdItem().jsonify(ad).toString());
		// Request code 0 is also used by the other list creators, but each uses its own action.
		// Because the action is part of a PendingIntent's identity, their body intents stay
		// separate.
		PendingIntent contentIntent = PendingIntent
				.getActivity(context, 0, intent,
						PendingIntent.FLAG_UPDATE_CURRENT |
								(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S? PendingIntent.FLAG_MUTABLE : 0)
				);
		builder.setContentIntent(contentIntent);

		FileCache fc = new FileCache(context);

		String title = null, subtitle = null, yes = null;
			// Categories 9, 47 and 110 each read their own prefs keys and yes label; every other
			// category uses the default wording, and category 9 shares push_renew_title with the
			// default case. Each text replaces {title} with the ad title, so the default subtitle
			// "Have you sold {title} already?" for an ad titled "Red bike" reads "Have you sold
			// Red bike already?".
			switch (ad.getCategoryId()) {
				case 9:
					yes = "Yes, I have";
					title = JijiApp.app().getConfigProvider().getPrefs().getString("push_renew_title", "Jiji - Buy & Sell").replace("{title}", ad.getTitle());
					subtitle = JijiApp.app().getConfigProvider().getPrefs().getString("push_renew_subtitle",
							"Have you managed to sell/rent out your real estate already?").replace("{title}", ad.getTitle());
					break;
				case 47:
					yes = "Yes, I've found";
					title = JijiApp.app().getConfigProvider().getPrefs().getString("push_renew_title_jobs", "Jiji - Buy & Sell").replace("{title}", ad.getTitle());
					subtitle = JijiApp.app().getConfigProvider().getPrefs().getString("push_renew_subtitle_jobs",
							"Have you found an applicant already?").replace("{title}", ad.getTitle());
					break;
				case 110:
					yes = "Yes, I've found";
					title = JijiApp.app().getConfigProvider().getPrefs().getString("push_renew_title_cvs", "Jiji - Buy & Sell").replace("{title}", ad.getTitle());
					subtitle = JijiApp.app().getConfigProvider().getPrefs().getString("push_renew_subtitle_cvs", "Have you found a job already?").replace("{title}", ad.getTitle());
					break;
				default:
					yes = "Yes, I've sold";
					title = JijiApp.app().getConfigProvider().getPrefs().getString("push_renew_title", "Jiji - Buy & Sell").replace("{title}", ad.getTitle());
					subtitle = JijiApp.app().getConfigProvider().getPrefs().getString("push_renew_subtitle",
							"Have you sold {title} already?").replace("{title}", ad.getTitle());
					break;
			}
		Bundle bundle = new Bundle();
		Bitmap imageBitmap = null;
		// The ad image is loaded at full screen width. When the URL is empty or the load fails,
		// the default_no drawable is decoded instead, so imageBitmap is set before the layouts are
		// filled.
		String imageURL = ad.getImgUrl();
		if (imageURL != null && !imageURL.isEmpty())
			imageBitmap = ImageLoader.getBitmapFromFileOrUrl(imageURL, fc, context.getResources().getDisplayMetrics().widthPixels);
		if (imageBitmap == null) {
			imageBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_no);
		}

		// The expanded layout is push_layout_renew. The left button shows the category's yes label
		// and the right one a fixed no label, and each button starts JijiService with the ad JSON.
		RemoteViews smallView = new RemoteViews(context.getPackageName(), R.layout.push_layout_renew);
		smallView.setTextViewText(R.id.left, yes);
		smallView.setTextViewText(R.id.right, "No, I haven't");
		// Button indices 4 and 5 become actions ACTION_BUTTON4 and ACTION_BUTTON5 and, through req
		// + 106, request codes 110 and 111.
		smallView.setOnClickPendingIntent(R.id.left, createRenewServiceIntent(context, 4, ad));
		smallView.setOnClickPendingIntent(R.id.right, createRenewServiceIntent(context, 5, ad));
		smallView.setImageViewBitmap(R.id.image, imageBitmap);
		smallView.setTextViewText(R.id.adTitle, ad.getTitle());
		smallView.setTextViewText(R.id.adDescription, TextUtils.html(ad.getDescriptionOrAttrs(true)));
		smallView.setTextViewText(R.id.adPlaceDate, TextUtils.html(ad.getPlaceDate()));
		// A non-empty original price is shown with the configured currency symbol in front, so
		// symbol "S" and price "500" display as "S500". Otherwise the ad's ready-made price text
		// is used.
		String price = ad.getOriginalPrice();
		if (price != null && !price.isEmpty())
			price = JijiApp.app().getConfigProvider().getPrefs().getCurrencySymbol() + price;
		else
			price = ad.getPriceText();
		smallView.setTextViewText(R.id.adPrice, price);

		smallView.setTextViewText(R.id.title, title);
		smallView.setTextViewText(R.id.subtitle, subtitle);
		smallView.setImageViewBitmap(R.id.icon, getLauncherDrawableBitmap(context));
		builder.setCustomBigContentView(smallView);

		// The collapsed push_default_layout repeats the title and subtitle, with the ad image as
		// its icon.
		RemoteViews defView = new RemoteViews(context.getPackageName(), R.layout.push_default_layout);
		defView.setTextViewText(R.id.title, title);
		defView.setTextViewText(R.id.subtitle, subtitle);
		if (imageBitmap != null) {
			defView.setImageViewBitmap(R.id.icon, imageBitmap);
		} else {
			defView.setImageViewBitmap(R.id.icon, getLauncherDrawableBitmap(context));
		}
		builder.setContent(defView);
		// The stored copy keeps title, text and big_text. img_url is stored only for a non-empty
		// URL not starting with "/", so a relative path such as "/img/1.jpg" is left out.
		try {
			bundle.putString("title", title);
			bundle.putString("text", subtitle);
			bundle.putString("big_text", subtitle);
			String url = ad.getImgUrl();
			if(url != null && !url.isEmpty() && !url.startsWith("/")) bundle.putString("img_url", url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// The MY_ADS type is passed explicitly here, while the list creators use the
			// one-argument constructor.
			bundle.putString("link", "jiji://content/profile-adverts");
			return new ng.jiji.bl_entities.notification.Notification(bundle, ng.jiji.bl_entities.notification.Notification.Type.MY_ADS);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}


	/**
	 * Builds the service action for a button index; for example, 6 gives
	 * "ng.jiji.app.ACTION_BUTTON6". The same index also feeds each helper's request-code offset.
	 */
	private static String buttonAction(int i) {
		return "ng.jiji.app.ACTION_BUTTON" + i;
	}

	/**
	 * Ads cross to JijiService as an array of JSON strings. saveList writes each ad as a
	 * JSONObject into a fresh list, and each is turned into its string form, since a String array
	 * can be an Intent extra directly.
	 */
	private static String[] serializeAds(List<? extends AdItem> ads) {
		return Stream.of(Parsers.forAdList().saveList(ads, new ArrayList<>()))
				.map(JSONObject::toString)
				.toArray(String[]::new);
	}

	/**
	 * Slider buttons start JijiService with the action name, the source push Bundle and the ads.
	 * The request code is the action's hash masked to its low 8 bits, a value from 0 to 255. With
	 * FLAG_UPDATE_CURRENT, a later slider using the same action and code replaces these extras.
	 */
	private static PendingIntent createIntentForSliderButtonAction(Context context, String action, List<AdItem> ads, Bundle bundle) {
		Context appContext = context.getApplicationContext();
		Intent intent = new Intent(appContext, JijiService.class);
		intent.putExtra(REQUEST_CODE, action);
		intent.putExtra(PARAM_NOTIFICATION, bundle);
		intent.putExtra("ads", serializeAds(ads));
		int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE :
				PendingIntent.FLAG_UPDATE_CURRENT;
		return PendingIntent.getService(appContext, action.hashCode() & 255, intent, flags);
	}

	/**
	 * Recommended-ads button intent. Indices 0 and 1 give request codes 102 and 103, and the
	 * extras carry the ads, the recommendation key and the found count.
	 */
	private static PendingIntent createRecommendedServiceIntent(Context context, int req, List<AdItem> ads, int found, int key) {
		Context appContext = context.getApplicationContext();
		Intent intent = new Intent(appContext, JijiService.class);
		intent.putExtra(REQUEST_CODE, buttonAction(req));
		intent.putExtra("ads", serializeAds(ads));
		intent.putExtra("key", key);
		intent.putExtra("found", found);
		int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE :
				PendingIntent.FLAG_UPDATE_CURRENT;
		return PendingIntent.getService(appContext, req + 102, intent, flags);
	}

	/**
	 * Renew button intent carrying one ad as JSON; indices 4 and 5 give request codes 110 and 111.
	 */
	private static PendingIntent createRenewServiceIntent(Context context, int req, AdItem ad) {
		Context appContext = context.getApplicationContext();
		Intent intent = new Intent(appContext, JijiService.class);
		intent.putExtra(REQUEST_CODE, buttonAction(req));
		intent.putExtra("ad", Parsers.forAdItem().jsonify(ad).toString());
		int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE :
				PendingIntent.FLAG_UPDATE_CURRENT;
		return PendingIntent.getService(appContext, req + 106, intent, flags);
	}

	/**
	 * Search button intent carrying the ads, the search parameters string and the found count;
	 * indices 2 and 3 give request codes 106 and 107.
	 */
	private static PendingIntent createSearchServiceIntent(Context context, int req, List<AdItem> ads, int found, String search) {
		Context appContext = context.getApplicationContext();
		Intent intent = new Intent(appContext, JijiService.class);
		intent.putExtra(REQUEST_CODE, buttonAction(req));
		intent.putExtra("ads", serializeAds(ads));
		intent.putExtra("search", search);
		intent.putExtra("found", found);
		int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE :
				PendingIntent.FLAG_UPDATE_CURRENT;
		return PendingIntent.getService(appContext, req + 104, intent, flags);
	}


	/**
	 * Similar-ads button intent, with postData travelling as its JSON string. Indices 6 and 7 give
	 * request codes 114 and 115, so the four offset helpers, as called here, never share a code.
	 */
	private static PendingIntent createSimilarAdsServiceIntent(Context context, int req, List<AdItem> ads, int found, JSONObject postData) {
		Context appContext = context.getApplicationContext();
		Intent intent = new Intent(appContext, JijiService.class);
		intent.putExtra(REQUEST_CODE, buttonAction(req));
		intent.putExtra("ads", serializeAds(ads));
		intent.putExtra("post_data", postData.toString());
		intent.putExtra("found", found);
		int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE :
				PendingIntent.FLAG_UPDATE_CURRENT;
		return PendingIntent.getService(appContext, req + 108, intent, flags);
	}

	public static ng.jiji.bl_entities.notification.Notification createRecommendedNotificationCustom(Context context, NotificationCompat.Builder builder, List<AdItem> ads, int found, int key) {
		Intent intent = new Intent("Notification_recommended", null, context, JijiActivity.class);
		intent.putExtra("key", key);
		intent.putExtra("found", found);
		PendingIntent contentIntent = PendingIntent
				.getActivity(context, 0, intent,
						PendingIntent.FLAG_UPDATE_CURRENT |
								(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S? PendingIntent.FLAG_MUTABLE : 0)
						);
		builder.setContentIntent(contentIntent);

		FileCache fc = new FileCache(context);

		// Downloads up to six ad images into the file cache before the layouts are built; the
		// per-ad loads below use the same FileCache.
		precacheImagesForNotification(ads, fc);

		// The count shown in the texts is capped: found 25 or found 20 becomes "20+", while found
		// 7 stays "7". It replaces {count} in both prefs strings.
		String size = found >= 20 ? "20+" : String.valueOf(found);
		String title = JijiApp.app().getConfigProvider().getPrefs().getString("push_recom_title", "Jiji - Buy & Sell").replace("{count}", size);
		String subtitle = JijiApp.app().getConfigProvider().getPrefs().getString("push_recom_subtitle", "Check {count} New Ads you might like").replace("{count}", size);

		Bundle bundle = new Bundle();
		AdItem item = null;
		// Only the first ad with a non-empty image URL whose bitmap loads fills the layouts, and
		// then the loop breaks. If none loads, the builder keeps no custom views and item stays
		// null.
		for (AdItem ad : ads) {
			String imgURL = ad.getImgUrl();
			if (imgURL == null || imgURL.isEmpty())
				continue;

			Bitmap imgBmp = ImageLoader.getBitmapFromFileOrUrl(imgURL, fc, context.getResources().getDisplayMetrics().widthPixels);
			if (imgBmp == null)
				continue;

			item = ad;

			RemoteViews smallView = new RemoteViews(context.getPackageName(), R.layout.push_layout);
			// Buttons 0 and 1 both carry the full ad list, not just the ad shown.
			smallView.setOnClickPendingIntent(R.id.left, createRecommendedServiceIntent(context, 0, ads, found, key));
			smallView.setOnClickPendingIntent(R.id.right, createRecommendedServiceIntent(context, 1, ads, found, key));
			smallView.setImageViewBitmap(R.id.image, imgBmp);
			smallView.setTextViewText(R.id.adTitle, ad.getTitle());
			smallView.setTextViewText(R.id.adDescription, TextUtils.html(ad.getDescriptionOrAttrs(true)));
			smallView.setTextViewText(R.id.adPlaceDate, TextUtils.html(ad.getPlaceDate()));
			String price = ad.getOriginalPrice();
			if (price != null && !price.isEmpty())
				price = JijiApp.app().getConfigProvider().getPrefs().getCurrencySymbol() + price;
			else
				price = ad.getPriceText();
			smallView.setTextViewText(R.id.adPrice, price);

			smallView.setTextViewText(R.id.title, title);
			smallView.setTextViewText(R.id.subtitle, subtitle);
			smallView.setImageViewBitmap(R.id.icon, getLauncherDrawableBitmap(context));
			builder.setCustomBigContentView(smallView);

			RemoteViews defView = new RemoteViews(context.getPackageName(), R.layout.push_default_layout);
			defView.setTextViewText(R.id.title, title);
			defView.setTextViewText(R.id.subtitle, subtitle);
			// The collapsed icon is requested at 50 dp converted to pixels: density 2.0 gives 100
			// px and density 3.0 gives 150 px. If it fails, the launcher bitmap stands in.
			Bitmap iconBmp = ImageLoader.getBitmapFromFileOrUrl(imgURL, fc, (int) (50.0f * context.getResources().getDisplayMetrics().density ));
			if (iconBmp != null) {
				defView.setImageViewBitmap(R.id.icon, iconBmp);
			} else {
				defView.setImageViewBitmap(R.id.icon, getLauncherDrawableBitmap(context));
			}
			builder.setContent(defView);

			break;
		}

		try {
			// Without a loaded ad, the stored copy falls back to the first ad's image URL. An
			// empty list makes get(0) throw, so the catch skips all text keys and the notification
			// is still returned with only its link.
			if (item == null) item = ads.get(0);
			bundle.putString("title", title);
			bundle.putString("text", subtitle);
			bundle.putString("big_text", subtitle);
			String url = item.getImgUrl();
			if(url != null && !url.isEmpty() && !url.startsWith("/")) bundle.putString("img_url", url);

		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			bundle.putString("link", "jiji://content/recommendations/" + key);
			return new ng.jiji.bl_entities.notification.Notification(bundle);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Builds the notification for someone viewing the user's contact. The title names the first
	 * viewer with a non-empty name, or "User", and the layouts show the ad image beside the
	 * viewer's avatar. The link opens a messages page for that viewer and ad. The method returns
	 * null when no link could be built, though the builder is still configured.
	 */
	public static ng.jiji.bl_entities.notification.Notification createCvToMyAdsNotificationCustom(Context context, NotificationCompat.Builder builder, List<AdContactViewItem> ads, int found) {

		FileCache fc = new FileCache(context);

		// Precaches each ad image and avatar as a pair, skipping ads that lack either URL.
		precacheImagesForCvToMyAdsNotification(ads, fc);

		String userName = null;
		for (AdContactViewItem ad : ads) {
			String tmp = ad.getCvUserName();
			if(tmp != null && !tmp.isEmpty()) {
				userName = tmp;
				break;
			}
		}
		if(userName == null) userName = "User";

		String title = context.getString(R.string.viewed_your_phone_number, userName);
		String subtitle = context.getString(R.string.chat_start);

		Bundle bundle = new Bundle();
		AdContactViewItem item = null;
		for (AdContactViewItem ad : ads) {
			String imgURL = ad.getImgUrl();
			String avatarURL = ad.getCvUserAvatarUrl();
			// An ad without an image URL, or whose image fails to load, is skipped. A missing or
			// failed avatar does not skip the ad; it falls back to the ic_avatar drawable in both
			// layouts.
			if (imgURL == null || imgURL.isEmpty())
				continue;

			Bitmap imgBmp = ImageLoader.getBitmapFromFileOrUrl(imgURL, fc, context.getResources().getDisplayMetrics().widthPixels);
			Bitmap avatarBmp = null;
			if (avatarURL != null && !avatarURL.isEmpty())
				avatarBmp = ImageLoader.getBitmapFromFileOrUrl(avatarURL, fc, context.getResources().getDisplayMetrics().widthPixels);
			if (imgBmp == null)
				continue;

			item = ad;

			RemoteViews smallView = new RemoteViews(context.getPackageName(), R.layout.push_layout_advert_two_icons);
			smallView.setImageViewBitmap(R.id.image, imgBmp);
			if (avatarBmp != null) {
				smallView.setImageViewBitmap(R.id.icon_right, avatarBmp);
			} else {
				smallView.setImageViewResource(R.id.icon_right, R.drawable.ic_avatar);
			}
			smallView.setTextViewText(R.id.adTitle, ad.getTitle());
			smallView.setTextViewText(R.id.adDescription, TextUtils.html(ad.getDescriptionOrAttrs(true)));
			smallView.setTextViewText(R.id.adPlaceDate, TextUtils.html(ad.getPlaceDate()));
			String price = ad.getOriginalPrice();
			if (price != null && !price.isEmpty())
				price = JijiApp.app().getConfigProvider().getPrefs().getCurrencySymbol() + price;
			else
				price = ad.getPriceText();
			smallView.setTextViewText(R.id.adPrice, price);

			smallView.setTextViewText(R.id.title, title);
			smallView.setTextViewText(R.id.subtitle, subtitle);
			smallView.setImageViewBitmap(R.id.icon, getLauncherDrawableBitmap(context));
			builder.setCustomBigContentView(smallView);

			RemoteViews defView = new RemoteViews(context.getPackageName(), R.layout.push_default_layout_two_icons);
			defView.setTextViewText(R.id.title, title);
			defView.setTextViewText(R.id.subtitle, subtitle);
			Bitmap iconBmp = ImageLoader.getBitmapFromFileOrUrl(imgURL, fc, (int) (50.0f * context.getResources().getDisplayMetrics().density ));
			if (iconBmp != null) {
				defView.setImageViewBitmap(R.id.icon, iconBmp);
			} else {
				defView.setImageViewBitmap(R.id.icon, getLauncherDrawableBitmap(context));
			}
			if (avatarBmp != null) {
				defView.setImageViewBitmap(R.id.icon_right, avatarBmp);
			} else {
				defView.setImageViewResource(R.id.icon_right, R.drawable.ic_avatar);
			}
			builder.setContent(defView);


			break;
		}

		try {
			if (item == null) item = ads.get(0);
			bundle.putString("title", title);
			bundle.putString("text", subtitle);
			bundle.putString("big_text", subtitle);
			String url = item.getImgUrl();
			if(url != null && !url.isEmpty() && !url.startsWith("/")) bundle.putString("img_url", url);
			// The avatar URL is stored under cv_user_avatar_url, following the same rule against
			// paths starting with "/" as img_url.
			url = item.getCvUserAvatarUrl();
			if(url != null && !url.isEmpty() && !url.startsWith("/")) bundle.putString("cv_user_avatar_url", url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String link = null;
		try {
			link = String.format("jiji://content/profile-messages-%s-%s", String.valueOf(item.getCvUserId()), String.valueOf(item.getId()));
			bundle.putString("link", link);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The body intent is built after the link because it carries the link as an extra,
		// alongside found, under action CV_to_my_ads.
		Intent intent = new Intent("CV_to_my_ads", null, context, JijiActivity.class);
		intent.putExtra("found", found);
		intent.putExtra("link", link);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT |
						(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S? PendingIntent.FLAG_MUTABLE : 0)
		);
		builder.setContentIntent(contentIntent);

		if(link != null)
			return new ng.jiji.bl_entities.notification.Notification(bundle);
		return null;
	}

	/**
	 * Fills the builder with the slider layouts for a generic push whose source data is in bundle,
	 * reading title and text through templateOrFixedString with the current profile. Returns true
	 * once the first ad whose image loads has filled both views. Returns false when no ad image
	 * loads, in which case the builder has no custom views.
	 */
	public static boolean setNotificationStyleSlider(Context context, NotificationCompat.Builder builder, List<AdItem> ads, Bundle bundle) {

		FileCache fc = new FileCache(context);

		precacheImagesForNotification(ads, fc);

		Profile profile = ProfileManager.instance.getProfile();
		String title = ProfileManagerKt.templateOrFixedString(
				profile,
				bundle.getString("title", null),
				bundle.getString("template_title")
		);
		String content = ProfileManagerKt.templateOrFixedString(
				profile,
				bundle.getString("text", null),
				bundle.getString("template_text")
		);

		for (AdItem ad : ads) {
			String imgURL = ad.getImgUrl();
			if (imgURL == null || imgURL.isEmpty())
				continue;

			// A failing image load is caught here and treated like a missing image, moving on to
			// the next ad.
			Bitmap imgBmp = null;
			try {
				imgBmp = ImageLoader.getBitmapFromFileOrUrl(imgURL, fc, context.getResources().getDisplayMetrics().widthPixels);
			} catch (Exception e) {
			}
			if (imgBmp == null)
				continue;

			RemoteViews smallView = new RemoteViews(context.getPackageName(), R.layout.push_layout);
			// Both slider buttons send the same ads and source bundle; only the action string
			// differs.
			smallView.setOnClickPendingIntent(R.id.left, createIntentForSliderButtonAction(context, "ng.jiji.app.ACTION_LEFT", ads, bundle));
			smallView.setOnClickPendingIntent(R.id.right, createIntentForSliderButtonAction(context, "ng.jiji.app.ACTION_RIGHT", ads, bundle));
			smallView.setImageViewBitmap(R.id.image, imgBmp);
			smallView.setTextViewText(R.id.adTitle, ad.getTitle());
			smallView.setTextViewText(R.id.adDescription, TextUtils.html(ad.getDescriptionOrAttrs(true)));
			smallView.setTextViewText(R.id.adPlaceDate, TextUtils.html(ad.getPlaceDate()));
			String price = ad.getOriginalPrice();
			if (price != null && !price.isEmpty())
				price = JijiApp.app().getConfigProvider().getPrefs().getCurrencySymbol() + price;
			else
				price = ad.getPriceText();
			smallView.setTextViewText(R.id.adPrice, price);

			smallView.setTextViewText(R.id.title, title);
			smallView.setTextViewText(R.id.subtitle, content);
			smallView.setImageViewBitmap(R.id.icon, getLauncherDrawableBitmap(context));
			builder.setCustomBigContentView(smallView);

			RemoteViews defView = new RemoteViews(context.getPackageName(), R.layout.push_default_layout);
			defView.setTextViewText(R.id.title, title);
			defView.setTextViewText(R.id.subtitle, content);
			Bitmap iconBmp = ImageLoader.getBitmapFromFileOrUrl(imgURL, fc, (int) (50.0f * context.getResources().getDisplayMetrics().density ));
			if (iconBmp != null) {
				defView.setImageViewBitmap(R.id.icon, iconBmp);
			} else {
				defView.setImageViewBitmap(R.id.icon, getLauncherDrawableBitmap(context));
			}
			builder.setContent(defView);

			return true;
		}
		return false;
	}

	/**
	 * Builds the saved-search results notification. searchParams is a JSON string reused by the
	 * body intent, the buttons and the deep link. Returns null when the stored link cannot be
	 * made, for example when searchParams is not valid JSON.
	 */
	public static ng.jiji.bl_entities.notification.Notification createSearchResultsNotificationCustom(Context context, NotificationCompat.Builder builder, List<AdItem> ads, int found, String searchParams) {
		Intent intent = new Intent("Notification_search", null, context, JijiActivity.class);
		intent.putExtra("search", searchParams);
		intent.putExtra("found", found);
		PendingIntent contentIntent = PendingIntent
				.getActivity(context, 0, intent,
						PendingIntent.FLAG_UPDATE_CURRENT |
								(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S? PendingIntent.FLAG_MUTABLE : 0)
				);
		builder.setContentIntent(contentIntent);

		FileCache fc = new FileCache(context);

		precacheImagesForNotification(ads, fc);

		String size = found >= 20 ? "20+" : String.valueOf(found);
		String title = JijiApp.app().getConfigProvider().getPrefs().getString("push_search_title", "Jiji - Buy & Sell").replace("{count}", size);
		String subtitle = JijiApp.app().getConfigProvider().getPrefs().getString("push_search_subtitle", "See {count} new ads based on your search request").replace("{count}", size);

		Bundle bundle = new Bundle();
		AdItem item = null;
		for (AdItem ad : ads) {
			String imgURL = ad.getImgUrl();
			if (imgURL == null || imgURL.isEmpty())
				continue;

			Bitmap imgBmp = ImageLoader.getBitmapFromFileOrUrl(imgURL, fc, context.getResources().getDisplayMetrics().widthPixels);
			if (imgBmp == null)
				continue;

			item = ad;

			RemoteViews smallView = new RemoteViews(context.getPackageName(), R.layout.push_layout);
			// Buttons 2 and 3 use request codes 106 and 107 and carry searchParams unchanged.
			smallView.setOnClickPendingIntent(R.id.left, createSearchServiceIntent(context, 2, ads, found, searchParams));
			smallView.setOnClickPendingIntent(R.id.right, createSearchServiceIntent(context, 3, ads, found, searchParams));
			smallView.setImageViewBitmap(R.id.image, imgBmp);
			smallView.setTextViewText(R.id.adTitle, ad.getTitle());
			smallView.setTextViewText(R.id.adDescription, TextUtils.html(ad.getDescriptionOrAttrs(true)));
			smallView.setTextViewText(R.id.adPlaceDate, TextUtils.html(ad.getPlaceDate()));
			String price = ad.getOriginalPrice();
			if (price != null && !price.isEmpty())
				price = JijiApp.app().getConfigProvider().getPrefs().getCurrencySymbol() + price;
			else
				price = ad.getPriceText();
			smallView.setTextViewText(R.id.adPrice, price);

			smallView.setTextViewText(R.id.title, title);
			smallView.setTextViewText(R.id.subtitle, subtitle);
			smallView.setImageViewBitmap(R.id.icon, getLauncherDrawableBitmap(context));
			builder.setCustomBigContentView(smallView);

			RemoteViews defView = new RemoteViews(context.getPackageName(), R.layout.push_default_layout);
			defView.setTextViewText(R.id.title, title);
			defView.setTextViewText(R.id.subtitle, subtitle);
			Bitmap iconBmp = ImageLoader.getBitmapFromFileOrUrl(imgURL, fc, (int) (50.0f * context.getResources().getDisplayMetrics().density ));
			if (iconBmp != null) {
				defView.setImageViewBitmap(R.id.icon, iconBmp);
			} else {
				defView.setImageViewBitmap(R.id.icon, getLauncherDrawableBitmap(context));
			}
			builder.setContent(defView);

			break;
		}

		try {
			if (item == null) item = ads.get(0);
			bundle.putString("title", title);
			bundle.putString("text", subtitle);
			bundle.putString("big_text", subtitle);
			String url = item.getImgUrl();
			if(url != null && !url.isEmpty() && !url.startsWith("/")) bundle.putString("img_url", url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// The link is rebuilt from the parsed search request by SearchRequestConverter rather
			// than stored as raw parameters.
			SearchRequestConverter converter = new SearchRequestConverter();
			SearchRequest request = converter.fromJSON(new JSONObject(searchParams));
			bundle.putString("link", converter.createDeepLink(request));
			return new ng.jiji.bl_entities.notification.Notification(bundle);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Downloads ad images into the cache until six succeed, skipping ads without URLs. The count
	 * rises only when precacheImage succeeds, because && stops before ++cached otherwise. With ten
	 * ads of which the second and fifth fail, the loop stops at the eighth ad with six cached.
	 */
	private static int precacheImagesForNotification(List<AdItem> ads, FileCache fc) {
		int cached = 0;
		for (AdItem ad : ads) {
			String imgURL = ad.getImgUrl();
			if(imgURL == null || imgURL.isEmpty())
				continue;
			if(precacheImage(imgURL, fc) && (++cached) == 6)
				break;
		}
		return cached;
	}

	/**
	 * No cap here: every ad with both URLs gets two download attempts, and each success adds one.
	 * Three complete ads can therefore report up to 6.
	 */
	private static int precacheImagesForCvToMyAdsNotification(List<AdContactViewItem> ads, FileCache fc) {
		int cached = 0;
		for (AdContactViewItem ad : ads) {
			String imgURL = ad.getImgUrl();
			String avatarURL = ad.getCvUserAvatarUrl();
			if(imgURL == null || imgURL.isEmpty() || avatarURL == null || avatarURL.isEmpty())
				continue;
			if(precacheImage(imgURL, fc)) cached++;
			if(precacheImage(avatarURL, fc)) cached++;
		}
		return cached;
	}

	/**
	 * Builds the similar-ads notification. Its stored copy has action dynamic_list and a content
	 * JSON holding the POST data, the method, the similar-ads link and a fixed title. Since that
	 * action is not open_link, openNotification's content branch turns it into a dynamic advert
	 * list. The body intent here is always immutable, unlike those of the other creators.
	 */
	public static ng.jiji.bl_entities.notification.Notification createSimilarsNotificationCustom(Context context, NotificationCompat.Builder builder, List<AdItem> ads, int found, JSONObject postData) {
		Intent intent = new Intent("Notification_similar", null, context, JijiActivity.class);
		intent.putExtra("post_data", postData.toString());
		intent.putExtra("found", found);
		PendingIntent contentIntent = PendingIntent
				.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		builder.setContentIntent(contentIntent);

		FileCache fc = new FileCache(context);

		precacheImagesForNotification(ads, fc);

		String size = found >= 20 ? "20+" : String.valueOf(found);
		String title = JijiApp.app().getConfigProvider().getPrefs().getString("push_similar_title", "Jiji - Buy & Sell").replace("{count}", size);
		String subtitle = JijiApp.app().getConfigProvider().getPrefs().getString("push_similar_subtitle", "\u0421heck {count} ads similar to the ones you were looking for").replace("{count}", size);

		Bundle bundle = new Bundle();
		AdItem item = null;
		for (AdItem ad : ads) {
			String imgURL = ad.getImgUrl();
			if (imgURL == null || imgURL.isEmpty())
				continue;

			Bitmap imgBmp = ImageLoader.getBitmapFromFileOrUrl(imgURL, fc, context.getResources().getDisplayMetrics().widthPixels);
			if (imgBmp == null)
				continue;

			item = ad;

			RemoteViews smallView = new RemoteViews(context.getPackageName(), R.layout.push_layout);
			// Buttons 6 and 7 use request codes 114 and 115 and carry postData as a string.
			smallView.setOnClickPendingIntent(R.id.left, createSimilarAdsServiceIntent(context, 6, ads, found, postData));
			smallView.setOnClickPendingIntent(R.id.right, createSimilarAdsServiceIntent(context, 7, ads, found, postData));
			smallView.setImageViewBitmap(R.id.image, imgBmp);
			smallView.setTextViewText(R.id.adTitle, ad.getTitle());
			smallView.setTextViewText(R.id.adDescription, TextUtils.html(ad.getDescriptionOrAttrs(true)));
			smallView.setTextViewText(R.id.adPlaceDate, TextUtils.html(ad.getPlaceDate()));
			String price = ad.getOriginalPrice();
			if (price != null && !price.isEmpty())
				price = JijiApp.app().getConfigProvider().getPrefs().getCurrencySymbol() + price;
			else
				price = ad.getPriceText();
			smallView.setTextViewText(R.id.adPrice, price);

			smallView.setTextViewText(R.id.title, title);
			smallView.setTextViewText(R.id.subtitle, subtitle);
			smallView.setImageViewBitmap(R.id.icon, getLauncherDrawableBitmap(context));
			builder.setCustomBigContentView(smallView);

			RemoteViews defView = new RemoteViews(context.getPackageName(), R.layout.push_default_layout);
			defView.setTextViewText(R.id.title, title);
			defView.setTextViewText(R.id.subtitle, subtitle);
			Bitmap iconBmp = ImageLoader.getBitmapFromFileOrUrl(imgURL, fc, (int) (50.0f * context.getResources().getDisplayMetrics().density ));
			if (iconBmp != null) {
				defView.setImageViewBitmap(R.id.icon, iconBmp);
			} else {
				defView.setImageViewBitmap(R.id.icon, getLauncherDrawableBitmap(context));
			}
			builder.setContent(defView);

			break;
		}

		try {
			if (item == null) item = ads.get(0);
			bundle.putString("title", title);
			bundle.putString("text", subtitle);
			bundle.putString("big_text", subtitle);
			String url = item.getImgUrl();
			if(url != null && !url.isEmpty() && !url.startsWith("/")) bundle.putString("img_url", url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			bundle.putString("action", "dynamic_list");
			JSONObject notification = new JSONObject();
			// postData is nested as a JSON object under data, not as a string, so the whole
			// content is serialized once below.
			notification.put("data", postData);
			notification.put("method", "POST");
			notification.put("link", DeepLink.SIMILAR_RECOMMENDED_ADS_LINK());
			notification.put("title", "Ads you may be interested in");
			bundle.putString("content", notification.toString());
			bundle.putString("link", "jiji://content/dynamic_list");
			return new ng.jiji.bl_entities.notification.Notification(bundle);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns the first raw result of a getCustomAds request. A missing data object, a missing
	 * results array or an empty one makes these calls throw to the caller.
	 */
	private static JSONObject getFirstAdvertFromContentRequest(JSONObject content) throws Exception {
		return JijiApp.app().getApi()
				.getCustomAds(content)
				.data
				.getJSONArray("results")
				.getJSONObject(0);
	}

	/**
	 * Builds a standalone advert notification on the default channel at high priority. The
	 * expanded push_layout_advert shows the ad card under title and content, each falling back to
	 * bigTitle and bigText when null, with the seller avatar as icon. The collapsed layout shows a
	 * fixed title, bigText and the ad image. Failed images fall back to default_no, failed avatars
	 * to ic_avatar.
	 */
	public static NotificationCompat.Builder createCustomAdvertNotification(Context context, AdItem ad, String bigTitle, String bigText, String title, String content) {
		NotificationCompat.Builder builder = createEmptyNotification(context, false, ng.jiji.bl_entities.notification.Notification.Priority.HIGH);

		FileCache fc = new FileCache(context);

		String imageURL = ad.getImgUrl();
		Bitmap imageBmp = null;
		if (imageURL != null && !imageURL.isEmpty()) {
			imageBmp = ImageLoader.getBitmapFromFileOrUrl(imageURL, fc, context.getResources().getDisplayMetrics().widthPixels);
		}
		if (imageBmp == null)
			imageBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_no);

		String avatar = ad.getUserAvatarUrl();
		Bitmap avatarBmp = null;
		if (avatar != null && !avatar.isEmpty()) {
			// The avatar is loaded at the profile_avatar_size dimension in pixels.
			avatarBmp = ImageLoader.getBitmapFromFileOrUrl(avatar, fc, context.getResources().getDimensionPixelSize(R.dimen.profile_avatar_size));
		}
		if (avatarBmp == null)
			avatarBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_avatar);

		RemoteViews smallView = new RemoteViews(context.getPackageName(), R.layout.push_layout_advert);
		smallView.setImageViewBitmap(R.id.image, imageBmp);
		smallView.setTextViewText(R.id.adTitle, ad.getTitle());
		smallView.setTextViewText(R.id.adDescription, TextUtils.html(ad.getDescriptionOrAttrs(true)));
		smallView.setTextViewText(R.id.adPlaceDate, TextUtils.html(ad.getPlaceDate()));
		String price = ad.getOriginalPrice();
		if (price != null && !price.isEmpty())
			price = JijiApp.app().getConfigProvider().getPrefs().getCurrencySymbol() + price;
		else
			price = ad.getPriceText();
		smallView.setTextViewText(R.id.adPrice, price);

		smallView.setTextViewText(R.id.title, title != null ? title : bigTitle);
		smallView.setTextViewText(R.id.subtitle, content != null ? content : bigText);
		smallView.setImageViewBitmap(R.id.icon, avatarBmp);
		builder.setCustomBigContentView(smallView);

		RemoteViews defView = new RemoteViews(context.getPackageName(), R.layout.push_default_layout);
		defView.setTextViewText(R.id.title, "Jiji. Sell faster, buy smarter!");
		defView.setTextViewText(R.id.subtitle, bigText);
		defView.setImageViewBitmap(R.id.icon, imageBmp);
		builder.setContent(defView);

		return builder;
	}

	/**
	 * Reads notification_priority case-insensitively by upper-casing it, so "max" gives MAX. A
	 * missing map or key keeps HIGH. A null value, or one naming no constant such as "urgent",
	 * makes the lookup throw and also yields HIGH.
	 */
	private static ng.jiji.bl_entities.notification.Notification.Priority getNotificationPriority(Map<String, String> content) {
		ng.jiji.bl_entities.notification.Notification.Priority priority = ng.jiji.bl_entities.notification.Notification.Priority.HIGH;
		if(content != null) {
			if (content.containsKey("notification_priority")) {
				try {
					priority = ng.jiji.bl_entities.notification.Notification.Priority.valueOf(content.get("notification_priority").toUpperCase());
				} catch (Exception exc) {
					priority = ng.jiji.bl_entities.notification.Notification.Priority.HIGH;
				}
			}
		}
		return priority;
	}

	/**
	 * Builds a text push that previews one ad. Title and text come from the map through
	 * templateOrFixedString. The ad is fetched from preview_content or else content, and the
	 * expanded style is a big picture or big text. Returns null when no ad is fetched. It also
	 * rewrites the stored notification and the caller's map, so later readers see the updated
	 * content.
	 */
	static NotificationCompat.Builder createAdvertNotificationForExtra(Context context,
																	   ng.jiji.bl_entities.notification.Notification notification,
																	   Map<String, String> content) {
		Profile profile = ProfileManager.instance.getProfile();
		String title = ProfileManagerKt.templateOrFixedString(profile, content.get("title"), content.get("template_title"));
		String text = ProfileManagerKt.templateOrFixedString(profile, content.get("text"), content.get("template_text"));
		NotificationCompat.Builder builder = createEmptyNotification(context, false, getNotificationPriority(content));
		builder.setContentTitle(title)
				.setContentText(text)
				.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), getLauncherDrawableIdSafe(context)));

		String imgURL = content.get("big_img_url");
		JSONObject contentData = null;
		JSONObject previewContentData = null;
		AdItem ad = null;

		try {
			contentData = JSON.optParse(content.get("content"));
			previewContentData = JSON.optParse(content.get("preview_content"));
			// previewContentData, when non-null, is used only to pick the ad; advert_id is still
			// written into the content JSON.
			ad = getFirstAdvertForNotification(previewContentData != null ? previewContentData : contentData);
			// Writing advert_id into content means that, for content whose style is price_drop_ad,
			// openNotification can open this ad directly instead of loading the list first. The
			// updated JSON goes to the notification info, the caller's map and NotificationCenter.
			contentData.put("advert_id", ad.getId());
			notification.info.putString("content", contentData.toString());
			content.put("content", contentData.toString());
			NotificationCenter.updateNotification(notification);
			// A big_img_url from the push wins; otherwise the fetched ad's image is used.
			if(imgURL == null || imgURL.isEmpty()) {
				imgURL = ad.getImgUrl();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Any failure before ad was assigned, including an empty API result, ends here with null
		// and no notification.
		if (ad == null)
			return null;

		// big_title and big_text override only the expanded style; the collapsed title and text
		// were already set on the builder.
		if (content.containsKey("big_title"))
			title = ProfileManagerKt.templateOrFixedString(profile, content.get("big_title"), content.get("template_big_title"));
		if (content.containsKey("big_text"))
			text = ProfileManagerKt.templateOrFixedString(profile, content.get("big_text"), content.get("template_big_text"));

		NotificationCompat.Style style = null;

		// The big picture is loaded at screen width. A null bitmap or an exception leaves style
		// null, which falls through to BigTextStyle below.
		if(imgURL != null) {
			try {
				Bitmap bmp = ImageLoader.getBitmapFromFileOrUrl(imgURL, new FileCache(context), context.getResources().getDisplayMetrics().widthPixels);
				if(bmp != null) {
					NotificationCompat.BigPictureStyle bigPicStyle = new NotificationCompat.BigPictureStyle()
							.setSummaryText(text)
							.setBigContentTitle(title);
					bigPicStyle.bigPicture(bmp);
					style = bigPicStyle;
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		try {
			if (style == null) {
				style = new NotificationCompat.BigTextStyle().bigText(text).setBigContentTitle(title);
			}
			builder.setStyle(style);
		} catch (Exception e) {
			e.printStackTrace();
		}
		FcmListenerService.handleNotificationDismiss(context, builder);
		return builder;
	}

	/**
	 * Builds a plain push from its map on the DEFAULT channel at high priority. The expanded style
	 * is a 500 px big picture when big_img_url loads; otherwise it is big text, but only for
	 * titles longer than 30 characters. A 31-character title expands, while a 30-character one
	 * gets setStyle(null) and no style.
	 */
	static NotificationCompat.Builder createNotificationForExtra(Context context, Map<String, String> content, FileCache fc) {
		Profile profile = ProfileManager.instance.getProfile();
		String title = ProfileManagerKt.templateOrFixedString(profile, content.get("title"), content.get("template_title"));
		String text = ProfileManagerKt.templateOrFixedString(profile, content.get("text"), content.get("template_text"));
		NotificationCompat.Builder builder = NotificationChannels.createNotificationBuilder(context, NotificationChannels.Channel.DEFAULT)
				.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
				.setSmallIcon(getNotificationDrawableIdSafe(context))
				.setContentTitle(title)
				.setContentText(text)
				.setAutoCancel(true)
				.setPriority(NotificationCompat.PRIORITY_HIGH);
		if (DateUtils.isDayTime()) {
			builder.setDefaults(Notification.DEFAULT_ALL);
		}

		// Here big_title and big_text are taken as given, without templateOrFixedString, and
		// replace the values used only for the expanded style.
		if (content.containsKey("big_title"))
			title = content.get("big_title");
		if (content.containsKey("big_text"))
			text = content.get("big_text");

		NotificationCompat.Style style = null;
		try {
			if(content.containsKey("big_img_url")) {
				Bitmap bmp = ImageLoader.getBitmapFromFileOrUrl(content.get("big_img_url"), fc, 500);
				if(bmp != null) {
					NotificationCompat.BigPictureStyle bigPicStyle = new NotificationCompat.BigPictureStyle()
							.setSummaryText(text)
							.setBigContentTitle(title);
					bigPicStyle.bigPicture(bmp);
					style = bigPicStyle;
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		try {
			if (style == null &&
					title != null &&
					title.length() > 30) {
				style = new NotificationCompat.BigTextStyle().bigText(text).setBigContentTitle(title);
			}
			builder.setStyle(style);
		} catch (Exception e) {
			e.printStackTrace();
		}
		FcmListenerService.handleNotificationDismiss(context, builder);
		return builder;
	}

	/**
	 * Base builder used by the advert and slider builders. silent selects the SILENT channel, and
	 * priority MAX maps to PRIORITY_MAX while every other value maps to PRIORITY_HIGH. Default
	 * sound, vibration and lights are turned on only when not silent and during day hours;
	 * otherwise setDefaults(0) clears them.
	 */
	public static NotificationCompat.Builder createEmptyNotification(Context context, boolean silent, ng.jiji.bl_entities.notification.Notification.Priority priority) {
		NotificationCompat.Builder builder = NotificationChannels.createNotificationBuilder(context, silent ? NotificationChannels.Channel.SILENT : NotificationChannels.Channel.DEFAULT)
				.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
				.setSmallIcon(getNotificationDrawableIdSafe(context))
				.setAutoCancel(true)
				.setPriority(priority == ng.jiji.bl_entities.notification.Notification.Priority.MAX ? NotificationCompat.PRIORITY_MAX : NotificationCompat.PRIORITY_HIGH);
		if (!silent && DateUtils.isDayTime()) {
			builder.setDefaults(Notification.DEFAULT_ALL);
		} else {
			builder.setDefaults(0);
		}
		return builder;
	}

	/**
	 * Copies each map entry into a Bundle as a string, so setNotificationStyleSlider can read the
	 * push fields and the slider buttons can pass them on.
	 */
	private static Bundle bundleFromMap(Map<String, String> content) {
		Bundle bundle = new Bundle();
		for(Map.Entry<String, String> entry : content.entrySet()) {
			bundle.putString(entry.getKey(), entry.getValue());
		}
		return bundle;
	}

	/**
	 * Reverses bundleFromMap. A value stored under a non-string type comes back from
	 * Bundle.getString as null, so that key maps to null.
	 */
	public static Map<String, String> mapFromBundle(Bundle bundle) {
		Map<String, String> result = new HashMap<>();
		for(String key : bundle.keySet()) {
			try {
				result.put(key, bundle.getString(key));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Builds the slider push. Ads come from preview_content when it parses, else from content,
	 * capped at six that have images. Returns null when no ads come back or
	 * setNotificationStyleSlider finds none whose image loads, so a builder is returned only when
	 * the layouts were filled.
	 */
	static NotificationCompat.Builder createSliderNotificationForExtra(Context context, Map<String, String> content) {
		NotificationCompat.Builder builder = createEmptyNotification(context, false, getNotificationPriority(content));
		JSONObject contentData = JSON.optParse(content.get("preview_content"));
		if(contentData == null) contentData = JSON.optParse(content.get("content"));
		List<AdItem> ads = getAdvertListForNotification(contentData, 6);
		if (ads != null && ads.size() > 0) {
			if(setNotificationStyleSlider(context, builder, ads, bundleFromMap(content))) {
				return builder;
			}
		}
		return null;
	}

	/**
	 * Fetches at most one ad with an image; an empty list gives null.
	 */
	private static AdItem getFirstAdvertForNotification(JSONObject content) {
		List<AdItem> ads = getAdvertListForNotification(content, 1);
		return ads.isEmpty() ? null : ads.get(0);
	}

	/**
	 * Runs the getCustomAds request on the calling thread and keeps only a 200 response with data.
	 * Ads are parsed from results, those without an image URL are dropped, and the rest are cut to
	 * count: ten results with three lacking images and count 6 give the first six of the seven.
	 * The list is then post-processed with the response's X-Listing-ID. Any failure returns the
	 * list as it stands, which is never null.
	 */
	private static List<AdItem> getAdvertListForNotification(JSONObject content, int count) {
		List<AdItem> result = new ArrayList<>();
		try {
			JSONResponse resp = JijiApp.app().getApi().getCustomAds(content);
			if(resp != null && resp.statusCode == 200 && resp.data != null) {
				JSONObject respData = resp.data;
				JSONArray src = respData.getJSONArray("results");
				Parsers.forAdList().parseList(src, result);
				result = Stream.of(result).filter(AdItem::hasImgUrl).limit(count).toList();
				String listingId = JSON.optString(respData, "X-Listing-ID");
				new AdvertPostProcessor(listingId).postProcessAdvertList(result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Opens the page for a tapped stored notification. An open_link action prefers a content-based
	 * page, then the deep link, then a web page for the link. Otherwise a content entry opens a
	 * dynamic advert list, and without one the notification type chooses the page, falling back to
	 * the deep link. Every failure is only logged, so nothing opens rather than the app crashing.
	 */
	public static void openNotification(NavigateCallbacks app, ng.jiji.bl_entities.notification.Notification notification) {
		try {
			// getString returns null when there is no link. The Uri parsing below then fails
			// inside its own catch, and utm_content stays null.
			String link = notification.info.getString("link");
			if (notification.info.containsKey("action") && notification.info.getString("action", "").equals("open_link")) {
				PageRequest request = null;
				try {
					// Content is used only when open_content is also present. A price_drop_ad
					// style may open one ad; every other style becomes a dynamic advert list.
					if (notification.info.containsKey("open_content") && notification.info.containsKey("content")) {
						JSONObject content = new JSONObject(notification.info.getString("content"));
						String style = JSON.optString(content, "style", "");
						switch (style) {
							case "price_drop_ad":
								// A price-drop item without a positive advert_id loads the list,
								// stores its first ad id and opens that ad once the list arrives,
								// so the method returns.
								int advertId = content.optInt("advert_id", 0);
								if (advertId > 0) {
									request = AdvertFragment.Companion.makePageRequest(advertId, "", AdItemReferral.NOTIFICATIONS.getName(),0, null, null, null);
								} else {
									downloadListAndOpenFirstAdvert(app, notification, content);
									return;
								}
								break;
						}
						// utm_content from the link's query is passed to the list request, so a
						// link ending in ?utm_content=promo passes "promo".
						if (request == null) {
							String utmContent = null;
							try {
								Uri uri = Uri.parse(link);
								utmContent = uri.getQueryParameter("utm_content");
							} catch (Exception e) {
							}
							request = RequestBuilder.makeDynamicAdvertList(content, utmContent);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// If the content step was skipped or failed, request is still null. The deep-link
				// parser is tried next, then WebFragment opens the link as a page.
				if(request == null) {
					request = app.parseDeepLink(link, DeepLinkSource.NOTIFICATION);
				}
				if (request == null) {
					request = WebFragment.Companion.makePageRequest(link);
				}
				app.getRouter().open(request);
			} else if(notification.info.containsKey("content")) {
				String utmContent = null;
				try {
					Uri uri = Uri.parse(link);
					utmContent = uri.getQueryParameter("utm_content");
				} catch (Exception e) {
				}
				PageRequest request = RequestBuilder.makeDynamicAdvertList(new JSONObject(notification.info.getString("content")), utmContent);
				app.getRouter().open(request);
			} else {
				switch (notification.type) {
					case JOB_CANDIDATE_APPLIED:
					case CV_REVIEWED:
						// The ad id is taken from advert_id, else cv_id, else job_id. With none of
						// these, or a non-positive value, the user's ads page opens instead of the
						// applied-CVs view.
						int advertId = 0;
						if (notification.info.containsKey("advert_id")) {
							advertId = notification.info.getInt("advert_id");
						} else if (notification.info.containsKey("cv_id")) {
							advertId = notification.info.getInt("cv_id");
						} else if (notification.info.containsKey("job_id")) {
							advertId = notification.info.getInt("job_id");
						}
						if (advertId > 0) {
							PageRequest request = AdvertFragment.Companion.makePageRequest(advertId, "", AdItemReferral.NOTIFICATIONS.getName(),0, null, null, null);
							openAppliedCVs(app, request);
						} else {
							PageRequest request = MyAdsFragment.Companion.makePageRequest(null);
							app.getRouter().open(request);
						}
						break;
					case FOLLOWERS:
						// A missing user_id opens the seller page with id 0.
						int userId = notification.info.getInt("user_id", 0);
						PageRequest request = SellerFragment.Companion.makePageRequest(userId, null);
						app.getRouter().open(request);
						break;
					case SEARCH_RESULTS:
						// search_params must hold JSON; without it, the exception ends the whole
						// method in the outer catch and nothing opens.
						SearchRequest extra = new SearchRequestConverter().fromJSON(new JSONObject(notification.info.getString("search_params")));
						int searchId = 0;
						try {
							searchId = notification.info.getInt("search_id", 0);
						} catch(Exception e) {}
						// date_from may arrive as Integer or Long depending on how the Bundle was
						// filled. Any other type is ignored, and no start date is set here.
						Object dateFrom = notification.info.get("date_from");
						if (dateFrom != null) {
							if (dateFrom instanceof Integer) {
								extra.setStartDate((Integer)dateFrom);
							} else if (dateFrom instanceof Long) {
								extra.setStartDate((Long) dateFrom);
							}
						}
						// For a saved search with a positive id, the server update is sent with an
						// empty callback, and navigation does not wait for it.
						if(searchId > 0) {
							JijiApp.app().getApi().updateUserSearch(searchId, response -> {
							});
						}
						app.getRouter().open(new SearchRequestConverter().toPageRequest(extra));
						break;

					default:
						// Other types go through the deep-link parser; a link it cannot parse
						// opens nothing.
						PageRequest pageRequest = app.parseDeepLink(link, DeepLinkSource.NOTIFICATION);
						if (pageRequest != null) {
							app.getRouter().open(pageRequest);
						}
						break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the first page of CVs applied to the ad, then opens the ad page. On success the CV
	 * list is attached as a MyAds page request in the ad request's extra data, with position and
	 * selected index 1, the menu offset and fetch-more enabled. On failure or an exception the ad
	 * page opens without it. A finishing host drops the result.
	 */
	private static void openAppliedCVs(NavigateCallbacks app, PageRequest advertRequest) {
		JijiApp.app().getApi().getUserJobAppliedCVs(advertRequest.getId(), 1, (object, status) -> {
			if( app == null || app.isFinishing()) return;
			if (status == Status.S_OK && object != null) {
				try {
					PageRequest request = MyAdsFragment.Companion.makePageRequest(null);
					request.setData(JSON.extractArray(object, "results"));
					// found falls back to the number of results on the page, so 12 results with no
					// found key give 12.
					int count = object.optInt("found", request.getData().size());
					request.setDataCount(count);
					advertRequest.setExtraData(request);
					advertRequest.setPageAdapterPosition(1);
					advertRequest.setSelectedItemIndex(1);
					advertRequest.setPageAdapterExtraOffset(app.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.default_menu_offset));
					advertRequest.setCanFetchMore(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			app.getRouter().open(advertRequest);
		});
	}

	/**
	 * Loads one page of a dynamic ad list, taking the page URL from the template when there is
	 * one. A relative link gets the API host in front, with the slash added only when missing:
	 * "ads" and "/ads" both become API_HOST + "/ads". An absolute link on another host has that
	 * host text replaced by API_DOMAIN, and a wrong_api_host event is logged. POST sends the
	 * request params; any other method is sent as GET.
	 */
	private static void loadAds(DynamicAdsRequest request, int page, INetworkRequestCallback<BaseAdList> callback) {
		String link;
		if (request.isPageTemplate()) {
			link = request.getLinkForPage(page);
		} else {
			link = request.getLink();
		}
		if(!link.startsWith("http")) {
			if(link.startsWith("/")) link = ApiPrefs.API_HOST + link;
			else link = ApiPrefs.API_HOST + "/" + link;
		} else {
			try {
				Uri uri = Uri.parse(link);
				String host = uri.getHost();
				if (!ApiPrefs.API_DOMAIN.equals(host)) {
					link = link.replace(host, ApiPrefs.API_DOMAIN);
					JijiApp.app().getEventsManager().log(
							new Event.SimpleTagEvent("wrong_api_host", host, request.toJSON().toString())
					);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (request.getMethod() == HttpMethod.POST) {
			JijiApp.app().getApi().post(link, request.getParams(), new DynamicAdListParser(page, 0), callback);
		} else {
			JijiApp.app().getApi().get(link, new DynamicAdListParser(page, 0), callback);
		}
	}

	/**
	 * Shows a loading indicator, loads page 1 of the list, and hides the indicator before handling
	 * the response, so it is hidden on every outcome. When handleError returns true the method
	 * stops there. On success the first ad's id is written into content and the stored
	 * notification, so the next tap opens that ad directly. An empty result throws at get(0), is
	 * logged, and nothing opens.
	 */
	private static void downloadListAndOpenFirstAdvert(NavigateCallbacks app, ng.jiji.bl_entities.notification.Notification notification, JSONObject content) {
		app.progressShow(R.string.loading);
		loadAds(new DynamicAdsRequest(content), 1, response -> {
			try {
				app.progressHide();
			} catch(Exception e) {
				e.printStackTrace();
			}
			if(app.handleError(response.getStatus(), response.getErrorBody())) return;
			if(response.getResult() != null && response.isSuccess()) {
				try {
					content.put("advert_id", response.getResult().getItems().get(0).getId());
					notification.info.putString("content", content.toString());
					NotificationCenter.updateNotification(notification);
					int advertId = content.optInt("advert_id", 0);
					if (advertId > 0) {
						app.getRouter().open(AdvertFragment.Companion.makePageRequest(advertId, "", AdItemReferral.NOTIFICATIONS.getName(),0, null, null, null));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Makes sure a URL's image file is in the cache. A null URL, or the literal text "null" in any
	 * letter case, fails at once. A readable cached file counts as success without a download;
	 * otherwise the file is downloaded, and success means status 200.
	 */
	private static boolean precacheImage(String imgURL, FileCache fc) {
		if(imgURL != null && !imgURL.equalsIgnoreCase("null")) {
			final File imgFileCache = fc.getFile(imgURL);
			if (!imgFileCache.canRead()) {
				final int statusCode = FileDownloadTask.downloadFile(imgFileCache, imgURL, 0);
				if (statusCode != 200) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Builds a push whose only custom view is the collapsed two-icon layout, with title and text
	 * from the map through templateOrFixedString. Both images are requested at half the screen
	 * width, 540 px on a screen 1080 px wide. A failed icon shows the drawable named profile and a
	 * failed avatar the one named default_no, both looked up by name. No priority is set here,
	 * unlike the other builders.
	 */
	static NotificationCompat.Builder createTwoIconsCustomNotification(Context context, Map<String, String> content, String iconUrl, String avatarUrl) {
		FileCache fc = new FileCache(context);
		Profile profile = ProfileManager.instance.getProfile();
		String title = ProfileManagerKt.templateOrFixedString(profile, content.get("title"), content.get("template_title"));
		String text = ProfileManagerKt.templateOrFixedString(profile, content.get("text"), content.get("template_text"));
		NotificationCompat.Builder builder = NotificationChannels.createNotificationBuilder(context, NotificationChannels.Channel.DEFAULT)
				.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
				.setSmallIcon(getNotificationDrawableIdSafe(context))
				.setAutoCancel(true);
		if (DateUtils.isDayTime()) {
			builder.setDefaults(Notification.DEFAULT_ALL);
		}

		Bitmap iconBmp = ImageLoader.getBitmapFromFileOrUrl(iconUrl, fc, context.getResources().getDisplayMetrics().widthPixels / 2);
		Bitmap avatarBmp = ImageLoader.getBitmapFromFileOrUrl(avatarUrl, fc, context.getResources().getDisplayMetrics().widthPixels / 2);

		RemoteViews defView = new RemoteViews(context.getPackageName(), R.layout.push_default_layout_two_icons);
		defView.setTextViewText(R.id.title, title);
		defView.setTextViewText(R.id.subtitle, text);
		if (iconBmp != null) {
			defView.setImageViewBitmap(R.id.icon, iconBmp);
		} else {
			defView.setImageViewResource(R.id.icon, getRemoteDrawableIdSafe(context, "profile"));
		}
		if (avatarBmp != null) {
			defView.setImageViewBitmap(R.id.icon_right, avatarBmp);
		} else {
			defView.setImageViewResource(R.id.icon_right, getRemoteDrawableIdSafe(context, "default_no"));
		}
		builder.setContent(defView);

		return builder;
	}
}
