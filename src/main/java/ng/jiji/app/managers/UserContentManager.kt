/*
 * Keeps two persisted sets of ids, hidden feedback and blocked users, which are loaded once as
 * JSON lists from user preferences when the singleton is built. The hiding and blocking methods
 * add an id to the in-memory set and rewrite the whole set to preferences. Most of them then call
 * the API while a progress indicator shows on the page view. The two check methods answer only
 * from the in-memory sets.
 */
package ng.jiji.app.managers

import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import javax.inject.Inject
import javax.inject.Singleton

import ng.jiji.app.NavigateCallbacks
import ng.jiji.app.R
import ng.jiji.app.api.Api
import ng.jiji.app.api.model.response.BaseResponse
import ng.jiji.app.common.page.base.view.IBasePageView
import ng.jiji.app.config.UserPreferences
import ng.jiji.app.provider.GsonProvider
import ng.jiji.bl_entities.opinion.OpinionItem
import ng.jiji.networking.base.INetworkRequestCallback

import timber.log.Timber

@Singleton
@Deprecated("needed only to simulate block content API on a client")
class UserContentManager @Inject constructor(
    private val api: Api,
    private val userPreferences: UserPreferences,
    private val gson: GsonProvider,
) {

    companion object {
        const val PREF_HIDDEN_FEEDBACK = "hidden_feedback"
        const val PREF_BLOCKED_USER_CONTENT = "blocked_user_content"
    }

    /**
     * Every change to either set is written back as a JSON list under the matching PREF_ key.
     */
    private val hiddenFeedback: MutableSet<Int>
    private val blockedUserContent: MutableSet<Int>

    init {
        val storedHiddenFeedback: List<Int>? = try {
            gson.gson.fromJson(
                userPreferences.restoreString(PREF_HIDDEN_FEEDBACK),
                object : TypeToken<List<Int>>() {}.type
            )
        } catch (e: JsonParseException) {
            Timber.e(e)
            null
        }
        // A parse failure is logged and, like a null result, gives an empty set, so bad stored
        // data never stops construction.
        hiddenFeedback = storedHiddenFeedback?.toMutableSet() ?: mutableSetOf()

        val storedBlockedUserContent: List<Int>? = try {
            gson.gson.fromJson(
                userPreferences.restoreString(PREF_BLOCKED_USER_CONTENT),
                object : TypeToken<List<Int>>() {}.type
            )
        } catch (e: JsonParseException) {
            Timber.e(e)
            null
        }
        blockedUserContent = storedBlockedUserContent?.toMutableSet() ?: mutableSetOf()
    }

    fun hideOneFeedback(
        view: IBasePageView,
        opinionItem: OpinionItem?,
        callback: INetworkRequestCallback<BaseResponse>? = null
    ) {
        // A null item is ignored: nothing is stored, no progress is shown and the callback is
        // never called.
        if (opinionItem == null) {
            return
        }
        // The id is saved locally before the request, so the feedback stays hidden even if the API
        // call fails.
        hiddenFeedback.add(opinionItem.id)
        // This local snapshot shadows the field, and Gson writes it as a JSON array; for example,
        // the set {3, 7} becomes [3,7].
        val hiddenFeedback = hiddenFeedback.toList()
        userPreferences.storeString(
            PREF_HIDDEN_FEEDBACK,
            gson.gson.toJson(hiddenFeedback, List::class.java)
        )

        view.callbacks()?.progressShow(R.string.loading)
        // The same result lambda hides the progress indicator and then passes the response to the
        // optional callback.
        api.hideFeedback(opinionItem.id.toLong(), {
            view.callbacks()?.progressHide()
            callback?.onResult(it)
        })
    }

    /**
     * This variant only records and persists the id, with no API call and no progress UI.
     */
    fun hideOneFeedback(feedbackId: Long) {
        hiddenFeedback.add(feedbackId.toInt())
        val hiddenFeedback = hiddenFeedback.toList()
        userPreferences.storeString(
            PREF_HIDDEN_FEEDBACK,
            gson.gson.toJson(hiddenFeedback, List::class.java)
        )
    }

    /**
     * Unlike blockUserContent, this records nothing locally, so isUserContentBlocked stays false
     * for this user, and the API gets false as its flag.
     */
    fun blockUserAds(
        view: IBasePageView,
        userId: Int,
        callback: INetworkRequestCallback<BaseResponse>? = null
    ) {
        view.callbacks()?.progressShow(R.string.loading)
        api.hideUserContent(userId, false, {
            view.callbacks()?.progressHide()
            callback?.onResult(it)
        })
    }

    fun blockUserContent(
        view: IBasePageView,
        userId: Int,
        callback: INetworkRequestCallback<BaseResponse>? = null
    ) {
        // The id is recorded and persisted before the request, and true is passed to the API.
        blockedUserContent.add(userId)
        val blockedUserContent = blockedUserContent.toList()
        userPreferences.storeString(
            PREF_BLOCKED_USER_CONTENT,
            gson.gson.toJson(blockedUserContent, List::class.java)
        )

        view.callbacks()?.progressShow(R.string.loading)
        api.hideUserContent(userId, true, {
            view.callbacks()?.progressHide()
            callback?.onResult(it)
        })
    }

    /**
     * Both checks read only the in-memory sets, never preferences or the API.
     */
    fun isUserContentBlocked(userId: Int) = blockedUserContent.contains(userId)

    fun isFeedbackHidden(feedbackId: Int) = hiddenFeedback.contains(feedbackId)
}
