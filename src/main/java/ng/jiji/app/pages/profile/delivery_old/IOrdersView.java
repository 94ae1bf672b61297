/*
 * Contract for a two-tab view of seller orders and buyer purchases. It gets ready for loading,
 * switches the shown tab and receives each tab's items with their load status.
 */
package ng.jiji.app.pages.profile.delivery_old;

import java.util.List;

import ng.jiji.app.common.entities.delivery.BaseOrderItem;
import ng.jiji.app.mvp.view.IBaseView;
import ng.jiji.app.storage.repository.base.ProviderResponse;

public interface IOrdersView extends IBaseView {

    enum Tab { SELLER_ORDERS, BUYER_PURCHASES }

    void prepareViewForLoadingData();

    void showCurrentTab(Tab tab);

    void showItems(List<? extends BaseOrderItem> items, Tab tab, ProviderResponse.Status status);
}
