/*
 * Builds a plain-text share intent for an advert JSON object and sends it through an app chooser.
 * shareAd reads the advert's title, category slug and numeric id, forms a web link, and passes the
 * intent to SmallDialogs.shareAppChooser. If the chosen app's package name contains "facebook", it
 * first tries shareFBAd, which starts a login with publish permission and opens a Facebook share
 * dialog once that login succeeds. Otherwise the link gets a "via" parameter built from the app
 * label, an analytics event is sent, and the intent is started at the chosen activity. The
 * Facebook path needs the context to be a JijiActivity, because both of its callbacks are
 * registered on that activity's callback manager.
 */
package ng.jiji.app.promote;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;
import java.util.List;

import ng.jiji.app.JijiActivity;
import ng.jiji.app.api.URL;
import ng.jiji.app.cache.CategoriesCache;
import ng.jiji.app.windows.SmallDialogs;

import org.json.JSONObject;

public class ShareUtils {

	public static void shareAd(final Context context, final JSONObject ad) {
		final Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		
		String title = null;
		try {
			// Without a title nothing is shared and no chooser is shown.
			title = ad.getString("title");
		} catch (Exception e2) {
			e2.printStackTrace();
			return;
		}
		
		share.putExtra(Intent.EXTRA_SUBJECT, "Bazaar.example: " + title);
		
		// The slug stays "cars" when the advert has no category_id or the category lookup throws.
		String slug = "cars";
		try {
			if (ad.has("category_id"))
				slug = CategoriesCache.get(ad.getInt("category_id")).getString("slug");
		} catch (Exception e) {}
		
		long mId;
		try {
			// A missing or zero "id" falls back to "advert_id", and if both are zero nothing is
			// shared. optInt gives an int, which is widened to long here.
			mId = ad.optInt("id", 0);
			if (mId == 0)
				mId = ad.optInt("advert_id", 0);
			if (mId == 0)
				return;
		} catch (Exception e1) {
			return;
		}

		final String url = URL.ADVERT_SHARE_WEB_LINK(mId, slug, "android_share");
		share.putExtra(Intent.EXTRA_TEXT, url);
		
		SmallDialogs.shareAppChooser(context, share, title, new SmallDialogs.OnShareListener()
		{
			@Override
			public void onShareWithApp(ResolveInfo launchable) {
				ActivityInfo activity = launchable.activityInfo;
				// Facebook targets get the link plus "&via=fbshare". The generic intent below is
				// used only if shareFBAd returns false or throws.
				if (activity.applicationInfo.packageName.contains("facebook")) {
					try {
						Uri uri = Uri.parse(url + "&via=fbshare");
						if (ShareUtils.shareFBAd(context, ad, uri))
							return;
					} catch (Exception e2) {}
				}
				
				
			    share.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			    // The lowercased label feeds both the analytics call and the via parameter. For
			    // example, "Text Notes" becomes "text notes", and then "&via=text_notes".
			    String label =launchable.loadLabel(context.getPackageManager()).toString().toLowerCase();
			    try {
					// The cast fails for contexts that do not implement
					// Analytics.AnalyticsContext; that failure is caught so that sharing still
					// goes ahead.
					Analytics.shareAd((Analytics.AnalyticsContext)context, ad, label);
				} catch (Exception e) {
					e.printStackTrace();
				}
			    
				// This replaces the EXTRA_TEXT set before the chooser opened, so each pick sends a
				// link tagged with its own app.
				share.putExtra(Intent.EXTRA_TEXT, url + "&via=" + label.replace(' ', '_'));
				// Setting the explicit component sends the intent straight to the chosen activity,
				// without a second system chooser.
				share.setComponent(new ComponentName(activity.applicationInfo.packageName, activity.name));
				context.startActivity(share);
			}
		});
	}
	
	/**
	 * Returns true as soon as a login is started, which happens when the share dialog can show
	 * link content. The share itself happens later, in the login callback. Returns false when the
	 * dialog cannot show link content, so the caller falls back to the plain intent.
	 */
	public static boolean shareFBAd(final Context context, final JSONObject ad, final Uri url) {
		if(ShareDialog.canShow(ShareLinkContent.class)) {
			List<String> permissionNeeds = Arrays.asList("publish_actions");
			LoginManager loginManager = LoginManager.getInstance();
		
			// Registering before logInWithPublishPermissions ensures the login result reaches this
			// callback.
			loginManager.registerCallback(
		                ((JijiActivity)context).getSocialNetworks().getFBCallbackManager(), 
		                new FacebookCallback<LoginResult>() {
		                    @Override
		                    public void onSuccess(LoginResult loginResult) {

		                    	// The share dialog is created only after a successful login. Its
		                    	// outcome is only logged.
		                    	final ShareDialog shareDialog = new ShareDialog((Activity) context);
		                    	    shareDialog.registerCallback(((JijiActivity)context).getSocialNetworks().getFBCallbackManager(), new FacebookCallback<Sharer.Result>() {
		                    	        @Override
		                    	        public void onSuccess(Sharer.Result result) {
		                    	        	Log.e("bazaar", "ok");
		                    	            
		                    	        }

		                    	        @Override
		                    	        public void onCancel() {
		                    	        	Log.e("bazaar", "cancel");
		                    	            
		                    	        }

		                    	        @Override
		                    	        public void onError(FacebookException error) {
		                    	        	Log.e("bazaar", "err:"+error.toString());
		                    	            
		                    	        }
		                    	    });

		                    	    ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
		                    	    builder.setContentUrl(url);
		                    	    
		                    	    try {
		                    	    	// Each optional field is set in its own try, so a missing
		                    	    	// "longest_tag", "title" or "description" drops only that
		                    	    	// field from the shared link.
		                    	    	ShareHashtag.Builder hashBuilder = new ShareHashtag.Builder().setHashtag("#" + ad.getString("longest_tag"));
			                    	    builder.setShareHashtag(hashBuilder.build());
								} catch (Exception e) {
									e.printStackTrace();
								}
		                    	    
		                    	    try {
		                    	    	builder.setContentTitle(ad.getString("title"));
		                    	    } catch (Exception e) {
		                    	    	e.printStackTrace();
		                    	    }
		                    	    try {
		                    	    	builder.setContentDescription(ad.getString("description"));
		                    	    } catch (Exception e) {
		                    	    	e.printStackTrace();
		                    	    }
		                    	    shareDialog.show(builder.build());
		                    }

		                    @Override
		                    public void onCancel() {
		                    	Log.e("bazaar", "cancel");

		                    }

		                    @Override
		                    public void onError(FacebookException exception) {
		                    	Log.e("bazaar", exception.toString());

		                    }
		        });

		// Needs an Activity context; the cast throws otherwise, and the caller catches that and
		// falls back to the plain intent.
		loginManager.logInWithPublishPermissions((Activity)context, permissionNeeds);
		
		return true;
		}
		return false;
	}
}
