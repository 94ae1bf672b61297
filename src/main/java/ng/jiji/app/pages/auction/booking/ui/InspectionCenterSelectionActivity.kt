/*
 * Adapts the shared pick-list activity to inspection centers. createRequestIntent builds the
 * intent a caller starts, carrying the localized title, the centers and the current choice.
 * parseRequestIntent reads that title, list and choice back inside the activity, and
 * parseResultIntent lets the caller read the picked center from the returned intent. All three
 * pass InspectionCenter's class to the base helpers, so they must stay in agreement.
 */
package ng.jiji.app.pages.auction.booking.ui

import android.content.Context
import android.content.Intent
import ng.jiji.app.R
import ng.jiji.app.common.page.base.view.BaseItemSelectionActivity
import ng.jiji.app.pages.auction.booking.domain.InspectionCenter

/**
 * Picks the inspection center of a booking among the centers of its region; each row is a
 * center's address.
 */
class InspectionCenterSelectionActivity : BaseItemSelectionActivity<InspectionCenter>() {

    override fun parseRequestIntent(): Triple<String, List<InspectionCenter>, InspectionCenter?> =
        BaseItemSelectionActivity.parseRequestIntent(intent, InspectionCenter::class.java)

    /**
     * Puts the center's title on the row before handing the row to the base class.
     */
    override fun bindItem(view: ItemSelectionViewHolder, item: InspectionCenter, position: Int) {
        view.itemLabel.text = item.title
        super.bindItem(view, item, position)
    }

    companion object {
        fun createRequestIntent(
            activityContext: Context,
            centers: List<InspectionCenter>,
            selectedCenter: InspectionCenter?
        ): Intent = BaseItemSelectionActivity.createRequestIntent(
            activityContext,
            InspectionCenterSelectionActivity::class.java,
            activityContext.getString(R.string.choose_inspection_center),
            InspectionCenter::class.java,
            centers,
            selectedCenter
        )

        /** The chosen center, null when the result carries none. */
        fun parseResultIntent(intent: Intent): InspectionCenter? =
            BaseItemSelectionActivity.parseResultIntent(intent, InspectionCenter::class.java)
    }
}
