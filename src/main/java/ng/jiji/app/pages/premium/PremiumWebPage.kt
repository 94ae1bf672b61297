/*
 * Shows a premium purchase web page and reports the outcome to the fragment that opened it under
 * the PREMIUM_WEB_PAGE key. A blank result is set on creation, and a JavaScript bridge registered
 * in onStart overwrites it with RESULT_SUCCESS true when the page fires its 'go-to-app' event,
 * which onPageLoaded forwards to the bridge. Files the page offers for download are saved as PDFs
 * once storage permission is held, then opened in a viewer app. Back navigation steps through the
 * web history first and leaves the page only when that history is empty.
 */
package ng.jiji.app.pages.premium

import android.content.ActivityNotFoundException
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.URLUtil
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import java.lang.ref.WeakReference
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.pages.ILeavePageHandler
import ng.jiji.app.pages.info.BaseWebPage
import ng.jiji.app.utils.SystemActivityLauncher
import ng.jiji.utils.files.FileDestination
import ng.jiji.utils.files.FileUtils
import ng.jiji.utils.files.MimeType
import ng.jiji.utils.permissions.PermissionManager

class PremiumWebPage : BaseWebPage(R.layout.fragment_premium_web_page), ILeavePageHandler {
    companion object {
        const val PREMIUM_WEB_PAGE = "PREMIUM_WEB_PAGE"
        const val RESULT_SUCCESS = "RESULT_SUCCESS"
        const val JS_PURCHASE_SUCCESS = "jijiPurchaseSuccess"
    }

    override val topBarLayout: Int get() {
        return R.layout.menu_def_back
    }

    override val title: CharSequence get() {
        // Falls back to the app_promo string when there is no request or its extra is null.
        return request?.extra ?: getString(R.string.app_promo)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty bundle means the caller sees no RESULT_SUCCESS key unless a purchase completes
        // later.
        setFragmentResult(PREMIUM_WEB_PAGE, bundleOf())
    }

    override fun onStart() {
        super.onStart()
        // The page script reaches this object as window.jijiPurchaseSuccess, and it is registered
        // again on every onStart.
        webView.addJavascriptInterface(
            PurchaseSuccessListener(object : PurchaseSuccessListener.ResultListener {
                override fun onSuccess() {
                    setFragmentResult(PREMIUM_WEB_PAGE, bundleOf(RESULT_SUCCESS to true))
                    back()
                }
            }),
            JS_PURCHASE_SUCCESS
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        webView.setDownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
            if (!PermissionManager.hasFileReadWritePermissions(applicationContext)) {
                // The permission callback holds only a weak reference, so if the page is gone by
                // the time permission is granted, the download is skipped.
                val page = WeakReference(this)
                PermissionManager.requestFileReadWritePermissions(activity) { _: Int, granted: Boolean ->
                    if (granted) {
                        page.get()?.downloadInvoice(url, contentDisposition, mimeType)
                    }
                }
            } else {
                downloadInvoice(url, contentDisposition, mimeType)
            }
        }
    }

    override fun onPageLoaded() {
        super.onPageLoaded()
        // Forward the page's 'go-to-app' event to the registered JS interface
        webView.evaluateJavascript(
            "window.addEventListener('go-to-app', function(e) {" +
                    "window.$JS_PURCHASE_SUCCESS.onPurchaseSuccess();});", null
        )
    }

    private fun downloadInvoice(url: String, contentDisposition: String, mimeType: String) {
        val fileName =
            URLUtil.guessFileName(url, contentDisposition, mimeType)
        // Returns without any message when no target file can be created.
        val targetFile = FileUtils.createFileForDownload(context, fileName + ".pdf")
            ?: return
        val fileDestination = FileDestination(targetFile)
        JijiApp.app().api.downloadPdf(url, fileDestination) { answer, status ->
            if (handleError(status, answer)) {
                return@downloadPdf
            }
            try {
                // The viewer opens only when the answer has a non-null, non-empty "path".
                if (!answer.isNull("path")) {
                    val path = answer.getString("path")
                    if (path.isNotEmpty()) {
                        val systemActivityLauncher = SystemActivityLauncher()
                        systemActivityLauncher.viewFile(this, MimeType.PDF, path)
                    }
                }
            } catch (e: Exception) {
                // Only a missing PDF viewer produces a message, shown for 1000; any other
                // exception is ignored.
                if (e is ActivityNotFoundException) {
                    val text = getString(R.string.no_app_for_pdf)
                    showInstantMessage(1000, text)
                }
            }
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.reload) {
            super.onClick(v)
        } else if (v.id == R.id.title || v.id == R.id.back) {
            if (requestLeavePage()) {
                back()
            }
        }
    }

    /**
     * Returns false after stepping back, so the caller stays on the page. For example, two pages
     * deep in history, the first two presses go back and the third returns true.
     */
    override fun requestLeavePage(): Boolean {
        if (webView.canGoBack()) {
            webView.goBack()
            return false
        }
        return true
    }

    /**
     * Only onPurchaseSuccess is visible to JavaScript, because it alone carries the
     * JavascriptInterface annotation.
     */
    class PurchaseSuccessListener(private val listener: ResultListener) {
        interface ResultListener {
            fun onSuccess()
        }

        @JavascriptInterface
        fun onPurchaseSuccess() {
            listener.onSuccess()
        }
    }
}
