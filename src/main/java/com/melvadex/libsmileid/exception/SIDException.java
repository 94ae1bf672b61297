/*
 * Exception carrying one of the ERROR_ codes below, so a caller can branch on getErrorCode rather
 * than on the message; the code is fixed at construction.
 */
package com.melvadex.libsmileid.exception;

/**
 * A failure of the identity-check library, with a numeric code telling what went wrong.
 */
public class SIDException extends Exception {

    /** The app may not use the camera. */
    public static final int ERROR_CAMERA_PERMISSION = 1001;
    /** The device has no camera of any kind. */
    public static final int ERROR_NO_CAMERA = 1002;
    /** The camera exists but could not be opened or started (e.g. another app holds it). */
    public static final int ERROR_CAMERA_UNAVAILABLE = 1003;
    /** A captured frame could not be turned into an image. */
    public static final int ERROR_CAPTURE_FAILED = 1004;

    private final int errorCode;

    public SIDException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    /**
     * Keeps the underlying exception as the cause, so its stack trace travels with the report.
     */
    public SIDException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
