/*
 * Fragment that shows a seller's profile header, filter header and paged ads, and acts as the view
 * for SellerPresenter. onViewCreated creates the presenter from the page request, binds the list
 * and then calls present. Clicks from both header rows arrive in onClick and are sent by view id
 * to the presenter (sort, refresh), the category picker, FollowManager, or the phone reveal and
 * call logic. Presenter state is written back into the request on instance save and when the list
 * position is saved, so a recreated page can redraw without reloading.
 */
package ng.jiji.app.pages.seller.ads.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.List;
import java.util.Set;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.UserAction;
import ng.jiji.app.adapters.AdvertAdapter;
import ng.jiji.app.adapters.SellerAdvertAdapter;
import ng.jiji.app.adapters.cells.extras.StaticViewHolder;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.entities.adlist.ListItem;
import ng.jiji.app.common.entities.attrs.AttrValue;
import ng.jiji.app.common.entities.category.Category;
import ng.jiji.app.common.page.views.BaseLazyAdvertListPage;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.managers.FollowManager;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.pages.pickers.category.CategoryTreePickerActivity;
import ng.jiji.app.pages.postad.model.AttrValueList;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.app.pages.seller.ads.models.SellerAdsModel;
import ng.jiji.app.pages.seller.ads.models.SellerProfileInfo;
import ng.jiji.app.pages.seller.ads.models.SellerRequestModel;
import ng.jiji.app.pages.seller.ads.models.SellerSortOrder;
import ng.jiji.app.pages.seller.ads.presenters.SellerPresenter;
import ng.jiji.app.views.form.FieldCachedSelectAttr;
import ng.jiji.app.views.form.FieldSelectStaticAttr;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.utils.collections.Lists;
import ng.jiji.utils.collections.Sets;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONObject;

public class SellerPage extends BaseLazyAdvertListPage
        implements ISellerView, FollowManager.FollowPageDelegate {

    /**
     * Request code that marks the category picker's result in onModalActivityResult.
     */
    private static final int REQ_PICK_CATEGORY = 2915;

    private SellerHeaderHolder header;
    private SellerFiltersHeader filtersHeader;

    private FollowManager followHelper;

    private SellerPresenter presenter;

    /**
     * Kept on the fragment rather than in the presenter's model, so a new page instance starts
     * with the number hidden again.
     */
    private boolean contactShown = false;

    public SellerPage() {
        layout_2 = R.layout.fragment_seller_ads;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter = new SellerPresenter(this);
        presenter.setInitialData(request);

        bindSubviews(view);
        // Runs after bindSubviews because showProfile and showRequestFilters use header and
        // filtersHeader, which setupHeaders assigns.
        presenter.present();
    }

    @Override
    public void bindSubviews(View view) {
        super.bindSubviews(view);

        initList();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The presenter is null when the view was never created, and then there is nothing to
        // save.
        if (presenter != null) {
            presenter.saveToRequest(request);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void showAds(SellerAdsModel model) {
        hideLoadingError();

        // The empty message appears only when no more pages can be fetched and the total is zero,
        // so a first page still loading does not show it. For a selected category with a known
        // title, " within <b>title</b> category" is appended. A failed title lookup is logged as
        // non-fatal and the plain message is kept.
        if (!model.canFetchMore() && model.getTotalFound() == 0) {
            int categoryId = model.getRequestModel().getCategoryId();
            String message = getString(R.string.no_ads_found);
            try {
                String categoryName = categoryId > 0
                        ? JijiApp.app().getCategoriesProvider().getCategoryTitle(categoryId)
                        : null;
                if (categoryName != null) {
                    message += " within <b>" + categoryName + "</b> category";
                }
            } catch (Exception e) {
                JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
            }

            // A single splitter item carrying the message replaces the whole list.
            adapter().setItems(Lists.newArrayList(new ListItem(ListItem.Type.SPLITTER, message)));
        } else {
            adapter().setItems(model.getAds());
        }
    }

    @Override
    public void showRequestFilters(SellerRequestModel requestModel) {
        filtersHeader.showFilters(requestModel);
    }

    @Override
    public void showLoadingState(boolean loading) {
        super.showLoadingState(loading);
        header.setLoading(loading);
    }

    @Override
    public void onScrolledToEnd() {
        // Stops pagination from being triggered while the page is closing.
        if (!isFinishing())
            presenter.loadMoreAds();
    }

    @Override
    public void showProfile(SellerProfileInfo profileModel) {
        header.showProfileInfo(profileModel, adapter());
        // The top bar is rebuilt because getTitle reads the user name, which is only known once
        // the profile is loaded.
        setupTopBar(callbacks.topbar());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sort_by) {
            // The tag holds the SellerSortOrder that SellerFiltersHeader stored just before
            // forwarding this click.
            presenter.setSortOrder((SellerSortOrder) v.getTag());

        } else if (id == R.id.categoryTitle) {
            openCategoryPicker();

        } else if (id == R.id.ads_count_block) {
            // Tapping the ads count does a full refresh, which also clears the filters.
            onRefresh();

        } else if (id == R.id.following_block) {
            open(RequestBuilder.makeFollowing(presenter.getUserId()));

        } else if (id == R.id.followers_block) {
            open(RequestBuilder.makeFollowers(presenter.getUserId()));

        } else if (id == R.id.follow) {
            try {
                // The profile tag set by the header is replaced with a JSON copy of the profile
                // plus user_id, and the view is handed on to FollowManager carrying that tag.
                JSONObject data = new JSONObject();
                presenter.getProfileModel().saveToJSON(data);

                data.put("user_id", presenter.getUserId());
                v.setTag(data);

                getFollowHelper().onClick(v);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (id == R.id.profile_call) {
            try {
                // When actions without login are limited, the tap goes to auth resolution for
                // SHOW_PHONE, and the number is neither shown nor called.
                if (Prefs.isNonLoginActionsLimited(getApplicationContext())) {
                    callbacks.resolveAuthErrorForRequest(UserAction.SHOW_PHONE, request);
                } else {
                    String phone = (String) v.getTag();
                    // the first tap reveals the number, the next ones call it
                    if (contactShown) {
                        presenter.trackCallContact();
                        getAdContactsManager().call(callbacks, phone);
                    } else {
                        ((Button) v).setText(phone);
                        contactShown = true;
                        presenter.trackShowContact();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void saveListStateAtItem(ListItem item) {
        super.saveListStateAtItem(item);
        // Presenter state is stored in the request together with the list position.
        presenter.saveToRequest(request);
    }

    @Override
    protected void onModalActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_PICK_CATEGORY:
                if (resultCode == Activity.RESULT_OK) {
                    // The category stays null if the extra is missing or reading it throws, and
                    // setCategory treats null as clearing the filter.
                    Category category = null;
                    try {
                        category = data.getParcelableExtra("category");
                    } catch (Exception ignored) {
                    }
                    presenter.setCategory(category);
                }
                break;

            default:
                super.onModalActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void openCategoryPicker() {
        startActivityForResult(
                CategoryTreePickerActivity.newIntent(getContext(), presenter.getCategoryId(), false, 0, false),
                REQ_PICK_CATEGORY);
    }

    @Override
    public void showFilterCategory(Category category) {
        filtersHeader.showCategory(category);
    }

    private FollowManager getFollowHelper() {
        // Created lazily on the first follow tap, using the page as its delegate for count changes
        // and unauthorized errors.
        if (followHelper == null) {
            followHelper = new FollowManager(callbacks, this);
        }
        return followHelper;
    }

    @Override
    public AdItemReferral getAdvertReferral() {
        return AdItemReferral.SELLER;
    }

    @Override
    protected Set<Integer> getTopBarButtons() {
        return Sets.newHashSet(R.id.title);
    }

    @Override
    protected int getTopBarLayout() {
        return R.layout.menu_def_back;
    }

    @Override
    protected AdvertAdapter createAdapter() {
        return new SellerAdvertAdapter(getApplicationContext(), this);
    }

    @Override
    protected void setupAdapter() {
        super.setupAdapter();
        setupSponsoredAds();
    }

    private void setupSponsoredAds() {
        adapter().setAdPool(JijiApp.app().getSponsoredAdsManager()
                .defaultPoolForSeller());
    }

    @Override
    protected void setupHeaders() {
        // Old headers are removed first so a repeated setup does not add duplicates. The profile
        // header comes before the filter row.
        adapter.removeHeaders();
        adapter.addHeader(header = new SellerHeaderHolder(list, this));
        adapter.addHeader(filtersHeader = new SellerFiltersHeader(list, this));
    }

    @Override
    protected CharSequence getTitle() {
        // Can be called before onViewCreated creates the presenter, in which case "Profile" is
        // shown.
        return presenter == null ? "Profile" : presenter.getUserName();
    }

    @Override
    public void showFollowersCountChanged(SellerProfileInfo profileModel, int delta) {
        header.showFollowersCount(profileModel);
        // A zero delta refreshes the count without an animation.
        if (delta != 0)
            header.animateFollowersChange(delta > 0);
    }

    @Override
    public void followingCountChanged(View view, int delta) {
        presenter.followingCountChanged(delta);
    }

    @Override
    public void handleUnauthorized() {
        callbacks.handleError(Status.S_UNAUTHORIZED, null);
    }

    @Override
    public ImageLoader getImageLoader() {
        return adapter().getImageLoader();
    }

    @Override
    public String getPageName() {
        return "SellerAds";
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Filters are cleared before the reload, so the first page is fetched without any category
        // or sort choice.
        presenter.clearFilters();
        presenter.loadFirst();
    }

    @Override
    protected void onRetryLoadingData() {
        super.onRetryLoadingData();
        // A retry continues with the page that failed instead of restarting the list.
        presenter.loadMoreAds();
    }

    /**
     * Filter row with a category field and a sort dropdown. The sort option ids are
     * SellerSortOrder ordinals, so a chosen id maps straight back to an enum value.
     */
    static class SellerFiltersHeader extends StaticViewHolder {
        public static final int LAYOUT = R.layout.block_seller_filters;

        private FieldCachedSelectAttr categoryField;
        private FieldSelectStaticAttr sortByField;
        private final List<? extends AttrValue> sortValues = new AttrValueList(Lists.newArrayList(
                new AttrValue(SellerSortOrder.SORT_BY_ACTUAL.ordinal(), "Newest first"),
                new AttrValue(SellerSortOrder.SORT_BY_PRICE_ASC.ordinal(), "Cheapest first"),
                new AttrValue(SellerSortOrder.SORT_BY_PRICE_DESC.ordinal(), "Expensive first")
        ));

        SellerFiltersHeader(ViewGroup parent, View.OnClickListener clickListener) {
            super(LayoutInflater.from(parent.getContext()).inflate(LAYOUT, parent, false), LAYOUT);

            categoryField = itemView.findViewById(R.id.categoryTitle);
            categoryField.setOnClickListener(clickListener);

            sortByField = itemView.findViewById(R.id.sort_by);
            sortByField.initValues(sortValues, SellerSortOrder.SORT_BY_ACTUAL.ordinal());
            sortByField.setChooseListener(new SmallDialogs.OnChooseListener() { @Override public void onChoose(AttrValue values) {
                SellerSortOrder order;
                try {
                    // An id outside the enum falls back to SORT_BY_ACTUAL. For example, id 1 gives
                    // SORT_BY_PRICE_ASC.
                    order = SellerSortOrder.values()[values.getId()];
                } catch (Exception ignored) {
                    order = SellerSortOrder.SORT_BY_ACTUAL;
                }
                // The chosen order travels in the field's tag, and the click is forwarded as if
                // sort_by were tapped, so SellerPage.onClick handles it.
                sortByField.setTag(order);
                clickListener.onClick(sortByField);
            }});
        }

        void showFilters(SellerRequestModel requestModel) {
            // Only ids above zero count as a selected category. If the lookup fails or returns
            // null, the failure is logged and the field keeps its previous value.
            if (requestModel.getCategoryId() > 0) {
                ng.jiji.categories.entities.Category category = null;
                try {
                    category = JijiApp.app().getCategoriesProvider().getCategory(requestModel.getCategoryId());
                } catch (Exception e) {
                    JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
                }
                if (category != null) {
                    categoryField.updateWithValue(category.getAsJSON());
                }
            } else {
                categoryField.updateWithValue(null);
            }

            // Reselects the request's sort order, so a cleared filter shows the matching option
            // again.
            sortByField.initValues(sortValues, requestModel.getSortOrder().ordinal());
        }

        void showCategory(Category category) {
            // A null category clears the field, matching the id 0 that setCategory stores.
            categoryField.updateWithValue(category == null ? null : category.getAsJSON());
        }
    }
}
