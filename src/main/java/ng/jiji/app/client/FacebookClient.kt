/*
 * Wraps the Facebook SDK for login with profile and email read permissions and for sharing an ad
 * link. login reuses an unexpired current access token without any UI; otherwise it logs out,
 * registers a callback and starts a login, and the outcome comes back through
 * IFacebookLoginCallback. Both login and sharing register their callbacks on the one public
 * callbackManager.
 */
package ng.jiji.app.client

import android.app.Activity
import android.net.Uri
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

class FacebookClient {

    val callbackManager: CallbackManager = CallbackManager.Factory.create()

    /**
     * Created on first use; NATIVE_WITH_FALLBACK tries the Facebook app first and falls back to a
     * web dialog.
     */
    private val facebookLoginManager: LoginManager by lazy {
        val manager = LoginManager.getInstance()
        manager.setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK)
        manager
    }

    private val permissions = listOf("public_profile", "email")

    interface IFacebookLoginCallback {
        // Success gives a token, cancel sets isCancelled, failure passes the exception; a blank
        // token gives null, null and false.
        fun onResult(token: String?, error: Exception?, isCancelled: Boolean)
    }

    fun login(activity: ActivityResultRegistryOwner, callback: IFacebookLoginCallback) {
        val currentAccessToken = AccessToken.getCurrentAccessToken()
        // An expired token is cleared by logOut before a fresh login begins.
        if (currentAccessToken == null || currentAccessToken.isExpired) {
            facebookLoginManager.logOut()
            facebookLoginManager.registerCallback(
                callbackManager,
                object : FacebookCallback<LoginResult> {
                    override fun onSuccess(result: LoginResult) {
                        // Whitespace-only tokens trim to empty and are reported as no token, no
                        // error, not cancelled.
                        val token = result.accessToken.token.trim()
                        if (token.isNotEmpty()) {
                            callback.onResult(token, null, false)
                        } else {
                            callback.onResult(null, null, false)
                        }
                    }

                    override fun onCancel() {
                        callback.onResult(null, null, true)
                    }

                    override fun onError(error: FacebookException) {
                        callback.onResult(null, error, false)
                    }
                })
            facebookLoginManager.logInWithReadPermissions(activity, callbackManager, permissions)
        } else {
            // The existing token is returned straight away, with no new permission request.
            callback.onResult(currentAccessToken.token, null, false)
        }
    }

    fun logout() {
        facebookLoginManager.logOut()
    }

    fun shareAd(activity: Activity, adTitle: String, adLongestTag: String?, url: Uri): Boolean {
        // Returns false and shows nothing when the dialog cannot present link content.
        return if (ShareDialog.canShow(ShareLinkContent::class.java)) {
            val shareDialog = ShareDialog(activity)
            shareDialog.registerCallback(callbackManager, object : FacebookCallback<Sharer.Result> {
                override fun onSuccess(result: Sharer.Result) {}
                override fun onCancel() {}
                // Share outcomes are ignored apart from printing errors.
                override fun onError(error: FacebookException) = error.printStackTrace()
            })
            val builder = ShareLinkContent.Builder()
                .setContentUrl(url)
            // Example: tag "cars" becomes hashtag "#cars"; a null tag adds no hashtag.
            adLongestTag?.also {
                val hashTag = ShareHashtag.Builder()
                    .setHashtag("#$adLongestTag")
                    .build()
                builder.setShareHashtag(hashTag)
            }
            builder.setQuote(adTitle)
            shareDialog.show(builder.build())
            true
        } else {
            false
        }
    }
}
