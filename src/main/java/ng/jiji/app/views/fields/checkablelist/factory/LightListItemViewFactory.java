/*
 * Builds the rows of a checkable pick list as CheckedTextView widgets. Subclasses supply each
 * item's title and, optionally, a count text, and createCheckableItemView joins them into one
 * styled string with the count in grey. Each row holds the list tag as its view id and the item
 * itself as its view tag, so either can be read back from the row. getRadioItemClass reports the
 * row class, which implements Checkable.
 */
package ng.jiji.app.views.fields.checkablelist.factory;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.Checkable;

import ng.jiji.views.fields.checkablelist.ICheckableItemViewFactory;

/**
 * Rows of a pick list on a plain background: the item's title, then (when displayCounts) its
 * count in grey, with a check mark; the checked row is bold.
 */
public abstract class LightListItemViewFactory<Item> implements ICheckableItemViewFactory<Item> {

    /**
     * Opaque grey in ARGB form, applied only to the count part of the text.
     */
    static final int COUNT_COLOR = 0xFF9E9E9E;

    private final Context context;

    public LightListItemViewFactory(Context context) {
        this.context = context;
    }

    public abstract CharSequence getTitle(Item item);

    /** Whether the rows show the counts of getCountText. */
    public boolean displayCounts() {
        return true;
    }

    /** The count shown after the title (ads found with the value, say); none for null. */
    public CharSequence getCountText(Item item) {
        return null;
    }

    @Override
    public View createCheckableItemView(ViewGroup parent, Item item, int tag, boolean checked) {
        // The parent's context is preferred, so the row takes the parent's theme; the stored
        // context is used only when parent is null.
        CheckedTextView row = new CheckedTextView(parent != null ? parent.getContext() : context);
        float density = row.getResources().getDisplayMetrics().density;
        // 16dp converted to pixels: at density 2.0 that is 32 px on every side.
        int padding = (int) (16 * density);
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // The theme's multiple-choice indicator becomes the check mark, and the TypedArray is
        // recycled right after the drawable is read.
        TypedArray indicator = row.getContext().obtainStyledAttributes(new int[]{android.R.attr.listChoiceIndicatorMultiple});
        row.setCheckMarkDrawable(indicator.getDrawable(0));
        indicator.recycle();

        SpannableStringBuilder text = new SpannableStringBuilder();
        CharSequence title = getTitle(item);
        if (title != null) text.append(title);
        // With displayCounts false, getCountText is not called at all, and an empty count adds
        // nothing, not even the space.
        CharSequence count = displayCounts() ? getCountText(item) : null;
        if (count != null && count.length() > 0) {
            text.append(' ');
            // The span starts after the separating space, so only the count is grey; e.g. title
            // "Lagos" and count "120" give "Lagos 120" with the span over 6..9.
            int start = text.length();
            text.append(count);
            text.setSpan(new ForegroundColorSpan(COUNT_COLOR), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        row.setText(text);
        row.setId(tag);
        row.setTag(item);
        row.setChecked(checked);
        // A null typeface keeps the current family and switches only the style.
        row.setTypeface(null, checked ? Typeface.BOLD : Typeface.NORMAL);
        return row;
    }

    @Override
    public Class<? extends Checkable> getRadioItemClass() {
        return CheckedTextView.class;
    }
}
