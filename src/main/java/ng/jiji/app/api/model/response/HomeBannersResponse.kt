/*
 * Holds banners parsed by Gson and sorts each one into a known kind by searching its destination
 * URL, ignoring case, for one of five fixed markers.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

class HomeBannersResponse (
    @SerializedName("banners")
    val banners: List<HomeBanner>?
) {

    data class HomeBanner (
        @SerializedName("img_url")
        val imgUrl: String,

        @SerializedName("dest_url")
        val destUrl: String,

        @SerializedName("position")
        val position: Int
    ) {

        /**
         * Markers are matched as substrings anywhere in destUrl, so a URL containing two markers
         * makes two checks true at once.
         */
        companion object {
            const val JOIN_OUR_TEAM = "jAHq8Mhw"
            const val GAME = "game"
            const val HOW_TO_SELL = "howToSell"
            const val HOW_TO_BUY = "howToBuy"
            const val BIZ_LOAN = "233321561847052"
        }

        /**
         * True when any of the five checks matches, e.g. a destUrl ending in /HowToSell passes
         * through isHowToSell because contains ignores case.
         */
        val isSupported: Boolean
            get() = isJoinOurTeam || isGame || isHowToSell || isHowToBuy || isBizLoan

        val isJoinOurTeam: Boolean
            get() = destUrl.contains(JOIN_OUR_TEAM, true)

        val isGame: Boolean
            get() = destUrl.contains(GAME, true)

        val isHowToSell: Boolean
            get() = destUrl.contains(HOW_TO_SELL, true)

        val isHowToBuy: Boolean
            get() = destUrl.contains(HOW_TO_BUY, true)

        val isBizLoan: Boolean
            get() = destUrl.contains(BIZ_LOAN, true)
    }

}
