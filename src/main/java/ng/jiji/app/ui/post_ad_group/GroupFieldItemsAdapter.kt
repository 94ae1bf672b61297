/*
 * Extends FieldsItemsListAdapter with one extra view type for the save/delete button row and
 * leaves every other type to the base adapter. The button holder passes clicks to the shared
 * listener as GroupAction events. On each bind it enables or disables save from the item.
 */
package ng.jiji.app.ui.post_ad_group

import android.view.View
import android.view.ViewGroup
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemPostAdGroupActionButtonsBinding
import ng.jiji.app.ui.base.adapter.FieldsItemsListAdapter
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.setEnable
import ng.jiji.app.ui.util.ext.setOnClick

class GroupFieldItemsAdapter(
    private val listener: OnActionListener,
) : FieldsItemsListAdapter(listener) {

    /**
     * Set only when a button row holder is created, so it points to the latest one, and nothing
     * here ever clears it.
     */
    var buttonsViewHolder: ButtonsViewHolder? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder<*> {
        return when (viewType) {
            // This matches because the item type is the layout id, as ActionButtons.type shows.
            R.layout.item_post_ad_group_action_buttons -> {
                ButtonsViewHolder(
                    parent.inflateAsChild(viewType),
                    listener
                )
                    .also { buttonsViewHolder = it }
            }
            else -> {
                super.onCreateViewHolder(parent, viewType)
            }
        }
    }

    class ButtonsViewHolder(
        view: View,
        private val listener: OnActionListener,
    ) : ItemViewHolder<GroupFieldEditorItem.ActionButtons>(view) {

        private val binding = ItemPostAdGroupActionButtonsBinding.bind(view)

        init {
            // Click handlers are set once in init because they don't depend on the bound item;
            // onBind changes only whether save is enabled.
            binding.bSave.setOnClick {
                listener.onAction(GroupAction.SaveGroupClicked)
            }
            binding.bDelete.setOnClick {
                listener.onAction(GroupAction.DeleteGroupClicked)
            }
        }

        override fun onBind(item: GroupFieldEditorItem.ActionButtons) {
            binding.bSave.setEnable(item.saveButtonEnabled)
        }
    }

}
