/*
 * Four read-only accessors. The id tells entries apart, the title is their text, and the two flags
 * set their mark and their place.
 */
package ng.jiji.app.views.popups;

/**
 * An entry of a popup menu built by PopupMenuBuilder.items: a checked entry is shown as the
 * chosen one, a secondary entry after the others.
 */
public interface IPopupMenuItem {

    int getId();

    CharSequence getTitle();

    boolean isChecked();

    boolean isSecondary();
}
