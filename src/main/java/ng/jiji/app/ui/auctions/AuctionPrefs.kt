/*
 * Stores three auction objects as Gson JSON strings in the private SharedPreferences file
 * auction_prefs, each under the name of a Key constant. Every getter returns null when its key is
 * missing or the stored JSON cannot be parsed. Every setter writes the JSON with apply(), or
 * removes the key when given null.
 */
package ng.jiji.app.ui.auctions

import android.content.Context
import com.google.gson.Gson
import javax.inject.Inject
import jiji.ng.core_di.qualifier.AppContext
import ng.jiji.app.api.model.LotBidInfo
import ng.jiji.app.api.model.response.AuctionBiddingSettings

class AuctionPrefs @Inject constructor(
    @AppContext context: Context,
    private val gson: Gson
) {

    companion object {
        const val prefsName = "auction_prefs"
    }

    private val prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    /**
     * The constant names are the stored keys, so renaming a constant leaves its saved value
     * unreachable.
     */
    enum class Key {
        Auction,
        AuctionBidSettings,
        AuctionLotBid,
    }

    var auctionBiddingSettings: AuctionBiddingSettings?
        get() {
            val json = prefs.getString(Key.AuctionBidSettings.name, null) ?: return null
            // A parse failure is logged and read as null, but the bad string is not removed, so
            // every later read fails the same way until the value is set again.
            return try {
                gson.fromJson(json, AuctionBiddingSettings::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        set(value) {
            if (value != null) {
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so an immediate get already sees the new value.
                prefs.edit()
                    .putString(Key.AuctionBidSettings.name, gson.toJson(value))
                    .apply()
            } else {
                // Passing null clears the saved settings.
                prefs.edit()
                    .remove(Key.AuctionBidSettings.name)
                    .apply()
            }
        }

    var lotBid: LotBidInfo?
        get() {
            val json = prefs.getString(Key.AuctionLotBid.name, null) ?: return null
            return try {
                gson.fromJson(json, LotBidInfo::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        set(value) {
            if (value != null) {
                prefs.edit()
                    .putString(Key.AuctionLotBid.name, gson.toJson(value))
                    .apply()
            } else {
                prefs.edit()
                    .remove(Key.AuctionLotBid.name)
                    .apply()
            }
        }

    /**
     * Uses the same read and write pattern as the two properties above, for the Auction type.
     */
    var auction: Auction?
        get() {
            val json = prefs.getString(Key.Auction.name, null) ?: return null
            return try {
                gson.fromJson(json, Auction::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        set(value) {
            if (value != null) {
                prefs.edit()
                    .putString(Key.Auction.name, gson.toJson(value))
                    .apply()
            } else {
                prefs.edit()
                    .remove(Key.Auction.name)
                    .apply()
            }
        }
}
