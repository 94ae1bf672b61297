/*
 * Reuses BaseOpinionsListModel unchanged, giving the seller opinions list its own model type.
 */
package ng.jiji.app.pages.seller.opinions.advert.seller_opinions;

import ng.jiji.app.pages.seller.opinions.base.BaseOpinionsListModel;

public class SellerOpinionsModel extends BaseOpinionsListModel {
}
