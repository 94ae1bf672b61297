/*
 * Sits between the auction document presenters and the network, delivering results through
 * INetworkRequestCallback rather than return values. loadDocsFromCache returns synchronously, so a
 * screen can show the last saved states first. saveDocsToCache stores the states that
 * loadDocsFromRemote later returns. Only the intro loads return an ICancellable, which makes them
 * the only calls a caller can stop.
 */
package ng.jiji.app.pages.auction_docs.model;

import java.util.List;
import java.util.Set;

import ng.jiji.app.pages.auction_docs.model.api.AuctionAttachFileResponse;
import ng.jiji.app.pages.auction_docs.model.api.AuctionSubmitFormResponse;
import ng.jiji.bl_entities.response.BaseApiResponse;
import ng.jiji.networking.base.INetworkRequestCallback;
import ng.jiji.utils.files.IFileSource;
import ng.jiji.utils.interfaces.ICancellable;

import org.json.JSONObject;

/**
 * What the auction document screens do: the states of the seller's documents (kept for the next
 * visit), the agreement to read and sign, the intros, and the document forms to fill, with their
 * files.
 */
public interface IAuctionVerifyDocsModel {

    /** The states last saved, shown before the server answers. */
    List<AuctionDocumentState> loadDocsFromCache();

    void saveDocsToCache(List<AuctionDocumentState> docs);

    /** The agreement first, then the documents in the server's order. */
    void loadDocsFromRemote(INetworkRequestCallback<List<AuctionDocumentState>> callback);

    /** The agreement's text as HTML. */
    void loadAgreement(INetworkRequestCallback<String> callback);

    void signAgreement(INetworkRequestCallback<BaseApiResponse> callback);

    /** The forms of the given document types only. */
    void loadSubmitDocForms(Set<Integer> validDocTypes, INetworkRequestCallback<SubmitDocFormParams> callback);

    ICancellable loadBuyerIntro(INetworkRequestCallback<String> callback);

    ICancellable loadSellerIntro(INetworkRequestCallback<String> callback);

    void submitForm(JSONObject params, INetworkRequestCallback<AuctionSubmitFormResponse> callback);

    /**
     * Uploads one file, and the image id in the response is what a form later sends in the file's
     * place.
     */
    void uploadDocFile(IFileSource fileContentSource, INetworkRequestCallback<AuctionAttachFileResponse> callback);
}
