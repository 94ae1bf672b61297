/*
 * The ad holders call onSponsoredAdWatched from every onBind, so a slot that is rebound while
 * scrolling reports again.
 */
package ng.jiji.app.pages.base.adapter.sponsored_ads

/**
 * Told when a sponsored ad slot of a list comes on screen, so the next ad of its source can be
 * prepared (and a slot whose ad did not load can ask again).
 */
interface SponsoredAdCellListener {
    fun onSponsoredAdWatched(item: SponsoredAdItem)
}
