/*
 * Loads the seller's orders page by page into one list and hands the adapter a copy after each
 * reply. loadOrders is the single entry for the first load, pull to refresh, the list tab and the
 * end-of-list scroll. The loading handle both blocks overlapping requests and lets onDestroyView
 * cancel the running one. nextPage and hasMore carry the paging state from one reply to the next
 * call.
 */
package ng.jiji.app.pages.profile.delivery_orders;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.adapters.DeliveryAdapter;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.api.SellerDeliveryApi;
import ng.jiji.app.common.entities.delivery.OrderItem;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.views.scroll.EndlessLinearOnScrollListener;
import ng.jiji.utils.interfaces.ICancellable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The delivery orders the seller created, newest first, a page at a time (scrolling to the end
 * loads the next, pull to refresh starts over). An order opens its own page; the header's other
 * tab opens the order form.
 */
public class DeliveryOrdersPage extends BasePage implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Orders from every page loaded so far, in the order they arrived.
     */
    private final List<OrderItem> orders = new ArrayList<>();
    /**
     * The page to ask for next when the list is scrolled to its end.
     */
    private int nextPage = 1;
    /**
     * Starts true, so the first page always loads. After that it follows the server's has_more.
     */
    private boolean hasMore = true;
    /**
     * Non-null exactly while a request runs. It is set back to null in the callback and in
     * onDestroyView.
     */
    private ICancellable loading;

    private SwipeRefreshLayout swipe;
    private View emptyView;
    private DeliveryAdapter adapter;

    public DeliveryOrdersPage() {
        setLayoutRes(R.layout.fragment_delivery_orders);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list tab is shown as current, and this page handles both tabs' taps in onClick.
        new DeliveryHeaderViewHolder(view.findViewById(R.id.delivery_header), true, this);

        emptyView = view.findViewById(R.id.empty);
        swipe = view.findViewById(R.id.swipe);
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.primary50));

        adapter = new DeliveryAdapter(getApplicationContext(), this);
        RecyclerView list = view.findViewById(R.id.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        // Reaching the end of the list asks for the next page. loadOrders ignores the call while a
        // request runs or when there are no more pages.
        list.addOnScrollListener(new EndlessLinearOnScrollListener(layoutManager)
                .withLazyLoadListener(() -> loadOrders(false)));

        // The list is loaded again each time the page is shown, so a cancelled order is gone.
        loadOrders(true);
    }

    @Override
    public void onDestroyView() {
        // The running request is cancelled when the view goes away, so its reply does not touch
        // views that no longer exist.
        if (loading != null) {
            loading.cancel();
            loading = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        loadOrders(true);
    }

    /**
     * Reloading starts from the first page; otherwise the next page is loaded while there is one.
     * Only one request runs at a time.
     */
    private void loadOrders(boolean reload) {
        // A reload is also refused while any request runs, so a pull to refresh during a page load
        // does not start a second request.
        if (loading != null || isFinishing() || (!reload && !hasMore)) {
            return;
        }
        // A reload always asks for page 1, whatever nextPage holds.
        final int page = reload ? 1 : nextPage;
        swipe.setRefreshing(true);
        loading = new SellerDeliveryApi(JijiApp.app().getApi()).orders(page, (content, status) -> {
            loading = null;
            if (isFinishing()) {
                return;
            }
            swipe.setRefreshing(false);
            // The retry action repeats the same kind of load that failed.
            if (handleError(status, content, v -> loadOrders(reload)) || content == null) {
                return;
            }
            // The old list is cleared only when page 1 succeeds, so a failed refresh keeps the
            // orders already shown.
            if (page == 1) {
                orders.clear();
            }
            JSONArray results = content.optJSONArray("results");
            if (results != null) {
                for (int i = 0; i < results.length(); i++) {
                    JSONObject order = results.optJSONObject(i);
                    if (order != null) {
                        orders.add(new OrderItem(order));
                    }
                }
            }
            // A missing has_more reads as false, which stops further paging.
            hasMore = content.optBoolean("has_more", false);
            // For example, a reply for page 2 sets the next page to 3, and a reload resets it to
            // 2.
            nextPage = page + 1;
            // The adapter gets a copy, so later changes to orders do not reach it until the next
            // setItems.
            adapter.setItems(new ArrayList<>(orders));
            emptyView.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tab_new_order) {
            // The form replaces this page instead of being stacked on top of it.
            getRouter().openWithAnim(RequestBuilder.makeDelivery(), NavigationParams.REPLACE());
        } else if (id == R.id.tab_order_list) {
            // Tapping the current tab reloads from the first page.
            loadOrders(true);
        } else if (id == R.id.item_delivery && v.getTag() instanceof OrderItem) {
            open(DeliveryOrderPage.makePageRequest((OrderItem) v.getTag()));
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected CharSequence getTitle() {
        return getString(R.string.delivery);
    }

    @Override
    protected BarAppearance getBottomBarAppearance() {
        return BarAppearance.HIDDEN;
    }

    @Override
    public String getPageName() {
        return "Delivery orders";
    }
}
