/*
 * Defines a closed set of Action types that a handler can match exhaustively: ten are stateless
 * singletons, while three clicks carry a value with them.
 */
package ng.jiji.app.ui.seller

import ng.jiji.app.ui.base.adapter.Action

sealed class SellerAction : Action {
    object WebSiteClick : SellerAction()
    object WhatsAppClick : SellerAction()
    object ShareClick : SellerAction()
    /**
     * Plain classes, not data classes, so two instances with the same flag are not equal.
     */
    class CallClick(val fromDialog: Boolean) : SellerAction()
    object PhoneLongClick : SellerAction()
    class FollowClick(val fromDialog: Boolean) : SellerAction()
    object WebSiteLongClick : SellerAction()
    object OnCategoryClick : SellerAction()
    object SortFilterClick : SellerAction()
    object ViewFeedbackClick : SellerAction()
    object LeaveFeedbackClick : SellerAction()
    object DescriptionClick : SellerAction()
    class ListStyleClick(val style: String) : SellerAction()
}
