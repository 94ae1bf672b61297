/*
 * Receives upload progress as a count out of a maximum, plus optional error notices.
 */
package ng.jiji.networking.requests;

/**
 * Told how far an upload got and why it failed.
 */
public interface IUploadListener {

    void onUploadProgress(int progress, int max);

    /** fatal: retrying the same file won't help (e.g. it can't be read). */
    default void onUploadError(boolean fatal, String message) { }
}
