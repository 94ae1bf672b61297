/*
 * Shows a list of items in a floating window anchored to a view, configured with chained setters
 * and then shown. Each row is inflated and filled by an item adapter, either the caller's or the
 * default text-and-icon one, so an adapter and a non-null item list must be set before show. show
 * lays the rows out with a splitter between neighbours and registers this object as every row's
 * click handler. It flips the window above the anchor when the anchor sits in the lower half of
 * the screen. A row click dismisses the window and passes that row's item, read back from the view
 * tag, to the optional listener.
 */
package ng.jiji.app.views.popups;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.PopupWindowCompat;

import java.util.List;

import ng.jiji.app.R;

public class PopupList<Item> implements View.OnClickListener {

    /**
     * Supplies the text and icon resource for one row of the default adapter; an icon resource of
     * 0 hides the icon.
     */
    public interface IItemResolver<Item> {
        int getItemIcon(Item item);
        CharSequence getItemText(Item item);
    }

    /**
     * Chooses the layout for a row and then fills the inflated view; the position lets callers
     * vary layouts per row.
     */
    public interface IItemListAdapter<Item> {
        int getItemLayout(Item item, int position);
        void bind(View itemView, Item item, int position);
    }

    public interface IItemClickListener<Item> {
        void onClick(Item item);
    }

    private final Context context;
    private List<Item> items;
    private boolean matchAnchorWidth = false;
    /**
     * Layout inflated between consecutive rows; splitterLayout replaces it.
     */
    private int splitterLayout = R.layout.popup_splitter_item;

    private IItemListAdapter<Item> itemListAdapter;
    private IItemClickListener<Item> listener;

    /**
     * Each show replaces this window, and onClick dismisses whichever window was created last.
     */
    private PopupWindow popup;

    private PopupList(Context context) {
        this.context = context;
    }

    public static <Item> PopupList<Item> withItems(Context context, List<Item> items) {
        return new PopupList<Item>(context).items(items);
    }

    public PopupList<Item> items(List<Item> items) {
        this.items = items;
        return this;
    }

    public PopupList<Item> matchAnchorWidth(boolean on) {
        this.matchAnchorWidth = on;
        return this;

    }

    public PopupList<Item> customItemListAdapter(IItemListAdapter<Item> itemListAdapter) {
        this.itemListAdapter = itemListAdapter;
        return this;
    }

    public PopupList<Item> defaultItemListAdapter(final IItemResolver<Item> itemResolver) {
        // Converts dp to pixels. With density 2, the 32dp minimum height becomes 64px and the
        // 16dp/6dp padding becomes 32px/12px.
        final float density = context.getResources().getDisplayMetrics().density;
        this.itemListAdapter = new IItemListAdapter<Item>() {
            @Override
            public int getItemLayout(Item item, int pos) {
                return R.layout.popup_list_item;
            }

            @Override
            public void bind(View itemView, Item item, int pos) {
                TextView text = itemView.findViewById(R.id.text);
                text.setMinHeight((int) (32f * density));
                text.setPadding(
                        (int) (16f * density),
                        (int) (6f * density),
                        (int) (16f * density),
                        (int) (6f * density)
                );
                text.setText(itemResolver.getItemText(item));

                // The icon view is optional in the row layout; when present it is hidden for
                // resource 0 and otherwise shown with that image.
                ImageView icon = itemView.findViewById(R.id.icon);
                if (icon != null) {
                    int resId = itemResolver.getItemIcon(item);
                    icon.setVisibility(resId == 0 ? View.GONE : View.VISIBLE);
                    if (resId != 0) {
                        icon.setImageResource(resId);
                    }
                }
            }
        };
        return this;
    }

    public PopupList<Item> splitterLayout(int layoutResId) {
        this.splitterLayout = layoutResId;
        return this;
    }

    public PopupList<Item> listener(IItemClickListener<Item> listener) {
        this.listener = listener;
        return this;
    }

    public void show(View anchor) {
        show(anchor, 0, 0);
    }

    public void show(View anchor, int offsetX, int offsetY) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View popupContainer = inflater.inflate(R.layout.popup_container, null, false);

        // The width is forced only once the anchor has been laid out; a zero anchor width leaves
        // the frame's own layout width.
        if (matchAnchorWidth && anchor.getWidth() > 0) {
            View frame = popupContainer.findViewById(R.id.popup_frame);
            ViewGroup.LayoutParams lp = frame.getLayoutParams();
            lp.width = anchor.getWidth();
            frame.setLayoutParams(lp);
        }

        LinearLayout container = popupContainer.findViewById(R.id.list_container);

        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            View itemView = inflater.inflate(
                    itemListAdapter.getItemLayout(item, i),
                    container,
                    false
            );
            // The tag carries the item so onClick can hand it back without an index lookup.
            itemView.setTag(item);
            itemView.setOnClickListener(this);
            itemListAdapter.bind(itemView, item, i);

            // Splitters go before every row but the first, so n rows get n-1 splitters.
            if (i > 0) {
                container.addView(inflater.inflate(splitterLayout, container, false));
            }
            container.addView(itemView);
        }
        
        popup = new PopupWindow(popupContainer, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setTouchable(true);
        // Not focusable, so the window does not take key focus from the screen beneath it.
        popup.setFocusable(false);
        popup.setOutsideTouchable(true);
        PopupWindowCompat.setWindowLayoutType(popup, WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL);

        try {
            int[] popupPos = {0, 0};
            anchor.getLocationInWindow(popupPos);
            final float location = popupPos[1] + anchor.getHeight() / 2f;
            // anchor is in the lower half of the screen: show the list above it
            if (location > context.getResources().getDisplayMetrics().heightPixels / 2f) {
                // showAsDropDown places the window below the anchor, so subtracting the anchor
                // height moves it to the anchor's top. The list height is then estimated at 32dp
                // per row plus a 10dp gap. Example: density 2, anchor 40px, 3 rows lowers offsetY
                // by 40 + 192 + 20 = 252.
                offsetY -= anchor.getHeight();
                offsetY -= (int) (items.size() *
                                    context.getResources().getDisplayMetrics().density * 32
                                );
                // The compound assignment of a float truncates the result to int.
                offsetY -= context.getResources().getDisplayMetrics().density * 10;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        popup.showAsDropDown(anchor, offsetX, offsetY, Gravity.TOP|Gravity.START);
    }

    @Override
    public void onClick(View view) {
        // The window is dismissed before the listener runs, so the listener may open another popup
        // straight away.
        popup.dismiss();
        if (listener != null) {
            listener.onClick((Item) view.getTag());
        }
    }
}
