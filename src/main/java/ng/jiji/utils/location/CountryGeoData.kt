/*
 * Reads a map centre and zoom level from JSON, using the companion's fixed coordinates and zoom
 * for any key that is missing or not numeric.
 */
package ng.jiji.utils.location

import org.json.JSONObject

class CountryGeoData(data: JSONObject) {

    val latitude: Double = data.optDouble(Param.LATITUDE, NIGERIA_LATITUDE)
    val longitude: Double = data.optDouble(Param.LONGITUDE, NIGERIA_LONGITUDE)
    /**
     * The zoom is read as a double because JSONObject has no float getter, and then narrowed to
     * Float.
     */
    val countryZoom: Float = data.optDouble(Param.COUNTRY_ZOOM, WHOLE_NIGERIA_ZOOM.toDouble()).toFloat()

    companion object {
        const val NIGERIA_LATITUDE = 9.081999
        const val NIGERIA_LONGITUDE = 8.675277
        const val WHOLE_NIGERIA_ZOOM = 5.0f
    }

    private object Param {
        const val LATITUDE = "latitude"
        const val LONGITUDE = "longitude"
        const val COUNTRY_ZOOM = "country_zoom"
    }
}
