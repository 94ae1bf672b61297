/*
 * Supplies the pages of a ViewPager that shows an ad's images full screen. Each page is inflated
 * from one layout and set up either as a zoomable image or as a video preview with a play icon,
 * with optional call-to-action buttons. Taps are forwarded to the OnClickListener given by the
 * owner, which decides whether to open an image, play a video or handle a button. The page view
 * itself is the key object: instantiateItem adds it to the container, destroyItem removes it, and
 * isViewFromObject compares against that same view.
 */
package ng.jiji.app.windows.image

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.alexvasilkov.gestures.Settings
import com.alexvasilkov.gestures.views.GestureImageView
import com.google.android.material.button.MaterialButton

import ng.jiji.app.R
import ng.jiji.app.utils.loadImage
import ng.jiji.app.views.contact.ContactButton
import ng.jiji.bl_entities.ad.image.AdImageInfo
import ng.jiji.bl_entities.ad.image.CTAData
import ng.jiji.imageloader.ImageLoadConfig

open class FullScreenImageAdapter(
    context: Context?,
    var images: List<AdImageInfo>,
    val listener: OnClickListener
) : PagerAdapter() {

    /**
     * Callbacks that the owner implements; the adapter only reports which page or button was
     * tapped and what data it holds.
     */
    interface OnClickListener {
        fun onImageClick(position: Int)
        fun onVideoClick(videoSource: String?, fbVideo: Boolean)
        fun onCTABtnClick(view: View, image: CTAData?)
    }

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    override fun getCount(): Int = images.size

    fun getImageAt(position: Int): AdImageInfo = images[position]

    /**
     * Placeholder shown while an image loads; subclasses may override it to use a different
     * drawable.
     */
    @DrawableRes
    protected open fun getStubDrawable() = R.drawable.empty_px

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = inflater.inflate(R.layout.page_image_preview, container, false)
        val imageView = view.findViewById<ImageView>(R.id.image)
        val tvVideoInfo = view.findViewById<TextView>(R.id.tv_video_info)
        val ctaContainer = view.findViewById<View>(R.id.flCta)
        val callBtn = ctaContainer.findViewById<ContactButton>(R.id.advert_call)
        val messageBtn = ctaContainer.findViewById<MaterialButton>(R.id.bMessage)

        // The zoom and pan settings apply only when the layout supplies a gesture-capable view.
        // Zoom is capped at 2x and rotation is turned off.
        if (imageView is GestureImageView) {
            imageView.controller.settings
                .setMaxZoom(2f)
                .setDoubleTapZoom(-1f)
                .setPanEnabled(true)
                .setZoomEnabled(true)
                .setDoubleTapEnabled(true)
                .setRotationEnabled(false)
                .setRestrictRotation(false)
                .setOverscrollDistance(0f, 0f)
                .setOverzoomFactor(2.5f)
                .setFillViewport(false)
                .setFitMethod(Settings.Fit.INSIDE)
                .setGravity(Gravity.CENTER)

            // Lets the gesture controller coordinate its panning with the pager's swipes.
            if (container is ViewPager) {
                imageView.controller.enableScrollInViewPager(container)
            }

        }

        val ivPlay = view.findViewById<ImageView>(R.id.iv_play)
        val info = images[position]
        imageView.tag = info
        ctaContainer.visibility = if (info.ctaData == null) View.GONE else View.VISIBLE

        info.ctaData?.let {
            callBtn.setText(it.firstBtnText)
            it.secondBtnText?.let { text ->
                messageBtn.setText(text)
            }

            messageBtn.visibility = if (it.secondBtnVisible) View.VISIBLE else View.GONE

            it.secondBtnIcon?.let { icon ->
                messageBtn.setIconResource(icon)
            }
        }

        // Both button listeners are attached even when ctaData is null, and in that case the
        // callback receives null.
        callBtn.setOnClickListener {
            listener.onCTABtnClick(callBtn, info.ctaData)
        }

        messageBtn.setOnClickListener {
            listener.onCTABtnClick(messageBtn, info.ctaData)
        }

        // A null videoId means a plain image. Otherwise the image is the video's preview, a tap
        // starts playback, and a missing isFbVideo is treated as false.
        if (info.videoId == null) {
            ivPlay.visibility = View.GONE
            imageView.loadImage(
                info.imageUrl,
                ImageLoadConfig.matrix(placeholder = getStubDrawable())
            )
            tvVideoInfo.visibility = View.GONE
            // position is captured for each page, so a tap reports the page that was created at
            // that position.
            imageView.setOnClickListener { listener.onImageClick(position) }
        } else {
            ivPlay.visibility = View.VISIBLE
            imageView.loadImage(
                info.imageUrl,
                ImageLoadConfig()
                    .scale(ImageView.ScaleType.FIT_CENTER)
                    .placeholder(getStubDrawable(), ImageView.ScaleType.MATRIX)
            )
            tvVideoInfo.visibility = View.VISIBLE
            imageView.setOnClickListener {
                listener.onVideoClick(info.videoId, info.isFbVideo  ?: false)
            }
        }
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

}
