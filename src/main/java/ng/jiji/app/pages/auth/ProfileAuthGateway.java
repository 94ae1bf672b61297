/*
 * Sends profile login, registration, social, Truecaller sign-in and logout requests to the API.
 * Each sign-in call builds a POST and passes it to one of two sendRequestWithDeviceIds overloads.
 * These run the request on AsyncTask's serial executor, add a push token header and referral and
 * Adjust attribution query parameters, map the HTTP status to a Status and post the callback to
 * the main thread. Logout skips that path and starts its request directly through the HTTP
 * service.
 */
package ng.jiji.app.pages.auth;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.google.gson.Gson;

import java.util.Map;

import ng.jiji.app.JijiApp;
import ng.jiji.app.api.URL;
import ng.jiji.app.api.model.response.TruecallerLoginResponse;
import ng.jiji.app.config.AppPreferences;
import ng.jiji.app.config.identity.IDeviceIDProvider;
import ng.jiji.app.ui.util.UtilKt;
import ng.jiji.bl_entities.response.BaseApiResponse;
import ng.jiji.networking.base.INetworkRequestCallback;
import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.networking.builder.HttpObjectRequest;
import ng.jiji.networking.builder.HttpRequest;
import ng.jiji.networking.builder.IApiHttpService;
import ng.jiji.networking.requests.JSONResponse;
import ng.jiji.utils.collections.MapBuilder;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileAuthGateway {

    private final IApiHttpService httpService;
    private final IDeviceIDProvider deviceIdProvider;
    private final Gson gson;
    /**
     * Bound to the main looper, so callbacks reach the caller on the UI thread even though
     * requests run on a background executor.
     */
    private final Handler handler;

    private ProfileAuthGateway(
            IApiHttpService httpService,
            IDeviceIDProvider deviceIdProvider,
            Gson gson
    ) {
        this.httpService = httpService;
        this.deviceIdProvider = deviceIdProvider;
        this.gson = gson;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Takes the HTTP service, the device id provider and Gson from the application singleton; the
     * private constructor accepts them explicitly.
     */
    public ProfileAuthGateway() {
        this(
                JijiApp.app().getApiService(),
                JijiApp.app().getDeviceIDProvider(),
                JijiApp.app().getGson()
        );
    }

    public void profileLoginWithEmailOrPhone(
            String login,
            String password,
            OnFinish finish
    ) {
        // The login is sent under the "email" key whether it holds an email address or a phone
        // number.
        profileLoginWithEmailOrPhone(JSON.strObj(
                "email", login,
                "password", password
        ), finish);
    }

    @Deprecated
    public void profileLoginWithEmailOrPhone(
            JSONObject params,
            OnFinish finish
    ) {
        sendRequestWithDeviceIds(
                HttpRequest.post(
                        URL.LOGIN(),
                        params
                ),
                finish
        );
    }

    public void profileLoginWithFacebook(
            JSONObject params,
            OnFinish finish
    ) {
        sendRequestWithDeviceIds(
                HttpRequest.post(
                        URL.FACEBOOK_LOGIN(),
                        params
                ),
                finish
        );
    }

    @Deprecated
    public void profileGoogleAuth(
            JSONObject params,
            OnFinish finish
    ) {

        sendRequestWithDeviceIds(
                HttpRequest.post(
                        URL.PROFILE_GOOGLE_AUTH(),
                        params
                ), finish);
    }

    public void profileLoginWithTruecaller(
            String payload,
            String signature,
            String algorithm,
            INetworkRequestCallback<TruecallerLoginResponse> callback
    ) {
        // A JSONException while filling the body is only printed, and the request is still sent
        // with whatever fields were added.
        JSONObject body = new JSONObject();
        try {
            body.put("payload", payload);
            body.put("signature", signature);
            body.put("algorithm", algorithm);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses the typed overload, so Gson parses the response into TruecallerLoginResponse.
        sendRequestWithDeviceIds(
                HttpObjectRequest.withGsonResponse(TruecallerLoginResponse.class, gson)
                        .url(URL.TRUECALLER_LOGIN())
                        .post(body),
                callback
        );
    }

    public void profileRegisterByEmailOrPhone(
            JSONObject params,
            OnFinish finish
    ) {
        sendRequestWithDeviceIds(
                HttpRequest.post(
                        URL.REGISTER(),
                        params
                ),
                finish
        );
    }

    /**
     * Runs on AsyncTask's process-wide serial executor, one task at a time, so these auth requests
     * queue behind any other work submitted there.
     */
    public void sendRequestWithDeviceIds(
            final HttpRequest request,
            final OnFinish finish
    ) {
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            request.header("Android-Push-ID", deviceIdProvider.getPushToken());
            // The URL is rewritten before execution so the referral and attribution parameters
            // reach the server with this request.
            request.setUrl(addReferralProgramParams(request.getUrl()));

            JSONResponse response = request.execute(httpService);

            Status status;
            // 200 maps to S_OK, 401 to S_UNAUTHORIZED and 403 to S_USER_BLOCKED; anything else,
            // for example 404 or 500, becomes S_ERROR. The raw response data is passed on in every
            // case.
            switch (response.statusCode) {
                case 200:
                    status = Status.S_OK;
                    break;
                case 401:
                    status = Status.S_UNAUTHORIZED;
                    break;
                case 403:
                    status = Status.S_USER_BLOCKED;
                    break;
                default:
                    status = Status.S_ERROR;
                    break;
            }

            // finish receives the response data and the mapped status on the main thread.
            handler.post(() ->
                    finish.onFinish(response.data, status)
            );
        });
    }

    /**
     * Typed variant of the same flow. Instead of raw data, it hands the callback a rebuilt
     * NetworkResponse that carries the mapped Status.
     */
    public <Response> void sendRequestWithDeviceIds(
            final HttpObjectRequest<Response> request,
            final INetworkRequestCallback<Response> callback
    ) {
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            request.header("Android-Push-ID", deviceIdProvider.getPushToken());
            request.url(addReferralProgramParams(request.getUrl()));

            NetworkResponse<Response> response = request.execute(httpService);

            final Status status;

            switch (response.getStatusCode()) {
                case 200:
                    status = Status.S_OK;
                    break;
                case 401:
                    status = Status.S_UNAUTHORIZED;
                    break;
                case 403:
                    status = Status.S_USER_BLOCKED;
                    break;
                default:
                    status = Status.S_ERROR;
                    break;
            }

            // A new NetworkResponse is built because the status is known only after the switch.
            // Result, status code, error body, error and headers are copied over, so a 404 gives
            // S_ERROR while getStatusCode still reports 404.
            handler.post(() -> callback.onResult(
                    new NetworkResponse<>(
                            response.getResult(),
                            status,
                            response.getStatusCode(),
                            response.getErrorBody(),
                            response.getError(),
                            response.getResponseHeaders()
                    )
            ));
        });
    }

    /**
     * Logout bypasses the serial executor, the push token header and the referral parameters; on
     * which thread the callback arrives is left to start().
     */
    public void profileLogout(
            INetworkRequestCallback<BaseApiResponse> callback
    ) {
        HttpObjectRequest.withResponseObject(new BaseApiResponse())
                .url(URL.LOGOUT())
                .get()
                .start(httpService, callback);
    }


    /**
     * Builds the query parameters in two steps. If a non-empty "install_source" preference is
     * stored, its referrer string is converted into parameters and an "adid" advertising id entry
     * is added. Then, when Adjust reports an attribution, its tracker token and name, network,
     * campaign, ad group, creative, click label and adid are appended under "adj_" keys.
     */
    private String addReferralProgramParams(String url) {
        StringBuilder urlBuilder = new StringBuilder(url);

        String referrer = AppPreferences.instance.restoreString("install_source", "");
        if (!referrer.isEmpty()) {
            Map<String, String> extraParamsMap = UtilKt.referrerToParams(referrer);
            Map<String, String> adIdMap = new MapBuilder<String, String>()
                    .optAdd("adid", deviceIdProvider.getDeviceAdvertisingId())
                    .build();

            URL.appendQueryParams(urlBuilder, extraParamsMap);
            URL.appendQueryParams(urlBuilder, adIdMap);
        }

        // When no attribution is available (null), no adj_ keys are appended.
        AdjustAttribution attribution = Adjust.getAttribution();

        if (attribution != null) {
            Log.d("adjust", attribution.toString());
            Map<String, String> adjustMap = new MapBuilder<String, String>()
                    .optAdd("adj_tracker_token", attribution.trackerToken)
                    .optAdd("adj_tracker_name", attribution.trackerName)
                    .optAdd("adj_network", attribution.network)
                    .optAdd("adj_campaign", attribution.campaign)
                    .optAdd("adj_adgroup", attribution.adgroup)
                    .optAdd("adj_creative", attribution.creative)
                    .optAdd("adj_label", attribution.clickLabel)
                    .optAdd("adj_adid", attribution.adid)
                    .build();

            URL.appendQueryParams(urlBuilder, adjustMap);
        }

        return urlBuilder.toString();
    }

}
