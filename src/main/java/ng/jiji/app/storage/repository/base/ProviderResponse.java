/*
 * Created once for each result callback. BaseRemoteProvider sets page to the requested page, or to
 * the last loaded page when no more pages are left.
 */
package ng.jiji.app.storage.repository.base;

/**
 * How a request for a page of items went, with the page number and whether more pages follow.
 */
public class ProviderResponse {

    /**
     * From BaseRemoteProvider, ERROR and CANCELED_ALREADY_LOADING come with null items, and
     * SUCCESS with a list.
     */
    public enum Status {
        SUCCESS,
        ERROR,
        /** The items given are the cached ones, while fresh ones are being loaded. */
        LOADING_DATA,
        /** A request for the same items is already running; its result will come instead. */
        CANCELED_ALREADY_LOADING,
    }

    private final Status status;
    private final int page;
    /**
     * Whether another page can be requested. Once false, BaseRemoteProvider answers with empty
     * pages until its paginator is reset.
     */
    private final boolean hasMore;

    public ProviderResponse(Status status, int page, boolean hasMore) {
        this.status = status;
        this.page = page;
        this.hasMore = hasMore;
    }

    public Status getStatus() {
        return status;
    }

    public int getPage() {
        return page;
    }

    public boolean hasMore() {
        return hasMore;
    }
}
