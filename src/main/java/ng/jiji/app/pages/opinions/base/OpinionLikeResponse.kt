/*
 * Gives a typed response class that passes its JSON object unchanged to BaseApiResponse.
 */
package ng.jiji.app.pages.opinions.base

import ng.jiji.bl_entities.response.BaseApiResponse
import org.json.JSONObject

class OpinionLikeResponse(data: JSONObject) : BaseApiResponse(data)
