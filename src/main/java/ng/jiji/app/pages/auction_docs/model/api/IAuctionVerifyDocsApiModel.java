/*
 * Declares one server call per action on a seller's auction documents, and each call reports
 * through INetworkRequestCallback with its own response type. Text pages come back as
 * DocHtmlResponse. Only the two intro loads return an ICancellable that can stop the request.
 */
package ng.jiji.app.pages.auction_docs.model.api;

import ng.jiji.bl_entities.response.BaseApiResponse;
import ng.jiji.networking.base.INetworkRequestCallback;
import ng.jiji.utils.files.IFileSource;
import ng.jiji.utils.interfaces.ICancellable;

import org.json.JSONObject;

/**
 * The API of a seller's auction documents: their states, the agreement (read and sign), the
 * intros for buyers and sellers, the document forms, sending a form and uploading its files.
 */
public interface IAuctionVerifyDocsApiModel {

    void loadDocuments(INetworkRequestCallback<AuctionVerifyDocsResponse> callback);

    void signAgreement(INetworkRequestCallback<BaseApiResponse> callback);

    ICancellable loadAuctionSellerIntro(INetworkRequestCallback<DocHtmlResponse> callback);

    ICancellable loadAuctionBuyerIntro(INetworkRequestCallback<DocHtmlResponse> callback);

    void loadAgreementHtml(INetworkRequestCallback<DocHtmlResponse> callback);

    void loadSubmitDocsForms(INetworkRequestCallback<AuctionVerifyDocsFormsResponse> callback);

    /**
     * doc is the JSON body of a filled form, and refused fields come back in the response's result
     * map.
     */
    void submitForm(JSONObject doc, INetworkRequestCallback<AuctionSubmitFormResponse> callback);

    void attachFile(IFileSource doc, INetworkRequestCallback<AuctionAttachFileResponse> callback);
}
