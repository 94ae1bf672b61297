/*
 * Wires the base opinions-list view model to a fresh FeedbackAboutMeModel; nothing else is added.
 */
package ng.jiji.app.pages.seller.opinions.user.about_me;

import ng.jiji.app.pages.seller.opinions.base.BaseOpinionsListViewModel;

public class FeedbackAboutMeViewModel extends BaseOpinionsListViewModel {

    public FeedbackAboutMeViewModel() {
        model = new FeedbackAboutMeModel();
    }

}
