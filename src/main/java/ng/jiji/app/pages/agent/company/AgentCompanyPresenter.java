/*
 * Drives an agent's company screen: it reads a company from the local AgentDB by the page request
 * id, shows it, then shows that company's locally cached ads. When the cached company lacks
 * discount, give-discount, trial or balance details, it fetches the company from the CRM API,
 * merges the extra data, saves it back and shows it again. Ads are fetched page by page from the
 * API, merged into the cached list by remote id and saved, with advertsPage, hasMoreAds and
 * isLoadingAds controlling the paging. setInitialData must run before present, and the sudo-su,
 * SMS and visits actions return early or warn without a loaded company.
 */
package ng.jiji.app.pages.agent.company;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ng.jiji.agent.entities.AgentAd;
import ng.jiji.agent.entities.Company;
import ng.jiji.app.model.CompanyInfo;
import ng.jiji.agent.entities.CompanyParser;
import ng.jiji.agent.entities.GiveDiscountPackageInfo;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.mvp.presenter.BasePresenter;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.pages.agent.company.view.IAgentCompanyView;
import ng.jiji.app.dbs.AgentDB;
import ng.jiji.app.ui.post_ad.PostAdFragment;
import ng.jiji.utils.collections.Lists;
import ng.jiji.utils.dates.DateUtils;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

public class AgentCompanyPresenter extends BasePresenter<IAgentCompanyView> {

    /**
     * Taken once from the view and used to format the discount message after the view callback
     * returns.
     */
    private final Context appContext;

    private Company company;
    private List<AgentAd> advertList;

    /**
     * Local database id taken from the page request; it keys the cached company and ads and the ad
     * writes, and is separate from the server id returned by company.getRealId().
     */
    private int companyOfflineId;

    /**
     * Paging state: advertsPage is the next page to request, starting at 1; downloadedAds holds
     * the size of the last non-empty page; isLoadingAds blocks overlapping requests; hasMoreAds
     * stops requests once the server reports no further pages.
     */
    private int advertsPage = 1;
    private int downloadedAds = 0;
    private boolean isLoadingAds = false;
    private boolean hasMoreAds = true;

    public AgentCompanyPresenter(final IAgentCompanyView inView) {
        super(inView);
        appContext = inView.getApplicationContext();
    }

    /**
     * Resets paging to the first page and reads the company synchronously; company stays null when
     * the database has no row for the id.
     */
    public void setInitialData(final PageRequest pageRequest, final Bundle outState) {

        advertsPage = 1;

        companyOfflineId = pageRequest.getId();
        AgentDB agentDB = new AgentDB();
        company = agentDB.getCompany(companyOfflineId);
        agentDB.close();
    }

    public void present() {
        presentCompany();
        showCachedAds();
    }

    public void presentCompany() {

        // A remote fetch happens only for an uploaded company (real id above 0) with some detail
        // missing; for example, a company with a discount but no discount info triggers a load,
        // while one with all four details present is shown from cache alone.
        boolean getRemoteCompany =
                company != null && company.getRealId() > 0 && (
                        (company.hasDiscount() && !company.hasDiscountInfo())
                                || company.getGiveDiscountLeftText() == null
                                || company.trialsInfo().isEmpty()
                                || !company.hasBalanceInfo()
                );
        if (getRemoteCompany) {
            loadRemoteCompany();
        }

        // The cached company is shown at once, even when null or incomplete; the remote callback
        // shows it again after the merge.
        view.showCompany(company);
    }

    private void loadRemoteCompany() {
        // The loading indicator is hidden unless the screen is finishing; only S_OK with a body
        // status of "ok" is merged, and a missing status counts as "error".
        JijiApp.app().getApiCrm().agentCompany(company.getRealId(), (jsonObject, status) -> {

            if (!isFinishing()) {
                view.showLoadingState(false);
            }

            if (handleError(status, jsonObject)) return;

            if (status == Status.S_OK && jsonObject != null && JSON.optString(jsonObject, "status", "error").equals("ok")) {
                if (company == null) {
                    company = new Company(jsonObject, 1);
                }
                CompanyParser.parseExtraCompanyData(company, jsonObject.optJSONObject("result"));

                // Saving the merged company lets the next cached read include the extra data
                // before the view is updated.
                AgentDB agentDB = new AgentDB();
                agentDB.updateRealCompanies(Lists.newArrayList(company), true);
                agentDB.close();

                view.showCompany(company);
            }
        });
    }

    /**
     * Offline means not uploaded: no company or a real id of 0 or less; refresh refuses such
     * companies.
     */
    private boolean isCompanyOffline() {
        return company == null || company.getRealId() <= 0L;
    }

    /**
     * Replaces advertList with the database list for companyOfflineId, so later remote pages merge
     * into this list.
     */
    private void showCachedAds() {

        AgentDB agentDB = new AgentDB();
        advertList = agentDB.getCompanyAds(companyOfflineId);
        agentDB.close();

        view.showCompanyAds(advertList, true);
    }

    /**
     * silent only suppresses the closing message. isLoadingAds is set before the request and
     * cleared first in the callback, so every return path in the callback releases it.
     */
    public void loadRemoteCompanyAdverts(final boolean silent) {

        if (isLoadingAds || !hasMoreAds) {
            return;
        }
        isLoadingAds = true;

        JijiApp.app().getApiCrm().agentCompanyAds(company.getRealId(), advertsPage, (jsonObject, status) -> {

            isLoadingAds = false;
            if (!isFinishing()) {
                view.showLoadingState(false);
            }

            if (handleError(status, jsonObject) || jsonObject == null) {
                return;
            }

            // A body without "status" is accepted; only an explicit non-"ok" status stops
            // processing.
            if (jsonObject.has("status") && !"ok".equals(JSON.optString(jsonObject, "status"))) {
                return;
            }

            try {
                List<AgentAd> ads = new ArrayList<>();
                final JSONArray company_ads = jsonObject.getJSONArray("result");
                for (int i = 0; i < company_ads.length(); i++) {
                    final JSONObject ad = company_ads.getJSONObject(i);
                    // Price is cut to an integer, dropping the fraction: 1500.75 becomes 1500; on
                    // failure the original value stays.
                    if (ad.has("price")) {
                        try {
                            ad.put("price", (int)ad.getDouble("price"));
                        } catch (Exception e) {
                        }
                    }
                    // Every attribute is copied to the ad's top level, overwriting any field with
                    // the same name.
                    if (ad.has("attributes")) {
                        try {
                            // flatten attributes into the ad object
                            final JSONObject attrs = ad.getJSONObject("attributes");
                            final Iterator<String> it = attrs.keys();
                            while (it.hasNext()) {
                                final String key = it.next();
                                ad.put(key, attrs.get(key));
                            }
                        } catch (Exception e) {
                        }
                    }
                    AgentAd newAd = new AgentAd(ad, 1);
                    // A missing "id" throws into the outer catch, which drops the whole page and
                    // leaves the paging state and messages untouched.
                    newAd.remoteId = ad.getLong("id");
                    if (ad.has("date_created")) {
                        newAd.dateCreated = DateUtils.hhmmMMMddyyyy(ad.getString("date_created"));
                    } else {
                        newAd.dateCreated = GregorianCalendar.getInstance();
                    }
                    ads.add(newAd);
                }

                // An empty page leaves downloadedAds at its earlier value (0 after refresh) and
                // does not redraw the list.
                if (ads.size() > 0) {

                    downloadedAds = ads.size();

                    if (companyOfflineId >= 0) {
                        AgentDB agentDB = new AgentDB();
                        agentDB.updateRealAds(companyOfflineId, ads, true);
                        agentDB.close();
                    }

                    if (this.advertList == null) {
                        this.advertList = ads;
                    } else {

                        // Cached ads with a positive remote id are indexed by that id; a
                        // downloaded ad with a known id replaces the entry in place, otherwise it
                        // is appended and indexed. Example: cached ids [10, 0, 11] and page [11,
                        // 12] give 11 replacing index 2 and 12 appended at index 3.
                        final Map<Long, Integer> realIds = new HashMap<>();
                        for (int i = 0; i < this.advertList.size(); i++) {
                            if (this.advertList.get(i).remoteId > 0L) {
                                realIds.put(this.advertList.get(i).remoteId, i);
                            }
                        }
                        for (final AgentAd company : ads) {
                            if (!realIds.containsKey(company.remoteId)) {
                                this.advertList.add(company);
                                realIds.put(company.remoteId, this.advertList.size() - 1);
                            } else {
                                this.advertList.set(realIds.get(company.remoteId), company);
                            }
                        }
                    }

                    view.showCompanyAds(advertList, true);
                }
            } catch (Exception e) {
                return;
            }

            // A missing has_more counts as false; true advances to the next page and keeps refresh
            // enabled.
            final boolean hasMore = jsonObject.optBoolean("has_more", false);
            if (hasMore) {
                view.setAllowRefresh(true);
                advertsPage++;
                hasMoreAds = true;
            } else {
                view.setAllowRefresh(false);
                hasMoreAds = false;
            }

            // The message template is chosen by advertsPage as it stands after the increment
            // above; when nothing was downloaded, a no-ads message is shown.
            if (!silent) {
                if (downloadedAds > 0) {
                    if (advertsPage <= 1) {
                        view.showInstantMessage(2000, R.string.agent_synchronized_companies_tmpl, downloadedAds);
                    } else {
                        view.showInstantMessage(2000, R.string.agent_synchronized_more_companies_tmpl, downloadedAds);
                    }
                } else {
                    view.showInstantMessage(1000, R.string.agent_company_no_ads);
                }
            }
        });
    }

    /**
     * Paging is reset before the checks, so a refused refresh still leaves paging at page 1.
     * Returns false while loading, finishing or offline; otherwise it starts the company and
     * first-page ad requests and returns true.
     */
    public boolean refresh() {
        if (isLoadingAds) return false;
        advertsPage = 1;
        downloadedAds = 0;
        hasMoreAds = true;
        if (isFinishing()) {
            return false;
        }
        if (isCompanyOffline()) {
            return false;
        }

        loadRemoteCompany();
        loadRemoteCompanyAdverts(false);

        return true;
    }

    public Company getCompany() {
        return company;
    }

    /**
     * Editing needs a sudo-su as the company's user; the dialog's confirm button runs sudoSu with
     * the prepared edit request.
     */
    public void editAdRequest(int adId) {
        if (company == null) return;
        PageRequest request = PostAdFragment.Companion.makeEditPageRequest(adId);

        view.confirmSudoSu(
                "Edit Ad",
                "Would you like to Sudo Su <b>" + company.name() + "</b> and Edit Ad?",
                "Yes, Sudo Su",
                (dialog, which) -> sudoSu(request)
        );
    }

    public void postNewAdRequest() {
        if (company == null) return;
        // A null argument builds a plain new-ad request that opens after the sudo-su.
        PageRequest request = PostAdFragment.Companion.makePageRequest(null);

        view.confirmSudoSu(
                "Post Ad",
                "Would you like to Sudo Su <b>" + company.name() + "</b> and Post Ad?",
                "Yes, Sudo Su",
                (dialog, which) -> sudoSu(request)
        );
    }

    public void resendSMS() {
        if (company == null || isFinishing()) return;

        JijiApp.app().getApiCrm().resendSms(company.getRealId(), (obj, status) -> {

            if (handleError(status, obj)) return;

            // Only a body status of "error" shows the server error text or a default; any other
            // outcome, including a null body, reports the SMS as sent.
            if (obj != null && "error".equals(JSON.optString(obj, "status"))) {
                String message = JSON.optString(obj, "error", "SMS has not been sent");
                view.showInstantMessage(2000, message);
            } else {
                view.showInstantMessage(1000, R.string.agent_sms_sent);
            }
        });
    }

    /**
     * Needs a user id above 0; on success it opens the given request, or profile home when it is
     * null, clearing history, unless the screen is finishing.
     */
    public void sudoSu(PageRequest afterSudoSuPageRequest) {
        if (company == null) return;

        final int userId = company.getUserId();
        if (userId <= 0) return;

        view.callbacks().getAgentSudoSuManager().sudoSu(
                userId,
                (status, user) -> {
                    if (status == Status.S_OK && !isFinishing()) {
                        if (afterSudoSuPageRequest != null) {
                            view.callbacks()
                                    .getRouter()
                                    .openWithAnim(afterSudoSuPageRequest, NavigationParams.CLEAR_HISTORY());
                        } else {
                            view.callbacks()
                                    .getRouter()
                                    .openWithAnim(RequestBuilder.makeProfileHome(), NavigationParams.CLEAR_HISTORY());
                        }
                    }
                });
    }

    public void givePackageDiscount(GiveDiscountPackageInfo discountPackageInfo) {
        JijiApp.app().getApiCrm().agentGiveDiscount(discountPackageInfo.getUrl(), (response, status) -> {

            if (isFinishing()) return;

            if (handleError(status, response)) return;
            if (response == null) return;

            // A missing status counts as "ok". On success the company is reloaded so its discount
            // fields update; on error every "%" in the server text is replaced by "p" before
            // display.
            String postStatus = JSON.optString(response, "status", "ok");
            if ("ok".equals(postStatus)) {

                view.showInstantMessage(2000,
                        appContext.getString(R.string.discount_given),
                        String.valueOf(discountPackageInfo.getPercent()),
                        discountPackageInfo.getName(),
                        discountPackageInfo.getCategoryTitle());

                loadRemoteCompany();

            } else {
                String error = JSON.optString(response, "error", "Unknown error").replace("%", "p");
                view.showInstantMessage(2000, error);
            }

        });
    }

    /**
     * Visits need an uploaded company. The progress dialog is hidden first in the callback, and
     * the result object is wrapped in CompanyInfo and attached to the pushed page; parse failures
     * are only logged.
     */
    public void openCompanyVisits() {
        if (company == null || company.getRealId() <= 0) {
            view.showInstantMessage(2000, R.string.company_not_uploaded);
            return;
        }

        view.callbacks().progressShow(R.string.loading_company);
        JijiApp.app().getApiCrm().agentCarCompany(company.getRealId(), (json, status) -> {

            try {
                view.callbacks().progressHide();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (handleError(status, json)) return;

            if (status == Status.S_OK) {
                try {
                    CompanyInfo companyInfo = new CompanyInfo(json.getJSONObject("result"));
                    PageRequest request = RequestBuilder.makeAgentCarCompany(
                            company.getRealId(),
                            null
                    );
                    request.setExtraData(companyInfo);
                    view.callbacks().getRouter().openWithAnim(request, NavigationParams.PUSH());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
