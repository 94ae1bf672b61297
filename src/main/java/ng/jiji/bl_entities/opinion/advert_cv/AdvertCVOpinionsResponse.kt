/*
 * Turns each object entry of the "results" array into an AdvertCVOpinion, skipping any other
 * entry; a missing array gives an empty list.
 */
package ng.jiji.bl_entities.opinion.advert_cv

import ng.jiji.app.common.entities.opinion.advert_cv.AdvertCVOpinion

import org.json.JSONObject

/**
 * The adverts (or CVs) the user dealt with and may leave feedback on.
 */
class AdvertCVOpinionsResponse(data: JSONObject) {

    val advertCVOpinions: List<AdvertCVOpinion> = data.optJSONArray("results")?.let { array ->
        (0 until array.length()).mapNotNull { i -> array.optJSONObject(i)?.let(::AdvertCVOpinion) }
    } ?: emptyList()
}
