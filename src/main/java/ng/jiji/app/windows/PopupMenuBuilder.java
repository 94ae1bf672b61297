/*
 * Builds a PopupMenu anchored to a view through chained calls that add items, then shows it. All
 * items go in group 0. Order values make checkable items (0) sort before first items (1), which
 * sort before second items placed in the secondary category. Overloads taking a condition skip the
 * item when it is false.
 */
package ng.jiji.app.windows;

import android.content.Context;
import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import ng.jiji.app.R;

public class PopupMenuBuilder {

	private final PopupMenu popupMenu;
	/**
	 * Kept for loading the check icon drawable.
	 */
	private Context context;

	public PopupMenuBuilder(Context context, View anchor, PopupMenu.OnMenuItemClickListener listener) {
		this.context = context;
		this.popupMenu = new PopupMenu(context, anchor);
		this.popupMenu.setOnMenuItemClickListener(listener);
	}

	public PopupMenuBuilder first(@IdRes int menuId, CharSequence title) {
		popupMenu.getMenu().add(0, menuId, 1, title);
		return this;
	}

	public PopupMenuBuilder first(@IdRes int menuId, CharSequence title, boolean condition) {
		if (condition) {
			popupMenu.getMenu().add(0, menuId, 1, title);
		}
		return this;
	}

	public PopupMenuBuilder first(@IdRes int menuId, @StringRes int title) {
		popupMenu.getMenu().add(0, menuId, 1, title);
		return this;
	}

	public PopupMenuBuilder second(@IdRes int menuId, CharSequence title, boolean condition) {
		if (condition) {
			popupMenu.getMenu().add(0, menuId, Menu.CATEGORY_SECONDARY, title);
		}
		return this;
	}

	public PopupMenuBuilder second(@IdRes int menuId, CharSequence title) {
		popupMenu.getMenu().add(0, menuId, Menu.CATEGORY_SECONDARY, title);
		return this;
	}

	public PopupMenuBuilder second(@IdRes int menuId, @StringRes int title) {
		popupMenu.getMenu().add(0, menuId, Menu.CATEGORY_SECONDARY, title);
		return this;
	}

	public PopupMenuBuilder check(@IdRes int menuId, @StringRes int title, boolean isChecked) {
		// Only a checked item gets the check icon, and icons appear only when the menu is shown
		// through showWithIcons.
		MenuItem item = popupMenu.getMenu().add(0, menuId, 0, title);
		if (isChecked) {
			item.setChecked(true);
			item.setIcon(ContextCompat.getDrawable(context, R.drawable.checked));
		}
		return this;
	}

	public PopupMenu showWithIcons() {
		try {
			// Reflection finds the private mPopup helper and calls its setForceShowIcon(true). If
			// any step fails, the error is logged and the menu still shows, just without forced
			// icons.
			Field[] fields = popupMenu.getClass().getDeclaredFields();
			for (Field field : fields) {
				if ("mPopup".equals(field.getName())) {
					field.setAccessible(true);
					Object menuPopupHelper = field.get(popupMenu);
					Class<?> classPopupHelper = Class.forName(menuPopupHelper
							.getClass().getName());
					Method setForceIcons = classPopupHelper.getMethod(
							"setForceShowIcon", boolean.class);
					setForceIcons.invoke(menuPopupHelper, true);
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Both show methods return the menu so callers can dismiss or update it later.
		popupMenu.show();
		return popupMenu;
	}

	public PopupMenu show() {
		popupMenu.show();
		return popupMenu;
	}
}
