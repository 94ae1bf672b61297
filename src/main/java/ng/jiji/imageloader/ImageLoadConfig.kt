/*
 * Describes how one image load should look. It is a mutable object, built from named-argument
 * defaults or from a companion preset and then adjusted by chained setters. Each preset call
 * returns a new instance, so chaining setters on a preset never changes what the next call of that
 * preset returns.
 */
package ng.jiji.imageloader

import android.widget.ImageView
import androidx.annotation.DrawableRes

/**
 * How an image is shown by ImageView.loadImage: the image's scale type, the placeholder shown on
 * error (and, if asked, while loading) with its own scale type, cross-fading and a result
 * callback. A placeholder of 0 means none. The setters return the config, for chaining.
 */
class ImageLoadConfig @JvmOverloads constructor(
    var imageScaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP,
    @DrawableRes var placeholder: Int = R.drawable.default_no,
    var placeholderScaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_INSIDE,
    var crossFade: Boolean = true,
    var showPlaceholderWhileLoading: Boolean = false,
    var onResult: ((loaded: Boolean) -> Unit)? = null
) {

    fun scale(scaleType: ImageView.ScaleType): ImageLoadConfig = apply {
        imageScaleType = scaleType
    }

    /**
     * The scale type and the loading flag default to the config's current values, so
     * placeholder(res) alone swaps only the drawable. For example, avatar().placeholder(res) still
     * crops the placeholder and still shows it while loading.
     */
    @JvmOverloads
    fun placeholder(
        @DrawableRes placeholder: Int,
        scaleType: ImageView.ScaleType = placeholderScaleType,
        showWhileLoading: Boolean = showPlaceholderWhileLoading
    ): ImageLoadConfig = apply {
        this.placeholder = placeholder
        placeholderScaleType = scaleType
        showPlaceholderWhileLoading = showWhileLoading
    }

    fun crossFade(crossFade: Boolean): ImageLoadConfig = apply {
        this.crossFade = crossFade
    }

    companion object {

        /**
         * A fresh default config: a CENTER_CROP image, the default_no placeholder at CENTER_INSIDE
         * and not shown while loading, with cross-fade on.
         */
        @JvmStatic
        fun defaultConfig() = ImageLoadConfig()

        /** No placeholder at all: a recycled view keeps its old image until the new one comes. */
        @JvmStatic
        fun noPlaceholder() = ImageLoadConfig(placeholder = 0)

        /**
         * Only the image's scale type differs from the default; the placeholder and the fading
         * stay as in defaultConfig.
         */
        @JvmStatic
        fun centerInside() = ImageLoadConfig(imageScaleType = ImageView.ScaleType.CENTER_INSIDE)

        /** User photos: the avatar placeholder fills the view and stands until the photo comes. */
        @JvmStatic
        @JvmOverloads
        fun avatar(@DrawableRes placeholder: Int = R.drawable.ic_avatar) = ImageLoadConfig(
            placeholder = placeholder,
            placeholderScaleType = ImageView.ScaleType.CENTER_CROP,
            showPlaceholderWhileLoading = true
        )

        /** For zoomable views, which place the image themselves by matrix. */
        @JvmStatic
        @JvmOverloads
        fun matrix(@DrawableRes placeholder: Int = R.drawable.default_no) = ImageLoadConfig(
            imageScaleType = ImageView.ScaleType.MATRIX,
            placeholder = placeholder,
            placeholderScaleType = ImageView.ScaleType.MATRIX
        )
    }
}
