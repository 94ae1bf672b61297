/*
 * Renders language rows for a language chooser and reports the id of a tapped row through
 * OnClickListener. View types are layout ids, so onCreateViewHolder inflates the given layout and
 * builds a LanguageViewHolder for item_change_language, passing other types to the base adapter.
 * Each holder looks up its views and two colours once, and onBind then highlights the selected
 * language in the primary colour and shows its check mark.
 */
package ng.jiji.app.ui.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.getColorCompat

/**
 * Language list adapter
 * for dialog choosing language app
 */
class LanguagesAdapter(
    val listener: OnClickListener,
) : ItemsListAdapter() {

    interface OnClickListener {
        /**
         * Invokes, when any language was chosen
         * @param languageId [LanguagesResponse.Language.id]
         */
        fun onClick(languageId: String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        val itemView = parent.inflateAsChild(viewType)
        return when (viewType) {
            R.layout.item_change_language -> LanguageViewHolder(itemView)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder<*>, position: Int) {
        val item = getItem(position)
        // The cast holds because the type of LanguageItem is item_change_language, which
        // onCreateViewHolder maps to LanguageViewHolder; other items are not bound here.
        when (item) {
            is LanguageItem -> (holder as LanguageViewHolder).bind(item)
        }
    }

    inner class LanguageViewHolder(itemView: View) : ItemViewHolder<LanguageItem>(itemView) {
        private val vBackground: LinearLayout = itemView.findViewById(R.id.change_language_ll_background)
        private val vTitle: TextView = itemView.findViewById(R.id.change_language_tv_name)
        private val vSubtitle: TextView = itemView.findViewById(R.id.change_language_tv_name_recommended)
        private val vSelected: AppCompatImageView = itemView.findViewById(R.id.change_language_iv_checked)

        /**
         * Resolved once per holder rather than on every bind.
         */
        private val colorGreen50: Int = itemView.context.getColorCompat(R.color.primary50)
        private val colorText: Int = itemView.context.getColorCompat(R.color.text_primary)

        init {
            // The whole row is the tap target, and it reads the holder's current item at click
            // time; a holder with no item sends nothing.
            vBackground.setOnClickListener {
                item?.let { item ->
                    listener.onClick(item.language.id)
                }
            }
        }

        override fun onBind(item: LanguageItem) {
            vTitle.text = item.language.name
            vTitle.setTextColor(if (item.selected) colorGreen50 else colorText)
            vSubtitle.text = item.language.translatedName
            // GONE rather than INVISIBLE, so unselected rows reserve no space for the check mark.
            vSelected.visibility = if (item.selected) View.VISIBLE else View.GONE
        }
    }
}
