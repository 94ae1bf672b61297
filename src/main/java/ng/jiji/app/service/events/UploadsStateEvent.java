/*
 * Answer to the upload service's NOTIFY_STATES request. pageId echoes the page that asked, so a
 * subscriber can tell which page the list belongs to. The list holds copies of the matching tasks,
 * in the order they arrived.
 */
package ng.jiji.app.service.events;

import java.util.List;

import ng.jiji.app.net.requests.image.ImageUploadInfo;

/**
 * The uploads the upload service holds, posted on the EventBus when a page asks for them: those
 * of one page (its upload url), or of every page when pageId is null.
 */
public class UploadsStateEvent {

    private final String pageId;
    private final List<ImageUploadInfo> uploadsState;

    public UploadsStateEvent(String pageId, List<ImageUploadInfo> uploadsState) {
        this.pageId = pageId;
        this.uploadsState = uploadsState;
    }

    public String getPageId() {
        return pageId;
    }

    /**
     * A list of the receiver's own, which it may change.
     */
    public List<ImageUploadInfo> getUploadsState() {
        return uploadsState;
    }
}
