/*
 * Shows search suggestions in a drop-down popup under an anchor view and reports taps through
 * OnClickListener. Each show call reuses the popup while it is still showing; otherwise it builds
 * a fresh binding and window. It then rebuilds every row from the given list. Rows with category
 * id -1 get a delete icon and also reveal the already-searched header. dismiss clears both the
 * window and the binding, so the next show starts over.
 */
package ng.jiji.app.ui.auctions

import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.core.widget.PopupWindowCompat
import ng.jiji.app.R
import ng.jiji.app.api.model.response.SearchSuggestResponse
import ng.jiji.app.databinding.PopupAuctionSearchSuggestBinding
import ng.jiji.app.databinding.PopupItemAuctionSearchSuggestBinding
import ng.jiji.app.ui.util.Truss
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.utils.ext.dpToPx

class SearchSuggestPopupWindow(
    @StringRes val defaultScopeResId: Int?,
    val listener: OnClickListener
) {
    private var binding: PopupAuctionSearchSuggestBinding? = null
    private var popupWindow: PopupWindow? = null
    private var textIn: String? = null
    private var defaultScope: String? = null

    interface OnClickListener {
        fun onDeleteSearchClick(text: String)
        fun onSearchClick(text: String, categoryId: Int?)
    }

    fun show(anchor: View, suggestions: List<SearchSuggestResponse.Suggest>) {
        if (suggestions.isEmpty()) {
            dismiss()
            return
        }
        // Resource strings are resolved once, on the first non-empty show, and cached for later
        // calls; textIn doubles as the loaded flag.
        if (textIn == null) {
            textIn = anchor.resources.getString(R.string.common_in)
            defaultScope = defaultScopeResId?.let {
                anchor.resources.getString(it)
            }
        }
        val inflater = LayoutInflater.from(anchor.context)
        val pw = popupWindow
        // A closed or never-built popup is torn down and rebuilt, since a dismissed window is not
        // reused.
        if (pw == null || !pw.isShowing || binding == null) {
            dismiss()
            binding = PopupAuctionSearchSuggestBinding.inflate(inflater)
            popupWindow = PopupWindow(
                binding?.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                elevation = 8.dpToPx().toFloat()
                isOutsideTouchable = true
                width = anchor.width
                inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
            }
        }
        // A freshly built window is not yet showing, so it drops below the anchor with a 6 dp
        // vertical offset.
        if (popupWindow?.isShowing == false) {
            PopupWindowCompat.showAsDropDown(popupWindow!!, anchor, 0, 6.dpToPx(), Gravity.TOP)
        }

        // previously searched entries are marked with category id -1
        binding?.llAlreadySearched?.isVisible = suggestions.any { it.categoryId == -1 }
        // Old rows are cleared so each call shows exactly the new list.
        binding?.llContainer?.removeAllViews()

        suggestions.forEach { suggest ->
            val suggestBinding = PopupItemAuctionSearchSuggestBinding.inflate(inflater, binding?.llContainer, false)
            // An empty scope label falls back to the default scope. With neither, only the query
            // is shown; otherwise the row shows the query, the common_in text and the scope, with
            // the scope tinted primary50.
            val scope = if (suggest.scopeLabel.isNullOrEmpty()) defaultScope else suggest.scopeLabel
            suggestBinding.tvText.text = if (scope.isNullOrEmpty()) {
                suggest.query
            } else {
                Truss().append(suggest.query)
                    .appendSpace()
                    .append(textIn!!)
                    .appendSpace()
                    .pushSpan(ForegroundColorSpan(anchor.context.getColorCompat(R.color.primary50)))
                    .append(scope)
                    .popSpan()
                    .build()
            }
            // The popup closes before the listener runs.
            suggestBinding.vBackground.setOnClickListener {
                dismiss()
                listener.onSearchClick(suggest.query, suggest.categoryId)
            }
            suggestBinding.ivDelete.isVisible = suggest.categoryId == -1
            suggestBinding.ivDelete.setOnClickListener {
                listener.onDeleteSearchClick(suggest.query)
                listener.onDeleteSearchClick(suggest.query)
            }
            binding?.llContainer?.addView(suggestBinding.root)
        }
    }

    fun dismiss() {
        popupWindow?.dismiss()
        popupWindow = null
        binding = null
    }
}
