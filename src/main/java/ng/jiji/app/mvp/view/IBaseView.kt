/*
 * The base that ITreePickerView and other view interfaces extend; presenters read isFinishing and
 * pass request errors to handleError.
 */
package ng.jiji.app.mvp.view

import ng.jiji.utils.interfaces.Status

import org.json.JSONObject

/**
 * What an MVP presenter needs of its view: whether it is going away (a finishing page gets no
 * more updates) and the handling of a failed request.
 */
interface IBaseView {

    val isFinishing: Boolean

    /** Handles the error answer of a request; true when the error needs no more handling. */
    fun handleError(status: Status, error: JSONObject?): Boolean
}
