/*
 * Converts between TextView content and the Text model, and resolves a Text to a String through a
 * View, ViewHolder, Fragment or Context. Each resolver works the same way: when textRes is set it
 * formats that resource, with args as format arguments if present, and otherwise falls back to the
 * plain text field. The HTML setters hand off to TextUtils.
 */
package ng.jiji.app.ui.util.ext

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import ng.jiji.app.model.Text
import ng.jiji.utils.texts.TextUtils

/**
 * Only a null text returns null; an empty text still gives a Text built from "".
 */
fun TextView.getTextRes(): Text? { return Text(text?.toString() ?: return null) }

fun TextView.setTextRes(value: Text?) = setText(getString(value))

/**
 * Resolves through the item view's resources.
 */
fun RecyclerView.ViewHolder.getString(text: Text?): String? = itemView.getString(text)

/**
 * A null Text gives null. If textRes is null the let is skipped and text.text is returned. For
 * example, args [3] fill a %d in the resource.
 */
fun View.getString(text: Text?): String? = text?.textRes?.let { res ->
    if (text.args == null) resources.getString(res)
    else resources.getString(res, *text.args.toTypedArray())
} ?: text?.text

fun Fragment.getString(text: Text?): String? = text?.textRes?.let { res ->
    if (text.args == null) getString(res)
    else getString(res, *text.args.toTypedArray())
} ?: text?.text

fun Context.getString(text: Text?): String? = text?.textRes?.let { res ->
    if (text.args == null) getString(res)
    else getString(res, *text.args.toTypedArray())
} ?: text?.text

fun TextView.setHtmlWithLinks(
    text: String, underlineLinks: Boolean = false, onLinkClick: TextUtils.ILinkClickListener
) = TextUtils.setTextViewHTMLWithLinks(this, text, underlineLinks, onLinkClick)

/**
 * Here text is a string resource id, resolved with the view's context before delegating.
 */
fun TextView.setHtmlWithLinks(
    text: Int, underlineLinks: Boolean = false, onLinkClick: TextUtils.ILinkClickListener
) = TextUtils.setTextViewHTMLWithLinks(
    this, context.getString(text), underlineLinks, onLinkClick
)

fun Boolean.asAsterisk() = if (this) "*" else ""
