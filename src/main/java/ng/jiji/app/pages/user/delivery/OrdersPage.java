/*
 * Shows the user's delivery orders and purchases in a swipe-to-refresh list with endless
 * scrolling, plus two top-bar buttons to switch between seller orders and buyer purchases. The
 * presenter decides what to load and reports back through the view methods: showItems maps each
 * provider status to the refresh spinner, an error snackbar or new adapter items, and
 * showCurrentTab highlights the active button. Clicks on list items open the item's ad, cancel a
 * purchase through the API, or open the prepayment web page. onViewCreated binds views before
 * presenting, because showItems needs the swipe layout and adapter.
 */
package ng.jiji.app.pages.user.delivery;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import java.util.List;
import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.adapters.DeliveryAdapter;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.entities.delivery.BaseOrderItem;
import ng.jiji.app.common.entities.delivery.PaymentInfo;
import ng.jiji.app.common.entities.delivery.PurchaseItem;
import ng.jiji.app.common.page.views.BasePage;
import ng.jiji.app.managers.adcontacts.AdItemListInfo;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.storage.repository.base.ProviderResponse;
import ng.jiji.app.views.bars.TopBar;
import ng.jiji.app.views.scroll.EndlessLinearOnScrollListener;
import ng.jiji.utils.collections.Sets;
import ng.jiji.utils.json.JSON;

public class OrdersPage extends BasePage
        implements IOrdersView, SwipeRefreshLayout.OnRefreshListener {

    @NonNull
    @Override
    public String getPageName() {
        return "Delivery";
    }

    private OrdersPresenter presenter;

    private SwipeRefreshLayout swipe;
    private RecyclerView list;

    private DeliveryAdapter adapter;

    private Button sellerOrders;
    private Button buyerPurchases;

    public OrdersPage() {
        // Layout resource for this page, held in the inherited layout_2 field.
        layout_2 = R.layout.fragment_delivery_home;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        presenter = new OrdersPresenter(this);
        presenter.setInitialData(getApplicationContext(), request);
        bindSubviews(view);
        presenter.present();
    }

    private void bindSubviews(View view) {
        list = view.findViewById(R.id.list);

        swipe = view.findViewById(R.id.swipe);
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(
                getResources().getColor(R.color.green));

        adapter = new DeliveryAdapter(getApplicationContext(), this);

        LinearLayoutManager lm = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        list.setLayoutManager(lm);
        list.setAdapter(adapter);
        // The lazy-load callback asks for more with true, the same argument the error retry uses,
        // while pull-to-refresh passes false.
        list.addOnScrollListener(new EndlessLinearOnScrollListener(lm).withLazyLoadListener(() -> {
            if (!isFinishing()) {
                presenter.loadData(true);
            }
        }));
    }

    @Override
    protected int getTopBarLayout() {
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

        // показываем корректный таб
        if (presenter != null) {
            showCurrentTab(presenter.getTab());
        }
    }

    @Override
    public void onRefresh() {
        presenter.loadData(false);
    }

    @Override
    public void showItems(List<? extends BaseOrderItem> items,
                          Tab tab,
                          ProviderResponse.Status status) {
        // Only these four statuses are handled; any other status leaves the spinner and list
        // unchanged. The ERROR snackbar action retries with loadData(true).
        switch (status) {
            case LOADING_DATA:
                swipe.setRefreshing(true);
                break;
            case CANCELED_ALREADY_LOADING:
                swipe.setRefreshing(false);
                break;
            case ERROR:
                swipe.setRefreshing(false);
                showInstantMessageWithAction(null, 0, view -> presenter.loadData(true));
                break;
            case SUCCESS:
                swipe.setRefreshing(false);
                adapter.setItems(items);
                break;
        }

    }

    @Override
    public void showCurrentTab(Tab tab) {
        // Both buttons are null-checked because they are found only in setupTopBar, which may not
        // have run yet when this is called.
        switch (tab) {
            case BUYER_PURCHASES:
                if (sellerOrders != null) sellerOrders.setActivated(false);
                if (buyerPurchases != null) buyerPurchases.setActivated(true);
                break;

            case SELLER_ORDERS:
                if (sellerOrders != null) sellerOrders.setActivated(true);
                if (buyerPurchases != null) buyerPurchases.setActivated(false);
                break;
        }
    }

    @Override
    public void prepareViewForLoadingData() {
        // Clears a snackbar left from a failed load, such as the retry message shown by showItems.
        hideSnackbar();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.seller_orders:
                // Each tab button also writes the tab's ordinal into the page request id, so the
                // selection is stored with this page's request.
                presenter.setTab(Tab.SELLER_ORDERS, false);
                request.setId(Tab.SELLER_ORDERS.ordinal());
                return;
            case R.id.buyer_purchases:
                presenter.setTab(Tab.BUYER_PURCHASES, false);
                request.setId(Tab.BUYER_PURCHASES.ordinal());
                return;

            case R.id.item_delivery:
                if (view.getTag() instanceof BaseOrderItem) {
                    // Exceptions while building or opening the ad request are only printed,
                    // leaving the page as it is; the referral marks the ad as opened from delivery
                    // at list position 0.
                    try {
                        BaseOrderItem doi = (BaseOrderItem) view.getTag();
                        PageRequest req = RequestBuilder.makeAdvert(doi.getAd(), new AdItemListInfo(AdItemReferral.DELIVERY, 0));
                        open(req);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;

            case R.id.but_cancel:
                if (view.getTag() instanceof PurchaseItem) {
                    PurchaseItem item = (PurchaseItem) view.getTag();
                    // The purchase is removed only after the server answers with status "ok"; an
                    // error consumed by handleError, a null body or a missing status field (read
                    // as "err") leaves the list unchanged.
                    Api.cancelDeliveryOrder(item.getId(), (data, status) -> {
                        if (handleError(status, data))
                            return;

                        if (data == null)
                            return;

                        if (JSON.optString(data, "status", "err").equals("ok")) {
                            presenter.removePurchase(item);
                        }
                    });
                }
                return;

            case R.id.but_ok:
                if (view.getTag() instanceof PurchaseItem) {
                    PurchaseItem item = (PurchaseItem) view.getTag();
                    // The prepayment page opens only when the item reports a pending payment and
                    // its PaymentInfo is present; a delivery-home request is passed along with the
                    // payment URL, title and JSON.
                    if (item.hasPendingPayment()) {
                        PaymentInfo pi = item.getPendingPayment();
                        if (pi != null) {
                            PageRequest req = RequestBuilder.makeDeliveryPrepayWeb(pi.paymentUrl, pi.title, pi.toJSON(), RequestBuilder.makeDeliveryHome(true));
                            open(req);
                        }
                    }
                }
                return;
        }
        // Reached only for ids not handled above, since every handled case returns first.
        super.onClick(view);
    }
}
