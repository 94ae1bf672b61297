/*
 * Loads a seller's opinions page by page and keeps the seller's stats and profile data merged into
 * one JSON object. setInitialData reads the advert id, seller id and an opinion to highlight from
 * the request, and present() either loads from scratch or first shows cached data.
 * loadMoreOpinions and onOpinionsLoaded share isLoading, hasMore, nextUrl and page to page through
 * the list, replacing the list on page 1 and appending on later pages. leaveFeedback picks edit, a
 * refusal dialog or create, based on the user's own opinion id and the can_leave_opinion flag.
 */
package ng.jiji.app.pages.opinions.seller;

import java.util.List;

import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.pages.opinions.OpinionRating;
import ng.jiji.app.pages.opinions.base.BaseOpinionsListPresenter;
import ng.jiji.app.pages.opinions.base.IBaseOpinionListView;
import ng.jiji.bl_entities.opinion.OpinionItem;
import ng.jiji.bl_entities.opinion.SellerOpinionsListResponse;
import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

class SellerOpinionsPresenter
		extends BaseOpinionsListPresenter<SellerOpinionsPresenter.IView> {

	private long advertId;
	private int userId;
	private int highlightOpinionId;
	private int myOpinionId;

	private boolean canLeaveOpinion;

	private JSONObject info;

	public interface IView extends IBaseOpinionListView {
		void showSellerInfo(JSONObject sellerInfo);
		void fillRatingInfo(JSONObject info);
		void showRatingActive(OpinionRating tab, boolean active);
		void showEmptyBlock();
		void showCantLeaveOpinionDialog();
		void setLeaveOpinionEnabled(boolean enabled);
	}

	SellerOpinionsPresenter(IView view) {
		super(view);
		opinions.setRepliesOrder(false);
	}

	@Override
	public void setInitialData(PageRequest request) {
		super.setInitialData(request);
		// Missing params give 0 for both the advert id and the highlight id; a highlight id of 0
		// turns highlighting off in showOpinions.
		advertId = request.getParams() != null
				? request.getParams().optLong("advert_id", 0)
				: 0;
		userId = request.getId();
		highlightOpinionId = request.getParams() != null
				? request.getParams().optInt("opinion_id_to_show", 0)
				: 0;
		parseSellerInfo(request.getParams());
	}

	@Override
	public void saveState(PageRequest request) {
		// Writing userId and the merged info back lets a restored page rebuild its title and stats
		// from the request.
		super.saveState(request);
		request.setId(userId);
		request.setParams(info);
	}

	void present() {
		// With cached opinions, the list, title and ratings are shown at once and the reload runs
		// with false rather than true.
		if (opinions.isEmpty()) {
			reloadOpinions(true);
		} else {
			showOpinions();
			view.showSellerInfo(info);
			view.fillRatingInfo(info);
			reloadOpinions(false);
		}
	}

	@Override
	public void loadMoreOpinions() {
		if (isLoading || !hasMore) return;
		isLoading = true;
		view.showLoadingState(true);
		// Page 1 always uses the id-based call even if nextUrl is set; for example page 3 with a
		// URL uses the URL, and page 1 builds the query from userId.
		if (nextUrl != null && page > 1) {
			model.getSellerOpinions(nextUrl, this::onOpinionsLoaded);
		} else {
			model.getSellerOpinions(userId, page, OPINIONS_PAGE_SIZE, OPINIONS_REPLIES_LIMIT, true, this::onOpinionsLoaded);
		}
	}

	void onOpinionsLoaded(NetworkResponse response) {
		// The flag is cleared before the finishing check so it never stays stuck when the page has
		// gone.
		isLoading = false;
		if (isFinishing()) {
			return;
		} else {
			view.showLoadingState(false);
		}
		switch (response.getStatus()) {
			case S_OK:
				// An OK status with no result leaves hasMore and page unchanged, so a later call
				// can try the same page again.
				if (response.getResult() == null) return;
				break;
			case S_NOT_FOUND:
				// Not-found is treated as the end of the list rather than as an error.
				hasMore = false;
				nextUrl = null;
				return;
			case S_ERROR:
				view.showLoadingError();
				return;
			default:
				view.handleError(response.getStatus(), response.getErrorBody());
				return;
		}
		SellerOpinionsListResponse feedbacks = (SellerOpinionsListResponse) response.getResult();
		myOpinionId = feedbacks.getMyOpinionId();
		// Stats and user info are merged into info in turn, and each merge also refreshes the
		// leave-opinion button state.
		parseSellerInfo(feedbacks.getStats());
		parseSellerInfo(feedbacks.getUserInfo());
		view.fillRatingInfo(info);
		view.showSellerInfo(info);
		List<OpinionItem> items = feedbacks.getOpinionsList();
		if (items == null || items.isEmpty()) {
			hasMore = false;
			nextUrl = null;
			// The empty block is only shown for page 1; an empty later page just stops paging.
			if (page == 1) view.showEmptyBlock();
		} else {
			hasMore = feedbacks.isHasMore();
			nextUrl = feedbacks.getNextUrl();
			// Page 1 replaces the list, for example after a refresh; page 2 appends and page then
			// becomes 3.
			if (opinions.isEmpty() || page == 1) {
				opinions.setRootItems(items);
			} else {
				opinions.addRootItems(items);
			}
			showOpinions();
			page++;
		}
	}

	@Override
	protected void showOpinions() {
		List<OpinionItem> opinionItems = opinions.getFilteredOpinions(filter);
		view.showItems(opinionItems);
		// The match is searched only among the filtered items; highlightOpinionId resets to 0 on a
		// hit, so the scroll happens once, and a miss is retried on the next showOpinions.
		if (highlightOpinionId != 0 && !opinions.isEmpty()) {
			for (OpinionItem item : opinionItems) {
				if (item.getType() == 1 && item.getId() == highlightOpinionId) {
					highlightOpinionId = 0;
					if (item.getHasMoreReplies()) loadMoreReplies(item);
					view.scrollToOpinion(item);
					break;
				}
			}
		}
	}

	private void parseSellerInfo(JSONObject sellerInfo) {
		// A null object changes nothing; the first non-null one becomes info by reference, and
		// later ones are merged into it.
		if (sellerInfo != null) {
			if (info != null) {
				JSON.append(info, sellerInfo, true);
			} else {
				info = sellerInfo;
			}
			canLeaveOpinion = info.optBoolean("can_leave_opinion", false);
			view.setLeaveOpinionEnabled(canLeaveOpinion);
		}
	}

	void leaveFeedback() {
		// An existing opinion of the user wins and opens the edit form even when can_leave_opinion
		// is false.
		if (myOpinionId > 0) {
			view.open(RequestBuilder.makeLeaveOpinionEdit(userId, advertId, myOpinionId, null));
		} else if (!canLeaveOpinion) {
			view.showCantLeaveOpinionDialog();
		} else {
			view.open(RequestBuilder.makeLeaveOpinionCreate(userId, advertId));
		}
	}

	@Override
	public void selectOpinionRating(OpinionRating rating) {
		super.selectOpinionRating(rating);
		// The active state follows filter after the base call, not simply the rating that was
		// passed in.
		view.showRatingActive(rating, filter == rating);
	}

	@Override
	public void openSellerOpinions(OpinionItem item) {}
}
