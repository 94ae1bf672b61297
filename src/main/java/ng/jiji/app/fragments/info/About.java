/*
 * Shows the information screen with support contact, terms, safety tips, an optional update button
 * and an app-reset action, all routed through one click handler. When the request carries a
 * non-empty extra value, the screen and the support email switch to the blocked-account variant.
 * The reset path asks for confirmation, then clearData wipes cached files on a background thread
 * and, back on the main thread, clears preferences, cookies and the Facebook login. It then
 * restarts the app from the splash screen.
 */
package ng.jiji.app.fragments.info;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.facebook.login.LoginManager;

import ng.jiji.app.R;
import ng.jiji.app.api.Request.RequestBuilder;
import ng.jiji.app.cache.FileCache;
import ng.jiji.app.fragments.Base;
import ng.jiji.app.promote.Analytics;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.app.ui.splash.SplashActivity;

/**
 * About page: contact support, app restore, terms and safety tips
 */
public class About extends Base implements View.OnClickListener {
	
	public About() {
		layout = R.layout.fragment_about;
	}
	
	@Override
	public String getPageName() {
		return "About";
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Both the message text and the contacts label are toggled only when the message view
        // exists in the inflated layout.
        final TextView msg = (TextView)view.findViewById(R.id.email_message);
        if (msg != null) {
            // A non-empty request extra marks a blocked user; onClick checks the same condition to
            // pick the email subject.
            if (request.extra != null && !request.extra.isEmpty()) {
                msg.setVisibility(View.VISIBLE);
                msg.setText(R.string.user_blocked_message);
                view.findViewById(R.id.contactsLabel).setVisibility(View.GONE);
            } else {
                msg.setVisibility(View.GONE);
                view.findViewById(R.id.contactsLabel).setVisibility(View.VISIBLE);
            }
        }

        trackUserPageView();

        // Each listener is bound in its own try block, so a view missing from the layout skips
        // only that binding.
        try {
            view.findViewById(R.id.contact).setOnClickListener(this);
        } catch(Exception _x) {}

        try {
            view.findViewById(R.id.clear).setOnClickListener(this);
        } catch(Exception _x) {}

        try {
            view.findViewById(R.id.terms).setOnClickListener(this);
        } catch(Exception _x) {}

        try {
            view.findViewById(R.id.safety_tips).setOnClickListener(this);
        } catch(Exception _x) {}

        try {
            // A missing preference reads as 0, so the button stays hidden unless a stored value
            // above 143 exists.
            View upd = view.findViewById(R.id.upd_avail);
            upd.setOnClickListener(this);
            // show the update button when a newer version code is known
            if (143 < mCallbacks.getSharedPreferences().getInt("app_current_version", 0)) {
                upd.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            ((TextView) view.findViewById(R.id.version)).setText("Version: 3.1.1.3");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
	}
	
	@Override
	protected int[] visibleMenuItems() {
		return new int[] { R.id.title }; 
	}
	
	@Override
	protected String getTitle() {
		return "About Jiji";
	}
	
	@Override
	public void onClick(View v) {
		// Ids not handled here fall through to the base fragment's click handling.
		switch(v.getId()) {
			case R.id.clear:
                // The reset runs only after the user confirms; cancelling the dialog leaves all
                // data untouched.
                SmallDialogs.confirm((Context) mCallbacks, 
                  "Restore App", 
                  "This will clear <b>ALL</b> cached data (may take up to 1 min). "+
                  "Once restoration is finished you'll need to sign in to your account again. "+
                  "Continue?",
                  "Yes, restore App.",
                  new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearData();
                    }
                }); 
				break;
			case R.id.contact:
				// ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email.
				Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
						"mailto", "help@market.example", null));
                if (request.extra != null && !request.extra.isEmpty()) {
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Jiji app v.3.1.1.3. Blocked account");
                    startActivity(Intent.createChooser(emailIntent, "Send email (help@market.example)"));

                } else {
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Jiji app v.3.1.1.3 feedback");
                    startActivity(Intent.createChooser(emailIntent, "Send email (help@market.example)"));
                }
                try {
                    // Device info is tracked after the chooser starts, and a tracking failure is
                    // only logged.
                    Analytics.trackDeviceInfo((Context)mCallbacks);
                } catch(Exception _x) {
                    _x.printStackTrace();
                }
				break;
            case R.id.upd_avail:
                Analytics.updateClick(mCallbacks);
                try {
                    // If no app can open the store link, the exception falls back to the web link
                    // after a notice.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.rate_link))));
                } catch (Exception ex) {
                    toast("It seems that 'Google Play Market' App isn't installed.", MessageType.INFO);
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.rate_link_web))));
                }
                break;
            case R.id.terms:
                open(RequestBuilder.makeEULA());
                break;
            case R.id.safety_tips:
                open(RequestBuilder.makeSafety());
                break;
            default:
                super.onClick(v);
		}
	}

	/**
	 * Wipes cached files off the main thread, then resets session state and relaunches the app
	 * from the splash screen.
	 */
	void clearData() {

        // The progress dialog is created before the task starts and is dismissed in onPostExecute.
        final Dialog dlg = mCallbacks.progressDlg(R.string.restoring_app);
        AsyncTask<Void,Void,Void> t = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Errors during the file wipe are only logged, so the session reset below
                    // still runs.
                    FileCache.restoreApp((Context)mCallbacks);
                } catch(Exception _x) {
                    _x.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                try {
                    dlg.dismiss();
                } catch(Exception _x) {
                    _x.printStackTrace();
                }

                // The fragment may have lost its host while the task ran; without a host the whole
                // reset step is skipped.
                if (mCallbacks != null) {
                    SharedPreferences sp = mCallbacks.getSharedPreferences();
                    // commit writes synchronously, so the preferences are already empty when the
                    // splash activity starts.
                    sp.edit().clear().commit();
                    mCallbacks.clearCookies();
                    try {
                        // A failed Facebook logout is ignored so the toast and restart still
                        // happen.
                        LoginManager.getInstance().logOut();
                    } catch(Exception _x) {}

                    try {
                        mCallbacks.toast("You've successfully restored Jiji app.", MessageType.INFO);
                    } catch(Exception _x) {
                        _x.printStackTrace();
                    }
                    try {
                        // The splash screen is started before the current activity is finished,
                        // which keeps the app in the foreground.
                        Intent intent = new Intent((Context) mCallbacks, SplashActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        ((Activity) mCallbacks).finish();
                    } catch(Exception _x) { _x.printStackTrace(); }
                }
            }
        };
        t.execute();
    }
	
}
