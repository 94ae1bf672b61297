/*
 * Shows a seller's list of opinions with rating tabs, a leave-feedback button and a top-bar menu,
 * and forwards user actions to SellerOpinionsViewModel. A single onClick handles the rating tabs,
 * the more button, the leave-feedback header button and each row's edit button. The edit button's
 * tag is the OpinionItem set by OpinionsAdapter. The more button opens a popup whose items reach
 * onMenuItemClick, which either asks the view model to leave feedback or opens the abuse report
 * page for this request's id.
 */
package ng.jiji.app.pages.seller.opinions.advert.seller_opinions;

import androidx.lifecycle.ViewModelProviders;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;

import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.extras.StaticViewHolder;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.pages.seller.opinions.base.BaseOpinionsListPage;
import ng.jiji.app.views.bars.TopBar;
import ng.jiji.app.windows.PopupMenuBuilder;
import ng.jiji.utils.collections.Sets;

import org.json.JSONObject;

public class SellerOpinionsPage extends BaseOpinionsListPage<SellerOpinionsViewModel> implements PopupMenu.OnMenuItemClickListener {
    private PopupMenu popupMenu;

    {
        layoutId = R.layout.fragment_seller_opinions;
    }

    @Override
    protected void setupHeaders() {
        // The opinions header is also kept in the inherited header field. The button header's
        // leave_feedback button reports to this page's onClick.
        adapter.addHeader(header = new OpinionsHeaderHolder(LayoutInflater.from(getContext()).inflate(OpinionsHeaderHolder.LAYOUT, list, false), this, true));
        adapter.addHeader(new ButtonHeaderHolder(LayoutInflater.from(getContext()).inflate(ButtonHeaderHolder.LAYOUT, list, false), this));
    }

    @Override
    protected void bindViewModel() {
        viewModel = ViewModelProviders.of(this).get(SellerOpinionsViewModel.class);
    }

    //-- Jiji Page properties ------------------------------------------------------------------------------------------------------

    @Override
    protected CharSequence getTitle() {
        if (request != null && request.getExtraData() instanceof JSONObject) {
            // Extra data with a user_name gives that name in bold followed by " Feedback". A
            // missing key leaves the bold part empty, and extra data that is not a JSONObject
            // gives the fixed fallback title.
            return Html.fromHtml("<b>" + ((JSONObject) request.getExtraData()).optString("user_name", "") + "</b> Feedback");
        } else return "SellerPage Feedback";
    }

    @Override
    protected int getTopBarLayout() {
        return R.layout.menu_back_more;
    }

    //-- Top Bar callbacks ---------------------------------------------------------------------------------------------------------------

    @Override
    public void setupTopBar(TopBar bar) {
        super.setupTopBar(bar);
    }

    @Override
    protected Set<Integer> getTopBarButtons() {
        // The more id is handled in onClick, which opens the popup menu.
        return Sets.newHashSet(R.id.more, R.id.title, R.id.back);
    }

    //-- Callbacks ---------------------------------------------------------------------------------------------------------------

    private void showToolbar(View v) {
        // Any open menu is dismissed and dropped before a new one is built, so repeated taps leave
        // only one menu. A dismiss that fails is only printed.
        if (popupMenu != null) {
            try {
                popupMenu.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            popupMenu = null;
        }
        popupMenu = new PopupMenuBuilder(getContext(), v, this)
                .first(R.id.leave_feedback, "Leave feedback")
                .first(R.id.report_abuse, "Report")
                .show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int id = menuItem.getItemId();
        switch (id) {
            case R.id.leave_feedback:
                leaveFeedback();
                return true;
            case R.id.report_abuse:
                // Opens the abuse page for this page request's id with a push animation.
                getRouter().openWithAnim(RequestBuilder.makeAbuseTypes(2, 0, 0, request.getId()),
                        NavigationParams.PUSH());
                return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rating_positive:
            case R.id.rating_negative:
            case R.id.rating_neutral:
                // All three rating tabs share one handler; the clicked view tells the view model
                // which tab it was.
                viewModel.tabSelected(v);
                break;
            case R.id.more:
                showToolbar(v);
                break;
            case R.id.leave_feedback:
                leaveFeedback();
                break;
            case R.id.edit:
                // The tag holds the OpinionItem bound by OpinionsAdapter; the view model ignores
                // anything else.
                editFeedback(v.getTag());
                break;
            default:
                super.onClick(v);
        }
    }

    private void leaveFeedback() {
        viewModel.leaveFeedback();
    }

    private void editFeedback(Object tag) {
        viewModel.editFeedback(tag);
    }


    private static class ButtonHeaderHolder extends StaticViewHolder {
        public static final int LAYOUT = R.layout.block_opinions_add_button;

        Button leaveFeedback;

        ButtonHeaderHolder(View view, View.OnClickListener listener) {
            super(view, LAYOUT);
            leaveFeedback = view.findViewById(R.id.leave_feedback);
            leaveFeedback.setOnClickListener(listener);
        }
    }

    @Override
    public String getPageName() {
        return "Opinions";
    }
}
