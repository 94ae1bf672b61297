/*
 * An overlay that builds its own children in code: a centred progress bar and a vertical error
 * block of image, message, retry and diagnostics buttons. Each show method sets the state, makes
 * one of the two children visible and hides the other, then makes the view visible. hide turns
 * everything off. Whether the view takes touches follows the state: clickable and focusable for
 * blocking loading and for errors, not for the other loadings. Button clicks go to the listener
 * set through setListener.
 */
package ng.jiji.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import ng.jiji.app.R

/**
 * The loading and error state of a page or a list block, shown over (or in place of) its
 * content: a progress circle while loading, or an error message with a retry button (and, for a
 * lost connection, a button that runs the network diagnostics). Blocking states cover what lies
 * under them and take its touches; the non-blocking loading lets them through.
 */
class StateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface OnClickListener {
        fun onRunDiagnosticsClick()

        fun onRetryClick()
    }

    /**
     * Besides HIDDEN, each value is set by exactly one show method below.
     */
    enum class State { HIDDEN, LOADING, NON_BLOCKING_LOADING, LIST_LOADING, NO_INTERNET, BAD_REQUEST }

    /**
     * Readable from outside so callers can check what is showing; only the show methods and hide
     * change it.
     */
    var state: State = State.HIDDEN
        private set

    private var listener: OnClickListener? = null

    private val dp = resources.displayMetrics.density
    private val vProgress = ProgressBar(context)
    private val vError = LinearLayout(context)
    private val vErrorImage = ImageView(context)
    private val vErrorText = TextView(context)
    private val bRetry = Button(context)
    private val bDiagnostics = Button(context)

    init {
        addView(vProgress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))

        vError.orientation = LinearLayout.VERTICAL
        vError.gravity = Gravity.CENTER_HORIZONTAL
        val pad = (24 * dp).toInt()
        vError.setPadding(pad, pad, pad, pad)
        vErrorText.gravity = Gravity.CENTER
        vErrorText.setPadding(0, pad / 2, 0, pad / 2)
        bRetry.setText(R.string.try_again)
        bDiagnostics.setText(R.string.settings_check_connection)
        // A click before setListener, or after setListener(null), does nothing.
        bRetry.setOnClickListener { listener?.onRetryClick() }
        bDiagnostics.setOnClickListener { listener?.onRunDiagnosticsClick() }
        vError.addView(vErrorImage)
        vError.addView(vErrorText)
        vError.addView(bRetry)
        vError.addView(bDiagnostics)
        addView(vError, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))

        // In the layout editor the view stays visible so its children can be seen; at run time it
        // starts hidden.
        if (!isInEditMode) hide()
    }

    fun setListener(listener: OnClickListener?) {
        this.listener = listener
    }

    /** Loading that covers the content and takes its touches. */
    fun showLoading() = showProgress(State.LOADING, blocking = true)

    /** Loading over the content that leaves it usable. */
    fun showNonBlockingLoading() = showProgress(State.NON_BLOCKING_LOADING, blocking = false)

    /** The loading row at the end of a list. */
    fun showListLoading() = showProgress(State.LIST_LOADING, blocking = false)

    /**
     * The lost-connection error, with retry and diagnostics. [withBackground] fills the view with
     * the page colour so it hides the content; a list row that draws its own background passes
     * false.
     */
    @JvmOverloads
    fun showNoInternet(withBackground: Boolean = true) =
        showError(State.NO_INTERNET, R.drawable.no_internet, R.string.no_internet_connection, true, withBackground)

    /** The error of a request the server refused; only retry is offered. */
    @JvmOverloads
    fun showBadRequest(withBackground: Boolean = true) =
        showError(State.BAD_REQUEST, R.drawable.ic_warning, R.string.bad_request, false, withBackground)

    /**
     * Both children are turned off here, since each show method only turns off the child it does
     * not use.
     */
    fun hide() {
        state = State.HIDDEN
        vProgress.visibility = View.GONE
        vError.visibility = View.GONE
        isClickable = false
        visibility = View.GONE
    }

    /**
     * Shared by the three loading modes. It hides the error block, so loading and error never show
     * together.
     */
    private fun showProgress(newState: State, blocking: Boolean) {
        state = newState
        vError.visibility = View.GONE
        // Next, the progress gravity is chosen: LIST_LOADING pins it to the top centre of the
        // view, and every other loading centres it.
        vProgress.visibility = View.VISIBLE
        (vProgress.layoutParams as LayoutParams).gravity =
            if (newState == State.LIST_LOADING) Gravity.CENTER_HORIZONTAL or Gravity.TOP else Gravity.CENTER
        // Only non-blocking loadings clear the background. A blocking loading keeps whatever
        // background is set, for example the page colour left by an earlier showNoInternet(true).
        if (!blocking) setBackgroundResource(0)
        // a blocking state swallows the touches meant for the content under it
        isClickable = blocking
        isFocusable = blocking
        visibility = View.VISIBLE
    }

    private fun showError(
        newState: State,
        @DrawableRes image: Int,
        @StringRes text: Int,
        diagnostics: Boolean,
        withBackground: Boolean
    ) {
        state = newState
        vProgress.visibility = View.GONE
        vErrorImage.setImageResource(image)
        vErrorText.setText(text)
        // Only showNoInternet passes true, so a bad request never offers diagnostics.
        bDiagnostics.visibility = if (diagnostics) View.VISIBLE else View.GONE
        vError.visibility = View.VISIBLE
        // With false, the current background is kept rather than cleared.
        if (withBackground) setBackgroundResource(R.color.white_or_black)
        // Errors always block, so touches on the overlay never reach the content under it.
        isClickable = true
        isFocusable = true
        visibility = View.VISIBLE
    }
}
