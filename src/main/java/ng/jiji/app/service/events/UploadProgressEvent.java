/*
 * Carries one upload's ImageUploadInfo. The upload service posts it with a copy of its info and
 * stores a further copy when it receives the event.
 */
package ng.jiji.app.service.events;

import ng.jiji.app.net.requests.image.ImageUploadInfo;

/**
 * Posted on the EventBus whenever an image upload moves on (progress, answer or failure).
 */
public class UploadProgressEvent {

    private final ImageUploadInfo info;

    public UploadProgressEvent(ImageUploadInfo info) {
        this.info = info;
    }

    public ImageUploadInfo getInfo() {
        return info;
    }
}
