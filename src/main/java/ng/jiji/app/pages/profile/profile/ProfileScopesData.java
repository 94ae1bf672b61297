/*
 * Converts a profile response JSON object, keyed by one slug per ProfileScope, into a holder with
 * one optional sub-object per scope, and writes such a holder back to JSON. The nested Parser
 * walks its scope set, looks up each slug, and hands the matching object to the constructor of
 * that scope's info class, which fills one field. Scopes that are missing leave their field null.
 * The two last-viewed count maps are never read from or written to JSON and are filled only
 * through their setters.
 */
package ng.jiji.app.pages.profile.profile;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ng.jiji.app.pages.premium.mysubscription.model.PremiumBalanceInfo;
import ng.jiji.app.pages.profile.profile_ads.AdsSection;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectConverter;
import ng.jiji.utils.collections.Lists;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class ProfileScopesData {

    /**
     * Builds a new ProfileScopesData on each parse call and keeps no per-call state, so one Parser
     * can be reused.
     */
    public static class Parser implements IObjectConverter<ProfileScopesData, JSONObject> {

        /**
         * Scopes this parser reads and writes. As a HashSet, duplicates passed in collapse and its
         * iteration order is not fixed.
         */
        private final Set<ProfileScope> scopes;

        /**
         * The default parser covers every ProfileScope value.
         */
        public Parser() {
            this(Lists.newArrayList(ProfileScope.values()));
        }

        /**
         * Restricts parsing and writing to the given scopes. The set is a copy, so later changes
         * to the passed collection do not affect it.
         */
        Parser(Collection<ProfileScope> scopes) {
            this.scopes = new HashSet<>(scopes);
        }


        @Override
        public ProfileScopesData parse(String raw, List<HttpHeader> headers) throws Exception {
            // Malformed raw text makes the JSONObject constructor throw JSONException, which
            // reaches the caller. The headers are ignored.
            return parse(new JSONObject(raw));
        }

        public ProfileScopesData parse(JSONObject json) {

            final ProfileScopesData scopesData = new ProfileScopesData();

            for (final ProfileScope scope : scopes) {
                // optJSONObject yields null when the slug key is missing or its value is not an
                // object, such as a string or an array, so that scope's field stays null instead
                // of failing the whole parse.
                final JSONObject scopeData = json.optJSONObject(scope.getSlug());
                if (scopeData != null)
                    parseScope(scopesData, scope, scopeData);
            }

            return scopesData;
        }

        /**
         * Writes only the scopes in this parser's set. A scope whose field is null, or that toJSON
         * does not handle, adds no key to the target object.
         */
        @Override
        public void write(ProfileScopesData object, JSONObject into) throws Exception {

            for (final ProfileScope scope : scopes) {
                final JSONObject scopeData = toJSON(object, scope);

                if (scopeData != null)
                    into.put(scope.getSlug(), scopeData);
            }
        }

        /**
         * Each case replaces exactly one field, so a later parse of the same scope overwrites the
         * earlier value. A scope without a case here is read but ignored.
         */
        private void parseScope(ProfileScopesData scopesData, ProfileScope scope, JSONObject json) {

            switch (scope) {
                case MY_CLIENTS:
                    scopesData.potentialClientsInfo = new PotentialClientsInfo(json);
                    break;
                case ADS_COUNTS:
                    scopesData.adsInfo = new ProfileAdvertsInfo(json);
                    break;
                case BALANCE:
                    scopesData.balanceInfo = new PremiumBalanceInfo(json);
                    break;
                case FOLLOWERS:
                    scopesData.followersInfo = new ProfileFollowersInfo(json);
                    break;
                case MANAGERS_HELP:
                    scopesData.managersHelpInfo = new ProfileManagersHelpInfo(json);
                    break;
                case FEEDBACK:
                    scopesData.feedbackInfo = new ProfileFeedbackInfo(json);
                    break;
                case ACCOUNT:
                    scopesData.accountInfo = new ProfileAccountInfo(json);
                    break;
                case USER_INFO:
                    scopesData.userInfo = new ProfileUserInfo(json);
                    break;
                case VIEWS_STATS:
                    scopesData.viewStats = new ProfileViewStatsInfo(json);
                    break;
                case PRO_SALE:
                    scopesData.proSale = new ProfileProSale(json);
                    break;
                case LOAN_INFO:
                    scopesData.loanInfo = new ProfileLoanInfo(json);
                    break;
            }
        }

        /**
         * Returns null when the field is unset. MY_CLIENTS and USER_INFO have no case and fall
         * through to null, so potentialClientsInfo and userInfo are not written even when set.
         */
        private JSONObject toJSON(ProfileScopesData data, ProfileScope scope) throws JSONException {

            switch (scope) {
                case ADS_COUNTS:
                    return data.adsInfo != null ? data.adsInfo.toJSON() : null;
                case BALANCE:
                    return data.balanceInfo != null ? data.balanceInfo.toJSON() : null;
                case FOLLOWERS:
                    return data.followersInfo != null ? data.followersInfo.toJSON() : null;
                case MANAGERS_HELP:
                    return data.managersHelpInfo != null ? data.managersHelpInfo.toJSON() : null;
                case FEEDBACK:
                    return data.feedbackInfo != null ? data.feedbackInfo.toJSON() : null;
                case ACCOUNT:
                    return data.accountInfo != null ? data.accountInfo.toJSON() : null;
                case VIEWS_STATS:
                    return data.viewStats != null ? data.viewStats.toJSON() : null;
                case PRO_SALE:
                    return data.proSale != null ? data.proSale.toJSON() : null;
                case LOAN_INFO:
                    return data.loanInfo != null ? data.loanInfo.toJSON() : null;
            }
            return null;
        }
    }


    private ProfileAdvertsInfo adsInfo;
    private PremiumBalanceInfo balanceInfo;
    private ProfileLoanInfo loanInfo;
    private ProfileManagersHelpInfo managersHelpInfo;
    private ProfileFollowersInfo followersInfo;
    private ProfileFeedbackInfo feedbackInfo;
    private ProfileAccountInfo accountInfo;
    private ProfileUserInfo userInfo;
    /**
     * Keyed by ads section and by feedback kind, and null until the matching setter is called.
     */
    private Map<AdsSection, Integer> lastViewedAdsCounts;
    private Map<ProfileFeedbackKind, Integer> lastViewedFeedbackCounts;
    private ProfileViewStatsInfo viewStats;
    private ProfileProSale proSale;
    private PotentialClientsInfo potentialClientsInfo;

    /**
     * Private, so instances come only from Parser.parse.
     */
    private ProfileScopesData() {
    }

    PremiumBalanceInfo getBalanceInfo() {
        return balanceInfo;
    }

    ProfileAdvertsInfo getAdsInfo() {
        return adsInfo;
    }

    ProfileFollowersInfo getFollowersInfo() {
        return followersInfo;
    }

    public ProfileManagersHelpInfo getManagersHelpInfo() {
        return managersHelpInfo;
    }

    public ProfileFeedbackInfo getFeedbackInfo() {
        return feedbackInfo;
    }

    public ProfileAccountInfo getAccountInfo() {
        return accountInfo;
    }

    ProfileUserInfo getUserInfo() {
        return userInfo;
    }

    public PotentialClientsInfo getPotentialClientsInfo() {
        return potentialClientsInfo;
    }

    public ProfileProSale getProSale() {
        return proSale;
    }

    public ProfileLoanInfo getLoanInfo() {
        return loanInfo;
    }

    Map<AdsSection, Integer> getLastViewedCounts() {
        return lastViewedAdsCounts;
    }

    public void setLastViewedAdsCounts(Map<AdsSection, Integer> lastViewedAdsCounts) {
        this.lastViewedAdsCounts = lastViewedAdsCounts;
    }

    Map<ProfileFeedbackKind, Integer> getLastViewedFeedbackCounts() {
        return lastViewedFeedbackCounts;
    }

    public void setLastViewedFeedbackCounts(Map<ProfileFeedbackKind, Integer> lastViewedFeedbackCounts) {
        this.lastViewedFeedbackCounts = lastViewedFeedbackCounts;
    }
}
