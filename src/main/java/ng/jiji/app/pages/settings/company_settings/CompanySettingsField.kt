/*
 * Lists the company settings fields, each tied to a fixed string id.
 */
package ng.jiji.app.pages.settings.company_settings

enum class CompanySettingsField(
    val id: String
) {
    COMPANY_NAME("name"),
    COMPANY_SLUG("slug"),
    COMPANY_ABOUT("company_description"),
    WORKING_DAYS("working_days"),
    WORKING_TIME("working_time"),
    /**
     * Ids do not always follow the constant names: DELIVERY_OPTION uses delivery_region_int and
     * COMPANY_ABOUT uses company_description.
     */
    DELIVERY_OPTION("delivery_region_int"),
    DELIVERY_FEE("delivery_fee"),
    DELIVERY_ESTIMATE("delivery_estimation"),
    COMPANY_ADDRESS("address"),
    SHOW_ADDRESS("show_address"),
    WEBSITE_LINK("website_link"),
    ;
}
