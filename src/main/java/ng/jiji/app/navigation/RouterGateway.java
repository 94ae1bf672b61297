/*
 * Starts the network request that a page needs before it is shown, chosen by the request's layout,
 * and reports back through IRouterGatewayCallback. Responses pass through a download handler that
 * stores the data with PageDataManager.fillData and then calls onPageDataLoaded, or calls onError
 * when the request status is not S_OK. Layouts without a request are reported as loaded at once,
 * on the calling thread.
 */
package ng.jiji.app.navigation;

import javax.inject.Inject;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.pages.premium.packages.PickerOrigin;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class RouterGateway {


    /**
     * Built by dependency injection; it keeps no fields, so each handler captures the request,
     * params and callback it needs.
     */
    @Inject
    RouterGateway() { }

    void preloadPageData(PageRequest r, NavigationParams params, IRouterGatewayCallback callback) {
        if (r.layout_2 == R.layout.fragment_premium_packages) {
            String source;
            try {
                // A missing or failing extra falls back to the PREMIUM_PACKAGES origin name,
                // lowercased.
                source = r.getExtra().toLowerCase();
            } catch (Exception e) {
                source = PickerOrigin.PREMIUM_PACKAGES.toString().toLowerCase();
            }
            JijiApp.app().getApi().recommendedPaidServices(r.getId(), source, (result, status) -> {
                if (status == Status.S_OK && result != null) {
                    String resultStatus = JSON.optString(result, "status", "ok");
                    // An error status with a non-empty message shows it and reports an error
                    // instead of loading the page; every other case, including an exception from
                    // the callback, goes to the default handler.
                    if (resultStatus.equals("error")) {
                        String msg = JSON.optString(result, "result", "");
                        if (msg != null && !msg.isEmpty()) {
                            try {
                                callback.onMessage(msg);
                                callback.onError(r, params, status, result);
                                return;
                            } catch (Exception e) { e.printStackTrace(); }
                        }
                    }
                }
                defaultDownloadHandler(r, params, callback).onFinish(result, status);
            });
        } else if (r.layout_2 == R.layout.fragment_agent_kpi_summary) {
            JijiApp.app().getApiCrm().agentKPI(defaultDownloadHandler(r, params, callback));
        } else if (r.layout_2 == R.layout.fragment_agent_kpi_report) {
            JijiApp.app().getApiCrm().agentKPIReport(defaultDownloadHandler(r, params, callback));
        } else if (r.layout_2 == R.layout.fragment_agent_kpi_team) {
            JijiApp.app().getApiCrm().agentTeamleadReport(null, defaultDownloadHandler(r, params, callback));
        } else if (r.layout_2 == R.layout.fragment_group_notifications) {
            JijiApp.app().getApi().groupNotificationsDetail(r.getRegionId(), 0, defaultDownloadHandler(r, params, callback));
        } else if (r.layout_2 == R.layout.fragment_agent_company_create_invoice) {
            int regionId = r.getRegionId();
            // Only a positive region id is sent; otherwise the overload without a region is used.
            if (regionId > 0) {
                JijiApp.app().getApiCrm().agentCompanyInvoicePackages(regionId, defaultDownloadHandler(r, params, callback));
            } else {
                JijiApp.app().getApiCrm().agentCompanyInvoicePackages(defaultDownloadHandler(r, params, callback));
            }
        } else if (r.layout_2 == R.layout.fragment_agent_companies) {
            JijiApp.app().getApiCrm().agentCompanies(1, defaultDownloadHandler(r, params, callback));
        } else if (r.layout_2 == R.layout.fragment_agent_car_company) {
            JijiApp.app().getApiCrm().agentCarCompany(r.getId(), defaultDownloadHandler(r, params, callback));
        } else if (r.layout_2 == R.layout.fragment_abuse) {
            JijiApp.app().getApi().getAbuseTypes(defaultDownloadHandler(r, params, callback));
        } else {
            callback.onPageDataLoaded(r, params);
        }
    }

    /**
     * Failures go to onError only; a successful response is filled unless its status field is
     * error, and onPageDataLoaded runs even when the result is null or carries an error status.
     */
    private OnFinish defaultDownloadHandler(PageRequest r, NavigationParams params, IRouterGatewayCallback callback) {
        return new OnFinish() {

            private void onRequestFailed(Status status, JSONObject result) {
                // Exceptions thrown by the callback are swallowed.
                try {
                    callback.onError(r, params, status, result);
                } catch (Exception e) { }
            }

            @Override
            public void onFinish(JSONObject result, Status status) {
                if (status != Status.S_OK) {
                    onRequestFailed(status, result);
                    return;
                }
                if (result != null) {
                    // Defaults to true so a failure reading the status still fills the data.
                    boolean hasData = true;
                    try {
                        hasData = !(JSON.optString(result, "status", "ok").equals("error"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (hasData) {
                        PageDataManager.fillData(r, result);
                    }
                }
                callback.onPageDataLoaded(r, params);
            }
        };
    }

    /**
     * Unlike the default handler, marks data ready before anything else and always calls
     * onPageDataLoaded, even on a failed request; data is filled only when the status field is
     * exactly ok, or missing.
     */
    private OnFinish openAnywayDownloadHandler(PageRequest r, NavigationParams params, IRouterGatewayCallback callback) {
        return (result, status) -> {
            r.setDataReady(true);
            boolean hasData = true;
            if (status == Status.S_OK && result != null) {
                try {
                    hasData = JSON.optString(result, "status", "ok").equals("ok");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (hasData) {
                    PageDataManager.fillData(r, result);
                }
            }
            callback.onPageDataLoaded(r, params);
        };
    }


    /**
     * Callbacks from the gateway to its owner; this class calls onError, onMessage and
     * onPageDataLoaded.
     */
    interface IRouterGatewayCallback {
        void onError(PageRequest r, NavigationParams params, Status status, JSONObject result);
        void onMessage(String msg);
        void onPageDataLoaded(PageRequest r, NavigationParams params);
        void onRedirectToAnotherPage(PageRequest from, PageRequest to, NavigationParams params);
        String[] provideReferalInfo();
    }

}
