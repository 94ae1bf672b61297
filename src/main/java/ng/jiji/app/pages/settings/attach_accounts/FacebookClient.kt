/*
 * Wraps the Facebook SDK to get an access token string and to open a link share dialog for an ad.
 * Both flows register their callbacks on one shared CallbackManager. login reuses a cached token
 * while it is unexpired; otherwise it clears the session and starts a read-permission login, whose
 * outcome reaches the caller through IFacebookLoginCallback. shareAd tells the caller only whether
 * the dialog could be shown. logout clears the SDK session.
 */
package ng.jiji.app.pages.settings.attach_accounts

import android.app.Activity
import android.net.Uri
import android.util.Log
import androidx.activity.result.ActivityResultRegistryOwner
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.share.Sharer
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import ng.jiji.bl_entities.ad.Ad

class FacebookClient {

	/**
	 * Created on first use; NATIVE_WITH_FALLBACK lets the SDK try the installed Facebook app
	 * before its fallback login screen.
	 */
	private val facebookLoginManager: LoginManager by lazy {
		LoginManager.getInstance().apply {
			setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK)
		}
	}

	/**
	 * These permissions are requested only by a fresh login; the cached-token path in login does
	 * not check them.
	 */
	private val permissions = listOf(
		"public_profile", "email"
	)
	/**
	 * Shared by login and shareAd; each of their registerCallback calls attaches to this one
	 * instance.
	 */
	private val callbackManager = CallbackManager.Factory.create()


	/**
	 * Success gives a non-null token, an SDK failure gives a non-null error, and isCancelled is
	 * true only when the user cancels; a success whose token trims to empty arrives as (null,
	 * null, false).
	 */
	interface IFacebookLoginCallback {
		fun onResult(token: String?, error: Exception?, isCancelled: Boolean)
	}

	fun login(activity: ActivityResultRegistryOwner, callback: IFacebookLoginCallback) {
		val accessToken = AccessToken.getCurrentAccessToken()
		if (accessToken == null || accessToken.isExpired) {

			// Clears any stale session before a new login starts.
			facebookLoginManager.logOut()
			facebookLoginManager.registerCallback(callbackManager, object :FacebookCallback<LoginResult>{
				override fun onCancel() {
					callback.onResult(null, null, true)
				}

				override fun onError(error: FacebookException) {
					callback.onResult(null, error, false)
				}

				override fun onSuccess(loginResult: LoginResult) {
					// After trimming, an empty token is reported with neither a token nor an
					// error, so the caller cannot tell it apart by those two arguments alone.
					val token = loginResult.accessToken.token.trim()
					if (token.isNotEmpty()) {
						callback.onResult(token, null, false)
					} else {
						callback.onResult(null, null, false)
					}
				}
			})
			// Launches the login through the owner's result registry; the callback registered
			// above fires when that result arrives.
			facebookLoginManager.logInWithReadPermissions(activity, callbackManager, permissions)

		} else {
			// Unlike the fresh-login path, this token is passed on without trimming.
			val token = accessToken.token
			callback.onResult(token, null, false)
		}
	}

	/**
	 * Returns false and does nothing when the SDK cannot show link content; true means the dialog
	 * was shown, not that anything was posted.
	 */
	fun shareAd(activity: Activity, ad: Ad, url: Uri):Boolean{
		return if(ShareDialog.canShow(ShareLinkContent::class.java)){
			val shareDialog = ShareDialog(activity)
			// Share outcomes are only logged and never reach the caller.
			shareDialog.registerCallback(callbackManager, object : FacebookCallback<Sharer.Result> {
				override fun onSuccess(result: Sharer.Result) {
					Log.e("jiji", "ok")
				}

				override fun onCancel() {
					Log.e("jiji", "cancel")
				}

				override fun onError(error: FacebookException) {
					Log.e("jiji", "err:$error")
				}
			})

			// For example, a longestTag of cars gives the hashtag #cars, and the ad title becomes
			// the quote attached to the link.
			val builder = ShareLinkContent.Builder()
				.setContentUrl(url)
				.setShareHashtag(ShareHashtag.Builder().setHashtag("#" + ad.longestTag).build())
				.setQuote(ad.title)

			val shareLinkContent = builder.build()
			shareDialog.show(shareLinkContent)
			true
		}else{
			false
		}
	}

	/**
	 * After this, getCurrentAccessToken no longer returns a cached token, so the next login call
	 * starts a fresh login.
	 */
	fun logout(){
		facebookLoginManager.logOut()
	}
}
