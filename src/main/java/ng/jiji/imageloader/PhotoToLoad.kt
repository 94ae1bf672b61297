/*
 * Carries one image load request. The target view is held weakly so a pending load does not keep
 * it alive.
 */
package ng.jiji.imageloader

import android.widget.ImageView

import java.lang.ref.WeakReference

class PhotoToLoad(
        val url: String,
        val imageView: WeakReference<ImageView>,
        val imageScale: ImageView.ScaleType,
        val stubDrawable: Int,
        val stubScale: ImageView.ScaleType,
        val limitSizes: Int) {
}
