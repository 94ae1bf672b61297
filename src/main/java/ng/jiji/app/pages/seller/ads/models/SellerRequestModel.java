/*
 * Holds a seller ad query: the user id, the category filter, the sort order, a new-ads-from date
 * kept in the request extra, and the page cursor. It is built from a PageRequest and written back
 * to one, so saving and rebuilding keep the filters. The paginator fields are reset on
 * construction and restored separately by the owning model.
 */
package ng.jiji.app.pages.seller.ads.models;

import ng.jiji.app.api.PageRequest;

import org.json.JSONObject;

public class SellerRequestModel {
    private int userId;
    private int categoryId;
    private String newAdsFromDate;

    private int page;
    private boolean canFetchMore;
    private SellerSortOrder sortBy;

    SellerRequestModel(int userId, PageRequest request) {
        this.userId = userId;
        if (request.getParams() != null) {
            this.categoryId = request.getParams().optInt(Param.CATEGORY_ID, 0);
            try {
                // Sort order is stored as an enum ordinal. An out-of-range index throws and falls
                // back to SORT_BY_ACTUAL, and reordering the enum would change what saved values
                // mean.
                this.sortBy = SellerSortOrder.values()[request.getParams().optInt(Param.SORT_BY, 0)];
            } catch (Exception e) {
                this.sortBy = SellerSortOrder.SORT_BY_ACTUAL;
            }
        } else {
            this.categoryId = 0;
            this.sortBy = SellerSortOrder.SORT_BY_ACTUAL;
        }
        this.newAdsFromDate = request.getExtra();

        resetPaginator();
    }

    public void saveToRequest(PageRequest request) {
        if (request.getParams() == null) {
            request.setParams(new JSONObject());
        }
        request.setCanFetchMore(canFetchMore);
        request.setPage(page);
        request.setId(userId);
        request.setExtra(newAdsFromDate);
        try {
            // A category of 0 means no filter and is not written.
            if (this.categoryId > 0)
                request.getParams().put(Param.CATEGORY_ID, categoryId);
            if (this.sortBy != null)
                request.getParams().put(Param.SORT_BY, sortBy.ordinal());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public boolean canFetchMore() {
        return canFetchMore;
    }

    public void setCanFetchMore(boolean canFetchMore) {
        this.canFetchMore = canFetchMore;
    }

    /**
     * True while nothing has been loaded: the first page is still pending and more may be fetched.
     */
    public boolean isEmpty() {
        return this.canFetchMore && this.page == 1;
    }

    /**
     * Page numbers start at 1; the ads model treats 1 or less as the first page.
     */
    public void resetPaginator() {
        this.page = 1;
        this.canFetchMore = true;
    }

    public void restorePaginator(PageRequest request) {
        setCanFetchMore(request.canFetchMore());
        setPage(request.getPage());
    }

    /**
     * Clears the sort, category and date, but leaves the page cursor as it is.
     */
    public void clearFilters() {
        setSortOrder(SellerSortOrder.SORT_BY_ACTUAL);
        setCategoryId(0);
        newAdsFromDate = null;
    }

    public String getNewAdsFromDate() {
        return newAdsFromDate;
    }

    public SellerSortOrder getSortOrder() {
        return sortBy == null ? SellerSortOrder.SORT_BY_ACTUAL : sortBy;
    }

    public void setSortOrder(SellerSortOrder sortBy) {
        this.sortBy = sortBy;
    }

    // region Params
    private static class Param {
        private static final String CATEGORY_ID = "category_id";
        private static final String SORT_BY = "sort_by";
    }
    // endregion
}
