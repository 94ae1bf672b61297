/*
 * Adds nothing to its base opinions-list model, so all behaviour is inherited.
 */
package ng.jiji.app.pages.seller.opinions.user.about_me;

import ng.jiji.app.pages.seller.opinions.base.BaseOpinionsListModel;

public class FeedbackAboutMeModel extends BaseOpinionsListModel {
}
