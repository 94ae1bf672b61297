/*
 * The JvmName fixes the Java class of these functions as ViewHolderAccessorsKt, so Java callers
 * have one stable name to import.
 */
@file:JvmName("ViewHolderAccessorsKt")

package ng.jiji.app.ui.base.adapter

import android.content.Context
import android.content.res.Resources

import androidx.recyclerview.widget.RecyclerView

// The function forms of the holder's ctx, context and res properties, for the adapters that
// import and call them as getCtx(), getContext() and getRes().

fun RecyclerView.ViewHolder.getCtx(): Context = itemView.context

/**
 * getContext and getCtx return the same context, that of the holder's itemView.
 */
fun RecyclerView.ViewHolder.getContext(): Context = itemView.context

fun RecyclerView.ViewHolder.getRes(): Resources = itemView.resources
