/*
 * Turns CheckConnectionItem rows into views. An item's type is a layout id that serves both as the
 * view type and as the layout to inflate, and onCreateViewHolder picks the holder by that id,
 * handing other ids to the base adapter. Each holder binds one kind of row. Only the Start button
 * sends anything back: the OnStartClick action, passed to the listener that the fragment supplies.
 */
package ng.jiji.app.ui.settings.check_connection

import android.view.ViewGroup
import android.view.View
import androidx.core.view.isVisible
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemCheckConnectionStartBinding
import ng.jiji.app.databinding.ItemCheckConnectionTestBinding
import ng.jiji.app.databinding.ItemCheckConnectionTitleBinding
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.settings.check_connection.CheckConnectionItem.Start
import ng.jiji.app.ui.settings.check_connection.CheckConnectionItem.Test
import ng.jiji.app.ui.settings.check_connection.CheckConnectionItem.Title
import ng.jiji.app.ui.util.ext.setEnable
import ng.jiji.app.ui.util.ext.setOnClick

class CheckConnectionItemsAdapter(
    val listener: OnActionListener
) : ItemsListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        // viewType is a layout resource id taken from Item.type, so it is inflated as is.
        val view = parent.inflateAsChild(viewType)
        return when (viewType) {
            R.layout.item_check_connection_title -> TitleViewHolder(view)
            R.layout.item_check_connection_test -> TestViewHolder(view)
            R.layout.item_check_connection_start -> StartViewHolder(view)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    /* *************************************** VIEW HOLDERS *************************************** */

    inner class TitleViewHolder(itemView: View) : ItemViewHolder<Title>(itemView) {

        private val binding = ItemCheckConnectionTitleBinding.bind(itemView)

        /**
         * The title layout is static, so there is nothing to bind.
         */
        override fun onBind(item: Title) {
        }
    }

    inner class TestViewHolder(itemView: View) : ItemViewHolder<Test>(itemView) {

        private val binding = ItemCheckConnectionTestBinding.bind(itemView)

        override fun onBind(item: Test) {
            binding.ivIcon.setImageResource(item.iconResId)
            binding.tvTitle.text = getString(item.titleResId)
            // state: 1 - in progress, 2 - success, 3 - failed
            binding.pbProgress.isVisible = item.state == 1
            binding.ivFail.isVisible = item.state == 3
            binding.ivSuccess.isVisible = item.state == 2
        }
    }

    inner class StartViewHolder(itemView: View) : ItemViewHolder<Start>(itemView) {

        private val binding = ItemCheckConnectionStartBinding.bind(itemView)

        init {
            // Set once when the holder is created rather than in onBind, because the click sends
            // the same action whatever item is bound.
            binding.bStart.setOnClick {
                listener.onAction(OnStartClick)
            }
        }

        override fun onBind(item: Start) {
            binding.bStart.text = getString(item.resId)
            // Whether the button can be pressed comes entirely from the Start item the view model
            // emits.
            binding.bStart.setEnable(item.enable)
        }
    }

    /**
     * Carries no data, so the view model can recognise it by identity alone.
     */
    object OnStartClick : Action
}
