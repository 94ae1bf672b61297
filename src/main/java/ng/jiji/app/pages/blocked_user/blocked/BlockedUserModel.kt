/*
 * Holds state for the blocked-user page. setInitialData fills the blocked info and the parsed
 * response from the incoming page request, and logout hands off to ProfileManager.
 */
package ng.jiji.app.pages.blocked_user.blocked

import com.google.gson.Gson

import javax.inject.Inject

import ng.jiji.app.NavigateCallbacks
import ng.jiji.app.api.PageRequest
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.model.Profile
import ng.jiji.app.utils.asGsonObject
import ng.jiji.app.common.entities.profile.BlockedInfo
import ng.jiji.bl_entities.response.BaseApiResponse
import ng.jiji.networking.base.INetworkRequestCallback

class BlockedUserModel @Inject constructor(val gson: Gson, val profileManager: ProfileManager) {

    var info: BlockedInfo? = null
    var data: BlockedUserResponse? = null

    fun getProfile(): Profile? = profileManager.profile

    /**
     * Only the first data element is parsed; a null request leaves both data and info null.
     */
    fun setInitialData(request: PageRequest?) {
        data =
            request?.data?.getOrNull(0)?.asGsonObject(gson, BlockedUserResponse::class.java)

        info = request?.params?.let { BlockedInfo(it) }
    }

    fun logout(callbacks: NavigateCallbacks?, callback: INetworkRequestCallback<BaseApiResponse>) {
        profileManager.logout(callbacks, callback)
    }

}
