/*
 * Builds and starts the HTTP requests behind the auction document screens, each through an
 * HttpObjectRequest builder run on the injected httpService. Each method picks a parser, either
 * Gson into a response class or BaseApiResponseParser for signing, then sets the URL and HTTP
 * method and starts the request with the caller's callback. AUCTION_AGREEMENT serves both the
 * agreement html via GET and signing via POST, and AUCTION_DOC_FORMS serves both loading forms and
 * submitting one. Only the two intro loaders return the ICancellable from start.
 */
package ng.jiji.app.pages.auction_docs.model.api

import com.google.gson.Gson

import javax.inject.Inject

import ng.jiji.app.api.BaseApiResponseParser
import ng.jiji.app.api.URL
import ng.jiji.bl_entities.response.BaseApiResponse
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.networking.builder.HttpObjectRequest
import ng.jiji.networking.builder.IApiHttpService
import ng.jiji.utils.files.IFileSource
import ng.jiji.utils.interfaces.ICancellable

import org.json.JSONObject

class AuctionVerifyDocsApiModel @Inject constructor(
    private val httpService: IApiHttpService,
    private val gson: Gson
) : IAuctionVerifyDocsApiModel {

    override fun loadDocuments(
        callback: INetworkRequestCallback<AuctionVerifyDocsResponse>
    ) {
        // No HTTP method is set here, unlike the intro loaders, so the builder's default applies.
        HttpObjectRequest.withGsonResponse(AuctionVerifyDocsResponse::class.java, gson)
            .url(URL.AUCTION_DOCS())
            .start(httpService, callback)
    }

    override fun signAgreement(callback: INetworkRequestCallback<BaseApiResponse>) {
        // Signing uses BaseApiResponseParser instead of a Gson class, so the caller gets a
        // BaseApiResponse.
        HttpObjectRequest.withCustomParser(BaseApiResponseParser())
            .url(URL.AUCTION_AGREEMENT())
            .post()
            .start(httpService, callback)
    }

    override fun loadAuctionSellerIntro(callback: INetworkRequestCallback<DocHtmlResponse>): ICancellable {
        return HttpObjectRequest.withGsonResponse(DocHtmlResponse::class.java, gson)
            .url(URL.WHAT_IS_AUCTION_FOR_SELLER())
            .get()
            .start(httpService, callback)
    }

    override fun loadAuctionBuyerIntro(callback: INetworkRequestCallback<DocHtmlResponse>): ICancellable {
        return HttpObjectRequest.withGsonResponse(DocHtmlResponse::class.java, gson)
            .url(URL.WHAT_IS_AUCTION_FOR_BUYER())
            .get()
            .start(httpService, callback)
    }

    /**
     * Same URL as signAgreement; the GET here fetches the text, while the POST there signs.
     */
    override fun loadAgreementHtml(callback: INetworkRequestCallback<DocHtmlResponse>) {
        HttpObjectRequest.withGsonResponse(DocHtmlResponse::class.java, gson)
            .url(URL.AUCTION_AGREEMENT())
            .get()
            .start(httpService, callback)
    }

    override fun loadSubmitDocsForms(callback: INetworkRequestCallback<AuctionVerifyDocsFormsResponse>) {
        HttpObjectRequest.withGsonResponse(AuctionVerifyDocsFormsResponse::class.java, gson)
            .url(URL.AUCTION_DOC_FORMS())
            .start(httpService, callback)
    }

    override fun submitForm(
        doc: JSONObject,
        callback: INetworkRequestCallback<AuctionSubmitFormResponse>
    ) {
        // Posts the JSON as the body to the same URL that loadSubmitDocsForms reads from.
        HttpObjectRequest.withGsonResponse(AuctionSubmitFormResponse::class.java, gson)
            .url(URL.AUCTION_DOC_FORMS())
            .post(doc)
            .start(httpService, callback)
    }

    override fun attachFile(
        doc: IFileSource,
        callback: INetworkRequestCallback<AuctionAttachFileResponse>
    ) {
        // The file goes under the form field "image", and the empty JSONObject means the form
        // carries no other fields.
        HttpObjectRequest.withGsonResponse(AuctionAttachFileResponse::class.java, gson)
            .url(URL.AUCTION_ATTACH_FILE())
            .file("image", doc)
            .postForm(JSONObject())
            .start(httpService, callback)
    }

}
