/*
 * Extends the base form-field model with nested child fields, a pair of linked field names, a
 * multi-field flag and a default value. Data enters either through the explicit-argument
 * constructors or through JSON. For JSON, the base constructor calls the overridden load, which
 * first fills the inherited fields and then reads the extra keys. toJSON writes the same keys
 * back, so an instance can be rebuilt from its own output. Child fields are parsed as
 * AdFormAttribute and serialised through their own toJSON.
 */
package ng.jiji.app.common.entities.attrs;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.utils.collections.Lists;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdFormAttribute extends BaseAttributeNew {

    /**
     * Read from the "default" key; subclasses may fill it from other keys after load.
     */
    protected String defaultValue;

    /**
     * The fields below get their values from load while the superclass constructor is still
     * running. They keep those values only because none of them has an initializer, which would
     * run afterwards and overwrite them.
     */
    private List<BaseAttributeNew> childAttributes;
    private String toFieldName, fromFieldName;
    private boolean multiField;

    public AdFormAttribute(int id, int parentId, String name, String dataType, String title, String inputType,
                           String placeholder, boolean areaRequired, String unit, List<AttrValidation> validationList,
                           List<? extends AttrValue> valueList, List<String> footnoteList, List<BaseAttributeNew> childAttributes) {
        super(id, parentId, name, dataType, title, inputType, placeholder, areaRequired, unit, validationList, valueList, footnoteList);
        this.childAttributes = childAttributes;
        toFieldName = null;
        fromFieldName = null;
        multiField = false;
        defaultValue = null;
    }

    public AdFormAttribute(String name, String title, String inputType, String unit, String placeholder, String dataType, AttrValidation... validationList) {
        // Builds a standalone field with ids of -1 and no values, footnotes or children, wrapping
        // the varargs validations in a new list.
        this(-1, -1, name, dataType, title, placeholder, inputType, false, unit, Lists.newArrayList(validationList), null, null, null);
    }

    public AdFormAttribute(String name, String title, String inputType, String unit, String placeholder, List<AttrValidation> validationList) {
        this(-1, -1, name, placeholder, title, unit, inputType, false, null, validationList, null, null, null);
    }

    public AdFormAttribute(JSONObject adFieldObject, String nameFormat) {
        // Delegates to the base constructor, which does nothing for a null object and otherwise
        // dispatches to this class's load.
        super(adFieldObject, nameFormat);
    }

    public AdFormAttribute(JSONObject adFieldObject) {
        this(adFieldObject, null);
    }

    public AdFormAttribute(BaseAttribute attribute) {
        // Adapts a legacy attribute into a single-select integer field. Its label serves as both
        // title and placeholder, and no child list is set, so getChildAttributes returns null.
        super(attribute.attrId,
                -1,
                attribute.attrName,
                DataType.INT,
                attribute.attrLabel,
                InputType.SINGLE_SELECT,
                attribute.attrLabel,
                false,
                null,
                null,
                null,
                null);
    }

    @Override
    protected void load(JSONObject adFieldObject, String nameFormat) {
        super.load(adFieldObject, nameFormat);

        // A fresh list is made even when the JSON has no "value" array, so JSON-built instances
        // never return null children.
        childAttributes = new ArrayList<>();
        JSONArray childAttributesList = adFieldObject.optJSONArray(Params.VALUE);
        if (childAttributesList != null) {
            try {
                for (int i = 0; i < childAttributesList.length(); ++i) {
                    // Children are parsed without the name format, so their names stay as
                    // received. If an element is not an object, the exception stops the loop and
                    // keeps the children read before it.
                    childAttributes.add(new AdFormAttribute(childAttributesList.getJSONObject(i)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String toFieldName = JSON.optString(adFieldObject, Params.TO_FIELD_NAME);
        if (toFieldName == null) {
            toFieldName = null;
        } else {
            if (nameFormat != null) {
                // Applies the same format as the field name; for example, format "%s_max" turns
                // "price" into "price_max".
                toFieldName = String.format(nameFormat, toFieldName);
            }
        }
        this.toFieldName = toFieldName;

        String fromFieldName = JSON.optString(adFieldObject, Params.FROM_FIELD_NAME);
        if (fromFieldName == null) {
            fromFieldName = null;
        } else {
            if (nameFormat != null) {
                fromFieldName = String.format(nameFormat, fromFieldName);
            }
        }
        this.fromFieldName = fromFieldName;

        // An absent or unparsable flag defaults to false.
        multiField = adFieldObject.optBoolean(Params.MULTIFIELD, false);
        defaultValue = JSON.optString(adFieldObject, Params.DEFAULT_VALUE);
    }

    @Override
    public JSONObject toJSON() {
        JSONObject jsonObject = super.toJSON();

        try {
            JSONArray childAttributesList = new JSONArray();
            // An empty array is still written when there are no children, so the reloaded instance
            // also gets an empty list.
            if (childAttributes != null) {
                for (BaseAttributeNew attributeNew : childAttributes) {
                    childAttributesList.put(attributeNew.toJSON());
                }
            }
            jsonObject.put(Params.VALUE, childAttributesList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // putOpt skips null names and a null default, leaving those keys out so load sees them
            // as absent.
            jsonObject.putOpt(Params.TO_FIELD_NAME, toFieldName);
            jsonObject.putOpt(Params.FROM_FIELD_NAME, fromFieldName);
            jsonObject.put(Params.MULTIFIELD, multiField);
            jsonObject.putOpt(Params.DEFAULT_VALUE, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    public void setParamsFromAttribute(IAttribute attribute) {
        // Runs the base reload, which dispatches to this class's load and so copies children,
        // linked names and default when the other field is an AdFormAttribute. For a plain base
        // attribute, children become an empty list and the linked names and default become absent.
        super.setParamsFromAttribute(attribute);
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public List<BaseAttributeNew> getChildAttributes() {
        return childAttributes;
    }

    public String getToFieldName() {
        return toFieldName;
    }

    public String getFromFieldName() {
        return fromFieldName;
    }

    public boolean isMultiField() {
        return multiField;
    }

    /**
     * Keys shared by load and toJSON; "value" holds the child field array.
     */
    protected class Params {
        final static String VALUE = "value";
        final static String TO_FIELD_NAME = "to_field_name";
        final static String FROM_FIELD_NAME = "from_field_name";
        final static String MULTIFIELD = "multifield";
        final static String DEFAULT_VALUE = "default";
    }

}
