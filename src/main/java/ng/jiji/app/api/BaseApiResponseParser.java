/*
 * Reads a reply into a BaseApiResponse through JSONConstructorObjectParser, which is handed the
 * target class.
 */
package ng.jiji.app.api;

import ng.jiji.bl_entities.response.BaseApiResponse;
import ng.jiji.networking.parsers.JSONConstructorObjectParser;

/**
 * Reads a reply that carries no more than the API's common status part into a BaseApiResponse.
 */
public class BaseApiResponseParser extends JSONConstructorObjectParser<BaseApiResponse> {

    public BaseApiResponseParser() {
        super(BaseApiResponse.class);
    }
}
