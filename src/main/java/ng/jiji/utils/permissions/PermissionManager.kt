/*
 * Checks and requests runtime permissions for storage, location, audio and camera from one shared
 * object. Each request stores the caller's listener and its request code in shared mutable fields.
 * The host must later pass the system's result to handlePermissionResult, which reports whether
 * the first result entry was granted and then clears the stored listener. Because this state is
 * global, a second request made before the first result arrives replaces the first request's
 * listener and code.
 */
package ng.jiji.utils.permissions

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

@Deprecated(message = "Use registerForActivityResult instead", replaceWith = ReplaceWith("Activity.registerForActivityResult(ActivityResultContract)"))
object PermissionManager {

    private const val FILE_READ_WRITE_PERMISSION_REQUEST_CODE = 1005
    const val LOCATION_PERMISSION_REQUEST_CODE = 1006
    private const val AUDIO_RECORD_PERMISSION_REQUEST_CODE = 1007
    private const val CAMERA_PERMISSION_REQUEST_CODE = 1008

    /**
     * Holds the code of the last request made; handlePermissionResult ignores results that carry
     * any other code.
     */
    var requestedCode: Int? = null

    private fun hasFileWritePermissions(context: Context): Boolean {
        // From Android 13 (TIRAMISU) on, no write permission is checked, so this part is always
        // true there.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }

    private fun hasFileReadPermissions(context: Context): Boolean {
        // From Android 13 on, reading is judged by READ_MEDIA_IMAGES instead of
        // READ_EXTERNAL_STORAGE.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
            else ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }

    fun hasFileReadWritePermissions(context: Context): Boolean {
        return hasFileWritePermissions(context) && hasFileReadPermissions(context)
    }

    /**
     * With a null activity no request is made and any stored listener is dropped, so nothing will
     * be called back. The location and audio requests behave the same way.
     */
    fun requestFileReadWritePermissions(activity: Activity?, permissionListener: IPermissionListener? = null) {
        if (activity != null) {
            this.listener = permissionListener
            requestedCode = FILE_READ_WRITE_PERMISSION_REQUEST_CODE
            // The requested set depends on the platform version, in step with the two checks
            // above.
            ActivityCompat.requestPermissions(activity, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
            } else {
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            }, FILE_READ_WRITE_PERMISSION_REQUEST_CODE)
        }
        else
            this.listener = null
    }

    fun hasCoarseLocationPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    fun requestLocationPermission(activity: Activity?, permissionListener: IPermissionListener? = null) {
        if (activity != null) {
            this.listener = permissionListener
            requestedCode = LOCATION_PERMISSION_REQUEST_CODE
            ActivityCompat.requestPermissions(activity,
                    arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION), LOCATION_PERMISSION_REQUEST_CODE)
        }
        else
            this.listener = null
    }

    /**
     * Results for another request code are ignored, but the stored listener is cleared either way.
     * Only grantResults[0] decides the outcome, and an empty array counts as denied. An explicit
     * callback takes priority over the stored listener, which then receives nothing.
     */
    fun handlePermissionResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray, callback: IPermissionListener?) {
        if (requestedCode != null && requestedCode == requestCode) {
            val granted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
            if (callback != null)
                callback.onRequestPermissionResult(requestCode, granted)
            else if (listener != null)
                listener?.onRequestPermissionResult(requestCode, granted)
        }
        // clear listener after any deliveries
        listener = null
    }

    /**
     * Holds the listener from the last request. It is set to null after every
     * handlePermissionResult call and when a request gets a null activity.
     */
    var listener: IPermissionListener? = null

    fun hasAudioRecordPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
    }

    fun requestAudioRecordPermission(activity: Activity?, permissionListener: IPermissionListener? = null) {
        if (activity != null) {
            this.listener = permissionListener
            requestedCode = AUDIO_RECORD_PERMISSION_REQUEST_CODE
            // Two permissions are requested, but only RECORD_AUDIO, being first, decides the
            // result that handlePermissionResult reports.
            ActivityCompat.requestPermissions(activity,
                arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE), AUDIO_RECORD_PERMISSION_REQUEST_CODE)
        }
        else
            this.listener = null
    }

    fun hasReadPhoneStatePermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Checks coarse location only, so it gives the same answer as hasCoarseLocationPermission.
     */
    fun hasAnyLocationPermission(context: Context): Boolean {
        return ((ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        )
    }

    /**
     * The activity is non-null here, so unlike the other requests, the listener is always stored
     * and the request always made.
     */
    fun requestCameraPermission(activity: Activity, permissionListener: IPermissionListener? = null) {
        this.listener = permissionListener
        requestedCode = CAMERA_PERMISSION_REQUEST_CODE
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION_REQUEST_CODE)
    }

    fun hasCameraPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
    }
}
