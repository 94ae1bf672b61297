/*
 * Inflates form_pick_rental_type anew on each show(). Two segmented buttons, one for the action
 * and one for the target, edit a working PropertyRentalType. The Done, Clear, Cancel and Close
 * buttons then decide what reaches the listener. Without a listener, Done and Clear only close the
 * dialog. The starting type is worked out once, in the constructor, and every show() starts again
 * from it.
 */
package ng.jiji.app.views.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import ng.jiji.app.R
import ng.jiji.app.fields.delegates.ICategoryIdChangedListener
import ng.jiji.app.views.extra.SegmentedButton
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.bl_entities.filters.PropertyRentalType

/**
 * Picks a rental type of real estate (what: rent, sale, short let; of what: houses, land,
 * commercial property) starting from the type of the given category. Done hands the category of
 * the picked type to the listener; Clear hands the whole real estate category; Cancel changes
 * nothing.
 */
class RentalTypeDialog(private val context: Context, categoryId: Int?) {

    /**
     * Null for a missing or non-positive id. It is also null when the type built from the id
     * reports a different categoryId, so such an id starts the form from the defaults, rent and
     * houses.
     */
    private val chosen: PropertyRentalType? =
        categoryId?.takeIf { it > 0 }?.let { PropertyRentalType(it) }?.takeIf { it.categoryId == categoryId }
    private var listener: ICategoryIdChangedListener? = null

    fun withListener(listener: ICategoryIdChangedListener?): RentalTypeDialog {
        this.listener = listener
        return this
    }

    fun show() {
        val view = LayoutInflater.from(context).inflate(R.layout.form_pick_rental_type, null, false)
        val action = view.findViewById<SegmentedButton>(R.id.property_action)
        val target = view.findViewById<SegmentedButton>(R.id.property_type)

        // Edits go to a copy, so nothing changes until Done is pressed.
        val edited = PropertyRentalType(
            chosen?.action ?: PropertyRentalType.RentalAction.RENT,
            chosen?.target ?: PropertyRentalType.RentalTarget.HOUSES_APARTMENTS
        )
        // Segment positions follow the order of the enums.
        action.setPushedButtonIndex(edited.action.ordinal)
        target.setPushedButtonIndex(edited.target.ordinal)
        // Short let has no target.
        target.isEnabled = edited.hasTarget()
        // Changing the action can switch the target on or off. While the target is disabled, the
        // copy keeps the target that was picked before.
        action.setOnClickListener(SegmentedButton.OnClickListenerSegmentedButton { index ->
            edited.action = PropertyRentalType.RentalAction.values()[index]
            target.isEnabled = edited.hasTarget()
        })
        target.setOnClickListener(SegmentedButton.OnClickListenerSegmentedButton { index ->
            edited.target = PropertyRentalType.RentalTarget.values()[index]
        })

        val dialog = SmallDialogs.showDialogWithCustomView(context, view)
        view.findViewById<View>(R.id.btn_done).setOnClickListener {
            // Reports the category of the edited type even when nothing was changed.
            listener?.onCategoryIdChanged(edited.categoryId)
            dialog.dismiss()
        }
        view.findViewById<View>(R.id.btn_clear).setOnClickListener {
            listener?.onCategoryIdChanged(REAL_ESTATE_CATEGORY_ID)
            dialog.dismiss()
        }
        val close = View.OnClickListener { dialog.dismiss() }
        view.findViewById<View>(R.id.btn_cancel).setOnClickListener(close)
        view.findViewById<View>(R.id.btn_close).setOnClickListener(close)
    }

    private companion object {
        /** The real estate category, parent of all rental types: no type chosen. */
        const val REAL_ESTATE_CATEGORY_ID = 9
    }
}
