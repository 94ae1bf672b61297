/*
 * Defines the eight fields of the agent company form as `FieldParams` built by
 * `CustomAttributesProvider`, with labels read from app string resources at call time. Every field
 * except `phone_additional` is required, and the text fields carry length limits. Each call builds
 * a fresh array.
 */
package ng.jiji.app.pages.agent.postcompany.model;

import java.util.Collections;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.fields.CustomAttributesProvider;
import ng.jiji.bl_entities.fields.FieldParams;
import ng.jiji.bl_entities.fields.ValidatorNew;

public class AgentCompanyFormFields {

    public static FieldParams[] getCompanyAttributes() {

        // One required validator instance is shared by all required fields.
        ValidatorNew required = CustomAttributesProvider.createRequiredValidator();

        // Length limits in characters: name 5–200, user_name 3–200, national_id 3–50, region
        // 3–100, address 5–500. The two phone fields and email take no length validators. The
        // array order is the order fields are returned in.
        return new FieldParams[] {
                CustomAttributesProvider.strField("name", JijiApp.app().getString(R.string.company_name), JijiApp.app().getString(R.string.company_name), required,
                        CustomAttributesProvider.createMinLengthValidator(5),
                        CustomAttributesProvider.createMaxLengthValidator(200)),

                CustomAttributesProvider.strField("user_name", JijiApp.app().getString(R.string.first_name), JijiApp.app().getString(R.string.first_name), required,
                        CustomAttributesProvider.createMinLengthValidator(3),
                        CustomAttributesProvider.createMaxLengthValidator(200)),

                CustomAttributesProvider.strField("national_id", JijiApp.app().getString(R.string.national_id), JijiApp.app().getString(R.string.national_id), required,
                        CustomAttributesProvider.createMinLengthValidator(3),
                        CustomAttributesProvider.createMaxLengthValidator(50)),

                CustomAttributesProvider.createPhoneAttribute("phone", JijiApp.app().getString(R.string.phone_number_digits_only), JijiApp.app().getString(R.string.phone_number_digits_only),
                        Collections.singletonList(required)),

                CustomAttributesProvider.createPhoneAttribute("phone_additional", JijiApp.app().getString(R.string.extra_phone_number), JijiApp.app().getString(R.string.extra_phone_number),
                        null),

                CustomAttributesProvider.createEmailAttribute("email", required),

                CustomAttributesProvider.strField("region", JijiApp.app().getString(R.string.region_title), JijiApp.app().getString(R.string.region_title), required,
                        CustomAttributesProvider.createMinLengthValidator(3),
                        CustomAttributesProvider.createMaxLengthValidator(100)),

                CustomAttributesProvider.strField("address", JijiApp.app().getString(R.string.company_address), JijiApp.app().getString(R.string.company_address), required,
                        CustomAttributesProvider.createMinLengthValidator(5),
                        CustomAttributesProvider.createMaxLengthValidator(500)),

        };
    }
}
