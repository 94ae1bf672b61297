/*
 * Builds and runs the app's navigation drawer. It inflates one of three layouts (guest, registered
 * user or agent) from the cached profile JSON, wires every known button to one click handler, and
 * sends clicks to screens through the host activity's router. The host must implement
 * NavigationDrawerCallbacks: onAttach stores it, onDetach clears it, and nearly every method goes
 * through it for preferences, toasts, routing and progress dialogs. Profile changes arrive through
 * setActiveUser or clearUserProfile, and both rebuild the view by re-running onCreateView in
 * refreshMenu. setUp must be called with the drawer layout before openDrawer, closeDrawer or
 * isDrawerOpen do anything.
 */
package ng.jiji.app.menu;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.drawerlayout.widget.DrawerLayout;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import ng.jiji.app.JijiActivity;
import ng.jiji.app.SpiceActivity;
import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.ApiCrm;
import ng.jiji.app.api.Request.RequestBuilder;
import ng.jiji.app.cache.FileCache;
import ng.jiji.app.cache.Prefs;
import ng.jiji.app.fragments.Base;
import ng.jiji.app.gcm.UtilGCM;
import ng.jiji.app.interfaces.NavigationDrawerCallbacks;
import ng.jiji.app.model.Profile;
import ng.jiji.app.promote.Analytics;
import ng.jiji.app.utils.Utils;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.app.windows.SmallDialogs;

import org.json.JSONObject;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.Status;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class LeftMenu extends Fragment implements View.OnClickListener {

    /**
     * Preference key for the unread chat count that updateMessagesCounter displays; it is public,
     * so the same key is reachable outside this class.
     */
    public static final String PREF_CHAT_UNREAD_MESSAGES_COUNT = "unread_messages_count";

    /**
     * Host activity cast in onAttach and set to null in onDetach, which is why onClick and
     * setActiveUser check it before doing anything.
     */
    NavigationDrawerCallbacks mCallbacks;

    /**
     * Set only by setUp; until then the drawer open and close helpers do nothing.
     */
    DrawerLayout mDrawerLayout;
    /**
     * The layout from the latest onCreateView; refreshMenu replaces it, so findViewById on it
     * always sees the current layout.
     */
    View mDrawerView;
    View mFragmentContainerView;

    /**
     * Current user profile; null means guest. onCreate resets it, so a new fragment starts as
     * guest until setActiveUser runs or saved state restores it.
     */
    public JSONObject profile = null;
    /**
     * One-shot flag: the next setActiveUser call passes a display name to registeredInvitation and
     * clears the flag.
     */
    public boolean mRegistrationInvitation = false;

    public LeftMenu() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
	super.onSaveInstanceState(outState);
	if (profile != null) {
	    // Saved as a string so onCreateView can parse it back after the fragment is recreated.
	    outState.putString("profile", profile.toString());
	}
    }

    /**
     * In this class it guards only the assignment in clearUserProfile; setActiveUser and
     * onCreateView assign profile without taking it.
     */
    public static final Object profileLock = new Object();

    @Override
    public View onCreateView(
	    final LayoutInflater inflater,
	    final ViewGroup container, Bundle savedInstanceState) {

	// An empty JSON object counts as no profile, so the guest layout is used.
	if (profile != null && profile.length() == 0) {
	    profile = null;
	}
	// Restores only when no profile is set; refreshMenu passes a null bundle, so a rebuild never
	// restores from saved state.
	if (profile == null && savedInstanceState != null) {
	    String p = savedInstanceState.getString("profile");
	    if (p != null && !p.isEmpty()) {
		try {
		    profile = new JSONObject(p);
		} catch (Exception e) {
		}
	    }
	}

	// Picks the layout and decides whether userAgentVisits stays visible.
	boolean is_agent = false;

	if (profile == null) {
	    Utils.Log("Menu.onCreateView: guest");
	    mDrawerView = inflater.inflate(R.layout.menu_unregistred, container, false);
	} else {
	    // if profile has is_agent = true then special menu else usual one
	    Utils.Log("Menu.onCreateView: user");
	    // getBoolean throws when the value cannot be read as a boolean; the catch below then falls
	    // back to the registered-user layout.
	    try {
		if (profile.has("is_agent") && profile.getBoolean("is_agent"))
            is_agent = true;
        else
            is_agent = false;

		if (is_agent) {
		    // Only true values are written, with a synchronous commit; nothing in this method
		    // removes them for a non-agent profile.
		    SharedPreferences.Editor editor = mCallbacks.getSharedPreferences().edit().putBoolean("is_agent", true);
		    try {
			if (profile.has("is_agent_car_dealer") && profile.getBoolean("is_agent_car_dealer")) {
			    editor.putBoolean("is_agent_car_dealer", true);
			}
		    }catch (Exception e) {
			e.printStackTrace();
		    }
		    editor.commit();
		}
	    } catch (Exception e) {
		is_agent = false;
	    }
	    if (is_agent) {
		mDrawerView = inflater.inflate(R.layout.menu_agent, container, false);
	    } else {
		mDrawerView = inflater.inflate(R.layout.menu_registred, container, false);
		    // In sudo mode the sudo title is shown and the logout button is relabelled, and
		    // onClick sends that button to sudoExit instead of a normal logout.
		    boolean is_sudo = false;
		    try {
			if (profile.has("is_sudo") && profile.getBoolean("is_sudo"))
			    is_sudo = true;
			else
			    is_sudo = false;
		    } catch(Exception e1){}
		    mDrawerView.findViewById(R.id.sudo_title).setVisibility(is_sudo ? View.VISIBLE : View.GONE);
		    ((Button)mDrawerView.findViewById(R.id.but_logout)).setText(is_sudo ? "Sudo exit" : "Logout");
		    // The cast fails for hosts that are not SpiceActivity; the exception is only logged,
		    // so the menu still renders.
		    try {
			((SpiceActivity) mCallbacks).decorateSudoSu(is_sudo);
		    } catch (Exception e) {
			e.printStackTrace();
		    }
	    }
	}

	// Covers the buttons of all three layouts; ids missing from the current layout give null and
	// are skipped.
	int[] buttons = new int[] { R.id.userAds, R.id.userMessages,
		R.id.userSettings, R.id.sign_in, R.id.but_logout,
		R.id.registerBut, R.id.forgotBut, R.id.postAd, R.id.logo,
		R.id.home, R.id.userPremium, R.id.userStats, R.id.fb_login,
		R.id.userNotifications, R.id.but_fav, R.id.about,
		R.id.userAgentVisits, R.id.userAgentCompanies, R.id.userAgentKpi, R.id.but_notify, R.id.but_invite };
	int b;
	for (int i = 0; i < buttons.length; i++) {
	    b = buttons[i];
	    View user_btn = mDrawerView.findViewById(b);
	    if (user_btn != null) {
		// Hidden for non-agents but still given the listener, so showing it again elsewhere keeps
		// it working.
		if (b == R.id.userAgentVisits && !is_agent)
		    user_btn.setVisibility(View.GONE);
		user_btn.setOnClickListener(this);
	    }
	}
	// Prefills the guest login fields from preferences; the sign-in path removes the stored
	// password, so that field is usually empty afterwards.
	EditText email = (EditText) mDrawerView.findViewById(R.id.email);
	if (email != null) {
	    email.setText(mCallbacks.getSharedPreferences()
		    .getString("email", ""));
	}
	EditText password = (EditText) mDrawerView.findViewById(R.id.password);
	if (password != null) {
	    password.setText(mCallbacks.getSharedPreferences().getString(
		    "password", ""));
	}
	// The profile header exists only for a signed-in user; the header click opens settings, the
	// same as userSettings.
	if (profile != null) {
	    View profile_frame = mDrawerView.findViewById(R.id.profile);
	    if (profile_frame != null) {
		profile_frame.setVisibility(View.VISIBLE);
		profile_frame.setOnClickListener(this);
	    }
	    TextView profile_name = (TextView) mDrawerView
		    .findViewById(R.id.profile_name);
	    if (profile_name != null) {
		profile_name.setText(title());
	    }
	    // Loads the avatar asynchronously; photoChanged skips the work if the same URL is already
	    // tagged on the image view.
	    photoChanged();
	}
	updateMessagesCounter();
	return mDrawerView;
    }

    /**
     * Shows the unread count from preferences, for example 3 shows "+3" while 0 or less shows
     * nothing. showMenuAlert is called either way, and any exception is swallowed, such as when
     * mCallbacks is null after detach.
     */
    public void updateMessagesCounter() {
	try {
	    TextView mc = (TextView) mDrawerView
		    .findViewById(R.id.userMessagesCount);
	    if (mc != null) {
		final int cnt = mCallbacks.getSharedPreferences().getInt(PREF_CHAT_UNREAD_MESSAGES_COUNT, 0);
		if (cnt > 0)
		    mc.setText("+" + cnt);
		else
		    mc.setText("");
	    }
	    mCallbacks.showMenuAlert();
	} catch (Exception e) {
	}
    }

    /**
     * Joins first and last name with a space, turning missing fields or the literal "null" into
     * empty strings, so first "Sam" with no last name gives "Sam ".
     */
    public String title() {
	if (profile == null)
	    return "Loading profile...";
	String first_name = "";
	try {
	    first_name = profile.getString("first_name");
	    if (first_name == null || first_name.equalsIgnoreCase("null"))
		first_name = "";
	} catch (Exception e) {
	}
	String last_name = "";
	try {
	    last_name = profile.getString("last_name");
	    if (last_name == null || last_name.equalsIgnoreCase("null"))
		last_name = "";
	} catch (Exception e) {
	}
	return first_name + " " + last_name;
    }

    /**
     * Does nothing while detached. The keyboard is hidden first; most navigation cases then close
     * the drawer after a delay, while Facebook login, invite, logout and sign-in leave it as is.
     */
    public void onClick(final View v) {
	if (mCallbacks != null) {
	    mCallbacks.hideSoftKeyboard();
	    switch (v.getId()) {
	    case R.id.home:
	    case R.id.logo:
		mCallbacks.getRouter().goHome(v);
		closeDrawer();
		break;
	    case R.id.profile:
	    case R.id.userSettings:
		mCallbacks.getRouter().open(RequestBuilder.makeSettings(null));
		closeDrawer();
		break;
	    case R.id.but_fav:
		mCallbacks.getRouter().open(RequestBuilder.makeFavorites());
		closeDrawer();
		break;
	    case R.id.postAd:
		// Region and category prefill the post-ad form; a failure in either only drops that field.
		JSONObject lastPostObject = new JSONObject();
		try {
		    lastPostObject.put("region_id", Prefs.getRegion(mCallbacks == null ? getContext() : (Context)mCallbacks));
		} catch (Exception e) {}
		try {
		    lastPostObject.put("category_id", mCallbacks.getCategory());
		} catch (Exception e) {}
		mCallbacks.getRouter().open(RequestBuilder.makePostAd(lastPostObject));
		closeDrawer();
		break;
	    case R.id.fb_login:
		// Login result handling is left to the host's social network helper; the drawer stays
		// open.
		mCallbacks.getSocialNetworks().loginFB(null);
		break;
	    case R.id.userAgentCompanies:
		mCallbacks.getRouter().open(RequestBuilder.makeAgent());
		closeDrawer();
		break;
	    case R.id.userAgentKpi:
		mCallbacks.getRouter().open(RequestBuilder.makeAgentKPI());
		closeDrawer();
		break;
	    case R.id.userAgentVisits:
		mCallbacks.getRouter().open(RequestBuilder.makeAgentCarCompanies());
		closeDrawer();
		break;
	    case R.id.userNotifications:
		mCallbacks.getRouter().open(RequestBuilder.makeAgentNotifications());
		closeDrawer();
		break;
	    case R.id.userAds:
		mCallbacks.getRouter().open(RequestBuilder.makeUserAds());
		closeDrawer();
		break;
	    case R.id.userMessages:
		mCallbacks.getRouter().open(RequestBuilder.makeUserMessages());
		closeDrawer();
		break;
	    case R.id.userPremium:
		mCallbacks.getRouter().open(RequestBuilder.makeCabinet());
		Analytics.openCabinet(mCallbacks, false);
		closeDrawer();
		break;
	    // A sudo session leaves sudo mode instead. Otherwise the server logout runs asynchronously
	    // while local auth, the profile and the session are cleared at once, so the menu turns to
	    // guest without waiting for the reply.
	    case R.id.but_logout:
		boolean is_sudo = false;
		try {
		    // With no profile this throws and is caught, so is_sudo stays false.
		    if (profile.has("is_sudo") && profile.getBoolean("is_sudo"))
			is_sudo = true;
		    else
			is_sudo = false;
		} catch(Exception e1){}

		if (is_sudo) {
		    sudoExit();
		    break;
		}
		logout();
		// Blanks the stored auth settings before clearUserProfile rebuilds the guest layout.
		Profile.saveAuthSettings((JijiActivity)mCallbacks, "", "", "", null, "", "");
		clearUserProfile(true);
		mCallbacks.clearSession();
		// Called after clearSession so the chat service receives the cleared cookies.
		mCallbacks.sendCookiesToChatServiceIfChanged();
		break;
	    case R.id.userStats:
		mCallbacks.getRouter().open(RequestBuilder.makeChart());
		closeDrawer();
		break;
	    case R.id.but_notify:
		mCallbacks.getRouter().open(RequestBuilder.makeNotifications());
		closeDrawer();
		break;
	    case R.id.but_invite:
		share();
		break;
	    case R.id.about:
		mCallbacks.getRouter().open(RequestBuilder.makeAbout());
		closeDrawer();
		break;
	    // Passes whatever is typed in the email field, possibly empty, to the password reset form.
	    case R.id.forgotBut:
		String email = "";
		try {
		    email = ((EditText)mDrawerView.findViewById(R.id.email)).getText().toString().trim();
		} catch (Exception e) {
		}
		JSONObject params = new JSONObject();
		try {
		    params.put("email", email);
		} catch (Exception e) {
		    e.printStackTrace();
		}
		mCallbacks.getRouter().open(RequestBuilder.makeForgotForm(params));
		closeDrawer();
		break;
	    // Checks email, then password; the first empty one shows a warning toast and stops without
	    // a request.
	    case R.id.sign_in:
		// email password auth
		email = "";
		try {
		    email = ((EditText)mDrawerView.findViewById(R.id.email)).getText().toString().trim();
		} catch (Exception e) {
		}
		if (email.isEmpty()) {
		    mCallbacks.toast(R.string.enter_email,
			    Base.MessageType.WARNING_LONG);
		    break;
		}

		String password = "";
		try {
		    password = ((EditText)mDrawerView.findViewById(R.id.password)).getText().toString().trim();
		} catch (Exception e) {
		}
		if (password.isEmpty()) {
		    mCallbacks.toast(R.string.enter_password,
			    Base.MessageType.WARNING);
		    break;
		}

		// Remembers the email but deletes any stored password before authorizing.
		try {
		    mCallbacks.getSharedPreferences().edit()
		    	.putString("email", email)
		    	.remove("password")
		    	.commit();
		} catch (Exception e) {
		}
		Profile.authorizeByEmail((JijiActivity)mCallbacks, email, password, false);
		break;
	    // No validation here; empty fields are passed on to the registration form as empty
	    // strings.
	    case R.id.registerBut:
		email = "";
		try {
		    email = ((EditText)mDrawerView.findViewById(R.id.email)).getText().toString().trim();
		} catch (Exception e) {
		}
		password = "";
		try {
		    password = ((EditText)mDrawerView.findViewById(R.id.password)).getText().toString().trim();
		} catch (Exception e) {
		}

		params = new JSONObject();
		try {
		    params.put("email", email);
		    params.put("password", password);
		} catch (Exception e) {
		    e.printStackTrace();
		}
		Analytics.registerWithEmailStarted(mCallbacks);
		mCallbacks.getRouter().open(RequestBuilder.makeRegisterForm(params));
		closeDrawer();
		break;
	    }
	}
    }

    /**
     * Builds a plain-text ACTION_SEND with an HTML variant on newer API levels and shows the app's
     * own chooser. A chosen Facebook package gets the native invite dialog when it can be shown;
     * any other choice gets the intent aimed straight at the picked activity.
     */
    private void share() {
	Intent share = new Intent(Intent.ACTION_SEND);

	share.setType("text/plain");
	// The MIME types extra is added only above KITKAT, while the HTML text extra below is added
	// from KITKAT on.
	if( Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT ) {
	    share.putExtra(Intent.EXTRA_MIME_TYPES, new String[] { "text/html" });
	}
	share.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

	share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.invite_friends_title));
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
	    share.putExtra(Intent.EXTRA_HTML_TEXT, Html.fromHtml(getString(R.string.invite_friends_text_html)));
	share.putExtra(Intent.EXTRA_TEXT, getString(R.string.invite_friends_text));

	SmallDialogs.shareAppChooser(getContext(), share, "Shop.example", new SmallDialogs.OnShareListener() {

	    @Override
	    public void onShareWithApp(ResolveInfo launchable) {
		final ActivityInfo activity = launchable.activityInfo;
		// Package names containing "facebook" in any case try the native invite first; if shareFB
		// returns false, the plain intent is used.
		if (activity.applicationInfo.packageName.toLowerCase().contains("facebook") && shareFB())
		    return;
		share.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		final String label = launchable.loadLabel(getContext().getPackageManager()).toString().toLowerCase();
		try {
		    // Analytics errors are only logged so they cannot block the share.
		    Analytics.shareApp(mCallbacks, label);
		} catch (Exception e) {
		    e.printStackTrace();
		}
		// An explicit component sends the intent directly to the chosen activity with no second
		// system chooser.
		share.setComponent(new ComponentName(activity.applicationInfo.packageName, activity.name));
		startActivity(share);
	    }
	});
    }

    // Shows the Facebook native app invite dialog when it is available
    boolean shareFB() {
	// Returns false when the invite dialog cannot be shown, so the caller falls back to the plain
	// share intent.
	if (AppInviteDialog.canShow()) {
	    AppInviteContent content = new AppInviteContent.Builder()
	            .setApplinkUrl("https://fb.me/YOUR_APP_LINK_ID")
	            .setPreviewImageUrl("https://promo.shop.example/push-image/all.jpg")
	            .build();
	    AppInviteDialog.show(this, content);
	    Analytics.shareApp(mCallbacks, "facebook_native");
	    return true;
	}
	return false;
    }

    /**
     * Takes avatar_url from the profile, or else the stored avatar URL. The image view's tag holds
     * the URL being shown or loaded: an equal tag skips the reload, and the tag is set before
     * loading starts so repeated calls do not start another download.
     */
    public void photoChanged() {
	String picture_url = null;
	if (profile != null && !profile.isNull("avatar_url")) {
	    try {
		picture_url = profile.getString("avatar_url");
	    } catch (Exception e1) {
	    }
	}
	if (picture_url == null)
	    picture_url = Profile.getAvatarUrl((JijiActivity)mCallbacks);

	if (picture_url == null || picture_url.isEmpty())
	    return;
	try {
	    if (picture_url.equals(mDrawerView.findViewById(R.id.profile_photo)
		    .getTag()))
		return;
	    mDrawerView.findViewById(R.id.profile_photo).setTag(picture_url);
	} catch (Exception e) {
	    e.printStackTrace();
	}

	// Reads the cached profile file first; on a cache miss or a failed decode it downloads with a
	// 30 second connect timeout, writes the file and decodes it. Any error gives a null bitmap.
	new AsyncTask<String, Void, Bitmap>() {

	    @Override
	    protected Bitmap doInBackground(String... params) {
		Bitmap bitmap = null;
		try {
		    final FileCache fileCache = new FileCache(
			    (Context) mCallbacks);
		    File f = fileCache.getProfileFile(params[0]);
		    if (f.canRead()) {
			bitmap = ImageLoader.decodeFile(f, 89);
			if (bitmap != null)
			    return bitmap;
		    }

		    URL imageUrl = new URL(params[0]);
		    HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
		    conn.setConnectTimeout(30000);
		    conn.setInstanceFollowRedirects(true);
		    InputStream is = conn.getInputStream();
		    OutputStream os = new FileOutputStream(f);
		    Utils.copyStream(is, os);
		    os.close();
		    bitmap = ImageLoader.decodeFile(f, 89);
		} catch (Exception e) {
		    e.printStackTrace();
		    bitmap = null;
		}
		return bitmap;
	    }

	    @Override
	    protected void onPostExecute(Bitmap bmp) {
		// Looks the image view up again in the current layout, since refreshMenu may have replaced
		// it during the download. On failure the tag is cleared so the next call retries.
		if (mDrawerView != null) {
		    final ImageView im = (ImageView) mDrawerView
			    .findViewById(R.id.profile_photo);
		    if (im != null) {
			if (bmp != null)
			    im.setImageBitmap(bmp);
			else
			    im.setTag(null);
		    }
		}
	    }
	}.execute(new String[] { picture_url });
    }

    /**
     * No-op while detached. Names and user_id come from the nested "settings" object when present,
     * otherwise from the top level. Unless silent, the greeting uses the first name, else the last
     * name. When no user_id is readable it falls back to "Unnamed user", so last name "Lee" with
     * no first name greets "Lee". The menu is rebuilt at the end.
     */
    public void setActiveUser(JSONObject object, boolean silent) {
	Utils.Log("setActiveUser:" + (silent ? "sil" : "loud"));
	if (mCallbacks != null) {
	    // The whole object is kept, while onCreateView reads is_agent and is_sudo from its top
	    // level.
	    profile = object;
	    String first_name = "";
	    try {
		if (object.has("settings"))
		    first_name = object.getJSONObject("settings").getString(
			    "first_name");
		else
		    first_name = object.getString("first_name");
		if (first_name.equalsIgnoreCase("null"))
		    first_name = "";
	    } catch (Exception e) {
	    }
	    String last_name = "";
	    try {
		if (object.has("settings"))
		    last_name = object.getJSONObject("settings").getString(
			    "last_name");
		else
		    last_name = object.getString("last_name");
		if (last_name.equalsIgnoreCase("null"))
		    last_name = "";
	    } catch (Exception e) {
	    }
	    // Hello, user
	    int user_id = -1;
	    try {
		if (object.has("settings"))
		    user_id = object.getJSONObject("settings").getInt("user_id");
		else
		    user_id = object.getInt("user_id");
	    } catch (Exception e) {
	    }
	    if (user_id >= 0) {
		if (!silent)
		    mCallbacks
			    .toast(String.format(
				    getString(R.string.hello_user),
				    first_name.isEmpty() ? last_name
					    : first_name),
				    Base.MessageType.INFO);
	    } else if (!silent)
		mCallbacks.toast(String.format(
			getString(R.string.hello_user),
			first_name.isEmpty() ? (last_name.isEmpty() ? "Unnamed user"
				: last_name) : first_name),
			Base.MessageType.INFO);
	    // The invitation uses "Dear user" when both names are empty.
	    if (mRegistrationInvitation) {
		mRegistrationInvitation = false;
		mCallbacks
			.registeredInvitation(first_name.isEmpty() ? (last_name
				.isEmpty() ? "Dear user" : last_name)
				: first_name);
	    }
	    refreshMenu();
	}
    }

    /**
     * Needs an inflated view whose layout contains upd_avail; otherwise this throws.
     */
    public void setCanUpdate() {
	mDrawerView.findViewById(R.id.upd_avail).setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Every fresh instance starts as guest; the profile comes back through setActiveUser or the
	// saved bundle read in onCreateView.
	profile = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
	super.onActivityCreated(savedInstanceState);
	setHasOptionsMenu(false);
    }

    public void dismissProgress() {
	mCallbacks.dismissProgress();
    }

    /**
     * Rebuilds in place: clears the root's children, re-runs onCreateView with a null bundle and
     * adds the result. getView is null before the view exists, in which case only the progress
     * dialog is dismissed.
     */
    public void refreshMenu() {
	ViewGroup viewGroup = (ViewGroup) getView();
	if (viewGroup != null) {
	    viewGroup.removeAllViewsInLayout();
	    View view = onCreateView(getActivity().getLayoutInflater(),
		    viewGroup, null);
	    if (view != null)
		viewGroup.addView(view);
	}
	dismissProgress();
    }

    /**
     * Returns false until setUp has supplied the drawer layout.
     */
    public boolean isDrawerOpen() {
	if (mDrawerLayout != null)
	    return mDrawerLayout.isDrawerOpen(mFragmentContainerView);
	return false;
    }

    /**
     * Sets up the navigation drawer interactions.
     * 
     * @param fragmentId
     *            The android:id of this fragment in its activity's layout.
     * @param drawerLayout
     *            The DrawerLayout containing this fragment's UI.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
	// The activity layout must already be set, or the container is not found.
	mFragmentContainerView = getActivity().findViewById(fragmentId);
	mDrawerLayout = drawerLayout;
    }

    public void openDrawer() {
	if (mDrawerLayout != null && mFragmentContainerView != null)
	    mDrawerLayout.openDrawer(mFragmentContainerView);
    }

    /**
     * Closes only an open drawer, after a 200 ms delay on the drawer's view queue; errors in the
     * delayed close are swallowed.
     */
    public void closeDrawer() {
	if (mDrawerLayout != null && mFragmentContainerView != null)
	    if (mDrawerLayout.isDrawerOpen(mFragmentContainerView)) {
		// close the drawer after a short delay
		mDrawerLayout.postDelayed(new Runnable() {
		    @Override
		    public void run() {
			try {
			    mDrawerLayout.closeDrawer(mFragmentContainerView);
			} catch (Exception e) {
			}
		    }
		}, 200);
	    }
    }

    @Override
    public void onAttach(Context context) {
	super.onAttach(context);
	try {
	    // A host that does not implement the callbacks fails at attach time rather than on first
	    // use.
	    mCallbacks = (NavigationDrawerCallbacks) context;
	} catch (final ClassCastException e) {
	    throw new ClassCastException(
		    "Activity must implement NavigationDrawerCallbacks.");
	}
    }

    @Override
    public void onDetach() {
	super.onDetach();
	// Cleared so later calls see the detached state; the methods that check it return early.
	mCallbacks = null;
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
	super.onConfigurationChanged(newConfig);
    }

    /**
     * With refresh, the avatar is reset to the default drawable and its tag cleared, so the next
     * photoChanged reloads even the same URL, and refreshMenu shows the guest layout.
     */
    public void clearUserProfile(boolean refresh) {
	synchronized (profileLock) {
	    profile = null;
	}
	if (refresh) {
	    try {
		ImageView avatar = (ImageView) mDrawerView.findViewById(R.id.profile_photo);
		if (avatar != null) {
		    avatar.setImageResource(R.drawable.avatar);
		    avatar.setTag(null);
		}
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    refreshMenu();
	}
    }

    public void sudoExit() {
	// The dialog stays up until the session check ends on success, or until the end of onFinish
	// otherwise.
	final Dialog dialog = mCallbacks.progressDlg(R.string.restroring_agent);

	ApiCrm.agentSudoExit((JijiActivity)mCallbacks, new OnFinish() {
	    @Override
	    public void onFinish(JSONObject agent, Status status) {
		if (status == Status.S_OK) {
		    try {
			((SpiceActivity)mCallbacks).decorateSudoSu(false);
		    } catch (Exception e1) {
			e1.printStackTrace();
		    }
		    try { // new session
			// Clears the local auth state before the session check, so that check starts from an
			// empty profile.
			Profile.saveAuthSettings((JijiActivity)mCallbacks, null, null, "", "", "", "");
			clearUserProfile(true);
			Profile.checkSession((JijiActivity)mCallbacks, new OnFinish() {
			    @Override
			    public void onFinish(JSONObject result, Status status) {
				try {
				    dialog.dismiss();
				} catch (Exception e) {
				    e.printStackTrace();
				}
				JSONObject settings = null;
				try {
				    settings = result.getJSONObject("settings");
				    // Greets with first_name when present and not null, else with last_name; a
				    // missing settings object only logs.
				    mCallbacks.toast(
					    "Hello, "
					    + (settings.has("first_name") && !settings.isNull("first_name") ? 
						    settings.getString("first_name")
						    : settings.getString("last_name")
					    ), Base.MessageType.INFO);
				} catch (Exception e) {
				    e.printStackTrace();
				}
				try {
				    mCallbacks.getRouter().goHome(null);
				    ((SpiceActivity)mCallbacks).leftMenu().openDrawer();
				} catch (Exception e) {
				}
			    }
			});
			// the progress dialog is dismissed once the session check finishes
			return;
		    } catch (Exception e) {
			e.printStackTrace();
		    }
		} else { // Connection error
		    // Any non-OK status is reported as a connection error and the sudo session stays
		    // active.
		    mCallbacks.toast("Connection error!", Base.MessageType.INFO);
		}
		try {
		    dialog.dismiss();
		} catch (Exception e) {
		}
	    }
	});
    }

    /**
     * Only the server call is made here; on success the push registration id is dropped, and on
     * failure only a toast is shown. The caller has already cleared local state.
     */
    public void logout() {
	Api.profileLogout((JijiActivity)mCallbacks, new OnFinish() {
	    @Override
	    public void onFinish(JSONObject result, Status status) {
		if (status == Status.S_OK) {
		    UtilGCM.dropRegistrationId(mCallbacks.getApplicationContext());
		} else { // Connection error
		    mCallbacks.toast("Connection error!", Base.MessageType.INFO);
		}
	    }
	});
    }

}
