/*
 * Binds FilterItem chips into clickable cards and reports taps to the supplied listener.
 * onCreateViewHolder passes viewType straight to inflateAsChild. Each ViewHolder resolves its
 * colors once, and onBind restyles the card, title and icons from the item's selected flag and
 * name. A tap sends the bound item's name, not its title, as an OnFilterClick.
 */
package ng.jiji.app.ui.my_ads

import android.graphics.Color
import android.view.View
import android.view.ViewGroup

import ng.jiji.app.R
import ng.jiji.app.databinding.ItemMyAdsFiltersFilterBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.setOnClick

class FiltersItemsAdapter(
    val listener: OnActionListener
) : ItemsListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflateAsChild(viewType))
    }

    inner class ViewHolder(
        view: View
    ) : ItemViewHolder<FilterItem>(view) {

        private val binding = ItemMyAdsFiltersFilterBinding.bind(view)

        /**
         * These are resolved once per holder and reused on every rebind: primary90 and neutral80
         * tint the text and icons, while primary10 and neutral30 fill or outline the card.
         */
        private val green90 = ctx.getColorCompat(R.color.primary90)
        private val green10 = ctx.getColorCompat(R.color.primary10)
        private val grey80 = ctx.getColorCompat(R.color.neutral80)
        private val grey30 = ctx.getColorCompat(R.color.neutral30)

        init {
            // The handler is set once at creation and reads whichever item is bound when tapped;
            // while item is null the tap does nothing.
            binding.cvFilter.setOnClick {
                item?.let { listener.onAction(OnFilterClick(it.name)) }
            }
        }

        override fun onBind(item: FilterItem) {
            // A non-empty title wins; otherwise the name picks a localized label. For example,
            // name "sort" with title "" shows R.string.sort, and an unknown name shows empty text.
            binding.tvTitle.text = item.title.ifEmpty {
                when (item.name) {
                    "category" -> ctx.getString(R.string.category)
                    "promotion" -> ctx.getString(R.string.promotion)
                    "sort" -> ctx.getString(R.string.sort)
                    "discount" -> ctx.getString(R.string.discount)
                    else -> ""
                }
            }
            // Selected chips get a filled primary10 card with primary90 text and a start icon that
            // is always visible.
            if (item.selected) {
                binding.cvFilter.setStrokeColor(green10)
                binding.cvFilter.setCardBackgroundColor(green10)
                binding.ivStartIcon.setColorFilter(green90)
                binding.ivStartIcon.visibility = View.VISIBLE
                // When selected, sort and discount keep their own icon, and every other name shows
                // ic_done.
                when (item.name) {
                    "sort" -> {
                        binding.ivStartIcon.setImageResource(R.drawable.ic_sort)
                    }
                    "discount" -> {
                        binding.ivStartIcon.setImageResource(R.drawable.ic_discount)
                    }
                    else -> {
                        binding.ivStartIcon.setImageResource(R.drawable.ic_done)
                    }
                }
                binding.tvTitle.setTextColor(green90)
                binding.ivEndIcon.setColorFilter(green90)

            } else {
                binding.cvFilter.setStrokeColor(grey30)
                binding.cvFilter.setCardBackgroundColor(Color.TRANSPARENT)
                binding.ivStartIcon.setColorFilter(grey80)

                // When unselected, only sort and discount show a start icon; other names such as
                // "category" set it to GONE, so it takes no space.
                when (item.name) {
                    "sort" -> {
                        binding.ivStartIcon.visibility = View.VISIBLE
                        binding.ivStartIcon.setImageResource(R.drawable.ic_sort)
                    }
                    "discount" -> {
                        binding.ivStartIcon.visibility = View.VISIBLE
                        binding.ivStartIcon.setImageResource(R.drawable.ic_discount)
                    }
                    else -> {
                        binding.ivStartIcon.visibility = View.GONE
                    }
                }
                binding.tvTitle.setTextColor(grey80)
                binding.ivEndIcon.setColorFilter(grey80)
                binding.ivEndIcon.setImageResource(R.drawable.ic_arrow_drop_down)
            }
        }
    }
}
