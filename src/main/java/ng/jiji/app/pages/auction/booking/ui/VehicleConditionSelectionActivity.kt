/*
 * Reuses the shared pick-list activity for vehicle conditions. The caller starts it with
 * createRequestIntent, which carries the title from choose_vehicle_condition, the conditions and
 * the current one. The activity recovers those three with parseRequestIntent, and the caller takes
 * the picked condition out of the result with parseResultIntent. Every helper call is typed with
 * VehicleCondition's class.
 */
package ng.jiji.app.pages.auction.booking.ui

import android.content.Context
import android.content.Intent
import ng.jiji.app.R
import ng.jiji.app.common.page.base.view.BaseItemSelectionActivity
import ng.jiji.app.pages.auction.booking.domain.VehicleCondition

/**
 * Picks the condition and history of the car to inspect; each row is a condition's name.
 */
class VehicleConditionSelectionActivity : BaseItemSelectionActivity<VehicleCondition>() {

    override fun parseRequestIntent(): Triple<String, List<VehicleCondition>, VehicleCondition?> =
        BaseItemSelectionActivity.parseRequestIntent(intent, VehicleCondition::class.java)

    /**
     * Each row shows the condition's title, and the rest of the row's binding is left to the base
     * bindItem, called afterwards.
     */
    override fun bindItem(view: ItemSelectionViewHolder, item: VehicleCondition, position: Int) {
        view.itemLabel.text = item.title
        super.bindItem(view, item, position)
    }

    companion object {
        fun createRequestIntent(
            activityContext: Context,
            conditions: List<VehicleCondition>,
            selectedCondition: VehicleCondition?
        ): Intent = BaseItemSelectionActivity.createRequestIntent(
            activityContext,
            VehicleConditionSelectionActivity::class.java,
            activityContext.getString(R.string.choose_vehicle_condition),
            VehicleCondition::class.java,
            conditions,
            selectedCondition
        )

        /** The chosen condition, null when the result carries none. */
        fun parseResultIntent(intent: Intent): VehicleCondition? =
            BaseItemSelectionActivity.parseResultIntent(intent, VehicleCondition::class.java)
    }
}
