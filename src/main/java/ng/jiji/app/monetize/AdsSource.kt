package ng.jiji.app.monetize

import com.google.gson.annotations.SerializedName

/**
 * A slot of sponsored ads in a list, as the app config describes it: the ad network ([source]:
 * "admob", "admob_web", "facebook"), its ad unit, and where the ads go ([type] "period": at
 * [start], then every [period] rows). A [flag] ("app_...") keeps the slot only while that feature
 * flag is active. The buffer settings tune how many ads the AdMob loader keeps ready.
 */
data class AdsSource(
    @SerializedName("source") val source: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("start") val start: Int?,
    @SerializedName("period") val period: Int?,
    @SerializedName("flag") val flag: String?,
    @SerializedName("id") val unitId: String?,
    @SerializedName("precache_images") val precacheImages: Boolean?,
    @SerializedName("video_muted") val videoMuted: Boolean?,
    @SerializedName("buffer_size") val bufferSize: Int?,
    @SerializedName("buffer_refresh_size") val adsBufferRefreshSize: Int?
)
