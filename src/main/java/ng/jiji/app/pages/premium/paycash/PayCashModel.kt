/*
 * Keeps the state for paying by invoice and passes it to the API. setInitialData reads the page
 * request into fields, and it must run before generateInvoice, because the package id and category
 * are lateinit and only set there. generateInvoice sends the package, category, optional advert,
 * balance and package list, and returns the result through the caller's callback.
 * provideDownloadFile builds a local file from a PDF URL, and downloadInvoicePDF fetches that URL
 * into the destination it is given.
 */
package ng.jiji.app.pages.premium.paycash

import android.webkit.URLUtil
import java.io.File
import javax.inject.Inject
import ng.jiji.app.JijiApp
import ng.jiji.app.api.Api
import ng.jiji.app.api.PageRequest
import ng.jiji.app.pages.premium.packages.PickerOrigin
import ng.jiji.bl_entities.premium_services.PremiumParser
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.networking.base.OnFinish
import ng.jiji.utils.ext.toLongList
import ng.jiji.utils.files.FileDestination
import ng.jiji.utils.files.FileUtils
import ng.jiji.utils.files.MimeType

class PayCashModel @Inject constructor(
    private val api: Api
) {
    var origin: PickerOrigin = PickerOrigin.PREMIUM_PACKAGES

    private lateinit var premiumPackageId: String
    private lateinit var premiumCategory: String

    var advertId: Long? = null
    private var useBalance: Long? = null
    private var usePackages: List<Long>? = null

    var invoice: InvoiceDetails? = null
    var pdfUrl: String? = null

    fun setInitialData(request: PageRequest) {
        val adId = request.id
        // An id of zero or below means the request has no advert, so 0 becomes null and no advert
        // id is sent.
        this.advertId = if (adId > 0) adId.toLong() else null

        // origin is passed as the ordinal of PickerOrigin
        val originOrdinal = request.params.optInt(PARAM_ORIGIN_ID, -1)
        if (originOrdinal >= 0) {
            this.origin = PickerOrigin.values()
                .getOrNull(originOrdinal) ?: PickerOrigin.PREMIUM_PACKAGES
        }

        // optLong returns 0 when the key is absent, so useBalance ends up as 0 here, not null.
        this.useBalance = request.params.optLong(PARAM_USE_BALANCE)

        val packs = request.params.optJSONArray(PARAM_USE_PACKAGES)
        // A missing or empty array leaves usePackages unchanged, so no package list is sent.
        if (packs != null && packs.length() > 0) {
            this.usePackages = packs.toLongList()
        }

        // The premium service item is parsed from the same params object as the other values.
        val packageService =
            PremiumParser.parsePremiumServiceItem(request.params)
        // The !! throws if the parsed item has no id or category, so every request must carry
        // both.
        this.premiumPackageId = packageService.id!!
        this.premiumCategory = packageService.category!!
    }

    fun generateInvoice(callback: INetworkRequestCallback<InvoiceDetailsResponse>) {
        this.api.generateInvoice(
            premiumPackageId,
            premiumCategory,
            advertId,
            useBalance,
            usePackages,
            InvoiceDetailsResponse::class.java,
            callback
        )
    }

    fun downloadInvoicePDF(
        url: String?,
        destination: FileDestination,
        callback: OnFinish
    ) {
        this.api.downloadPdf(url, destination, callback)
    }

    fun provideDownloadFile(pdfUrl: String?): File {
        // The base name is guessed from the URL with the PDF MIME type, and ".pdf" is then added
        // to it. The file is created through the application context.
        val name = URLUtil.guessFileName(pdfUrl, null, MimeType.PDF.slug)
        return FileUtils.createFileForDownload(JijiApp.app(), "$name.pdf")
    }

    companion object {
        const val PARAM_ORIGIN_ID = "origin_id"
        const val PARAM_USE_BALANCE = "use_balance"
        const val PARAM_USE_PACKAGES = "use_packages"
    }
}
