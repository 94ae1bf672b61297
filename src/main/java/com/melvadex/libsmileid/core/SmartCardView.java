/*
 * A FrameLayout holding a SurfaceView for the back camera, a CardOverlay, a shutter button and a
 * close button. startCapture opens a CameraSession, which sends every frame to onFrame. A shutter
 * press sets capturing, and the next frame is then turned into an upright bitmap, cut to the card
 * window and passed to the listener as front or back according to frontCaptured. Frames in between
 * are checked at most every CHECK_INTERVAL_MS, and an idle timer on the main-thread handler
 * reports IDLE when checks stop. pauseCapture cancels the timer and closes the camera.
 */
package com.melvadex.libsmileid.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.media.FaceDetector;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.Nullable;

import com.melvadex.libsmileid.core.captureCallback.IDCardState;
import com.melvadex.libsmileid.exception.SIDException;

/**
 * Captures an identity card with the back camera: the camera picture under a dark veil with a
 * card-shaped window, a shutter and a close button. Each shutter press takes the next camera
 * frame, cut to the window: the first picture is the card's front (with whether a face, the
 * holder's photo, is on it), the next one its back. While waiting, the light and sharpness inside
 * the window are reported as IDCardState.
 */
@SuppressWarnings("deprecation")
public class SmartCardView extends FrameLayout implements CameraSession.FrameListener {

    public interface SmartCardViewCallBack {
        void onSmartCardViewError(Exception e);

        void onSmartCardViewFrontComplete(Bitmap idCardBitmap, boolean faceFound);

        void onSmartCardViewBackComplete(Bitmap idCardBitmap);

        void onSmartCardViewClosed();

        void onIDCardStateChange(IDCardState idState);
    }

    private static final String LOG_TAG = "SmartCard";
    /** Width to height of an ID-1 card (85.60 x 53.98 mm). */
    private static final float CARD_RATIO = 85.60f / 53.98f;
    /** Part of the view's width the card window takes. */
    private static final float CARD_WIDTH = 0.85f;
    /**
     * Frames arriving sooner than this after the last check are skipped, so quality checks run
     * about five times a second.
     */
    private static final long CHECK_INTERVAL_MS = 200;
    /**
     * If no frame has been checked for this long, the state becomes IDLE.
     */
    private static final long IDLE_TIMEOUT_MS = 5000;

    private final SurfaceView surfaceView;
    private final CardOverlay overlay;
    private final CameraSession session = new CameraSession(Camera.CameraInfo.CAMERA_FACING_BACK);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SmartCardViewCallBack listener;

    private String tag = "";
    /**
     * Set by the shutter and cleared by the next frame, so one press captures exactly one frame.
     */
    private boolean capturing;
    /**
     * Alternates front and back. A delivery that fails leaves it unchanged, so the same side is
     * asked for again.
     */
    private boolean frontCaptured;
    /**
     * Starts as null, so the first setState always reaches the listener.
     */
    private IDCardState state;
    private long lastCheck;
    /**
     * Posted on the handler and pushed back by watchIdle on every quality check.
     */
    private final Runnable idleWatch = () -> setState(IDCardState.IDLE);

    public SmartCardView(Context context) {
        this(context, null);
    }

    public SmartCardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceView = new SurfaceView(context);
        addView(surfaceView);
        overlay = new CardOverlay(context);
        addView(overlay);

        int margin = (int) (16 * getResources().getDisplayMetrics().density);
        ImageButton shutter = new ImageButton(context);
        shutter.setImageResource(android.R.drawable.ic_menu_camera);
        shutter.setOnClickListener(v -> takePicture());
        LayoutParams shutterParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        shutterParams.bottomMargin = margin;
        addView(shutter, shutterParams);

        ImageButton close = new ImageButton(context);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setOnClickListener(v -> {
            pauseCapture();
            if (listener != null) {
                listener.onSmartCardViewClosed();
            }
        });
        LayoutParams closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.START);
        closeParams.topMargin = margin;
        closeParams.setMarginStart(margin);
        addView(close, closeParams);

        // The session is created with the back camera and sends its frames to this view.
        session.setFrameListener(this);
    }

    public void setListener(SmartCardViewCallBack listener) {
        this.listener = listener;
    }

    /**
     * Opens the camera; tag names the capture in the log.
     *
     * @throws SIDException when the camera can't be used
     */
    public void startCapture(String tag) throws SIDException {
        // A pending shutter press is dropped so the first frame after reopening is not captured.
        // open() does nothing if the camera is already open.
        this.tag = tag == null ? "" : tag;
        capturing = false;
        session.open(getContext(), surfaceView.getHolder());
        // The preview size is known now, so a new layout lets onLayout scale the surface to it.
        requestLayout();
        watchIdle();
    }

    /** Lets the camera go; startCapture takes it again. */
    public void pauseCapture() {
        // Removing every callback also cancels the idle timer, so no IDLE state arrives after the
        // camera is released.
        handler.removeCallbacksAndMessages(null);
        capturing = false;
        session.close();
    }

    private void takePicture() {
        // Presses are ignored while the preview isn't running or a capture is already waiting for
        // its frame.
        if (session.isPreviewing() && !capturing) {
            setState(IDCardState.CAPTURING);
            capturing = true;
        }
    }

    private void watchIdle() {
        handler.removeCallbacks(idleWatch);
        handler.postDelayed(idleWatch, IDLE_TIMEOUT_MS);
    }

    @Override
    public void onFrame(byte[] nv21, int width, int height) {
        // A waiting capture takes the frame before any quality check, and capturing is cleared
        // first so that only this frame is delivered.
        if (capturing) {
            capturing = false;
            deliver(nv21, width, height);
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (now - lastCheck < CHECK_INTERVAL_MS) {
            return;
        }
        lastCheck = now;
        // Every checked frame pushes the idle timer back.
        watchIdle();
        // the window's middle part, in frame coordinates
        Rect region = new Rect(width / 4, height / 4, width * 3 / 4, height * 3 / 4);
        // Darkness is tested first, so a dark frame is reported as TOO_DARK even when it would
        // also count as blurred.
        if (FrameQuality.meanLuma(nv21, width, height, region) < FrameQuality.DARK_LUMA) {
            setState(IDCardState.TOO_DARK);
        } else if (FrameQuality.sharpness(nv21, width, height, region) < FrameQuality.BLUR_VARIANCE) {
            setState(IDCardState.BLURRY);
        } else {
            setState(IDCardState.READY);
        }
    }

    private void deliver(byte[] nv21, int width, int height) {
        Bitmap card;
        try {
            Bitmap frame = session.toBitmap(nv21, width, height);
            card = cropToWindow(frame);
        } catch (SIDException | RuntimeException e) {
            if (listener != null) {
                listener.onSmartCardViewError(e);
            }
            return;
        }
        // A successful capture resets the state to READY after the CAPTURING state set by the
        // shutter.
        setState(IDCardState.READY);
        Log.d(LOG_TAG, "capture " + tag + ": " + (frontCaptured ? "back" : "front") + " side");
        // Without a listener the side still alternates, so that a listener set later gets the side
        // that comes next.
        if (listener == null) {
            frontCaptured = !frontCaptured;
            return;
        }
        if (!frontCaptured) {
            frontCaptured = true;
            listener.onSmartCardViewFrontComplete(card, hasFace(card));
        } else {
            // After the back, the next capture is a front again.
            frontCaptured = false;
            listener.onSmartCardViewBackComplete(card);
        }
    }

    /**
     * Cuts the upright frame to the card window: the frame fills the view (cut at the sides that
     * stick out), so the window maps back through that scale.
     */
    private Bitmap cropToWindow(Bitmap frame) {
        // Before the first layout the view has no size, and the whole frame is returned.
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (viewWidth == 0 || viewHeight == 0) {
            return frame;
        }
        // Same cover scaling as onLayout. Dividing by the scale after taking off the offsets maps
        // view coordinates to frame coordinates. Example: a 1080x1920 view and a 720x1280 frame
        // give scale 1.5 with no offsets, and the window 81,670.6 to 999,1249.4 becomes 54,447 to
        // 666,832.
        float scale = Math.max(viewWidth / (float) frame.getWidth(), viewHeight / (float) frame.getHeight());
        float dx = (viewWidth - frame.getWidth() * scale) / 2;
        float dy = (viewHeight - frame.getHeight() * scale) / 2;
        RectF window = overlay.window(viewWidth, viewHeight);
        int left = clamp((int) ((window.left - dx) / scale), frame.getWidth());
        int top = clamp((int) ((window.top - dy) / scale), frame.getHeight());
        int right = clamp((int) ((window.right - dx) / scale), frame.getWidth());
        int bottom = clamp((int) ((window.bottom - dy) / scale), frame.getHeight());
        // A window that maps to less than 2 pixels either way gives back the uncut frame.
        if (right - left < 2 || bottom - top < 2) {
            return frame;
        }
        return Bitmap.createBitmap(frame, left, top, right - left, bottom - top);
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(max, value));
    }

    /** Whether a face (the holder's photo) shows on the card. */
    static boolean hasFace(Bitmap card) {
        // the face detector wants an even width and 565 pixels
        int width = card.getWidth() & ~1;
        if (width < 2 || card.getHeight() < 2) {
            return false;
        }
        // FaceDetector.findFaces needs an RGB_565 bitmap of exactly the size given to the
        // detector.
        Bitmap copy = Bitmap.createBitmap(card, 0, 0, width, card.getHeight()).copy(Bitmap.Config.RGB_565, false);
        FaceDetector.Face[] faces = new FaceDetector.Face[1];
        try {
            // Looks for at most one face. Any runtime failure of the detector counts as no face.
            return new FaceDetector(width, copy.getHeight(), faces.length).findFaces(copy, faces) > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * The listener hears only real changes of state, not every checked frame.
     */
    private void setState(IDCardState newState) {
        if (newState != state) {
            state = newState;
            if (listener != null) {
                listener.onIDCardStateChange(newState);
            }
        }
    }

    /** The camera picture covers the whole view, cut at the sides that stick out. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super places the overlay and buttons through their layout params. Only the surface is
        // then placed again.
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        int previewWidth = session.isOpen() ? session.getUprightWidth() : 0;
        int previewHeight = session.isOpen() ? session.getUprightHeight() : 0;
        // While the camera is closed, the surface keeps the layout super gave it.
        if (previewWidth > 0 && previewHeight > 0) {
            float scale = Math.max(width / (float) previewWidth, height / (float) previewHeight);
            int scaledWidth = Math.round(previewWidth * scale);
            int scaledHeight = Math.round(previewHeight * scale);
            int x = (width - scaledWidth) / 2;
            int y = (height - scaledHeight) / 2;
            surfaceView.layout(x, y, x + scaledWidth, y + scaledHeight);
        }
    }

    private static class CardOverlay extends View {
        private final Paint veilPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path veil = new Path();
        private final float corner;

        CardOverlay(Context context) {
            super(context);
            float density = context.getResources().getDisplayMetrics().density;
            corner = 12 * density;
            // A black veil with alpha 150 out of 255.
            veilPaint.setColor(Color.argb(150, 0, 0, 0));
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setStrokeWidth(3 * density);
            framePaint.setColor(Color.WHITE);
        }

        /** The card window, centred, CARD_WIDTH of the view wide. */
        RectF window(int width, int height) {
            // The window is 0.85 of the view's width at the card's aspect ratio, centred in the
            // view. A 1080-pixel-wide view gives a window about 918x578.9. A wide, short view can
            // make it taller than the view.
            float w = width * CARD_WIDTH;
            float h = w / CARD_RATIO;
            return new RectF((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            RectF window = window(getWidth(), getHeight());
            veil.reset();
            // The even-odd fill leaves the rounded window clear. The same window is then outlined
            // in white.
            veil.setFillType(Path.FillType.EVEN_ODD);
            veil.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            veil.addRoundRect(window, corner, corner, Path.Direction.CW);
            canvas.drawPath(veil, veilPaint);
            canvas.drawRoundRect(window, corner, corner, framePaint);
        }
    }
}
