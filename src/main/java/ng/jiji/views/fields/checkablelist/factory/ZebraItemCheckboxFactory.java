/*
 * Builds checkbox rows from one inflated layout, titling each from the subclass's getTitle and
 * alternating dark and light backgrounds row by row. The alternation flag lives in the factory, so
 * it carries on across every call for the factory's lifetime rather than restarting with each
 * list.
 */
package ng.jiji.views.fields.checkablelist.factory;

import android.content.Context;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Checkable;

import ng.jiji.views.R;
import ng.jiji.views.fields.checkablelist.ICheckableItemViewFactory;

public abstract class ZebraItemCheckboxFactory<Item> implements ICheckableItemViewFactory<Item> {

    private static final int LAYOUT = R.layout.view_input_checkbox_item;


    private LayoutInflater inflater;
    private boolean isZebraDarkSide;

    protected ZebraItemCheckboxFactory(Context context) {
        inflater = LayoutInflater.from(context);
        isZebraDarkSide = true;
    }

    @NonNull
    public abstract String getTitle(Item item);

    @Override
    public View createCheckableItemView(ViewGroup parent, Item item, int tag, boolean checked) {
        View view = inflater.inflate(LAYOUT, parent, false);

        final CheckBox cb = (CheckBox) view.findViewById(R.id.radio);
        cb.setText(getTitle(item));
        // The checkbox takes the caller's tag as its id and the item as its tag, so the box
        // carries both its position and its item.
        cb.setId(tag);
        cb.setChecked(checked);
        cb.setTag(item);

        view.setTag(item);
        view.setBackgroundResource(isZebraDarkSide ? R.drawable.zebra_dark_bg : R.drawable.zebra_light_bg);
        // Flipped after use: starting true, rows go dark, light, dark and so on.
        isZebraDarkSide = !isZebraDarkSide;

        return view;
    }

        @Override
    public Class<? extends Checkable> getRadioItemClass() {
        return CheckBox.class;
    }
}
