/*
 * Adds upload-task data to an image on top of IImageInfo. The task id ties together reports about
 * the same upload, and the state and sizes show its progress. updateState and resetState are the
 * only ways this interface changes them.
 */
package ng.jiji.app.net.requests.image;

import ng.jiji.app.common.entities.ad.IImageInfo;

import org.json.JSONObject;

/**
 * An image being uploaded: the task, where it goes, how far it got and, once uploaded, the id the
 * server gave it.
 */
public interface IImageUploadInfo extends IImageInfo {

    String getTaskId();

    String getUploadUrl();

    UploadState getState();

    String getErrorMessage();

    int getUploadedSize();

    int getTotalSize();

    /**
     * Back to PENDING, for a retry.
     */
    void resetState();

    /**
     * Takes the state, progress, error and server id of another report of the same task.
     */
    void updateState(IImageUploadInfo other);

    JSONObject asJSON();
}
