/*
 * Page listing the user's own opinions, with endless scrolling and pull-to-refresh. Above the list
 * it can show a collapsible header of advert CV items. setupData registers observers for the
 * items, the loading flag and the advert CV list before calling viewModel.init(), whose loads
 * publish into those LiveData. Clicks from rows, headers and the top bar all arrive in onClick.
 * Edit clicks go to the view model, advert CV rows open opinion creation for the tagged user, and
 * the feedback tab replaces this page with the feedback page.
 */
package ng.jiji.app.pages.seller.opinions.user.my_opinions;

import androidx.lifecycle.ViewModelProviders;
import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.extras.StaticViewHolder;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.entities.adlist.ListItem;
import ng.jiji.app.common.entities.opinion.advert_cv.AdvertCVOpinion;
import ng.jiji.app.common.page.views.BaseMVVMPage;
import ng.jiji.app.navigation.HistoryAction;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.views.bars.TopBar;
import ng.jiji.app.views.scroll.EndlessLinearOnScrollListener;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.utils.collections.Sets;

public class MyOpinionsPage extends BaseMVVMPage<MyOpinionsViewModel> implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Separate progress view driven by the view model's loading flag; it is not the swipe spinner.
     */
    protected View loading;
    protected RecyclerView list;
    protected SwipeRefreshLayout swipe;
    protected MyOpinionsAdapter adapter;

    @Override
    protected void bindViewModel() {
        viewModel = ViewModelProviders.of(this).get(MyOpinionsViewModel.class);
    }

    @Override
    protected void setupUI(@NonNull View root) {
        list = root.findViewById(R.id.list);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        list.setLayoutManager(llm);

        swipe = root.findViewById(R.id.swipe);
        swipe.setOnRefreshListener(this);
        // getColor(int) resolves the colour with no theme argument.
        swipe.setColorSchemeColors(getResources().getColor(R.color.green));

        loading = root.findViewById(R.id.loading);

        adapter = new MyOpinionsAdapter(getContext(), this);
        list.setAdapter(adapter);

        // Near the end of the list this calls loadOpinions. The view model ignores the call while
        // a request is in flight or when no pages remain, so repeated scroll events send no
        // duplicate requests.
        list.addOnScrollListener(new EndlessLinearOnScrollListener(llm)
                .withLazyLoadListener(this::getMoreOpinions));
    }

    @Override
    protected void setupData() {
        super.setupData();
        viewModel.getItemsList().observe(this, this::displayItems);
        viewModel.getShowLoading().observe(this, this::setLoading);
        viewModel.getAdvertCVList().observe(this, this::setAdvertCVList);
        // Runs after the observers are attached; the loads it starts publish into the LiveData
        // observed above.
        viewModel.init();
    }

    protected void displayItems(List<ListItem> items) {
        adapter.setItems(items);
    }

    private void getMoreOpinions() {
        viewModel.loadOpinions();
    }

    private void setAdvertCVList(List<AdvertCVOpinion> opinions) {
        // An empty list removes the adapter's headers so no empty advert CV block is left. The
        // method reads opinions.isEmpty() directly, so it expects a non-null list.
        if (opinions.isEmpty()) {
            adapter.removeHeaders();
            return;
        }

        // The page is the click listener, so taps on advert CV rows reach onClick under
        // advert_cv_opinion. The image loader and size come from the adapter so the header loads
        // images the same way the rows do.
        AdvertCVOpinionViewHolder holder = new AdvertCVOpinionViewHolder(
                LayoutInflater.from(getContext())
                        .inflate(AdvertCVOpinionViewHolder.LAYOUT, list, false),
                this,
                adapter.getImageLoader(),
                adapter.getImageBestSize()
        );
        adapter.addHeader(holder);
        // Called after addHeader so the holder is attached when fill makes it visible.
        holder.displayItems(opinions);
    }

    @Override
    public void onRefresh() {
        // resetPage clears the paging state and reloads. The swipe spinner is stopped at once
        // because the loading view shows progress. If a load is already running, resetPage does
        // nothing.
        viewModel.resetPage();
        swipe.setRefreshing(false);
    }

    private void setLoading(Boolean loading) {
        // Null arrives before the view model has ever set the flag; that is treated as no change.
        if (loading == null) return;
        this.loading.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    protected BarAppearance getBottomBarAppearance() {
        return BarAppearance.HIDDEN;
    }

    public MyOpinionsPage() {
        layout_2 = R.layout.fragment_my_opinions;
    }

    @Override
    protected int getTopBarLayout() {
        return R.layout.menu_opinions;
    }

    @Override
    protected Set<Integer> getTopBarButtons() {
        return Sets.newHashSet(R.id.feedback, R.id.my_opinions);
    }

    @Override
    public void setupTopBar(TopBar bar) {
        super.setupTopBar(bar);

        // Marks this page's tab as the current one and clears the other tab.
        bar.findViewById(R.id.feedback).setActivated(false);
        bar.findViewById(R.id.my_opinions).setActivated(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback:
                // Opens the feedback page with a REPLACE history action, the same action the
                // feedback page uses to come here, so the two tabs swap for each other.
                callbacks.getRouter().openWithAnim(
                        RequestBuilder.makeUserFeedback(),
                        new NavigationParams(
                                HistoryAction.REPLACE,
                                R.anim.slide_next_to_current, R.anim.slide_current_to_back
                        )
                );
                break;

            case R.id.my_opinions:
                // This tab is already the current page, so the click does nothing.
                break;

            case R.id.advert_cv_opinion:
                // The tag is the user id that AdvertCVOpinionViewHolder.fill stored on the row.
                callbacks.getRouter().open(RequestBuilder.makeLeaveOpinionCreate((Integer) v.getTag()));
                break;

            case R.id.edit:
                // The tag is the OpinionItem set by OpinionViewHolder.fillOpinion; the view model
                // checks its type before using it.
                Object item = v.getTag();
                editFeedback(item);
                break;

            default:
                super.onClick(v);
                break;
        }
    }

    private void editFeedback(Object item) {
        viewModel.editFeedback(item);
    }

    @Override
    public String getPageName() {
        return "My opinions";
    }

    @Override
    protected CharSequence getTitle() {
        return "Feedback";
    }

    /**
     * Collapsible header listing advert CV opinions. It stays hidden until displayItems gets a
     * non-empty list. Collapsed, it shows only the first item; expanded, it shows all items. The
     * More/Less toggle appears only when there are at least two items.
     */
    static class AdvertCVOpinionViewHolder extends StaticViewHolder {
        private static final int LAYOUT = R.layout.item_advert_cv_opinion_container;

        private LinearLayout container;

        private TextView showMore;
        boolean isExpanded = false;

        private List<AdvertCVOpinion> itemsList;
        private View.OnClickListener listener;
        private ImageLoader imageLoader;
        /**
         * Image size passed to the image loader for each advert thumbnail.
         */
        private int limitSize;

        public AdvertCVOpinionViewHolder(View v, View.OnClickListener listener, ImageLoader loader, int limitSize) {
            super(v, LAYOUT);
            container = v.findViewById(R.id.container);
            showMore = v.findViewById(R.id.show_more_text);
            showMore.setOnClickListener(view -> {
                // The toggle flips the state and rebuilds the rows, so fill reads the new value of
                // isExpanded.
                isExpanded = !isExpanded;
                showMore.setText(isExpanded ? "Less" : "More");
                showMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, isExpanded ? R.drawable.up_green : R.drawable.down, 0);
                fill();
            });
            // Hidden at creation; fill makes it visible once there are items.
            v.setVisibility(View.GONE);
            this.listener = listener;
            this.imageLoader = loader;
            this.limitSize = limitSize;

        }

        public void displayItems(List<AdvertCVOpinion> opinions) {
            itemsList = opinions;
            fill();
        }

        private void fill() {
            if (itemsList == null || itemsList.isEmpty()) {
                itemView.setVisibility(View.GONE);
                return;
            }
            itemView.setVisibility(View.VISIBLE);
            showMore.setVisibility(itemsList.size() > 1 ? View.VISIBLE : View.GONE);

            // Rows are rebuilt from scratch on each fill, so toggling does not stack duplicate
            // rows.
            container.removeAllViews();

            LayoutInflater inflater = LayoutInflater.from(itemView.getContext());

            for (AdvertCVOpinion item : itemsList) {
                View view = inflater.inflate(R.layout.item_advert_cv_opinion, null);

                ImageView adImage = view.findViewById(R.id.adImage);

                imageLoader.loadImageUrl(item.getImgUrl(), adImage, ImageView.ScaleType.CENTER_CROP, R.drawable.profile, ImageView.ScaleType.CENTER_CROP, limitSize);
                ((TextView) view.findViewById(R.id.advert_title)).setText(item.getTitle());

                // The user id is stored as the tag so the page can open opinion creation for it on
                // click.
                view.setTag(item.getUserId());
                view.setOnClickListener(listener);

                container.addView(view);

                // collapsed state shows only the first item
                if (!isExpanded) break;
            }
        }
    }
}
