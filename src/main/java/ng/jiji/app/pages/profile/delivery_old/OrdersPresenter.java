/*
 * Presents one of two delivery lists, buyer purchases or seller orders, each backed by its own
 * cached remote provider that pages through items. setInitialData must run first, because it
 * creates both providers and picks the starting tab from the request id; present then forces a
 * first-page load. Every load or removal gives the provider a callback stamped with the tab that
 * was active when it was made. Results are dropped if the active tab has changed by the time they
 * arrive, so a slow response cannot fill the other tab's list.
 */
package ng.jiji.app.pages.profile.delivery_old;

import java.util.List;

import ng.jiji.app.api.PageRequest;
import ng.jiji.app.common.entities.delivery.OrderItem;
import ng.jiji.app.common.entities.delivery.PurchaseItem;
import ng.jiji.app.mvp.presenter.BasePresenter;
import ng.jiji.app.storage.repository.base.BaseRemoteCachedProvider;
import ng.jiji.app.storage.repository.base.IAsyncProvider;
import ng.jiji.app.storage.repository.base.ProviderResponse;
import ng.jiji.app.storage.repository.delivery.DeliveryOrdersProvider;
import ng.jiji.app.storage.repository.delivery.DeliveryPurchasesProvider;

class OrdersPresenter extends BasePresenter<IOrdersView> {

    private BaseRemoteCachedProvider<OrderItem> ordersRepository;
    private BaseRemoteCachedProvider<PurchaseItem> purchasesRepository;

    /**
     * Currently shown tab, read by every callback to decide whether its results are still wanted.
     */
    private IOrdersView.Tab tab;

    OrdersPresenter(IOrdersView view) {
        super(view);
    }

    void setInitialData(PageRequest req) {
        purchasesRepository = new DeliveryPurchasesProvider();
        ordersRepository = new DeliveryOrdersProvider();

        // The request id is treated as a Tab ordinal; an id outside the enum's range throws and
        // falls back to buyer purchases.
        try {
            tab = IOrdersView.Tab.values()[req.getId()];
        } catch (Exception e) {
            tab = IOrdersView.Tab.BUYER_PURCHASES;
        }
    }

    /**
     * Switches to the given tab (or re-selects it when forced) and reloads from the first page;
     * selecting the already active tab without forcing loads the next page instead.
     */
    void setTab(IOrdersView.Tab tab, boolean force) {
        boolean refresh = this.tab != tab || force;
        if (refresh) {
            this.tab = tab;
            view.showCurrentTab(tab);
        }
        loadData(!refresh);
    }

    IOrdersView.Tab getTab() {
        return tab;
    }

    /**
     * With forcePaging false, the matching provider's paginator is reset so the request starts
     * from the first page; with true it continues paging. Every tab other than BUYER_PURCHASES
     * goes to the orders provider.
     */
    void loadData(boolean forcePaging) {
        switch (tab) {
            case BUYER_PURCHASES: {
                if (!forcePaging) purchasesRepository.resetPaginator();

                view.prepareViewForLoadingData();
                TabResultCallback<PurchaseItem> callback = new TabResultCallback<PurchaseItem>(tab) {
                    @Override
                    public void onResult(List<PurchaseItem> list, ProviderResponse providerResponse) {
                        // The user may have switched tabs while this request was in flight.
                        if (OrdersPresenter.this.tab != requestedTab) return;
                        if (view != null && !view.isFinishing()) {
                            view.showItems(list, tab, providerResponse.getStatus());
                        }
                    }
                };
                purchasesRepository.getNextItems(callback);
                break;
            }

            default: {
                if (!forcePaging) ordersRepository.resetPaginator();

                view.prepareViewForLoadingData();
                TabResultCallback<OrderItem> callback = new TabResultCallback<OrderItem>(tab) {
                    @Override
                    public void onResult(List<OrderItem> list, ProviderResponse providerResponse) {
                        if (OrdersPresenter.this.tab != requestedTab) return;
                        if (view != null && !view.isFinishing()) {
                            view.showItems(list, tab, providerResponse.getStatus());
                        }
                    }
                };
                ordersRepository.getNextItems(callback);
                break;
            }
        }
    }

    /**
     * Forcing makes setTab treat the current tab as changed, so it highlights the tab and reloads
     * from the first page.
     */
    void present() {
        setTab(tab, true);
    }

    void removePurchase(PurchaseItem item) {
        purchasesRepository.remove(item);
        // The list is redrawn from the provider's local items, with no new page request, and only
        // while the purchases tab is visible.
        if (tab == IOrdersView.Tab.BUYER_PURCHASES) {
            purchasesRepository.resetPaginator();
            purchasesRepository.getLocalItems(new TabResultCallback<PurchaseItem>(IOrdersView.Tab.BUYER_PURCHASES) {
                @Override
                public void onResult(List<PurchaseItem> list, ProviderResponse providerResponse) {
                    if (tab != requestedTab) return;
                    if (view != null && !view.isFinishing()) {
                        view.showItems(list, tab, providerResponse.getStatus());
                    }
                }
            });
        }
    }

    /**
     * Remembers the tab a request was issued for, so onResult can compare it with the presenter's
     * current tab.
     */
    private static abstract class TabResultCallback<T> implements IAsyncProvider.ResultCallback<T> {
        IOrdersView.Tab requestedTab;
        TabResultCallback(IOrdersView.Tab requestedTab) {
            this.requestedTab = requestedTab;
        }
        public abstract void onResult(List<T> items, ProviderResponse providerResponse);
    }
}
