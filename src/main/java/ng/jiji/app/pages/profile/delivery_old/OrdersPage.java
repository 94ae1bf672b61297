/*
 * Shows a page of delivery orders with two top-bar tabs, seller orders and buyer purchases.
 * onViewCreated creates an OrdersPresenter, gives it the page request, binds the views and then
 * calls present. The presenter reports back through showItems, which carries a load status, and
 * through showCurrentTab. Pull-to-refresh, endless scrolling and the retry action all call
 * presenter.loadData. Row buttons either open the advert or call the cancel-order API, and tab
 * buttons switch the presenter's tab and record it in the request id.
 */
package ng.jiji.app.pages.profile.delivery_old;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;
import java.util.Set;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.adapters.DeliveryAdapter;
import ng.jiji.app.common.entities.delivery.BaseOrderItem;
import ng.jiji.app.common.entities.delivery.PurchaseItem;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.storage.repository.base.ProviderResponse;
import ng.jiji.app.ui.advert.AdvertFragment;
import ng.jiji.app.views.bars.TopBar;
import ng.jiji.app.views.scroll.EndlessLinearOnScrollListener;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.utils.collections.Sets;
import ng.jiji.utils.json.JSON;

public class OrdersPage extends BasePage implements IOrdersView, SwipeRefreshLayout.OnRefreshListener {

    private OrdersPresenter presenter;
    private RecyclerView list;
    private DeliveryAdapter adapter;
    private Button sellerOrders, buyerPurchases;
    private SwipeRefreshLayout swipe;

    public OrdersPage() {
        setLayoutRes(R.layout.fragment_delivery_home);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // present runs after bindSubviews because showItems uses swipe and adapter, which are only
        // set there.
        presenter = new OrdersPresenter(this);

        presenter.setInitialData(request);
        bindSubviews(view);
        presenter.present();
    }

    private void bindSubviews(View view) {
        list = view.findViewById(R.id.list);

        swipe = view.findViewById(R.id.swipe);
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.primary50));

        adapter = new DeliveryAdapter(getApplicationContext(), this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        // When scrolling nears the end of the list, more data is requested; the request is skipped
        // once the page is finishing.
        list.addOnScrollListener(new EndlessLinearOnScrollListener(layoutManager)
                .withLazyLoadListener(() -> {
                    if (!isFinishing()) {
                        presenter.loadData(true);
                    }
                }));
    }

    @Override
    public int getTopBarLayout() {
        return R.layout.menu_delivery;
    }

    @Override
    protected Set<Integer> getTopBarButtons() {
        return Sets.newHashSet(R.id.seller_orders, R.id.buyer_purchases);
    }

    @Override
    public void setupTopBar(TopBar topBar) {
        super.setupTopBar(topBar);

        sellerOrders = topBar.findViewById(R.id.seller_orders);
        buyerPurchases = topBar.findViewById(R.id.buyer_purchases);

        // setupTopBar can run while presenter is still null, in which case the tab highlight is
        // skipped here. showCurrentTab's null checks cover the opposite order, where the buttons
        // are not yet found.
        if(presenter != null) {
            showCurrentTab(presenter.getTab());
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh passes false to loadData, while endless scrolling and the retry action
        // pass true.
        presenter.loadData(false);
    }

    @Override
    public void showItems(List<? extends BaseOrderItem> items, Tab tab, ProviderResponse.Status forceLoading) {
        // The swipe spinner is shown only while loading, and cancel, error and success all stop
        // it. On error, a snackbar action retries the load. Only SUCCESS replaces the adapter's
        // items; any status without a case leaves the page unchanged.
        switch (forceLoading) {
            case LOADING_DATA: {
                swipe.setRefreshing(true);
                break;
            }
            case CANCELED_ALREADY_LOADING: {
                swipe.setRefreshing(false);
                break;
            }
            case ERROR: {
                swipe.setRefreshing(false);
                showInstantMessageWithAction(null, 0, view -> presenter.loadData(true));
                break;
            }
            case SUCCESS: {
                swipe.setRefreshing(false);
                adapter.setItems(items);
                break;
            }
        }
    }

    @Override
    public void showCurrentTab(Tab tab) {
        // The activated state marks the selected tab button; the other button is deactivated so
        // that exactly one of the two is highlighted.
        switch (tab) {
            case BUYER_PURCHASES: {
                if(sellerOrders != null) {
                    sellerOrders.setActivated(false);
                }
                if(buyerPurchases != null) {
                    buyerPurchases.setActivated(true);
                }
                break;
            }
            case SELLER_ORDERS: {
                if(sellerOrders != null) {
                    sellerOrders.setActivated(true);
                }
                if(buyerPurchases != null) {
                    buyerPurchases.setActivated(false);
                }
                break;
            }
        }
    }


    @Override
    public void prepareViewForLoadingData() {
        hideSnackbar();
    }

    /**
     * Handles clicks from list rows and from the top-bar buttons; each row's data object travels
     * in the clicked view's tag.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.item_delivery) {
            if (v.getTag() instanceof BaseOrderItem) {
                try {
                    final AdItem ad = ((BaseOrderItem) v.getTag()).getAd();
                    // Any exception raised while opening the advert page is caught and logged, so
                    // a bad row does not crash the page.
                    open(AdvertFragment.Companion.makePageRequest(ad, "", AdItemReferral.DELIVERY.getName()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (id == R.id.but_ok) {
            if (v.getTag() instanceof PurchaseItem) {
                PurchaseItem item = (PurchaseItem) v.getTag();
                // For a purchase with a pending payment, this only shows a "not supported"
                // message.
                if (item.hasPendingPayment() && item.getPendingPayment() != null) {
                    showInstantMessage(1000, R.string.action_not_supported);
                }
            }
        } else if (id == R.id.but_cancel) {
            if (v.getTag() instanceof PurchaseItem) {
                final PurchaseItem item = (PurchaseItem) v.getTag();
                // The purchase is removed from the list only when the reply's body status is "ok";
                // a missing status defaults to "err".
                JijiApp.app().getApi().cancelDeliveryOrder(item.getId(), (content, status) -> {
                    if (handleError(status, content)) {
                        return;
                    }
                    if (content != null && JSON.optString(content, "status", "err").equals("ok")) {
                        presenter.removePurchase(item);
                    }
                });
            }
        } else if (id == R.id.seller_orders) {
            presenter.setTab(Tab.SELLER_ORDERS, false);
            // Stores the selected tab in the page request as its enum ordinal, so reordering Tab
            // changes the stored values.
            request.setId(Tab.SELLER_ORDERS.ordinal());
        } else if (id == R.id.buyer_purchases) {
            presenter.setTab(Tab.BUYER_PURCHASES, false);
            request.setId(Tab.BUYER_PURCHASES.ordinal());
        } else {
            super.onClick(v);
        }
    }

    @Override
    public String getPageName() {
        return "Delivery";
    }
}
