/*
 * Loads remote images into ImageViews through Glide, and preloads or fetches images for callers
 * without a view. The ImageView entry points set the scale type first. A RetriableImageView goes
 * to a retry path; any other view gets a request from getRequestBuilder. That builder adds
 * cross-fade, request headers for http URLs under a matching root domain, and an SVG listener on
 * older API levels. Failures switch to the placeholder scale type and report through onResult,
 * while the retry path hands showError an action that reissues the same request. The img_url_tag
 * view tag records the last url requested for the view.
 */
package ng.jiji.app.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import java.io.ByteArrayOutputStream
import java.io.File
import jp.wasabeef.glide.transformations.BlurTransformation
import ng.jiji.app.R
import ng.jiji.app.net.ApiPrefs
import ng.jiji.app.net.requests.getGlideHeaders
import ng.jiji.app.utils.imageloader.SvgSoftwareLayerSetter
import ng.jiji.imageloader.ImageLoadConfig
import ng.jiji.imageloader.RetriableImageView

@JvmOverloads
fun ImageView.loadImage(url: String?, config: ImageLoadConfig = ImageLoadConfig()) {
    loadImage(
        url = url,
        imageScaleType = config.imageScaleType,
        placeholder = config.placeholder,
        placeholderScaleType = config.placeholderScaleType,
        crossFade = config.crossFade,
        showPlaceHolderWhileLoading = config.showPlaceholderWhileLoading,
        onResult = config.onResult
    )
}

/**
 * Takes one of three paths: the retry view, a blank url that shows the placeholder, or a Glide
 * request with optional blur, loading placeholder and result callback.
 */
fun ImageView.loadImage(
    url: String?,
    imageScaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP,
    @DrawableRes placeholder: Int = R.drawable.default_no,
    placeholderScaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_INSIDE,
    crossFade: Boolean = true,
    blurRadius: Int? = null,
    showPlaceHolderWhileLoading: Boolean = false,
    onResult: ((loaded: Boolean) -> Unit)? = null
) {
    // Set before branching so that the placeholder branch and the failure listener can override it
    // afterwards.
    scaleType = imageScaleType

    // This path skips the blank-url check below, so a null or blank url still goes to Glide, and
    // showPlaceHolderWhileLoading is not passed on.
    if (this is RetriableImageView) {
        loadWithRetry(this, url, placeholder, placeholderScaleType, crossFade, blurRadius, onResult)
        return
    }

    // Stored before the early return, so a blank url is recorded too.
    setTag(R.id.img_url_tag, url)

    if (url.isNullOrBlank()) {
        // Clearing cancels any pending request on this view, so a late result cannot replace the
        // placeholder set next.
        Glide.with(this).clear(this)
        scaleType = placeholderScaleType
        setImageResource(placeholder)
        return
    }

    // errorOf makes Glide show the placeholder drawable when the load fails.
    var builder = getRequestBuilder(this, url, crossFade)
        .apply(RequestOptions.errorOf(placeholder).dontAnimate())

    // Only a positive radius blurs; null, zero or a negative value leaves the image untouched.
    if (blurRadius != null && blurRadius > 0) {
        builder = builder.apply(RequestOptions.bitmapTransform(BlurTransformation(blurRadius)))
    }

    // The placeholder during loading is opt-in; without it, the placeholder appears only on
    // failure.
    if (showPlaceHolderWhileLoading) {
        builder = builder.placeholder(placeholder)
    }

    builder.addListener(object : RequestListener<Drawable> {
        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            onResult?.invoke(true)
            // Returning false lets Glide deliver the resource to the view as usual.
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
        ): Boolean {
            e?.printStackTrace()
            // adjustViewBounds is not restored by a later successful load. Only scaleType is
            // reset, at the next loadImage call.
            scaleType = placeholderScaleType
            adjustViewBounds = false
            onResult?.invoke(false)
            // Returning false lets Glide go on to apply the errorOf placeholder.
            return false
        }
    }).into(this)
}

/**
 * A non-empty errorUrl is loaded as a fallback image when the main load fails. No placeholder,
 * blur or callback is applied here.
 */
fun ImageView.loadImageWithoutError(url: String?, errorUrl: String? = null) {
    val requestBuilder = getRequestBuilder(this, url, true)
    if (!errorUrl.isNullOrEmpty()) {
        requestBuilder.error(Glide.with(this).load(errorUrl))
    }

    requestBuilder.into(this)
}

/**
 * preload fetches the image with no target, so a later load with the same url can be served from
 * Glide's cache. onResult reports only success or failure.
 */
fun Context.preloadImage(url: String?, onResult: ((success: Boolean) -> Unit)? = null) {
    Glide.with(this)
        .asDrawable()
        .addListener(object : RequestListener<Drawable> {
            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                onResult?.invoke(true)
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                e?.printStackTrace()
                onResult?.invoke(false)
                return false
            }
        })
        .load(url)
        .preload()
}

/**
 * asFile delivers the downloaded data as a File. It is passed to onResult with true on success,
 * and null with false on failure.
 */
fun Context.preloadFile(url: String?, onResult: ((success: Boolean, File?) -> Unit)? = null) {
    Glide.with(this)
        .asFile()
        .addListener(object : RequestListener<File> {
            override fun onResourceReady(
                resource: File?,
                model: Any?,
                target: Target<File>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                onResult?.invoke(true, resource)
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<File>?,
                isFirstResource: Boolean
            ): Boolean {
                e?.printStackTrace()
                onResult?.invoke(false, null)
                return false
            }
        })
        .load(url)
        .preload()
}

/**
 * Returns JPEG bytes at the given quality (0 to 100). Any exception during compression yields null
 * instead of propagating.
 */
fun Bitmap.asJPEG(quality: Int = 100) = try {
    ByteArrayOutputStream().let {
        this.compress(Bitmap.CompressFormat.JPEG, quality, it)
        it.apply { flush() }.toByteArray()
    }
} catch (e: Exception) {
    null
}

/**
 * Uses the same callback pattern as preloadFile but decodes to a Bitmap.
 */
fun Context.preloadBitmap(url: String?, onResult: ((success: Boolean, Bitmap?) -> Unit)? = null) {
    Glide.with(this)
        .asBitmap()
        .addListener(object : RequestListener<Bitmap> {
            override fun onResourceReady(
                resource: Bitmap?,
                model: Any?,
                target: Target<Bitmap>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                onResult?.invoke(true, resource)
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Bitmap>?,
                isFirstResource: Boolean
            ): Boolean {
                e?.printStackTrace()
                onResult?.invoke(false, null)
                return false
            }
        })
        .load(url)
        .preload()
}

/**
 * Works like preloadImage but also hands the Drawable to onResult.
 */
fun Context.preloadDrawable(url: String?, onResult: ((success: Boolean, Drawable?) -> Unit)? = null) {
    Glide.with(this)
        .asDrawable()
        .addListener(object : RequestListener<Drawable> {
            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                onResult?.invoke(true, resource)
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                e?.printStackTrace()
                onResult?.invoke(false, null)
                return false
            }
        })
        .load(url)
        .preload()
}

/**
 * submit().get() blocks the calling thread until the bitmap is ready. Glide rejects this call on
 * the main thread, and a failed load surfaces as an exception rather than null.
 */
fun Context.loadBitmapSync(url: String?): Bitmap? {
    return Glide.with(this)
        .asBitmap()
        .load(url)
        .submit()
        .get()
}

/**
 * Builds the shared Drawable request used by both ImageView loading paths and by
 * loadImageWithoutError.
 */
private fun getRequestBuilder(view: ImageView, url: String?, crossFade: Boolean): RequestBuilder<Drawable> {
    var builder = Glide.with(view).asDrawable()
    if (crossFade) {
        builder = builder.transition(DrawableTransitionOptions().crossFade())
    }

    builder = if (url != null && url.startsWith("http") && ApiPrefs.ROOT_DOMAIN.endsWith("jijiit.com")) {
        // http URLs get the Glide headers when the root domain is jijiit.com
        builder.load(GlideUrl(url, getGlideHeaders()))
    } else {
        builder.load(url)
    }

    // For example, "icon.svg" below API 23 gets the SvgSoftwareLayerSetter listener. A null url
    // becomes "" here and skips this step.
    if (url.orEmpty().endsWith(".svg")) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            builder = builder.addListener(SvgSoftwareLayerSetter())
        }
    }
    return builder
}

/**
 * placeholderScaleType is accepted and forwarded on each retry but is never applied in this path.
 */
private fun loadWithRetry(
    retriable: RetriableImageView,
    url: String?,
    @DrawableRes placeholder: Int = R.drawable.default_no,
    placeholderScaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_INSIDE,
    crossFade: Boolean = true,
    blurRadius: Int? = null,
    onResult: ((loaded: Boolean) -> Unit)? = null
) {
    // The background, loading state and tag are set before the request starts, and they are set
    // again on every retry.
    retriable.setBackgroundResource(R.drawable.dummy_blur_hash)
    retriable.showLoading(true)
    retriable.setTag(R.id.img_url_tag, url)

    var builder = getRequestBuilder(retriable, url, crossFade).apply(RequestOptions.errorOf(placeholder).dontAnimate())

    if (blurRadius != null && blurRadius > 0) {
        builder = builder.apply(RequestOptions.bitmapTransform(BlurTransformation(blurRadius)))
    }

    builder.addListener(object : RequestListener<Drawable> {
        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            // Hides the loading state once the image is ready.
            retriable.showLoading(false)
            onResult?.invoke(true)
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
        ): Boolean {
            e?.printStackTrace()
            // showError receives an action that calls loadWithRetry again with identical
            // arguments.
            retriable.showError {
                loadWithRetry(retriable, url, placeholder, placeholderScaleType, crossFade, blurRadius, onResult)
            }
            // onResult receives false on every failed attempt, so a caller may see several false
            // results before a true.
            onResult?.invoke(false)
            return false
        }
    }).into(retriable)
}
