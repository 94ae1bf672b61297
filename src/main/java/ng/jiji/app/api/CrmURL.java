/*
 * Builds absolute URLs for the CRM API as static string constants and small static methods. Every
 * URL goes through api(), which prepends an https root made from ApiPrefs.ROOT_DOMAIN plus
 * "/api-crm/v1" and fills the path template with the arguments using java.util.Formatter in the US
 * locale. Several paged methods drop the page number for the first page: page 1 or below maps to
 * the bare path, and later pages append the number straight after the resource name.
 */
package ng.jiji.app.api;

import java.util.Formatter;
import java.util.Locale;

import ng.jiji.app.net.ApiPrefs;

class CrmURL {
    private static final String CRM_API = "https://" + ApiPrefs.ROOT_DOMAIN + "/api-crm/v1";

    static final String POST_NEW_COMPANY = api("/company");
    static final String SUDO_EXIT = api("/sudo-exit");

    static String AUTOLOGIN_SMS(String code) { return api("/pwd%s", code); }
    /**
     * A null or empty filter gives the report path with no query. Otherwise the filter is sent as
     * the date parameter, so "x" yields ".../report-teamlead-kpi-v2.json?date=x".
     */
    static String TEAMLEAD_REPORT(String filter) { return filter == null || filter.isEmpty() ? api("/report-teamlead-kpi-v2.json") : api("/report-teamlead-kpi-v2.json?date=%s", filter); }
    /**
     * Page 1, 0 or any negative number gives "/companies-by-visits.json"; page 3 gives
     * "/companies-by-visits3.json".
     */
    static String COMPANY_VISITS(int page) { return api("/companies-by-visits%s.json", page <= 1 ? "" : String.valueOf(page)); }
    static String CAR_COMPANY(long companyId) { return api("/car-dealer-company%s.json", String.valueOf(companyId)); }
    static String COMPANIES(int page) { return api("/companies%s.json", page <= 1 ? "" : String.valueOf(page)); }
    static String COMPANY(long id) { return api("/company%s", String.valueOf(id)); }
    static String COMPANY_ADS(long id, int page) { return api("/company%s/adverts%s.json", "" + id, page > 1 ? String.valueOf(page) : ""); }
    static String COMPANY_STATS(long id) { return api("/company%s-statistics.json", String.valueOf(id)); }
    static String JOIN_COMPANY_SEARCH(int page, String query) { return api("/company-join-search%s.json?term=%s", page <= 1 ? "" : String.valueOf(page), query); }
    static String JOIN_COMPANY(long id) { return api("/company%s-join", String.valueOf(id)); }
    static String RESENT_SMS(long id) { return api("/resend-sms/%s", String.valueOf(id)); }
    static String SUDOSU(long userId) { return api("/sudo-su/%s", String.valueOf(userId)); }
    /**
     * Yields the same path as COMPANY_NEXT_VISIT, just as CAR_COMPANY_REPORT_VISIT yields the same
     * path as COMPANY_NEW_VISIT.
     */
    static String CAR_COMPANY_APPOINT_NEXT_VISIT(long id) { return api("/car-dealer-company%s-next-visit.json", String.valueOf(id)); }
    static String CAR_COMPANY_REPORT_VISIT(long id) { return api("/car-dealer-company%s-visit.json", String.valueOf(id)); }

    static final String KPI_REPORT = api("/kpi-report.json");
    static String KPI(String filter) { return api("/visit-report.json?date=%s", filter); }
    /**
     * Passing false appends "?month=previous"; passing true requests the bare report path.
     */
    static String KPI_PROGRESS(boolean thisMonth) { return api("/report-progress.json%s", thisMonth ? "" : "?month=previous"); }
    static String KPI_PACKAGES(String filter) { return api("/visit-report-services.json?date=%s", filter); }
    static final String KPI_RETENTION = api("/kpi-retention.json");
    static String KPI_QUALITY(String filter) { return api("/quality-poll-report.json?date=%s", filter); }
    static String COMPANY_UPLOAD_IMAGE(long id) { return api("/upload-company%s-image", String.valueOf(id)); }
    static String COMPANY_NEXT_VISIT(long id) { return api("/car-dealer-company%s-next-visit.json", String.valueOf(id)); }
    static String COMPANY_NEW_VISIT(long id) { return api("/car-dealer-company%s-visit.json", String.valueOf(id)); }
    /**
     * A field and a method share this name, which Java allows because fields and methods live in
     * separate namespaces; only the method version adds the user_id query.
     */
    static final String COMPANY_INVOICE_PACKAGES = api("/invoice-options.json");
    static String COMPANY_INVOICE_PACKAGES(long companyId) { return api("/invoice-options.json?user_id=%s", String.valueOf(companyId)); }
    static String COMPANY_INVOICES(long id) { return api("/invoices%s.json", String.valueOf(id)); }
    static String COMPANY_CREATE_INVOICE(long id) { return api("/invoice-create%s.json", String.valueOf(id)); }
    static String COMPANY_RESEND_INVOICE(String id) { return api("/invoice%s-resend.json", id); }

    // Prefixes the CRM API root and formats the path template; the buffer is presized
    // assuming each argument replaces a two-character "%s" placeholder.
    private static String api(String tpl, Object... args) {
        int lengthAdditional = 0;
        if (args != null && args.length > 0) {
            for (Object arg: args) {
                lengthAdditional += (arg.toString().length() - 2);
            }
        }
        final StringBuilder sb = new StringBuilder(CRM_API.length() + tpl.length() + lengthAdditional);
        sb.append(CRM_API);
        // Formatter writes into sb after the root that is already there, so the result is the root
        // followed by the formatted template; each "%s" takes the next argument in order.
        return new Formatter(sb, Locale.US).format(tpl, args).toString();
    }

}
