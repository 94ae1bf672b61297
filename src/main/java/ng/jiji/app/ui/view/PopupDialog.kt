/*
 * Builds and shows a list popup attached to an anchor view, with one row per PopupItem. show()
 * inflates a container and adds a row for each item, with optional tint and icon. Each row calls
 * onItemClick and then dismisses the window. The window is then placed below the anchor, or
 * shifted upward when its estimated height would pass the bottom of the display. Each call creates
 * a new PopupWindow and returns it so the caller can dismiss it.
 */
package ng.jiji.app.ui.view

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.widget.PopupWindowCompat
import ng.jiji.app.databinding.PopupListBinding
import ng.jiji.app.databinding.PopupListItemBinding
import ng.jiji.app.ui.util.ext.getColorStateListCompat
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.views.extensions_view.setTextColorRes
import ng.jiji.utils.ext.dpToPx
import kotlin.math.roundToInt

class PopupDialog(
    val context: Context,
    val items: List<PopupItem>,
    val onItemClick: (PopupItem) -> Unit
) {

    fun show(anchor: View, popupWidth: Int? = null): PopupWindow {
        val inflater = LayoutInflater.from(context)
        val popupBinding = PopupListBinding.inflate(inflater)
        val popupWindow = PopupWindow(
            popupBinding.root,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        // A given width goes to the scroll view, not the window, which stays WRAP_CONTENT; null
        // keeps the layout's own width.
        popupWidth?.let {
            popupBinding.vScrollView.updateLayoutParams {
                width = it
            }
        }

        items.forEachIndexed { i, item ->
            val itemBinding = PopupListItemBinding.inflate(inflater, popupBinding.vContainer, false)
            itemBinding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // Only rows after the first get a 1 dp top gap, so the gap falls between rows and
                // never above the list.
                topMargin = if (i > 0) 1.dpToPx() else 0
            }

            // One colour resource tints both the text and the icon.
            item.tint?.let { tint ->
                itemBinding.text.setTextColorRes(tint)
                itemBinding.icon.imageTintList = context.getColorStateListCompat(tint)
            }

            // The callback runs before dismiss, so the popup is still showing when it executes.
            itemBinding.root.setOnClick {
                onItemClick(item)
                popupWindow.dismiss()
            }

            // An icon value of 0 means no icon, and the icon view is hidden.
            if (item.icon != 0) {
                itemBinding.icon.setImageResource(item.icon)
                itemBinding.icon.isVisible = true
            } else {
                itemBinding.icon.isVisible = false
            }
            itemBinding.text.setText(item.title)
            popupBinding.vContainer.addView(itemBinding.root)
        }

        popupWindow.isTouchable = true
        popupWindow.isFocusable = false
        popupWindow.isOutsideTouchable = true
        PopupWindowCompat.setWindowLayoutType(popupWindow, WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL)

        // Получаем координаты anchor-вью
        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        val anchorBottom = location[1] + anchor.height

        // Измеряем размеры popup'а
        val popupHeight = (items.size * 57f.dpToPx() + 20f.dpToPx()).roundToInt()

        // Получаем размер экрана
        val screenHeight = context.resources.displayMetrics.heightPixels

        // Вычисляем смещение по X и Y
        val offsetX = 0
        // The height is estimated at 57 dp per row plus 20 dp rather than measured. If the anchor
        // bottom plus that estimate exceeds the display height, the offset is the negative
        // overflow. Example: anchor bottom 1900 px, estimate 300 px and display 2000 px give -200,
        // which moves the popup up by 200 px.
        val offsetY = if (anchorBottom + popupHeight > screenHeight) {
            // Недостаточно места снизу, показываем сверху
            screenHeight - (anchorBottom + popupHeight)
        } else {
            // Показываем снизу
            0
        }
        popupWindow.showAsDropDown(
            anchor,
            offsetX,
            offsetY,
            Gravity.TOP or Gravity.CENTER_HORIZONTAL
        )
        popupWindow.dimBehind()
        return popupWindow
    }

}
