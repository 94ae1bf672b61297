/*
 * Loads the user's sent opinions page by page and, alongside them, the adverts waiting for
 * feedback. It drives a SentOpinionsPresenter.IView. Paging state comes from the base presenter:
 * isLoading, hasMore, nextUrl, page and the opinions store. loadMoreOpinions reads and updates
 * these, and showOpinions pushes the filtered store to the view. present() must run after the view
 * can accept callbacks, since both requests report to it.
 */
package ng.jiji.app.pages.opinions.sent;

import java.util.List;

import ng.jiji.app.api.PageRequest;
import ng.jiji.app.pages.opinions.base.BaseOpinionsListPresenter;
import ng.jiji.app.pages.opinions.base.IBaseOpinionListView;
import ng.jiji.bl_entities.opinion.OpinionItem;
import ng.jiji.bl_entities.opinion.OpinionsListResponse;
import ng.jiji.app.common.entities.opinion.advert_cv.AdvertCVOpinion;
import ng.jiji.bl_entities.opinion.advert_cv.AdvertCVOpinionsResponse;

class SentOpinionsPresenter extends BaseOpinionsListPresenter<SentOpinionsPresenter.IView> {


    public interface IView extends IBaseOpinionListView {
        void showEmptyState();
        void showAdvertsForFeedback(List<AdvertCVOpinion> adverts);
    }

    private List<AdvertCVOpinion> cvOpinions;

    /// - Init and Start

    SentOpinionsPresenter(IView view) {
        super(view);
        // Configures the inherited opinions store before any data reaches it.
        opinions.setRepliesOrder(true);
    }

    void present() {
        // The advert request is independent of opinion paging and is started first, so the header
        // can fill in whether or not opinions exist.
        loadAdvertCVInfo();
        // With nothing stored there is nothing to draw, so it only reloads. Stored opinions are
        // shown at once and then refreshed.
        if (opinions.isEmpty()) {
            reloadOpinions(true);
        } else {
            showOpinions();
            reloadOpinions(false);
        }
    }

    @Override
    public void setInitialData(PageRequest request) {
        super.setInitialData(request);
    }

    @Override
    protected void showOpinions() {
        view.showItems(opinions.getFilteredOpinions(filter));
    }

    /// - Custom Actions

    @Override
    public void expandReplies(OpinionItem opinion) {
        // Reply expansion opens the seller's opinions instead of expanding inline.
        openSellerOpinions(opinion);
    }

    /// - Data paging

    @Override
    public void loadMoreOpinions() {
        // Blocks overlapping requests and stops once the server has said there are no more pages.
        if (isLoading || !hasMore) return;
        // Captured once so both callbacks report to the view that started the request.
        final IView view = this.view;

        isLoading = true;
        view.showLoadingState(true);

        // A server-supplied next URL takes priority; the page number is used only when none is
        // known, for example on the first load.
        if (nextUrl != null) {
            model.getSentOpinions(nextUrl, (response) -> {
                // Cleared before the finishing check so a late response never leaves paging stuck
                // in loading.
                isLoading = false;
                if (isFinishing()) {
                    return;
                }
                view.showLoadingState(false);
                switch (response.getStatus()) {
                    case S_OK: {
                        OpinionsListResponse data = response.getResult();
                        if (data != null) {
                            hasMore = data.isHasMore();
                            nextUrl = data.getNextUrl();

                            List<OpinionItem> opinionsList = data.getOpinionsList();
                            if (opinionsList != null && !opinionsList.isEmpty()) {
                                // Page 1, or an empty store, replaces the items, so a reload does
                                // not append to stale data. Later pages append.
                                if (opinions.isEmpty() || page == 1)
                                    opinions.setRootItems(opinionsList);
                                else
                                    opinions.addRootItems(opinionsList);
                                showOpinions();
                            } else if (page == 1) {
                                view.showEmptyState();
                            }
                            // Advanced only after a successful response with data. Example: page 1
                            // returns items and a next URL, page becomes 2, and the next call uses
                            // that URL.
                            page++;
                        }
                        break;
                    }
                    case S_NOT_FOUND: {
                        // Not found ends paging: hasMore false makes later loadMoreOpinions calls
                        // return at the guard.
                        hasMore = false;
                        nextUrl = null;
                        break;
                    }
                    case S_ERROR: {
                        // An error leaves hasMore and nextUrl unchanged, so the same page can be
                        // requested again.
                        view.showLoadingError();
                        break;
                    }
                    default:
                        view.handleError(response.getStatus(), response.getErrorBody());
                        break;
                }
            });
        } else {
            // Same handling as the URL branch; only the request differs, using the current page
            // number.
            model.getSentOpinions(page, (response) -> {
                isLoading = false;
                if (isFinishing()) {
                    return;
                }
                view.showLoadingState(false);
                switch (response.getStatus()) {
                    case S_OK: {
                        OpinionsListResponse data = response.getResult();
                        if (data != null) {
                            hasMore = data.isHasMore();
                            nextUrl = data.getNextUrl();

                            List<OpinionItem> opinionsList = data.getOpinionsList();
                            if (opinionsList != null && !opinionsList.isEmpty()) {
                                if (opinions.isEmpty() || page == 1)
                                    opinions.setRootItems(opinionsList);
                                else
                                    opinions.addRootItems(opinionsList);
                                showOpinions();
                            } else if (page == 1) {
                                view.showEmptyState();
                            }
                            page++;
                        }
                        break;
                    }
                    case S_NOT_FOUND: {
                        hasMore = false;
                        nextUrl = null;
                        break;
                    }
                    case S_ERROR: {
                        view.showLoadingError();
                        break;
                    }
                    default:
                        view.handleError(response.getStatus(), response.getErrorBody());
                        break;
                }
            });
        }
    }

    /// - Additional Information

    private void loadAdvertCVInfo() {
        model.getOpinionsAdvertsCV((response) -> {
            // A null response or a null result is ignored, leaving the header with whatever it
            // last showed.
            if (response != null) {
                AdvertCVOpinionsResponse data = response.getResult();
                if (data != null) {
                    // Stored and forwarded as received; an empty or null list makes the header
                    // hide its advert section.
                    cvOpinions = data.getAdvertCVOpinions();
                    view.showAdvertsForFeedback(cvOpinions);
                }
            }
        });
    }

}
