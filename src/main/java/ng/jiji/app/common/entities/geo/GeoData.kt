/*
 * Reads a map position and zoom level from a JSON object, using a fixed coordinate pair and a zoom
 * of 5 for any key that is missing or not numeric.
 */
package ng.jiji.app.common.entities.geo

import org.json.JSONObject

class GeoData(data: JSONObject) {

    val latitude: Double = data.optDouble(Param.LATITUDE, NIGERIA_LATITUDE)
    val longitude: Double = data.optDouble(Param.LONGITUDE, NIGERIA_LONGITUDE)
    /**
     * The zoom is read as a Double, so the Float default is widened first and the result narrowed
     * back to Float.
     */
    val countryZoom: Float = data.optDouble(Param.COUNTRY_ZOOM, WHOLE_NIGERIA_ZOOM.toDouble()).toFloat()

    private object Param {
        const val LATITUDE = "latitude"
        const val LONGITUDE = "longitude"
        const val COUNTRY_ZOOM = "country_zoom"
    }

    companion object {
        const val NIGERIA_LATITUDE = 9.081999
        const val NIGERIA_LONGITUDE = 8.675277
        const val WHOLE_NIGERIA_ZOOM = 5f
    }
}
