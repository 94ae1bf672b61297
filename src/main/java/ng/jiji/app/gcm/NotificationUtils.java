/*
 * Builds Android notifications for incoming pushes: chat messages, job replies, renew offers, CV
 * prompts, agent messages and recommended ads. Each uses a NotificationCompat.Builder whose
 * content intent reopens JijiActivity with an action string and extras. The chat, replies, renew
 * and CV builders also describe the notification in a Bundle (title, text, big_text, img_url,
 * link) and pass it to NotificationCenter.onNotified. The recommended-ad methods fill a caller's
 * builder and return that model without calling onNotified. Images come from ImageLoader through a
 * FileCache, and getJSON does blocking HTTP on the calling thread.
 */
package ng.jiji.app.gcm;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;
import android.text.Html;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;

import ng.jiji.app.JijiActivity;
import ng.jiji.app.R;
import ng.jiji.app.api.URL;
import ng.jiji.app.cache.FileCache;
import ng.jiji.app.cache.NotificationCenter;
import ng.jiji.app.model.items.AdItem;
import ng.jiji.app.net.JSONResponse;
import ng.jiji.app.service.JijiService;
import ng.jiji.app.utils.DeviceInfo;
import ng.jiji.app.utils.Utils;
import ng.jiji.app.utils.images.ImageLoader;
import ng.jiji.app.views.push.RemoteControlWidget;
import ng.jiji.app.views.push.RemoteControlWidgetBig;

import org.json.JSONObject;

public final class NotificationUtils {

    /**
     * Extra key under which createServiceIntent stores the button action string for JijiService.
     */
    public static final String REQUEST_CODE = "request_code";
    
	/**
	 * Looks the drawable up by name in the app's package at run time, and falls back to the
	 * compiled R constant only if the lookup throws; the two sibling getters below follow the same
	 * pattern.
	 */
	public static int getNotificationDrawableIdSafe(Context context) {
    	int ico;
    	try {
			ico = context.getResources().getIdentifier("notification", "drawable", context.getPackageName());
		} catch (Exception e) {
			e.printStackTrace();
			ico = R.drawable.notification; 
		}
    	return ico;
	}
    
	public static int getJijiDrawableIdSafe(Context context) {
		int ico;
    	try {
			ico = context.getResources().getIdentifier("jiji", "drawable", context.getPackageName());
		} catch (Exception e) {
			e.printStackTrace();
			ico = R.drawable.jiji;
		}
    	return ico;
	}
	
	public static int getLauncherDrawableIdSafe(Context context) {
		int ico;
    	try {
			ico = context.getResources().getIdentifier("ic_push", "drawable", context.getPackageName());
		} catch (Exception e) {
			e.printStackTrace();
			ico = R.drawable.ic_push; 
		}
    	return ico;
	}
    
	/**
	 * Same lookup as getLauncherDrawableIdSafe, but decoded into a Bitmap so it can be set on
	 * RemoteViews, where it serves as the logo or fallback icon.
	 */
	public static Bitmap getLauncherDrawableBitmap(Context context) {
		int ico;
		try {
			ico = context.getResources().getIdentifier("ic_push", "drawable", context.getPackageName());
		} catch (Exception e) {
			e.printStackTrace();
			ico = R.drawable.ic_push;
		}
		return BitmapFactory.decodeResource(context.getResources(), ico);
	}
	
	
	/**
	 * Builds the notification for one chat message; the whole msg JSON and the cookie travel in
	 * the intent so the activity can open the conversation.
	 */
	public static Notification createChatNotification(Context context, JSONObject msg, boolean silent, String cookie) {
		Intent notificationIntent = new Intent(context, JijiActivity.class);
		try {
			notificationIntent.setAction("CHAT_MESSAGE");
			notificationIntent.putExtra("chat", msg.toString());
			notificationIntent.putExtra("cookies", cookie);
		} catch (Exception e) {}
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 50 is shared with the replies notification, but the actions differ, so the
		// PendingIntents stay distinct; a newer chat push overwrites the extras of a pending chat
		// intent (FLAG_UPDATE_CURRENT), and the intent fires at most once (FLAG_ONE_SHOT).
		PendingIntent contentIntent = PendingIntent.getActivity(context, 50, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
        .setContentIntent(contentIntent)
        .setAutoCancel(true)
        .setSmallIcon(getNotificationDrawableIdSafe(context));
		// Sound, vibration and lights are added only when (hour + 3) % 24 exceeds 12, i.e. local
		// hours 10 to 20; for example hour 10 gives 13 (alert) and hour 9 gives 12 (quiet).
		if(!silent && ((GregorianCalendar.getInstance().get(Calendar.HOUR_OF_DAY) + 3) % 24) > 12) 
			builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
		Bundle bundle = new Bundle();
		// user avatar for large icon, if it exists
		try {
			if (msg.has("avatar_url")) {
				String url1 = msg.getString("avatar_url");
				// Empty URLs and placeholder "no-image" paths are skipped, so no large icon is
				// shown for users without an avatar.
				if (url1 != null && !url1.equalsIgnoreCase("") && !url1.contains("/static/img/no-image/")) {
					FileCache fc = new FileCache(context);
					Bitmap bitmap = ImageLoader.getBitmapFromFileOrUrl(URL.fixAvatar(url1), fc, 192);
					if(bitmap != null) {
						builder.setLargeIcon(bitmap);
						// img_url goes into the bundle only when the bitmap actually loaded, so
						// the stored record matches what was shown.
						bundle.putString("img_url", url1);
					}
				}
			}
        } catch (Exception e) {}
		try {
			builder.setContentTitle(msg.has("sender_name")?msg.getString("sender_name"):"Jiji.ng");
			bundle.putString("title", msg.has("sender_name")?msg.getString("sender_name"):"Jiji.ng");
			// A missing or null text becomes a single space; with an image attached, "hi" becomes
			// "hi [image]" and a missing text becomes "  [image]".
			String text = msg.has("text") && !msg.isNull("text")?msg.getString("text"):" ";
			if(msg.has("image_url") && !msg.isNull("image_url") && !msg.getString("image_url").isEmpty())
				text += " [image]";
			// Reached only when the payload carries an empty string, since the other cases above
			// always leave at least a space.
			if(text.isEmpty()) text = "1 new message";
			builder.setContentText(text);
			bundle.putString("text", text);
			bundle.putString("big_text", text);
		} catch (Exception e) {}

		try {
			bundle.putString("link", "jiji://content/profile-messages");
			// Recorded for every chat push, with no check of whether that notification type is
			// enabled, unlike the renew and CV builders.
			final ng.jiji.app.model.Notification n = new ng.jiji.app.model.Notification(bundle, ng.jiji.app.model.Notification.Type.CHAT);
    		NotificationCenter.onNotified(context, n);
		} catch (Exception e) {
        	e.printStackTrace();
        }
		
		return builder.build();
	}


	/**
	 * Builds the fixed-text notification telling an employer that a candidate applied; the message
	 * JSON travels only as an intent extra.
	 */
	public static Notification createRepliesNotification(Context context, JSONObject msg, boolean silent, String cookie) {
		Intent notificationIntent = new Intent(context, JijiActivity.class);
		try {
			notificationIntent.setAction("REPLY_MESSAGE");
			notificationIntent.putExtra("reply", msg.toString());
			notificationIntent.putExtra("cookies", cookie);
		} catch (Exception e) {}
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 50, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
        .setContentIntent(contentIntent)
        .setAutoCancel(true)
        .setSmallIcon(getNotificationDrawableIdSafe(context));
		// Same daytime window as the chat notification, but only the default sound is used here.
		if(!silent && ((GregorianCalendar.getInstance().get(Calendar.HOUR_OF_DAY) + 3) % 24) > 12) 
			builder.setDefaults(Notification.DEFAULT_SOUND);
		// large icon with jobs picture
		try {
			builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.jobs));
        } catch (Exception e) {
			e.printStackTrace();
        }
		Bundle bundle = new Bundle();
		try {
			String title = "New candidate applied";
			builder.setContentTitle(title);
			bundle.putString("title", title);
			String text = "In order to check applicants' CVs and contact information click here";
			builder.setContentText(text);
			bundle.putString("text", text);
			bundle.putString("big_text", text);
			// BigTextStyle lets the expanded notification show the whole sentence instead of
			// truncating it to one line.
			NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
				.setBigContentTitle("New candidate applied")
				.bigText(text);
        	builder.setStyle(bigTextStyle);
		} catch (Exception e) {
        	e.printStackTrace();
        }
		
		try {
			bundle.putString("link", "jiji://content/profile-messages");
			final ng.jiji.app.model.Notification n = new ng.jiji.app.model.Notification(bundle, ng.jiji.app.model.Notification.Type.JOB_CV);
    		NotificationCenter.onNotified(context, n);
		} catch (Exception e) {
        	e.printStackTrace();
        }
		
		return builder.build();
	}


	/**
	 * Builds the notification offering free renews; renewImg and renewAd, when given, add a large
	 * icon and possibly a big picture of the ad.
	 */
	public static Notification createRenewNotification(Context context, int renewCount, String renewImg, AdItem renewAd, String cookie) {
		Intent notificationIntent = new Intent(context, JijiActivity.class);
		try {
			notificationIntent.setAction("RENEW_AVAILABLE");
			notificationIntent.putExtra("count", renewCount);
			notificationIntent.putExtra("cookies", cookie);
		} catch (Exception e) {
			e.printStackTrace();
		}
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 60 is also used by the CV and agent notifications; they stay distinct only
		// while their actions differ.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 60, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
        .setContentIntent(contentIntent)
        .setAutoCancel(true)
        .setSmallIcon(getNotificationDrawableIdSafe(context));
		if(renewImg != null) {
			try {
				setLargeNotificationContent(context, builder, URL.fixAvatar(renewImg), renewAd, cookie);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		try {
			builder.setContentTitle("Get More Clients");
			// Pluralizes only above 1: count 1 gives "You have 1 Free Renew", 3 gives "3 Free
			// Renews", and 0 gives "0 Free Renew".
			builder.setContentText("You have " + renewCount + " Free Renew" + (renewCount > 1 ? "s" : ""));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			Bundle b = new Bundle();
			b.putString("link", "jiji://content/profile-adverts");
			b.putString("title", "Get More Clients");
			b.putString("text", "You have " + renewCount + " Free Renew" + (renewCount > 1 ? "s" : ""));
			if (renewImg != null)
				b.putString("img_url", renewImg);
			final ng.jiji.app.model.Notification n = new ng.jiji.app.model.Notification(b, ng.jiji.app.model.Notification.Type.MY_ADS);
    		NotificationCenter.onNotified(context, n);
    	    // The notification is recorded before this check, so it lands in NotificationCenter
    	    // even when disabled and the method returns null; callers must handle null. If
    	    // anything in this block throws, the notification is still built and returned.
    	    if(!NotificationCenter.isNotificationEnabled(context, n.type)) {
    			return null;
    		}
		} catch (Exception e) {
        	e.printStackTrace();
        }
		
		return builder.build();
	}


	/**
	 * Builds the prompt inviting a job seeker to create a CV; like the renew builder, it returns
	 * null when JOB_CV notifications are disabled.
	 */
	public static Notification createJobCandidateNotification(Context context, String cookie) {
		Intent notificationIntent = new Intent(context, JijiActivity.class);
		try {
			notificationIntent.setAction("CREATE_CV");
			notificationIntent.putExtra("cookies", cookie);
		} catch (Exception e) {
			e.printStackTrace();
		}
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 60, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
        .setContentIntent(contentIntent)
        .setAutoCancel(true).setSmallIcon(getNotificationDrawableIdSafe(context))
        .setContentTitle("Create your CV on jiji!")
        .setContentText("Create and publish CV on Jiji and get job offers from the Top companies in Nigeria!");
		
		try {
			builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.jobseekers));
        } catch (Exception e) {
			e.printStackTrace();
        }
		
		try {
			Bundle b = new Bundle();
			b.putString("link", "jiji://content/create_cv");
			b.putString("title", "Create your CV on jiji!");
			b.putString("text", "Create and publish CV on Jiji and get job offers from the Top companies in Nigeria!");
			final ng.jiji.app.model.Notification n = new ng.jiji.app.model.Notification(b, ng.jiji.app.model.Notification.Type.JOB_CV);
    		NotificationCenter.onNotified(context, n);
    	    if(!NotificationCenter.isNotificationEnabled(context, n.type)) {
    			return null;
    		}
		} catch (Exception e) {
        	e.printStackTrace();
        }
		
		return builder.build();
	}


	/**
	 * Builds a notification from caller-supplied texts and action; it records nothing in
	 * NotificationCenter, and out may name a remote image or a local file for the large icon.
	 */
	public static Notification createAgentNotification(Context context, String title, String subtitle, String action, String out, String cookie) {
		Intent notificationIntent = new Intent(context, JijiActivity.class);
		try {
			notificationIntent.setAction(action);
			notificationIntent.putExtra("cookies", cookie);
		} catch (Exception e) {}
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 60, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
        .setContentIntent(contentIntent)
        .setAutoCancel(true)
        .setSmallIcon(getNotificationDrawableIdSafe(context));
		if(out != null) {
			try {
				// Only an "http:" prefix goes through the URL loader; every other value is treated
				// as a local path.
				if(out.startsWith("http:")) {
					FileCache fc = new FileCache(context);
					Bitmap bitmap = ImageLoader.getBitmapFromFileOrUrl(out, fc, 192);
					if(bitmap != null)
						builder.setLargeIcon(bitmap);
				}
				else {
					// A "file:" prefix is stripped, so "file:/sdcard/a.jpg" becomes
					// "/sdcard/a.jpg"; paths that are not existing files add no icon.
					if(out.startsWith("file:"))
						out = out.substring(5);
					File f = new File(out);
					if(f.isFile()) {
						Bitmap bitmap = ImageLoader.decodeFile(f, 300);
						if(bitmap != null)
							builder.setLargeIcon(bitmap);
					}
				}
			} catch (Exception e) {}
		}
		
		try {
			builder.setContentTitle(title);
			builder.setContentText(subtitle);
		} catch (Exception e) {}
		
		return builder.build();
	}

	
	private static final String ACTION_BUTTON = "ng.jiji.app.ACTION_BUTTON";
	/**
	 * Appends the button index, so buttonAction(0) is "ng.jiji.app.ACTION_BUTTON0" and
	 * buttonAction(1) ends in "1".
	 */
	public static String buttonAction(int n) {
		return ACTION_BUTTON + n; 
	}
	
	/**
	 * Wraps the ads, serialized as JSON strings, plus the key and button action into a
	 * PendingIntent that starts JijiService when a gallery button is tapped.
	 */
	private static PendingIntent createServiceIntent(Context context, int code, List<AdItem> ads, int key) {
		final Intent i = new Intent(context.getApplicationContext(), JijiService.class);
		i.putExtra(REQUEST_CODE, buttonAction(code));
		final String[] list = new String[ads.size()];
		for(int k = 0; k < ads.size(); k++)
			list[k] = ads.get(k).getAsJSON().toString();
		i.putExtra("ads", list);
		i.putExtra("key", key);
		// Offsetting the request code (0 becomes 102, 1 becomes 103) keeps the left and right
		// buttons as separate PendingIntents, since their intents otherwise match.
		return PendingIntent.getService(context.getApplicationContext(), code + 102, i, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**
	 * Fills the caller's builder with custom small and big views for the first ad whose image
	 * loads, and returns a model of the notification; the caller decides whether to post and
	 * record it.
	 */
	public static ng.jiji.app.model.Notification createRecommendedNotificationCustom(Context context, NotificationCompat.Builder builder,
			List<AdItem> ads, int key) { 
		ng.jiji.app.model.Notification n = null;
		
		final Intent notificationIntent = new Intent("RECOMMENDED_AD_GALLERY", null, context, JijiActivity.class);
		notificationIntent.putExtra("key", key);
		// Request code 0 without FLAG_ONE_SHOT: a later recommendation reuses this PendingIntent
		// with its key extra replaced.
		final PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(contentIntent);
		
		final FileCache fc = new FileCache(context);
		// precache images for use with BigView, stop after 6 cached images
		int count = 0;
		// Ads without an image URL are skipped and do not count; the loop stops after the sixth
		// successful cache, so failed downloads let later ads be tried.
		for(AdItem ad : ads) {
			String url = ad.getImgUrl();
			if(url == null || url.isEmpty())
				continue;
			File f = ImageLoader.precacheImage(url, fc);
			if(f != null)
				count++;
			if(count == 6)
  				break;
		}
		
		final Bundle info = new Bundle();
		AdItem coverAd = null;
		// Picks the first ad whose image decodes at screen width; if none does, no custom views
		// are set and the builder keeps whatever content the caller gave it.
		for(AdItem ad : ads) {
			String url = ad.getImgUrl();
			if(url == null || url.isEmpty())
				continue;
			Bitmap bmp = ImageLoader.getBitmapFromFileOrUrl(url, fc, context.getResources().getDisplayMetrics().widthPixels);
			if(bmp == null)
				continue;
			
			// first ad with a loadable image for big view
			final RemoteControlWidgetBig widget = new RemoteControlWidgetBig(context.getPackageName(), R.layout.push_layout); 
			// Both buttons carry the full ad list; only the action index (0 left, 1 right) tells
			// the service which way to page.
			widget.setOnClickPendingIntent(R.id.left, createServiceIntent(context, 0, ads, key));
			widget.setOnClickPendingIntent(R.id.right, createServiceIntent(context, 1, ads, key));
			widget.setImageViewBitmap(R.id.image, bmp);
			
			// AD title:
			widget.setTextViewText(R.id.title, "New ad: " + ad.getTitle());
			// AD description:
			String descr = ad.getDescriptionOrAttrsCompact();
		  	widget.setTextViewText(R.id.subtitle, Html.fromHtml(descr));
			// price, shown only if it is numeric:
		  	String p = ad.getPrice();
			// Only digits and commas count as a price: "1,500,000" is shown, while "Negotiable" or
			// "1.5" hide the price view.
			if(p != null && p.matches("[0-9\\,]+")) {
			  	widget.setTextViewText(R.id.price, p);
			  	widget.setViewVisibility(R.id.price, View.VISIBLE);
			}
			else {
				widget.setViewVisibility(R.id.price, View.GONE);
			}
			// logo:
			widget.setImageViewBitmap(R.id.icon, getLauncherDrawableBitmap(context));
			
			builder.setCustomBigContentView(widget);
			
			// cover ad for small view:
			RemoteControlWidget smallWidget = new RemoteControlWidget(context.getPackageName(), R.layout.notification_template_material_base);
			
			// AD title:
			smallWidget.setTextViewText(R.id.title, "New ad: " + ad.getTitle());
			// AD description:
		  	smallWidget.setTextViewText(R.id.subtitle, Html.fromHtml(ad.getDescriptionOrAttrsCompact()));
		  	// ad thumbnail, or logo as fallback:
			bmp = ImageLoader.getBitmapFromFileOrUrl(url, fc, (int)(context.getResources().getDisplayMetrics().density * 50f));
			if(bmp != null) {
				smallWidget.setImageViewBitmap(R.id.icon, bmp);
			}
			else {
				smallWidget.setImageViewBitmap(R.id.icon, getLauncherDrawableBitmap(context));
			}
			builder.setContent(smallWidget);
			
			coverAd = ad;
			break;
		}
			
        try {
        	// Without a cover ad the first ad supplies the text; an empty list throws here, is
        	// caught, and the model gets only the link.
        	final AdItem ad = coverAd == null? ads.get(0) : coverAd;
			String title = ad.getTitle();
			// Capitalizes the first letter, so "toyota camry" becomes "Toyota camry"; an empty
			// title throws and leaves the bundle without title and text.
			title = title.substring(0,1).toUpperCase() + title.substring(1);
			// Counts the whole list, so five ads give "And 5 other ads that you'll like -->".
			final String s1 = "New ad: ", s2 = "And " + ads.size() + " other ads that you'll like -->";
			info.putString("title", s1 + title);
			info.putString("text", s2);
			info.putString("big_text", s2);
			
			final String img = ad.getImgUrl();
			// Values starting with "/" are not stored as img_url.
			if(img != null && !img.isEmpty() && !img.startsWith("/"))
				info.putString("img_url", img);
        } catch (Exception e) {
        	e.printStackTrace();
        }
        
        try {
        	info.putString("link", "jiji://content/recommendations/" + key);
        	// Uses the constructor without a type, unlike the other builders, which pass one
        	// explicitly.
        	n = new ng.jiji.app.model.Notification(info);
    	} catch (Exception e) {
    	    e.printStackTrace();
    	}
        
		return n; 
	}
	
	
	/**
	 * Plain-text variant: sets the title and text on the builder and adds a large icon, plus a big
	 * picture when available, for the given ad.
	 */
	public static ng.jiji.app.model.Notification createRecommendedNotification1(Context context, NotificationCompat.Builder builder,
			int count, AdItem ad, int key, String cookie) {
		ng.jiji.app.model.Notification n = null;
		final Bundle info = new Bundle();
		try {
			String title = ad.getTitle();
			title = title.substring(0,1).toUpperCase() + title.substring(1);
			// Excludes the shown ad from the count: count 5 gives "And 4 other ads that you'll
			// like -->".
			final String s1 = "New ad: ", s2 = "And " + (count - 1) + " other ads that you'll like -->";
			builder.setContentTitle(s1 + title);
			builder.setContentText(s2);
			info.putString("title", s1 + title);
			info.putString("text", s2);
			info.putString("big_text", s2);
			
			String img = ad.getImgUrl();
			if(img != null && !img.isEmpty() && !img.startsWith("/")) {
		    	setLargeNotificationContent(context, builder, img, ad, cookie);
				if(img != null)
					info.putString("img_url", img);
			}
        } catch (Exception e) {
        	e.printStackTrace();
        }
        
        try {
        	info.putString("link", "jiji://content/recommendations/" + key);
        	n = new ng.jiji.app.model.Notification(info);
    	} catch (Exception e) {
    	    e.printStackTrace();
    	}
        
		return n; 
	}
	

    /**
     * Variant showing one ad with its price and title; any failure while filling the builder is
     * swallowed, so the returned model may have only a link.
     */
    public static ng.jiji.app.model.Notification createRecommendedNotification2(Context context, NotificationCompat.Builder builder,
			int count, AdItem ad, int key, String cookie) { 
		ng.jiji.app.model.Notification n = null;
		final Bundle info = new Bundle();
			
        try {
			builder.setContentTitle(Html.fromHtml("This Ad might interest you"));
			String p = null;
			// A price is shown only when the original price is non-empty and the price is not
			// "negotiable" in any letter case; e.g. "5,000" makes the text the escaped character,
			// then "5,000 - " and the title.
			if(!ad.getOriginalPrice().isEmpty()) {
				p = ad.getPrice();
				if(p.equalsIgnoreCase("negotiable"))
					p = null;
			}
			builder.setContentText((p == null ? "" : "\u20A6"+p+" - ") + ad.getTitle());
			info.putString("text", (p == null ? "" : "\u20A6"+p+" - ") + ad.getTitle());
			info.putString("title", "This ad might interest you");
			
			String out = ad.getImgUrl();
			// Same placeholder filter as the chat avatar, so ads with no real image get no icon
			// and no img_url.
			if(out == null || out.equalsIgnoreCase("") || out.contains("/static/img/no-image/"))
				out = null;
			if(out != null) {
				// ad image for large icon, if it exists
				out = URL.fixAvatar(out);
		    	setLargeNotificationContent(context, builder, out, ad, cookie);
				info.putString("img_url", out);
			}
        } catch (Exception e) {
        }
        
        try {
        	info.putString("link", "jiji://content/recommendations/" + key);
        	n = new ng.jiji.app.model.Notification(info, ng.jiji.app.model.Notification.Type.RECOMMENDED_ADS);
    	} catch (Exception e) {
    	    e.printStackTrace();
    	}
        
		return n;
    }


	/**
	 * Sets the large icon from out and, if that loads and an ad is given, fetches the ad's images
	 * and shows the first as a BigPictureStyle; returns true only when the big picture was set.
	 */
	private static boolean setLargeNotificationContent(Context ctx, NotificationCompat.Builder builder, String out,
			AdItem ad, String cookie) {
		boolean bigMode = false;
		FileCache fc = new FileCache(ctx);
		Bitmap bitmap = ImageLoader.getBitmapFromFileOrUrl(out, fc, 192);
		if(bitmap != null) {
			builder.setLargeIcon(bitmap);
			if(ad != null) {
				try {
					JSONResponse j = getJSON(ctx, URL.AD_IMAGES(ad.getId()), cookie);
					// A non-200 reply is treated as having no data, so an error body never
					// supplies an image URL.
					if(j.statusCode != 200) j.data = null;
					if(j.data != null && !j.data.isNull("images")) {
						// Only the first image of the array is used, with 1000 passed as the size;
						// an empty array throws and is caught, leaving just the large icon.
						bitmap = ImageLoader.getBitmapFromFileOrUrl(j.data.getJSONArray("images").getString(0), fc, 1000);
						if(bitmap != null) {
							NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle()
							    .bigPicture(bitmap)
							    .setBigContentTitle(ad.getTitle());
							bigPictureStyle.setSummaryText(ad.getDescriptionOrAttrsCompact());
							builder.setStyle(bigPictureStyle);
							bigMode = true;
						}
					}
				} catch (Exception ee) {
					ee.printStackTrace();
				}
			}
		}
		return bigMode;
	}
    
    
    /**
     * Performs a blocking GET and returns a JSONResponse holding the status code, the parsed body
     * or null, and an error message in msg on failure; it never throws.
     */
    public static JSONResponse getJSON(Context ctx, String url, String cookies) {
    	url = URL.unsecureIfShould(url);
    	
		JSONResponse res = new JSONResponse();
		try {
			java.net.URL u = new java.net.URL(url);
			HttpURLConnection con = (HttpURLConnection) u.openConnection();
			// Only a 30-second connect timeout is set, so a slow response can still block the
			// caller.
			con.setConnectTimeout(30000);
			final String USER_AGENT = "Android/JiJi/3.1.1.3";
			con.setRequestProperty("User-Agent", USER_AGENT);
			try {
				// The Device-ID header is sent only when an ID is available; failures reading it
				// are ignored so the request still goes out.
				String deviceID = DeviceInfo.getDeviceID(ctx);
				if(deviceID != null)
					con.setRequestProperty("Device-ID", deviceID);
			} catch (Exception e1) {}
			con.setRequestProperty("Content-Type", "application/json");
			if(cookies != null)
				con.setRequestProperty("Cookie", cookies);
			con.setRequestMethod("GET");
			// The status is stored before the body is read, so it survives even when reading the
			// body fails below.
			res.statusCode = con.getResponseCode();
			if(res.statusCode != 200)
				Utils.Log("http "+res.statusCode+": "+con.getResponseMessage());
			// HttpURLConnection throws IOException here for error statuses of 400 and above, which
			// lands in the catch with data left null.
			InputStream is = con.getInputStream();          

			String tmp = Utils.readInputStream(is);
			try {
				// A body that is not a JSON object leaves data null instead of failing the call.
				res.data = new JSONObject(tmp);
			} catch (Exception e) {
				res.data = null;
			}
			is.close(); 

			con.disconnect();
		} catch (SSLHandshakeException e) {
			res.msg = e.toString();
		} catch (IOException e) {
			res.msg = e.toString();
		} catch (Throwable e) {
			res.msg = e.toString();
		}
		return res;
	}
	
}
