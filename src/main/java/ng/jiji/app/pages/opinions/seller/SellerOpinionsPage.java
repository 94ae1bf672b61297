/*
 * Shows a seller's feedback list, driven by a SellerOpinionsPresenter that the page creates in
 * onViewCreated. The page passes the presenter its PageRequest, binds the views and then asks it
 * to present. The presenter reports back through the IView methods, which fill the rating header,
 * toggle the leave-feedback button, show the empty block or show dialogs. Leave-feedback clicks
 * come from the popup menu or the button row, and both go through leaveFeedback. That method
 * checks for a profile before handing the action to the presenter.
 */
package ng.jiji.app.pages.opinions.seller;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;

import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.UserAction;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.pages.opinions.OpinionRating;
import ng.jiji.app.pages.opinions.base.BaseOpinionListPage;
import ng.jiji.app.pages.opinions.base.OpinionsHeaderHolder;
import ng.jiji.app.adapters.cells.extras.StaticViewHolder;
import ng.jiji.app.views.popups.PopupMenuBuilder;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.utils.collections.Sets;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.TextUtils;

import org.json.JSONObject;

public class SellerOpinionsPage
		extends BaseOpinionListPage
		implements PopupMenu.OnMenuItemClickListener, SellerOpinionsPresenter.IView {

	protected OpinionsHeaderHolder header;
	private ButtonHeaderHolder footer;
	private PopupMenu popupMenu;
	private SellerOpinionsPresenter presenter;

	public SellerOpinionsPage() {
		setLayoutRes(R.layout.fragment_seller_opinions);
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		// The presenter must exist and hold the request data before present(); setInitialData can
		// already call setLeaveOpinionEnabled, before bindSubviews runs.
		presenter = new SellerOpinionsPresenter(this);
		presenter.setInitialData(request);
		bindSubviews(v);
		presenter.present();
	}

	@Override
	protected void setupHeaders() {
		// Clearing first keeps repeated setup from stacking duplicate header rows.
		adapter.removeHeaders();
		header = new OpinionsHeaderHolder(getLayoutInflater().inflate(OpinionsHeaderHolder.LAYOUT, list, false), this, true);
		adapter.addHeader(header);
		// The button row is added as a second header, so it sits above the opinion items, below
		// the rating header.
		footer = new ButtonHeaderHolder(getLayoutInflater().inflate(ButtonHeaderHolder.LAYOUT, list, false), this);
		adapter.addHeader(footer);
		// The button starts hidden and only appears once the presenter reports can_leave_opinion
		// as true.
		footer.showLeaveOpinionButton(false);
	}

	@Override
	protected SellerOpinionsPresenter presenter() { return presenter; }

	@Override
	protected CharSequence getTitle() {
		// The name comes from the request's "user_name" param, with "the seller" used when the key
		// is missing; without params at all a fixed string is used.
		if (request != null && request.getParams() != null) {
			return TextUtils.htmlFormat(getString(
					R.string.feedback_for, JSON.optString(request.getParams(), "user_name", "the seller")));
		} else {
			return getString(R.string.feedback_for_seller);
		}
	}

	@Override
	public int getTopBarLayout() { return R.layout.menu_back_more; }

	@Override
	protected Set<Integer> getTopBarButtons() {
		return Sets.newHashSet(R.id.more, R.id.title, R.id.back);
	}

	private void showToolbar(View v) {
		if (popupMenu != null) {
			try { popupMenu.dismiss(); } catch (Exception e) { e.printStackTrace(); }
			popupMenu = null;
		}
		// Passing this as the listener sends both items to onMenuItemClick.
		new PopupMenuBuilder(getContext(), v, this)
				.first(R.id.leave_feedback, getString(R.string.leave_feedback))
				.first(R.id.b_report_abuse, getString(R.string.report))
				.show();
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.leave_feedback:
				leaveFeedback(); return true;
			case R.id.b_report_abuse:
				// request.getId() is the seller's user id, the same value the presenter stores as
				// userId.
				open(RequestBuilder.makeAdReportAbuse(2, 0,  0, request.getId()));
				return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.more: showToolbar(v); break;
			case R.id.leave_feedback: leaveFeedback(); break;
			// Any other click falls through to the base page's handling.
			default: super.onClick(v);
		}
	}

	@Override
	public void showRatingActive(OpinionRating rating, boolean active) {
		header.setRatingActive(rating, active);
	}

	@Override
	public void fillRatingInfo(JSONObject info) {
		header.fill(info);
	}

	private void leaveFeedback() {
		// Without a profile, the login flow gets the LEAVE_OPINION action and the current request
		// instead of opening any form.
		if (ProfileManager.instance.hasProfile()) {
			presenter.leaveFeedback();
		} else {
			callbacks.loginRequest(UserAction.LEAVE_OPINION, request);
		}
	}

	@Override
	public void showSellerInfo(JSONObject sellerInfo) {
		// The argument is not read; the title is recomputed from the page request's params.
		callbacks.topbar().setTitle(getTitle());
	}

	@Override
	public void showEmptyBlock() {
		header.showEmptyBlock(true);
	}

	@Override
	public void showCantLeaveOpinionDialog() {
		SmallDialogs.alert(getActivityContext(),
				getString(R.string.cant_leave_feedback_title),
				getString(R.string.cant_leave_feedback_details),
				R.drawable.ic_logo);
	}

	@Override
	public void setLeaveOpinionEnabled(boolean enabled) {
		// footer is only assigned in setupHeaders, so calls that arrive before it has run are
		// ignored.
		if (footer != null) footer.showLeaveOpinionButton(enabled);
	}

	@Override
	public String getPageName() { return "Opinions"; }

	/**
	 * Header row holding just the leave-feedback button; its listener is the page, so taps reach
	 * the leave_feedback case in onClick.
	 */
	private static class ButtonHeaderHolder extends StaticViewHolder {
		public static final int LAYOUT = R.layout.block_opinions_add_button;

		Button leaveFeedback;

		ButtonHeaderHolder(View itemView, View.OnClickListener listener) {
			super(itemView, LAYOUT);
			leaveFeedback = (Button) itemView.findViewById(R.id.leave_feedback);
			leaveFeedback.setOnClickListener(listener);
		}

		void showLeaveOpinionButton(boolean show) {
			leaveFeedback.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}
}
