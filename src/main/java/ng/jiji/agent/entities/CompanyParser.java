/*
 * Copies the extra fields of a company card reply into a company and leaves its other fields, and
 * its realId, as they were.
 */
package ng.jiji.agent.entities;

import org.json.JSONObject;

/**
 * Reads the company card of the CRM: its extra data (discounts, balance, trials) goes into the
 * company, replacing what was stored.
 */
public final class CompanyParser {

    /**
     * Only these keys are taken. A key absent from the reply keeps the company's old value, while
     * one present as JSON null overwrites it.
     */
    private static final String[] EXTRA_KEYS = {
            "has_discount", "discount_info", "give_discount_left_text", "give_discount_packages",
            "trials_info", "balance", "user_id"
    };

    private CompanyParser() {
    }

    public static void parseExtraCompanyData(Company company, JSONObject result) {
        if (company == null || result == null) return;
        JSONObject extra = new JSONObject();
        for (String key : EXTRA_KEYS) {
            if (result.has(key)) {
                try {
                    extra.put(key, result.opt(key));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        company.updateWithJSON(extra);
    }
}
