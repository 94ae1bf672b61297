/*
 * Holds one blocking call per analytics endpoint; each uploader in this package picks one, hands
 * it the JSON payload it built and gets a JSONResponse back.
 */
package ng.jiji.analytics.events.uploaders;

import org.json.JSONObject;

import ng.jiji.networking.requests.JSONResponse;

/**
 * The analytics endpoints; each call posts the payload and blocks until the response is there.
 */
public interface IAnalyticsApi {

    JSONResponse sendUserEventsBatch(JSONObject data);

    JSONResponse sendViewEventsBatch(JSONObject data);

    JSONResponse sendTagEventsBatch(JSONObject data);

    JSONResponse sendFlagInteractionsBatch(JSONObject data);

    JSONResponse sendDeviceData(JSONObject data);

    JSONResponse sendImpressions(JSONObject data);
}
