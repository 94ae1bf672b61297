/*
 * Core form-field model holding identity, display texts, input and data type strings, validation
 * rules, option values and footnotes. Instances come from the package-private constructor or from
 * JSON through load, which subclasses override to read extra keys. toJSON writes the keys load
 * reads, and setParamsFromAttribute copies another field by running its toJSON output back through
 * load. The nested InputType and DataType classes hold the string codes stored in inputType and
 * dataType.
 */
package ng.jiji.app.common.entities.attrs;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.storage.attributes.AttrValueListConverter;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseAttributeNew implements Cloneable, IAttribute {

    private int id;
    private int parentId;
    private String name;
    private String dataType;
    private String title;
    private String inputType;
    private String placeholder;
    private String unit;
    private boolean areaRequired;
    /**
     * Defaults to false; readOnly() and the "read_only" key are the only ways to set it.
     */
    private boolean readOnly = false;
    private List<AttrValidation> validationList;
    private List<? extends AttrValue> valueList;
    private List<String> footnoteList;

    /**
     * Package-private, so code outside the package builds fields through subclasses or JSON. All
     * lists are kept as given, possibly null.
     */
    BaseAttributeNew(
            int id,
            int parentId,
            String name,
            String dataType,
            String title,
            String inputType,
            String placeholder,
            boolean areaRequired,
            String unit,
            List<AttrValidation> validationList,
            List<? extends AttrValue> valueList,
            List<String> footnoteList) {
        this.id = id;
        this.parentId = parentId;
        this.name = name;
        this.dataType = dataType;
        this.title = title;
        this.inputType = inputType;
        this.placeholder = placeholder;
        this.areaRequired = areaRequired;
        this.unit = unit;
        this.validationList = validationList;
        this.valueList = valueList;
        this.footnoteList = footnoteList;
    }

    public BaseAttributeNew(JSONObject fieldObject, String nameFormat) {
        // A null object leaves every field at its Java default, with null strings and id 0.
        if (fieldObject == null)
            return;
        // The call is virtual, so a subclass load runs before that subclass's own constructor
        // body.
        load(fieldObject, nameFormat);
    }

    /**
     * Returns this so it can be chained after construction.
     */
    public BaseAttributeNew readOnly() {
        this.readOnly = true;
        return this;
    }

    protected void load(JSONObject fieldObject, String nameFormat) {
        String fieldName = JSON.optString(fieldObject, Params.NAME);
        if (fieldName != null) {
            if (nameFormat != null) {
                // The received name is passed into a format string; for example, "filters[%s]"
                // turns "color" into "filters[color]". A null format keeps the name unchanged.
                fieldName = String.format(nameFormat, fieldName);
            }
        }
        this.name = fieldName;
        // Missing type codes become the UNKNOWN marker rather than null.
        this.dataType = JSON.optString(fieldObject, Params.DATA_TYPE, DataType.UNKNOWN);
        this.title = JSON.optString(fieldObject, Params.TITLE);
        this.inputType = JSON.optString(fieldObject, Params.INPUT_TYPE, InputType.UNKNOWN);
        this.placeholder = JSON.optString(fieldObject, Params.PLACEHOLDER);
        // The "hint" key is consulted only when no "placeholder" is present; toJSON writes the
        // result under "placeholder".
        if (this.placeholder == null) {
            this.placeholder = JSON.optString(fieldObject, Params.HINT);
        }
        // A missing id reads as 0, while a missing parent id reads as -1.
        this.id = fieldObject.optInt(Params.ID);
        this.parentId = fieldObject.optInt(Params.PARENT_ID, -1);
        this.unit = JSON.optString(fieldObject, Params.UNIT);
        this.areaRequired = fieldObject.optBoolean(Params.AREA_REQUIRED, false);
        this.readOnly = fieldObject.optBoolean(Params.READ_ONLY, false);

        JSONArray validationListJson = fieldObject.optJSONArray(Params.VALIDATION);
        // An element that is not an object aborts the loop, keeping the rules parsed before it.
        if (validationListJson != null) {
            this.validationList = new ArrayList<>();
            try {
                for (int i = 0; i < validationListJson.length(); ++i) {
                    this.validationList.add(new AttrValidation(validationListJson.getJSONObject(i)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            this.validationList = null;
        }

        JSONArray valueListJson = fieldObject.optJSONArray(Params.VALUES);
        if (valueListJson == null) {
            this.valueList = null;
        } else if (parentId > 0) {
            this.valueList = null;
        } else {
            // Parsing of the value list is left to AttrValueListConverter.
            this.valueList = new AttrValueListConverter().parse(valueListJson);
        }

        JSONArray footnoteListJson = fieldObject.optJSONArray(Params.FOOTNOTES);
        if (footnoteListJson != null) {
            this.footnoteList = new ArrayList<>();
            try {
                for (int i = 0; i < footnoteListJson.length(); ++i) {
                    // optString turns non-string entries into their text form.
                    this.footnoteList.add(footnoteListJson.optString(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            this.footnoteList = null;
        }
    }

    public JSONObject toJSON() {
        JSONObject fieldObject = new JSONObject();
        try {
            // putOpt skips null strings, so those keys are absent from the output and load reads
            // them back as missing. Ints and booleans are always written.
            fieldObject.putOpt(Params.NAME, name);
            fieldObject.putOpt(Params.DATA_TYPE, dataType);
            fieldObject.putOpt(Params.TITLE, title);
            fieldObject.putOpt(Params.INPUT_TYPE, inputType);
            fieldObject.putOpt(Params.PLACEHOLDER, placeholder);
            fieldObject.putOpt(Params.ID, id);
            fieldObject.putOpt(Params.PARENT_ID, parentId);
            fieldObject.putOpt(Params.UNIT, unit);
            fieldObject.putOpt(Params.AREA_REQUIRED, areaRequired);
            fieldObject.putOpt(Params.READ_ONLY, readOnly);

            if (validationList != null) {
                JSONArray validationArray = new JSONArray();
                for (AttrValidation attrValidation : validationList) {
                    validationArray.put(attrValidation.toJSON());
                }
                fieldObject.putOpt(Params.VALIDATION, validationArray);
            } else {
                // The object is new, so these remove calls leave it unchanged. A null list is
                // represented by the key being absent, which load maps back to null.
                fieldObject.remove(Params.VALIDATION);
            }

            if (valueList != null) {
                JSONArray valueArray = new JSONArray();
                for (AttrValue attrValue : valueList) {
                    valueArray.put(attrValue.toJSON());
                }
                fieldObject.putOpt(Params.VALUES, valueArray);
            } else {
                fieldObject.remove(Params.VALUES);
            }

            if (footnoteList != null) {
                JSONArray footnoteArray = new JSONArray();
                for (String footnote : footnoteList) {
                    footnoteArray.put(footnote);
                }
                fieldObject.putOpt(Params.FOOTNOTES, footnoteArray);
            } else {
                fieldObject.remove(Params.FOOTNOTES);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return fieldObject;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getParentId() {
        return parentId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDataType() {
        return dataType;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getInputType() {
        return inputType;
    }

    @Override
    public String getPlaceholder() {
        return placeholder;
    }

    @Override
    public boolean isAreaRequired() {
        return areaRequired;
    }

    @Override
    public String getUnit() {
        return unit;
    }

    public List<AttrValidation> getValidationList() {
        return validationList;
    }

    public List<? extends AttrValue> getValueList() {
        return valueList;
    }

    @Override
    public List<String> getFootnoteList() {
        return footnoteList;
    }

    @Override
    public void setParamsFromAttribute(IAttribute other) {
        // Attributes of other IAttribute types are ignored. Passing a null format keeps the other
        // field's already formatted name. Because load is virtual, a subclass also copies its own
        // extra keys, and readOnly is taken from the other field too.
        if (other instanceof BaseAttributeNew) {
            load(((BaseAttributeNew) other).toJSON(), null);
        }
    }

    @Override
    public boolean isAreaAllowed() {
        // Returns the same flag as isAreaRequired.
        return areaRequired;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    protected void setName(String name) {
        this.name = name;
    }

    protected void setTitle(String title) {
        this.title = title;
    }

    protected void setInputType(String inputType) {
        this.inputType = inputType;
    }

    /**
     * Falls back from title to placeholder to an empty string, then appends the unit when asked.
     * For example, title null, placeholder "Size", unit "cm" and unit true give "Size, cm".
     */
    public String getLabel(boolean hint, boolean unit) {
        String label = getTitle();
        if (label == null) {
            label = getPlaceholder();
        }
        if (label == null) {
            label = "";
        }
        if (unit && getUnit() != null) {
            label += ", " + getUnit();
        }
        return label;
    }

    /**
     * String codes for inputType; UNKNOWN is what load stores when the key is absent.
     */
    public static final class InputType {
        public static final String INPUT = "input";
        public static final String DESCRIPTION = "description";
        public static final String SINGLE_SELECT = "single_select";
        public static final String MULTI_SELECT = "multi_select";
        public static final String RADIO = "radio";
        public static final String CATEGORY = "category";
        public static final String REGION = "region";
        public static final String DATE_RANGE = "date_range";
        public static final String HOURS_RANGE = "hours_range";
        public static final String DAYS_OF_WEEK = "days_of_week";
        public static final String TEXT_AREA = "textarea";
        public static final String FILE = "file";
        public static final String IMAGES = "images";
        public static final String ADDRESS = "address";
        public static final String USER_RATING = "user_rating";
        public static final String PRICE = "price";
        public static final String PRICE_TYPE = "price_type";
        public static final String INPUT_STATUS = "input_status";
        public static final String TITLE = "title";
        public static final String PACKAGES = "packages";
        public static final String GROUP = "group";

        public static final String UNKNOWN = "unknown";
    }
    /**
     * String codes for dataType; several spellings of the same kind exist side by side, as with
     * BOOL and BOOLEAN. UNKNOWN marks an absent key.
     */
    public static final class DataType {
        public static final String STR = "str";
        public static final String BOOL = "bool";
        public static final String INT = "int";
        public static final String BOOLEAN = "boolean";
        public static final String DOUBLE = "double";
        public static final String FLOAT = "float";
        public static final String INTEGER = "integer";

        public static final String EMAIL = "str_email";
        public static final String PHONE = "str_phone";

        public static final String UNKNOWN = "unknown";
    }
    public class OutputType {
        public static final String LABEL = "label";
    }

    /**
     * JSON keys shared by load and toJSON.
     */
    private class Params {
        final static String NAME = "name";
        final static String DATA_TYPE = "data_type";
        final static String TITLE = "title";
        final static String INPUT_TYPE = "input_type";
        final static String VALUES = "values";
        final static String PLACEHOLDER = "placeholder";
        final static String HINT = "hint";
        final static String ID = "id";
        final static String PARENT_ID = "parent_id";
        final static String UNIT = "unit";
        final static String VALIDATION = "validation";
        final static String AREA_REQUIRED = "area_required";
        final static String READ_ONLY = "read_only";
        final static String FOOTNOTES = "footnotes";
    }

}
