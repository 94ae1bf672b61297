/*
 * Reads the JSON reply to an action into a BaseActionApiResponse through
 * JSONConstructorObjectParser, which is handed the target class.
 */
package ng.jiji.app.api;

import ng.jiji.bl_entities.response.BaseActionApiResponse;
import ng.jiji.networking.parsers.JSONConstructorObjectParser;

/**
 * Reads the reply to an action (move a booster, process leads, track the install) into a
 * BaseActionApiResponse.
 */
public class BaseActionApiResponseParser extends JSONConstructorObjectParser<BaseActionApiResponse> {

    /**
     * The class token tells the base parser which type to build from the reply.
     */
    public BaseActionApiResponseParser() {
        super(BaseActionApiResponse.class);
    }
}
