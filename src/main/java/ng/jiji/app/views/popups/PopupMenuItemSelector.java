/*
 * Lets the user pick one value from a list through a platform PopupMenu. withItems stores the list
 * and the current choice. showWithIcons then adds one entry per item, using the item's list
 * position as the menu id, marks the current choice with a check icon and disables the items that
 * the predicate accepts. A click maps the id back to the list position and passes that item to the
 * selection listener.
 */
package ng.jiji.app.views.popups;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.core.content.ContextCompat;

import com.annimon.stream.function.Predicate;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.views.fields.select.OnItemSelectedListener;
import ng.jiji.utils.texts.TextUtils;

public class PopupMenuItemSelector<Item> implements PopupMenu.OnMenuItemClickListener {

    public interface IItemTitleProvider<Item> {
        CharSequence getItemTitle(Item item, boolean isChosen);
    }
    
    private final PopupMenu popupMenu;
    private List<? extends Item> items;
    private Item chosenItem;
    private final OnItemSelectedListener<Item> listener;
    private IItemTitleProvider<Item> itemTitleProvider;
    private final Drawable checkDrawable;
    private Predicate<Item> disabledFunction = null;

    public PopupMenuItemSelector(Context context, View anchor, OnItemSelectedListener<Item> listener) {
        this.listener = listener;

        // The styled constructor is available from API 22; older devices get the default menu
        // style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            this.popupMenu = new PopupMenu(context, anchor, Gravity.NO_GRAVITY,
                    R.attr.popupMenuStyle, R.style.PopupMenuStyle);
        }
        else {
            this.popupMenu = new PopupMenu(context, anchor);
        }

        this.popupMenu.setOnMenuItemClickListener(this);
        this.checkDrawable = ContextCompat.getDrawable(context, R.drawable.item_check);
    }

    public PopupMenuItemSelector<Item> withCustomTitles(IItemTitleProvider<Item> provider ) {
        this.itemTitleProvider = provider;
        return this;
    }

    public PopupMenuItemSelector<Item> withDisabledItems(Predicate<Item> function) {
        this.disabledFunction = function;
        return this;
    }

    public PopupMenuItemSelector<Item> withItems(List<? extends Item> items, Item chosen) {
        this.items = items;
        this.chosenItem = chosen;
        return this;
    }

    /**
     * Title precedence: the custom provider, then an empty string for a null item, then the item's
     * text, in bold when it is the current choice.
     */
    private CharSequence getItemTitle(Item item, boolean isChosen) {
        if (itemTitleProvider != null) {
            return itemTitleProvider.getItemTitle(item, isChosen);
        }
        else if (item == null) {
            return "";
        }
        else if (isChosen) {
            return TextUtils.htmlFormat("<b>%s</b>", item.toString());
        }
        else {
            return TextUtils.html(item.toString());
        }
    }

    public PopupMenu showWithIcons() {
        for (int j = 0; j < items.size(); j++) {
            Item item = items.get(j);
            // The id is the list index j, which onMenuItemClick uses to look the item up again.
            final MenuItem menuItem = popupMenu.getMenu().add(Menu.NONE, j,
                            1,
                            getItemTitle(item, item == chosenItem)
                    );
            // Items are compared by identity, so an equal but distinct object is not marked as
            // chosen.
            if (item == chosenItem) {
                menuItem.setChecked(true);
                menuItem.setIcon(checkDrawable);
            }
            
            if (disabledFunction != null && disabledFunction.test(item)) {
                menuItem.setEnabled(false);
            }
        }

        popupMenu.show();
        return popupMenu;
    }

    /**
     * Shows the menu without adding entries; only showWithIcons fills it from the item list.
     */
    public PopupMenu show() {
        popupMenu.show();
        return popupMenu;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Any failure in the index lookup or in the listener is printed, and the click is still
        // reported as handled.
        try {
            this.listener.onItemSelected(items.get(menuItem.getItemId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
