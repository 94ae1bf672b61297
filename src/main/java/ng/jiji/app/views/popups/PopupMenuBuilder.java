/*
 * Builds a platform PopupMenu step by step: the constructor fixes the anchor and the click
 * listener, chained calls add entries, and show displays the menu and returns it. Entries are
 * sorted by their order value. Check entries (order 0) come first, first entries (order 1) next,
 * and second entries (secondary category) last. A selected check entry is shown bold with a check
 * icon, and items maps a list of menu item descriptions onto these three kinds.
 */
package ng.jiji.app.views.popups;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import java.util.List;

import ng.jiji.ui_theme.R;
import ng.jiji.utils.texts.TextUtils;

public class PopupMenuBuilder {

    private Context context;
    private final PopupMenu popupMenu;

    public PopupMenuBuilder(Context context, View anchor, PopupMenu.OnMenuItemClickListener listener) {
        this.context = context;
        popupMenu = new PopupMenu(context, anchor);
        popupMenu.setOnMenuItemClickListener(listener);
    }

    public PopupMenuBuilder first(int id, CharSequence title) {
        popupMenu.getMenu().add(Menu.NONE, id, 1, title);
        return this;
    }

    /**
     * Adds the entry only when condition is true, so a call chain can skip entries without being
     * broken up.
     */
    public PopupMenuBuilder first(int id, CharSequence title, boolean condition) {
        if(condition) popupMenu.getMenu().add(Menu.NONE, id, 1, title);
        return this;
    }

    public PopupMenuBuilder first(int id, @StringRes int title) {
        popupMenu.getMenu().add(Menu.NONE, id, 1, title);
        return this;
    }

    public PopupMenuBuilder second(int id, CharSequence title, boolean condition) {
        if(condition) popupMenu.getMenu().add(Menu.NONE, id, Menu.CATEGORY_SECONDARY, title);
        return this;
    }

    public PopupMenuBuilder second(int id, CharSequence title) {
        popupMenu.getMenu().add(Menu.NONE, id, Menu.CATEGORY_SECONDARY, title);
        return this;
    }

    public PopupMenuBuilder second(int id, @StringRes int title) {
        popupMenu.getMenu().add(Menu.NONE, id, Menu.CATEGORY_SECONDARY, title);
        return this;
    }

    /**
     * The selected title is wrapped in a bold tag through TextUtils.htmlFormat; an unselected
     * title stays plain text.
     */
    public PopupMenuBuilder check(int id, @StringRes int title, boolean selected) {
        MenuItem item = popupMenu.getMenu().add(
                Menu.NONE,
                id,
                Menu.NONE,
                !selected ? this.context.getString(title) : TextUtils.htmlFormat("<b>%s</b>", this.context.getString(title))
        );

        // Only selected entries get the checked state and the icon; an unselected check entry is a
        // plain row.
        if (selected) {
            item.setChecked(selected);
            item.setIcon(ContextCompat.getDrawable(context, R.drawable.checked));
        }

        return this;
    }

    public PopupMenuBuilder check(int id, CharSequence title, boolean selected) {
        MenuItem item = popupMenu.getMenu().add(
                Menu.NONE,
                id,
                Menu.NONE,
                !selected ? title : TextUtils.htmlFormat("<b>%s</b>", title)
        );

        if (selected) {
            item.setChecked(selected);
            item.setIcon(ContextCompat.getDrawable(context, R.drawable.checked));
        }

        return this;
    }

    public PopupMenuBuilder items(List<? extends IPopupMenuItem> items) {
        for (IPopupMenuItem item : items) {
            // Checked takes precedence over secondary, so a checked secondary item is added as a
            // check entry.
            if (item.isChecked()) check(item.getId(), item.getTitle(), item.isChecked());
            else if (item.isSecondary()) second(item.getId(), item.getTitle());
            else first(item.getId(), item.getTitle());
        }
        return this;
    }

    /**
     * Behaves like show: both display the menu and return it so the caller can dismiss it later.
     */
    public PopupMenu showWithIcons() {
        popupMenu.show();
        return popupMenu;
    }

    public PopupMenu show() {
        popupMenu.show();
        return popupMenu;
    }

}
