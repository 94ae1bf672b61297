/*
 * Builds radio-style rows through RadioButtonExpandableViewHolder, each a CheckableHolderLayout
 * whose text the subclass fills and which may hold extra content inflated per item. Subclasses
 * must supply fillText and may override the layout and fill hooks; optional zebra backgrounds
 * alternate across every row this factory builds.
 */
package ng.jiji.views.fields.checkablelist.singleselect;

import android.content.Context;
import androidx.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import ng.jiji.views.R;
import ng.jiji.views.fields.checkablelist.ICheckableItemViewFactory;
import ng.jiji.views.layouts.CheckableHolderLayout;

public abstract class RadioButtonExpandableFactory<Item> implements ICheckableItemViewFactory<Item> {

    private final LayoutInflater inflater;
    private boolean zebraBGSwitch = false;
    private boolean backgroundAlternation;

    public RadioButtonExpandableFactory(Context context, boolean backgroundAlternation) {
        this.inflater = LayoutInflater.from(context);
        this.backgroundAlternation = backgroundAlternation;
    }

    protected abstract void fillText(TextView textView, Item item);

    /**
     * Zero, the default, means the item gets no expandable content.
     */
    @LayoutRes
    protected int getExpandableContentLayoutRes(Item item) { return 0; }

    protected void fillExpandableContent(View view, Item item) {

    }

    @Override
    public View createCheckableItemView(ViewGroup parent, Item item, int tag, boolean checked) {
        final RadioButtonExpandableViewHolder holder = new RadioButtonExpandableViewHolder(inflater.inflate(RadioButtonExpandableViewHolder.LAYOUT, parent, false), tag);

        fillText(holder.getTextView(), item);

        final @LayoutRes int expandableContentLayoutRes = getExpandableContentLayoutRes(item);
        // fillExpandableContent runs only for a nonzero layout, on the view just inflated into the
        // holder.
        if (expandableContentLayoutRes != 0) {
            final View content = holder.setExpandableContent(expandableContentLayoutRes);
            fillExpandableContent(content, item);
        }

        // The checkable view is the holder's root, whose id the holder constructor already set to
        // the same tag.
        final CheckableHolderLayout checkableView = holder.getCheckableView();
        checkableView.setId(tag);
        checkableView.setTag(item);
        checkableView.setChecked(checked);

        final View root = holder.getRootView();

        if (backgroundAlternation) {
            // Flipped before use, starting false, so the first row gets the dark background.
            zebraBGSwitch = !zebraBGSwitch;
            root.setBackgroundResource(zebraBGSwitch ? R.drawable.zebra_dark_bg : R.drawable.zebra_light_bg);
        }
        return root;
    }

    @Override
    public Class<? extends Checkable> getRadioItemClass() {
        return CheckableHolderLayout.class;
    }
}
