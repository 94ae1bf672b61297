/*
 * Names the six kinds of opinion appeal item, from Appeal to Document.
 */
package ng.jiji.app.pages.opinions.feedback_appeal

enum class OpinionAppealType {
    Appeal,
    Protest,
    Comment,
    Photo,
    Agreement,
    Document
}
