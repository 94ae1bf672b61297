/*
 * Shows the opinions the user has sent, with a list header holding adverts that still await the
 * user's feedback. The page builds a SentOpinionsPresenter in onViewCreated and receives its
 * results through the IView callbacks. Opinions go to the inherited list via showItems, and
 * adverts go to the header via showAdvertsForFeedback. Tapping an advert in the header reaches
 * this page's onClick, which opens the leave-opinion screen for that advert's user and id.
 */
package ng.jiji.app.pages.opinions.sent;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.config.AdPrefsNew;
import ng.jiji.app.pages.opinions.base.BaseOpinionListPage;
import ng.jiji.app.pages.profile.profile.ProfileScopesData;
import ng.jiji.app.utils.ImageViewExtKt;
import ng.jiji.app.views.bars.TopBar;
import ng.jiji.app.adapters.cells.extras.StaticViewHolder;
import ng.jiji.bl_entities.opinion.OpinionItem;
import ng.jiji.app.common.entities.opinion.advert_cv.AdvertCVOpinion;
import ng.jiji.imageloader.ImageLoadConfig;
import ng.jiji.utils.collections.Sets;

public class SentOpinionsPage extends BaseOpinionListPage implements SentOpinionsPresenter.IView {

    /**
     * List header showing adverts to review, collapsed to one row until expanded. It also owns the
     * "no sent feedback" block, which is toggled apart from the advert section.
     */
    static class AdvertCVOpinionViewHolder extends StaticViewHolder {

        private final View emptyBlock;
        private final View parent;
        private final LinearLayout container;
        private final TextView showMore;
        /**
         * The page itself; each inflated advert row gets it, so row taps are routed to
         * SentOpinionsPage.onClick.
         */
        private final View.OnClickListener listener;
        private static final int LAYOUT = R.layout.item_advert_cv_opinion_container;

        boolean isExpanded = false;
        private List<AdvertCVOpinion> itemsList;

        AdvertCVOpinionViewHolder(View hostView, View.OnClickListener listener) {
            super(hostView, LAYOUT);
            emptyBlock = hostView.findViewById(R.id.no_sent_feedback_layout);
            parent = hostView.findViewById(R.id.opinion_tabs);
            container = hostView.findViewById(R.id.container);
            showMore = hostView.findViewById(R.id.show_more_text);
            // Each tap flips the flag, swaps the label and arrow icon, and rebuilds the rows so
            // the new state shows at once.
            showMore.setOnClickListener(unusedV -> {
                isExpanded = !isExpanded;
                showMore.setText(isExpanded ? "Less" : "More");
                showMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, isExpanded ? R.drawable.up_green : R.drawable.down, 0);
                fill();
            });
            this.listener = listener;
        }

        void displayItems(List<AdvertCVOpinion> itemsList) {
            // Kept so fill() can redraw the same data whenever the expand toggle changes.
            this.itemsList = itemsList;
            fill();
        }

        void showEmptyState(boolean show) {
            emptyBlock.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        private void fill() {
            // Null and empty lists both hide the whole advert section, toggle included, and leave
            // the old rows untouched.
            if (itemsList == null || itemsList.isEmpty()) {
                parent.setVisibility(View.GONE);
                return;
            }
            parent.setVisibility(View.VISIBLE);
            // The toggle only matters when there is something to hide, so a single advert gets no
            // "More".
            showMore.setVisibility(itemsList.size() > 1 ? View.VISIBLE : View.GONE);
            // Rows are rebuilt from scratch on every call; without this, toggling would append
            // duplicates.
            container.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
            // collapsed state shows only the first advert
            for (AdvertCVOpinion item :itemsList) {
                View view = inflater.inflate(R.layout.item_advert_cv_opinion, container, false);
                ImageView image = view.findViewById(R.id.adImage);
                ImageViewExtKt.loadImage(image, item.getImgUrl(), ImageLoadConfig.avatar());
                ((TextView)view.findViewById(R.id.advert_title)).setText(item.getTitle());
                // The advert is stored as the tag so the shared click listener can tell which row
                // was tapped.
                view.setTag(item);
                view.setOnClickListener(listener);
                container.addView(view);
                // With three adverts, collapsed adds one row and stops, while expanded adds all
                // three.
                if (!isExpanded)
                    break;
            }
        }
    }


    private SentOpinionsPresenter presenter;
    private AdvertCVOpinionViewHolder header;

    public SentOpinionsPage() {
        setLayoutRes(R.layout.fragment_sent_opinions);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The presenter gets the page request before subviews are bound. present() runs last,
        // since its callbacks write into the header and the list.
        presenter = new SentOpinionsPresenter(this);
        presenter.setInitialData(this.request);
        bindSubviews(view);
        presenter.present();
    }

    @Override
    protected void setupHeaders() {
        super.setupHeaders();
        // Inflated against the list without attaching, then handed to the adapter as a header row,
        // with this page as the click listener.
        header = new AdvertCVOpinionViewHolder(
                getLayoutInflater().inflate(AdvertCVOpinionViewHolder.LAYOUT, list, false),
                this);
        adapter.addHeader(header);
    }


    @Override
    protected SentOpinionsPresenter presenter() {
        return presenter;
    }

    //***********  TOP BAR  ***********//

    @Override
    public int getTopBarLayout() {
        return R.layout.menu_opinions;
    }

    @Override
    protected Set<Integer> getTopBarButtons() {
        return Sets.newHashSet(R.id.feedback, R.id.sent_opinions);
    }

    @Override
    public void setupTopBar(TopBar topBar) {
        super.setupTopBar(topBar);

        topBar.findViewById(R.id.feedback).setActivated(false);
        topBar.findViewById(R.id.sent_opinions).setActivated(true);

        final View sharePage = topBar.findViewById(R.id.share_page);
        // The share button appears only when the stored profile params yield a seller URL.
        // Otherwise it is hidden, so it is never left active with nothing to share.
        ProfileScopesData data = new ProfileScopesData.Parser().parse(AdPrefsNew.getProfileParams());
        final String sellerUrl = data.getFeedbackInfo().getSellerUrl();
        if (sellerUrl != null) {
            // Sends the seller URL as plain text through the system chooser.
            View.OnClickListener listener = view -> {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, sellerUrl);
                startActivity(Intent.createChooser(sendIntent, null));
            };
            sharePage.setVisibility(View.VISIBLE);
            sharePage.setOnClickListener(listener);
        } else {
            sharePage.setVisibility(View.GONE);
        }
    }

    /// - Customizations

    @Override
    protected CharSequence getTitle() {
        return getString(R.string.feedback);
    }

    @Override
    protected int getMaxReplies() {
        // Zero replies per opinion are requested here; replies open the seller's opinions page
        // instead, via the presenter's expandReplies.
        return 0;
    }

    /// - View

    @Override
    public void showEmptyState() {
        // Only the empty block is shown; the advert section keeps its own visibility.
        header.showEmptyState(true);
    }

    @Override
    public void showItems(List<OpinionItem> data) {
        // Hides the empty block first so it does not stay visible above freshly loaded items.
        header.showEmptyState(false);
        super.showItems(data);
    }

    @Override
    public void onClick(View v) {
        // Only taps whose view id is advert_cv_opinion are treated as header adverts; the advert
        // is read back from the tag set in fill().
        if (v.getId() == R.id.advert_cv_opinion) {
            AdvertCVOpinion item = (AdvertCVOpinion) v.getTag();
            open(RequestBuilder.makeLeaveOpinionCreate(item.getUserId(), item.getAdvertId()));
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void showAdvertsForFeedback(List<AdvertCVOpinion> adverts) {
        header.displayItems(adverts);
    }


    @Override
    public String getPageName() {
        return "My opinions";
    }
}
