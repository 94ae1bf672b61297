/*
 * Extends the ad form field so that, when the JSON carries no "default" key, the default value is
 * taken from the first element of the "value" array. All constructors delegate unchanged; only
 * load adds behaviour, and it runs through the base constructor's virtual load call.
 */
package ng.jiji.app.common.entities.attrs;

import java.util.List;

import org.json.JSONObject;

public class DynamicFormAttribute extends AdFormAttribute {

    public DynamicFormAttribute(int id, int parentId, String name, String dataType, String title, String inputType,
                                String placeholder, boolean areaRequired, String unit, List<AttrValidation> validationList,
                                List<? extends AttrValue> valueList, List<String> footnoteList, List<BaseAttributeNew> childAttributes) {
        super(id, parentId, name, dataType, title, inputType, placeholder, areaRequired, unit, validationList, valueList, footnoteList, childAttributes);
    }

    public DynamicFormAttribute(String name, String title, String inputType, String unit, String placeholder, String dataType, AttrValidation... validationList) {
        super(name, title, inputType, unit, placeholder, dataType, validationList);
    }

    public DynamicFormAttribute(String name, String title, String inputType, String unit, String placeholder, List<AttrValidation> validationList) {
        super(name, title, inputType, unit, placeholder, validationList);
    }

    public DynamicFormAttribute(JSONObject jsonObject, String nameFormat) {
        super(jsonObject, nameFormat);
    }

    public DynamicFormAttribute(JSONObject jsonObject) {
        super(jsonObject);
    }

    public DynamicFormAttribute(BaseAttribute attribute) {
        super(attribute);
    }

    @Override
    protected void load(JSONObject jsonObject, String nameFormat) {
        super.load(jsonObject, nameFormat);

        //find default value
        if (defaultValue == null && jsonObject.has("value")) {
            try {
                defaultValue = jsonObject.optJSONArray("value").optString(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
