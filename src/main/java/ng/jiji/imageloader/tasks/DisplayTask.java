/*
 * Background task that decodes an image file downscaled to a maximum side length and posts the
 * bitmap to the main thread. There it is set on a weakly held ImageView with the chosen scale
 * type, CENTER_CROP by default. The handler is bound to the main looper when the task is built, so
 * run can be called from any worker thread. Nothing is posted if decoding returns null.
 */
package ng.jiji.imageloader.tasks;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.WeakReference;

import ng.jiji.utils.images.ImageUtils;

public class DisplayTask implements Runnable {
    private String filePath;
    private int size;
    private WeakReference<ImageView> image;
    private ImageView.ScaleType scaleType;
    private Handler handler;

    /** @param size - max width or height at out image in px */
    public DisplayTask(String filePath, int size, ImageView.ScaleType scaleType, ImageView iv) {
        this.filePath = filePath;
        this.size = size;
        this.scaleType = scaleType == null ? ImageView.ScaleType.CENTER_CROP : scaleType;
        image = new WeakReference<>(iv);
        // Bound to the main looper so the view update happens on the UI thread whichever thread
        // built the task.
        handler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message inputMessage) {
                super.handleMessage(inputMessage);
                try {
                    Bitmap bitmap = (Bitmap) inputMessage.obj;
                    ImageView iv = image.get();
                    if(iv != null) {
                        iv.setImageBitmap(bitmap);
                        iv.setScaleType(DisplayTask.this.scaleType);
                    }
                } catch(Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
    }

    @Override
    public void run() {
        Bitmap b = ImageUtils.readDownscaledBitmap(new File(filePath), size);
        if(b != null) {
            // The path's hash code is only the message's what field; handleMessage reads just obj.
            Message msg = handler.obtainMessage(filePath.hashCode(), b);
            handler.sendMessage(msg);
        }
    }

}
