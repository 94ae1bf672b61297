/*
 * Lists the profile form fields and the request key each one is saved under; USER_LOGIN shares the
 * key email with EMAIL.
 */
package ng.jiji.app.pages.user.auth;

enum ProfileFieldType {

	EMAIL("email"),
	PASSWORD("password"),
	FIRST_NAME("first_name"),
	LAST_NAME("last_name"),
	PHONE("phone"),
	USER_LOGIN("email");

	private final String fieldName;

	ProfileFieldType(String name) {
		fieldName = name;
	}

	public String getFieldName() {
		return fieldName;
	}
}
