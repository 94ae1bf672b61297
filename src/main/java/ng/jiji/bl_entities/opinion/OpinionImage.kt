package ng.jiji.bl_entities.opinion

/**
 * A photo attached to an opinion: its id, the image url and the url of its small icon.
 */
data class OpinionImage(val id: Long, val url: String, val icon: String)
