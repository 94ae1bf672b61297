package ng.jiji.app.ui.pro_sales.guides.tips

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemTipBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.utils.loadImage
import ng.jiji.utils.ext.fromHtml

/**
 * The pages of a tips pager (pro sales guides, discount tips): a picture, a title and the text.
 */
class TipItemsAdapter : ItemsListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        val view = parent.inflateAsChild(viewType)
        return when (viewType) {
            R.layout.item_tip -> TipViewHolder(view)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    class TipViewHolder(itemView: View) : ItemViewHolder<TipItem>(itemView) {

        private val binding = ItemTipBinding.bind(itemView)

        override fun onBind(item: TipItem) {
            binding.ivImage.isVisible = !item.tip.image.isNullOrEmpty()
            item.tip.image?.takeIf { it.isNotEmpty() }?.let { binding.ivImage.loadImage(it) }
            binding.tvTitle.text = item.tip.title
            binding.tvTitle.isVisible = !item.tip.title.isNullOrEmpty()
            binding.tvText.text = item.tip.text?.fromHtml()
        }
    }
}
