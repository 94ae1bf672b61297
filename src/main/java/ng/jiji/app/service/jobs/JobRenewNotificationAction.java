/*
 * Renews or closes one advert through the API. The advert id comes from a JSON payload and the
 * action is chosen by the caller. The constructor parses the payload once, and run() sends the
 * single matching request and logs the outcome.
 */
package ng.jiji.app.service.jobs;

import android.content.Context;

import java.net.HttpURLConnection;

import ng.jiji.app.JijiApp;
import ng.jiji.networking.requests.JSONResponse;

import org.json.JSONObject;

import timber.log.Timber;

public class JobRenewNotificationAction extends BaseJob {
    public enum Action { RENEW, CLOSE }

    private long advertId;
    private Action action;

    public JobRenewNotificationAction(Context appContext, String payload, Action action) {
        super(appContext);
        this.action = action;

        // A parse failure, or a payload without a numeric "id", leaves the id at 0, which run()
        // then rejects.
        long id = 0;

        try {
            JSONObject object = new JSONObject(payload);
            id = object.optLong("id");
        } catch (Exception e) {
            id = 0;
        }

        advertId = id;
    }

    @Override
    public void run() {
        try {
            // An id of zero or below means the payload gave no usable advert, so no request is
            // sent.
            if (advertId <= 0) {
                Timber.e("Ad Renew error: advertId = %s", advertId);
                return;
            }

            switch (action) {
                case RENEW: {
                    JSONResponse response = JijiApp.app().getApi().userAdvertRenew(advertId);
                    // Only HTTP 200 counts as success; any other status is logged as failed, with
                    // no retry.
                    if (response.statusCode != HttpURLConnection.HTTP_OK) {
                        Timber.e("Ad Renew - failed");
                        break;
                    }

                    Timber.e("Ad Renew - ok");
                    break;
                }
                case CLOSE: {
                    JSONResponse response = JijiApp.app().getApi().userAdvertClose(advertId);
                    // Same rule as the renew branch: anything but 200 is logged as a failed close.
                    if (response.statusCode != HttpURLConnection.HTTP_OK) {
                        Timber.e("Ad Close - failed");
                        break;
                    }

                    Timber.e("Ad Close - ok");
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
