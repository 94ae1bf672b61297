/*
 * Runs a front-camera selfie capture for a KYC flow and returns the resulting JPEG to the caller
 * as an activity result. A lazily built SIDSelfieCaptureConfig supplies colors, prompts and
 * capture flags. onCreate sets up the views, then starts a SmartSelfieManager that reports face
 * states and the finished bitmap back to this activity. Capture is manual: the button calls
 * takePicture. onComplete then saves the bitmap and returns its Uri with RESULT_OK, while errors
 * or the toolbar arrow return RESULT_CANCELED.
 */
package ng.jiji.app.pages.blocked_user.kyc_photos

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.net.toUri
import androidx.core.view.isVisible
import com.lanrenix.smileidui.SIDSelfieCaptureConfig
import com.melvadex.libsmileid.core.SelfieCaptureConfig
import com.melvadex.libsmileid.core.SmartSelfieManager
import com.melvadex.libsmileid.core.captureCallback.FaceState
import com.melvadex.libsmileid.core.captureCallback.OnFaceStateChangeListener
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import ng.jiji.app.R
import ng.jiji.app.databinding.ActivityKycSelfieCaptureBinding
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.toHexARGB
import ng.jiji.utils.ext.dpToPx
import ng.jiji.utils.images.FileCache

class KycCaptureSelfieActivity : AppCompatActivity(),
    OnFaceStateChangeListener,
    SmartSelfieManager.OnCompleteListener {

    private lateinit var binding: ActivityKycSelfieCaptureBinding
    /**
     * Assigned in initSmartSelfieCamera during onCreate, so the later onResume and onPause calls
     * always find it set.
     */
    private lateinit var smartSelfieManager: SmartSelfieManager

    /**
     * Built on first use in initView, so colors and strings are read only once the activity can
     * resolve resources.
     */
    private val config by lazy {
        val colorPrimary = getColorCompat(R.color.primary50).toHexARGB()
        val colorButton = getColorCompat(R.color.neutral30).toHexARGB()

        SIDSelfieCaptureConfig.Builder()
            .setCapturingProgressColor(colorPrimary)
            .setCapturedProgressColor(colorPrimary)
            .setReviewConfirmButtonColor(colorPrimary)
            .setReviewRetakeButtonStyle(colorPrimary)
            .setReviewRetakeButtonColor(colorButton)
            .setOverlayThickness(overlayThickness.dpToPx())
            .setCaptureTitle(getString(R.string.take_a_selfie))
            .setCameraFace(SIDSelfieCaptureConfig.CameraFace.FRONT)
            .setManualCapture(true)
            .setFlashScreen(true)
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so it applies to the window and to the
        // layout inflated below.
        setTheme(R.style.SmileTheme_NoActionBar)
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        binding = ActivityKycSelfieCaptureBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The preview overlay and buttons are configured before the manager receives
        // binding.vCameraPreview as its preview.
        initView()
        initSmartSelfieCamera()
    }

    private fun initSmartSelfieCamera() {
        val selfieConfig = SelfieCaptureConfig.Builder(this)
            .setCameraType(SelfieCaptureConfig.FRONT_CAMERA)
            .setPreview(binding.vCameraPreview)
            .setManualSelfieCapture(config.isManualCapture)
            .setFlashScreenOnShutter(config.isFlashScreen)
            .setSetSmileRequired(false)
            .build()
        smartSelfieManager = SmartSelfieManager(selfieConfig)
        smartSelfieManager.setOnCompleteListener(this)
        smartSelfieManager.setOnFaceStateChangeListener(this)
        // Brightness is maxed out and the screen kept on before capture starts, to light the face
        // on the front camera.
        setBrightnessToMax(this)
        smartSelfieManager.captureSelfie("_jiji")
    }

    private fun initView() {
        binding.apply {

            // toolbar
            tlHeader.isVisible = true
            tlHeader.setNavigationOnClickListener { cancel() }

            // overlay
            val colorPrimary = getColorCompat(R.color.primary50).toHexARGB()
            vCameraPreview.apply {
                setOverlayHeight(overlayHeight.dpToPx())
                setOverlayWidth(overlayWidth.dpToPx())
                setCapturedProgressStateColor(colorPrimary)
                setCapturingProgressStateColor(colorPrimary)
                setProgressWidth(overlayThickness.dpToPx())
                setOverlayAlpha(config.overlayAlpha)
                setOverlayDotted(config.isOverlayDotted)
            }

            // text
            tvPrompt.text = config.promptDefault
            tvTips.text = config.captureTip

            // buttons
            bTakeSelfie.setOnClickListener { smartSelfieManager.takePicture() }
            // Hides the preview's child view with id imageView; the safe call skips this when the
            // preview has no such child.
            vCameraPreview
                .findViewById<View>(R.id.imageView)
                ?.isVisible = false
        }
    }

    // handle call back from smart selfie manager
    override fun onComplete(fullPreview: Bitmap) {
        // The timestamp gives each capture its own file name in the image cache directory.
        val outFile = File(
            FileCache.imageDir(applicationContext),
            "kyc_selfie_${System.currentTimeMillis()}.jpg"
        )
        val outStream = BufferedOutputStream(
            FileOutputStream(outFile)
        )
        // JPEG at quality 100.
        fullPreview.compress(Bitmap.CompressFormat.JPEG, 100, outStream)
        outStream.flush()
        // The stream is flushed and closed before the Uri is returned, so the caller reads a
        // complete file.
        outStream.close()
        val resultIntent = Intent()
        setResult(
            RESULT_OK,
            resultIntent.setData(outFile.toUri())
        )
        finish()
    }

    /**
     * Any capture error is reported as a plain cancellation; the throwable is not passed back.
     */
    override fun onError(throwable: Throwable) {
        cancel()
    }

    fun cancel() {
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun onFaceStateChange(status: FaceState) {
        // DO_SMILE and DO_SMILE_MORE share one prompt, and any state not listed falls back to the
        // default prompt.
        binding.tvPrompt.text = when (status) {
            FaceState.NO_FACE_FOUND -> config.promptFaceNotFound
            FaceState.FACE_TOO_CLOSE -> config.promptFaceTooClose
            FaceState.DO_MOVE_CLOSER -> config.promptMoveCloser
            FaceState.DO_SMILE -> config.promptDoSmile
            FaceState.DO_SMILE_MORE -> config.promptDoSmile
            FaceState.CAPTURING -> config.promptCapturing
            FaceState.TOO_DARK -> config.promptTooDark
            FaceState.BLURRY -> config.promptBlurry
            FaceState.IDLE -> config.promptIdle
            FaceState.COMPATIBILITY_MODE -> config.promptCompatibilityMode
            else -> config.promptDefault
        }
    }

    override fun onResume() {
        super.onResume()
        smartSelfieManager.resume()
    }

    override fun onPause() {
        super.onPause()
        smartSelfieManager.pause()
    }

    /**
     * A screenBrightness of 1.0f is full brightness and affects only this activity's window.
     */
    private fun setBrightnessToMax(activity: Activity) {
        val layoutParams = activity.window.attributes
        layoutParams.screenBrightness = 1.0f
        // Apply the updated layout parameters to the window
        activity.window.attributes = layoutParams
        // Keep the screen from turning off
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    companion object {
        /**
         * All three values are in dp and converted with dpToPx; the thickness sets both the
         * config's overlay thickness and the preview's progress width.
         */
        const val overlayThickness = 4
        const val overlayHeight = 300 // DP
        const val overlayWidth = 250  // DP
    }

}
