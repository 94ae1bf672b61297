/*
 * Draws solid-colour dividers between RecyclerView rows using a ColorDrawable that is dividerWidth
 * thick, and gives the last adapter item no trailing gap.
 */
package ng.jiji.app.ui.base.adapter

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import ng.jiji.app.R
import ng.jiji.utils.ext.dpToPx

class SplitterItemDecoration(
    context: Context,
    orientation: Int,
    private val dividerWidth: Int = 1.dpToPx(),
    @ColorRes private val dividerColorRes: Int = R.color.white_or_black
) : DividerItemDecoration(context, orientation) {

    init {
        // DividerItemDecoration takes the drawable's intrinsic height or width as divider
        // thickness, and a bare ColorDrawable reports -1, so both sizes are overridden.
        setDrawable(object: ColorDrawable(ContextCompat.getColor(context, dividerColorRes)) {
            override fun getIntrinsicWidth() = dividerWidth
            override fun getIntrinsicHeight() = dividerWidth
        })
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // Without an adapter the count falls back to 1, so any real position gets no offset.
        val itemsCount = parent.adapter?.itemCount ?: 1
        // With 5 items, position 4 gets an empty rect; NO_POSITION (-1) still gets the default
        // offset.
        if (position >= itemsCount - 1) {
            outRect.setEmpty()
        } else {
            super.getItemOffsets(outRect, view, parent, state)
        }
    }
}
