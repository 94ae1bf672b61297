package ng.jiji.app.ui.post_ad.cells

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.ItemTouchHelper

import ng.jiji.app.R
import ng.jiji.app.databinding.ItemPostAdThumbBinding
import ng.jiji.app.net.requests.image.IImageUploadInfo
import ng.jiji.app.net.requests.image.UploadState
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.getColor
import ng.jiji.app.ui.post_ad.AdFormItem
import ng.jiji.app.ui.post_ad.PostAdAction
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.utils.loadImage
import ng.jiji.app.views.recyclerview.dragdrop.IItemTouchHelperViewHolder
import ng.jiji.utils.ext.dpToPx

/**
 * Binds one image thumbnail in the post-ad form, shows its upload progress, forwards click, retry,
 * remove and long-press events, and supplies the look and placeholder used while the thumbnail is
 * dragged.
 */
class ImageViewHolder(
    itemView: View,
    private val listener: OnActionListener,
    private val longClickListener: (ImageViewHolder) -> Unit,
) : ItemViewHolder<AdFormItem.Images.ImageItem>(itemView),
    IItemTouchHelperViewHolder {

    companion object {
        val LAYOUT = R.layout.item_post_ad_thumb
    }

    private val binding = ItemPostAdThumbBinding.bind(itemView)
    /**
     * Card elevation in pixels at full drag (factor 1); setDraggingFactor scales it linearly down
     * to zero.
     */
    private val dragMaxElevation = 10.dpToPx()
    /**
     * Reused on each placeholder draw so drawing allocates no new rectangle.
     */
    private val placeholderRect = RectF()
    /**
     * Built on first use, so the dashed 8dp-on, 8dp-off outline paint exists only once a
     * placeholder is drawn.
     */
    private val placeholderStrokePaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = itemView.context.getColorCompat(R.color.drag_placeholder_stroke);
            strokeWidth = itemView.resources
                .getDimensionPixelSize(R.dimen.drag_placeholder_stroke_width)
                .toFloat()
            pathEffect = DashPathEffect(
                floatArrayOf(8f.dpToPx(), 8f.dpToPx()), 0f
            )
        }
    }
    private val placeholderBGPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = itemView.context.getColorCompat(R.color.drag_placeholder_bg);
        }
    }

    /**
     * Last upload state applied by setUploadProgress, or null when the image has no upload info;
     * it decides whether the status icon is reset and whether the delayed spinner still runs.
     */
    private var uploadState: UploadState? = null

    init {
        // Returning true consumes the long press, so the plain click listener below does not also
        // fire.
        itemView.setOnLongClickListener {
            longClickListener(this@ImageViewHolder)
            true
        }
        // With the pivot at the top edge, the drag scale-down shrinks the card toward its top
        // instead of its centre.
        binding.vCardView.pivotY = 0f
        binding.loadingProgress.setDrawText(false)
        binding.loadingProgress.setProgress(0.0f)
        uploadState = null
        binding.stateImage.setOnClick {
            // If there is no item, or its image is not an IImageUploadInfo, the cast gives null
            // and no retry action is sent.
            item?.image.let {
                (it as? IImageUploadInfo)
            }?.let {
                listener.onAction(PostAdAction.RetryImageUploadClicked(listOf(it)))
            }
        }
        binding.stateImage.visibility = View.GONE
        binding.stateImage.setImageDrawable(null)
        binding.removeImage.setOnClick {
            item?.let {
                listener.onAction(PostAdAction.RemoveImageClicked(it.image))
            }
        }
        itemView.setOnClick {
            item?.let {
                listener.onAction(PostAdAction.ImageClicked(it.image))
            }
        }
    }

    override fun onBind(item: AdFormItem.Images.ImageItem) {
        val image = item.image
        val isMain = item.isMain
        var uri = image.imageUrl
        if (uri?.startsWith("/") == true) {
            uri = "file://$uri"
        }
        binding.thumbImage.loadImage(uri)
        var markAsError = false
        // An image carrying upload info is judged only by its upload state, even if it also has
        // errors; only other images with non-null errors get the error border.
        if (image is IImageUploadInfo) {
            setUploadProgress(image)
        } else if (image.errors != null) {
            markAsError = true
        } else {
            setUploadProgress(null)
        }
        // Border priority: error (1dp) over main image (3dp), otherwise none.
        if (markAsError) {
            binding.vCardView.strokeWidth = 1.dpToPx()
            binding.vCardView.strokeColor = getColor(R.color.error30)
        } else if (isMain) {
            binding.vCardView.strokeWidth = 3.dpToPx()
            binding.vCardView.strokeColor = getColor(R.color.primary30)
        } else {
            binding.vCardView.strokeWidth = 0
        }
    }

    /**
     * Passing null hides both the progress ring and the status icon; otherwise the indicators are
     * set from src.state.
     */
    private fun setUploadProgress(src: IImageUploadInfo?) {
        if (src == null) {
            uploadState = null
            binding.loadingProgress.clearAnimation()
            binding.loadingProgress.visibility = View.GONE
            binding.stateImage.visibility = View.GONE
            binding.stateImage.clearAnimation()
        } else {
            when (src.state) {
                UploadState.PENDING -> {
                    binding.loadingProgress.visibility = View.VISIBLE
                    binding.loadingProgress.clearAnimation()
                    binding.loadingProgress.setProgress(0f)
                    // The clock icon is reset only on entering this state, so repeated binds in
                    // PENDING leave the icon as it is.
                    if (this.uploadState != src.state) {
                        binding.stateImage.clearAnimation()
                        binding.stateImage.setImageResource(R.drawable.clock)
                    }
                    binding.stateImage.visibility = View.VISIBLE
                }

                UploadState.UPLOADING -> {
                    binding.loadingProgress.visibility = View.VISIBLE
                    // Progress is the uploaded fraction, for example 512 of 2048 bytes gives 0.25.
                    binding.loadingProgress.setProgressAnimated(
                        src.uploadedSize.toFloat() / src.totalSize.toFloat(),
                    )
                    binding.stateImage.visibility = View.GONE
                }

                UploadState.UPLOADED_WAITING_RESPONSE -> {
                    // Runs only on entering this state, so repeated binds do not restart the fill
                    // animation or queue more delayed callbacks.
                    if (this.uploadState != UploadState.UPLOADED_WAITING_RESPONSE) {
                        // Set before posting so the delayed check below sees this state unless a
                        // later bind changes it.
                        this.uploadState = UploadState.UPLOADED_WAITING_RESPONSE
                        binding.stateImage.visibility = View.GONE
                        binding.loadingProgress.visibility = View.VISIBLE
                        binding.loadingProgress.setProgressAnimated(1.0f)
                        binding.loadingProgress.postDelayed({
                            // If the holder was rebound to another state within the 300 ms, the
                            // spinner is skipped and the newer state's indicators stay.
                            if (uploadState == UploadState.UPLOADED_WAITING_RESPONSE) {
                                binding.loadingProgress.clearAnimation()
                                binding.loadingProgress.setProgress(0f)
                                binding.stateImage.setImageResource(R.drawable.processing)
                                binding.stateImage.visibility = View.VISIBLE
                                binding.stateImage.startAnimation(
                                    AnimationUtils.loadAnimation(
                                        binding.stateImage.context,
                                        R.anim.rotate_360
                                    )
                                )
                            }
                        }, 300L)
                    }
                }

                UploadState.UPLOAD_ERROR -> {
                    binding.loadingProgress.visibility = View.VISIBLE
                    binding.loadingProgress.clearAnimation()
                    binding.loadingProgress.setProgress(0f)
                    // As with PENDING, the retry icon is swapped in only when the state changes;
                    // tapping it sends RetryImageUploadClicked.
                    if (this.uploadState != src.state) {
                        binding.stateImage.clearAnimation()
                        binding.stateImage.setImageResource(R.drawable.retry)
                    }
                    binding.stateImage.visibility = View.VISIBLE
                }

                UploadState.UPLOAD_FATAL_ERROR -> {
                    binding.loadingProgress.visibility = View.GONE
                    binding.loadingProgress.clearAnimation()
                    binding.loadingProgress.setProgress(0.0f)
                    binding.stateImage.clearAnimation()
                    binding.stateImage.visibility = View.GONE
                }

                UploadState.UPLOAD_SUCCESS -> {
                    binding.loadingProgress.visibility = View.GONE
                    binding.loadingProgress.clearAnimation()
                    binding.loadingProgress.setProgress(0.0f)
                    binding.stateImage.clearAnimation()
                    binding.stateImage.visibility = View.GONE
                }
            }
            // Recorded after every branch, so the next bind compares against the state shown now.
            this.uploadState = src.state
        }
    }

    /**
     * Factor 0 means at rest and 1 means fully dragged: at 1, alpha is 0.7, the card scale is 0.95
     * and the elevation is dragMaxElevation.
     */
    private fun setDraggingFactor(factor: Float) {
        itemView.alpha = 1f - 0.3f * factor
        val scaleFactor = 1f - 0.05f * factor
        binding.vCardView.scaleX = scaleFactor
        binding.vCardView.scaleY = scaleFactor
        binding.vCardView.cardElevation = factor * dragMaxElevation
    }

    /**
     * Hides the remove button while dragging and shows it again on release, along with the dragged
     * look.
     */
    override fun setDraggingState(isDragging: Boolean) = if (isDragging) {
        setDraggingFactor(1f)
        binding.removeImage.visibility = View.GONE
    } else {
        setDraggingFactor(0f)
        binding.removeImage.visibility = View.VISIBLE
    }

    override fun getDragDirections(): Int {
        // Allows dragging up, down, start and end.
        return ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END
    }

    /**
     * Fills the rounded card bounds and then strokes the dashed outline over them, so the outline
     * stays visible on top of the fill.
     */
    override fun drawDragPlaceholder(c: Canvas) {
        placeholderRect.left = binding.vCardView.left.toFloat()
        placeholderRect.top = binding.vCardView.top.toFloat()
        placeholderRect.right = binding.vCardView.right.toFloat()
        placeholderRect.bottom = binding.vCardView.bottom.toFloat()
        c.drawRoundRect(placeholderRect, 8f.dpToPx(), 8f.dpToPx(), placeholderBGPaint)
        c.drawRoundRect(placeholderRect, 8f.dpToPx(), 8f.dpToPx(), placeholderStrokePaint)
    }
}
