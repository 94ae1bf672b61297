/*
 * Runnable that shows a finished load result in the target ImageView of a PhotoToLoad: the bitmap
 * with the image scale type, optionally faded in with the show-image animation, or the stub
 * drawable with the stub scale type when the bitmap is null.
 */
package ng.jiji.imageloader;

import android.graphics.Bitmap;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

class BitmapDisplayer implements Runnable {
    private Bitmap bitmap;
    private PhotoToLoad photoToLoad;
    private boolean animateDisplay;

    BitmapDisplayer(Bitmap b, PhotoToLoad p, boolean animate) {
        bitmap = b;
        photoToLoad = p;
        this.animateDisplay = animate;
    }

    public void run() {
        ImageView imageView = photoToLoad.getImageView().get();
        // The view reference returns null once the view is gone, so the task skips it without
        // touching anything.
        if (imageView == null) {
            return;
        }

        if (bitmap != null) {
            imageView.setScaleType(photoToLoad.getImageScale());
            imageView.setImageBitmap(bitmap);
            // The animation runs only for real bitmaps; showing the stub never animates.
            if(animateDisplay) {
                Animation anim = AnimationUtils.loadAnimation(imageView.getContext(), R.anim.show_image_anim);
                anim.setFillBefore(false);
                imageView.startAnimation(anim);
            }
        } else {
            imageView.setScaleType(photoToLoad.getStubScale());
            imageView.setImageResource(photoToLoad.getStubDrawable());
        }
    }

}
