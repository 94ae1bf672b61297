/*
 * Passes the leave-opinion screen's network calls straight to Api. It loads the opinion types that
 * become form fields, creates an opinion under a page request id, and edits an existing opinion by
 * its id.
 */
package ng.jiji.app.pages.seller.opinions.advert.leave_opinion;

import ng.jiji.app.api.Api;
import ng.jiji.app.common.entities.opinion.response.OpinionTypesResponse;
import ng.jiji.networking.base.IRequestCallback;
import ng.jiji.networking.base.OnFinish;

import org.json.JSONObject;

public class LeaveOpinionModel {

    public void loadParams(IRequestCallback<OpinionTypesResponse> callback) {
        Api.getCreateOpinionParams(OpinionTypesResponse.class, callback);
    }

    public void createFeedback(int request_id, JSONObject data, OnFinish onFinish) {
        Api.sendOpinion(request_id, data, onFinish);
    }

    public void postEditOpinion(long opinion_id, JSONObject data, OnFinish onFinish) {
        Api.postEditOpinion(opinion_id, data, onFinish);
    }

    /**
     * This edit variant also sends the advert id. LeaveOpinionViewModel.save picks it only when
     * the advert_id param is positive.
     */
    public void postEditOpinion(long opinionId, long advertId, JSONObject data, OnFinish onFinish) {
        Api.postEditOpinion(opinionId, advertId, data, onFinish);
    }
}
