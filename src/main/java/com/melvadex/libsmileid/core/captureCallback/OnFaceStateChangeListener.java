/*
 * Callback for FaceState changes; repeats of the same state are not delivered.
 */
package com.melvadex.libsmileid.core.captureCallback;

/**
 * Hears each change of what the selfie capture sees, on the main thread.
 */
public interface OnFaceStateChangeListener {
    void onFaceStateChange(FaceState state);
}
