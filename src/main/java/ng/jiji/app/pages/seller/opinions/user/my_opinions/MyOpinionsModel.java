/*
 * Thin data layer over Api for the my-opinions page. One call fetches the advert CV opinions and
 * the other fetches one page of the user's own opinions. Each call passes the response class so
 * the result is parsed into it and delivered to the callback.
 */
package ng.jiji.app.pages.seller.opinions.user.my_opinions;

import ng.jiji.app.api.Api;
import ng.jiji.bl_entities.opinion.advert_cv.AdvertCVOpinionsResponse;
import ng.jiji.app.common.entities.opinion.response.BaseOpinionsListResponse;
import ng.jiji.networking.base.IRequestCallback;

public class MyOpinionsModel {

    public void getOpinionsAdvertsCV(IRequestCallback<AdvertCVOpinionsResponse> callback) {
        Api.getOpinionsAdvertsCV(AdvertCVOpinionsResponse.class, callback);
    }

    public void getOwnOpinions(int page, IRequestCallback<BaseOpinionsListResponse> callback) {
        Api.getOwnOpinions(page, BaseOpinionsListResponse.class, callback);
    }
}
