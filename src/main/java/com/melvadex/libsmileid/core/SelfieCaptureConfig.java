/*
 * Immutable settings for a selfie capture, built through Builder. The defaults are the front
 * camera, no manual capture, no flash and a smile required. build() refuses a config without a
 * CameraSourcePreview. The getters are package-private, so only code in this package reads the
 * settings.
 */
package com.melvadex.libsmileid.core;

import android.content.Context;
import android.hardware.Camera;

/**
 * How a selfie is captured: which camera, the preview view to show it in, whether the picture is
 * taken by hand (otherwise it is taken once the face has been held in place), whether the screen
 * flashes white at the shutter and whether a smile is asked for.
 */
@SuppressWarnings("deprecation")
public class SelfieCaptureConfig {

    /**
     * The front-facing constant of Camera.CameraInfo. CameraSession also uses these facing values
     * to pick its camera.
     */
    public static final int FRONT_CAMERA = Camera.CameraInfo.CAMERA_FACING_FRONT;

    private final Context context;
    private final int cameraType;
    private final CameraSourcePreview preview;
    private final boolean manualSelfieCapture;
    private final boolean flashScreenOnShutter;
    private final boolean smileRequired;

    private SelfieCaptureConfig(Builder builder) {
        context = builder.context;
        cameraType = builder.cameraType;
        preview = builder.preview;
        manualSelfieCapture = builder.manualSelfieCapture;
        flashScreenOnShutter = builder.flashScreenOnShutter;
        smileRequired = builder.smileRequired;
    }

    Context getContext() {
        return context;
    }

    int getCameraType() {
        return cameraType;
    }

    CameraSourcePreview getPreview() {
        return preview;
    }

    boolean isManualSelfieCapture() {
        return manualSelfieCapture;
    }

    boolean isFlashScreenOnShutter() {
        return flashScreenOnShutter;
    }

    boolean isSmileRequired() {
        return smileRequired;
    }

    public static class Builder {
        private final Context context;
        private int cameraType = FRONT_CAMERA;
        private CameraSourcePreview preview;
        private boolean manualSelfieCapture;
        private boolean flashScreenOnShutter;
        private boolean smileRequired = true;

        /**
         * The context is stored as given and not checked here.
         */
        public Builder(Context context) {
            this.context = context;
        }

        /** @param cameraType FRONT_CAMERA, or another Camera.CameraInfo facing */
        public Builder setCameraType(int cameraType) {
            this.cameraType = cameraType;
            return this;
        }

        public Builder setPreview(CameraSourcePreview preview) {
            this.preview = preview;
            return this;
        }

        public Builder setManualSelfieCapture(boolean manual) {
            this.manualSelfieCapture = manual;
            return this;
        }

        public Builder setFlashScreenOnShutter(boolean flash) {
            this.flashScreenOnShutter = flash;
            return this;
        }

        /**
         * Sets the same flag as isSmileRequired reads, which is true unless it is turned off here.
         */
        public Builder setSetSmileRequired(boolean required) {
            this.smileRequired = required;
            return this;
        }

        /** @throws IllegalStateException without a preview to show the camera in */
        public SelfieCaptureConfig build() {
            if (preview == null) {
                throw new IllegalStateException("A preview is needed to capture a selfie");
            }
            return new SelfieCaptureConfig(this);
        }
    }
}
