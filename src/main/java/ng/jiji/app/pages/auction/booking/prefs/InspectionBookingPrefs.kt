/*
 * Keeps the auction inspection booking state in the private shared-preferences file
 * "auction_inspection": a raw booking string plus two remembered defaults, a region and a center,
 * each kept as an id and a string. Every pair is written or removed as two keys in one edit. It
 * reads back only when the id is positive and the string is present, so a half-written or cleared
 * pair reads as null.
 */
package ng.jiji.app.pages.auction.booking.prefs

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

import javax.inject.Inject

import jiji.ng.core_di.qualifier.AppContext

class InspectionBookingPrefs @Inject constructor(
    @AppContext appContext: Context
) {

    private val prefs: SharedPreferences = appContext.getSharedPreferences(
        "auction_inspection", Context.MODE_PRIVATE
    )

    var bookingJson: String?
        get() = prefs.getString("reservation_form", null)
        set(value) {
            // Assigning null deletes the key rather than storing null, so the getter's null
            // default covers both the never-set and the cleared case.
            if (value == null)
                prefs.edit { remove("reservation_form") }
            else
                prefs.edit { putString("reservation_form", value) }
        }

    var defaultInspectionRegion: Pair<Int, String>?
        get() {
            // A missing key reads as 0, so ids of 0 or below mean "no default"; storing such an id
            // through the setter also reads back as null.
            val id = prefs.getInt("region_id", 0)
            if (id <= 0) return null
            // An id without its title is also treated as absent, so the getter never returns a
            // pair with a made-up title.
            val title = prefs.getString("region_title", null) ?: return null
            return id to title
        }
        set(value) {
            if (value == null)
                prefs.edit {
                    remove("region_id")
                    remove("region_title")
                }
            else
                prefs.edit {
                    putInt("region_id", value.first)
                    putString("region_title", value.second)
                }
        }


    var defaultInspectionCenter: Pair<Int, String>?
        get() {
            // Same rule as the region: id must be positive and "center_json" present. For example,
            // (0, "{}") is stored but reads back as null.
            val id = prefs.getInt("center_id", 0)
            if (id <= 0) return null
            val json = prefs.getString("center_json", null) ?: return null
            return id to json
        }
        set(value) {
            if (value == null)
                prefs.edit {
                    remove("center_id")
                    remove("center_json")
                }
            else
                prefs.edit {
                    putInt("center_id", value.first)
                    putString("center_json", value.second)
                }
        }
}
