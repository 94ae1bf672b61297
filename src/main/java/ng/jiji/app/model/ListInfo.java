/*
 * Shared list types: a Delegate callback a list host implements for images, style, paging, region
 * and closing, a one-row header count, and paging states.
 */
package ng.jiji.app.model;

import ng.jiji.app.api.Request;
import ng.jiji.imageloader.ImageLoader;

public abstract class ListInfo {

    public interface Delegate{
        ImageLoader getImageLoader();
        void setupStyle(Request.ListStyle style);
        boolean canFetchMore();
        void fetchMore(boolean next);
        void setItemDefaultRegion(String r);
        void notifyDataSetChanged();
        void onClose();
    }

    public static final int HEADERS_COUNT = 1;

    public static enum State {
        CAN_FETCH_MORE,
        LOADING_DATA,
        ERROR_BUT_CAN_FETCH_MORE,
        NO_MORE_DATA,
    }

}
