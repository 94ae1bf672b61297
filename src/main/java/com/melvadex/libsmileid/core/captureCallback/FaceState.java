/*
 * Selfie states as SmartSelfieManager.evaluate picks them: the first failing check names the
 * state, and only READY and DO_SMILE count toward the automatic picture.
 */
package com.melvadex.libsmileid.core.captureCallback;

/**
 * What the selfie capture sees in the camera frames, in the order the checks are made.
 */
public enum FaceState {
    /** No camera frames have come for a while. */
    IDLE,
    /** The device's camera can't find faces: the picture is taken by hand only. */
    COMPATIBILITY_MODE,
    TOO_DARK,
    /** No face, or a face outside the middle of the frame. */
    NO_FACE_FOUND,
    FACE_TOO_CLOSE,
    DO_MOVE_CLOSER,
    BLURRY,
    /** The face is in place and a smile is asked for before the picture. */
    DO_SMILE,
    DO_SMILE_MORE,
    /** The face is in place and the frame is good. */
    READY,
    CAPTURING
}
