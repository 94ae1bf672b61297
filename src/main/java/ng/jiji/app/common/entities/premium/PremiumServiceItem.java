/*
 * Concrete premium item for a service package that adds recommendation, advantages, footnotes,
 * promo days, trial texts and a category on top of PremiumItem. toJSON and setSpecificData each
 * run the superclass version first and then handle the extra keys, keeping the rule that a field
 * changes only when its key is present. advantages and footnotes also feed helpers that join their
 * entries with <br> for HTML display.
 */
package ng.jiji.app.common.entities.premium;

import java.util.List;

import ng.jiji.app.utils.AttrUtils;
import ng.jiji.app.utils.PremiumParser;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.Strings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PremiumServiceItem extends PremiumItem {

    /**
     * Inherits every base key, so this Param holds both the shared and the service-specific keys.
     */
    public static class Param extends PremiumItem.Param {
        public static final String IS_RECOMMENDED = "is_recommended";
        public static final String RECOMMENDATION_TEXT = "recommendation_text";
        public static final String ADVANTAGES = "advantages";

        /**
         * Compared against packageId in isUseTop rather than used as a JSON key.
         */
        public static final String PACKAGE_USE_TOP = "use_available_top";
        public static final String FOOTNOTES = "footnotes";
        public static final String CALL_TO_MANAGER = "call_to_manager";
        public static final String PROMO_ADDITIONAL_DAYS = "additional_free_days";
        public static final String TRIAL_PROMO_TEXT = "trial_promo_text";
        public static final String TRIAL_PROMO_HEADER = "trial_promo_header";
        public static final String CATEGORY = "category";
    }

    /**
     * Zero means no promo; only positive values are written to JSON and reported by
     * hasPromoAdditionalDays.
     */
    private int promoAdditionalDays = 0;
    private boolean callToManager;
    private boolean isRecommended;
    private List<PremiumAdvantage> advantages;
    private String recommendationText;
    private String packageId;
    private List<String> footnotes;
    private String trialPromoText;
    private String trialPromoHeader;
    private String category;

    @Override
    public JSONObject toJSON() throws JSONException {
        // The superclass fills the shared keys first, and the keys below are added to that same
        // object.
        JSONObject data = super.toJSON();

        data.putOpt(Param.IS_RECOMMENDED, isRecommended);
        data.putOpt(Param.RECOMMENDATION_TEXT, recommendationText);
        // Written only when a list has been set; each advantage serializes itself.
        if (advantages != null) {
            JSONArray array = new JSONArray();
            for (PremiumAdvantage advantage : advantages) {
                array.put(advantage.toJSON());
            }
            data.put(Param.ADVANTAGES, array);
        }

        // A failure serializing footnotes is printed and skipped, so the rest of the object is
        // still returned.
        try {
            data.putOpt(Param.FOOTNOTES, JSON.stringArray(footnotes));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // put rather than putOpt, so the flag is always present, even when false.
        data.put(Param.CALL_TO_MANAGER, callToManager);

        if (promoAdditionalDays > 0) {
            data.put(Param.PROMO_ADDITIONAL_DAYS, promoAdditionalDays);
        }

        data.putOpt(Param.TRIAL_PROMO_TEXT, trialPromoText);
        data.putOpt(Param.TRIAL_PROMO_HEADER, trialPromoHeader);

        data.putOpt(Param.CATEGORY, category);

        return data;
    }

    @Override
    public void setSpecificData(JSONObject data) {
        super.setSpecificData(data);

        if (data.has(Param.ADVANTAGES)) {
            // The parsed list replaces any earlier advantages instead of adding to them.
            advantages = PremiumParser.parseAdvantages(data.optJSONArray(Param.ADVANTAGES));
        }

        if (data.has(Param.IS_RECOMMENDED)) {
            isRecommended = data.optBoolean(Param.IS_RECOMMENDED, false);
        }
        if (data.has(Param.RECOMMENDATION_TEXT)) {
            recommendationText = JSON.optString(data, Param.RECOMMENDATION_TEXT);
        }

        if (data.has(Param.PACKAGE_SALE_TEXT)) {
            setSaleText(JSON.optString(data, Param.PACKAGE_SALE_TEXT));
        }

        if (data.has(Param.FOOTNOTES)) {
            footnotes = JSON.parseStringList(data.optJSONArray(Param.FOOTNOTES));
        }

        if (data.has(Param.CALL_TO_MANAGER)) {
            callToManager = data.optBoolean(Param.CALL_TO_MANAGER, false);
        }

        if (data.has(Param.PROMO_ADDITIONAL_DAYS)) {
            promoAdditionalDays = data.optInt(Param.PROMO_ADDITIONAL_DAYS, 0);
        }

        if (data.has(Param.TRIAL_PROMO_TEXT)) {
            trialPromoText = JSON.optString(data, Param.TRIAL_PROMO_TEXT);
        }

        if (data.has(Param.TRIAL_PROMO_HEADER)) {
            trialPromoHeader = JSON.optString(data, Param.TRIAL_PROMO_HEADER);
        }

        if (data.has(Param.CATEGORY)) {
            category = JSON.optString(data, Param.CATEGORY);
        }
    }

    public boolean shouldCallToManager() {
        return callToManager;
    }

    public void setCallToManager(boolean callToManager) {
        this.callToManager = callToManager;
    }

    public void setPromoAdditionalDays(int promoAdditionalDays) {
        this.promoAdditionalDays = promoAdditionalDays;
    }

    public boolean hasPromoAdditionalDays() {
        return promoAdditionalDays > 0;
    }

    public void setTrialPromoText(String trialPromoText) {
        this.trialPromoText = trialPromoText;
    }

    public String getTrialPromoText() {
        return trialPromoText;
    }

    public void setTrialPromoHeader(String trialPromoHeader) {
        this.trialPromoHeader = trialPromoHeader;
    }

    public String getTrialPromoHeader() {
        return trialPromoHeader;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public boolean isRecommended() {
        return isRecommended;
    }

    public boolean hasDetails() {
        return advantages != null && !advantages.isEmpty();
    }

    public String getDetailsHtml() {
        // Puts a bullet before the first advantage and between entries, e.g. advantages A and B
        // give "• A<br>• B". Check hasDetails first, since this assumes a non-empty list.
        return "• " +
                Strings.join(
                        "<br>• ", advantages
                );
    }

    public String getRecommendationText() {
        return recommendationText;
    }

    public void setRecommendationText(String recommendationText) {
        this.recommendationText = recommendationText;
    }

    public void setRecommended(boolean recommended) {
        isRecommended = recommended;
    }

    public void setFootnotes(List<String> footnotes) {
        this.footnotes = footnotes;
    }

    public void setFootnotes(JSONArray footnotes) {
        this.footnotes = JSON.parseStringList(footnotes);
    }

    public List<PremiumAdvantage> getAdvantages() {
        return advantages;
    }

    public void setAdvantages(List<PremiumAdvantage> advantages) {
        this.advantages = advantages;
    }

    public boolean hasPrice() {
        // getPrice is the formatted price string, so this reads its digits back out and is true
        // only when they form a positive number.
        return getPrice() != null && AttrUtils.digitsOnly(getPrice()) > 0;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getPackageId() {
        return packageId;
    }

    public boolean isUseTop() {
        // packageId must be non-null, since it is dereferenced directly.
        return getPackageId().equals(Param.PACKAGE_USE_TOP);
    }

    public String getFootNotesHtml() {
        // Null when footnotes were never set; otherwise entries are joined with <br>.
        return footnotes == null ? null : Strings.join("<br>", footnotes);
    }

    public boolean isFree() {
        // Compares the raw "type" string with "free"; a null subType gives false.
        return TypeSlug.FREE.equals(getSubType());
    }

    public int getAdditionalPromoDays() {
        return promoAdditionalDays;
    }
}
