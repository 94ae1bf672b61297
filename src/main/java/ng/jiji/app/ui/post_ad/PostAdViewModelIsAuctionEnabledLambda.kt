/*
 * Supplier that reads the auction flag from Flags on each call.
 */
package ng.jiji.app.ui.post_ad

import ng.jiji.app.config.Flags

internal object PostAdViewModelIsAuctionEnabledLambda : Function0<Boolean> {
    override fun invoke(): Boolean {
        return Flags.isAuctionEnabled()
    }
}
