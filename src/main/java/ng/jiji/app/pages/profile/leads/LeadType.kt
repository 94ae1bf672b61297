/*
 * Kinds of lead an advert can receive, chosen while parsing.
 */
package ng.jiji.app.pages.profile.leads

enum class LeadType {
    CALLBACK_REQUEST, START_CHAT, PHONE_VIEW, SAVE_AD_TO_FAV
}
