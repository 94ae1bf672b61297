/*
 * View holder for the notifications list footer. It has a progress indicator and a "show more"
 * button with a text label. setLoading and setShowMore toggle the indicator and the button
 * separately, using GONE so hidden parts take no space. A single listener handles clicks on both
 * the button and the label.
 */
package ng.jiji.app.pages.profile.notifications

import android.view.View
import android.widget.Button
import ng.jiji.app.R
import ng.jiji.app.adapters.cells.extras.StaticViewHolder

class NotificationsLoadingCircleFooterHolder(itemView: View) : StaticViewHolder(itemView, LAYOUT) {

    private var loadingCircle: View
    private var footerButton: View
    private var footerText: Button

    init {
        loadingCircle = itemView.findViewById(R.id.loadingProgress)
        footerButton = itemView.findViewById(R.id.footer_button)
        footerText = itemView.findViewById(R.id.footer_text)
        bindSubviews(itemView)
    }

    fun setLoading(loading: Boolean) {
        loadingCircle.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * Only footer_button is shown or hidden here; footer_text keeps its visibility.
     */
    fun setShowMore(isVisible: Boolean) {
        footerButton.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * The listener is set on both views; passing null clears it on both.
     */
    fun setOnShowMoreClickListener(onShowMoreClickListener: View.OnClickListener?) {
        footerButton.setOnClickListener(onShowMoreClickListener)
        footerText.setOnClickListener(onShowMoreClickListener)
    }

    private fun bindSubviews(v: View) {
        loadingCircle = v.findViewById(R.id.loadingProgress)
        footerButton = v.findViewById(R.id.footer_button)
        footerText = v.findViewById(R.id.footer_text)
    }

    companion object {

        @JvmField
        val LAYOUT = R.layout.item_notification_footer
    }

}
