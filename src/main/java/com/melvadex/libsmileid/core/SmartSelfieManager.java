/*
 * Drives a face capture from the camera preview. captureSelfie opens the camera session, which
 * reports frames and faces back here. onFaces keeps the largest face, and onFrame, at most once
 * per CHECK_INTERVAL_MS, measures light and sharpness in that face's region and turns them into a
 * FaceState with evaluate. Consecutive READY or DO_SMILE checks fill the preview's progress; at
 * HOLD_FRAMES, or on takePicture, startCapturing arms the capture, and the next frame that is due
 * becomes the bitmap handed to OnCompleteListener. The flags started, capturing and completed
 * decide which calls act, and a main-looper Handler reports IDLE once checks stop for
 * IDLE_TIMEOUT_MS.
 */
package com.melvadex.libsmileid.core;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.melvadex.libsmileid.core.captureCallback.FaceState;
import com.melvadex.libsmileid.core.captureCallback.OnFaceStateChangeListener;
import com.melvadex.libsmileid.exception.SIDException;

/**
 * Runs a selfie capture on the configured preview: every few camera frames it checks light,
 * sharpness and the face the camera finds, and reports the resulting FaceState. Once the face has
 * been held in place for HOLD_FRAMES checks (or when takePicture is called, for manual capture)
 * the next frame becomes the selfie, handed to the OnCompleteListener.
 */
@SuppressWarnings("deprecation")
public class SmartSelfieManager implements CameraSession.FrameListener, CameraSession.FaceListener {

    /**
     * Either method may be called more than once per capture: onError comes from a failed open,
     * which can also happen on resume, or from a failed conversion, after which the checks go on.
     */
    public interface OnCompleteListener {
        /** The selfie, upright, at the camera's preview size. */
        void onComplete(Bitmap fullPreview);

        /** The camera could not be used, or the selfie could not be made. */
        void onError(Throwable throwable);
    }

    private static final String LOG_TAG = "SmartSelfie";

    /** Checks in a row with the face in place before the picture is taken by itself. */
    static final int HOLD_FRAMES = 6;
    /**
     * Minimum gap between two checks; frames arriving sooner are dropped unless a capture is
     * armed. With HOLD_FRAMES at 6, the first and sixth counted checks are at least 750 ms apart.
     */
    static final long CHECK_INTERVAL_MS = 150;
    /** Without a camera frame for this long the capture reports IDLE. */
    static final long IDLE_TIMEOUT_MS = 5000;
    /**
     * Length of the white-screen flash; the frame is taken halfway into it, 100 ms after the
     * capture is armed.
     */
    private static final long FLASH_MS = 200;

    /** The face's size relative to the frame must lie between these. */
    static final float MIN_FACE_SIZE = 0.25f;
    /**
     * Size is max(width, height) / 2000 in camera units, e.g. a face 800 wide and 600 high gives
     * 0.4, which passes.
     */
    static final float MAX_FACE_SIZE = 0.75f;
    /** How far (of 1000) the face's centre may lie from the frame's centre. */
    static final int MAX_FACE_OFFSET = 400;

    private final SelfieCaptureConfig config;
    private final CameraSession session;
    /**
     * Bound to the main looper, so the IDLE report runs on the main thread whichever thread posts
     * it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCompleteListener completeListener;
    private OnFaceStateChangeListener faceStateListener;

    private String tag = "";
    private boolean started;
    /**
     * True from startCapturing until a frame at or after captureAt is taken, or until pause clears
     * it.
     */
    private boolean capturing;
    /** Frames before this time (uptime) are not taken: the flash is still coming up. */
    private long captureAt;
    /**
     * Set when a frame is taken, and from then on onFrame ignores every frame; only a failed
     * conversion or a new captureSelfie clears it.
     */
    private boolean completed;
    /**
     * Last reported state; null after captureSelfie, so the first check always reaches the
     * listener.
     */
    private FaceState state;
    /**
     * Largest face from the latest face callback, in camera coordinates; null when that callback
     * had none, and then the checks measure the middle of the frame.
     */
    private Rect face;
    /**
     * Consecutive checks ending in READY or DO_SMILE; any other state resets it to 0.
     */
    private int heldChecks;
    private long lastCheck;

    /**
     * Posted by watchIdle and removed by pause and capture, so it fires only when no check has run
     * for IDLE_TIMEOUT_MS.
     */
    private final Runnable idleWatch = () -> setState(FaceState.IDLE);

    public SmartSelfieManager(SelfieCaptureConfig config) {
        this.config = config;
        this.session = new CameraSession(config.getCameraType());
        session.setFrameListener(this);
        session.setFaceListener(this);
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.completeListener = listener;
    }

    public void setOnFaceStateChangeListener(OnFaceStateChangeListener listener) {
        this.faceStateListener = listener;
    }

    /** Starts the camera and the checks; tag names the capture in the log. */
    public void captureSelfie(String tag) {
        this.tag = tag == null ? "" : tag;
        started = true;
        completed = false;
        capturing = false;
        heldChecks = 0;
        state = null;
        config.getPreview().showCaptured(false);
        open();
    }

    /** Takes the next frame as the selfie, whatever the checks say. */
    public void takePicture() {
        // Acts only after captureSelfie, before a frame is taken, with no capture armed and the
        // preview running. This is the only way to capture in COMPATIBILITY_MODE, which never
        // counts toward HOLD_FRAMES.
        if (started && !completed && !capturing && session.isPreviewing()) {
            startCapturing();
        }
    }

    /** Lets the camera go; resume takes it again. */
    public void pause() {
        // Removing every callback also cancels the IDLE report, and clearing capturing drops an
        // armed capture.
        handler.removeCallbacksAndMessages(null);
        capturing = false;
        session.close();
    }

    public void resume() {
        // After a completed capture, resume does nothing: capture closed the session, and it stays
        // closed.
        if (started && !completed) {
            open();
        }
    }

    private void open() {
        try {
            // On failure the error is logged and reported, and the idle watch is not started, so
            // no IDLE follows.
            session.open(config.getContext(), config.getPreview().getSurfaceHolder());
        } catch (SIDException e) {
            Log.w(LOG_TAG, "capture " + tag + ": " + e.getMessage());
            if (completeListener != null) {
                completeListener.onError(e);
            }
            return;
        }
        config.getPreview().setPreviewSize(session.getUprightWidth(), session.getUprightHeight());
        watchIdle();
    }

    private void watchIdle() {
        // Removing first keeps at most one report pending; each call moves the IDLE deadline to 5
        // s after now.
        handler.removeCallbacks(idleWatch);
        handler.postDelayed(idleWatch, IDLE_TIMEOUT_MS);
    }

    @Override
    public void onFaces(Camera.Face[] faces) {
        // Keeps the face with the largest rect area; on equal areas the earlier face stays,
        // because the comparison is strict. A null or empty array clears the face.
        Rect largest = null;
        if (faces != null) {
            for (Camera.Face candidate : faces) {
                if (largest == null || candidate.rect.width() * candidate.rect.height() > largest.width() * largest.height()) {
                    largest = candidate.rect;
                }
            }
        }
        // A copy is stored, so the kept rect is independent of the array passed in.
        face = largest == null ? null : new Rect(largest);
    }

    @Override
    public void onFrame(byte[] nv21, int width, int height) {
        if (completed) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // While a capture is armed, frames skip the checks and the idle watch, and the first frame
        // at or after captureAt becomes the selfie. Example: with the flash on and the capture
        // armed at uptime 10000, frames before 10100 are dropped.
        if (capturing) {
            if (now >= captureAt) {
                capture(nv21, width, height);
            }
            return;
        }
        // With a frame every 33 ms, about one frame in five is checked.
        if (now - lastCheck < CHECK_INTERVAL_MS) {
            return;
        }
        lastCheck = now;
        watchIdle();

        // With a face, the measures use its pixel area; without one, they use the middle half of
        // the frame in each direction.
        Rect region = face != null ? toFrame(face, width, height) : centre(width, height);
        FaceState checked = evaluate(
                FrameQuality.meanLuma(nv21, width, height, region),
                FrameQuality.sharpness(nv21, width, height, region),
                session.isFaceDetectionSupported(),
                face,
                config.isSmileRequired());
        setState(checked);

        // Example: READY, READY, BLURRY, READY gives 1, 2, 0, 1; only six in a row start an
        // automatic capture.
        heldChecks = checked == FaceState.READY || checked == FaceState.DO_SMILE ? heldChecks + 1 : 0;
        // Progress is heldChecks / HOLD_FRAMES, capped at 1, e.g. three checks show 0.5.
        config.getPreview().setProgress(Math.min(1f, heldChecks / (float) HOLD_FRAMES));
        // In manual mode the count still fills the progress and can pass HOLD_FRAMES, which is why
        // it is capped above; only takePicture captures.
        if (!config.isManualSelfieCapture() && heldChecks >= HOLD_FRAMES) {
            startCapturing();
        }
    }

    /**
     * The state a frame shows, checked in this order: light, face detection support, the face's
     * place and size, sharpness, smile.
     *
     * @param face the face found, in camera coordinates (-1000..1000), or null
     */
    static FaceState evaluate(int meanLuma, double sharpness, boolean faceDetectionSupported, Rect face,
                              boolean smileRequired) {
        // Light is checked first, so a dark frame reports TOO_DARK whatever the face or sharpness.
        if (meanLuma < FrameQuality.DARK_LUMA) {
            return FaceState.TOO_DARK;
        }
        // Without face detection only blur is judged, and COMPATIBILITY_MODE does not count as
        // held.
        if (!faceDetectionSupported) {
            return sharpness < FrameQuality.BLUR_VARIANCE ? FaceState.BLURRY : FaceState.COMPATIBILITY_MODE;
        }
        // Offsets are measured from the frame centre at 0, e.g. a centerX of 450 exceeds 400 and
        // counts as no face.
        if (face == null || Math.abs(face.centerX()) > MAX_FACE_OFFSET || Math.abs(face.centerY()) > MAX_FACE_OFFSET) {
            return FaceState.NO_FACE_FOUND;
        }
        // Larger side over the full 2000-unit span: a face 1600 wide gives 0.8, too close; one 400
        // wide gives 0.2, which asks the user to move closer.
        float size = Math.max(face.width(), face.height()) / 2000f;
        if (size > MAX_FACE_SIZE) {
            return FaceState.FACE_TOO_CLOSE;
        }
        if (size < MIN_FACE_SIZE) {
            return FaceState.DO_MOVE_CLOSER;
        }
        if (sharpness < FrameQuality.BLUR_VARIANCE) {
            return FaceState.BLURRY;
        }
        // the framework camera gives no measure of a smile, so a required one is asked for
        return smileRequired ? FaceState.DO_SMILE : FaceState.READY;
    }

    /**
     * Maps camera coordinates, -1000..1000 on each axis, to pixels, multiplying before dividing to
     * keep integer precision. Example: left -500 and right 500 in a 640-wide frame give 160 and
     * 480.
     */
    private static Rect toFrame(Rect face, int width, int height) {
        return new Rect(
                (face.left + 1000) * width / 2000,
                (face.top + 1000) * height / 2000,
                (face.right + 1000) * width / 2000,
                (face.bottom + 1000) * height / 2000);
    }

    /** The middle of the frame, where the oval is. */
    private static Rect centre(int width, int height) {
        // Example: a 640x480 frame gives (160, 120, 480, 360).
        return new Rect(width / 4, height / 4, width * 3 / 4, height * 3 / 4);
    }

    private void startCapturing() {
        setState(FaceState.CAPTURING);
        capturing = true;
        captureAt = SystemClock.uptimeMillis();
        if (config.isFlashScreenOnShutter()) {
            // the frame is taken once the white screen lights the face
            config.getPreview().flash(FLASH_MS);
            // Example: armed at uptime 10000 with the flash on, the frame is taken from 10100;
            // without the flash, the next frame qualifies.
            captureAt += FLASH_MS / 2;
        }
    }

    private void capture(byte[] nv21, int width, int height) {
        // Both flags change before the conversion, so onFrame ignores any later frame.
        capturing = false;
        completed = true;
        handler.removeCallbacks(idleWatch);
        Bitmap selfie;
        try {
            selfie = session.toBitmap(nv21, width, height);
        } catch (SIDException e) {
            // Clearing completed lets the checks resume on the next frame, since capturing is
            // already false; the camera stays open.
            completed = false;
            if (completeListener != null) {
                completeListener.onError(e);
            }
            return;
        }
        session.close();
        config.getPreview().showCaptured(true);
        Log.d(LOG_TAG, "capture " + tag + ": selfie " + selfie.getWidth() + "x" + selfie.getHeight());
        if (completeListener != null) {
            completeListener.onComplete(selfie);
        }
    }

    private void setState(FaceState newState) {
        // Only changes reach the listener, so a run of equal checks reports once.
        if (newState != state) {
            state = newState;
            if (faceStateListener != null) {
                faceStateListener.onFaceStateChange(newState);
            }
        }
    }
}
