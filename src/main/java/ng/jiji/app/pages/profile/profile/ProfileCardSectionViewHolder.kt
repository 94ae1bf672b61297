/*
 * Renders one profile card as a LinearLayout of section rows inside a RecyclerView item. bind
 * rebuilds every row through the factory and keeps each row's holder keyed by its section.
 * updateSection can then rebind a single row in place without inflating it again; sections absent
 * from the last bind are ignored.
 */
package ng.jiji.app.pages.profile.profile

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import ng.jiji.app.R
import kotlin.jvm.JvmStatic

class ProfileCardSectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val linearLayout: LinearLayout = itemView.findViewById(R.id.sections_ll)
    private val holders: MutableMap<ProfileSection, ProfileSectionViewHolder> = mutableMapOf()

    fun bind(factory: ProfileSectionsViewFactory, sections: List<ProfileSectionViewModel>) {
        val inflater = LayoutInflater.from(linearLayout.context)
        // A recycled holder would otherwise keep the previous card's rows on top of the new ones.
        linearLayout.removeAllViews()
        for (viewModel in sections) {
            // The section's ordinal is passed as the view type the factory chooses from.
            val holder = factory.createItemView(viewModel.section.ordinal, linearLayout, inflater)
            holders[viewModel.section] = holder
            holder.bind(viewModel)
            linearLayout.addView(holder.itemView)
        }
    }

    fun updateSection(viewModel: ProfileSectionViewModel) {
        holders[viewModel.section]?.bind(viewModel)
    }

    companion object {
        /**
         * Exposed as a static field for Java callers.
         */
        @JvmStatic
        val layout = R.layout.item_profile_card_section
    }
}
