/*
 * Classifies a PageRequest by its layout resource id to decide whether opening that page needs
 * auction access or an authorized user. Both checks compare request.layout against fixed lists of
 * fragment layouts, and a layout that is not in a list yields false.
 */
package ng.jiji.app.api

import ng.jiji.app.R

object PageRequestUseCases {
    /**
     * True only for the two auction layouts. Both also appear in requiresAuthorization, so an
     * auction page passes both checks.
     */
    fun requiresAuctionAccess(request: PageRequest): Boolean {
        return request.layout == R.layout.fragment_auction
            || request.layout == R.layout.fragment_auctions
    }

    /**
     * A new screen that needs login must have its layout added here. Unknown layouts return false,
     * including the -1 that fromJSON sets when layout is missing.
     */
    fun requiresAuthorization(request: PageRequest): Boolean {
        return request.layout == R.layout.fragment_inspection_booking
            || request.layout == R.layout.fragment_inspections
            || request.layout == R.layout.fragment_inspection_booking_summary
            || request.layout == R.layout.fragment_inspection_checklist
            || request.layout == R.layout.fragment_post_ad
            || request.layout == R.layout.fragment_post_ad_premium_services
            || request.layout == R.layout.fragment_post_ad_packages
            || request.layout == R.layout.fragment_premium_packages
            || request.layout == R.layout.fragment_premium_web_page
            || request.layout == R.layout.fragment_balance
            || request.layout == R.layout.fragment_profile_home_v2
            || request.layout == R.layout.fragment_profile_stats
            || request.layout == R.layout.fragment_delete_account_v2
            || request.layout == R.layout.fragment_whats_app_settings
            || request.layout == R.layout.fragment_email
            || request.layout == R.layout.fragment_user_settings_change_pw_v2
            || request.layout == R.layout.fragment_user_settings_chat_v2
            || request.layout == R.layout.fragment_user_settings_company_v2
            || request.layout == R.layout.fragment_settings
            || request.layout == R.layout.fragment_user_settings_v2
            || request.layout == R.layout.fragment_submit_documents_v2
            || request.layout == R.layout.fragment_saved
            || request.layout == R.layout.fragment_chat
            || request.layout == R.layout.fragment_my_ads
            || request.layout == R.layout.fragment_my_ads_boosters
            || request.layout == R.layout.fragment_auctions
            || request.layout == R.layout.fragment_auction
            || request.layout == R.layout.fragment_auction_verify_docs
            || request.layout == R.layout.fragment_leave_feedback
    }
}
