/*
 * Switches the layer type of the ImageView a Glide request loads into: software once the drawable
 * is ready, and none after a failure. Both callbacks return false, so Glide still puts the
 * resource or the error drawable on the target itself. A target that is not an ImageViewTarget is
 * left alone.
 */
package ng.jiji.app.utils.imageloader

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target

/**
 * Draws a loaded SVG in a software layer (older versions can't draw picture drawables in a
 * hardware layer); a failed load gives the view its default layer back.
 */
class SvgSoftwareLayerSetter : RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        imageView(target)?.setLayerType(View.LAYER_TYPE_NONE, null)
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        imageView(target)?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        return false
    }

    /**
     * Only an ImageViewTarget gives a view here. Any other target, or null, gives null, so the
     * callers skip the layer change.
     */
    private fun imageView(target: Target<Drawable>?): ImageView? =
        (target as? ImageViewTarget<*>)?.view
}
