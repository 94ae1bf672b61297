/*
 * States an ID card capture reports, from missing frames through light and sharpness to taking the
 * picture.
 */
package com.melvadex.libsmileid.core.captureCallback;

/**
 * What the ID card capture sees inside the card frame.
 */
public enum IDCardState {
    /** No camera frames have come for a while. */
    IDLE,
    TOO_DARK,
    BLURRY,
    /** The frame is lit and sharp enough to take the picture. */
    READY,
    CAPTURING
}
