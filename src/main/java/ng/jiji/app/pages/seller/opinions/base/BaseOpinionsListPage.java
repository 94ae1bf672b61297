/*
 * Shows a paged list of opinions under a rating header that filters it, and links its views to a
 * view model through LiveData observers. setupUI builds the list, pull-to-refresh, the loading
 * view and endless scrolling. setupData registers observers that use the adapter, header and
 * loading view, so setupUI must already have run. Subclasses create the header in setupHeaders.
 * Scrolling near the end asks the view model for the next page, and a pull resets paging. The view
 * model pushes back items, header stats, active-button changes and loading state, and each
 * observer applies them to the views.
 */
package ng.jiji.app.pages.seller.opinions.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.extras.StaticViewHolder;
import ng.jiji.app.common.entities.opinion.OpinionItem;
import ng.jiji.app.common.page.views.BaseMVVMPage;
import ng.jiji.app.pages.seller.opinions.advert.seller_opinions.OpinionsAdapter;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.views.scroll.EndlessLinearOnScrollListener;

import org.json.JSONObject;

import static ng.jiji.app.common.entities.opinion.enums.OpinionRating.NEGATIVE;
import static ng.jiji.app.common.entities.opinion.enums.OpinionRating.NEUTRAL;
import static ng.jiji.app.common.entities.opinion.enums.OpinionRating.POSITIVE;

public abstract class BaseOpinionsListPage<T extends BaseOpinionsListViewModel> extends BaseMVVMPage<T>
        implements SwipeRefreshLayout.OnRefreshListener {
    protected RecyclerView list;
    protected SwipeRefreshLayout swipe;
    protected View loading;

    protected OpinionsAdapter adapter;

    /**
     * Stays null unless a subclass's setupHeaders assigns it; the header observers return early
     * while it is null.
     */
    @Nullable
    public OpinionsHeaderHolder header;

    @Override
    protected void setupUI(@NonNull View view) {
        list = view.findViewById(R.id.list);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        list.setLayoutManager(llm);

        swipe = view.findViewById(R.id.swipe);
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.green));

        loading = view.findViewById(R.id.loading);

        adapter = new OpinionsAdapter(getContext(), this);

        // Runs once the adapter exists but before the list gets it, so a subclass can use the
        // adapter while building its header.
        setupHeaders();

        list.setAdapter(adapter);

        // Near the end of the list the listener calls getMoreOpinions. The view model drops that
        // call while a load is running or after the last page.
        list.addOnScrollListener(
                new EndlessLinearOnScrollListener(llm)
                        .withLazyLoadListener(this::getMoreOpinions));
    }

    protected abstract void setupHeaders();

    @Override
    protected void setupData() {
        super.setupData();
        // All observers are registered before init starts loading, so the page sees the values
        // from the first load.
        viewModel.getItemsList().observe(this, this::displayItems);
        viewModel.getHeaderInfo().observe(this, this::fillHeader);
        viewModel.getHeaderRatingActive().observe(this, this::setRatingActive);
        viewModel.getShowLoading().observe(this, this::setLoading);
        viewModel.init();
    }

    protected void displayItems(List<OpinionItem> items) {
        adapter.setItems(items);
    }

    /**
     * The view model sets a pair and then null right after it, so this returns early for the
     * second value.
     */
    private void setRatingActive(Pair<View, Boolean> active) {
        if (header == null || active == null)
            return;
        header.setRatingActive(active.first, active.second);
    }

    /**
     * info.second is true when nothing at all has been loaded, which switches the header to its
     * empty state.
     */
    private void fillHeader(Pair<JSONObject, Boolean> info) {
        if (info == null || header == null)
            return;
        header.fill(info.first, info.second);
    }

    /**
     * showLoading is null until the first load starts, and the view is left as it is.
     */
    private void setLoading(Boolean show) {
        if (show == null)
            return;
        loading.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void getMoreOpinions() {
        viewModel.loadOpinions();
    }

    @Override
    public void onRefresh() {
        // resetPage does nothing while a load is running. The swipe spinner is stopped at once
        // either way, because progress is shown by the separate loading view.
        viewModel.resetPage();
        swipe.setRefreshing(false);
    }

    @Override
    protected BarAppearance getBottomBarAppearance() {
        return BarAppearance.HIDDEN;
    }

    /**
     * Holds the three rating buttons in parallel arrays ordered positive, neutral, negative. Every
     * loop uses one index for the button, text, key, placeholder, icon, background and color.
     */
    public static class OpinionsHeaderHolder extends StaticViewHolder {
        public static final int LAYOUT = R.layout.block_opinions_header;

        View statsBlock, emptyBlock;
        LinearLayout positive, neutral, negative;
        TextView positiveText, neutralText, negativeText;
        /**
         * When false, a header with no opinions hides both the no-feedback block and the stats
         * block.
         */
        boolean needEmptyBlock;

        final LinearLayout[] buttons;
        final TextView[] texts;
        final String[] keys;
        final String[] titlePlaceholders;
        final int[] iconsRes;
        final int[] backgroundsRes;
        final int[] colorRes;

        /**
         * The listener receives clicks from all three rating buttons.
         */
        public OpinionsHeaderHolder(View root, View.OnClickListener listener, boolean needEmptyBlock) {
            super(root, LAYOUT);

            positive = root.findViewById(R.id.rating_positive);
            neutral = root.findViewById(R.id.rating_neutral);
            negative = root.findViewById(R.id.rating_negative);
            positive.setOnClickListener(listener);
            neutral.setOnClickListener(listener);
            negative.setOnClickListener(listener);

            positiveText = positive.findViewById(R.id.text);
            negativeText = negative.findViewById(R.id.text);
            neutralText = neutral.findViewById(R.id.text);

            emptyBlock = root.findViewById(R.id.no_feedback);
            statsBlock = root.findViewById(R.id.opinion_stats);

            buttons = new LinearLayout[]{positive, neutral, negative};
            texts = new TextView[]{positiveText, neutralText, negativeText};
            keys = new String[]{POSITIVE.getKey(), NEUTRAL.getKey(), NEGATIVE.getKey()};
            titlePlaceholders = new String[]{
                    POSITIVE.getTitleCountPlaceholder(),
                    NEUTRAL.getTitleCountPlaceholder(),
                    NEGATIVE.getTitleCountPlaceholder()
            };
            iconsRes = new int[]{POSITIVE.getIcon(), NEUTRAL.getIcon(), NEGATIVE.getIcon()};
            backgroundsRes = new int[]{
                    POSITIVE.getBackgroundActive(),
                    NEUTRAL.getBackgroundActive(),
                    NEGATIVE.getBackgroundActive()
            };
            colorRes = new int[]{
                    POSITIVE.getTextColor(),
                    NEUTRAL.getTextColor(),
                    NEGATIVE.getTextColor()
            };
            // the tag of each rating button is its rating key, used as the list filter
            for (int i = 0; i < buttons.length; i++) {
                buttons[i].setTag(keys[i]);
            }

            this.needEmptyBlock = needEmptyBlock;
        }

        /**
         * Only the given button can get its active background; every other button is set to
         * resource 0, meaning no background. Passing active as false clears all three.
         */
        private void setRatingActive(View button, boolean active) {
            for (int i = 0; i < buttons.length; i++) {
                if (button == buttons[i]) {
                    buttons[i].setBackgroundResource(active ? backgroundsRes[i] : 0);
                } else {
                    buttons[i].setBackgroundResource(0);
                }
            }
        }

        /**
         * When zero is false, stats must be non-null, because every key is read from it.
         */
        private void fill(JSONObject stats, boolean zero) {
            if (zero) {
                emptyBlock.setVisibility(needEmptyBlock ? View.VISIBLE : View.GONE);
                statsBlock.setVisibility(View.GONE);

            } else {
                emptyBlock.setVisibility(View.GONE);
                statsBlock.setVisibility(View.VISIBLE);

                for (int i = 0; i < buttons.length; i++) {
                    // Draws the rating icon above the count text.
                    texts[i].setCompoundDrawablesWithIntrinsicBounds(0, iconsRes[i], 0, 0);
                    // For example, if stats holds 4 under the positive key, the positive
                    // placeholder is filled with "4". A missing key gives "0".
                    texts[i].setText(String.format(titlePlaceholders[i],
                            String.valueOf(stats.optInt(keys[i], 0))));
                    texts[i].setTextColor(itemView.getContext().getResources().getColor(colorRes[i]));
                }
            }
        }
    }
}
