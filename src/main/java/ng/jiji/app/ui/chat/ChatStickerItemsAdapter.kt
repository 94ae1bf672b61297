/*
 * Shows a grid or list of stickers, loading each sticker's SVG through the shared StickerLoader
 * when its row is bound. A tap on a cell passes the bound StickerItem to onStickerClick; the
 * adapter keeps no selection state of its own.
 */
package ng.jiji.app.ui.chat

import android.view.View
import android.view.ViewGroup
import ng.jiji.app.databinding.CellStickerBinding
import ng.jiji.app.pages.chat.model.StickerLoader
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.svg.SVG

class ChatStickerItemsAdapter(
    val stickerLoader: StickerLoader,
    val onStickerClick: (ChatItem.StickerItem) -> Unit
) : ItemsListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        return ViewHolder(parent.inflateAsChild(viewType))
    }

    inner class ViewHolder(view: View) : ItemViewHolder<ChatItem.StickerItem>(view) {

        val binding = CellStickerBinding.bind(view)

        override fun onBind(item: ChatItem.StickerItem) {
            // The SVG is delivered through a callback, so drawing may happen after onBind returns;
            // the result is cast to SVG? and passed to setSVGSymbol together with the sticker id,
            // even when it is null.
            stickerLoader.getStickerSVG(item.stickerId) { response ->
                val svg = response.result as SVG?
                binding.svgView.setSVGSymbol(svg, item.stickerId)
            }

            // The click listener is set again on every bind, so it always refers to the item
            // currently shown in this holder.
            binding.sticker.setOnClick {
                onStickerClick.invoke(item)
            }
        }
    }
}
