package ng.jiji.app.pages.profile.leads

/**
 * One of the user's adverts with the counts of the potential buyers it drew: phone (contact)
 * views, saves to favourites, call-back requests and chats started.
 */
data class LeadAdvertInfo(
    val advertId: Long,
    val advertImageUrl: String?,
    val advertPrice: String?,
    val advertTitle: String,
    val contactViews: Int,
    val favorites: Int,
    val callbackRequests: Int,
    val startChats: Int
)
