/*
 * Shows an information page with support links, an update prompt and an app reset action.
 * onViewCreated wires each control in its own try block, so a missing view only skips that
 * control. onClick routes taps by view id to a logo animation, an email chooser, other pages, the
 * store link or a reset confirmation. The reset runs ClearTask, which shows a progress dialog,
 * wipes caches off the main thread, then clears stored state and restarts the app.
 */
package ng.jiji.app.pages.info;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import ng.jiji.app.JijiApp;
import ng.jiji.app.NavigateCallbacks;
import ng.jiji.app.R;
import ng.jiji.app.promote.Analytics;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.api.URL;
import ng.jiji.app.common.page.views.BasePage;
import ng.jiji.app.config.AdPrefs;
import ng.jiji.app.fcm.UtilGCM;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.views.labels.HtmlTextView;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.fluentsnackbar.MessageType;
import ng.jiji.utils.images.FileCache;

public class AboutPage extends BasePage implements View.OnClickListener {

	public AboutPage() {
		layout_2 = R.layout.fragment_about;
	}

	@NonNull
	@Override
	protected BarAppearance getBottomBarAppearance() {
		return BarAppearance.HIDDEN;
	}

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        TextView emailMessage = view.findViewById(R.id.email_message);
        if(emailMessage != null){
            // A non-null, non-empty extra means the page was opened for a blocked account; the
            // same test in onClick picks the email subject, so the two must stay in step.
            if(request.getExtra() != null && !request.getExtra().isEmpty()){
                emailMessage.setVisibility(View.VISIBLE);
                emailMessage.setText(R.string.user_blocked_message);
            } else {
                emailMessage.setVisibility(View.GONE);
            }
        }

		try {
            view.findViewById(R.id.logo).setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
            view.findViewById(R.id.back).setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		HtmlTextView tv;
		try {
			tv = view.findViewById(R.id.contact);
			tv.setText(String.format(getString(R.string.contact_us_support_jiji_ng), URL.GET_SUPPORT_EMAIL()));
			tv.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
            view.findViewById(R.id.clear).setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
            view.findViewById(R.id.terms).setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
            view.findViewById(R.id.privacy).setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
            view.findViewById(R.id.safety_tips).setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
            View updView = view.findViewById(R.id.upd_avail);
			updView.setOnClickListener(this);
			// The row is shown when the built-in version code 426 is below the latest version
			// stored in config prefs, so a stored 430 shows it, while 426 or lower leaves the
			// visibility the layout defines.
			int verCode = 426;
			if (verCode < JijiApp.app().getConfigProvider().getPrefs().getLatestAvailableAppVersion()) {
				updView.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			TextView versionText = view.findViewById(R.id.version);
			versionText.setText(String.format("Version: %s", "4.2.2.2"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showRegistrationId(View v) {
		try {
			TextView small = (TextView) v;
			small.setText(UtilGCM.getRegistrationId());			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {		
		int vid = v.getId();
		if (vid == R.id.logo) {
			animateLogo(v);
		} else if (vid == R.id.contact) {
			// A mailto URI built from the support address makes the chooser offer email apps;
			// device info is tracked after the chooser starts, and a failure there is only logged.
			Intent i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto",URL.GET_SUPPORT_EMAIL(), null));

			if(request.getExtra() != null && !request.getExtra().isEmpty()){
				i.putExtra(Intent.EXTRA_SUBJECT, "Jiji app v.4.2.2.2. Blocked account");
				startActivity(Intent.createChooser(i, String.format("Send email (%s)", URL.GET_SUPPORT_EMAIL())));
			}
			else{
				i.putExtra(Intent.EXTRA_SUBJECT, "Jiji app v.4.2.2.2 feedback");
				startActivity(Intent.createChooser(i, String.format("Send email (%s)", URL.GET_SUPPORT_EMAIL())));
			}
			try{
				Analytics.trackDeviceInfo(getContext());
			}
			catch(Exception e){
				e.printStackTrace();
			}
				
		} else if (vid == R.id.terms) {
			this.open(RequestBuilder.makeEULA());
		} else if (vid == R.id.privacy) {
			this.open(RequestBuilder.makePrivacyPolicy());
		} else if (vid == R.id.safety_tips) {
			this.open(RequestBuilder.makeSafety());
		} else if (vid == R.id.upd_avail) {
			try {				
				// startActivity throws when no app can handle the store link; the catch then tells
				// the user and opens the web version of the link instead.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(getString(R.string.rate_link))));				
			} catch (Exception e) {
				showInstantMessage(MessageType.SHORT, R.string.market_not_present);
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.rate_link_web))));
			}

		} else if (vid == R.id.clear) {
			// callbacks is cast to Context, so the hosting callbacks object must be one; only the
			// positive button runs clearData.
			SmallDialogs.confirm((Context) callbacks,
                    "Restore App",
                    "This will clear <b>ALL</b> cached data (may take up to 1 min). Once restoration is finished you'll need to sign in to your account again. Continue?",
                    "Yes, restore App.", (dialogInterface, i) -> clearData());
		} 
		else{
			super.onClick(v);
		}
	}

	// UTILS
	private void animateLogo(View logoView) {
		Animation anim = AnimationUtils
				.loadAnimation(getContext(), R.anim.logo_anim);
		anim.setInterpolator(new LinearInterpolator());
		// Repeat count 5 with reverse mode plays the 20 ms animation six times, back and forth,
		// for about 120 ms in all.
		anim.setRepeatCount(5);
		anim.setDuration(20);
		anim.setRepeatMode(Animation.REVERSE);
		logoView.startAnimation(anim);
		System.gc();
	}


	void clearData() {
		new ClearTask(callbacks).execute();
	}

	@Override
	public String getPageName() {
		return "About";
	}

	@Override
	protected int getTopBarLayout() {
		return 0;
	}

	@Override
	protected CharSequence getTitle() {
		return "";
	}

	/**
	 * Keeps the callbacks only through a weak reference, so get() can return null in any step;
	 * here that surfaces as an exception that is caught and logged.
	 */
	private static class ClearTask extends AsyncTask<Void, Void, Void> {
		private WeakReference<NavigateCallbacks> callbacksRef;
		private Dialog dlg;
		ClearTask(NavigateCallbacks callbacks) {
			callbacksRef = new WeakReference<>(callbacks);
		}

		@Override
		protected void onPreExecute() {			
			super.onPreExecute();
			try {
				// If the callbacks are gone, the resulting exception is caught and dlg stays null
				// for onPostExecute.
				dlg = callbacksRef.get().progressShow(R.string.restoring_app);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Runs on a background thread; a failure here is logged and the clearing in
				// onPostExecute still goes ahead.
				FileCache.restoreApp(callbacksRef.get().getApplicationContext());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				// A null dlg, left by a failed onPreExecute, throws here and is caught so the
				// clearing below still runs.
				dlg.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}

			if(callbacksRef != null) {
				NavigateCallbacks ncb = callbacksRef.get();
				if (ncb != null) {
					SharedPreferences sp = ncb.getSharedPreferences();
					// jiji_id_v2 is read before clearing and written back into the same editor,
					// because an editor applies clear before its puts; an empty result means there
					// was none, so nothing is restored.
					String jid = sp.getString("jiji_id_v2", "");
					SharedPreferences.Editor editor = sp.edit().clear();
					if (!jid.isEmpty()) {
						editor.putString("jiji_id_v2", jid);
					}
					editor.apply();
					// Beyond preferences, the profile, cookies, device id cache, favorites cache
					// and ad prefs are cleared too.
					JijiApp.app().getProfileManager().clearProfile();
					JijiApp.app().getCookieStore().clearCookies();
					JijiApp.app().getDeviceIDProvider().clearCache();
					JijiApp.app().getFavoritesCache().clear();

					AdPrefs.clear(JijiApp.app());

					// Both logouts share one try, so a failure in the first skips the second.
					try{
						ncb.getSocialNetworks().logoutFB();
						ncb.getSocialNetworks().logoutGPlus();						
					}
					catch(Exception e){
						e.printStackTrace();
					}

					try {
						ncb.restartApp();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
