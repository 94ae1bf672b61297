package ng.jiji.app.views.fbplayer

/**
 * What a [FacebookPlayerView] plays: the address of a Facebook video post.
 */
data class FacebookPlayerParameters(
    val url: String
)
