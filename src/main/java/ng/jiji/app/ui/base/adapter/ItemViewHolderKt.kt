/*
 * Small view-holder helpers for untyped binding and for reading context, colors and strings from
 * the holder's item view.
 */
@file:JvmName("ItemViewHolderKt")

package ng.jiji.app.ui.base.adapter

import android.content.Context
import android.content.res.ColorStateList

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Values that are not an Item are skipped silently. The cast to T is unchecked, so an Item of the
 * wrong subtype is not rejected here.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Item> ItemViewHolder<T>.bindItem(item: Any) {
	(item as? Item)?.let { bind(it as T) }
}

val RecyclerView.ViewHolder.context: Context
	get() = itemView.context

fun RecyclerView.ViewHolder.getColor(@ColorRes colorRes: Int): Int =
	ContextCompat.getColor(itemView.context, colorRes)

fun RecyclerView.ViewHolder.getColorStateList(@ColorRes colorRes: Int): ColorStateList? =
	ContextCompat.getColorStateList(itemView.context, colorRes)

fun RecyclerView.ViewHolder.getString(@StringRes stringRes: Int, vararg args: Any): String =
	itemView.context.getString(stringRes, *args)
