/*
 * Shows tip items as pages of a list adapter. TipItem supplies its layout as the view type,
 * onCreateViewHolder maps that layout to TipViewHolder and passes other types to the base adapter,
 * and onBind fills in the picture, title and HTML text.
 */
package ng.jiji.app.ui.pro_sales.guides.tips

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemTipsTipBinding
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.utils.loadImage
import ng.jiji.utils.ext.fromHtml

/**
 * The pages of a tips pager (Pro Sales tips, discount tips): one tip a page, its picture, title
 * and text.
 */
class TipItemsAdapter : ItemsListAdapter() {

    /** One tip; the text may hold simple HTML. */
    data class TipItem(
        val title: String?,
        val text: String?,
        val image: String?,
    ) : Item {
        override val type: Int = R.layout.item_tips_tip

        /**
         * Tips are matched by title, so two tips with the same title are treated as the same page
         * by the diff.
         */
        override fun idSameAs(other: Item): Boolean = other is TipItem && other.title == title

        override fun contentSameAs(other: Item): Boolean = other == this
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        val view = parent.inflateAsChild(viewType)
        // The view is inflated from the view type, which is the layout id that each item reports
        // as its type.
        return when (viewType) {
            R.layout.item_tips_tip -> TipViewHolder(view)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    class TipViewHolder(itemView: View) : ItemViewHolder<TipItem>(itemView) {

        private val binding = ItemTipsTipBinding.bind(itemView)

        override fun onBind(item: TipItem) {
            // Both visibility and loading depend on a non-empty image. A recycled holder whose new
            // tip has no image therefore hides the picture instead of showing the previous one.
            binding.ivImage.isVisible = !item.image.isNullOrEmpty()
            item.image?.takeIf { it.isNotEmpty() }?.let { binding.ivImage.loadImage(it) }
            binding.tvTitle.text = item.title
            // A null text becomes an empty string before HTML conversion, so the text view is
            // cleared rather than left with old content.
            binding.tvText.text = item.text.orEmpty().fromHtml()
        }
    }
}
