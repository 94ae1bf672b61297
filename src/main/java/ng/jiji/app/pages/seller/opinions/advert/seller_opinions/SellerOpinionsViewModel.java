/*
 * Decides which leave-opinion page to open from the seller opinions list. Leaving feedback edits
 * the user's own opinion when myOpinionId is set. Otherwise it opens a new-opinion page only when
 * the request's extra data allows it, and shows an explanatory alert if not. Editing from a row
 * opens the edit page for that row's opinion.
 */
package ng.jiji.app.pages.seller.opinions.advert.seller_opinions;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.entities.alert.AlertData;
import ng.jiji.app.common.entities.opinion.OpinionItem;
import ng.jiji.app.pages.seller.opinions.base.BaseOpinionsListViewModel;

import org.json.JSONObject;

public class SellerOpinionsViewModel extends BaseOpinionsListViewModel {
    public SellerOpinionsViewModel() {
        model = new SellerOpinionsModel();
    }

    public void leaveFeedback() {
        if (getPageRequest() == null) {
            return;
        }
        // myOpinionId comes from the base class. A positive value sends the user to edit that
        // opinion, passing their own user id.
        if(myOpinionId > 0) {
            getPageRequestToOpen().setValue(RequestBuilder.makeLeaveOpinionEdit(
                    getPageRequest().getId(), JijiApp.app().getProfileManager().getJijiUserId(),
                    myOpinionId, getAdvertId()));
        } else {
            boolean canLeaveOpinion = false;
            try {
                // Extra data that is missing or not a JSONObject throws here. The exception is
                // dropped and the flag stays false, so the alert is shown.
                canLeaveOpinion = ((JSONObject)getPageRequest().getExtraData()).optBoolean("can_leave_opinion", false);
            } catch (Exception ignored) {}
            if (!canLeaveOpinion) {
                getAlertData().setValue(new AlertData(
                        "You haven't entered into a transaction",
                        "Feedback must be linked to the transaction. This is to ensure a trusted feedback system in the long run. You will be prompted to leave feedback once an offer has been made and accepted, and the deal completed",
                        R.drawable.jiji));
            } else {
                getPageRequestToOpen().setValue(RequestBuilder.makeLeaveOpinionCreate(getPageRequest().getId()));
            }
        }
    }

    public void editFeedback(Object data) {

        if (!(data instanceof OpinionItem)) {
            return;
        }
        OpinionItem opinion = (OpinionItem) data;
        // Rows the user cannot edit, or a page with no request, open nothing.
        if (!opinion.getCanEdit() || getPageRequest() == null) {
            return;
        }
        getPageRequestToOpen().setValue(RequestBuilder.makeLeaveOpinionEdit(
                getPageRequest().getId(), opinion.getUserId(), opinion.getId_2(), getAdvertId()));

    }

    /**
     * Returns 0 when there is no request, no params or no advert_id param.
     */
    private long getAdvertId() {
        if (getPageRequest() != null && getPageRequest().getParams() != null) {
            return getPageRequest().getParams().optLong("advert_id", 0);
        }
        return 0;
    }
}
