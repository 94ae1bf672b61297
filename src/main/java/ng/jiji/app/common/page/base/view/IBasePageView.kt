/*
 * Lists what presenters may call on a page: contexts, strings, navigation, activity starts, error
 * handling and short messages. getContext and callbacks are nullable and must be checked, while
 * applicationContext is non-null.
 */
package ng.jiji.app.common.page.base.view

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.annotation.StringRes

import ng.jiji.app.NavigateCallbacks
import ng.jiji.app.api.PageRequest
import ng.jiji.app.mvp.view.IBaseView
import ng.jiji.utils.interfaces.Status

import org.json.JSONObject

/**
 * A page as its presenter and helpers see it: the host it runs in, navigation to other pages,
 * activities to start, messages to show and errors to handle.
 */
interface IBasePageView : IBaseView {

    val applicationContext: Context

    /**
     * May be null, unlike applicationContext, so callers must check it.
     */
    fun getContext(): Context?

    fun getString(@StringRes resId: Int): String

    /** The host activity's navigation callbacks, null once the page is detached. */
    fun callbacks(): NavigateCallbacks?

    fun open(req: PageRequest)

    fun startActivity(intent: Intent)

    /** As handleError(status, error); a lost connection offers [onRetry] to the user. */
    fun handleError(status: Status, error: JSONObject?, onRetry: View.OnClickListener?): Boolean

    /** Shows a short message for [durationMs] ms; -1 shows it in a dialog. */
    fun showInstantMessage(durationMs: Int, @StringRes msgResId: Int, vararg msgParams: Any)

    fun showInstantMessage(durationMs: Int, msg: String, vararg args: Any)
}
