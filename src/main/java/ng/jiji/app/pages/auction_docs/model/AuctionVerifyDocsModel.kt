/*
 * Combines a local cache in AuctionDocumentsPrefs with network calls made through
 * IAuctionVerifyDocsApiModel to serve the auction document screens. The cache methods read and
 * write prefs.documents directly. The remote loaders wrap the caller's callback: on success they
 * turn the raw response into what the caller wants, either through AuctionDocsConverter or by
 * taking its html text, and on failure they pass the error on. Signing, form submission and file
 * upload hand the caller's callback to the api model unchanged. Remote results are never written
 * to the cache here, so callers must call saveDocsToCache themselves.
 */
package ng.jiji.app.pages.auction_docs.model

import javax.inject.Inject

import ng.jiji.app.pages.auction_docs.model.api.AuctionAttachFileResponse
import ng.jiji.app.pages.auction_docs.model.api.AuctionSubmitFormResponse
import ng.jiji.app.pages.auction_docs.model.api.AuctionVerifyDocsFormsResponse
import ng.jiji.app.pages.auction_docs.model.api.AuctionVerifyDocsResponse
import ng.jiji.app.pages.auction_docs.model.api.DocHtmlResponse
import ng.jiji.app.pages.auction_docs.model.api.IAuctionVerifyDocsApiModel
import ng.jiji.app.pages.auction_docs.model.prefs.AuctionDocumentsPrefs
import ng.jiji.bl_entities.response.BaseApiResponse
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.networking.base.NetworkResponse
import ng.jiji.utils.files.IFileSource
import ng.jiji.utils.interfaces.ICancellable

import org.json.JSONObject

class AuctionVerifyDocsModel @Inject constructor(
    private val apiModel: IAuctionVerifyDocsApiModel,
    private val prefs: AuctionDocumentsPrefs,
    private val converter: AuctionDocsConverter
) : IAuctionVerifyDocsModel {

    /**
     * Returns whatever prefs last stored; nothing in this class refreshes it from the network.
     */
    override fun loadDocsFromCache(): List<AuctionDocumentState> {
        return prefs.documents
    }

    /**
     * Replaces the stored list as a whole rather than merging with what was there.
     */
    override fun saveDocsToCache(docs: List<AuctionDocumentState>) {
        prefs.documents = docs
    }

    /**
     * Converts the server's documents response into AuctionDocumentState values, which are only
     * delivered to the callback and not cached.
     */
    override fun loadDocsFromRemote(callback: INetworkRequestCallback<List<AuctionDocumentState>>) {
        apiModel.loadDocuments(object: INetworkRequestCallback<AuctionVerifyDocsResponse> {
            override fun onResult(response: NetworkResponse<AuctionVerifyDocsResponse>) {
                if (response.isSuccess) {
                    // A successful response must carry a non-null result, otherwise the !! throws
                    // inside the callback.
                    val docs = converter.fromNetwork(response.result!!)
                    callback.onResult(NetworkResponse(docs))
                } else {
                    // NetworkResponse.error moves the failure into a response of the caller's
                    // result type, because the api callback and the caller's callback have
                    // different types.
                    callback.onResult(NetworkResponse.error(response))
                }
            }
        })
    }

    /**
     * Delivers only the text field of DocHtmlResponse, so the caller receives plain html rather
     * than the response object.
     */
    override fun loadAgreement(callback: INetworkRequestCallback<String>) {
        apiModel.loadAgreementHtml(object : INetworkRequestCallback<DocHtmlResponse> {
            override fun onResult(response: NetworkResponse<DocHtmlResponse>) {
                if (response.isSuccess) {
                    callback.onResult(NetworkResponse(response.result!!.text))
                } else {
                    callback.onResult(NetworkResponse.error(response))
                }
            }
        })
    }

    /**
     * Pass-through: the caller gets the BaseApiResponse exactly as the api model reports it.
     */
    override fun signAgreement(callback: INetworkRequestCallback<BaseApiResponse>) {
        apiModel.signAgreement(callback)
    }

    /**
     * validDocTypes is not used in the request; it is handed to the converter together with the
     * forms response to build SubmitDocFormParams.
     */
    override fun loadSubmitDocForms(
        validDocTypes: Set<Int>,
        callback: INetworkRequestCallback<SubmitDocFormParams>
    ) {
        apiModel.loadSubmitDocsForms(object : INetworkRequestCallback<AuctionVerifyDocsFormsResponse> {
            override fun onResult(response: NetworkResponse<AuctionVerifyDocsFormsResponse>) {
                if (response.isSuccess) {
                    val params = converter.fromNetwork(response.result!!, validDocTypes)
                    callback.onResult(NetworkResponse(params))
                } else {
                    callback.onResult(NetworkResponse.error(response))
                }
            }
        })
    }

    /**
     * Unlike loadAgreement, this returns the api model's ICancellable so the caller can cancel the
     * load.
     */
    override fun loadBuyerIntro(callback: INetworkRequestCallback<String>): ICancellable {
        return apiModel.loadAuctionBuyerIntro(object : INetworkRequestCallback<DocHtmlResponse> {
            override fun onResult(response: NetworkResponse<DocHtmlResponse>) {
                if (response.isSuccess) {
                    callback.onResult(NetworkResponse(response.result!!.text))
                } else {
                    callback.onResult(NetworkResponse.error(response))
                }
            }
        })
    }

    /**
     * Same unwrapping as loadBuyerIntro, against the seller intro endpoint.
     */
    override fun loadSellerIntro(callback: INetworkRequestCallback<String>): ICancellable {
        return apiModel.loadAuctionSellerIntro(object : INetworkRequestCallback<DocHtmlResponse> {
            override fun onResult(response: NetworkResponse<DocHtmlResponse>) {
                if (response.isSuccess) {
                    callback.onResult(NetworkResponse(response.result!!.text))
                } else {
                    callback.onResult(NetworkResponse.error(response))
                }
            }
        })
    }

    /**
     * The JSON is sent unchanged; building a valid payload is up to the caller.
     */
    override fun submitForm(
        params: JSONObject,
        callback: INetworkRequestCallback<AuctionSubmitFormResponse>
    ) {
        apiModel.submitForm(params, callback)
    }

    /**
     * The file source is forwarded as is; the upload response reaches the caller without
     * conversion.
     */
    override fun uploadDocFile(
        fileContentSource: IFileSource,
        callback: INetworkRequestCallback<AuctionAttachFileResponse>
    ) {
        apiModel.attachFile(fileContentSource, callback)
    }

}
