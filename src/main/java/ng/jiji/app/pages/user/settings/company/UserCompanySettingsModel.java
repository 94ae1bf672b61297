/*
 * Describes the company-settings form: company name and domain with status, a description, working
 * hours and days, and a delivery checkbox with two dependent fields, fee and estimate. All fields
 * are built once in the constructor from attribute factories keyed by the Param names. The
 * delivery checkbox reports changes to the listener passed in. The dependent fields are held in a
 * separate set so callers can hide them or leave them out. getFields chooses whether those
 * dependents take part, and setRemoteValidationErrors matches server error keys against every
 * field.
 */
package ng.jiji.app.pages.user.settings.company;

import com.annimon.stream.Stream;

import java.util.List;
import java.util.Map;
import java.util.Set;

import ng.jiji.app.JijiApp;
import ng.jiji.app.common.entities.attrs.AttrValidation;
import ng.jiji.app.common.entities.attrs.BaseAttributeNew;
import ng.jiji.app.fields.AttributeFactory;
import ng.jiji.app.fields.BaseFormField;
import ng.jiji.app.fields.CheckBoxField;
import ng.jiji.app.fields.DaysOfWeekField;
import ng.jiji.app.fields.HoursRangeField;
import ng.jiji.app.fields.ICheckBoxFieldListener;
import ng.jiji.app.fields.InputNumberField;
import ng.jiji.app.fields.InputStringField;
import ng.jiji.app.fields.InputStringWithStatusField;
import ng.jiji.app.fields.PriceField;
import ng.jiji.app.net.ApiPrefs;
import ng.jiji.app.pages.postad.model.ValidationError;
import ng.jiji.utils.collections.Sets;

public class UserCompanySettingsModel {

    /**
     * Keys used by the attribute factories to name each field. The same names are used when
     * reading and writing values and when matching server validation errors.
     */
    private static final class Param {

        /**
         * Status key paired with the company name field by strFieldWithStatus.
         */
        static final String COMPANY_STATUS        = "company_status";

        /**
         * Status key paired with the company domain field.
         */
        static final String COMPANY_DOMAIN_STATUS = "domain_status";

        static final String COMPANY_NAME          = "name";

        static final String COMPANY_SLUG          = "slug";

        static final String COMPANY_ABOUT         = "company_description";

        static final String DELIVERY_REGION_AVAILABLE = "delivery_region";

        static final String DELIVERY_FEE          = "delivery_fee";

        static final String DELIVERY_ESTIMATE     = "delivery_estimation";

        static final String WORKING_TIME          = "working_time";

        static final String WORKING_DAYS          = "working_days";

    }

    private final CheckBoxField deliveryEnabled;
    /**
     * Order used for display and serialization: name, domain, about, delivery checkbox, fee,
     * estimate, hours, days.
     */
    private final BaseFormField[] allFields;
    /**
     * Fee and estimate; they are shown and submitted only while the delivery checkbox is checked.
     */
    private final Set<? extends BaseFormField> deliveryFields;

    UserCompanySettingsModel(ICheckBoxFieldListener onDeliveryViewVisibilityChangeListener) {
        InputStringWithStatusField name = new InputStringWithStatusField(createCompanyNameWithStatus());
        InputStringWithStatusField domain = new InputStringWithStatusField(createCompanyDomainWithStatus());
        InputStringField about = new InputStringField<>(createCompanyAbout());

        HoursRangeField hours = new HoursRangeField(createWorkingHours());
        DaysOfWeekField days = new DaysOfWeekField(createDaysOfWeek());

        // The listener is called when the checkbox changes, letting the owner hide or show the
        // delivery fields.
        deliveryEnabled = new CheckBoxField(createDeliveryEnabled(), onDeliveryViewVisibilityChangeListener);
        PriceField deliveryFee = new PriceField(createDeliveryFee());
        InputNumberField deliveryEstimate = new InputNumberField(createDeliveryEstimates());

        allFields = new BaseFormField[]{
            name, domain, about, deliveryEnabled, deliveryFee, deliveryEstimate, hours, days
        };

        deliveryFields = Sets.newHashSet(new BaseFormField[]{deliveryFee, deliveryEstimate});
    }

    CheckBoxField getDeliveryEnabledField() {
        return deliveryEnabled;
    }

    Stream<? extends BaseFormField> getDeliveryDependentFields() {
        return Stream.of(deliveryFields);
    }

    /**
     * With false, fee and estimate are dropped and six fields remain: name, domain, about, the
     * delivery checkbox, hours and days. The checkbox itself is always included.
     */
    Stream<? extends BaseFormField> getFields(boolean checkDependencies) {
        Stream<BaseFormField> stream = Stream.of(allFields);
        if (!checkDependencies) {
            return stream.filter(f -> !deliveryFields.contains(f));
        }
        return stream;
    }


    /**
     * Checks all fields, including hidden delivery ones. A field is returned only if it found its
     * own key in the error map.
     */
    List<? extends BaseFormField> setRemoteValidationErrors(Map<String, ValidationError> errors) {
        return Stream.of(allFields)
            .filter(f -> f.readValidationError(errors))
            .toList();
    }

    private static BaseAttributeNew createCompanyNameWithStatus() {
        return AttributeFactory.strFieldWithStatus(
            Param.COMPANY_NAME, "Company name", "Company name",
            Param.COMPANY_STATUS,
            AttrValidation.min(5),
            AttrValidation.max(20)
        );
    }

    private static BaseAttributeNew createCompanyDomainWithStatus() {
        return AttributeFactory.strFieldWithStatus(
            Param.COMPANY_SLUG, "Company domain",
            "Create your own domain on Jiji\ne.g. " + ApiPrefs.ROOT_DOMAIN + "/shop/(your_company_domain)",
            Param.COMPANY_DOMAIN_STATUS,
            AttrValidation.min(5),
            AttrValidation.max(20)
        );
    }

    private static BaseAttributeNew createCompanyAbout() {
        return AttributeFactory.textAreaField(
            Param.COMPANY_ABOUT,
            "About company",
            "About company",
            AttrValidation.min(10),
            AttrValidation.max(1000)
        );
    }

    private static BaseAttributeNew createDeliveryEnabled() {
        return AttributeFactory.checkbox(
            Param.DELIVERY_REGION_AVAILABLE,
            "Delivery within seller's region available",
            "Delivery within seller's region available"
        );
    }

    private static BaseAttributeNew createDeliveryFee() {
        return AttributeFactory.priceAmountField(
            Param.DELIVERY_FEE,
            "Delivery Fee",
            "Delivery Fee",
            JijiApp.app().getConfigProvider().getPrefs().getCurrencySymbol(),
            AttrValidation.required()
        );
    }

    private static BaseAttributeNew createDeliveryEstimates() {
        // Shown with a "days" unit; no validation rules are attached.
        return AttributeFactory.intField(
            Param.DELIVERY_ESTIMATE, "Delivery estimates", "Delivery estimates", "days"
        );
    }

    private static BaseAttributeNew createWorkingHours() {
        return AttributeFactory.hoursRange(Param.WORKING_TIME, "Working hours", "Working hours");
    }

    private static BaseAttributeNew createDaysOfWeek() {
        return AttributeFactory.daysOfWeek(Param.WORKING_DAYS, "Working days", "Working days");
    }

}
