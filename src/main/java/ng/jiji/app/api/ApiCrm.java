/*
 * Wraps each CRM endpoint in a method that builds a GET or POST from a CrmURL address and starts
 * it on the injected IApiHttpService. The reply goes to the caller's OnFinish or callback. The
 * instance methods do the work. The static overloads take a host first and reach the singleton
 * through JijiApp.app().getApiCrm(), either delegating or using its httpService field.
 * toggleSavedSearch alone blocks: it executes in place and turns the NetworkResponse into a
 * NetworkResult through toResult.
 */
package ng.jiji.app.api;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import ng.jiji.app.JijiApp;
import ng.jiji.app.api.response.SubscribeToSearchResultsResponse;
import ng.jiji.app.net.retrofit.NetworkResult;
import ng.jiji.networking.base.INetworkRequestCallback;
import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.networking.builder.HttpObjectRequest;
import ng.jiji.networking.builder.HttpRequest;
import ng.jiji.networking.builder.IApiHttpService;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectParser;
import ng.jiji.utils.files.FileLimitedImageSource;
import ng.jiji.utils.files.FilePathSource;

import okhttp3.Headers;

import org.json.JSONObject;

/**
 * The calls of the agents' CRM (companies, car dealers' visits, KPI reports, invoices, acting on a
 * client's behalf) on the CrmURL addresses, and the user's saved-search toggle.
 */
@Singleton
public class ApiCrm {

    /**
     * Package-visible so the static helpers can start requests on the singleton's service.
     */
    final IApiHttpService httpService;

    @Inject
    ApiCrm(IApiHttpService httpService) {
        this.httpService = httpService;
    }

    //region reports

    /**
     * The visit report of this month.
     */
    public void agentKPI(OnFinish onFinish) {
        // Asks for the current month, built by monthDate from the device calendar.
        agentKPI(monthDate(Calendar.getInstance()), onFinish);
    }

    /**
     * @param date the first day of the month, "yyyy-MM-01"
     */
    public void agentKPI(String date, OnFinish onFinish) {
        // The date goes into the address as given; its form is not checked here.
        HttpRequest.get(CrmURL.KPI(date)).start(httpService, onFinish);
    }

    public void agentKPIReport(OnFinish onFinish) {
        HttpRequest.get(CrmURL.KPI_REPORT).start(httpService, onFinish);
    }

    public void agentKPIPackages(String date, OnFinish onFinish) {
        HttpRequest.get(CrmURL.KPI_PACKAGES(date)).start(httpService, onFinish);
    }

    public void agentKPIQualityPoll(String date, OnFinish onFinish) {
        HttpRequest.get(CrmURL.KPI_QUALITY(date)).start(httpService, onFinish);
    }

    /*
     * The first generation's calls: the host (its activity) comes first, and the request goes
     * through the app's service as the calls above do.
     */
    public static void agentKPI(Object host, OnFinish onFinish) { JijiApp.app().getApiCrm().agentKPI(onFinish); }
    public static void agentKPI(Object host, String date, OnFinish onFinish) { JijiApp.app().getApiCrm().agentKPI(date, onFinish); }
    public static void agentKPIPackages(Object host, String date, OnFinish onFinish) { JijiApp.app().getApiCrm().agentKPIPackages(date, onFinish); }
    public static void agentKPIQualityPoll(Object host, String date, OnFinish onFinish) { JijiApp.app().getApiCrm().agentKPIQualityPoll(date, onFinish); }
    /** The agent's clients kept month by month (the retention tab's columns). */
    public static void agentKPIRetention(Object host, OnFinish onFinish) {
        // Has no instance counterpart, so it starts the request on the singleton's httpService
        // field itself.
        HttpRequest.get(CrmURL.KPI_RETENTION).start(JijiApp.app().getApiCrm().httpService, onFinish);
    }

    public void agentKPIProgress(boolean thisMonth, OnFinish onFinish) {
        HttpRequest.get(CrmURL.KPI_PROGRESS(thisMonth)).start(httpService, onFinish);
    }

    /**
     * @param date null for this month
     */
    public void agentTeamleadReport(String date, OnFinish onFinish) {
        // A null date is passed on to TEAMLEAD_REPORT as is.
        HttpRequest.get(CrmURL.TEAMLEAD_REPORT(date)).start(httpService, onFinish);
    }

    //endregion

    //region companies

    public void agentCompanies(int page, OnFinish onFinish) {
        HttpRequest.get(CrmURL.COMPANIES(page)).start(httpService, onFinish);
    }

    public void agentCompany(long companyId, OnFinish onFinish) {
        HttpRequest.get(CrmURL.COMPANY(companyId)).start(httpService, onFinish);
    }

    public void agentCompanyAds(long companyId, int page, OnFinish onFinish) {
        HttpRequest.get(CrmURL.COMPANY_ADS(companyId, page)).start(httpService, onFinish);
    }

    public static void agentCompanies(Object host, int page, OnFinish onFinish) { JijiApp.app().getApiCrm().agentCompanies(page, onFinish); }
    public static void agentCompany(Object host, long companyId, OnFinish onFinish) { JijiApp.app().getApiCrm().agentCompany(companyId, onFinish); }
    public static void agentCompanyAds(Object host, long companyId, int page, OnFinish onFinish) { JijiApp.app().getApiCrm().agentCompanyAds(companyId, page, onFinish); }
    /** One ad of a company (companyId), by the ad's address. */
    public static void agentCompanyAd(Object host, long companyId, String url, OnFinish onFinish) {
        // The url is requested exactly as given, so it must be a complete address.
        HttpRequest.get(url).start(JijiApp.app().getApiCrm().httpService, onFinish);
    }
    public static void agentCompanyStats(Object host, long companyId, OnFinish onFinish) {
        HttpRequest.get(CrmURL.COMPANY_STATS(companyId)).start(JijiApp.app().getApiCrm().httpService, onFinish);
    }

    /**
     * Typed variant: the callback receives what the given parser made of the reply, instead of the
     * OnFinish form.
     */
    public <T> void agentCompanyStats(long companyId, IObjectParser<T> parser, INetworkRequestCallback<T> callback) {
        HttpObjectRequest.withCustomParser(parser)
                .url(CrmURL.COMPANY_STATS(companyId)).get()
                .start(httpService, callback);
    }

    /**
     * Saves a company the agent added (companyId 0 or less) or edited.
     */
    public void agentUploadCompany(long companyId, JSONObject params, OnFinish onFinish) {
        // Example: companyId 0 posts to POST_NEW_COMPANY and creates a company; 42 posts to
        // COMPANY(42) and updates that one.
        String url = companyId > 0 ? CrmURL.COMPANY(companyId) : CrmURL.POST_NEW_COMPANY;
        HttpRequest.post(url, params).start(httpService, onFinish);
    }

    /**
     * Uploads the company's picture from the image file at imagePath.
     */
    public void updateCompanyAvatar(long companyId, String imagePath, OnFinish onFinish) {
        // The picture is sent as the file field named image, read through FileLimitedImageSource
        // over the path.
        HttpRequest.post(CrmURL.COMPANY_UPLOAD_IMAGE(companyId))
                .file("image", new FileLimitedImageSource(new FilePathSource(imagePath), 1500))
                .start(httpService, onFinish);
    }

    /**
     * Sends the company's owner the SMS with the sign-in code again.
     */
    public void resendSms(long companyId, OnFinish onFinish) {
        // POST with no body; the company id in the address is all the request carries.
        HttpRequest.post(CrmURL.RESENT_SMS(companyId), null).start(httpService, onFinish);
    }

    public static void resendSms(Object host, long companyId, OnFinish onFinish) { JijiApp.app().getApiCrm().resendSms(companyId, onFinish); }

    /**
     * Gives the company the discount of a package (its link comes with the company's data).
     */
    public void agentGiveDiscount(String url, OnFinish onFinish) {
        // The url is used as given, so it must be the full link taken from the company's data.
        HttpRequest.post(url, null).start(httpService, onFinish);
    }

    public void agentCarCompanies(int page, OnFinish onFinish) {
        HttpRequest.get(CrmURL.COMPANY_VISITS(page)).start(httpService, onFinish);
    }

    public void agentCarCompany(long companyId, OnFinish onFinish) {
        HttpRequest.get(CrmURL.CAR_COMPANY(companyId)).start(httpService, onFinish);
    }

    /**
     * Sets the date of the next visit to a car dealer (params: date_next_visit).
     */
    public void agentCarCompanyNextVisit(long companyId, JSONObject params, OnFinish onFinish) {
        HttpRequest.post(CrmURL.CAR_COMPANY_APPOINT_NEXT_VISIT(companyId), params).start(httpService, onFinish);
    }

    /**
     * Reports a visit made to a car dealer (params: comment, potential, date_created).
     */
    public void agentCarCompanyReportVisit(long companyId, JSONObject params, OnFinish onFinish) {
        HttpRequest.post(CrmURL.CAR_COMPANY_REPORT_VISIT(companyId), params).start(httpService, onFinish);
    }

    public static void agentCarCompanies(Object host, int page, OnFinish onFinish) { JijiApp.app().getApiCrm().agentCarCompanies(page, onFinish); }
    public static void agentCarCompany(Object host, long companyId, OnFinish onFinish) { JijiApp.app().getApiCrm().agentCarCompany(companyId, onFinish); }
    public static void agentCarCompanyAppointNextVisit(Object host, long companyId, JSONObject params, OnFinish onFinish) { JijiApp.app().getApiCrm().agentCarCompanyNextVisit(companyId, params, onFinish); }
    public static void agentCarCompanyReportVisit(Object host, long companyId, JSONObject params, OnFinish onFinish) { JijiApp.app().getApiCrm().agentCarCompanyReportVisit(companyId, params, onFinish); }

    /**
     * Companies whose email or phone matches the query, for the agent to join.
     */
    public void agentJoinCompaniesSearch(String query, int page, OnFinish onFinish) {
        // Page and query both go into the address; the query is not trimmed or checked here.
        HttpRequest.get(CrmURL.JOIN_COMPANY_SEARCH(page, query)).start(httpService, onFinish);
    }

    /**
     * Adds an existing company to the agent's companies.
     */
    public void agentJoinCompany(long companyId, OnFinish onFinish) {
        HttpRequest.post(CrmURL.JOIN_COMPANY(companyId), null).start(httpService, onFinish);
    }

    public static void agentJoinCompaniesSearch(Object host, String query, int page, OnFinish onFinish) { JijiApp.app().getApiCrm().agentJoinCompaniesSearch(query, page, onFinish); }
    public static void agentJoinCompany(Object host, long companyId, OnFinish onFinish) { JijiApp.app().getApiCrm().agentJoinCompany(companyId, onFinish); }

    //endregion

    //region invoices

    public void agentCompanyInvoicePackages(OnFinish onFinish) {
        HttpRequest.get(CrmURL.COMPANY_INVOICE_PACKAGES).start(httpService, onFinish);
    }

    public void agentCompanyInvoicePackages(long companyId, OnFinish onFinish) {
        HttpRequest.get(CrmURL.COMPANY_INVOICE_PACKAGES(companyId)).start(httpService, onFinish);
    }

    public void agentCompanyInvoices(long companyId, OnFinish onFinish) {
        HttpRequest.get(CrmURL.COMPANY_INVOICES(companyId)).start(httpService, onFinish);
    }

    public void agentCompanyInvoiceResend(String invoiceId, OnFinish onFinish) {
        HttpRequest.post(CrmURL.COMPANY_RESEND_INVOICE(invoiceId), null).start(httpService, onFinish);
    }

    public static void agentCompanyInvoicePackages(Object host, OnFinish onFinish) { JijiApp.app().getApiCrm().agentCompanyInvoicePackages(onFinish); }
    public static void agentCompanyInvoices(Object host, long companyId, OnFinish onFinish) { JijiApp.app().getApiCrm().agentCompanyInvoices(companyId, onFinish); }
    public static void agentCompanyInvoiceResend(Object host, String invoiceId, OnFinish onFinish) { JijiApp.app().getApiCrm().agentCompanyInvoiceResend(invoiceId, onFinish); }
    /**
     * Old-style overload: turns the numeric package id into a string and never asks for an
     * upgrade.
     */
    public static void agentCompanyCreateInvoice(Object host, long companyId, int packageId, OnFinish onFinish) { agentCompanyCreateInvoice(companyId, String.valueOf(packageId), false, onFinish); }

    /**
     * Invoices a company for a package; upgrade asks for the difference to a bigger package the
     * company already has.
     */
    public static void agentCompanyCreateInvoice(long companyId, String packageId, boolean upgrade, OnFinish onFinish) {
        // Example: packageId "7" with upgrade true sends package "7" and upgrade 1; false sends
        // upgrade 0.
        JSONObject params = new JSONObject();
        try {
            params.put("package", packageId);
            params.put("upgrade", upgrade ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequest.post(CrmURL.COMPANY_CREATE_INVOICE(companyId), params)
                .start(JijiApp.app().getApiCrm().httpService, onFinish);
    }

    //endregion

    //region acting for a user

    /**
     * Lets the agent act as the given user; the session becomes the user's.
     */
    public void agentSudoSu(long userId, OnFinish onFinish) {
        HttpRequest.post(CrmURL.SUDOSU(userId), null).start(httpService, onFinish);
    }

    /**
     * Ends acting as a user; the session is the agent's again.
     */
    public void agentSudoExit(OnFinish onFinish) {
        HttpRequest.post(CrmURL.SUDO_EXIT, null).start(httpService, onFinish);
    }

    /**
     * Static forms of the session switch; both go through the singleton, so they share its session
     * with every other call.
     */
    public static void agentSudoSu(Object host, long userId, OnFinish onFinish) { JijiApp.app().getApiCrm().agentSudoSu(userId, onFinish); }
    public static void agentSudoExit(Object host, OnFinish onFinish) { JijiApp.app().getApiCrm().agentSudoExit(onFinish); }

    //endregion

    /**
     * Saves the search of the given params for the user, or removes the saved search
     * subscriptionId (when above 0). Blocks; the result's id is the new saved search's.
     */
    public NetworkResult<SubscribeToSearchResultsResponse> toggleSavedSearch(int subscriptionId, Map<String, String> params) {
        // Gson maps the reply body into SubscribeToSearchResultsResponse.
        HttpObjectRequest<SubscribeToSearchResultsResponse> request =
                HttpObjectRequest.withGsonResponse(SubscribeToSearchResultsResponse.class, new Gson());
        // Example: subscriptionId 15 sends DELETE to SEARCH_FAVORITES(15) and ignores params; 0 or
        // below posts params to create a new saved search.
        if (subscriptionId > 0) {
            request.url(URL.SEARCH_FAVORITES(subscriptionId)).delete();
        } else {
            // A null map becomes an empty JSON body, not a missing one.
            request.url(URL.SEARCH_FAVORITES()).post(params == null ? new JSONObject() : new JSONObject(params));
        }
        // execute waits for the reply on the calling thread, so callers run this off the UI
        // thread.
        return toResult(request.execute(httpService));
    }

    @SuppressWarnings("unchecked")
    private static <T> NetworkResult<T> toResult(NetworkResponse<T> response) {
        // Success needs both a success status and a parsed result; a success with a null result
        // falls through to the error branches.
        if (response.isSuccess() && response.getResult() != null) {
            Headers.Builder headers = new Headers.Builder();
            List<HttpHeader> received = response.getResponseHeaders();
            // Each received header is copied into an OkHttp Headers object; a null list gives
            // empty headers.
            for (HttpHeader header : received == null ? new ArrayList<HttpHeader>() : received) {
                headers.add(header.getKey(), header.getValue());
            }
            return new NetworkResult.Success<>(response.getResult(), headers.build());
        }
        // An error with no error body is treated as a connection failure.
        if (response.getError() != null && response.getErrorBody() == null) {
            // The failure results are cast through the wildcard type to fit the caller's
            // NetworkResult<T>.
            return (NetworkResult<T>) (NetworkResult<?>) new NetworkResult.NoConnection(response.getError());
        }
        // Anything else becomes Error with the status code and the error body as a string, or null
        // when there is none.
        JSONObject errorBody = response.getErrorBody();
        return (NetworkResult<T>) (NetworkResult<?>) new NetworkResult.Error(response.getStatusCode(),
                errorBody == null ? null : errorBody.toString());
    }

    private static String monthDate(Calendar calendar) {
        // Calendar.MONTH counts from 0, hence the +1; Locale.US keeps the digits Latin, the year
        // is padded to four and the month to two, and the day is always 01.
        return String.format(Locale.US, "%04d-%02d-01",
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
    }
}
