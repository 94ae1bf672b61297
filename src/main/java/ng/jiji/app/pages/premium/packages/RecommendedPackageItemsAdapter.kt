/*
 * Renders each recommended package group as a card in a RecyclerView: setItems replaces the list,
 * and onBindViewHolder passes each item to ViewHolder.bind. bind fills the texts from the package
 * matching selectedPackageId and rebuilds one chip per package. Taps never change state here; they
 * only report a package id through Listener, so the caller must build new items and call setItems
 * again before the new selection appears.
 */
package ng.jiji.app.pages.premium.packages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import ng.jiji.app.R
import ng.jiji.app.views.extensions_view.initRobotoTypeface
import ng.jiji.utils.ext.formatPrice

class RecommendedPackageItemsAdapter(
    val listener: Listener,
) : RecyclerView.Adapter<RecommendedPackageItemsAdapter.ViewHolder>() {

    /**
     * Backing list owned by the adapter, replaced as a whole by setItems and never edited in
     * place.
     */
    private val items = ArrayList<RecommendedPackageItem>()


    interface Listener {
        // Receives the id of the tapped package. Chip taps call it even when that chip is already
        // checked; card taps call it only when the card is unselected.
        fun onPackageSelected(id: String)
    }

    fun setItems(items: List<RecommendedPackageItem>) {
        this.items.clear()
        this.items.addAll(items)
        // Full refresh: every visible row rebinds and rebuilds its chips, because there is no
        // per-item diffing.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_packages, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Inner class so that bind can reach the adapter's listener.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val vRoot = view.findViewById<MaterialCardView>(R.id.item_packages_cv_root)
        private val vBackground = view.findViewById<ConstraintLayout>(R.id.item_packages_cl_background)
        private val vTitle = view.findViewById<TextView>(R.id.item_packages_tv_title)
        private val vRecommendationText = view.findViewById<TextView>(R.id.item_packages_tv_recommendation_text)
        private val vSaleText = view.findViewById<TextView>(R.id.item_packages_tv_sale_text)
        private val vLayoutPackages = view.findViewById<ChipGroup>(R.id.item_packages_cg_packages)
        private val vPriceForItem = view.findViewById<TextView>(R.id.item_packages_tv_price_for_item)
        private val vPrice = view.findViewById<TextView>(R.id.item_packages_tv_price)

        /**
         * Colors are resolved once, when the holder is created, and reused on every bind.
         */
        private val green50 = ContextCompat.getColor(view.context, R.color.primary50)
        private val green5 = ContextCompat.getColor(view.context, R.color.primary5)
        private val grey30 = ContextCompat.getColor(view.context, R.color.neutral30)
        private val white = ContextCompat.getColor(view.context, R.color.white_or_black)

        fun bind(packagesItem: RecommendedPackageItem) {
            vRoot.setStrokeColor(if (packagesItem.selected) green50 else grey30)
            // A new listener is set on each bind, replacing the one left by the item this recycled
            // holder showed before.
            vBackground.setOnClickListener {
                if (!packagesItem.selected) {
                    listener.onPackageSelected(packagesItem.selectedPackageId)
                }
            }
            vBackground.setBackgroundColor(if (packagesItem.selected) green5 else white)
            // The item must contain a package whose id equals selectedPackageId. Otherwise first
            // throws NoSuchElementException, and this includes the default empty list.
            val selectedPackage = packagesItem.packages.first {
                it.id == packagesItem.selectedPackageId
            }
            vTitle.text = selectedPackage.packageSaleTitle
            vRecommendationText.text = selectedPackage.recommendationText
            vRecommendationText.visibility = if (selectedPackage.recommendationText.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }

            // This item flag overrides the package type: when it is false, the per-item price
            // stays hidden whatever the package holds.
            if (!packagesItem.showPriceForItemText) {
                vPriceForItem.visibility = View.GONE
            } else if (selectedPackage.mainType == "top") {
                vPriceForItem.visibility =
                    if (selectedPackage.priceForItemText.isNullOrEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                vPriceForItem.text = vPriceForItem.resources.getString(
                    R.string.price_for_1_top_tmpl,
                    selectedPackage.priceForItemText
                )
            } else if (selectedPackage.mainType == "boost") {
                vPriceForItem.visibility =
                    if (selectedPackage.amountText.isNullOrEmpty() || selectedPackage.priceForItemText.isNullOrEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                vPriceForItem.text = vPriceForItem.resources.getString(
                    R.string.price_for_1_month_tmpl,
                    selectedPackage.priceForItemText
                )
            } else {
                // Any other mainType hides the line and leaves its text unchanged.
                vPriceForItem.visibility = View.GONE
            }

            // The line is visible only when the item allows it and the package has a non-empty
            // sale text; the text itself is assigned in either case.
            vSaleText.visibility =
                if (packagesItem.showPackageSaleText && !selectedPackage.packageSaleText.isNullOrEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            vSaleText.text = selectedPackage.packageSaleText

            // Holders are recycled, so the previous item's chips must be removed first, or they
            // would pile up.
            vLayoutPackages.removeAllViews()
            packagesItem.packages.forEach { p ->
                val view = LayoutInflater.from(vLayoutPackages.context).inflate(
                    R.layout.item_packages_chip,
                    vLayoutPackages,
                    false
                )
                (view as Chip).apply {
                    text = p.amountText
                    // The chip's view id comes from the hash of the package id string.
                    id = p.id.hashCode()
                    isChecked = p.id == packagesItem.selectedPackageId
                    // There are three shades. The checked chip gets primary10. Unchecked chips
                    // match the card background set above: primary5 on a selected card and
                    // white_or_black otherwise.
                    chipBackgroundColor = if (isChecked) {
                        ContextCompat.getColorStateList(
                            vLayoutPackages.context,
                            R.color.primary10
                        )
                    } else if (packagesItem.selected) {
                        ContextCompat.getColorStateList(
                            vLayoutPackages.context,
                            R.color.primary5
                        )
                    } else {
                        ContextCompat.getColorStateList(
                            vLayoutPackages.context,
                            R.color.white_or_black
                        )
                    }
                    setOnClickListener {
                        listener.onPackageSelected(p.id)
                    }
                }
                view.initRobotoTypeface()
                vLayoutPackages.addView(view)
            }

            // The price shown is the selected package's price, passed through formatPrice.
            vPrice.text = selectedPackage.price.formatPrice()
        }
    }
}
