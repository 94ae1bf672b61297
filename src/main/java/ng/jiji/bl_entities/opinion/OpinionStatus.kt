/*
 * Holds the string constants for an opinion's status values.
 */
package ng.jiji.bl_entities.opinion

object OpinionStatus {
    const val ACTIVE = "active"
    const val ABUSE = "abuse"
    const val DECLINED = "declined"
    const val DECLINED_BY_IP = "declined_by_ip"
    const val ON_MODERATION = "on_moderation"
    const val REVIEWING = "reviewing"
}
