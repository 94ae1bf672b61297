/*
 * Response-time levels, each paired with the lowercase string compared against a color state
 * value.
 */
package ng.jiji.app.pages.user.chat.model;

public enum UserResponseTime {

    DEFAULT("default"),
    MEDIUM("medium"),
    ACTIVE("active");

    private String type;

    UserResponseTime(String type) {
        this.type = type;
    }


    public String getType() {
        return type;
    }
}
