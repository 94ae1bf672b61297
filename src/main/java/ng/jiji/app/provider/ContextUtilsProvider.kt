/*
 * Wraps context-dependent Android queries behind one injectable class that holds the application
 * context: per-channel notification status, deferred app links, network state, gallery and camera
 * file helpers, download files and screen size. The methods are independent of each other and keep
 * no state between calls. Each one reads the context directly or passes it to a helper.
 */
package ng.jiji.app.provider

import android.app.NotificationManager
import android.content.Context
import android.graphics.Point
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.view.WindowManager
import androidx.core.app.NotificationManagerCompat
import com.facebook.applinks.AppLinkData
import java.io.File
import javax.inject.Inject
import jiji.ng.core_di.qualifier.AppContext
import ng.jiji.app.config.identity.DeviceInfoPrefs
import ng.jiji.app.fcm.NotificationChannels
import ng.jiji.app.utils.GenericFileProvider
import ng.jiji.app.utils.ImageGalleryInfoProvider
import ng.jiji.app.windows.image.ImagePickerDelegate
import ng.jiji.utils.files.FileUtils
import ng.jiji.utils.files.SystemMediaUtils

class ContextUtilsProvider @Inject constructor(
    @AppContext private val context: Context
) {

    fun areNotificationsEnabled(channel: NotificationChannels.Channel): Boolean {
        // True if the channel is enabled or not found.
        // False if its importance is none.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Before Android O there are no channels, so only the app-wide switch is checked.
            return NotificationManagerCompat.from(context).areNotificationsEnabled()
        }
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        NotificationChannels.ensureChannelCreated(context, channel)
        val areEnabled = manager.areNotificationsEnabled()
        // The app-wide switch wins: if it is off, the result is false whatever the channel says.
        return when {
            !areEnabled -> false
            else -> manager.getNotificationChannel(channel.id)
                ?.let { it.importance != NotificationManager.IMPORTANCE_NONE }
                ?: true
        }
    }

    fun fetchDeferredAppLinkData(callback: (Uri) -> Unit) {
        // The callback runs only when deferred link data with a non-null target uri arrives;
        // otherwise it is never called.
        AppLinkData.fetchDeferredAppLinkData(context) { appLinkData: AppLinkData? ->
            appLinkData?.targetUri?.let { callback(it) }
        }
    }

    @Deprecated("")
    fun getString(stringRes: Int, vararg args: Any): String {
        return context.getString(stringRes, *args)
    }

    val isNetworkAvailable: Boolean
        get() = DeviceInfoPrefs.isNetworkAvailable(context)

    val photoLibraryInfo: ImageGalleryInfoProvider.GalleryImagesInfo
        get() {
            // Each read builds a new provider and fetches again, so repeated access repeats the
            // gallery query.
            return ImageGalleryInfoProvider(context).fetchImagesInfo()
        }

    fun createCameraDestinationUri(): Uri? {
        return GenericFileProvider.generateDestinationFileForCamera(context)
    }

    fun getImageFilePath(data: Uri?, defaultFileName: String?): String? {
        return SystemMediaUtils.imageFromLibraryWithUri(context, data, defaultFileName)
    }

    fun copyImageFromGallery(cameraImageUri: Uri, defaultFileName: String?): String? {
        return ImagePickerDelegate.getFilePathByCopyingUriContents(context, cameraImageUri, defaultFileName)
    }

    val screenShotSize: Point
        get() {
            // The safe cast yields null instead of throwing, which leads to the display-metrics
            // fallback.
            val wm: WindowManager? = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
            wm?.let {
                val sizeReal = Point()
                it.defaultDisplay.getRealSize(sizeReal)
                // The real size covers the full display including system bars. A zero width or
                // height, for example 0×0, falls back to the display metrics.
                if (sizeReal.x > 0 && sizeReal.y > 0) {
                    return sizeReal
                }
            }
            return Point(
                context.resources.displayMetrics.widthPixels,
                context.resources.displayMetrics.heightPixels,
            )
        }

    fun createFileForDownload(fileName: String?): File {
        return FileUtils.createFileForDownload(context, fileName)
    }

    /**
     * Only the transport type is checked, not whether the network actually reaches the internet.
     */
    fun areNetworkAdapterAvailable(): Boolean {
        val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connMgr.activeNetwork
            val capabilities = connMgr.getNetworkCapabilities(network)
            // Only the active network is inspected; with no active network the capabilities are
            // null and the result is false.
            return if (capabilities != null) {
                (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
            } else false
        } else {
            // Older versions scan every network and return true on the first available Wi-Fi,
            // mobile or Ethernet one.
            val networks = connMgr.allNetworks
            var networkInfo: NetworkInfo?
            for (network in networks) {
                networkInfo = connMgr.getNetworkInfo(network)
                if (networkInfo != null && networkInfo.isAvailable)
                    if (networkInfo.type == ConnectivityManager.TYPE_WIFI || networkInfo.type == ConnectivityManager.TYPE_MOBILE || networkInfo.type == ConnectivityManager.TYPE_ETHERNET)
                        return true
            }
            return false
        }
    }
}
