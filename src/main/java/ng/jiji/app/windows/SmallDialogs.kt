package ng.jiji.app.windows

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.core.text.HtmlCompat
import androidx.viewbinding.ViewBinding

import com.bumptech.glide.Glide

import org.json.JSONArray

import ng.jiji.app.R
import ng.jiji.app.adapters.AppAdapter
import ng.jiji.app.common.entities.attrs.AttrValue
import ng.jiji.app.views.dialogs.BottomDialog
import ng.jiji.app.windows.dialogs.BaseDialogFragment

/**
 * The app's small dialogs: alerts, confirmations, pickers, and [Builder] for a dialog (or a
 * bottom sheet) made from a layout whose labels and buttons are filled in by id.
 */
object SmallDialogs {

    /** Sets up one view of a [Builder]'s layout. */
    fun interface ViewSetup<T : View> {
        fun setup(view: T)
    }

    /**
     * Builds a dialog from [layoutId]; a bottom sheet ([BottomDialog]) when [isBottomsheet].
     * Labels, buttons and view setups are applied to the inflated layout when [show] is called;
     * ids that the layout lacks are skipped.
     */
    class Builder @JvmOverloads constructor(
        private val context: Context?,
        @LayoutRes private val layoutId: Int,
        private val isBottomsheet: Boolean = false
    ) {
        private val setups = mutableListOf<(View, Dialog) -> Unit>()
        private var onCancelListener: DialogInterface.OnCancelListener? = null

        /** Shows [text] in the TextView [viewId]. */
        fun withLabel(viewId: Int, text: CharSequence?): Builder {
            setups += { view, _ -> view.findViewById<TextView>(viewId)?.text = text }
            return this
        }

        fun withLabel(viewId: Int, @StringRes textRes: Int): Builder {
            setups += { view, _ -> view.findViewById<TextView>(viewId)?.setText(textRes) }
            return this
        }

        /** A click on any of the views [buttonIds] closes the dialog and is handed to [listener]. */
        fun withButtons(buttonIds: IntArray, listener: View.OnClickListener): Builder =
            withButtons(buttonIds, true, listener)

        @JvmName("withButtonIds")
        fun withButtons(vararg buttonIds: Int, listener: View.OnClickListener): Builder =
            withButtons(buttonIds, true, listener)

        /** As above; the dialog stays open after a click unless [dismissOnClick]. */
        fun withButtons(buttonIds: IntArray, dismissOnClick: Boolean, listener: View.OnClickListener): Builder {
            setups += { view, dialog ->
                for (id in buttonIds) {
                    view.findViewById<View>(id)?.setOnClickListener { button ->
                        if (dismissOnClick) dialog.dismiss()
                        listener.onClick(button)
                    }
                }
            }
            return this
        }

        /** Shows the view [viewId] or hides it (GONE). */
        fun withOptionalBlock(viewId: Int, show: Boolean): Builder {
            setups += { view, _ -> view.findViewById<View>(viewId)?.visibility = if (show) View.VISIBLE else View.GONE }
            return this
        }

        /** Hands the view [viewId] to [setup] when it is a [viewClass]. */
        fun <T : View> setupView(viewId: Int, viewClass: Class<T>, setup: ViewSetup<T>): Builder {
            setups += { view, _ ->
                view.findViewById<View>(viewId)?.takeIf(viewClass::isInstance)?.let { setup.setup(viewClass.cast(it)!!) }
            }
            return this
        }

        /** Binds the whole layout with [bind] and hands the binding and the dialog to [setup]. */
        fun <VB : ViewBinding> withBinding(bind: (View) -> VB, setup: (VB, Dialog) -> Unit): Builder {
            setups += { view, dialog -> setup(bind(view), dialog) }
            return this
        }

        fun withOnCancelListener(listener: DialogInterface.OnCancelListener): Builder {
            onCancelListener = listener
            return this
        }

        fun show(): Dialog {
            val context = checkNotNull(context) { "no context to show the dialog in" }
            val view = LayoutInflater.from(context).inflate(layoutId, null, false)
            val dialog = if (isBottomsheet) BottomDialog(context, view) else plainDialog(context, view)
            setups.forEach { it(view, dialog) }
            onCancelListener?.let(dialog::setOnCancelListener)
            dialog.show()
            return dialog
        }
    }

    /** The answers of [simpleConfirm]: the button titles and the click on either of them. */
    interface IQuestionDialogDelegate : DialogInterface.OnClickListener {
        @StringRes
        fun yesButtonTitle(): Int

        @StringRes
        fun noButtonTitle(): Int
    }

    interface OnShareListener : AppAdapter.OnShareListener

    /**
     * Gets the value chosen in an attribute value picker. The JSON pickers hand over an
     * `[id, title]` pair (the multi picker an array of them), the other pickers an [AttrValue];
     * each form is turned into the other for a listener that takes only one of them.
     */
    interface OnChooseListener {
        fun onChoose(value: AttrValue) {
            onChoose(value.toJSONList())
        }

        fun onChoose(value: JSONArray) {
            onChoose(AttrValue(value))
        }
    }

    private fun plainDialog(context: Context, view: View, @StyleRes theme: Int = 0): Dialog =
        Dialog(context, theme).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(view)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCanceledOnTouchOutside(true)
        }

    private fun html(text: String?): CharSequence =
        HtmlCompat.fromHtml(text ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)

    @JvmStatic
    fun alert(context: Context?, message: CharSequence?, @DrawableRes iconRes: Int) {
        context ?: return
        BaseDialogFragment.alert(context, message, iconRes)
    }

    @JvmStatic
    fun alert(context: Context?, title: CharSequence?, message: CharSequence?, @DrawableRes iconRes: Int) {
        context ?: return
        BaseDialogFragment.alert(context, title, message, iconRes)
    }

    @JvmStatic
    fun alert(
        context: Context?,
        title: CharSequence?,
        message: CharSequence?,
        @DrawableRes iconRes: Int,
        listener: DialogInterface.OnClickListener?
    ) {
        context ?: return
        BaseDialogFragment.alert(context, title, message, iconRes, listener)
    }

    /**
     * Asks to confirm [messageHtml]: the [okText] button hands the click to [onConfirm], the
     * cancel button only closes the dialog.
     */
    @JvmStatic
    fun confirm(
        context: Context?,
        title: CharSequence?,
        messageHtml: String?,
        okText: CharSequence?,
        onConfirm: DialogInterface.OnClickListener
    ): AlertDialog? {
        context ?: return null
        return AlertDialog.Builder(context)
            .apply { if (!title.isNullOrEmpty()) setTitle(title) }
            .setMessage(html(messageHtml))
            .setPositiveButton(okText ?: context.getString(android.R.string.ok), onConfirm)
            .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /** A yes/no question; both answers go to [delegate] (BUTTON_POSITIVE or BUTTON_NEGATIVE). */
    @JvmStatic
    fun simpleConfirm(
        context: Context?,
        @StringRes titleRes: Int,
        @StringRes messageRes: Int,
        delegate: IQuestionDialogDelegate
    ): AlertDialog? {
        context ?: return null
        return AlertDialog.Builder(context)
            .apply { if (titleRes != 0) setTitle(titleRes) }
            .setMessage(messageRes)
            .setPositiveButton(delegate.yesButtonTitle(), delegate)
            .setNegativeButton(delegate.noButtonTitle(), delegate)
            .show()
    }

    /**
     * Asks to confirm an action on another user (dialog_confirm_user): [message] is the question,
     * the [okRes] button closes the dialog and hands the click to [onConfirm]. Returns the
     * dialog's view, so the caller can put the user's photo into R.id.profile_photo.
     */
    @JvmStatic
    fun confirmUserDialog(
        context: Context,
        message: CharSequence?,
        @StringRes okRes: Int,
        onConfirm: View.OnClickListener
    ): View {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_user, null, false)
        val dialog = showDialogWithCustomView(context, view)
        view.findViewById<TextView>(R.id.unfollow_hint)?.text = html(message?.toString())
        view.findViewById<TextView>(R.id.but_unfollow)?.apply {
            setText(okRes)
            setOnClickListener {
                dialog.dismiss()
                onConfirm.onClick(it)
            }
        }
        view.findViewById<View>(R.id.but_cancel)?.setOnClickListener { dialog.dismiss() }
        return view
    }

    /** Shows [view] in a dialog without a title or a frame of its own. */
    @JvmStatic
    fun showDialogWithCustomView(context: Context, view: View): Dialog {
        val dialog = plainDialog(context, view)
        dialog.show()
        return dialog
    }

    /** Shows [view] over the whole screen, in a dialog of the style [themeRes]. */
    @JvmStatic
    fun showDialogWithCustomViewFullScreen(context: Context, view: View, @StyleRes themeRes: Int): Dialog {
        val dialog = plainDialog(context, view, themeRes)
        dialog.show()
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return dialog
    }

    /** Shows the layout [layoutId] as a dialog; a tap on it closes it. */
    @JvmStatic
    fun showAlertWithLayout(context: Context, @LayoutRes layoutId: Int): Dialog {
        val view = LayoutInflater.from(context).inflate(layoutId, null, false)
        val dialog = showDialogWithCustomView(context, view)
        view.setOnClickListener { dialog.dismiss() }
        return dialog
    }

    /** Shows the layout [layoutId]; a click on one of [buttonIds] closes it and goes to [listener]. */
    @JvmStatic
    fun showAlertWithLayout(
        context: Context,
        @LayoutRes layoutId: Int,
        buttonIds: IntArray,
        listener: View.OnClickListener
    ): Dialog {
        val view = LayoutInflater.from(context).inflate(layoutId, null, false)
        val dialog = showDialogWithCustomView(context, view)
        for (id in buttonIds) {
            view.findViewById<View>(id)?.setOnClickListener {
                dialog.dismiss()
                listener.onClick(it)
            }
        }
        return dialog
    }

    @JvmStatic
    fun alertWithLayout(context: Context, @LayoutRes layoutId: Int): Dialog =
        showAlertWithLayout(context, layoutId)

    @JvmStatic
    fun alertWithLayout(
        context: Context,
        @LayoutRes layoutId: Int,
        buttonIds: IntArray,
        listener: View.OnClickListener
    ): Dialog = showAlertWithLayout(context, layoutId, buttonIds, listener)

    /** The chooser of the apps that can share [intent]; the one picked goes to [listener]. */
    @JvmStatic
    fun shareAppChooser(context: Context, intent: Intent, title: String?, listener: OnShareListener) {
        AppAdapter.shareAppChooser(context, intent, title, listener)
    }

    /**
     * Shows the image of an upload ([imageUrl], else the drawable [imageId]) with [errorMessage]
     * under it.
     */
    @JvmStatic
    fun showImageAlert(
        context: Context,
        imageUrl: String?,
        errorMessage: CharSequence?,
        @DrawableRes imageId: Int?
    ): AlertDialog {
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val imageView = ImageView(context).apply {
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, 0)
            addView(imageView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(TextView(context).apply {
                text = errorMessage
                setPadding(0, padding, 0, 0)
            })
        }
        when {
            !imageUrl.isNullOrEmpty() -> Glide.with(context).load(imageUrl).into(imageView)
            imageId != null && imageId != 0 -> imageView.setImageResource(imageId)
            else -> imageView.visibility = View.GONE
        }
        return AlertDialog.Builder(context)
            .setView(content)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    private fun titles(values: JSONArray?): Array<CharSequence> =
        Array(values?.length() ?: 0) { i -> html(values?.optJSONArray(i)?.optString(1)) }

    /**
     * A single choice among [values] (`[id, title]` pairs); [chosen] (a pair) is checked. The
     * picked pair goes to [listener].
     */
    @JvmStatic
    fun chooseAttributeValue(
        context: Context,
        title: String?,
        values: JSONArray?,
        chosen: JSONArray?,
        listener: OnChooseListener
    ): AlertDialog {
        val chosenId = chosen?.optInt(0, Int.MIN_VALUE)
        val checked = (0 until (values?.length() ?: 0)).firstOrNull { values?.optJSONArray(it)?.optInt(0) == chosenId } ?: -1
        return AlertDialog.Builder(context)
            .setTitle(title)
            .setSingleChoiceItems(titles(values), checked) { dialog, which ->
                dialog.dismiss()
                values?.optJSONArray(which)?.let(listener::onChoose)
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * A multiple choice among [values] (`[id, title]` pairs); the pairs of [chosen] are checked.
     * OK hands the array of the checked pairs to [listener].
     */
    @JvmStatic
    fun chooseAttributeValues(
        context: Context,
        title: String?,
        values: JSONArray?,
        chosen: JSONArray?,
        listener: OnChooseListener
    ): AlertDialog {
        val count = values?.length() ?: 0
        val chosenIds = (0 until (chosen?.length() ?: 0)).mapNotNull { chosen?.optJSONArray(it)?.optInt(0) }.toSet()
        val checked = BooleanArray(count) { values?.optJSONArray(it)?.optInt(0) in chosenIds }
        return AlertDialog.Builder(context)
            .setTitle(title)
            .setMultiChoiceItems(titles(values), checked) { _, which, isChecked -> checked[which] = isChecked }
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
                val result = JSONArray()
                for (i in 0 until count) {
                    if (checked[i]) values?.optJSONArray(i)?.let(result::put)
                }
                listener.onChoose(result)
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * The first generation's word after an ad is posted: the ad is up and, when it went out with an
     * email that is not confirmed yet ([email]), the reminder to confirm it. The host it was handed
     * with is not needed for the word.
     */
    @JvmStatic
    fun afterPostAdPopup(
        @Suppress("UNUSED_PARAMETER") host: View.OnClickListener?,
        parent: View,
        email: String?,
        @Suppress("UNUSED_PARAMETER") inflater: LayoutInflater?
    ): AlertDialog {
        val context = parent.context
        var message = context.getString(R.string.my_ads_congratulation_message)
        if (!email.isNullOrEmpty()) message += "\n\n" + context.getString(R.string.email_not_confirmed, email)
        return AlertDialog.Builder(context)
            .setTitle(R.string.top_promo_after_post_ad_title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /** The same as the older advert page calls it (with its context and host); no word without the page's view. */
    @JvmStatic
    fun afterPostAdPopup(
        @Suppress("UNUSED_PARAMETER") context: Context?,
        @Suppress("UNUSED_PARAMETER") callbacks: ng.jiji.app.NavigateCallbacks?,
        parent: View?,
        email: String?
    ): AlertDialog? = parent?.let { afterPostAdPopup(null, it, email, null) }

    /**
     * The first generation's abuse report: the user describes the problem, and Send hands
     * [listener] the send button (R.id.reportSend) with the text as its tag.
     */
    @JvmStatic
    fun reportAbuse(context: Context, listener: View.OnClickListener): AlertDialog {
        val text = EditText(context).apply {
            setHint(R.string.report_abuse_reason)
            minLines = 3
        }
        val send = Button(context).apply {
            id = R.id.reportSend
            setText(R.string.send)
        }
        val form = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val pad = (16 * context.resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, 0)
            addView(text)
            addView(send)
        }
        val dialog = AlertDialog.Builder(context)
            .setTitle(R.string.report_abuse)
            .setView(form)
            .setNegativeButton(android.R.string.cancel) { d, _ -> d.dismiss() }
            .show()
        send.setOnClickListener { v ->
            v.tag = text.text.toString()
            dialog.dismiss()
            listener.onClick(v)
        }
        return dialog
    }

    /**
     * The user's CVs that the server found like the one being posted (in [category], when known),
     * put in [container]: a row for each (quick_cv_item_edit) whose title, apply and edit views
     * carry the CV's id as their tag; every click goes to [listener].
     */
    @JvmStatic
    fun showDuplicates(context: Context, container: ViewGroup, duplicates: JSONArray, category: String?, listener: View.OnClickListener) {
        val inflater = LayoutInflater.from(context)
        val block = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        block.addView(TextView(context).apply {
            text = if (category.isNullOrEmpty()) context.getString(R.string.cv_duplicates)
            else context.getString(R.string.cv_duplicates_in_category, category)
        })
        addCvRows(inflater, block, duplicates, listener)
        container.removeAllViews()
        container.addView(block)
        container.visibility = View.VISIBLE
    }

    /**
     * The user's CVs to apply with (block_choose_cv): a row for each CV (quick_cv_item_edit) whose
     * title, apply and edit views carry the CV's id as their tag, and the create-CV entry; every
     * click goes to [listener]. Null when there is no CV (the callers then open the CV form).
     */
    @JvmStatic
    fun myCVList(context: Context, cvs: JSONArray?, listener: View.OnClickListener): View? {
        if (cvs == null || cvs.length() == 0) return null
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.block_choose_cv, null, false)
        val rows = view.findViewById<ViewGroup>(R.id.quick_cvs)
        view.findViewById<View>(R.id.create_cv).setOnClickListener(listener)
        addCvRows(inflater, rows, cvs, listener)
        return view
    }

    /** A row (quick_cv_item_edit) in [parent] for each CV, its title, apply and edit views tagged with the CV's id. */
    private fun addCvRows(inflater: LayoutInflater, parent: ViewGroup, cvs: JSONArray, listener: View.OnClickListener) {
        for (i in 0 until cvs.length()) {
            val cv = cvs.optJSONObject(i) ?: continue
            val row = inflater.inflate(R.layout.quick_cv_item_edit, parent, false)
            row.findViewById<TextView>(R.id.cv_title).text = cv.optString("title")
            for (id in intArrayOf(R.id.cv_title, R.id.apply_cv, R.id.edit_cv)) {
                row.findViewById<View>(id).apply { tag = cv.optInt("id"); setOnClickListener(listener) }
            }
            parent.addView(row)
        }
    }
}
