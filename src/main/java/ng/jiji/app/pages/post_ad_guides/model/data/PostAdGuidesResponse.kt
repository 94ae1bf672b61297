/*
 * Wraps the guides reply: a status string, an optional message and the parsed guides.
 */
package ng.jiji.app.pages.post_ad_guides.model.data

data class PostAdGuidesResponse(
    @JvmField var message: String? = null,
    @JvmField var status: String? = null,
    @JvmField var result: List<Guide>? = null
)
