/*
 * Opens one device camera, shows its preview on a SurfaceHolder and passes each NV21 preview
 * frame, plus found faces when the camera supports detection, to the two listeners. open() picks
 * and configures the camera and registers for surface callbacks. The preview starts once the
 * surface is valid, either at once in open() or later from surfaceCreated/surfaceChanged, and
 * stops in surfaceDestroyed. Both paths share the previewing flag. configure() fixes the preview
 * size and imageRotation, which the upright size getters and toBitmap read later, so they only
 * mean something after open(). close() stops the preview, releases the camera and unregisters from
 * the holder.
 */
package com.melvadex.libsmileid.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.melvadex.libsmileid.exception.SIDException;

import java.io.IOException;
import java.util.List;

/**
 * One camera of the device shown on a surface, handing each preview frame (NV21) and, where the
 * camera can find faces, the faces found to its listeners on the main thread.
 */
@SuppressWarnings("deprecation")
final class CameraSession implements SurfaceHolder.Callback, Camera.PreviewCallback {

    interface FrameListener {
        void onFrame(byte[] nv21, int width, int height);
    }

    interface FaceListener {
        /** Face rectangles are in camera coordinates, -1000..1000 on both axes. */
        void onFaces(Camera.Face[] faces);
    }

    /** Preview frames of about this many pixels are asked for. */
    private static final int PREFERRED_PIXELS = 1280 * 720;

    /**
     * A Camera.CameraInfo facing value. findCamera looks for the first camera with this value.
     */
    private final int facing;
    private FrameListener frameListener;
    private FaceListener faceListener;

    /**
     * Non-null exactly between a successful open() and close(). isOpen() and the guards in
     * startPreview/stopPreview rely on this.
     */
    private Camera camera;
    private SurfaceHolder holder;
    /**
     * Set only after camera.startPreview() succeeds, so a failed start leaves it false and the
     * next surface callback tries again.
     */
    private boolean previewing;
    private boolean faceDetectionSupported;
    /**
     * Set from what the camera reports after configuring, not from the size that was asked for.
     * onPreviewFrame passes these with every frame.
     */
    private int previewWidth;
    private int previewHeight;
    /** Degrees to turn a frame clockwise so that it stands upright. */
    private int imageRotation;

    CameraSession(int facing) {
        this.facing = facing;
    }

    void setFrameListener(FrameListener frameListener) {
        this.frameListener = frameListener;
    }

    void setFaceListener(FaceListener faceListener) {
        this.faceListener = faceListener;
    }

    boolean isOpen() {
        return camera != null;
    }

    boolean isPreviewing() {
        return previewing;
    }

    boolean isFaceDetectionSupported() {
        return faceDetectionSupported;
    }

    /** The frame size as shown, i.e. after turning it upright. */
    int getUprightWidth() {
        // At 90 or 270 degrees the frame is turned a quarter, so width and height swap. For
        // example, a 1280x720 preview at 90 degrees stands upright as 720x1280.
        return imageRotation % 180 == 0 ? previewWidth : previewHeight;
    }

    int getUprightHeight() {
        return imageRotation % 180 == 0 ? previewHeight : previewWidth;
    }

    /**
     * Opens the camera facing the wanted way (or any camera there is) and shows it on the surface
     * as soon as that exists. Does nothing while already open.
     */
    void open(Context context, SurfaceHolder holder) throws SIDException {
        // Returning early keeps a second open() from opening another camera or adding the holder
        // callback twice.
        if (camera != null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            throw new SIDException(SIDException.ERROR_CAMERA_PERMISSION, "Camera permission is not granted");
        }
        int cameraId = findCamera();
        if (cameraId < 0) {
            throw new SIDException(SIDException.ERROR_NO_CAMERA, "The device has no camera");
        }
        try {
            // Camera.open throws a RuntimeException when the camera is in use or disabled, and
            // that is wrapped as ERROR_CAMERA_UNAVAILABLE.
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            throw new SIDException(SIDException.ERROR_CAMERA_UNAVAILABLE, "Camera " + cameraId + " can't be opened", e);
        }
        if (camera == null) {
            throw new SIDException(SIDException.ERROR_CAMERA_UNAVAILABLE, "Camera " + cameraId + " can't be opened");
        }
        configure(context, cameraId);
        this.holder = holder;
        // The callback has to be added before the validity check, so a surface created later still
        // starts the preview through surfaceCreated.
        holder.addCallback(this);
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            startPreview();
        }
    }

    /**
     * Returns the first id whose facing matches. If none matches it falls back to camera 0, and it
     * returns -1 only when the device reports no cameras.
     */
    private int findCamera() {
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < count; id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                return id;
            }
        }
        return count > 0 ? 0 : -1;
    }

    /**
     * Applies the preview size, NV21 format and continuous focus when supported. It then reads the
     * parameters back, because setParameters may have been rejected. Last, it works out how far
     * frames must be turned for the current display rotation.
     */
    private void configure(Context context, int cameraId) {
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = choosePreviewSize(parameters.getSupportedPreviewSizes());
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
        }
        parameters.setPreviewFormat(ImageFormat.NV21);
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        try {
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            // the camera keeps its own defaults
            e.printStackTrace();
        }
        // Reading the parameters again gives the values the camera really uses, whether or not
        // setParameters above succeeded.
        parameters = camera.getParameters();
        Camera.Size previewSize = parameters.getPreviewSize();
        previewWidth = previewSize.width;
        previewHeight = previewSize.height;
        faceDetectionSupported = parameters.getMaxNumDetectedFaces() > 0;

        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = displayRotationDegrees(context);
        int displayOrientation;
        // Example: a front camera with orientation 270 on a display at rotation 0 gives
        // imageRotation 270 and displayOrientation 90. A back camera with orientation 90 gives 90
        // for both.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            imageRotation = (info.orientation + degrees) % 360;
            // the front preview is shown mirrored, which turns it the other way
            displayOrientation = (360 - imageRotation) % 360;
        } else {
            // Adding 360 before the modulo keeps the result in 0..359 when degrees is larger than
            // the sensor orientation.
            imageRotation = (info.orientation - degrees + 360) % 360;
            displayOrientation = imageRotation;
        }
        camera.setDisplayOrientation(displayOrientation);
    }

    /**
     * Picks the size whose pixel count is closest to PREFERRED_PIXELS, and the first of equally
     * close sizes wins because the comparison is strict. Example: with 1920x1080 (off by 1152000)
     * and 640x480 (off by 614400), 640x480 is chosen. Returns null for no list, and then configure
     * keeps the camera's own size.
     */
    private static Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        if (sizes == null) {
            return null;
        }
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            if (best == null || Math.abs(size.width * size.height - PREFERRED_PIXELS)
                    < Math.abs(best.width * best.height - PREFERRED_PIXELS)) {
                best = size;
            }
        }
        return best;
    }

    private static int displayRotationDegrees(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Without a WindowManager the display is treated as unturned.
        int rotation = windowManager == null ? Surface.ROTATION_0 : windowManager.getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * Called from open() and from both surface callbacks, so it does nothing when there is no
     * camera or the preview is already running.
     */
    private void startPreview() {
        if (camera == null || previewing) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
            previewing = true;
            // Face detection starts only if a face listener was set before this call. Setting one
            // later has no effect until the preview restarts.
            if (faceDetectionSupported && faceListener != null) {
                camera.setFaceDetectionListener((faces, c) -> faceListener.onFaces(faces));
                camera.startFaceDetection();
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void stopPreview() {
        if (camera == null || !previewing) {
            return;
        }
        // Cleared before the calls so that a throwing stopPreview still leaves the session marked
        // as stopped and ready for a restart.
        previewing = false;
        try {
            if (faceDetectionSupported) {
                camera.stopFaceDetection();
            }
            camera.setPreviewCallback(null);
            camera.stopPreview();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** Lets the camera go, for other apps to use. */
    void close() {
        if (camera == null) {
            return;
        }
        // The preview has to stop and the frame callback has to be cleared before release(). After
        // that, the holder callback is removed so that later surface events no longer reach this
        // session.
        stopPreview();
        camera.release();
        camera = null;
        if (holder != null) {
            holder.removeCallback(this);
            holder = null;
        }
    }

    /**
     * The frame as an upright picture (a front camera frame is not mirrored): each pixel's colour
     * worked out from its NV21 brightness and the colour pair of its 2x2 block (BT.601).
     */
    Bitmap toBitmap(byte[] nv21, int width, int height) throws SIDException {
        int frameSize = width * height;
        // NV21 needs width*height luma bytes and then one V,U pair per 2x2 block, which is half as
        // many bytes again. A 4x2 frame therefore needs at least 12 bytes.
        if (width <= 0 || height <= 0 || nv21.length < frameSize + frameSize / 2) {
            throw new SIDException(SIDException.ERROR_CAPTURE_FAILED, "The frame is not a " + width + "x" + height + " NV21 picture");
        }
        int[] argb = new int[frameSize];
        for (int y = 0; y < height; y++) {
            // Two rows of pixels share one row of interleaved V,U bytes, which is width bytes
            // long.
            int colourRow = frameSize + (y >> 1) * width;
            for (int x = 0; x < width; x++) {
                int luma = 1192 * Math.max(0, (nv21[y * width + x] & 0xff) - 16);
                // x & ~1 points to the block's pair, V first and then U. Example: pixel (3,1) in a
                // 4x2 frame has colourRow 8, V at index 10 and U at index 11.
                int v = (nv21[colourRow + (x & ~1)] & 0xff) - 128;
                int u = (nv21[colourRow + (x & ~1) + 1] & 0xff) - 128;
                // The coefficients are scaled by 1024 like luma (for example 1192/1024 ≈ 1.164),
                // and channel() scales the sum back down.
                argb[y * width + x] = 0xff000000 | (channel(luma + 1634 * v) << 16)
                        | (channel(luma - 833 * v - 400 * u) << 8) | channel(luma + 2066 * u);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        if (imageRotation == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // Turning by imageRotation makes the picture upright as configure worked it out, so the
        // frame must come from this session's camera.
        matrix.postRotate(imageRotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** A colour channel (0..255) of a value scaled by 1024. */
    private static int channel(int scaled) {
        // 262143 >> 10 is 255, so values are clamped to 0..255 after scaling back. A negative sum
        // becomes 0.
        return Math.max(0, Math.min(262143, scaled)) >> 10;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The frame size comes from configure, not from the data, so the listener depends on the
        // preview size staying as configured.
        if (frameListener != null && data != null) {
            frameListener.onFrame(data, previewWidth, previewHeight);
        }
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        startPreview();
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
        // the preview follows the surface by itself; only a missing start is made up for
        startPreview();
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        stopPreview();
    }
}
