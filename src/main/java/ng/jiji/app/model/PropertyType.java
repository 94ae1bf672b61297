/*
 * Value object holding an action code, an id and a display title, set once in the constructor and
 * read through getters.
 */
package ng.jiji.app.model;

public class PropertyType {
    private int action;
    private int id;
    private String title;

    public PropertyType(int action, int id, String title) {
        this.action = action;
        this.id = id;
        this.title = title;
    }

    public int getAction() {
        return this.action;
    }

    public int getId() {
        return this.id;
    }

    public String getTitle() {
        return this.title;
    }
}
