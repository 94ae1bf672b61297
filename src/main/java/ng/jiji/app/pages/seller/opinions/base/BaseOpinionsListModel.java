/*
 * Fetches one page of opinions for the given id through the shared Api, parsing into
 * OpinionsListResponse and handing the result to the caller's callback.
 */
package ng.jiji.app.pages.seller.opinions.base;

import ng.jiji.app.api.Api;
import ng.jiji.app.common.entities.opinion.response.OpinionsListResponse;
import ng.jiji.networking.base.IRequestCallback;

public class BaseOpinionsListModel {

    public void getOpinions(int id, int page, IRequestCallback<OpinionsListResponse> callback) {
        Api.advertOpinions(id, page, OpinionsListResponse.class, callback);
    }
}
