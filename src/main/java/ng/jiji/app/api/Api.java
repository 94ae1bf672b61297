/*
 * Builds and sends the app's server requests through one injected HTTP service. Each method takes
 * a URL from URL or CrmURL, sets the method, body, headers or cache time on the HttpRequest or
 * HttpObjectRequest builder, and then either starts the request with a callback or executes it on
 * the caller's thread and returns the response. Static helpers reach the single instance through
 * JijiApp.app().getApi(). They answer OnFinish callers with raw JSON, or adapt
 * INetworkRequestCallback answers to IRequestCallback, while instance methods read answers with
 * Gson or with a parser the caller passes in. Some list calls are sent by a host through
 * HttpRequestSender instead. The same object uploads analytics batches and, as network status
 * logger, keeps counters that throttle failure reports to Crashlytics.
 */
package ng.jiji.app.api;

import android.os.Handler;
import android.util.Pair;

import com.annimon.stream.function.Function;
import com.google.gson.Gson;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import ng.jiji.analytics.events.uploaders.IAnalyticsApi;
import ng.jiji.analytics.utms.UTM;
import ng.jiji.app.JijiApp;
import ng.jiji.app.api.model.request.ProfileSettingsRequest;
import ng.jiji.app.api.model.request.HideUserContentRequest;
import ng.jiji.app.api.model.request.ProfileBusinessDetailsDeliveryRequest;
import ng.jiji.app.api.model.request.ProfileBusinessDetailsStoreRequest;
import ng.jiji.app.api.model.request.ReportAdvertRequest;
import ng.jiji.app.api.model.request.ReportSellerRequest;
import ng.jiji.app.api.model.request.SavePushTokenRequest;
import ng.jiji.app.api.model.response.AbuseTypesResponse;
import ng.jiji.app.api.model.response.AdvertLoanFormFieldsResponse;
import ng.jiji.app.api.model.response.AdvertPublishResponse;
import ng.jiji.app.api.model.response.AdvertResponse;
import ng.jiji.app.api.model.response.AdvertTopResponse;
import ng.jiji.app.api.model.response.BaseResponse;
import ng.jiji.app.api.model.response.CalculateLoanValuesResponse;
import ng.jiji.app.api.model.response.ChatsResponse;
import ng.jiji.app.api.model.response.ConfigResponse;
import ng.jiji.app.api.model.response.ConfirmPhoneResponse;
import ng.jiji.app.api.model.response.EditAdvertFormValuesResponse;
import ng.jiji.app.api.model.response.FaqListResponse;
import ng.jiji.app.api.model.response.FaqResponse;
import ng.jiji.app.api.model.response.FavoritesAdsResponse;
import ng.jiji.app.api.model.response.FavoritesResponse;
import ng.jiji.app.api.model.response.GetDeviceInfoResponse;
import ng.jiji.app.api.model.response.LanguagesResponse;
import ng.jiji.app.api.model.response.OpinionsResponse;
import ng.jiji.app.api.model.response.PhoneChangeStatusResponse;
import ng.jiji.app.api.model.response.PhoneCheckCallStatusResponse;
import ng.jiji.app.api.model.response.ProSalesAdvertDetailsResponse;
import ng.jiji.app.api.model.response.ProSalesAdvertsResponse;
import ng.jiji.app.api.model.response.ProSalesBidsResponse;
import ng.jiji.app.api.model.response.ProSalesCampaignResponse;
import ng.jiji.app.api.model.response.ProSalesDailyBudgetResponse;
import ng.jiji.app.api.model.response.ProSalesResponse;
import ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveriesResponse;
import ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveryResponse;
import ng.jiji.app.api.model.response.ProfileBusinessDetailsStoreResponse;
import ng.jiji.app.api.model.response.ProfileBusinessDetailsStoresResponse;
import ng.jiji.app.api.model.response.ProfileCheckTopResponse;
import ng.jiji.app.api.model.response.ProfileRecommendedPaidServicesResponse;
import ng.jiji.app.api.model.response.ProfileUserSettingsResponse;
import ng.jiji.app.api.model.response.ReportAdvertResponse;
import ng.jiji.app.api.model.response.ReportSellerResponse;
import ng.jiji.app.api.model.response.ReportUnavailableResponse;
import ng.jiji.app.api.model.response.SavePushTokenResponse;
import ng.jiji.app.api.model.response.SearchAdsResponse;
import ng.jiji.app.api.model.response.SearchFavoritesResponse;
import ng.jiji.app.api.response.ChatSuggestionsResponse;
import ng.jiji.app.pages.search_filters.FilterDynamicData;
import ng.jiji.bl_entities.response.BaseActionApiResponse;
import ng.jiji.bl_entities.response.BaseApiResponse;
import ng.jiji.networking.base.INetworkRequestCallback;
import ng.jiji.networking.base.IRequestCallback;
import ng.jiji.networking.base.INetworkStatusLogger;
import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.networking.builder.HttpObjectRequest;
import ng.jiji.networking.builder.HttpRequest;
import ng.jiji.networking.builder.IApiHttpService;
import ng.jiji.networking.http.HttpMethod;
import ng.jiji.networking.http.ImageLoadingErrors;
import ng.jiji.networking.parsers.IObjectParser;
import ng.jiji.networking.requests.BaseNetworkJSONRequest;
import ng.jiji.networking.requests.BaseNetworkRequest;
import ng.jiji.networking.requests.JSONResponse;
import ng.jiji.networking.requests.UploadImageRequest;
import ng.jiji.networking.tasks.BaseNetworkRequestTask;
import ng.jiji.networking.tasks.UploadHandler;
import ng.jiji.utils.files.FileLimitedImageSource;
import ng.jiji.utils.files.FilePathSource;
import ng.jiji.utils.files.IFileDestination;
import ng.jiji.utils.files.IFileSource;
import ng.jiji.utils.images.FileCache;
import ng.jiji.utils.interfaces.ICancellable;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Injected as a single instance, so every static helper that calls JijiApp.app().getApi() shares
 * this object's httpService, its Gson and the logging counters kept near the end of the class. As
 * IAnalyticsApi it posts the analytics uploaders' batches over the same service. As
 * INetworkStatusLogger, its logError, logSuccess and logThrowable methods keep the statistics that
 * go into each failure report.
 */
@Singleton
public class Api implements IAnalyticsApi, INetworkStatusLogger {
    /**
     * The transport for every request in this class. Static helpers do not hold one of their own;
     * they read this field from the application's Api instance.
     */
    final IApiHttpService httpService;
    /**
     * Serializes request objects passed to post(request, gson) and reads answers in
     * withGsonResponse requests, so request and response models follow the same naming rules.
     */
    final Gson gson;

    /** The answer to a GET of the first generation's hosts (HttpRequestSender). */
    public interface OnResultListener { void onSuccess(JSONObject result); void onError(Status status, String message); }

    /** A host that runs GET requests on its own request service (the first generation's activities). */
    public interface HttpRequestSender { com.octo.android.robospice.request.SpiceRequest GET(String url, OnResultListener callback); }

    /*
     * The first generation's calls. Its lists and downloads are GET requests its host sends
     * (HttpRequestSender); the other calls go through the app's service as the calls below do.
     */
    public static com.octo.android.robospice.request.SpiceRequest listByUrl(HttpRequestSender host, String url, OnResultListener listener) {
        // Nothing here touches httpService: the host runs the GET on its own request service and
        // its SpiceRequest is handed back unchanged.
        return host.GET(url, listener);
    }

    /** A host's answer handed on to onFinish: the result with S_OK, or the error's status and message. */
    public static OnResultListener defaultHandleOnFinish(final OnFinish onFinish) {
        // Adapts a host's listener callbacks to OnFinish so the same OnFinish code serves
        // host-sent and service-sent requests.
        return new OnResultListener() {
            @Override
            public void onSuccess(JSONObject result) { onFinish.onFinish(result, Status.S_OK); }

            @Override
            public void onError(Status status, String message) { onFinish.onFinish(JSON.strObj("status", "error", "message", message), status); }
        };
    }

    /**
     * The host's answer reaches onFinish through defaultHandleOnFinish: the result with S_OK, or
     * the small error object with the host's status.
     */
    public static void download(HttpRequestSender host, String url, OnFinish onFinish) {
        host.GET(url, defaultHandleOnFinish(onFinish));
    }

    /** The values of an attribute; of one that hangs on a parent, those for the parent's value. */
    public static void attributeValues(HttpRequestSender host, int attrId, OnFinish onFinish) { download(host, URL.AD_ATTRIBUTE_VALUES(attrId), onFinish); }
    /**
     * The two-int form of AD_ATTRIBUTE_VALUES is used here with the attribute and the parent's
     * value; the single-int form above sends the attribute alone.
     */
    public static void attributeValues(HttpRequestSender host, int attrId, int parentValue, OnFinish onFinish) { download(host, URL.AD_ATTRIBUTE_VALUES(attrId, parentValue), onFinish); }
    /** The older attribute provider's values (AttributesModel's request), read by its parser; with paramValues, those of one attribute. */
    public static <T> void attributeValues(int categoryId, int attrId, boolean paramValues, IObjectParser<T> parser, IRequestCallback<T> callback) {
        // paramValues picks the URL: true builds the two-argument form from categoryId and attrId,
        // false the category-only form, where attrId is not sent at all. The caller's parser reads
        // the body, and asNetworkCallback turns the answer into an IRequestCallback response.
        HttpObjectRequest.withCustomParser(parser).url(paramValues ? URL.AD_ATTRIBUTE_VALUES(categoryId, attrId) : URL.AD_ATTRIBUTE_VALUES(categoryId))
                .get().start(JijiApp.app().getApi().httpService, asNetworkCallback(callback));
    }
    /** The filters of a category for the older filter pages: the request of getDynamicFilters, with no query. */
    public static void filtersForCategory(int categoryId, ng.jiji.networking.base.OnResponse onResponse) {
        // A categoryId of zero or less hands null to DYNAMIC_FILTERS, the same choice
        // getDynamicFilters and filterValues make for a request without a category. No query pairs
        // are appended, unlike those methods.
        HttpRequest.get(URL.DYNAMIC_FILTERS(categoryId > 0 ? String.valueOf(categoryId) : null)).start(JijiApp.app().getApi().httpService, onResponse);
    }
    /**
     * The attribute fields of a category's ad form, as the first generation's form reads them
     * ({"data": [field, ...]}, each field with its input_type): the category's form fields. version is
     * the one the caller keeps; the form fields come whole, with no version of their own.
     */
    public static void attributesForCategory(HttpRequestSender host, int category, int version, final OnFinish onFinish) {
        // The host's GET goes through download, and this inner OnFinish reshapes the answer before
        // the caller sees it.
        download(host, URL.ADVERT_FORM_FIELDS(category), new OnFinish() {
            @Override
            public void onFinish(JSONObject result, Status status) {
                // Only a successful, non-null answer is reshaped; errors and null bodies reach
                // onFinish exactly as the host gave them.
                if (status == Status.S_OK && result != null) {
                    try {
                        // The form_fields array moves under a new object's data key and every
                        // other key of the answer is dropped. If form_fields is missing or is not
                        // an array, getJSONArray throws, the trace is printed, and the original
                        // answer goes on unchanged with S_OK.
                        result = new JSONObject().put("data", result.getJSONArray("form_fields"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                onFinish.onFinish(result, status);
            }
        });
    }
    /**
     * The post-ad page's form of a category (the MVP generation): its form fields and packages, read
     * by PostAdFormDataResponse; advert_id names the advert being edited (left out for a new one).
     */
    public static void advertFormFields(int categoryId, int advertId, IRequestCallback<ng.jiji.app.pages.postad.model.PostAdFormDataResponse> callback) {
        // advert_id is added only for a positive advertId. Example: categoryId 12 with advertId 0
        // asks the bare form URL; with advertId 345 it appends ?advert_id=345.
        String url = URL.ADVERT_FORM_FIELDS(categoryId) + (advertId > 0 ? "?advert_id=" + advertId : "");
        // The parser receives both ids along with the body. asNetworkCallback converts success
        // into a result Response and failure into the status and error body.
        HttpObjectRequest.withCustomParser(new ng.jiji.app.pages.postad.model.PostAdFormDataResponse.Parser(categoryId, advertId))
                .url(url).get().start(JijiApp.app().getApi().httpService, asNetworkCallback(callback));
    }

    /**
     * A list that a dynamic content request describes: its "link" with {page} filled in, asked with
     * the values of its "data" and its "region_id" as query parameters.
     */
    public static com.octo.android.robospice.request.SpiceRequest listByRequest(HttpRequestSender host, JSONObject content, int page, OnResultListener listener) {
        // Only the {page} placeholder is replaced. Example: a link "/list/{page}" with page 3
        // becomes "/list/3". A content object without a link starts from an empty string, so only
        // the query would be sent.
        StringBuilder url = new StringBuilder(content.optString("link", "").replace("{page}", String.valueOf(page)));
        // LinkedHashMap keeps the query in the order the data keys are iterated, with region_id
        // last, so one content object always yields the same URL.
        java.util.Map<String, String> params = new java.util.LinkedHashMap<>();
        JSONObject data = content.optJSONObject("data");
        if (data != null) {
            for (java.util.Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // optString gives each value's string form, so numbers and booleans in data go out
                // as text.
                params.put(key, data.optString(key));
            }
        }
        // region_id is copied only when the content has that key. Put after data's keys, it
        // replaces a data value of the same name while keeping that key's first position in the
        // map.
        if (content.has("region_id")) {
            params.put("region_id", content.optString("region_id"));
        }
        URL.appendQueryParams(url, params);
        return host.GET(url.toString(), listener);
    }

    public static com.octo.android.robospice.request.SpiceRequest ads(HttpRequestSender host, String ids, OnResultListener listener) {
        // ids goes to URL.ADS unchanged; getAdsByIds asks the same URL through the shared service
        // rather than through a host.
        return host.GET(URL.ADS(ids), listener);
    }

    public static void advert(Object host, long advertId, String referralSource, String referralPosition, OnFinish onFinish) {
        JijiApp.app().getApi().advert(advertId, null, null, null, null, 0, onFinish);
    }

    /** The advert opened from a list (referral and position), with its listing id and the saved campaign link as utm_campaign. */
    public static void advert(long advertId, String referralSource, String referralPosition, String listingId, String utmCampaign, OnFinish onFinish) {
        // A null or empty campaign sends no utm pairs. Otherwise a one-entry map with UTM.CAMPAIGN
        // reaches the instance advert method, which appends it to the ad URL as an encoded query
        // pair.
        Map<UTM, String> utms = utmCampaign == null || utmCampaign.isEmpty() ? null : java.util.Collections.singletonMap(UTM.CAMPAIGN, utmCampaign);
        JijiApp.app().getApi().advert(advertId, referralSource, referralPosition, listingId, utms, 0, onFinish);
    }

    /** Asks the seller to call back: the buyer's name and phone, posted as the ad page's call-back form posts them. */
    public static void advertRequestCall(long advertId, JSONObject params, OnFinish onFinish) { oldPost(URL.ADVERT_CALL_BACK(advertId), params, onFinish); }
    /** The same for a car from the USA, whose call-back button sends no form: the signed-in user is called back. */
    public static void advertRequestCallUsa(long advertId, OnFinish onFinish) { oldPost(URL.ADVERT_CALL_BACK(advertId), new JSONObject(), onFinish); }

    /** A page of the user's own ads of one section, sent as their status (profile/adverts). */
    public static void getUserAds(int page, String section, OnFinish onFinish) { oldGet(URL.PROFILE_ADVERTS(page, section, 0, null, false), onFinish); }
    public static void userViewStats(Object host, OnFinish onFinish) { oldGet(URL.USER_ALL_ADS_STATS(), onFinish); }
    public static void userViewStats(OnFinish onFinish) { userViewStats(null, onFinish); }
    /**
     * The per-ad form reads one advert's stats. profileViewsStats chooses between the same two
     * URLs by whether its advertId is positive.
     */
    public static void userViewStats(Object host, int advertId, OnFinish onFinish) { oldGet(URL.USER_AD_STATS(advertId), onFinish); }
    /**
     * EDIT_AD serves three actions by HTTP method: this GET reads the advert's form values, the
     * POST of userAdvertEdit saves them, and the DELETE of userAdvertDelete removes the advert.
     */
    public static void userAdvertEditGet(Object host, int advertId, OnFinish onFinish) { oldGet(URL.EDIT_AD(advertId), onFinish); }
    public static void userAdvertEdit(Object host, int advertId, JSONObject ad, OnFinish onFinish) { oldPost(URL.EDIT_AD(advertId), ad, onFinish); }
    /** The post-ad page's save of an advert, answered as its PostAdResponse (refused fields come in a 200 answer). */
    public static void userAdvertEdit(int advertId, JSONObject ad, IRequestCallback<ng.jiji.app.pages.postad.model.PostAdResponse> callback) {
        // The body is read as a JSONObject whatever the HTTP status code. A body that is not a
        // JSON object makes the JSONObject constructor throw a JSONException from inside the
        // parser.
        IObjectParser<ng.jiji.app.pages.postad.model.PostAdResponse> parser = (body, headers) -> new ng.jiji.app.pages.postad.model.PostAdResponse(new JSONObject(body));
        // The ad JSONObject is the POST body, and asNetworkCallback maps the outcome onto the
        // page's IRequestCallback.
        HttpObjectRequest.withCustomParser(parser).url(URL.EDIT_AD(advertId)).post(ad).start(JijiApp.app().getApi().httpService, asNetworkCallback(callback));
    }
    /** A new advert to post: advert/new hands out its id (and the user's defaults). */
    public static void userAdvertPostGet(Object host, OnFinish onFinish) { oldGet(URL.ADVERT_NEW(), onFinish); }
    /** Posts the advert under the id advert/new gave it, as an edit posts. */
    public static void userAdvertPost(Object host, JSONObject ad, OnFinish onFinish) { userAdvertEdit(host, ad.optInt("id"), ad, onFinish); }
    /** The post-ad page's new advert, posted as the form above posts (under its id), answered as its PostAdResponse. */
    public static void userAdvertPost(JSONObject ad, IRequestCallback<ng.jiji.app.pages.postad.model.PostAdResponse> callback) { userAdvertEdit(ad.optInt("id"), ad, callback); }
    /** Posts the advert with the system account's email, which the user has not confirmed yet. */
    public static void userAdvertPostWithUnconfirmedSystemEmail(Object host, JSONObject ad, String email, OnFinish onFinish) {
        try {
            // The email goes into the caller's own ad object, so the object keeps it after the
            // post. If put throws, the trace is printed and the ad is posted without it.
            ad.put("email", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        userAdvertPost(host, ad, onFinish);
    }
    /**
     * The close is sent with a null body; callers of the instance userAdvertClose may pass a body
     * of their own.
     */
    public static void userAdvertClose(Object host, long advertId, OnFinish onFinish) { JijiApp.app().getApi().userAdvertClose(advertId, null, onFinish); }
    public static void userAdvertClose(long advertId, OnFinish onFinish) { userAdvertClose(null, advertId, onFinish); }
    public static void userAdvertDelete(Object host, long advertId, OnFinish onFinish) { JijiApp.app().getApi().userAdvertDelete(advertId, onFinish); }
    public static void userAdvertRenew(Object host, long advertId, OnFinish onFinish) { JijiApp.app().getApi().userAdvertRenew(advertId, onFinish); }
    public static void userAdvertTopAd(Object host, long advertId, OnFinish onFinish) { JijiApp.app().getApi().userAdvertTopAd(advertId, onFinish); }
    /**
     * Category 0 makes the instance userAdvertImageRotate leave category_id out of the body, so
     * only the angle is sent.
     */
    public static void userAdvertImageRotate(Object host, long imageId, int degree, OnFinish onFinish) { JijiApp.app().getApi().userAdvertImageRotate(imageId, degree, 0, onFinish); }
    public static void userAdvertImageDelete(Object host, long imageId, OnFinish onFinish) { JijiApp.app().getApi().userAdvertImageDelete(imageId, onFinish); }
    /**
     * The main-image change posts an empty JSON object rather than a null body; the image id
     * travels in the URL.
     */
    public static void userAdvertImageSetMain(Object host, long imageId, OnFinish onFinish) { oldPost(URL.AD_IMAGE_SET_MAIN(imageId), new JSONObject(), onFinish); }
    public static void advertReportAbuse(Object host, int advertId, JSONObject params, OnFinish onFinish) { JijiApp.app().getApi().advertReportAbuse(advertId, params, onFinish); }
    /** Tells the server the ad's contacts were shown (no answer is awaited). */
    public static void advertContactView(Object host, int advertId, String referralSource, String referralPosition) {
        // DontHandleOnFinish drops the answer, so the caller learns nothing of whether the report
        // reached the server.
        oldGet(URL.AD_CONTACT_VIEWED(advertId, referralSource, referralPosition), DontHandleOnFinish.INSTANCE);
    }
    /** The user's own CVs (job applications of their own) to apply with. */
    public static void userCVs(Object host, OnFinish onFinish) { oldGet(URL.USER_CVS(), onFinish); }
    public static void userApplyForJob(Object host, int jobId, int cvId, OnFinish onFinish) {
        // The job id goes in the URL and the CV id in the body as cv_id. userApplyCv sends the
        // same pair with listing and event headers and reads BaseResponse.
        oldPost(URL.USER_APPLY_CV(jobId), JSON.obj("cv_id", cvId), onFinish);
    }
    /** The same from the job's page, which names the listing the job was opened from. */
    public static void userApplyForJob(int jobId, int cvId, String listingId, OnFinish onFinish) {
        // Unlike the host overload above, this form adds the X-Listing-ID header with the listing
        // the job came from.
        HttpRequest.post(URL.USER_APPLY_CV(jobId), JSON.obj("cv_id", cvId)).header("X-Listing-ID", listingId).start(JijiApp.app().getApi().httpService, onFinish);
    }

    /** The address of a chat comes with the chat (its "url"); messages are posted to it. */
    public static void chat(Object host, String chatUrl, OnFinish onFinish) { oldGet(chatUrl, onFinish); }
    public static void chatSend(Object host, String chatUrl, JSONObject message, OnFinish onFinish) { oldPost(chatUrl, message, onFinish); }
    /** The first messages the chat with a seller may start with, for the ad's category. */
    public static void suggestFirstChatMessage(int categoryId, OnFinish onFinish) { oldGet(URL.CHAT_SUGGEST(categoryId), onFinish); }
    public static void chatContactList(Object host, OnFinish onFinish) { oldGet(URL.CHATS(null, null, null), onFinish); }
    /** A page of the chat with a user about an ad (page 1: the newest messages). */
    public static void advertChat(int advertId, int userId, int page, OnFinish onFinish) { oldGet(URL.CHAT(userId, advertId, page), onFinish); }
    /** A message to a user; the listing id of the ad it is about goes with it as the header of that name. */
    public static void chatSend(int userId, JSONObject message, String listingId, OnFinish onFinish) {
        // The header name comes from AdvertPostProcessor.KEY, and the header is left off when
        // listingId is null.
        HttpRequest request = HttpRequest.post(URL.CHAT_SEND(userId), message);
        if (listingId != null) {
            request.header(ng.jiji.app.utils.AdvertPostProcessor.KEY, listingId);
        }
        request.start(JijiApp.app().getApi().httpService, onFinish);
    }
    /**
     * Takes the chat with a user about an ad out of the inbox: the chat's room (named by its first
     * page) is set to the status "deleted", the inbox's status of rooms put away.
     */
    public static void advertChatArchive(int advertId, int userId, OnFinish onFinish) {
        // Two requests run in sequence: the chat's first page is loaded only to learn its room_id,
        // then the room's status is posted.
        advertChat(advertId, userId, 1, (json, status) -> {
            long roomId = json == null ? 0 : json.optLong("room_id");
            // If the first call fails, or its answer has no positive room_id (a missing key reads
            // as 0), onFinish gets the first call's answer and status and nothing is archived.
            if (status != Status.S_OK || roomId <= 0) {
                onFinish.onFinish(json, status);
                return;
            }
            // Example: room_id 812 posts {"status": "deleted", "room_ids": [812]}, and the
            // room-status answer then goes to onFinish.
            oldPost(URL.CHAT_ROOM_STATUS(), JSON.obj(new Object[]{"status", "deleted", "room_ids", new JSONArray().put(roomId)}), onFinish);
        });
    }
    /**
     * The boolean picks the spam or not-spam form of CHAT_SPAM; both forms post no body, so the
     * user id in the URL is all the server gets.
     */
    public static void advertChatSpamUser(int userId, OnFinish onFinish) { oldPost(URL.CHAT_SPAM(userId, true), null, onFinish); }
    public static void advertChatNotSpamUser(int userId, OnFinish onFinish) { oldPost(URL.CHAT_SPAM(userId, false), null, onFinish); }
    public static void deleteChatMessage(int messageId, OnFinish onFinish) {
        // The message is removed with HTTP DELETE on its own URL, with no body.
        HttpRequest.delete(URL.CHAT_MESSAGE(messageId), null).start(JijiApp.app().getApi().httpService, onFinish);
    }
    /** A picture for a chat message, uploaded when the task runs; its progress and answer go to the listener. */
    public static BaseNetworkRequestTask<JSONObject> uploadChatImage(android.content.Context context, String path, UploadImageRequest.IUploadListener listener) {
        return uploadImage(context, URL.CHAT_IMAGE(), path, listener);
    }
    private static BaseNetworkRequestTask<JSONObject> uploadImage(android.content.Context context, String url, String path, UploadImageRequest.IUploadListener listener) {
        // The request is built with the context, path and listener and set to POST. createTask
        // only creates the task: nothing is sent until the caller runs the returned task.
        UploadImageRequest request = new UploadImageRequest(context, url, path, listener);
        request.setMethod(HttpMethod.POST);
        return JijiApp.app().getApi().httpService.createTask(request, null);
    }
    /** The ads of these ids (comma separated), closed ones too. */
    public static void getAdsByIds(String ids, OnFinish onFinish) { oldGet(URL.ADS(ids), onFinish); }

    /**
     * An empty scope list asks PROFILE without scopes; profileScopes asks the same URL for a
     * chosen set.
     */
    public static void profileGet(Object host, OnFinish onFinish) { oldGet(URL.PROFILE(java.util.Collections.<String>emptyList()), onFinish); }
    public static void profileEdit(Object host, JSONObject params, OnFinish onFinish) { JijiApp.app().getApi().profileEdit(params, onFinish); }
    /** Sets the profile's email to the system account's (the profile had none that is valid). */
    public static void profileFixEmailWithSystemEmail(Object host, String email, OnFinish onFinish) { profileEdit(host, JSON.strObj("email", email), onFinish); }
    public static void profileChangePassword(Object host, JSONObject params, OnFinish onFinish) { JijiApp.app().getApi().profileChangeCurrentPassword(params, onFinish); }
    public static void profileRestorePassword(Object host, JSONObject params, OnFinish onFinish) { JijiApp.app().getApi().profileForgotPasswordUnauth(params, onFinish); }
    public static void profileRegisterByEmailOrPhone(Object host, JSONObject params, OnFinish onFinish) { oldPost(URL.REGISTER(), params, onFinish); }
    public static void profileRegisterByEmailOrPhone(JSONObject params, OnFinish onFinish) { profileRegisterByEmailOrPhone(null, params, onFinish); }
    public static void profileLogout(Object host, OnFinish onFinish) { oldPost(URL.LOGOUT(), null, onFinish); }
    public static void profileLogout(OnFinish onFinish) { profileLogout(null, onFinish); }
    public static void profileDetachFacebook(Object host, OnFinish onFinish) { JijiApp.app().getApi().profileDetachFacebook(onFinish); }
    /** params: the Facebook token and the push id ("push_id"), as the sign-in sends them. */
    public static void profileAttachFacebook(Object host, JSONObject params, OnFinish onFinish) {
        // push_id is read out of params, yet params is still sent whole, push_id included, while
        // the same value also goes in the Android-Push-ID header. Without push_id, optString
        // returns null.
        JijiApp.app().getApi().profileAttachFacebook(params, params.optString("push_id", null), onFinish);
    }

    /**
     * The first-generation toggle posts the caller's params to FAVORITES. The newer favoritesAds
     * posts to the same URL with {advert_id} plus listing and event headers.
     */
    public static void toggleFavorite(Object host, JSONObject params, OnFinish onFinish) { oldPost(URL.FAVORITES(), params, onFinish); }
    public static void toggleFavorite(JSONObject params, OnFinish onFinish) { toggleFavorite(null, params, onFinish); }
    public static void getFavorites(OnFinish onFinish) { oldGet(URL.FAVORITES(), onFinish); }
    public static void favoriteSearches(OnFinish onFinish) { oldGet(URL.SEARCH_FAVORITES(), onFinish); }
    /** Saves a search for the user (the older search page's form); the answer holds the saved search's "search_id". */
    public static void addSearchRequestToFavorites(JSONObject params, OnFinish onFinish) { oldPost(URL.SEARCH_FAVORITES(), params, onFinish); }
    public static void removeSearchFromFavorites(long favoriteId, OnFinish onFinish) {
        // One saved search is removed with DELETE on its own URL, the same request
        // removeSearchFavorites makes.
        HttpRequest.delete(URL.SEARCH_FAVORITES(favoriteId), null).start(JijiApp.app().getApi().httpService, onFinish);
    }
    public static void userCompanySettings(OnFinish onFinish) { oldGet(URL.SETTINGS_COMPANY(), onFinish); }
    public static void userSaveCompanySettings(JSONObject params, OnFinish onFinish) { oldPost(URL.SETTINGS_COMPANY(), params, onFinish); }
    public static void recommendedAds(Object host, JSONObject params, OnFinish onFinish) { recommendedAds(host, URL.RECOMMENDED(), params, onFinish); }
    /**
     * The url overload lets a caller post the same params to a recommendation URL other than
     * RECOMMENDED.
     */
    public static void recommendedAds(Object host, String url, JSONObject params, OnFinish onFinish) { oldPost(url, params, onFinish); }
    /** The page of recommended ads the home page lists, answered as the MVP pages' IRequestCallback. */
    public static void recommendedAds(JSONObject params, int page, IRequestCallback<ng.jiji.app.pages.home.model.RecommendedAdList> callback) {
        // Goes through the instance post with RecommendedAdList.Parser, which is given the page,
        // and converts the answer for IRequestCallback in the same way asNetworkCallback does.
        JijiApp.app().getApi().post(URL.RECOMMENDED(), params, new ng.jiji.app.pages.home.model.RecommendedAdList.Parser(page), response -> callback.onResult(response.isSuccess()
                ? new ng.jiji.networking.base.Response<>(response.getResult()) : new ng.jiji.networking.base.Response<>(response.getStatus(), response.getErrorBody())));
    }

    /** One page of a list of ads (the older advert page's related ads), at the list's url. */
    public static ICancellable adsList(String url, OnFinish onFinish) {
        // Returns the started request's ICancellable so the caller can cancel a page load it no
        // longer needs.
        return HttpRequest.get(url).start(JijiApp.app().getApi().httpService, onFinish);
    }

    /**
     * A seller's ads, one page (the older seller page's form): in a category when one is given, in
     * the sort order (the seller screen's key of the same order) and newer than the given date when
     * one is given.
     */
    public static ICancellable sellerAds(int userId, int page, int categoryId, ng.jiji.app.pages.seller.ads.models.SellerSortOrder order, String newAdsFromDate, OnFinish onFinish) {
        // Only the filters given are sent: a categoryId of zero or less, a null order and a null
        // date are left out of the query.
        Map<String, String> params = new java.util.LinkedHashMap<>();
        if (categoryId > 0) params.put("category_id", String.valueOf(categoryId));
        // The seller page's enum is mapped by constant name onto the UI SellerSortOrder, whose
        // getKey gives the sort_by value. valueOf throws IllegalArgumentException if the UI enum
        // has no constant of that name.
        if (order != null) params.put("sort_by", ng.jiji.app.ui.seller.SellerSortOrder.valueOf(order.name()).getKey());
        if (newAdsFromDate != null) params.put("new_ads_from_date", newAdsFromDate);
        // Example: userId 7, page 2, category 15, with no order and no date, asks PROFILE_ADS(7,
        // 2) with category_id=15 appended as its only query pair.
        StringBuilder url = new StringBuilder(URL.PROFILE_ADS(userId, page));
        URL.appendQueryParams(url, params);
        return HttpRequest.get(url.toString()).start(JijiApp.app().getApi().httpService, onFinish);
    }

    /** The MVP pages' opinions of a user, one page, read into their response model. */
    public static <T> void advertOpinions(int userId, int page, Class<T> model, IRequestCallback<T> callback) {
        // userId is widened to long for URL.OPINIONS, and null filters ask the page unfiltered;
        // opinions() passes a filter map to the same builder.
        modelGet(URL.OPINIONS((long) userId, page, null), model, callback);
    }
    /** The opinions the signed-in user left, one page, read into the MVP pages' response model. */
    public static <T> void getOwnOpinions(int page, Class<T> model, IRequestCallback<T> callback) {
        modelGet(URL.SENT_OPINIONS(page), model, callback);
    }
    /** The adverts and CVs the signed-in user may leave an opinion on, read into the MVP pages' response model. */
    public static <T> void getOpinionsAdvertsCV(Class<T> model, IRequestCallback<T> callback) {
        modelGet(URL.OPINIONS_ADVERTS_CV(), model, callback);
    }
    /** The opinion form's fields (the opinion types), as today's leave-feedback page loads them, read into the MVP pages' response model. */
    public static <T> void getCreateOpinionParams(Class<T> model, IRequestCallback<T> callback) {
        modelGet(URL.GET_CREATE_OPINION_PARAMS(), model, callback);
    }
    /** A new opinion on the user, posted as today's leave-feedback page creates one (no advert named). */
    public static void sendOpinion(int userId, JSONObject data, OnFinish onFinish) {
        // advertId 0 builds CREATE_USER_OPINION without an advert; the instance createOpinion
        // passes a real advert id.
        oldPost(URL.CREATE_USER_OPINION(userId, 0), data, onFinish);
    }
    /** An edit of the signed-in user's opinion, posted as today's leave-feedback page edits one (no advert named). */
    public static void postEditOpinion(long opinionId, JSONObject data, OnFinish onFinish) {
        postEditOpinion(opinionId, 0, data, onFinish);
    }
    /** An edit of the signed-in user's opinion on the advert, posted as today's leave-feedback page edits one. */
    public static void postEditOpinion(long opinionId, long advertId, JSONObject data, OnFinish onFinish) {
        // The advert id goes into POST_EDIT_OPINION's URL; 0 leaves the opinion unattached to any
        // advert.
        oldPost(URL.POST_EDIT_OPINION(opinionId, advertId), data, onFinish);
    }

    /** A GET whose answer is read into a model with a JSONObject constructor, answered as the MVP pages' IRequestCallback. */
    private static <T> void modelGet(String url, Class<T> model, IRequestCallback<T> callback) {
        // JSONConstructorObjectParser builds model from the body through its JSONObject
        // constructor, so the model class must have one. The answer is then converted for
        // IRequestCallback the same way asNetworkCallback converts.
        HttpObjectRequest.withCustomParser(new ng.jiji.networking.parsers.JSONConstructorObjectParser<>(model)).url(url).get()
                .start(JijiApp.app().getApi().httpService, response -> callback.onResult(response.isSuccess()
                        ? new ng.jiji.networking.base.Response<>(response.getResult())
                        : new ng.jiji.networking.base.Response<>(response.getStatus(), response.getErrorBody())));
    }

    /**
     * A plain JSON GET: the answer reaches onFinish as a JSONObject and a Status, with no model
     * parsing. Most first-generation static helpers go through here or through oldPost.
     */
    private static void oldGet(String url, OnFinish onFinish) {
        HttpRequest.get(url).start(JijiApp.app().getApi().httpService, onFinish);
    }

    /**
     * params may be null; logout, spam marking and the auto-renew toggle pass null to post with no
     * body.
     */
    private static void oldPost(String url, JSONObject params, OnFinish onFinish) {
        HttpRequest.post(url, params).start(JijiApp.app().getApi().httpService, onFinish);
    }

    /**
     * A shared OnFinish that ignores its arguments. dontHandleResult hands out the same instance
     * for calls whose answer nobody reads.
     */
    private static class DontHandleOnFinish implements OnFinish  {
        private static final OnFinish INSTANCE = new DontHandleOnFinish();

        @Override
        public void onFinish(JSONObject jso, Status status) {}
    }

    @Inject
    Api(IApiHttpService http, Gson gson) {
        this.httpService = http;
        this.gson = gson;
    }

    public <Response> BaseNetworkRequestTask<Response> createTask(
            BaseNetworkRequest<Response> request, Handler done_in_thread) {
        // Lets callers run a request they built themselves on this service; done_in_thread is
        // passed straight to createTask.
        return httpService.createTask(request, done_in_thread);
    }

    //region Create feedback

    public BaseNetworkJSONRequest uploadFeedbackImage(String path) {
        // The file at path is wrapped in FileLimitedImageSource with the value 1500 and sent under
        // opinion_image. The built request is returned unstarted, for the caller to run.
        return HttpRequest.post(URL.CREATE_OPINION_IMAGE())
                .file("opinion_image", new FileLimitedImageSource(new FilePathSource(path), 1500))
                .createRequest();
    }
    public void removeFeedbackImage(JSONArray image_ids, final INetworkRequestCallback<BaseResponse> callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("image_ids", image_ids);
        } catch (JSONException ignored) {
            ignored.printStackTrace();
        }
        // The images are removed by a POST carrying image_ids to DELETE_OPINION_IMAGES, not by an
        // HTTP DELETE; the answer is read as BaseResponse.
        HttpObjectRequest.withGsonResponse(BaseResponse.class, gson)
                .url(URL.DELETE_OPINION_IMAGES())
                .post(body)
                .start(httpService, callback);
    }
    //endregion

    public void removeReplyImage(JSONArray image_ids, final INetworkRequestCallback<BaseResponse> callback) {
        // Same body shape as removeFeedbackImage, sent to the reply images URL instead.
        JSONObject body = new JSONObject();
        try { body.put("image_ids", image_ids); } catch (JSONException ignored) { ignored.printStackTrace(); }
        HttpObjectRequest.withGsonResponse(BaseResponse.class, gson)
            .url(URL.DELETE_REPLY_IMAGES()).post(body)
            .start(httpService, callback);
    }

    //region uploadAvatar
    /** The older settings page's form: the upload's progress and answer go to the listener. */
    public static BaseNetworkRequestTask<JSONObject> uploadAvatar(android.content.Context context, String path, UploadImageRequest.IUploadListener listener) {
        // Goes through the private uploadImage, which builds an UploadImageRequest set to POST, so
        // the listener gets that request's callbacks.
        return uploadImage(context, URL.AVATAR(), path, listener);
    }
    public BaseNetworkRequestTask<?> uploadAvatar(String path, final UploadHandler<?> handler) {
        // The file goes under the field image, wrapped in FileLimitedImageSource with the value
        // 500, where the feedback upload uses 1500.
        BaseNetworkJSONRequest request = HttpRequest.post(URL.AVATAR())
                .file("image", new FileLimitedImageSource(new FilePathSource(path), 500))
                .createRequest();
        // Only the task is created, with handler passed to createTask; the caller runs it.
        return httpService.createTask(request, handler);
    }
    //endregion

    //region uploadImage
    public BaseNetworkRequestTask<JSONObject> uploadImage(String url, String name,
                               int categoryId, IFileSource fileSrc, Handler done_in_thread) {
        HttpRequest builder;
        // A positive categoryId makes a form post carrying category_id beside the file; zero or
        // less makes a plain post whose only content is the file under name. Example: categoryId 5
        // sends category_id=5 and the file part.
        if (categoryId > 0) {
            JSONObject b = JSON.obj(
                    "category_id", categoryId
            );
            builder = HttpRequest.postAsForm(url, b);
        } else {
            builder = HttpRequest.post(url);
        }

        // Created, not started; done_in_thread goes to the service unchanged.
        return httpService.createTask(
                builder
                        .file(name, fileSrc)
                        .createRequest(),
                done_in_thread);
    }
    //endregion

    //region Chat
    public void getChatSuggestions(final int uid, final INetworkRequestCallback<ChatSuggestionsResponse> callback) {
        // uid is handed to CHAT_SUGGEST, the same builder the static suggestFirstChatMessage calls
        // with a category id; here the answer is read as ChatSuggestionsResponse.
        HttpObjectRequest.withGsonResponse(ChatSuggestionsResponse.class, gson)
                .url(URL.CHAT_SUGGEST(uid)).get()
                .start(httpService, callback);
    }
    //endregion

    //region Remote Notifications
    public void sendTokenToBackend(String firebaseToken, String pushId, final INetworkRequestCallback<SavePushTokenResponse> callback) {
        // SavePushTokenRequest is serialized with Gson and carries both the push token and pushId.
        // The static overload below sends only {"token": token} and answers with raw JSON.
        HttpObjectRequest.withGsonResponse(SavePushTokenResponse.class, gson)
                .url(URL.SAVE_TOKEN())
                .post(new SavePushTokenRequest(firebaseToken, pushId), gson)
                .start(httpService, callback);
    }

    /** The first generation's token upload (gcm.UtilGCM): the token alone, the answer as JSON. */
    public static void sendTokenToBackend(Object host, String token, OnFinish onFinish) {
        oldPost(URL.SAVE_TOKEN(), JSON.strObj("token", token), onFinish);
    }
    //endregion

    //region Images Loading
    public void getPremiumBadges(final OnFinish onFinish) {
        // Starts the request and answers through onFinish.
        HttpRequest.get(URL.PREMIUM_BADGES()).start(httpService, onFinish);
    }
    public JSONResponse getPremiumBadges() {
        // Same URL, but execute runs on the calling thread and blocks it until the JSONResponse is
        // back.
        return HttpRequest.get(URL.PREMIUM_BADGES()).execute(httpService);
    }
    //endregion

    @Deprecated
    public void getAbuseTypes(final OnFinish onFinish) {
        //region Abuse
        HttpRequest.get(URL.ABUSE_TYPES())
                .useCache(TimeUnit.DAYS.toMillis(1))
                .start(httpService, onFinish);
        //endregion
    }
    public void getSellerAbuseTypes(final INetworkRequestCallback<AbuseTypesResponse> callback) {
        // The seller's abuse types are read as AbuseTypesResponse, and a cached answer younger
        // than an hour can serve the request.
        HttpObjectRequest.withGsonResponse(AbuseTypesResponse.class, gson)
                .url(URL.SELLER_ABUSE_TYPES()).useCache(TimeUnit.HOURS.toMillis(1))
                .start(httpService, callback);
    }

    //region Feature Flags
    public void flagsNew(OnFinish onFinish) {
        HttpRequest.get(URL.FEATURE_FLAGS_V2()).start(httpService, onFinish);
    }
    //endregion Feature Flags

    @Deprecated
    public void requestHelp(String uid, OnFinish callback) {
        // uid is sent as the phone field of a form post (postAsForm), not as a JSON body.
        JSONObject post_jso = JSON.obj(
              "phone", uid
        );
        HttpRequest.postAsForm(URL.REQUEST_HELP(), post_jso).start(httpService, callback);
    }

    // The older screens send the whole help request form as they built it.
    public static void requestHelp(JSONObject params, OnFinish callback) {
        // The caller's params are posted as a form to the same REQUEST_HELP URL as the other
        // overloads; requestPremiumServicesVipPlus and requestPhoneChangeBySupport reuse this.
        HttpRequest.postAsForm(URL.REQUEST_HELP(), params).start(JijiApp.app().getApi().httpService, callback);
    }
    /**
     * A manager's call back about a premium package (category, phone, package_id): the help request
     * the balance page sends for the same call.
     */
    public static void requestPremiumServicesVipPlus(JSONObject params, OnFinish callback) { requestHelp(params, callback); }
    /**
     * Only non-null values are added: a null reasonId leaves out reason, a null uid leaves out
     * phone, and both null send an empty form. The answer is read as BaseResponse.
     */
    public void requestHelp(String reasonId, String uid, final INetworkRequestCallback<BaseResponse> callback) {
        JSONObject post_jso = new JSONObject();
        try {
            if (null != reasonId) {
                post_jso.put("reason", reasonId);
            }
            if (null != uid) {
                post_jso.put("phone", uid);
            }
        } catch (Exception ignored) {
        }
        HttpObjectRequest.withGsonResponse(BaseResponse.class, gson)
                .url(URL.REQUEST_HELP()).postForm(post_jso)
                .start(httpService, callback);
    }

    //region Advert Loan
    public NetworkResponse<AdvertLoanFormFieldsResponse> advertLoanForm(int id) {
        // Synchronous: execute runs the GET on the calling thread and returns the NetworkResponse,
        // as calculateLoanValues and submitLoan do too.
        return HttpObjectRequest.withGsonResponse(AdvertLoanFormFieldsResponse.class, gson)
                .url(URL.ADVERT_LOAN_FORM(id))
                .get()
                .execute(httpService);
    }
    public NetworkResponse<CalculateLoanValuesResponse> calculateLoanValues(int id, Map<String, Object> params) {
        // The params map is serialized with Gson as the POST body for the advert's loan
        // calculation.
        return HttpObjectRequest.withGsonResponse(CalculateLoanValuesResponse.class, gson)
                .url(URL.CALCULATE_LOAN_VALUES(id))
                .post(params, gson)
                .execute(httpService);
    }
    public NetworkResponse<CalculateLoanValuesResponse> submitLoan(int id) {
        // Posts with no body and reads the answer as CalculateLoanValuesResponse, the same model
        // as the calculation.
        return HttpObjectRequest.withGsonResponse(CalculateLoanValuesResponse.class, gson)
                .url(URL.SUBMIT_LOAN(id))
                .post()
                .execute(httpService);
    }
    //endregion

    //region getAdItem
    public <Response> void getAdItem(long adId, IObjectParser<Response> parser, final INetworkRequestCallback<Response> callback) {
        // URL.ADS takes a string of ids, so one id is turned into that string; this is getAdsByIds
        // for a single advert, read with the caller's parser.
        HttpObjectRequest.withCustomParser(parser)
                .url(URL.ADS(String.valueOf(adId)))
                .get()
                .start(httpService, callback);
    }
    public <Response> NetworkResponse<Response> getAdItem(long adId, IObjectParser<Response> parser) {
        // The blocking form of the call above, returning the parsed NetworkResponse.
        return HttpObjectRequest.withCustomParser(parser)
                .url(URL.ADS(String.valueOf(adId)))
                .get()
                .execute(httpService);
    }
    //endregion

    /**
     * @param source {
     *               method:String // GET or POST
     *               link:String;
     *               data:JSONObject;
     *               }
     *               the link is resolved against the API base URL
     *               data is used only for POST method
     */
    public JSONResponse getCustomAds(JSONObject source) {
        // The link is made absolute by the service before the method is chosen.
        String link = httpService.getAbsoluteApiUrl(JSON.optString(source, "link", null));
        HttpRequest req;
        String method = JSON.optString(source, "method", HttpMethod.GET.method());
        // The method name is compared ignoring case. Anything other than GET goes as a POST with
        // data as the body, which is null when data is absent.
        if (method.equalsIgnoreCase(HttpMethod.GET.method())) {
            req = HttpRequest.get(link);
        } else {
            JSONObject post_jso = source.optJSONObject("data");
            req = HttpRequest.post(link, post_jso);
        }
        return req.execute(httpService);
    }
    /**
     * A generic POST of a JSON body to any URL, read with the caller's parser.
     */
    public <Response> void post(String url, JSONObject jso,
                                  IObjectParser<Response> parser,
                                  final INetworkRequestCallback<Response> callback) {
        HttpObjectRequest.withCustomParser(parser)
                .url(url).post(jso)
                .start(httpService, callback);
    }

    public <Response> ICancellable startCustom(IObjectParser<Response> parser,
                                       Function<HttpObjectRequest<Response>, HttpObjectRequest<Response>> reconstructor,
                                       INetworkRequestCallback<Response> callback) {
        // reconstructor gets a builder holding only the parser and returns the builder to start,
        // so the caller sets URL, method, body and headers. The started request's ICancellable is
        // returned.
        return reconstructor
                .apply(HttpObjectRequest.withCustomParser(parser))
                .start(httpService, callback);
    }
    public <Response> void get(String url, IObjectParser<Response> parser, final INetworkRequestCallback<Response> callback) {
        // A generic GET of any URL, read with the caller's parser.
        HttpObjectRequest.withCustomParser(parser)
                .url(url).get()
                .start(httpService, callback);
    }

    public void favoritesAds(long advert_id, String listingId, String eventParams, final INetworkRequestCallback<FavoritesResponse> callback) {
        // The advert id goes as the body {advert_id}, with X-Listing-ID and X-EVENT-PARAMS
        // headers, to the same FAVORITES URL the static toggleFavorite posts to.
        HttpObjectRequest.withGsonResponse(FavoritesResponse.class, gson)
            .url(URL.FAVORITES())
            .header("X-Listing-ID", listingId)
            .header("X-EVENT-PARAMS", eventParams)
            .post(JSON.obj("advert_id", advert_id))
            .start(httpService, callback);
    }
    //region Favorites
    public void favoritesAds(int page, final INetworkRequestCallback<FavoritesAdsResponse> callback) {
        // FAVORITES_ADS has an int form for a page and a String form for an id. This GET pages the
        // list, while deleteFavoritesAds sends DELETE to the id form.
        HttpObjectRequest.withGsonResponse(FavoritesAdsResponse.class, gson)
            .url(URL.FAVORITES_ADS(page)).get()
            .start(httpService, callback);
    }
    public void deleteFavoritesAds(String id, final INetworkRequestCallback<BaseResponse> callback) {
        HttpObjectRequest.withGsonResponse(BaseResponse.class, gson)
            .url(URL.FAVORITES_ADS(id)).delete()
            .start(httpService, callback);
    }
    //endregion

    //region saved searches
    public void searchFavorites(final INetworkRequestCallback<SearchFavoritesResponse> callback) {
        // The saved searches read as SearchFavoritesResponse, from the URL the static
        // favoriteSearches reads as raw JSON.
        HttpObjectRequest.withGsonResponse(SearchFavoritesResponse.class, gson)
            .url(URL.SEARCH_FAVORITES()).get()
            .start(httpService, callback);
    }
    public void deleteFavoritesSearches(final INetworkRequestCallback<BaseResponse> callback) {
        // Sends DELETE to SEARCH_FAVORITES_ALL, where removeSearchFavorites deletes a single
        // search by id.
        HttpObjectRequest.withGsonResponse(BaseResponse.class, gson)
            .url(URL.SEARCH_FAVORITES_ALL()).delete()
            .start(httpService, callback);
    }
    public void removeSearchFavorites(long favorite_id, final INetworkRequestCallback<BaseResponse> callback) {
        HttpObjectRequest.withGsonResponse(BaseResponse.class, gson)
            .url(URL.SEARCH_FAVORITES(favorite_id)).delete()
            .start(httpService, callback);
    }
    //endregion

    //region Advert Users Favorite
    public <Response> void getAdvertFavoriteUsers(long advertId, IObjectParser<Response> parser, final INetworkRequestCallback<Response> callback) {
        HttpObjectRequest.withCustomParser(parser)
                .url(URL.ADVERT_FAVORITE_USERS(advertId)).get()
                .start(httpService, callback);
    }
    //endregion

    //region Advert
    public void advert(long adId, String categoryId, String ulistingCategoryId, String listingId, Map<UTM, String> utms, int advertsInList, OnFinish callback) {
        // advertsInList goes to URL.AD as a string. Each UTM entry is appended as &key=value with
        // the value encoded by TextUtils.encodeParam. Example: a CAMPAIGN entry "shoes" appends
        // "&", the key's toString, "=shoes".
        StringBuilder url = new StringBuilder(URL.AD(adId, categoryId, ulistingCategoryId, String.valueOf(advertsInList)));
        if (utms != null) {
            try {
                for (Map.Entry<UTM, String> entry : utms.entrySet()) {
                    url.append("&").append(entry.getKey().toString()).append("=").append(TextUtils.encodeParam(entry.getValue()));
                }
            } catch (Exception e){
                // A failure while appending is printed, and the request still goes out with
                // whatever pairs were appended before it.
                e.printStackTrace();
            }
        }
        HttpRequest.get(url.toString()).header("X-Listing-ID", listingId).start(httpService, callback);
    }
    public void advert(String adId, String categoryId, String ulistingCategoryId, String listingId, Map<UTM, String> utms, int advertsInList, OnFinish callback) {
        // Same URL building and headers as the long form, for an id held as a string.
        StringBuilder url = new StringBuilder(URL.AD(adId, categoryId, ulistingCategoryId, String.valueOf(advertsInList)));
        if (utms != null) {
            try {
                for (Map.Entry<UTM, String> entry : utms.entrySet()) {
                    url.append("&").append(entry.getKey().toString()).append("=").append(TextUtils.encodeParam(entry.getValue()));
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        HttpRequest.get(url.toString()).header("X-Listing-ID", listingId).start(httpService, callback);
    }
    public <Response> void advert(long adId, String categoryId, String ulistingCategoryId, String listingId, Map<UTM, String> utms, int advertsInList, IObjectParser<Response> parser, final INetworkRequestCallback<Response> callback) {
        // Same URL building, but the answer is read with the caller's parser and delivered to an
        // INetworkRequestCallback.
        StringBuilder url = new StringBuilder(URL.AD(adId, categoryId, ulistingCategoryId, String.valueOf(advertsInList)));
        if (utms != null) {
            try {
                for (Map.Entry<UTM, String> entry : utms.entrySet()) {
                    url.append("&").append(entry.getKey().toString()).append("=").append(TextUtils.encodeParam(entry.getValue()));
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        HttpObjectRequest.withCustomParser(parser).url(url.toString()).get().header("X-Listing-ID", listingId)
            .start(httpService, callback);
    }
    public void advert(long adId, String listingId, String eventParams, Map<String, String> params, final INetworkRequestCallback<AdvertResponse> callback) {
        // URL.ADVERT builds the URL from the id and the params map; the answer is read as
        // AdvertResponse, with listing and event headers.
        HttpObjectRequest.withGsonResponse(AdvertResponse.class, gson)
            .url(URL.ADVERT(adId, params)).get()
            .header("X-Listing-ID", listingId)
            .header("X-EVENT-PARAMS", eventParams)
            .start(httpService, callback);
    }
    //endregion Advert

    public void autoLoginByCode(String phoneNumber, String pushId, OnFinish callback){
        // Uses CrmURL, not URL. The phone number goes into the URL and the push id into the
        // Android-Push-ID header, with no body.
        HttpRequest.post(CrmURL.AUTOLOGIN_SMS(phoneNumber), null).header("Android-Push-ID", pushId).start(httpService, callback);
    }

    //region Ad Feed/Filters/DynamicFilters
    public String createAdvertListURL(String category, String region, List<Pair<String, String>> params, int page) {
        // Only builds the URL, nothing is sent; the pairs are appended in list order.
        StringBuilder sb = new StringBuilder(URL.ADVERT_LIST(category, region, page));

        URL.appendQueryParams(sb, params);

        return sb.toString();
    }

    public <Response> ICancellable getDynamicFilters(int categoryId, List<Pair<String, String>> params, IObjectParser<Response> parser, final INetworkRequestCallback<Response> callback) {
        // A category of zero or less leaves the category out, and the pairs go on as the query.
        // The returned ICancellable lets the caller drop a stale filter load.
        StringBuilder sb = new StringBuilder(URL.DYNAMIC_FILTERS(categoryId > 0 ? String.valueOf(categoryId) : null));

        URL.appendQueryParams(sb, params);

        return HttpObjectRequest.withCustomParser(parser)
                .url(sb.toString())
                .get()
                .start(httpService, callback);
    }
    public NetworkResponse<FilterDynamicData> getDynamicFilters(int categoryId, List<Pair<String, String>> params) {
        StringBuilder sb = new StringBuilder(URL.DYNAMIC_FILTERS(categoryId > 0 ? String.valueOf(categoryId) : null));

        URL.appendQueryParams(sb, params);

        // The blocking form reads the answer with FilterDynamicData.Parser on the calling thread.
        return HttpObjectRequest.withCustomParser(new FilterDynamicData.Parser())
                .url(sb.toString())
                .get()
                .execute(httpService);
    }

    /** The first page of the older search page's listing: the category's (and region's) list with the request's query. */
    public static String createFirstAdvertListURL(String slug, String region, String queryString) {
        String url = URL.ADVERT_LIST(slug, region, 1);
        // The query string is joined with ?, so it must be encoded already and carry no leading ?.
        // Example: list URL u with "price_max=10" gives u + "?price_max=10"; null or empty leaves
        // u alone.
        return queryString == null || queryString.isEmpty() ? url : url + "?" + queryString;
    }

    /** One page of the older search page's listing, at its url (the first page's, then each page's next_url). */
    public static ng.jiji.networking.base.ICancellable advertList(String url, int page, IRequestCallback<ng.jiji.app.pages.search.model.CategoryAdList> callback) {
        // CategoryAdList.Parser gets the page number. asNetworkCallback adapts the answer for the
        // page's IRequestCallback.
        final ICancellable request = HttpObjectRequest.withCustomParser(new ng.jiji.app.pages.search.model.CategoryAdList.Parser(page))
                .url(url).get().start(JijiApp.app().getApi().httpService, asNetworkCallback(callback));
        // start returns the utils ICancellable, while callers of this method expect the networking
        // one, so an adapter forwards cancel and isCancelled to the running request.
        return new ng.jiji.networking.base.ICancellable() {
            @Override
            public void cancel() { request.cancel(); }

            @Override
            public boolean isCancelled() { return request.isCancelled(); }
        };
    }

    /**
     * The values of one filter, with their ad counts, for the listing's params (the older filter
     * views): the get_filters request, its filter of that name answered as {"data": values}.
     */
    public static void filterValues(int categoryId, String filterName, JSONObject params, ng.jiji.networking.base.OnResponse onResponse) {
        // Each params key becomes a query pair through optString, in the JSONObject's iteration
        // order. A null params object sends no query.
        Map<String, String> query = new java.util.LinkedHashMap<>();
        if (params != null) {
            for (java.util.Iterator<String> it = params.keys(); it.hasNext(); ) {
                String key = it.next();
                query.put(key, params.optString(key));
            }
        }
        StringBuilder url = new StringBuilder(URL.DYNAMIC_FILTERS(categoryId > 0 ? String.valueOf(categoryId) : null));
        URL.appendQueryParams(url, query);
        HttpRequest.get(url.toString()).start(JijiApp.app().getApi().httpService, response -> {
            // The filters array is searched for entries named filterName. The loop does not stop
            // at a match, so if several share the name the last one's values win.
            JSONArray filters = response.data == null ? null : response.data.optJSONArray("filters");
            JSONArray values = null;
            for (int i = 0; filters != null && i < filters.length(); i++) {
                JSONObject filter = filters.optJSONObject(i);
                if (filter != null && filter.optString("name").equals(filterName)) {
                    values = filter.optJSONArray("values");
                }
            }
            // Only an HTTP 200 answer is rewritten, in place, to {"data": values}, or to null data
            // when no filter had that name. Other answers reach onResponse as the server sent
            // them.
            if (response.statusCode == java.net.HttpURLConnection.HTTP_OK) {
                response.data = values == null ? null : JSON.obj(new Object[]{"data", values});
            }
            onResponse.onFinish(response);
        });
    }

    /**Advert Feed*/
    public JSONResponse getAdvertList(String url) {
        // Blocking GET of a ready list URL, such as one built by createAdvertListURL.
        return HttpRequest.get(url).execute(httpService);
    }
    public void advertList(String categoryId, String regionId, int page,
                           Map<String, String> filters, final INetworkRequestCallback<SearchAdsResponse> callback) {
        // The filters map is appended as query pairs to the category, region and page list URL;
        // the answer is read as SearchAdsResponse.
        String url = URL.ADVERT_LIST(categoryId, regionId, page);
        StringBuilder sb = new StringBuilder(url);
        URL.appendQueryParams(sb, filters);
        HttpObjectRequest.withGsonResponse(SearchAdsResponse.class, gson)
            .url(sb.toString()).get()
            .start(httpService, callback);
    }
    //endregion Ad Feed/Filters/DynamicFilters

    //region Advert Report/Hide
    public void userReportAbuse(int userId, JSONObject post_jso, OnFinish callback) {
        // The caller's abuse form is posted as given. reportSeller posts a request object to
        // REPORT_SELLER_V2 instead.
        HttpRequest.post(URL.USER_REPORT_ABUSE(userId), post_jso).start(httpService, callback);
    }
    @Deprecated
    public void advertReportAbuse(int advertId, JSONObject post_jso, OnFinish callback) {
        HttpRequest.post(URL.AD_REPORT_ABUSE(advertId), post_jso).start(httpService, callback);
    }
    public void hideAdvert(long advertId, String eventParams, final INetworkRequestCallback<BaseResponse> callback) {
        // The advert id goes in the body, not the URL, along with the X-EVENT-PARAMS header.
        HttpObjectRequest.withGsonResponse(BaseResponse.class, gson)
            .url(URL.HIDE_ADVERT()).header("X-EVENT-PARAMS", eventParams)
            .post(JSON.obj("advert_id", advertId))
            .start(httpService, callback);
    }
    //endregion Advert Report/Hide

    //region Report Advert
    public void reportAdvert(long advertId, final int abuseTypeId,
                             String comment, String eventParams,
                             final INetworkRequestCallback<ReportAdvertResponse> callback) {
        // Same AD_REPORT_ABUSE URL as advertReportAbuse, but the body is ReportAdvertRequest
        // serialized by Gson, and the answer is read as ReportAdvertResponse.
        HttpObjectRequest.withGsonResponse(ReportAdvertResponse.class, gson)
                .url(URL.AD_REPORT_ABUSE(advertId))
                .header("X-EVENT-PARAMS", eventParams)
                .post(new ReportAdvertRequest(abuseTypeId, comment), gson)
                .start(httpService, callback);
    }
    //endregion Report Advert

    //region Report Seller && Hide Seller
    public void reportSeller(int userId, final int abuseId,
                             String comment,
                             final INetworkRequestCallback<ReportSellerResponse> callback) {
        // userId travels inside ReportSellerRequest with the abuse id and comment, not in the URL.
        HttpObjectRequest.withGsonResponse(ReportSellerResponse.class, gson)
                .url(URL.REPORT_SELLER_V2())
                .post(new ReportSellerRequest(userId, abuseId, comment), gson)
                .start(httpService, callback);
    }
    public void hideUserContent(int userId, boolean hideUserContent, final INetworkRequestCallback<BaseResponse> callback) {
        // The same URL and request object carry either value of hideUserContent, so one call both
        // sets and clears the flag.
        HttpObjectRequest.withGsonResponse(BaseResponse.class, gson)
                .url(URL.HIDE_SELLER())
                .post(new HideUserContentRequest(userId, hideUserContent), gson)
                .start(httpService, callback);
    }
    //endregion

    public void hideFeedback(long opinionId, final INetworkRequestCallback<BaseResponse> callback) {
        // The opinion id is sent under the key feedback_id.
        HttpObjectRequest.withGsonResponse(BaseResponse.class, gson)
            .url(URL.DONT_SHOW_FEEDBACK())
            .post(JSON.obj("feedback_id", opinionId))
            .start(httpService, callback);
    }

    //region Company Settings; Identity Verification
    public <Response> void loadCompanySettings(Class<Response> clazz, final INetworkRequestCallback<Response> callback) {
        // The caller chooses the response class. saveCompanySettings posts any request object,
        // serialized by Gson, to the same URL, and the static userCompanySettings and
        // userSaveCompanySettings use it with raw JSON.
        HttpObjectRequest.withGsonResponse(clazz, gson)
                .get().url(URL.SETTINGS_COMPANY())
                .start(httpService, callback);
    }
    public void advertReportUnavailable(long advertId, String eventParams, final INetworkRequestCallback<ReportUnavailableResponse> callback) {
        // Posts with no body; the advert id in the URL and the event header carry everything.
        HttpObjectRequest.withGsonResponse(ReportUnavailableResponse.class, gson)
                .url(URL.AD_REPORT_UNAVAILABLE(advertId)).header("X-EVENT-PARAMS", eventParams)
                .post()
                .start(httpService, callback);
    }
    public <Request, Response> void saveCompanySettings(Request request, Class<Response> responseClazz, final INetworkRequestCallback<Response> callback) {
        // request is serialized with Gson, so its fields name the JSON keys the server receives.
        HttpObjectRequest.withGsonResponse(responseClazz, gson)
                .url(URL.SETTINGS_COMPANY()).post(request, gson)
                .start(httpService, callback);
    }
    //endregion

    //region Business Details
    public void profileBusinessDetailsDeliveries(final INetworkRequestCallback<ProfileBusinessDetailsDeliveriesResponse> callback) {
        // Each business-details section has a list GET, an item GET by id, a save POST and a
        // DELETE on its own delete URL.
        HttpObjectRequest.withGsonResponse(ProfileBusinessDetailsDeliveriesResponse.class, gson)
                .get().url(URL.PROFILE_BUSINESS_DETAILS_DELIVERIES())
                .start(httpService, callback);
    }
    public void profileBusinessDetailsDelivery(int id, final INetworkRequestCallback<ProfileBusinessDetailsDeliveryResponse> callback) {
        HttpObjectRequest.withGsonResponse(ProfileBusinessDetailsDeliveryResponse.class, gson)
                .get().url(URL.PROFILE_BUSINESS_DETAILS_DELIVERY(id))
                .start(httpService, callback);
    }
    public void profileBusinessDetailsDelivery(ProfileBusinessDetailsDeliveryRequest request,
                                               final INetworkRequestCallback<ProfileBusinessDetailsDeliveryResponse> callback) {
        // The save posts to the item URL built with id 0, whatever the request object holds.
        HttpObjectRequest.withGsonResponse(ProfileBusinessDetailsDeliveryResponse.class, gson)
                .post(request, gson).url(URL.PROFILE_BUSINESS_DETAILS_DELIVERY(0))
                .start(httpService, callback);
    }
    public void deleteProfileBusinessDetailsDelivery(int id, final INetworkRequestCallback<BaseResponse> callback) {
        // DELETE on the delivery's delete URL, with no body.
        HttpObjectRequest.withGsonResponse(BaseResponse.class, gson)
                .url(URL.DELETE_PROFILE_BUSINESS_DETAILS_DELIVERY(id)).delete()
                .start(httpService, callback);
    }

    public void profileBusinessDetailsStores(final INetworkRequestCallback<ProfileBusinessDetailsStoresResponse> callback) {
        HttpObjectRequest.withGsonResponse(ProfileBusinessDetailsStoresResponse.class, gson)
                .get().url(URL.PROFILE_BUSINESS_DETAILS_STORES())
                .start(httpService, callback);
    }

    public void profileBusinessDetailsStore(int id, final INetworkRequestCallback<ProfileBusinessDetailsDeliveryResponse> callback) {
        HttpObjectRequest.withGsonResponse(ProfileBusinessDetailsDeliveryResponse.class, gson)
                .get().url(URL.PROFILE_BUSINESS_DETAILS_STORE(id))
                .start(httpService, callback);
    }

    public void profileBusinessDetailsStore(ProfileBusinessDetailsStoreRequest request, final INetworkRequestCallback<ProfileBusinessDetailsStoreResponse> callback) {
        // Like the delivery save, the store save posts to the item URL built with id 0.
        HttpObjectRequest.withGsonResponse(ProfileBusinessDetailsStoreResponse.class, gson)
                .post(request, gson).url(URL.PROFILE_BUSINESS_DETAILS_STORE(0))
                .start(httpService, callback);
    }

    public void deleteProfileBusinessDetailsStore(int id, final INetworkRequestCallback<BaseResponse> callback) {
        HttpObjectRequest.withGsonResponse(BaseResponse.class, gson)
                .url(URL.DELETE_PROFILE_BUSINESS_DETAILS_STORE(id)).delete()
                .start(httpService, callback);
    }

    public void profileBusinessDetailsCompany(final INetworkRequestCallback<ProfileBusinessDetailsDeliveryResponse> callback) {
        HttpObjectRequest.withGsonResponse(ProfileBusinessDetailsDeliveryResponse.class, gson)
                .get().url(URL.PROFILE_BUSINESS_DETAILS_COMPANY())
                .start(httpService, callback);
    }
    public void profileBusinessDetailsCompany(ProfileBusinessDetailsStoreRequest request,
                                              final INetworkRequestCallback<ProfileBusinessDetailsDeliveryResponse> callback) {
        HttpObjectRequest.withGsonResponse(ProfileBusinessDetailsDeliveryResponse.class, gson)
                .post(request, gson).url(URL.PROFILE_BUSINESS_DETAILS_COMPANY())
                .start(httpService, callback);
    }
    //endregion

    //region Getting CVs
    public void getMyCVs(long uid, final INetworkRequestCallback<SearchAdsResponse> callback) {
        // The user's CVs are read as SearchAdsResponse, the ad-list model, with uid in the URL;
        // the static userCVs asks USER_CVS with no uid.
        HttpObjectRequest.withGsonResponse(SearchAdsResponse.class, gson)
                .url(URL.USER_CVS(uid)).get()
                .start(httpService, callback);
    }
    //endregion

    //region Getting available top
    public <Response> void checkAvailableTops(long advertId, IObjectParser<Response> parser,
                                              final INetworkRequestCallback<Response> callback) {
        // CHECK_AVAILABLE_TOP read with the caller's parser; profileCheckTop reads the same URL
        // with Gson into ProfileCheckTopResponse.
        HttpObjectRequest.withCustomParser(parser)
                .url(URL.CHECK_AVAILABLE_TOP(advertId)).get()
                .start(httpService, callback);
    }
    public void profileCheckTop(long advertId, final INetworkRequestCallback<ProfileCheckTopResponse> callback) {
        HttpObjectRequest.withGsonResponse(ProfileCheckTopResponse.class, gson)
                .url(URL.CHECK_AVAILABLE_TOP(advertId)).get()
                .start(httpService, callback);
    }
    //endregion

    //region Advert Top, Renew, Reactivate, Close, Delete
    @Deprecated
    public void userAdvertTopAd(long advertId, OnFinish callback) {
        // Posts with a null body; the newer advertTop posts to the same URL and reads
        // AdvertTopResponse.
        HttpRequest.post(URL.USER_TOP_AD(advertId), null).start(httpService, callback);
    }
    @Deprecated
    public void userAdvertDelete(long advertId, OnFinish callback) {
        // HTTP DELETE on EDIT_AD removes the advert; the same URL with GET and POST reads and
        // saves its form.
        HttpRequest.delete(URL.EDIT_AD(advertId), null).start(httpService, callback);
    }
    public void userAdvertClose(long advertId, JSONObject post_jso, OnFinish callback) {
        // post_jso may be null; the static wrapper passes null, and the blocking userAdvertClose
        // below posts null as well.
        HttpRequest.post(URL.USER_CLOSE_AD(advertId), post_jso).start(httpService, callback);
    }
    public void advertClose(long advertId, final INetworkRequestCallback<BaseResponse> callback) {
        // The typed close posts no body and reads BaseResponse.
        HttpObjectRequest.withGsonResponse(BaseResponse.class, gson)
                .url(URL.USER_CLOSE_AD(advertId)).post()
                .start(httpService, callback);
    }
    public void advertDelete(long advertId, final INetworkRequestCallback<BaseResponse> callback) {
        HttpObjectRequest.withGsonResponse(BaseResponse.class, gson)
                .url(URL.EDIT_AD(advertId)).delete()
                .start(httpService, callback);
    }
    public void advertTop(long advertId, final INetworkRequestCallback<AdvertTopResponse> callback) {
        HttpObjectRequest.withGsonResponse(AdvertTopResponse.class, gson)
                .url(URL.USER_TOP_AD(advertId)).post()
                .start(httpService, callback);
    }
    public void sellAuctionAdWithJijiAgent(int advertId, final INetworkRequestCallback<BaseResponse> callback) {
        // Each auction action posts no body to its own URL built from the id and reads
        // BaseResponse; the id alone tells the server which advert or bid is meant.
        HttpObjectRequest.withGsonResponse(BaseResponse.class, gson)
                .url(URL.AUCTION_SELL_WITH_AGENT(advertId)).post()
                .start(httpService, callback);
    }
    public void acceptAuctionBid(int bidId, final INetworkRequestCallback<BaseResponse> callback) {
        HttpObjectRequest.withGsonResponse(BaseResponse.class, gson)
                .url(URL.AUCTION_ACCEPT_BID(bidId)).post()
                .start(httpService, callback);
    }
    public void convertAuctionToRegularAd(int advertId, final INetworkRequestCallback<BaseResponse> callback) {
        HttpObjectRequest.withGsonResponse(BaseResponse.class, gson)
                .url(URL.AUCTION_CONVERT_TO_REGULAR_AD(advertId)).post()
                .start(httpService, callback);
    }
    @Deprecated
    public void userAdvertRenew(long advertId, OnFinish callback) {
        HttpRequest.post(URL.USER_RENEW_AD(advertId), null).start(httpService, callback);
    }
    @Deprecated
    public void userAdvertReactivate(long advertId, OnFinish callback) {
        HttpRequest.post(URL.USER_REACTIVATE_AD(advertId), null).start(httpService, callback);
    }
    //endregion

    //region Advert Form (Edit, Repost)
    public NetworkResponse<EditAdvertFormValuesResponse> advertFormValues(long advertId) {
        // Blocking GET on EDIT_AD, read as EditAdvertFormValuesResponse, for the form that edits
        // or reposts an advert.
        return HttpObjectRequest.withGsonResponse(EditAdvertFormValuesResponse.class, gson)
                .url(URL.EDIT_AD(advertId)).get()
                .execute(httpService);
    }
    //endregion

    public <Response> NetworkResponse<Response> getAllStickers(IObjectParser<Response> parser) {
        // Blocking read of all stickers with the caller's parser.
        return HttpObjectRequest.withCustomParser(parser)
                .url(URL.STICKERS())
                .get()
                .execute(httpService);
    }

    public void advertCallBack(long id, String callBackName, String callBackPhone, String listingId, String eventParams, final INetworkRequestCallback<BaseResponse> callback) {
        JSONObject formData = new JSONObject();
        try {
            // putOpt leaves out a null name or phone instead of sending null. The listing and
            // event ids go as headers.
            formData.putOpt("name", callBackName);
            formData.putOpt("phone", callBackPhone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpObjectRequest.withGsonResponse(BaseResponse.class, gson)
            .url(URL.ADVERT_CALL_BACK(id)).post(formData)
            .header("X-Listing-ID", listingId)
            .header("X-EVENT-PARAMS", eventParams)
            .start(httpService, callback);
    }

    public <Response> void generateInvoice(String type, String paymentsObjectType, Long packageId, Long serviceId, List<Long> advertsId,
                                           Class<Response> responseClazz, INetworkRequestCallback<Response> callback) {
        // Every invoice input goes into the URL through GENERATE_INVOICE. packageId and serviceId
        // are boxed Longs, so they reach the builder as they are, null included.
        HttpObjectRequest.withGsonResponse(responseClazz, gson)
                .url(URL.GENERATE_INVOICE(type, paymentsObjectType, packageId, serviceId, advertsId))
                .get()
                .start(httpService, callback);
    }

    @Deprecated
    public void premiumPackageInvoicePDF(String type, String paymentsObjectType, long packageId, List<Long> advertsId, IFileDestination file, OnFinish callback) {
        // getFile writes the PDF into the given destination instead of returning JSON; callback is
        // told when the request ends.
        HttpRequest.getFile(URL.PACKAGE_INVOICE_PDF(type, paymentsObjectType, packageId, advertsId), file).start(httpService, callback);
    }
    /** The older pages' form: the invoice of a package of a category, with no balance or packages used. */
    public static void premiumPackageInvoicePDF(String category, String packageId, IFileDestination file, OnFinish callback) {
        JijiApp.app().getApi().premiumPackageInvoicePDF(category, packageId, 0, java.util.Collections.<Long>emptyList(), file, callback);
    }

    @Deprecated
    public void topAdInvoicePDF(String type, String paymentsObjectType, long topAdId, long advertId, List<Long> advertsId, IFileDestination file, OnFinish callback) {
        HttpRequest.getFile(URL.TOPAD_INVOICE_PDF(type, paymentsObjectType, topAdId, advertId, advertsId), file).start(httpService, callback);
    }

    public <Response> void loadChangePasswordSettings(IObjectParser<Response> parser,
                                                      final INetworkRequestCallback<Response> callback) {
        HttpObjectRequest.withCustomParser(parser)
            .url(URL.CHANGE_PASSWORD_SETTINGS())
            .get()
            .start(httpService, callback);
    }

    /**
     * Advert CV
     */
    public void downloadCV(long id, IFileDestination file, OnFinish callback) {
        // Saves the advert's CV file into file through getFile.
        HttpRequest.getFile(URL.AD_DOWNLOAD_CV(id), file).start(httpService, callback);
    }

    //region Suggest Categories
    public <Response> void suggestCategories(String suggestion, Class<Response> clazz,
                                             final INetworkRequestCallback<Response> callback) {
        // The suggestion text goes into the URL through SUGGEST_CATEGORIES; the caller picks the
        // response class.
        HttpObjectRequest.withGsonResponse(clazz, gson)
                .url(URL.SUGGEST_CATEGORIES(suggestion)).get()
                .start(httpService, callback);
    }

    /** The search bar's suggestions for a query, without a query the top searches; runs on the caller's thread. */
    public static JSONResponse getSearchSuggestions(String query) {
        // Only null switches to TOP_SEARCHES; an empty string still asks SEARCH_SUGGEST. execute
        // blocks the calling thread.
        return HttpRequest.get(query == null ? URL.TOP_SEARCHES() : URL.SEARCH_SUGGEST(query)).execute(JijiApp.app().getApi().httpService);
    }
    //endregion

    //region Advert Manual Rotate / Delete
    public void userAdvertImageRotate(long imageId, int degree, int categoryId, OnFinish callback) {
        JSONObject post_jso = new JSONObject();
        try {
            // angle is always sent, category_id only when positive. Example: 90 degrees with
            // category 0 sends {"angle": 90}.
            post_jso.put("angle", degree);
            if (categoryId > 0)
                post_jso.put("category_id", categoryId);
        } catch (Exception e) {}
        HttpRequest.post(URL.AD_IMAGE_ROTATE(imageId), post_jso).start(httpService, callback);
    }
    public void userAdvertImageDelete(long advertImageId, OnFinish callback) {
        // DELETE with no body on the image's URL.
        HttpRequest.delete(URL.AD_DELETE_IMAGE(advertImageId), null).start(httpService, callback);
    }
    //endregion Advert Manual Rotate / Delete

    //region Apply CV
    public void userApplyCv(long advertId, long cvId, String listingId, String eventParams,
                            final INetworkRequestCallback<BaseResponse> callback) {
        JSONObject post_jso = new JSONObject();
        try {
            // The same cv_id body as userApplyForJob, here with X-Listing-ID and X-EVENT-PARAMS
            // headers and a BaseResponse answer.
            post_jso.put("cv_id", cvId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpObjectRequest.withGsonResponse(BaseResponse.class, gson)
            .url(URL.USER_APPLY_CV(advertId))
            .header("X-Listing-ID", listingId)
            .header("X-EVENT-PARAMS", eventParams)
            .post(post_jso)
            .start(httpService, callback);
    }

    //endregion Apply CV

    //region Follow
    //region getFollowers
    @Deprecated
    public ICancellable userFollowers(int userId, int page, OnFinish callback) {
        // Each paged follow list returns the started request's ICancellable.
        return HttpRequest.get(URL.FOLLOWERS(userId, page)).start(httpService, callback);
    }
    @Deprecated
    public ICancellable userFollowing(int userId, int page, OnFinish callback) {
        return HttpRequest.get(URL.FOLLOWING(userId, page)).start(httpService, callback);
    }
    @Deprecated
    public ICancellable findUsers(String term, int page, OnFinish callback) {
        return HttpRequest.get(URL.FIND_USERS(term, page)).start(httpService, callback);
    }
    public void findUserDomain(String search, OnFinish callback) {
        HttpRequest.get(URL.USER_SEARCH_DOMAIN(search)).start(httpService, callback);
    }
    //endregion

    @Deprecated
    public void followUser(int userId, OnFinish callback) {
        // Follow and unfollow post no body to their own URLs; the typed overloads below reach the
        // same URLs and read BaseResponse.
        HttpRequest.post(URL.FOLLOW(userId), null).start(httpService, callback);
    }
    @Deprecated
    public void unfollowUser(int userId, OnFinish callback) {
        HttpRequest.post(URL.UNFOLLOW(userId), null).start(httpService, callback);
    }
    public void followUser(int userId, final INetworkRequestCallback<BaseResponse> callback) {
        HttpObjectRequest.withGsonResponse(BaseResponse.class, gson)
                .url(URL.FOLLOW(userId)).post()
                .start(httpService, callback);
    }
    public void unfollowUser(int userId, final INetworkRequestCallback<BaseResponse> callback) {
        HttpObjectRequest.withGsonResponse(BaseResponse.class, gson)
                .url(URL.UNFOLLOW(userId)).post()
                .start(httpService, callback);
    }
    //endregion

    //region Profile Attach/Detach Social
    //region Profile Attach
    public void profileAttachFacebook(JSONObject post_jso, final String push_id, OnFinish callback) {
        // The caller's body goes as given, with the push id in the Android-Push-ID header.
        HttpRequest.post(URL.FACEBOOK_ATTACH(), post_jso)
            .header("Android-Push-ID", push_id)
            .start(httpService, callback);
    }
    public <Response> void profileAttachFacebook(String token, final String push_id,
                                                 Class<Response> clazz,
                                                 final INetworkRequestCallback<Response> callback) {
        // The typed form builds the body {"token": token} itself and reads the caller's response
        // class.
        HttpObjectRequest.withGsonResponse(clazz, gson)
                .url(URL.FACEBOOK_ATTACH()).post(JSON.obj("token", token))
                .header("Android-Push-ID", push_id)
                .start(httpService, callback);
    }
    public void profileDetachFacebook(final OnFinish callback) {
        // Detach posts an empty JSON object, as profileDetachGPlus does.
        HttpRequest.post(URL.FACEBOOK_DETACH(), new JSONObject()).start(httpService, callback);
    }
    //endregion Profile Attach

    //region Profile Truecaller
    public <Response> void profileAttachTruecaller(String payload, String signature,
        String signature_algorithm, Class<Response> clazz, final INetworkRequestCallback<Response> callback) {
        JSONObject request = new JSONObject();
        try {
            // putOpt leaves payload out when null. put with a null value removes the key in
            // org.json, so a null signature or algorithm is left out as well.
            request.putOpt("payload", payload);
            request.put("signature", signature);
            request.put("algorithm", signature_algorithm);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpObjectRequest.withGsonResponse(clazz, gson)
            .url(URL.TRUECALLER_ATTACH()).post(request)
            .start(httpService, callback);
    }

    public <Response> void profileDetachTruecaller(Class<Response> clazz, final INetworkRequestCallback<Response> callback) {
        HttpObjectRequest.withGsonResponse(clazz, gson)
            .url(URL.TRUECALLER_DETACH()).post()
            .start(httpService, callback);
    }
    //endregion Profile Truecaller

    public <Response> void profileDetachFacebook(Class<Response> clazz, final INetworkRequestCallback<Response> callback) {
        HttpObjectRequest.withGsonResponse(clazz, gson)
                .url(URL.FACEBOOK_DETACH()).post()
                .start(httpService, callback);
    }

    public <Response> void profileAttachGoogle(String token, final String push_id,
                                               Class<Response> clazz,
                                               final INetworkRequestCallback<Response> callback) {
        // Google attach: this form sends {"token": token}, while profileAttachGPlus sends the
        // caller's body; both carry Android-Push-ID.
        HttpObjectRequest.withGsonResponse(clazz, gson)
                .url(URL.GPLUS_ATTACH()).post(JSON.obj("token", token))
                .header("Android-Push-ID", push_id)
                .start(httpService, callback);
    }
    public void profileAttachGPlus(JSONObject post_jso, final String push_id, OnFinish callback) {
        HttpRequest.post(URL.GPLUS_ATTACH(), post_jso)
                .header("Android-Push-ID", push_id)
                .start(httpService, callback);
    }
    public <Response> void profileDetachGoogle(Class<Response> clazz, final INetworkRequestCallback<Response> callback) {
        // Typed detach posts no body and reads the caller's class.
        HttpObjectRequest.withGsonResponse(clazz, gson)
                .url(URL.GPLUS_DETACH()).post()
                .start(httpService, callback);
    }
    public void profileDetachGPlus(OnFinish callback) {
        HttpRequest.post(URL.GPLUS_DETACH(), new JSONObject()).start(httpService, callback);
    }
    //endregion Profile Attach/Detach Social

    //region Config
    public NetworkResponse<ConfigResponse> config() {
        // Blocking read of the app configuration with Gson.
        return HttpObjectRequest.withGsonResponse(ConfigResponse.class, gson)
                .url(URL.CONFIG()).get()
                .execute(httpService);
    }
    //endregion Config

    //region Profile User Settings
    public void profileUserSettings(final INetworkRequestCallback<ProfileUserSettingsResponse> callback) {
        // The profile's settings read as ProfileUserSettingsResponse, the same model
        // profileSettings reads after saving.
        HttpObjectRequest.withGsonResponse(ProfileUserSettingsResponse.class, gson)
                .url(URL.PROFILE_USER_SETTINGS()).get()
                .start(httpService, callback);
    }
    //endregion Profile Settings

    //region Languages
    public void languages(final INetworkRequestCallback<LanguagesResponse> callback) {
        // Async form of the languages GET; languages() below blocks the calling thread instead.
        HttpObjectRequest.withGsonResponse(LanguagesResponse.class, gson)
            .url(URL.LANGUAGES()).get()
            .start(httpService, callback);
    }
    public NetworkResponse<LanguagesResponse> languages() {
        return HttpObjectRequest.withGsonResponse(LanguagesResponse.class, gson)
                .url(URL.LANGUAGES()).get()
                .execute(httpService);
    }
    public void language(String language_name, final INetworkRequestCallback<BaseResponse> callback) {
        JSONObject post_jso = new JSONObject();
        try {
            // putOpt leaves language out when language_name is null, sending an empty object.
            post_jso.putOpt("language", language_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpObjectRequest.withGsonResponse(BaseResponse.class, gson)
            .url(URL.LANGUAGE())
            .post(post_jso)
            .start(httpService, callback);
    }
    //endregion Languages

    //region Recover Password
    public void restorePasswordVerifySMSCode(JSONObject jso, OnFinish callback) {
        // The recovery steps each post the caller's JSON to their own URL; profileForgotPassword
        // is the only one with no body.
        HttpRequest.post(URL.RESTORE_PW_VERIFY_SMS_CODE(), jso).start(httpService, callback);
    }
    public void restorePasswordRequestSMS(JSONObject jso, OnFinish callback) {
        HttpRequest.post(URL.RESTORE_PW_REQUEST_SMS(), jso).start(httpService, callback);
    }
    public void profileChangePasswordBySMSCode(JSONObject jso, OnFinish callback) {
        HttpRequest.post(URL.CHANGE_PW_BY_SMS_CODE(), jso).start(httpService, callback);
    }
    public void profileForgotPassword(OnFinish callback) {
        HttpRequest.post(URL.FORGOT_PASSWORD(), null).start(httpService, callback);
    }
    public void profileForgotPasswordUnauth(JSONObject jso, OnFinish callback) {
        HttpRequest.post(URL.FORGOT_PASSWORD_UNAUTH(), jso).start(httpService, callback);
    }
    public void profileChangeCurrentPassword(JSONObject jso, OnFinish callback) {
        HttpRequest.post(URL.CHANGE_CURRENT_PW(), jso).start(httpService, callback);
    }
    //endregion Recover Password

    //region Profile Edit
    @Deprecated
    public void profileEdit(JSONObject formData, final OnFinish callback) {
        // The older profile form is posted as raw JSON to PROFILE_SETTINGS, the URL
        // profileSettings posts its Gson request to.
        HttpRequest.post(URL.PROFILE_SETTINGS(), formData).start(httpService, callback);
    }

    /**
     * Saves the given settings (profile/settings.json) and reads the profile back.
     */
    public void profileSettings(ProfileSettingsRequest request, final INetworkRequestCallback<ProfileUserSettingsResponse> callback) {
        HttpObjectRequest.withGsonResponse(ProfileUserSettingsResponse.class, gson)
                .url(URL.PROFILE_SETTINGS()).post(request, gson)
                .start(httpService, callback);
    }
    //endregion Profile Edit

    public <Response> void profileViewsStats(
            long advertId, IObjectParser<Response> parser, final INetworkRequestCallback<Response> callback) {
        // An advertId of zero or less asks the stats of all the user's ads, a positive one those
        // of one advert; the static userViewStats overloads use the same two URLs.
        HttpObjectRequest.withCustomParser(parser)
            .url(advertId <= 0 ? URL.USER_ALL_ADS_STATS() : URL.USER_AD_STATS(advertId))
            .get()
            .start(httpService, callback);
    }

    //region Recent Contact View
    public JSONResponse userRecentContactView() {
        return HttpRequest.get(URL.GET_RECENT_CONTACT_VIEW()).execute(httpService);
    }
    //endregion

    //region Seller Notifications
    // The older notifications page reads the page after the last id it holds as plain JSON.
    public static void sellerNotifications(int lastId, OnFinish onFinish) {
        // Both forms call GET_SELLER_NOTIFICATIONS with one int; this one answers with raw JSON.
        HttpRequest.get(URL.GET_SELLER_NOTIFICATIONS(lastId)).start(JijiApp.app().getApi().httpService, onFinish);
    }

    public <Response> void sellerNotifications(int advertId, Class<Response> clazz,
                                               final INetworkRequestCallback<Response> callback) {
        HttpObjectRequest.withGsonResponse(clazz, gson)
            .url(URL.GET_SELLER_NOTIFICATIONS(advertId)).get()
            .start(httpService, callback);
    }
    public void groupNotificationsDetail(int notification_id, int page, OnFinish callback) {
        // The group's notification id and the page go into the URL; the answer is raw JSON.
        HttpRequest.get(URL.GET_GROUP_NOTIFICATIONS_DETAILS(notification_id, page))
                .start(httpService, callback);
    }
    @Deprecated
    public void userTrackNotifications(JSONObject jso, OnFinish callback) {
        // The caller's own body goes to TRACK_NOTIFICATIONS.
        HttpRequest.post(URL.TRACK_NOTIFICATIONS(), jso).start(httpService, callback);
    }
    public <Response> void userTrackNotifications2(int notificationId,
            Class<Response> clazz, final INetworkRequestCallback<Response> callback) {
        // One id is wrapped in a one-element array. Example: 42 posts {"notification_ids": [42]}.
        JSONObject jso = new JSONObject();
        JSONArray jsoArr = new JSONArray();
        jsoArr.put(notificationId);
        try {
            jso.put("notification_ids", jsoArr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpObjectRequest.withGsonResponse(clazz, gson)
                .url(URL.TRACK_NOTIFICATIONS()).post(jso)
                .start(httpService, callback);
    }
    //endregion Seller Notifications

    //region Publish / Reactivate / Renew
    @Deprecated
    public void publishDraftAd(long advertId, OnFinish callback) {
        // Posts no body to PUBLISH_DRAFT_AD; advertPublish reaches the same URL and reads
        // AdvertPublishResponse.
        HttpRequest.post(URL.PUBLISH_DRAFT_AD(advertId), null).start(httpService, callback);
    }
    public void advertPublish(long advertId, final INetworkRequestCallback<AdvertPublishResponse> callback) {
        // Publish, reactivate and renew each post no body to their own URL and read
        // AdvertPublishResponse.
        HttpObjectRequest.withGsonResponse(AdvertPublishResponse.class, gson)
                .url(URL.PUBLISH_DRAFT_AD(advertId)).post()
                .start(httpService, callback);
    }
    public void advertReactivate(long advertId, final INetworkRequestCallback<AdvertPublishResponse> callback) {
        HttpObjectRequest.withGsonResponse(AdvertPublishResponse.class, gson)
                .url(URL.USER_REACTIVATE_AD(advertId)).post()
                .start(httpService, callback);
    }
    public void advertRenew(long advertId, final INetworkRequestCallback<AdvertPublishResponse> callback) {
        HttpObjectRequest.withGsonResponse(AdvertPublishResponse.class, gson)
                .url(URL.USER_RENEW_AD(advertId)).post()
                .start(httpService, callback);
    }
    //endregion Publish

    //region Smile ID; User Blocked
    public <Response> void getLanreNixForm(String reference_id, Class<Response> clazz, final INetworkRequestCallback<Response> callback) {
        // GET and POST on USER_SMILE_ID_FORM for the same id: one reads the form, the other sends
        // its values.
        HttpObjectRequest.withGsonResponse(clazz, gson)
                .url(URL.USER_SMILE_ID_FORM(reference_id)).get()
                .start(httpService, callback);
    }
    public <Response> void sendLanreNixForm(String id, JSONObject jso, Class<Response> clazz, final INetworkRequestCallback<Response> callback) {
        HttpObjectRequest.withGsonResponse(clazz, gson)
                .url(URL.USER_SMILE_ID_FORM(id)).post(jso)
                .start(httpService, callback);
    }

    public <Response> void userBlockedContent(String advertId,
                                              final Class<Response> clazz, final INetworkRequestCallback<Response> callback) {
        // USER_BLOCKED_V2 for the advert id string, read into the caller's class.
        HttpObjectRequest.withGsonResponse(clazz, gson)
                .url(URL.USER_BLOCKED_V2(advertId)).get()
                .start(httpService, callback);
    }
    public <Response> void getUserBlockedForm2(String advertId, Class<Response> clazz, final INetworkRequestCallback<Response> callback) {
        // The blocked form is read here and posted by postUserBlockedForm at the same
        // USER_BLOCKED_FORM URL.
        HttpObjectRequest.withGsonResponse(clazz, gson)
                .url(URL.USER_BLOCKED_FORM(advertId)).get()
                .start(httpService, callback);
    }
    public <Response> void postUserBlockedForm(
            String advertId, JSONObject values, IObjectParser<Response> parser,
            final INetworkRequestCallback<Response> callback) {
        HttpObjectRequest.withCustomParser(parser)
            .url(URL.USER_BLOCKED_FORM(advertId)).post(values)
            .start(httpService, callback);
    }
    /**
     * Sends as a multipart form with an empty field set, so the only part is the "image" file.
     */
    // The older blocked page's appeal: the picked document under the form's file field, sent with the form's values.
    public static void userBlockedDocuments(IFileSource file, String fileParam, JSONObject params, OnFinish onFinish) {
        // A form post: params become the form fields and the file goes under fileParam.
        HttpRequest.postAsForm(URL.USER_BLOCKED(), params).file(fileParam, file).start(JijiApp.app().getApi().httpService, onFinish);
    }

    public <Response> void uploadUserBlockedDoc(IFileSource file,
            IObjectParser<Response> parser, final INetworkRequestCallback<Response> callback) {
        HttpObjectRequest.withCustomParser(parser)
            .url(URL.USER_BLOCKED_DOC())
            .postForm(new JSONObject())
            .file("image", file)
            .start(httpService, callback);
    }
    // endregion User Blocked

    //region Premium Subscriptions V2
    public static void toggleCatSubscriptionAutoRenewable(String subscriptionId, OnFinish onFinish) {
        // Posts no body; the subscription id in the URL picks the subscription whose auto-renewal
        // flips.
        oldPost(URL.CAT_PREMIUM_SUBSCRIPTION_AUTORENEWABLE(subscriptionId), null, onFinish);
    }

    /**
     * Forgets the stored answers about the user's premium services (his categorized subscriptions),
     * so that the pages read after a purchase ask the server again.
     */
    public static void clearPremiumServicesCache() {
        // Removes the cached answer stored under the subscriptions URL through a new NetworkCache
        // over the app context; catPremiumSubscriptions asks that same URL.
        new ng.jiji.networking.cache.NetworkCache(JijiApp.app()).remove(URL.CAT_PREMIUM_SUBSCRIPTION());
    }

    public void catPremiumSubscriptions(OnFinish callback) {
        HttpRequest.get(URL.CAT_PREMIUM_SUBSCRIPTION()).start(httpService, callback);
    }
    public OnFinish dontHandleResult() {
        // Gives callers the shared no-op OnFinish for requests whose answer they ignore.
        return DontHandleOnFinish.INSTANCE;
    }
    //endregion Premium Subscriptions V2

    //region Opinions and feedbacks
    public void createOpinion(int userId, long advertId, JSONObject formData, OnFinish callback){
        // advertId goes into CREATE_USER_OPINION; the static sendOpinion passes 0.
        HttpRequest.post(URL.CREATE_USER_OPINION(userId, advertId), formData).start(httpService, callback);
    }

    public <Response> void getOpinionFormFields(IObjectParser<Response> parser, final INetworkRequestCallback<Response> callback){
        HttpObjectRequest.withCustomParser(parser).url(URL.GET_CREATE_OPINION_PARAMS()).get().start(httpService, callback);
    }

    public <Response> void getOpinionsAdvertsCV(IObjectParser<Response> parser, final INetworkRequestCallback<Response> callback){
        HttpObjectRequest.withCustomParser(parser).url(URL.OPINIONS_ADVERTS_CV()).get().start(httpService, callback);
    }

    public <Response> void editReplyOpinion(long opinionId, JSONObject formData, IObjectParser<Response> parser, final INetworkRequestCallback<Response> callback){
        // The reply edit posts formData and reads the answer with the caller's parser.
        HttpObjectRequest.withCustomParser(parser).url(URL.EDIT_REPLY_OPINION(opinionId)).post(formData).start(httpService, callback);
    }

    public void editOpinion(long opinionId, long advertId, JSONObject formData, OnFinish callback){
        // The instance form of the static postEditOpinion, posting to the same URL.
        HttpRequest.post(URL.POST_EDIT_OPINION(opinionId, advertId), formData).start(httpService, callback);
    }
    //endregion Opinions and feedbacks

    //region Profile Payments History
    @Deprecated
    public void profilePaymentsHistory(OnFinish callback){
        HttpRequest.get(URL.PAYMENTS_HISTORY()).start(httpService, callback);
    }
    //endregion Profile Payments History

    //region Resend Confirmation Email
    public void resendEmail(OnFinish callback) {
        HttpRequest.post(URL.RESEND_EMAIL(), null).start(httpService, callback);
    }
    //endregion Resend Confirmation Email

    //region User Search Update / Stop Update
    /** Marks a saved search's results as seen (without waiting for the answer, as the saved page does). */
    public static void markSubscriptionAsVisited(int searchId) {
        // The lambda ignores the answer; updateUserSearch posts no body to the search's URL.
        JijiApp.app().getApi().updateUserSearch(searchId, response -> { });
    }

    public void updateUserSearch(int search_id, final INetworkRequestCallback<BaseResponse> callback) {
        HttpObjectRequest.withGsonResponse(BaseResponse.class, gson)
                .url(URL.UPDATE_USER_SEARCH(search_id)).post()
                .start(httpService, callback);
    }
    //endregion User Search Update / Stop Update

    //region Phone Confirm
    /** The older phone settings page's calls: a change of the phone, the state of that change, and support's help with it. */
    public static void requestPhoneChange(JSONObject params, OnFinish onFinish) { oldPost(URL.SETTINGS_PHONE_CHANGE(), params, onFinish); }
    public static void getPhoneChangeStatus(OnFinish onFinish) { oldGet(URL.GET_PHONE_CHANGE_STATUS(), onFinish); }
    /** When the confirming call fails, support is asked for help with the new phone (as the newer page asks). */
    public static void requestPhoneChangeBySupport(JSONObject params, OnFinish onFinish) { requestHelp(params, onFinish); }
    public void getPhoneChangeStatus(final INetworkRequestCallback<PhoneChangeStatusResponse> callback) {
        // Typed form of the static getPhoneChangeStatus, read as PhoneChangeStatusResponse.
        HttpObjectRequest.withGsonResponse(PhoneChangeStatusResponse.class, gson)
                .url(URL.GET_PHONE_CHANGE_STATUS()).get()
                .start(httpService, callback);
    }
    @Deprecated
    public void requestSMStoConfirmPhone(String phone, OnFinish onFinish) {
        // HttpRequest.post with no body argument; the phone is in the URL.
        HttpRequest.post(URL.SEND_CONFIRM_CODE(phone)).start(httpService, onFinish);
    }

    @Deprecated
    public void checkCallStatusToConfirmPhone(String phone, OnFinish onFinish) {
        HttpRequest.get(URL.PHONE_CHECK_CALL_STATUS(phone)).start(httpService, onFinish);
    }

    @Deprecated
    public void verifySMSCodeToConfirmPhone(String phone, JSONObject jso, OnFinish onFinish) {
        // The code form goes as form fields (postAsForm), as confirmCode sends with postForm.
        HttpRequest.postAsForm(URL.CONFIRM_PHONE_VERIFY_SMS_CODE(phone), jso).start(httpService, onFinish);
    }

    @Deprecated
    public void requestCallToConfirmPhone(String phone, OnFinish onFinish) {
        HttpRequest.post(URL.CONFIRM_PHONE_REQUEST_CALL(phone)).start(httpService, onFinish);
    }
    public void confirmCode(final String phone, String code, final INetworkRequestCallback<ConfirmPhoneResponse> callback) {
        JSONObject post_jso = new JSONObject();
        try {
            // putOpt leaves out a null code; the rest goes as a form to the phone's verify URL.
            post_jso.putOpt("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpObjectRequest.withGsonResponse(ConfirmPhoneResponse.class, gson)
            .url(URL.CONFIRM_PHONE_VERIFY_SMS_CODE(phone))
            .postForm(post_jso)
            .start(httpService , callback);
    }
    public void confirmCall(final String phone, final INetworkRequestCallback<BaseResponse> callback) {
        // confirmCall posts no body to CONFIRM_PHONE_REQUEST_CALL; phoneCheckCallStatus reads
        // PHONE_CHECK_CALL_STATUS for the same phone.
        HttpObjectRequest.withGsonResponse(BaseResponse.class, gson)
            .url(URL.CONFIRM_PHONE_REQUEST_CALL(phone)).post()
            .start(httpService, callback);
    }
    public void phoneCheckCallStatus(String phone, final INetworkRequestCallback<PhoneCheckCallStatusResponse> callback) {
        HttpObjectRequest.withGsonResponse(PhoneCheckCallStatusResponse.class, gson)
            .url(URL.PHONE_CHECK_CALL_STATUS(phone)).get()
            .start(httpService, callback);
    }
    //endregion Phone Confirm

    //region Send App Feedback
    public void sendAppFeedback(String feedback, OnFinish callback) {
        try {
            // The body is {"text": feedback}, built inside the same try as the start of the
            // request.
            HttpRequest.post(URL.FEEDBACK(), new JSONObject().put("text", feedback))
                .start(httpService, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion Send App Feedback

    //region Recommended Packages, Services, Banners
    /** The first generation's about-top and about-boost pages: every package's price by slug. */
    public static void paidServices(Object host, OnFinish onFinish) { oldGet(URL.PAID_SERVICES(), onFinish); }
    @Deprecated
    public void recommendedPaidServices(long advertId, String action, OnFinish callback) {
        // Both recommendation forms read RECOMMENDED_PAID_SERVICES(advertId, action), but the
        // typed form takes action first, so the parameter order differs between them.
        HttpRequest.get(URL.RECOMMENDED_PAID_SERVICES(advertId, action)).start(httpService, callback);
    }
    public void profileRecommendedPaidServices(String action, long advertId,
                                               final INetworkRequestCallback<ProfileRecommendedPaidServicesResponse> callback) {
        HttpObjectRequest.withGsonResponse(ProfileRecommendedPaidServicesResponse.class, gson)
            .url(URL.RECOMMENDED_PAID_SERVICES(advertId, action)).get()
            .start(httpService, callback);
    }
    //endregion Recommended Packages, Services, Banners

    //region Delete Account
    /*
     * The older delete-account page's calls: the same requests, answered as its IRequestCallback
     * with its own response types.
     */
    public static void deleteAccount(JSONObject params, IRequestCallback<ng.jiji.app.pages.user.settings.delete_acc.DeleteAccountResponse> callback) {
        // Each static call passes a parser lambda that builds the page's response type from new
        // JSONObject(body), then goes through the instance method with asNetworkCallback.
        JijiApp.app().getApi().deleteAccount(params, (body, headers) -> new ng.jiji.app.pages.user.settings.delete_acc.DeleteAccountResponse(new JSONObject(body)), asNetworkCallback(callback));
    }

    public static void deleteAccountResendEmail(IRequestCallback<ng.jiji.app.pages.user.settings.delete_acc.DeleteAccountResponse> callback) {
        JijiApp.app().getApi().deleteAccountResendEmail((body, headers) -> new ng.jiji.app.pages.user.settings.delete_acc.DeleteAccountResponse(new JSONObject(body)), asNetworkCallback(callback));
    }

    public static void getDeleteAccountReasons(IRequestCallback<ng.jiji.app.pages.user.settings.delete_acc.AccountDeleteReasonsResponse> callback) {
        JijiApp.app().getApi().getDeleteAccountReasons((body, headers) -> new ng.jiji.app.pages.user.settings.delete_acc.AccountDeleteReasonsResponse(new JSONObject(body)), asNetworkCallback(callback));
    }

    private static <T> INetworkRequestCallback<T> asNetworkCallback(IRequestCallback<T> callback) {
        // A success becomes a Response holding the parsed result; a failure becomes one holding
        // the status and raw error body. The lambda calls callback, so it must not be null.
        return response -> callback.onResult(response.isSuccess()
                ? new ng.jiji.networking.base.Response<>(response.getResult()) : new ng.jiji.networking.base.Response<>(response.getStatus(), response.getErrorBody()));
    }

    public <Response> void deleteAccount(JSONObject params, IObjectParser<Response> parser, final INetworkRequestCallback<Response> callback) {
        // DELETE_ACCOUNT serves three calls by method and body: POST with params deletes, POST
        // with no body resends the email, and GET reads the reasons.
        HttpObjectRequest.withCustomParser(parser).url(URL.DELETE_ACCOUNT()).post(params).start(httpService, callback);
    }

    public <Response> void validatePassword(JSONObject params, IObjectParser<Response> parser, final INetworkRequestCallback<Response> callback) {
        // Password validation has its own URL and is read with the caller's parser.
        HttpObjectRequest.withCustomParser(parser).url(URL.DELETE_ACCOUNT_VALIDATE_PASSWORD()).post(params).start(httpService, callback);
    }

    public <Response> void deleteAccountResendEmail(IObjectParser<Response> parser, final INetworkRequestCallback<Response> callback) {
        HttpObjectRequest.withCustomParser(parser).url(URL.DELETE_ACCOUNT()).post().start(httpService, callback);
    }

    public <Response> void getDeleteAccountReasons(IObjectParser<Response> parser, final INetworkRequestCallback<Response> callback) {
        HttpObjectRequest.withCustomParser(parser).url(URL.DELETE_ACCOUNT()).get().start(httpService, callback);
    }
    //endregion Delete Account

    //region Load Categories / Regions
    public <Response> NetworkResponse<Response> getCategories(IObjectParser<Response> parser) {
        // Blocking reads of the category and region trees, parsed by the caller's parser.
        return HttpObjectRequest.withCustomParser(parser).url(URL.CATEGORIES()).get().execute(httpService);
    }
    public <Response> NetworkResponse<Response> getRegions(IObjectParser<Response> parser) {
        return HttpObjectRequest.withCustomParser(parser).url(URL.REGIONS())
                .get()
                .execute(httpService);
    }
    //endregion Load Categories / Regions

    //region Remote Notifications Settings
    public <Response> void getRemoteNotificationsSettings(IObjectParser<Response> parser,
                                                          final INetworkRequestCallback<Response> callback) {
        // GET and POST on NOTIFICATION_SETTINGS: one reads the settings, the other saves formData.
        HttpObjectRequest.withCustomParser(parser).url(URL.NOTIFICATION_SETTINGS()).get()
                .start(httpService, callback);
    }
    public <Response> void postRemoteNotificationsSettings(JSONObject formData, IObjectParser<Response> parser,
                                                           final INetworkRequestCallback<Response> callback) {
        HttpObjectRequest.withCustomParser(parser).url(URL.NOTIFICATION_SETTINGS()).post(formData)
                .start(httpService, callback);
    }
    //endregion Remote Notifications Settings

    //region Analytics
    @Override
    public JSONResponse sendFlagInteractionsBatch(JSONObject data){
        // Each IAnalyticsApi upload posts its batch to its own log URL on the calling thread and
        // returns the JSONResponse for the uploader to inspect.
        return HttpRequest.post(URL.LOG_FLAG_INTERACTIONS(), data).execute(httpService);
    }

    @Override
    public JSONResponse sendUserEventsBatch(JSONObject data) {
        return HttpRequest.post(URL.LOG_USER_EVENTS(), data).execute(httpService);
    }
    @Override
    public JSONResponse sendViewEventsBatch(JSONObject data) {
        return HttpRequest.post(URL.LOG_VIEW_EVENTS(), data).execute(httpService);
    }
    @Override
    public JSONResponse sendTagEventsBatch(JSONObject data) {
        return HttpRequest.post(URL.LOG_TAG_EVENTS(), data).execute(httpService);
    }
    @Override
    public JSONResponse sendDeviceData(JSONObject data) {
        return HttpRequest.post(URL.LOG_DEVICE_DATA(), data).execute(httpService);
    }
    @Override
    public JSONResponse sendImpressions(JSONObject data) {
        return HttpRequest.post(URL.LOG_IMPRESSIONS(), data).execute(httpService);
    }
    //endregion

    //region Push Schedule
    public JSONResponse getPushSchedule(String id) {
        // id is appended to PUSH_SCHEDULE's URL by plain concatenation, so it must already be
        // URL-safe.
        return HttpRequest.get(URL.PUSH_SCHEDULE() + id).execute(httpService);
    }
    //endregion Push Schedule

    //region Recommended Ads
    public JSONResponse getRecommendedAds(JSONObject request) {
        // ?gallery=1 is added to RECOMMENDED by concatenation; the static recommendedAds posts to
        // RECOMMENDED as it is.
        return HttpRequest.post(URL.RECOMMENDED() + "?gallery=1", request).execute(httpService);
    }
    //endregion

    public JSONResponse getSubscriptionNewAds(){
        return HttpRequest.get(URL.SUBSCRIPTION_NEW_ADS()).execute(httpService);
    }

    public JSONResponse getPromoCtrAds() {
        return HttpRequest.get(URL.PROMO_CTR_ADS()).execute(httpService);
    }

    //region Recently Closed Ads
    public JSONResponse getRecentlyClosedAds() {
        return HttpRequest.get(URL.GET_RECENTLY_CLOSED_AD()).execute(httpService);
    }
    //endregion

    //region Chat Rooms
    public NetworkResponse<ChatsResponse> chatRooms() {
        return HttpObjectRequest.withGsonResponse(ChatsResponse.class, gson)
                .url(URL.CHATS(null, null, null)).get()
                .execute(httpService);
    }
    //endregion

    public JSONResponse getBestFollowedUserAds(long sellerId) {
        return HttpRequest.get(URL.BEST_FOLLOWED_USER_ADS(sellerId)).execute(httpService);
    }

    public JSONResponse getNewFollowers(long time) {
        // time goes into NEW_FOLLOWERS_SINCE unchanged; execute blocks the calling thread.
        return HttpRequest.get(URL.NEW_FOLLOWERS_SINCE(time)).execute(httpService);
    }

    @Deprecated
    public void getLandingPage(String id, int page, OnFinish onFinish) {
        String path = URL.LANDING_PAGE(id, page);
        // Example: a path without gallery=1 gains ?gallery=1, and one that already contains it
        // goes unchanged.
        if (!path.contains("gallery=1")) path += "?gallery=1";
        HttpRequest.get(path).start(httpService, onFinish);
    }

    public void userJobAppliedCVs(long advertId, int page, final INetworkRequestCallback<SearchAdsResponse> callback) {
        // The typed and raw forms read the same USER_JOB_CV_ADS page, as SearchAdsResponse and as
        // raw JSON.
        HttpObjectRequest.withGsonResponse(SearchAdsResponse.class, gson)
            .url(URL.USER_JOB_CV_ADS(advertId, page)).get()
            .start(httpService, callback);
    }

    public void postFreeTrial(String url, final INetworkRequestCallback<BaseResponse> callback) {
        // Posts no body to a URL the caller supplies and reads BaseResponse.
        HttpObjectRequest.withGsonResponse(BaseResponse.class, gson).url(url).post().start(httpService, callback);
    }

    public void getUserJobAppliedCVs(int advertId, int page, OnFinish callback) {
        HttpRequest.get(URL.USER_JOB_CV_ADS(advertId, page)).start(httpService, callback);
    }

    public <Response> ICancellable profileAdverts(
            String url, IObjectParser<Response> parser,
            final INetworkRequestCallback<Response> callback) {
        // The caller supplies the whole list URL; this form returns the ICancellable, the one
        // below blocks and returns the parsed response.
        return HttpObjectRequest.withCustomParser(parser).url(url).get()
                .start(httpService, callback);
    }

    public <Response> NetworkResponse<Response> profileAdverts(
            String url, IObjectParser<Response> parser) {
        return HttpObjectRequest.withCustomParser(parser).url(url).get()
                .execute(httpService);
    }

    @Deprecated
    public <Response> void profileScopes(Collection<String> scopes,
                                                      IObjectParser<Response> parser,
                                                      final INetworkRequestCallback<Response> callback) {
        // URL.PROFILE puts the scopes into the URL; the parser form and the Gson form differ only
        // in how the answer is read.
        HttpObjectRequest.withCustomParser(parser).url(URL.PROFILE(scopes)).get().start(httpService, callback);
    }

    public <Response> void profileScopes(Collection<String> scopes, Class<Response> clazz,
                                                      final INetworkRequestCallback<Response> callback) {
        HttpObjectRequest.withGsonResponse(clazz, gson)
                .url(URL.PROFILE(scopes)).get()
                .start(httpService, callback);
    }

    public <Response> void profileAlerts(Class<Response> clazz, final INetworkRequestCallback<Response> callback) {
        HttpObjectRequest.withGsonResponse(clazz, gson)
            .url(URL.PROFILE_ALERTS()).get()
            .start(httpService, callback);
    }

    //region PRO SALES
    public void proSales(String utmSource, final INetworkRequestCallback<ProSalesResponse> callback) {
        // utmSource goes into PRO_SALE's URL.
        HttpObjectRequest.withGsonResponse(ProSalesResponse.class, gson)
            .url(URL.PRO_SALE(utmSource)).get()
            .start(httpService, callback);
    }

    public void proSalesBids(final INetworkRequestCallback<ProSalesBidsResponse> callback) {
        HttpObjectRequest.withGsonResponse(ProSalesBidsResponse.class, gson)
            .url(URL.PRO_SALES_BIDS()).get()
            .start(httpService, callback);
    }

    public void proSalesSaveBid(double bid, final INetworkRequestCallback<BaseResponse> callback) {
        JSONObject post_jso = new JSONObject();
        try {
            // The bid is sent as value. putOpt throws JSONException for NaN or infinity; the trace
            // is printed and the body goes out without value.
            post_jso.putOpt("value", bid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpObjectRequest.withGsonResponse(BaseResponse.class, gson)
            .url(URL.PRO_SALES_BIDS()).post(post_jso)
            .start(httpService, callback);
    }

    public void proSalesDailyBudget(final INetworkRequestCallback<ProSalesDailyBudgetResponse> callback) {
        HttpObjectRequest.withGsonResponse(ProSalesDailyBudgetResponse.class, gson)
            .url(URL.PRO_SALES_DAILY_BUDGET()).get()
            .start(httpService, callback);
    }

    public void proSalesSaveDailyBudget(long daily_budget, final INetworkRequestCallback<BaseResponse> callback) {
        JSONObject post_jso = new JSONObject();
        try {
            // The daily budget is sent as value to the URL its GET reads.
            post_jso.putOpt("value", daily_budget);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpObjectRequest.withGsonResponse(BaseResponse.class, gson)
            .url(URL.PRO_SALES_DAILY_BUDGET()).post(post_jso)
            .start(httpService, callback);
    }

    public void faq(final INetworkRequestCallback<FaqListResponse> callback) {
        // The list form passes -1 to URL.FAQ and reads FaqListResponse; the single form passes the
        // position and reads FaqResponse.
        HttpObjectRequest.withGsonResponse(FaqListResponse.class, gson)
            .url(URL.FAQ(-1)).get()
            .start(httpService, callback);
    }

    public void faq(int position, final INetworkRequestCallback<FaqResponse> callback) {
        HttpObjectRequest.withGsonResponse(FaqResponse.class, gson)
            .url(URL.FAQ(position)).get()
            .start(httpService, callback);
    }

    public void proSalesCampaign(Boolean coldActivation, final INetworkRequestCallback<ProSalesCampaignResponse> callback) {
        JSONObject post_jso = new JSONObject();
        try {
            // activate_user_feedbacks is added only when coldActivation is true; otherwise the
            // body is an empty object.
            if (coldActivation) post_jso.putOpt("activate_user_feedbacks", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpObjectRequest.withGsonResponse(ProSalesCampaignResponse.class, gson)
            .post(post_jso)
            .url(URL.PRO_SALES_CAMPAIGN())
            .start(httpService, callback);
    }

    public void proSalesCampaignPause(final INetworkRequestCallback<BaseResponse> callback) {
        HttpObjectRequest.withGsonResponse(BaseResponse.class, gson)
            .post().url(URL.PRO_SALES_CAMPAIGN_PAUSE())
            .start(httpService, callback);
    }

    public void proSalesAdverts(Map<String, String> filters, final INetworkRequestCallback<ProSalesAdvertsResponse> callback) {
        // The filters map is built into the adverts URL; actions below post no body with the
        // advert id and action in the URL.
        HttpObjectRequest.withGsonResponse(ProSalesAdvertsResponse.class, gson)
            .get().url(URL.PRO_SALES_CAMPAIGN_ADVERTS(filters))
            .start(httpService, callback);
    }

    public void proSalesAdvertAction(long advertId, String action, final INetworkRequestCallback<BaseResponse> callback) {
        HttpObjectRequest.withGsonResponse(BaseResponse.class, gson)
            .post().url(URL.PRO_SALES_CAMPAIGN_ADVERT_ACTION(advertId, action))
            .start(httpService, callback);
    }

    public void proSalesAdvertsAllEnable(final INetworkRequestCallback<BaseResponse> callback) {
        HttpObjectRequest.withGsonResponse(BaseResponse.class, gson)
            .post().url(URL.PRO_SALES_CAMPAIGN_ADVERTS_ALL_ENABLE())
            .start(httpService, callback);
    }

    public void proSalesAdvertDetails(long advertId, String utmSource, final INetworkRequestCallback<ProSalesAdvertDetailsResponse> callback) {
        HttpObjectRequest.withGsonResponse(ProSalesAdvertDetailsResponse.class, gson)
            .get().url(URL.PRO_SALES_CAMPAIGN_ADVERT_DETAILS(advertId, utmSource))
            .start(httpService, callback);
    }
    //endregion

    public JSONResponse getNewFollowedAds(long time, int userId) {
        // NEW_FOLLOWED_ADS_SINCE takes userId first and time second, the reverse of this method's
        // parameters.
        return HttpRequest.get(URL.NEW_FOLLOWED_ADS_SINCE(userId, time)).execute(httpService);
    }

    public JSONResponse userAdvertClose(long advertId) {
        // Blocking close with a null body.
        return HttpRequest.post(URL.USER_CLOSE_AD(advertId), null).execute(httpService);
    }

    public <GsonResponse> void userAdvertClose(long advertId, Class<GsonResponse> clazz,
                                               final INetworkRequestCallback<GsonResponse> callback) {
        HttpObjectRequest.withGsonResponse(clazz, gson)
                .post().url(URL.USER_CLOSE_AD(advertId))
                .start(httpService, callback);
    }

    //region Fetch Advert Parameters
    public <GsonResponse> void userAdvertParams(Class<GsonResponse> clazz,
                                                final INetworkRequestCallback<GsonResponse> callback) {
        HttpObjectRequest.withGsonResponse(clazz, gson)
                .get().url(URL.ADVERT_NEW_PARAMS())
                .start(httpService, callback);
    }
    //endregion Fetch Advert Parameters

    public JSONResponse userAdvertRenew(long advertId) {
        // Blocking renew with a null body.
        return HttpRequest.post(URL.USER_RENEW_AD(advertId), null).execute(httpService);
    }

    public JSONResponse getSimilarRecommendedAds(JSONObject data) {
        return HttpRequest.post(URL.SIMILAR_RECOMMENDED_ADS(), data).execute(httpService);
    }

    public String createAdSearchDeepLink(String host, String category, String subcategory, List<Pair<String, String>> params) {
        // category and subcategory give /category/subcategory?, category alone /category?, neither
        // /search?.
        StringBuilder sb = new StringBuilder(host);
        if (null != category) {
            if (null != subcategory) {
                sb.append("/").append(category).append("/").append(subcategory).append("?");
            } else {
                sb.append("/").append(category).append("?");
            }
        } else {
            sb.append("/search?");
        }
        // Pairs are joined with & and only their values are encoded. Without params the link ends
        // in a bare ?. Example: host h, category cars, params [(price_min, 100)] gives
        // h/cars?price_min=100.
        if (null != params && !params.isEmpty()) {
            boolean first_param = true;
            for (Pair<String, String> p : params) {
                if (first_param) first_param = false;
                else sb.append("&");
                sb.append(p.first).append("=").append(TextUtils.encodeParam(p.second));
            }
        }
        return sb.toString();
    }

    /** The seller's delivery settings: read as they are on the server, or saved (the answer's "result" then holds the fields' errors). */
    public static void deliverySettings(OnFinish onFinish) { oldGet(URL.DELIVERY_SETTINGS(), onFinish); }
    public static void saveDeliverySettings(JSONObject settings, OnFinish onFinish) { oldPost(URL.DELIVERY_SETTINGS(), settings, onFinish); }

    public ICancellable sellerOrders(int page, OnFinish callback) {
        // Paged order lists that return the started request's ICancellable.
        return HttpRequest.get(URL.SELLER_ORDERS(page)).start(httpService, callback);
    }

    public ICancellable buyerPurchases(int page, OnFinish callback) {
        return HttpRequest.get(URL.BUYER_PURCHASES(page)).start(httpService, callback);
    }

    public void orderAdvertDelivery(long orderId, JSONObject data, OnFinish callback) {
        HttpRequest.post(URL.ADVERT_ORDER_DELIVERY_INFO(orderId), data).start(httpService, callback);
    }

    public void profileCloseAlert(long alertId, final INetworkRequestCallback<BaseApiResponse> callback) {
        // Posts no body to close the alert with that id; BaseApiResponseParser reads the answer.
        HttpObjectRequest.withCustomParser(new BaseApiResponseParser())
                .url(URL.PROFILE_CLOSE_ALERT(alertId)).post()
                .start(httpService, callback);
    }

    public void cancelDeliveryOrder(int id, OnFinish callback) {
        // DELETE with no body on the order's cancel URL.
        HttpRequest.delete(URL.CANCEL_DELIVERY_ORDER(id), null).start(httpService, callback);
    }

    public JSONResponse getWebPage(String link) {
        // followRedirects makes the JSONResponse hold the answer of the last URL in the redirect
        // chain.
        return HttpRequest.get(link).followRedirects().execute(httpService);
    }

    public <Response> NetworkResponse<Response> getPaymentStatus(String paymentId, Class<Response> clazz) {
        // Also follows redirects, and reads the final answer into the caller's class.
        return HttpObjectRequest.withGsonResponse(clazz, gson)
                .url(URL.WEB_PAYMENT_STATUS(paymentId)).followRedirects()
                .execute(httpService);
    }

    public NetworkResponse<String> postSiteUrl(String link, JSONObject params) {
        // The parser (s, h) -> s returns the body text unparsed and ignores the headers.
        return HttpObjectRequest.withCustomParser((s, h) -> s)
                .url(link)
                .post(params)
                .execute(httpService);
    }

    public void getSiteUrl(String link, final INetworkRequestCallback<String> callback) {
        HttpObjectRequest.withCustomParser((s, h) -> s)
                .get().url(link).followRedirects()
                .start(httpService, callback);
    }

    public <Response> void getJijiHiringForm(String database, IObjectParser<Response> parser,
                                             final INetworkRequestCallback<Response> callback) {
        HttpObjectRequest.withCustomParser(parser).url(URL.JIJI_HIRING(database)).get()
                .start(httpService, callback);
    }

    public <Response> void applyJijiHiring(String database, JSONObject values, Map<String, IFileSource> files,
                                           IObjectParser<Response> parser,
                                           final INetworkRequestCallback<Response> callback) {
        // The values go as form fields, then each map entry adds its file under the entry's key.
        HttpObjectRequest.withCustomParser(parser)
                .url(URL.JIJI_HIRING(database)).postForm(values).files(files)
                .start(httpService, callback);
    }

    public void moveBooster(long id, long boosterId, final INetworkRequestCallback<BaseActionApiResponse> callback) {
        // Posts no body; both ids are in the URL.
        HttpObjectRequest.withCustomParser(new BaseActionApiResponseParser()).url(URL.MOVE_BOOSTER(id, boosterId)).post().start(httpService, callback);
    }

    /**
     * exceptionLoggedOnce and exceptionLogTime throttle reports of thrown errors to at most one an
     * hour after the first; the counters and times below go into each report and restart after it.
     */
    private boolean exceptionLoggedOnce = false;
    private long exceptionLogTime = 0;
    private int errorsCount = 0;
    private int successCount = 0;
    /**
     * -1 in both bounds means no success has been timed since the last report.
     */
    private long minRequestTime = -1;
    private long maxRequestTime = -1;

    @Override
    public void logError(String url, int error) {
        // Counts the error for the next report and records it at once, with no hourly limit,
        // unlike logThrowable. Each known code gets its own ImageLoadingErrors exception; 599 is
        // counted but not recorded.
        errorsCount++;
        Throwable e = null;
        switch (error) {
            case 400:
                e = ImageLoadingErrors.http400(url, error);
                break;
            case 401:
                e = ImageLoadingErrors.http401(url, error);
                break;
            case 403:
                e = ImageLoadingErrors.http403(url, error);
                break;
            case 404:
                e = ImageLoadingErrors.http404(url, error);
                break;
            case 412:
                e = ImageLoadingErrors.http412(url, error);
                break;
            case 422:
                e = ImageLoadingErrors.http422(url, error);
                break;
            case 500:
                e = ImageLoadingErrors.http500(url, error);
                break;
            case 1400:
                e = ImageLoadingErrors.http1400(url, error);
                break;
            case 1500:
                e = ImageLoadingErrors.http1500(url, error);
                break;
            case 502:
                e = ImageLoadingErrors.http502(url, error);
                break;
            case 503:
                e = ImageLoadingErrors.http503(url, error);
                break;
            case 504:
                e = ImageLoadingErrors.http504(url, error);
                break;
            case 599:
                return;
            default:
                // Any other code gets a RuntimeException like "http-418: url"; Locale.US keeps the
                // digits ASCII whatever the device locale.
                e = new RuntimeException(String.format(Locale.US, "http-%d: %s", error, url));
                break;
        }
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
    }

    @Override
    public void logSuccess(String url, long time) {
        successCount++;
        // The first success after a reset sets both bounds. Example: times 120, 80, 300 give min
        // 80 and max 300. Once both bounds start equal, no time can be below the minimum and above
        // the maximum at once, so the else-if chain loses nothing.
        if (minRequestTime == -1) {
            minRequestTime = time;
            maxRequestTime = time;
        } else if (time < minRequestTime) {
            minRequestTime = time;
        } else if (time > maxRequestTime) {
            maxRequestTime = time;
        }
    }

    @Override
    public void logThrowable(String url, Throwable e) {

        // Counted before any early return, so dropped throwables still appear in the next report's
        // totals.
        errorsCount++;

        boolean canSend = false;
        // send max once an hour
        if (!exceptionLoggedOnce) {
            // before the first report, skip socket errors while few requests were made
            if (successCount + errorsCount < 5 && e instanceof SocketException) {
                // Example: a SocketException on the fourth request with no report sent yet (total
                // 4, below 5) is dropped; the same on the sixth is reported.
                return;
            }
            // SocketTimeoutException is an InterruptedIOException, not a SocketException, so it
            // has its own lower threshold of 3.
            if (successCount + errorsCount < 3 && e instanceof SocketTimeoutException) {
                return;
            }
            canSend = true;
        } else {
            // Example: after a report at time t, a throwable at t plus 59 minutes is only counted,
            // and one at t plus 61 minutes is reported.
            canSend = System.currentTimeMillis() > exceptionLogTime + 3600*1000;
        }
        if (canSend) {

            exceptionLoggedOnce = true;
            // The hourly wait is measured from this moment.
            exceptionLogTime = System.currentTimeMillis();

            Throwable ee = null;
            // The ImageLoadingErrors wrapper is picked by type, narrow before broad, so
            // unknown-host and socket errors match before the IOException catch-all. Interruption
            // and a rejected executor return without a report.
            if (e instanceof UnknownHostException) {
                ee = ImageLoadingErrors.unknownHost(url, e.getMessage());
            } else if (e instanceof SocketTimeoutException) {
                ee = ImageLoadingErrors.socketTimeout(url, e.getMessage());
            } else if (e instanceof SocketException) {
                ee = ImageLoadingErrors.socketException(url, e.getMessage());
            } else if (e instanceof SecurityException) {
                // Security and missing-file reports add the image cache directory's path, or
                // "unknown" if reading it throws.
                String dir = "unknown";
                try { dir = FileCache.imageDir(JijiApp.app()).getAbsolutePath(); } catch (Exception ee1) {}
                ee = ImageLoadingErrors.securityException(url, e.getMessage() + " dir: " + dir);
            } else if (e instanceof FileNotFoundException) {
                String dir = "unknown";
                try { dir = FileCache.imageDir(JijiApp.app()).getAbsolutePath(); } catch (Exception ee1) {}
                ee = ImageLoadingErrors.fileNotFoundException(url, e.getMessage() + " dir: " + dir);
            } else if (e instanceof InterruptedException || e instanceof InterruptedIOException || e instanceof RejectedExecutionException) {
                // do not log it
                return;
            } else if (e instanceof IOException) {
                ee = ImageLoadingErrors.ioException(url, e.getMessage());
            } else {
                ee = ImageLoadingErrors.otherException(url, e);
            }

            // The log line carries the counts, the min-max time since the last reset and the
            // cookie store's uid, for example "errors: 3 success: 40 time: 85-900ms uid: …".
            String log = String.format(Locale.US, "errors: %d success: %d time: %d-%dms uid: %s", errorsCount, successCount, minRequestTime, maxRequestTime, JijiApp.app().getCookieStore().getUid());
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(log);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(ee);

            // refresh stats
            errorsCount = 0;
            successCount = 0;
            minRequestTime = -1;
            maxRequestTime = -1;
        }
    }

    public NetworkResponse<GetDeviceInfoResponse> getDeviceInfo(String token, String pack) {
        // Blocking; token and pack go into DEVICE_INFO's URL.
        return HttpObjectRequest.withGsonResponse(GetDeviceInfoResponse.class, gson)
                .url(URL.DEVICE_INFO(token, pack)).get()
                .execute(httpService);
    }

    public void opinions(int id, int page, Map<String, String> filters, final INetworkRequestCallback<OpinionsResponse> callback) {
        // The user id, page and filters map go into URL.OPINIONS; the answer is read as
        // OpinionsResponse.
        HttpObjectRequest.withGsonResponse(OpinionsResponse.class, gson)
                .url(URL.OPINIONS(id, page, filters)).get()
                .start(httpService, callback);
    }

    public void opinionLike(long id, int type, String eventParams, final INetworkRequestCallback<BaseResponse> callback) {
        // type is sent as value, with the event header.
        JSONObject jso = JSON.obj("value", type);
        HttpObjectRequest.withGsonResponse(BaseResponse.class, gson)
                .url(URL.OPINION_LIKE(id))
                .header("X-EVENT-PARAMS", eventParams)
                .post(jso)
                .start(httpService, callback);
    }

    public void opinionReplyCreate(long id, long reply_id, String text, long image_id,
                                   String eventParams, final INetworkRequestCallback<BaseResponse> callback) {
        JSONObject jso = new JSONObject();
        try {
            // reply_id is added only when positive, and image_id only when positive, as a
            // one-element image_ids array. Example: id 9, reply 0, text "ok", image 55 posts
            // {"text": "ok", "image_ids": [55]} to CREATE_REPLY_OPINION(9).
            if (reply_id > 0) jso.put("reply_id", reply_id);
            jso.put("text", text);
            if (image_id > 0) {
                JSONArray images = new JSONArray();
                images.put(image_id);
                jso.put("image_ids", images);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        HttpObjectRequest.withGsonResponse(BaseResponse.class, gson)
                .url(URL.CREATE_REPLY_OPINION(id))
                .header("X-EVENT-PARAMS", eventParams)
                .post(jso)
                .start(httpService, callback);
    }

    public void downloadPdf(String url, IFileDestination file, OnFinish callback) {
        // Downloads any URL into the destination through getFile.
        HttpRequest.getFile(url, file).start(httpService, callback);
    }

    public <Response> void getInvitedUsersInfo(IObjectParser<Response> parser,
            final INetworkRequestCallback<Response> callback) {
        HttpObjectRequest.withCustomParser(parser).get().url(URL.INVITED_FRIENDS_INFO()).start(httpService, callback);
    }

    public <Response> void inviteFriendsPayout(JSONObject values, IObjectParser<Response> parser,
            final INetworkRequestCallback<Response> callback) {
        HttpObjectRequest.withCustomParser(parser).post(values).url(URL.INVITE_FRIENDS_PAYOUT()).start(httpService, callback);
    }

    public NetworkResponse<BaseActionApiResponse> trackInstallParams(Map<String, String> params) {
        // The params map is built into the URL and the POST has no body; execute blocks the
        // caller.
        return HttpObjectRequest.withCustomParser(new BaseActionApiResponseParser())
                .url(URL.TRACK_INSTALL_PARAMS(params)).post().execute(httpService);
    }

    public <Response> void auctionList(
            Class<Response> clazz,
            List<Pair<String, String>> parameters,
            final INetworkRequestCallback<Response> callback) {
        // The parameter pairs are built into the URL by URL.AUCTION.
        HttpObjectRequest.withGsonResponse(clazz, gson)
                .url(URL.AUCTION(parameters)).get()
                .start(httpService, callback);
    }

    public <Response> void postAdCategoryManualsAndGuides(
            String id,
            Class<Response> clazz,
            final INetworkRequestCallback<Response> callback) {
        HttpObjectRequest.withGsonResponse(clazz, gson)
                .url(URL.POST_AD_CATEGORY_MANUALS_AND_GUIDES(id)).get()
                .start(httpService, callback);
    }

    /** The choices of the auction "notify me" search (makes, grades, conditions). */
    public <Response> void getAuctionFilters(
            Class<Response> clazz, final INetworkRequestCallback<Response> callback) {
        // The path is passed inline to URL.apiV1 rather than through a named URL method.
        HttpObjectRequest.withGsonResponse(clazz, gson)
                .url(URL.apiV1("/auction-notifications/popup-filter-options")).get()
                .start(httpService, callback);
    }

    public <Response> void loadInspectionCheckList(
            Class<Response> clazz, final INetworkRequestCallback<Response> callback) {
        HttpObjectRequest.withGsonResponse(clazz, gson)
                .url(URL.AUCTION_INSPECTION_CHECK_LIST()).get()
                .start(httpService, callback);
    }

    public <Response> NetworkResponse<Response> advertFormAttributeValues(
            int categoryId,
            int parentId,
            Class<Response> clazz) {
        // A positive parentId asks the values under that parent through the two-int URL; zero or
        // less asks the category-only URL. Blocking.
        String url = parentId > 0
                ? URL.AD_ATTRIBUTE_VALUES(categoryId, parentId)
                : URL.AD_ATTRIBUTE_VALUES(categoryId);
        return HttpObjectRequest.withGsonResponse(clazz, gson)
                .url(url).get()
                .execute(httpService);
    }
}
