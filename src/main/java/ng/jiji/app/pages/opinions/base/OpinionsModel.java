/*
 * Wraps the opinion and feedback endpoints: reading a seller's received opinions, the user's sent
 * opinions and reply threads, liking, creating and editing opinions, and posting or editing
 * replies. Some calls build requests with HttpObjectRequest on the injected IApiHttpService, while
 * others go through the app-wide Api from JijiApp.app(). Every method reports back through a
 * callback. Nested parsers turn response bodies into list responses, and some of them flag items
 * as the current user's own. The reply paths patch the returned or passed-in OpinionItem before
 * passing the response on, so a caller can show the change without reloading.
 */
package ng.jiji.app.pages.opinions.base;

import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.api.URL;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.bl_entities.opinion.OpinionItem;
import ng.jiji.bl_entities.opinion.OpinionListConverter;
import ng.jiji.bl_entities.opinion.OpinionTypesResponse;
import ng.jiji.bl_entities.opinion.OpinionsListResponse;
import ng.jiji.bl_entities.opinion.SellerOpinionsListResponse;
import ng.jiji.bl_entities.opinion.advert_cv.AdvertCVOpinionsResponse;
import ng.jiji.bl_entities.response.BaseApiResponse;
import ng.jiji.networking.base.INetworkRequestCallback;
import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.networking.builder.HttpObjectRequest;
import ng.jiji.networking.builder.IApiHttpService;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectParser;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

public class OpinionsModel {

    /**
     * Used only by the HttpObjectRequest-based calls. The methods that go through
     * JijiApp.app().getApi() do not touch it.
     */
    private final IApiHttpService httpService;

    public OpinionsModel(IApiHttpService httpService) {
        this.httpService = httpService;
    }

    public void setOpinionLiked(
            int opinionId, boolean reply, boolean like, INetworkRequestCallback<OpinionLikeResponse> callback) {
        // The like state is sent as a number, so like=true posts {"value":1} and like=false posts
        // {"value":0}.
        JSONObject body = JSON.obj("value", like ? 1L : 0L);
        // The same id goes into either endpoint. The reply flag only decides whether it is treated
        // as a reply or a top-level opinion.
        String url = reply ? URL.OPINION_REPLY_LIKE(opinionId) : URL.OPINION_LIKE(opinionId);
        HttpObjectRequest.withCustomParser((b,h) -> new OpinionLikeResponse(new JSONObject(b))).url(url)
                .post(body).start(httpService, callback);
    }

    public void getSellerOpinions(
            int sellerId,
            int type,
            int page,
            int replyId, boolean showAll,
            INetworkRequestCallback<SellerOpinionsListResponse> callback) {
        // Builds the URL from the listing arguments and hands it to the String overload, which
        // callers that already hold a full URL can use directly.
        getSellerOpinions(URL.OPINIONS(sellerId, type, page, replyId, showAll), callback);
    }

    public void getSellerOpinions(
            String url,
            INetworkRequestCallback<SellerOpinionsListResponse> callback) {
        // The user id is read when the request starts and is captured in the parser, which
        // compares it with each item's author to set the "my" flag.
        HttpObjectRequest.withCustomParser(new SellerOpinionsListResponseParser(ProfileManager.instance.getUserId()))
                .url(url).get().start(httpService, callback);
    }

    public void getOpinionsAdvertsCV(
            INetworkRequestCallback<AdvertCVOpinionsResponse> callback) {
        JijiApp.app().getApi().getOpinionsAdvertsCV(
                (b,h) -> new AdvertCVOpinionsResponse(new JSONObject(b)), callback);
    }

    public void getSentOpinions(
            int type,
            INetworkRequestCallback<OpinionsListResponse> callback) {
        getSentOpinions(URL.SENT_OPINIONS(type), callback);
    }

    public void getSentOpinions(
            String url,
            INetworkRequestCallback<OpinionsListResponse> callback) {
        // This converter flags every parsed item as the user's own.
        HttpObjectRequest.withCustomParser(new SentOpinionsListConverter())
                .url(url).get().start(httpService, callback);
    }

    public void getOpinionItemsByUrl(
            String url,
            INetworkRequestCallback<OpinionsListResponse> callback) {
        // Parsed with the plain list converter, so no item is flagged as the user's own here.
        JijiApp.app().getApi().get(url, new BaseOpinionsListResponseParser(), callback);
    }

    public void getOpinionReplies(
            OpinionItem opinion,
            boolean showAll,
            INetworkRequestCallback<OpinionsListResponse> callback) {
        // Type 2 marks a reply. A reply with id 55 under root opinion 10 requests
        // FEEDBACK_REPLIES(10, 55, showAll). A root opinion 10 requests FEEDBACK_REPLIES(10, 0,
        // showAll).
        String url = opinion.getType() == 2
                ? URL.FEEDBACK_REPLIES(opinion.getReplyOpinionId(), opinion.getId(), showAll)
                : URL.FEEDBACK_REPLIES(opinion.getId(), 0, showAll);

        getOpinionItemsByUrl(url, callback);
    }





    public void loadOpinionFields(
            INetworkRequestCallback<OpinionTypesResponse> callback) {
        JijiApp.app().getApi().getOpinionFormFields(
                (b,h) -> new OpinionTypesResponse(new JSONObject(b)), callback);
    }

    public void createOpinion(
            int opinionType,
            long dealId, JSONObject fields, OnFinish callback) {
        // Passed through unchanged. Completion arrives via OnFinish, not as a parsed response.
        JijiApp.app().getApi().createOpinion(opinionType, dealId, fields, callback);
    }

    public void editOpinion(
            long opinionType,
            long dealId, JSONObject fields, OnFinish callback) {
        JijiApp.app().getApi().editOpinion(opinionType, dealId, fields, callback);
    }


    public void replyOpinion(
            OpinionItem opinin,
            String comment, Long photoId, INetworkRequestCallback<EditReplyResponse> callback) {
        // By default the reply is posted under the answered opinion itself. For replies this is
        // redirected below.
        int replyTo = opinin.getId();
        JSONObject fields = new JSONObject();
        try {
            // Example: answering reply 55 under root 10 posts to CREATE_REPLY_OPINION(10) with
            // reply_id 55. If the reply has no positive root id, it posts to 55 with reply_id 55.
            if (opinin.getType() == 2) {
                // ответ на ответ уходит в корневой отзыв
                if (opinin.getReplyOpinionId() > 0) {
                    replyTo = opinin.getReplyOpinionId();
                }
                fields.put("reply_id", opinin.getId());
            }
            fields.put("text", comment);
            // A photo is attached only for a positive id, and it is sent as a one-element
            // image_ids array.
            if (photoId != null && photoId > 0) {
                JSONArray array = new JSONArray();
                array.put(photoId);
                fields.put("image_ids", array);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If building the body throws, the method returns here and the callback is not called.
            return;
        }
        HttpObjectRequest.withCustomParser((b,h) -> new EditReplyResponse(new JSONObject(b))).
                url(URL.CREATE_REPLY_OPINION(replyTo))
                .post(fields)
                .start(httpService, creationResponse -> {
                    // Only a transport success with an ok status is patched. The callback below
                    // runs in every case.
                    if (creationResponse.isSuccess() &&
                            creationResponse.getResult().isStatusOk()) {
                        OpinionItem replyOpinion = creationResponse.getResult().getReply();
                        if (replyOpinion != null) {
                            // The server's reply is forced to reply type and marked as the user's
                            // own so it shows as such at once.
                            replyOpinion.setType(2);
                            replyOpinion.setMy(true);
                            // When answering a reply, the new item records the answered reply as
                            // its parent and keeps the same root. Otherwise the answered opinion
                            // becomes its root.
                            if (opinin.getType() == 2) {
                                replyOpinion.setParentReplyId(opinin.getId());
                                replyOpinion.setReplyOpinionId(opinin.getReplyOpinionId());
                            } else {
                                replyOpinion.setReplyOpinionId(opinin.getId());
                            }
                            {
                                // An empty status falls back to "active".
                                if (replyOpinion.getStatus().isEmpty()) {
                                    replyOpinion.setStatus("active");
                                }
                                // Missing author fields are filled from the current profile. Any
                                // exception is printed and skipped, so the callback below is still
                                // reached.
                                try {
                                    if (replyOpinion.getAvatarUrl() == null) {
                                        replyOpinion.setAvatarUrl(ProfileManager
                                                .instance.getProfile().getAvatarUrl());
                                    }
                                    if (replyOpinion.getUserName().isEmpty()) {
                                        replyOpinion.setUserName(ProfileManager
                                                .instance.getProfile().getFullName());
                                    }
                                    if (replyOpinion.getUserId() == 0) {
                                        replyOpinion.setUserId(ProfileManager.instance.getUserId());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    callback.onResult(creationResponse);
                });
    }

    public void editReply(OpinionItem opinion,
                          String comment, Long photoId,
                          INetworkRequestCallback<EditReplyResponse> callback) {
        JSONObject fields = JSON.obj("text", comment);
        // The image id is added only when it is positive and the body object exists. If the put
        // fails, the body is sent with the text alone.
        if (photoId != null && photoId > 0) {
            JSONArray array = new JSONArray();
                array.put(photoId);
            if (fields != null) {
                try {
                    fields.put("image_ids", array);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        JijiApp.app().getApi().editReplyOpinion(
                opinion.getId(), fields,
                (b,h) -> new EditReplyResponse(new JSONObject(b)), response -> {
                    if (response.isSuccess() &&
                            response.getResult().isStatusOk()) {
                        // On success the passed-in opinion is changed in place rather than
                        // replaced. Its comment comes from the local argument, not from the
                        // server.
                        OpinionItem replyOpinion = response.getResult().getReply();
                        opinion.setComment(comment);
                        // A fixed display label replaces the date until the list is reloaded.
                        opinion.setDate("just now");
                        opinion.setEdited(true);
                        opinion.setCalculatedLinesCount(-1);
                        opinion.setType(2);
                        opinion.setMy(true);
                        // Marked as edited, reply type and the user's own, alongside the display
                        // flags.
                        opinion.setForceDisplay(true); // чтобы все отобразить
                        // обновляем фото
                        if (replyOpinion != null) {
                            opinion.setImages(replyOpinion.getImages());
                        }
                    }
                    // Called whether or not the edit succeeded, after any in-place update.
                    callback.onResult(response);
                });
    }

    /**
     * Adds the seller page's extra fields to the shared list parsing and flags items whose author
     * id equals the captured user id.
     */
    private static class SellerOpinionsListResponseParser extends OpinionListConverter implements
            IObjectParser<SellerOpinionsListResponse> {

        private final int myId;

        public SellerOpinionsListResponseParser(int myId) {
            this.myId = myId;
        }

        @Override
        public SellerOpinionsListResponse parse(String body,  List<HttpHeader> headers) throws Exception {
            // A malformed body makes the JSONObject constructor throw, and the exception
            // propagates from this parse.
            return parse(new JSONObject(body));
        }

        @Override
        public SellerOpinionsListResponse parse(JSONObject json) {
            SellerOpinionsListResponse response = new SellerOpinionsListResponse();
            // The base converter fills the opinion list first. The extra fields are then read, and
            // opinion_id defaults to 0 when absent.
            super.parse(json, response);
            response.setMyOpinionId(json.optInt("opinion_id", 0));
            response.setStats(json.optJSONObject("stats"));
            response.setUserInfo(json.optJSONObject("user_info"));

            // Runs after the list is filled, so every parsed item is checked against myId.
            for (OpinionItem opinionItem : response.getOpinionsList()) {
                if (opinionItem.getUserId() == myId) {
                    opinionItem.setMy(true);
                }
            }
            return response;
        }
    }

    /**
     * Overrides the per-item creation hook, so each item produced by the inherited parsing is
     * flagged as the user's own.
     */
    private static class SentOpinionsListConverter
            extends OpinionListConverter implements IObjectParser<OpinionsListResponse> {

        @Override
        public OpinionsListResponse parse(String body, List<HttpHeader> headers) throws Exception {
            return parse(new JSONObject(body));
        }

        @Override
        protected OpinionItem createOpinion(JSONObject jsonObject, int type) {
            OpinionItem opinionItem = super.createOpinion(jsonObject, type);
            opinionItem.setMy(true);
            return opinionItem;
        }
    }

    /**
     * Adds only the String-body entry point to the shared converter and sets no "my" flags.
     */
    private static class BaseOpinionsListResponseParser
            extends OpinionListConverter implements IObjectParser<OpinionsListResponse> {

        @Override
        public OpinionsListResponse parse(String body,  List<HttpHeader> headers) throws Exception {
            return parse(new JSONObject(body));
        }
    }



    /**
     * Reads an optional error text from result.text and an optional reply from the top-level
     * "reply" object, built as type 2. Each getter returns null when its field was absent.
     */
    public static class EditReplyResponse extends BaseApiResponse {

        String errorMessage;
        OpinionItem reply;

        EditReplyResponse(JSONObject json) {
            super(json);
            JSONObject result = json.optJSONObject("result");
            if (result != null) {
                errorMessage = JSON.optString(result, "text");
            }
            // The reply is read from the top level of the body, not from inside "result".
            JSONObject reply = json.optJSONObject("reply");
            if (reply != null) {
                this.reply = new OpinionItem(reply, 2);
            }
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public OpinionItem getReply() {
            return reply;
        }
    }

}
