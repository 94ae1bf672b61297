/*
 * Shows the opinions other users left about the current user as an opinions list. Above the list
 * sit two headers: an inherited rating header whose tab clicks go to the view model, and a local
 * header that shows an empty-state notice and copies a web link for leaving an opinion. The top
 * bar has two tabs, shared with MyOpinionsPage, and switches between the two pages with a
 * replacing navigation. Every click from the headers and the top bar goes to this page's onClick.
 */
package ng.jiji.app.pages.seller.opinions.user.about_me;

import androidx.lifecycle.ViewModelProviders;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;
import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.extras.StaticViewHolder;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.api.URL;
import ng.jiji.app.common.entities.opinion.OpinionItem;
import ng.jiji.app.navigation.HistoryAction;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.pages.seller.opinions.base.BaseOpinionsListPage;
import ng.jiji.app.views.bars.TopBar;
import ng.jiji.utils.collections.Sets;

public class FeedbackAboutMePage extends BaseOpinionsListPage<FeedbackAboutMeViewModel> {
    public FeedbackAboutMePage() {
        // Set in the constructor, so the value is in place before any lifecycle callback of the
        // page runs.
        layout_2 = R.layout.fragment_user_feedback;
    }


    @Override
    protected void bindViewModel() {
        // ViewModelProviders scopes the view model to this page, so the same instance is returned
        // for as long as the page's view-model store lives.
        viewModel = ViewModelProviders.of(this).get(FeedbackAboutMeViewModel.class);
    }

    @Override
    protected void setupHeaders() {
        // Both headers are inflated with the list as parent but not attached to it, so they get
        // the list's layout params while the adapter attaches them. The page is passed as click
        // listener, so header clicks arrive in onClick.
        adapter.addHeader(header = new OpinionsHeaderHolder(
                LayoutInflater.from(getContext()).inflate(OpinionsHeaderHolder.LAYOUT, list, false),
                this, false
        ));
        // Kept in a field because displayItems and onClick both use it; this method must have run
        // before either of them is called.
        adapter.addHeader(buttonHeader = new ButtonHeaderHolder(
                LayoutInflater.from(getContext()).inflate(ButtonHeaderHolder.LAYOUT, list, false),
                this
        ));
    }

    @Override
    protected int getTopBarLayout() {
        return R.layout.menu_opinions;
    }

    @Override
    protected Set<Integer> getTopBarButtons() {
        // The same two buttons appear on MyOpinionsPage, so the user can switch between the pages
        // from either one.
        return Sets.newHashSet(R.id.feedback, R.id.my_opinions);
    }

    @Override
    public void setupTopBar(TopBar bar) {
        super.setupTopBar(bar);

        // Marks this page's tab as the current one and clears the other tab.
        bar.findViewById(R.id.feedback).setActivated(true);
        bar.findViewById(R.id.my_opinions).setActivated(false);
    }

    ButtonHeaderHolder buttonHeader;

    @Override
    protected void displayItems(List<OpinionItem> items) {
        super.displayItems(items);

        // A null or empty list counts as empty, which shows the "no feedback yet" text in the
        // button header.
        buttonHeader.setupEmptyState(items == null || items.isEmpty());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rating_positive:
            case R.id.rating_negative:
            case R.id.rating_neutral:
                // The clicked view itself is handed to the view model.
                viewModel.tabSelected(v);
                break;

            case R.id.feedback:
                // This tab is already the current page, so the click does nothing.
                break;

            case R.id.my_opinions:
                // Opens the user's own opinions with a REPLACE history action. MyOpinionsPage
                // opens this page the same way, so switching tabs swaps one page for the other.
                callbacks.getRouter().openWithAnim(
                        RequestBuilder.makeMyOpinions(),
                        new NavigationParams(
                                HistoryAction.REPLACE,
                                R.anim.slide_next_to_current, R.anim.slide_current_to_back
                        )
                );
                break;

            case R.id.copy_my_link:
                // The link is built from the id of the request that opened this page.
                buttonHeader.copyLink(request.getId());
                break;

            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public String getPageName() {
        return "Feedback";
    }

    @Override
    protected CharSequence getTitle() {
        return "Feedback";
    }

    /**
     * Header with the "no feedback yet" notice and the copy-link button. Its button click goes to
     * the page listener, which calls copyLink.
     */
    private static class ButtonHeaderHolder extends StaticViewHolder {
        public static final int LAYOUT = R.layout.block_opinions_copy_my_link;

        TextView noFeedbackYet;
        Button copyMyLink;

        ButtonHeaderHolder(View v, View.OnClickListener listener) {
            super(v, LAYOUT);

            noFeedbackYet = v.findViewById(R.id.no_feedback_yet);

            copyMyLink = v.findViewById(R.id.copy_my_link);
            copyMyLink.setOnClickListener(listener);
        }

        void setupEmptyState(boolean empty) {
            noFeedbackYet.setVisibility(empty ? View.VISIBLE : View.GONE);
        }

        /**
         * Puts the opinion web URL for the given id on the clipboard as plain text labelled
         * "link". The button then shows the copied text, greys out and is disabled. Nothing in
         * this holder enables it again, so one holder copies at most once.
         */
        void copyLink(int requestId) {
            String link = URL.GET_CREATE_OPINION_WEB_URL(requestId);

            ClipboardManager clipboard = (ClipboardManager) itemView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("link", link);
            clipboard.setPrimaryClip(clip);

            copyMyLink.setText(R.string.link_copied);
            copyMyLink.setEnabled(false);
            copyMyLink.setBackgroundResource(R.drawable.grey_bg);
        }
    }

}
