/*
 * Names the five states an opinion appeal can take, from Declined to Unknown.
 */
package ng.jiji.app.pages.opinions.feedback_appeal

enum class OpinionAppealState {
    Declined,
    Required,
    Waiting,
    Verified,
    Unknown
}
