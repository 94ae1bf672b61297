/*
 * Renders a repeatable group field as a label, an add button and one card for each entered value
 * set. Each card lists the readable values of the group's fields, with an icon for three field
 * names. Clicks on add and on a card go to the listener as actions carrying the bound item, and
 * card clicks also carry the card's index. Each bind rebuilds the cards from scratch. GroupErrors
 * are matched to cards by position, while a Message error is shown once under the whole field.
 */
package ng.jiji.app.ui.post_ad.cells

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import ng.jiji.app.R
import ng.jiji.app.api.model.Field
import ng.jiji.app.databinding.ItemFieldGroupBinding
import ng.jiji.app.databinding.ItemFieldGroupItemBinding
import ng.jiji.app.databinding.ItemFieldMultiGroupBinding
import ng.jiji.app.pages.base.adapter.fields.FieldError
import ng.jiji.app.pages.base.adapter.fields.FormValues
import ng.jiji.app.pages.base.adapter.fields.format
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.ui.post_ad.AdFormItem
import ng.jiji.app.ui.post_ad.PostAdAction
import ng.jiji.app.ui.util.ext.getString
import ng.jiji.app.ui.util.ext.setTextRes

class InputMultiGroupViewHolder(
    view: View, private val listener: OnActionListener
) : ItemViewHolder<AdFormItem.MultiGroup>(view) {

    private val binding = ItemFieldMultiGroupBinding.bind(view)

    init {
        binding.vAdd.setOnClickListener {
            // The item is read when the click happens, so the action carries the most recently
            // bound item, and nothing fires while no item is bound.
            item?.run { listener.onAction(PostAdAction.AddGroupClicked(this)) }
        }
    }

    override fun onBind(item: AdFormItem.MultiGroup) {
        binding.tvLabel.setTextRes(item.label)

        // A recycled holder would otherwise keep the previous item's cards on top of the new ones.
        binding.llGroups.removeAllViews()

        binding.vAdd.isVisible = item.enabled
        // Only this field name gets its own add label; any other field gets the add text, a space
        // and its own label.
        if (item.name == "attr_166_previous_work_experience") {
            binding.vAdd.label = getString(R.string.add_work_place)
        } else {
            binding.vAdd.label = getString(R.string.add) + " " + getString(item.label)
        }
        // Per-card errors exist only for GroupErrors, and getOrNull gives no error to cards past
        // the end of that list.
        val errors = (item.error as? FieldError.GroupErrors)?.errors
        val inflater = LayoutInflater.from(itemView.context)
        item.values?.forEachIndexed { index, values ->
            addGroupItemView(
                inflater,
                index,
                values,
                item.fields,
                errors?.getOrNull(index)
            )
        }
        // Hides the container when values are null or empty, since no card was added.
        binding.llGroups.isVisible = binding.llGroups.childCount != 0

        // GroupErrors appear per card instead, so the field-level error line stays hidden for
        // them.
        if (item.error is FieldError.Message) {
            binding.tvError.text = item.error?.format(ctx)
            binding.tvError.isVisible = true
        } else {
            binding.tvError.isVisible = false
        }
    }

    private fun addGroupItemView(
        inflater: LayoutInflater,
        index: Int,
        itemValues: FormValues,
        fields: List<Field>,
        errors: Map<String, FieldError>?
    ) {
        val groupItem = ItemFieldGroupBinding
            .inflate(inflater, binding.llGroups, false)

        // The edit icon and the click both depend on enabled, so taps on a disabled card are
        // ignored.
        groupItem.ivEdit.isVisible = item?.enabled == true
        groupItem.vGroupItem.setOnClickListener {
            // The captured index tells the edit action which value set in item.values this card
            // shows.
            item?.run { if (enabled) listener.onAction(PostAdAction.EditGroupClicked(this, index)) }
        }

        groupItem.llDetails.removeAllViews()

        // Fields with no value in this set, or whose value has no readable text, are skipped, so a
        // card lists only filled fields, in the order of fields.
        fields
            .mapNotNull { field ->
                val label = itemValues.values[field.name]?.userReadableValue()
                    ?: return@mapNotNull null
                field to label
            }
            .forEach { (field, label) ->
                val fieldItem = ItemFieldGroupItemBinding
                    .inflate(inflater, groupItem.llDetails, false)

                fieldItem.tvTitle.text = label
                when (field.name) {
                    "attr_168_position" -> {
                        fieldItem.ivIcon.setImageResource(R.drawable.ic_person)
                        fieldItem.ivIcon.isVisible = true
                    }

                    "attr_167_company_name" -> {
                        fieldItem.ivIcon.setImageResource(R.drawable.ic_building)
                        fieldItem.ivIcon.isVisible = true
                    }

                    "attr_1339_time_period" -> {
                        fieldItem.ivIcon.setImageResource(R.drawable.ic_calendar)
                        fieldItem.ivIcon.isVisible = true
                    }

                    else -> {
                        // Invisible rather than gone keeps the icon's space, so titles stay
                        // aligned with rows that have icons.
                        fieldItem.ivIcon.isInvisible = true
                    }
                }

                groupItem.llDetails.addView(fieldItem.root)
            }

        // Shows the number of errors in this card, so a map with two entries passes 2 to the
        // template; a null or empty map leaves the text null and the line hidden.
        groupItem.tvError.text = errors
            ?.takeUnless { it.isEmpty() }
            ?.let { getString(R.string.post_ad_group_errors_tmpl, it.size) }
        groupItem.tvError.isVisible = !groupItem.tvError.text.isNullOrEmpty()

        binding.llGroups.addView(groupItem.root)
    }
}
