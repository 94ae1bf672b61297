/*
 * Shows an ad's images full screen in a ViewPager with a synced thumbnail strip, plays linked
 * videos, handles call and message buttons, and saves the current image to the gallery. The
 * activity is opened for a result through start(). onCreate reads the ImagePreviewData extra,
 * hands it to the view model, then builds the pager and the thumbnails from the view model's image
 * list. Page changes keep the thumbnail selection and the title in step. Call and message actions
 * either act in place or finish with an action string for the caller. Saving first checks
 * permission, then tries to insert the cached file, and falls back to decoding a bitmap.
 */
package ng.jiji.app.windows.image

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager.widget.ViewPager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.android.AndroidInjection
import java.io.File
import ng.jiji.analytics.events.Event
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.databinding.ActivityImagePreviewBinding
import ng.jiji.app.helper.LocaleHelper
import ng.jiji.app.pages.fb.FbVideoActivity
import ng.jiji.app.pages.youtube.YouTubeActivity
import ng.jiji.app.utils.preloadBitmap
import ng.jiji.app.utils.preloadFile
import ng.jiji.app.utils.SystemActivityLauncher
import ng.jiji.app.views.contact.ContactButton
import ng.jiji.fluentsnackbar.InstantMessageManager
import ng.jiji.bl_entities.ad.image.AdImageInfo
import ng.jiji.bl_entities.ad.image.CTAData
import ng.jiji.utils.permissions.PermissionManager
import ng.jiji.utils.texts.TextUtils

/**
 * This Activity shows list of images in an Ad. It's a FullScreen-mode Activity
 */
@Deprecated("use GalleryFragment")
class ImagePreviewActivity : AppCompatActivity() {
    /**
     * Set in onCreate; as a lateinit, any use before then throws.
     */
    private lateinit var binding: ActivityImagePreviewBinding
    private lateinit var viewModel: ImagePreviewViewModel

    /**
     * Stays null until setupPager runs, so saveCurrentImageToDisk returns early before then.
     */
    private var adapter: FullScreenImageAdapter? = null
    private var thumbsAdapter: ThumbsAdapter? = null

    /**
     * Wraps the base context before super so that resources resolved by this activity use the
     * context returned by LocaleHelper.setLocale.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.setLocale(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AndroidInjection.inject(this)

        val vmFactory = JijiApp.app().getViewModelFactory()
        // The view model is scoped to this activity, and setInitialData is called again on every
        // onCreate, including after a configuration change.
        viewModel = ViewModelProvider(this, vmFactory).get(ImagePreviewViewModel::class.java)

        binding = ActivityImagePreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The extra is required: !! throws if the activity was started without it, and the cast
        // throws if it holds a different Parcelable type.
        val data = intent.getParcelableExtra<Parcelable>(ARG_IMAGES_DATA)!!
        viewModel.setInitialData(data as ImagePreviewData)

        binding.menuSave.setOnClickListener { checkPermissionsAndSaveImage() }
        binding.menuPreviewNext.setOnClickListener {
            // Advancing is allowed only when the view model reports a page after the current
            // index.
            if (viewModel.hasNextPage(binding.pager.currentItem)) {
                binding.pager.setCurrentItem(binding.pager.currentItem + 1, true)
            }
        }
        binding.menuPreviewPrev.setOnClickListener {
            if (binding.pager.currentItem > 0) {
                binding.pager.setCurrentItem(binding.pager.currentItem - 1, true)
            }
        }
        binding.root.findViewById<View>(R.id.back).setOnClickListener { finish() }
        val images = viewModel.images

        // With a single image there is nowhere to move, so both arrows are removed from layout.
        binding.menuPreviewNext.visibility = if (images.size > 1) View.VISIBLE else View.GONE
        binding.menuPreviewPrev.visibility = if (images.size > 1) View.VISIBLE else View.GONE

        setupPager(images, viewModel.previewData.position)

        // When ctaVisible, the last entry of images is the call-to-action page and gets no
        // thumbnail; five entries give four thumbs. The subList call here needs at least one
        // entry.
        var thumbImages = images
        if (viewModel.ctaVisible) {
            thumbImages = images.subList(0, images.size - 1)
        }
        setupThumbs(thumbImages, viewModel.previewData.position)
    }

    private fun setupThumbs(images: List<AdImageInfo>, position: Int) {
        binding.thumbs.isNestedScrollingEnabled = true
        // Each thumbnail is counted as its dimension plus 3 px, so four 60 px thumbs give 4 × 63 =
        // 252 as the total width passed in.
        binding.thumbs.layoutManager = CentredItemsLayoutManager(this, images.size * (resources.getDimensionPixelSize(R.dimen.image_thumb_size) + 3))
        // Each thumb view's tag holds its index as an Int, and the pager jumps to that index.
        thumbsAdapter = ThumbsAdapter(this, images, position) { v -> binding.pager.setCurrentItem(v.tag as Int) }
        binding.thumbs.adapter = thumbsAdapter
        // The cast fails if another animator type is installed; the failure is only logged.
        // Turning change animations off stops setCurrentPosition rebinds from being cross-faded.
        try {
            val itemAnimator = binding.thumbs.itemAnimator as SimpleItemAnimator?
            itemAnimator?.supportsChangeAnimations = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.thumbs.scrollToPosition(position)
    }

    private fun setupPager(images: List<AdImageInfo>, position: Int) {
        adapter = FullScreenImageAdapter(this, images, object : FullScreenImageAdapter.OnClickListener {
            override fun onCTABtnClick(view: View, ctaData: CTAData?) {
                // If the number is already shown, the button text is dialled. If it is hidden,
                // logged-in users reveal it in place. Guests close the screen so the caller can
                // log them in.
                if (view.id == R.id.advert_call) {
                    val button = view as ContactButton
                    if (ctaData?.isPhoneVisible == true) {
                        viewModel.trackBtnClickEvent("call_action")
                        viewModel.trackCallContact()
                        callNumber(button.textView.text.toString())
                    } else {
                        if (viewModel.isUserLoggedIn()) {
                            viewModel.trackBtnClickEvent("show_phone_action")
                            viewModel.trackShowContact()
                            // Marking the data as visible makes the next tap on the same button
                            // dial the number.
                            ctaData?.isPhoneVisible = true
                            button.setText(viewModel.getAdPhone())
                        } else {
                            finishWithResult(LOGIN_AND_SHOW_CONTACT_ACTION)
                        }
                    }
                } else if (view.id == R.id.bMessage) {
                    // The presence of a WhatsApp URL picks the result. In both cases the caller
                    // performs the action after this activity finishes.
                    if (viewModel.previewData.whatsUpUrl == null) {
                        viewModel.trackBtnClickEvent("open_chat_action")
                        finishWithResult(OPEN_CHAT_ACTION)
                    } else {
                        viewModel.trackBtnClickEvent("open_whats_up_action")
                        finishWithResult(OPEN_WHATS_UP_ACTION)
                    }
                }
            }

            override fun onVideoClick(videoUrl: String?, fbVideo: Boolean) {
                // The event is logged even when videoUrl is null, giving a label such as
                // "null_123".
                JijiApp.app().eventsManager.log(Event.YoutubeVideoLaunched("${videoUrl}_${viewModel.previewData.adId}"))
                videoUrl?.let {
                    if (fbVideo) {
                        FbVideoActivity.start(this@ImagePreviewActivity, videoUrl)
                    } else {
                        YouTubeActivity.start(this@ImagePreviewActivity, videoUrl, viewModel.previewData.adId)
                    }
                }
            }

            override fun onImageClick(position: Int) {}
        })
        binding.pager.adapter = adapter

        val currentItem = position
        // The page is set before the listener is attached, so onPageSelected does not fire for it.
        // That is why showTitle is called by hand at the end.
        binding.pager.setCurrentItem(position)

        binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // Indexes below totalCount are images. An index at or past it, such as 4 when
                // totalCount is 4, is the call-to-action page, which only records an analytics
                // event.
                if (position < viewModel.totalCount()) {
                    thumbsAdapter?.setCurrentPosition(position)
                    binding.thumbs.smoothScrollToPosition(position)
                    showTitle(position)
                } else {
                    if (viewModel.ctaVisible) {
                        viewModel.trackEventСTAOpen(position)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        showTitle(currentItem)
    }

    /**
     * The caller reads the action string from IMAGE_PREVIEW_RESULT in its result for
     * RC_PREVIEW_IMAGES.
     */
    private fun finishWithResult(action: String) {
        val data = Intent()
        data.putExtra(IMAGE_PREVIEW_RESULT, action)
        setResult(RESULT_OK, data)
        finish()
    }

    private fun showTitle(position: Int) {
        val videoInfo = viewModel.previewData.video
        // A video occupies page 0. There the title and save button are hidden with INVISIBLE, so
        // they keep their layout space.
        if (videoInfo?.id != null && position == 0) {
            binding.title.visibility = View.INVISIBLE
            binding.menuSave.visibility = View.INVISIBLE
        } else {
            binding.title.visibility = if (viewModel.totalCount() > 1) View.VISIBLE else View.GONE
            // The position is shown 1-based: position 2 of 5 passes 3 and 5 into image_of, and the
            // result is parsed as HTML.
            binding.title.setText(TextUtils.parseHtml(getString(R.string.image_of, position + 1, viewModel.totalCount())))
            binding.menuSave.visibility = if (!viewModel.previewData.downloadEnabled) View.GONE else View.VISIBLE
        }
    }

    private fun callNumber(number: String?) {
        // Null or empty text does nothing, so no dial intent is started.
        if (number.isNullOrEmpty()) {
            return
        }
        // remove unwanted commas and spaces
        var inputPhoneNumber: String = number
        try {
            // Only the first comma-separated number is used, trimmed of spaces and control
            // characters: "0801, 0902" dials "0801".
            if (inputPhoneNumber.contains(",")) {
                val split = inputPhoneNumber.split(",".toRegex())
                val listSplit = split.dropLastWhile { it.isEmpty() }
                inputPhoneNumber = listSplit.toTypedArray()[0].trim { it <= ' ' }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        startActivity(SystemActivityLauncher().createPhoneCallIntent(inputPhoneNumber))
    }

    private fun checkPermissionsAndSaveImage() {
        // The permission request is asynchronous. A grant arrives in onRequestPermissionsResult,
        // which calls saveCurrentImageToDisk again.
        if (!PermissionManager.hasFileReadWritePermissions(this)) {
            PermissionManager.requestFileReadWritePermissions(this, null)
        } else {
            saveCurrentImageToDisk()
        }
    }

    /**
     * Save the current Image to local phone gallery
     */
    private fun saveCurrentImageToDisk() {
        adapter ?: return
        if (isFinishing) return

        var imageInfo: AdImageInfo? = null
        try {
            // A failed lookup is reported to Crashlytics, and the method then returns through the
            // null check below.
            imageInfo = adapter!!.getImageAt(binding.pager.currentItem)
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        val imageInfoInternal = imageInfo ?: return

        val urlImage = imageInfoInternal.imageUrl

        // A page with no image URL is treated as a video, which cannot be saved.
        if (!urlImage.isNullOrEmpty()) {
            // The 1-based index and the count are captured now, so the saved title does not change
            // if the user swipes before the download finishes.
            val currentIndex = binding.pager.currentItem + 1
            val totalCount = adapter?.count ?: 0

            preloadFile(urlImage) { available, cachedImage ->
                Handler(Looper.getMainLooper()).post {
                    // The bitmap fallback runs only when the download succeeded but inserting the
                    // file failed. If the file is unavailable, no message is shown.
                    if (available && !saveImageFileToLibrary(cachedImage, currentIndex, totalCount)) {
                        saveBitmapToLibrary(imageInfoInternal, currentIndex, totalCount)
                    }
                }
            }

        } else {
            showMessage(getString(R.string.cannot_save_video))
        }
    }

    /*
     * Try to save image bitmap to the gallery if the cached file could not be saved: slower and memory consuming
     */
    private fun saveBitmapToLibrary(imageInfo: AdImageInfo, currentIndex: Int, totalCount: Int) {
        // Decodes the whole image into memory. An OutOfMemoryError is caught only around the
        // insert and is shown as a message.
        preloadBitmap(imageInfo.imageUrl) { available, result ->
            Handler(Looper.getMainLooper()).post {
                if (available && result != null) {
                    try {
                        MediaStore.Images.Media.insertImage(
                                contentResolver,
                                result,
                                "${viewModel.previewData.adTitle} ($currentIndex/$totalCount)",
                                "Saved from Jiji app"
                        )
                        showMessage(getString(R.string.image_saved))
                    } catch (e: OutOfMemoryError) {
                        showMessage("Out of memory. Please stop unnecessary processes (or reboot your device) and try again...")
                    }
                } else {
                    showMessage(getString(R.string.image_not_saved))
                }
            }
        }
    }

    /*
     * Save the cached image file to the gallery: faster and precise
     */
    private fun saveImageFileToLibrary(cachedImage: File?, currentIndex: Int, totalCount: Int): Boolean {
        // Returns true only when the insert succeeds. Any Throwable, or a missing or unreadable
        // file, returns false, which triggers the bitmap path.
        if (cachedImage != null && cachedImage.canRead()) {
            try {
                MediaStore.Images.Media.insertImage(
                        contentResolver,
                        cachedImage.absolutePath,
                        "${viewModel.previewData.adTitle} ($currentIndex/$totalCount)",
                        "Saved from Jiji app"
                )
                showMessage(getString(R.string.image_saved))
                return true
            } catch (err: Throwable) {
                err.printStackTrace()
            }
        }
        return false
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // The request code is ignored: any granted result retries the save.
        PermissionManager.handlePermissionResult(requestCode, permissions, grantResults) { code, granted ->
            if (granted) {
                saveCurrentImageToDisk()
            }
        }
    }

    fun showMessage(msg: String) {
        // The message is shown in the snackbar container for 1000 ms.
        InstantMessageManager(binding.snackbarContainer.content)
                .newMessage(msg)
                .duration(1000)
                .show()
    }

    companion object {
        const val ARG_IMAGES_DATA = "arg_data"
        const val RC_PREVIEW_IMAGES = 6567
        const val IMAGE_PREVIEW_RESULT = "IMAGE_PREVIEW_RESULT"
        const val LOGIN_AND_SHOW_CONTACT_ACTION = "LOGIN_AND_SHOW_CONTACT_ACTION"
        const val OPEN_CHAT_ACTION = "OPEN_CHAT_ACTION"
        const val OPEN_WHATS_UP_ACTION = "OPEN_WHATS_UP_ACTION"

        /**
         * JvmStatic exposes this as a static method to Java callers. It launches for a result so
         * the caller receives the finishWithResult actions.
         */
        @JvmStatic
        fun start(activity: Activity, data: ImagePreviewData) {
            val intent = Intent(activity, ImagePreviewActivity::class.java)
            intent.putExtra(ARG_IMAGES_DATA, data)
            activity.startActivityForResult(intent, RC_PREVIEW_IMAGES)
        }
    }
}
