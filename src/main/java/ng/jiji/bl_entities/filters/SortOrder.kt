package ng.jiji.bl_entities.filters

/**
 * A sort order of ad lists: the value sent in the request and its title.
 */
data class SortOrder(val slug: String, val title: String)
