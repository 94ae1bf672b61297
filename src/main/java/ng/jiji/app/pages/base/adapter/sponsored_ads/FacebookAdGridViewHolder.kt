package ng.jiji.app.pages.base.adapter.sponsored_ads

import android.view.View

/**
 * The Facebook ad slot of a gallery (grid) list.
 */
class FacebookAdGridViewHolder(
    view: View,
    listener: SponsoredAdCellListener
) : FacebookAdViewHolder(view, listener)
