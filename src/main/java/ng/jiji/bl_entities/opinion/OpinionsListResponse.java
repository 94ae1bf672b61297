/*
 * Holds one page of opinions together with the paging state a caller uses to decide whether to
 * fetch more and from where. The list starts empty, so a page that was never filled still reads as
 * an empty list.
 */
package ng.jiji.bl_entities.opinion;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of opinions, filled by OpinionListConverter: the opinions, and where the next page is.
 */
public class OpinionsListResponse {

    private String nextUrl;
    private boolean hasMore;
    private List<OpinionItem> opinionsList = new ArrayList<>();

    public String getNextUrl() {
        return nextUrl;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Returns the held list itself, not a copy, so a caller that changes it changes this page.
     */
    public List<OpinionItem> getOpinionsList() {
        return opinionsList;
    }

    /** A null list is kept as an empty one. */
    public void setOpinionsList(List<OpinionItem> opinionsList) {
        this.opinionsList = opinionsList != null ? opinionsList : new ArrayList<>();
    }
}
