/*
 * Loads pages of feedback received by the signed-in user and pushes them to the view. Seller stats
 * and user info from each response are merged into one JSONObject. Satisfied appeals whose ids are
 * already stored in FeedbackPrefs are dropped. The first page, or any request without a next URL,
 * is fetched by user id, page number and page size; later pages follow the nextUrl returned by the
 * server. The inherited isLoading, hasMore, nextUrl and page fields guard against overlapping
 * requests and drive paging. The user id and the merged info travel through the PageRequest via
 * setInitialData and saveState.
 */
package ng.jiji.app.pages.opinions.received;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.api.PageRequest;
import ng.jiji.app.config.FeedbackPrefs;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.pages.opinions.OpinionRating;
import ng.jiji.app.pages.opinions.base.BaseOpinionsListPresenter;
import ng.jiji.app.pages.opinions.base.IBaseOpinionListView;
import ng.jiji.bl_entities.opinion.OpinionItem;
import ng.jiji.bl_entities.opinion.SellerOpinionsListResponse;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

class ReceivedOpinionsPresenter extends BaseOpinionsListPresenter<ReceivedOpinionsPresenter.IView> {
  private int userId;
  /**
   * Accumulated seller info; it starts as the first non-null object seen, and later objects are
   * merged into it.
   */
  private JSONObject info;

  ReceivedOpinionsPresenter(IView view) {
    super(view);
    opinions.setRepliesOrder(false);
  }

  @Override
  public void setInitialData(PageRequest request) {
    super.setInitialData(request);
    // userId only round-trips through the request; load calls use the ProfileManager user id
    // instead.
    userId = request.getId();
    parseSellerInfo(request.getParams());
  }

  @Override
  public void saveState(PageRequest request) {
    super.saveState(request);
    request.setId(userId);
    request.setParams(info);
  }

  public void present() {
    // When opinions are already held, they are shown right away and a reload follows; otherwise a
    // plain reload is started.
    if (opinions.isEmpty()) {
      reloadOpinions(true);
    } else {
      showOpinions();
      reloadOpinions(false);
    }
  }

  @Override
  public void loadMoreOpinions() {
    // Stops a second request while one is in flight, and any request once the last page has been
    // reached.
    if (isLoading || !hasMore) return;
    final IView view = this.view;
    isLoading = true;
    view.showLoadingState(true);
    // Example: on page 1 the request goes by user id. A successful response sets page to 2 and
    // stores the server's nextUrl, so the next call takes the nextUrl branch. If nextUrl comes
    // back null, the id-based branch is used again with the new page number.
    if (nextUrl == null || page <= 1) {
      ProfileManager pm = ProfileManager.instance;
      model.getSellerOpinions(pm.getUserId(), page, OPINIONS_PAGE_SIZE, OPINIONS_REPLIES_LIMIT, true, response -> {
        // isLoading is cleared before the finishing check, so the flag is reset even when the
        // response is otherwise ignored.
        isLoading = false;
        if (isFinishing()) return;
        view.showLoadingState(false);
        switch (response.getStatus()) {
          case S_OK:
            if (response.getResult() == null) return;
            break;
          case S_NOT_FOUND:
            // A not-found status ends paging without reporting an error.
            hasMore = false;
            nextUrl = null;
            return;
          case S_ERROR:
            view.showLoadingError();
            return;
          default:
            // Other statuses are reported; processing continues into the result cast below only
            // when a result is present.
            view.handleError(response.getStatus(), response.getErrorBody());
            if (response.getResult() == null) return;
            break;
        }
        SellerOpinionsListResponse r = response.getResult();
        // Stats are merged into info first, then user info, on every successful page.
        parseSellerInfo(r.getStats());
        parseSellerInfo(r.getUserInfo());
        List<OpinionItem> items = r.getOpinionsList();
        List<OpinionItem> updatedItems = new ArrayList<>();
        // skip satisfied appeals whose ids are already stored in prefs
        for (OpinionItem item : items) {
          OpinionItem.FeedbackAppealStatus status =
            OpinionItem.FeedbackAppealStatus.parse(item.getAppealStatus());
          // An item is kept unless it is SATISFIED and its id is stored. For example, a satisfied
          // item 42 with "42" stored is dropped; a satisfied item 42 without it is kept.
          if (status != OpinionItem.FeedbackAppealStatus.SATISFIED ||
            !FeedbackPrefs.hasIdInSatisfiedOpinionIds(view.getApplicationContext(),
              String.valueOf(item.getId()))) {
            updatedItems.add(item);
          }
        }
        // If every item on a page is filtered out, paging stops even when the server reported more
        // pages; on page 1 the empty block is shown instead.
        if (!updatedItems.isEmpty()) {
          view.fillRatingInfo(info);
          view.showSellerInfo(info);
          hasMore = r.isHasMore();
          nextUrl = r.getNextUrl();
          // Page 1, or an empty list, replaces the root items; later pages append to them.
          if (opinions.isEmpty() || page == 1) {
            opinions.setRootItems(updatedItems);
          } else {
            opinions.addRootItems(updatedItems);
          }
          showOpinions();
          // page advances only after a page that contributed items.
          page++;
        } else {
          hasMore = false;
          nextUrl = null;
          if (page == 1) view.showEmptyBlock();
        }
      });
    } else {
      // This callback repeats the id-based one above; any change to response handling must be made
      // in both.
      model.getSellerOpinions(nextUrl, response -> {
        isLoading = false;
        if (isFinishing()) return;
        view.showLoadingState(false);
        switch (response.getStatus()) {
          case S_OK:
            if (response.getResult() == null) return;
            break;
          case S_NOT_FOUND:
            hasMore = false;
            nextUrl = null;
            return;
          case S_ERROR:
            view.showLoadingError();
            return;
          default:
            view.handleError(response.getStatus(), response.getErrorBody());
            if (response.getResult() == null) return;
            break;
        }
        SellerOpinionsListResponse r = response.getResult();
        parseSellerInfo(r.getStats());
        parseSellerInfo(r.getUserInfo());
        List<OpinionItem> items = r.getOpinionsList();
        List<OpinionItem> updatedItems = new ArrayList<>();
        // skip satisfied appeals whose ids are already stored in prefs
        for (OpinionItem item : items) {
          OpinionItem.FeedbackAppealStatus status =
            OpinionItem.FeedbackAppealStatus.parse(item.getAppealStatus());
          if (status != OpinionItem.FeedbackAppealStatus.SATISFIED ||
            !FeedbackPrefs.hasIdInSatisfiedOpinionIds(view.getApplicationContext(),
              String.valueOf(item.getId()))) {
            updatedItems.add(item);
          }
        }
        if (!updatedItems.isEmpty()) {
          view.fillRatingInfo(info);
          view.showSellerInfo(info);
          hasMore = r.isHasMore();
          nextUrl = r.getNextUrl();
          if (opinions.isEmpty() || page == 1) {
            opinions.setRootItems(updatedItems);
          } else {
            opinions.addRootItems(updatedItems);
          }
          showOpinions();
          page++;
        } else {
          hasMore = false;
          nextUrl = null;
          if (page == 1) view.showEmptyBlock();
        }
      });
    }
  }

  /**
   * Null input is ignored. The first non-null object becomes info by reference, and later ones are
   * appended into it.
   */
  private void parseSellerInfo(JSONObject newInfo) {
    if (newInfo != null) {
      if (info != null) {
        JSON.append(info, newInfo, true);
      } else {
        info = newInfo;
      }
    }
  }

  @Override
  protected void showOpinions() {
    // The view always receives the opinions filtered by the current rating filter, not the full
    // list.
    view.showItems(opinions.getFilteredOpinions(filter));
  }

  @Override
  public void selectOpinionRating(OpinionRating rating) {
    super.selectOpinionRating(rating);
    // The filter is compared after the base call, so the header shows whatever filter the base
    // selection left in place.
    view.showRatingActive(rating, filter == rating);
  }

  @Override
  public void openSellerOpinions(OpinionItem item) {
  }

  /**
   * Callbacks this presenter needs beyond the base list view: the rating summary, the empty state,
   * rating-tab highlighting and seller info.
   */
  interface IView extends IBaseOpinionListView {
    void fillRatingInfo(JSONObject info);

    void showEmptyBlock();

    void showRatingActive(OpinionRating rating, boolean active);

    void showSellerInfo(JSONObject info);
  }

}
