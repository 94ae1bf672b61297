/*
 * Hosts a card-capture camera view for the front of an ID card and hands the result back to the
 * caller. When the front is captured, the bitmap is saved as a JPEG in the image cache directory
 * and its file Uri is returned with RESULT_OK. A view error, a null bitmap, closing the view or a
 * failure to start capture returns RESULT_CANCELED instead. The activity registers itself as the
 * view's listener in onCreate, capture starts in onResume and pauses in onPause, so capture
 * restarts each time the activity comes back to the foreground.
 */
package ng.jiji.app.pages.blocked_user.kyc_photos

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.melvadex.libsmileid.core.SmartCardView
import com.melvadex.libsmileid.core.captureCallback.IDCardState
import com.melvadex.libsmileid.exception.SIDException

import java.io.File

import ng.jiji.app.R
import ng.jiji.app.databinding.ActivityLanrenixCaptureIdBinding
import ng.jiji.utils.images.FileCache

class KycCaptureIDActivity: AppCompatActivity(), SmartCardView.SmartCardViewCallBack {

    private var oldState: IDCardState? = null
    private var faceFound: Boolean = false

    private lateinit var binding: ActivityLanrenixCaptureIdBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate and inflation, so the inflated layout picks it
        // up.
        setTheme(R.style.SmileTheme_NoActionBar)
        super.onCreate(savedInstanceState)

        binding = ActivityLanrenixCaptureIdBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.vSidCapture.setListener(this)
    }

    override fun onResume() {
        super.onResume()
        try {
            binding.vSidCapture.startCapture("_jiji")
        } catch (error: SIDException) {
            // A failed start finishes the activity at once with a cancelled result, and the toast
            // still shows the library's error code to the user.
            setResultCancelled()
            error.printStackTrace()
            Toast.makeText(this, "Couldn't start camera capture. Error #${error.errorCode}", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onPause() {
        super.onPause()
        binding.vSidCapture.pauseCapture()
    }

    private fun setResultOkay(savedUri: Uri) {
        val intent = Intent()
        intent.data = savedUri
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun setResultCancelled() {
        setResult(RESULT_CANCELED, Intent())
        finish()
    }

    override fun onSmartCardViewError(e: Exception?) {
        e?.printStackTrace()
        setResultCancelled()
    }

    override fun onSmartCardViewFrontComplete(idCardBitmap: Bitmap?, faceFound: Boolean) {
        this.faceFound = faceFound

        if (idCardBitmap == null) {
            setResultCancelled()
        } else {
            // The millisecond timestamp keeps file names distinct across captures, giving names
            // such as kyc_id_<millis>.jpg.
            val file = File(
                FileCache.imageDir(applicationContext),
                "kyc_id_${System.currentTimeMillis()}.jpg"
            )

            val stream = file.outputStream().buffered()
            // 100 is the highest JPEG quality, so the saved image is compressed as little as
            // possible.
            idCardBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            stream.flush()
            stream.close()

            setResultOkay(Uri.fromFile(file))
        }
    }

    override fun onSmartCardViewBackComplete(idCardBitmap: Bitmap?) {

    }

    override fun onSmartCardViewClosed() {
        setResultCancelled()
    }

    override fun onIDCardStateChange(idState: IDCardState?) {
        if (oldState != idState) {
            oldState = idState
        }
    }

}
