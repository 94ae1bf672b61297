/*
 * Base for page view models. It exposes LiveData channels that a page observes for snackbar
 * messages, alerts, progress, closing and opening another page, plus a shared check for failed
 * requests.
 */
package ng.jiji.app.common.page.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.core.util.Pair
import android.view.View

import ng.jiji.app.api.PageRequest
import ng.jiji.app.common.entities.alert.AlertData
import ng.jiji.fluentsnackbar.MessageType
import ng.jiji.utils.interfaces.Status

import org.json.JSONObject

abstract class BaseViewModel : ViewModel() {
    var pageRequest: PageRequest? = null

    val instantMessageData = MutableLiveData<Pair<MessageType, String>>()
    val instantMessageListenerData = MutableLiveData<View.OnClickListener>()
    val alertData = MutableLiveData<AlertData>()
    val progressData = MutableLiveData<Boolean>()
    val needToClose = MutableLiveData<Boolean>()
    val pageRequestToOpen = MutableLiveData<PageRequest>()

    fun handleError(status: Status, result: JSONObject?): Boolean {
        // Only S_ERROR counts as handled: it posts a short connection error message and returns
        // true so the caller can stop. Any other status posts nothing and returns false.
        if (status == Status.S_ERROR) {
            instantMessageData.postValue(Pair(MessageType.SHORT, "Connection Error"))
            return true
        }
        return false
    }
}
