/*
 * Holds the string tokens that name a field's data type, such as "str", "int" or "date_time". Each
 * constant is a distinct string, so code comparing against them must match exactly; PHONE and
 * EMAIL are separate values from STR despite the shared prefix.
 */
package ng.jiji.bl_entities.fields;

public final class DataType {
    public static final String STR = "str";
    public static final String INPUT_EDIT_STR = "input_edit_str";
    public static final String INT = "int";
    public static final String DATE_TIME = "date_time";
    public static final String BOOL = "bool";
    public static final String OTHER = "other";
    public static final String UNKNOWN = "unknown";

    public static final String PHONE = "str_phone";
    public static final String EMAIL = "str_email";
    public static final String FLOAT = "float";
    public static final String DOUBLE = "double";
    public static final String REAL = "real";
    public static final String INTEGER = "integer";
    public static final String BOOLEAN = "boolean";

    public static final String GEO_COORDINATES = "geo_coordinates";
}
