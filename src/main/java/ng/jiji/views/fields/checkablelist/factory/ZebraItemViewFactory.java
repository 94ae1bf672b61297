/*
 * Builds CheckableTextView rows titled by the subclass's getTitle, alternating dark and light
 * backgrounds, and can grey out the first row built. Both the zebra flag and the first-row flag
 * live in the factory, so they persist across every call for its lifetime.
 */
package ng.jiji.views.fields.checkablelist.factory;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import ng.jiji.views.R;
import ng.jiji.views.fields.checkablelist.ICheckableItemViewFactory;
import ng.jiji.views.labels.CheckableTextView;

public abstract class ZebraItemViewFactory<Item> implements ICheckableItemViewFactory<Item> {
    private static final int LAYOUT = R.layout.view_item_select;

    private LayoutInflater inflater;
    private boolean isZebraDarkSide;
    /**
     * When false, the next row built gets silver_l text and the flag is then set, so at most one
     * row per factory is greyed.
     */
    private boolean noDefaultFirstField;

    protected ZebraItemViewFactory(Context context, boolean noDefaultFirstField) {
        inflater = LayoutInflater.from(context);
        this.isZebraDarkSide = true;
        this.noDefaultFirstField = noDefaultFirstField;
    }

    @NonNull
    public abstract String getTitle(Item item);

    @Override
    public View createCheckableItemView(ViewGroup parent, Item item, int tag, boolean checked) {
        // The layout's root must be a CheckableTextView, or this cast throws.
        CheckableTextView textView = (CheckableTextView) inflater.inflate(LAYOUT, parent, false);
        textView.setText(getTitle(item));
        textView.setId(tag);
        textView.setChecked(checked);
        textView.setTag(item);
        textView.setBackgroundResource(isZebraDarkSide ? R.drawable.zebra_dark_bg : R.drawable.zebra_light_bg);
        if (! noDefaultFirstField) {
            textView.setTextColor(ContextCompat.getColor(inflater.getContext(), R.color.silver_l));
            noDefaultFirstField = true;
        }
        // Flipped after use, so rows start on the dark background.
        isZebraDarkSide = !isZebraDarkSide;

        return textView;
    }

    @Override
    public Class<? extends Checkable> getRadioItemClass() {
        return CheckableTextView.class;
    }

}
