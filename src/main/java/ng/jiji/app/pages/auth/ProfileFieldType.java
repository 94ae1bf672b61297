/*
 * Maps profile form fields to their API parameter names; USER_LOGIN shares "email" with EMAIL, the
 * key that login requests use.
 */
package ng.jiji.app.pages.auth;

public enum ProfileFieldType {

    EMAIL("email"),
    PASSWORD("password"),
    FIRST_NAME("first_name"),
    LAST_NAME("last_name"),
    PHONE("phone"),
    USER_LOGIN("email");

    private final String fieldName;

    ProfileFieldType(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldName() {
        return fieldName;
    }

}
