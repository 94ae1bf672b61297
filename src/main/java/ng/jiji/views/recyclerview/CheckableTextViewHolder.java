package ng.jiji.views.recyclerview;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.NumberFormat;

import ng.jiji.views.R;
import ng.jiji.views.labels.CheckableTextView;

public class CheckableTextViewHolder extends RecyclerView.ViewHolder {

    /**
     * Layout resource this holder's views are looked up in.
     */
    public static final int LAYOUT = R.layout.item_picker_parent;

    protected final CheckableTextView title;
    private final ImageView parentMark;
    private final ImageView icon;
    /** The number of ads of the row's item (absent in rows whose layout has no count). */
    private final TextView count;

    public CheckableTextViewHolder(View v) {

        super(v);

        parentMark = v.findViewById(R.id.parent_mark);
        title = v.findViewById(R.id.title);
        icon = v.findViewById(R.id.icon);
        count = v.findViewById(R.id.count);
    }

    /**
     * Zero or a negative value is treated as "no icon", so the icon's space collapses.
     */
    public void setIcon(int imageId) {

        if (imageId > 0) {
            icon.setImageResource(imageId);
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
    }

    public void setParent(boolean isParent, boolean isChecked) {

        parentMark.setVisibility(isParent? View.VISIBLE: View.GONE);
        if (isParent) {
            // The parent mark is drawn more opaque when the item is checked.
            parentMark.setAlpha(isChecked ? .7f : .3f);
        }
    }

    public void setChecked(boolean checked) {

        title.setChecked(checked);
    }

    public void setTitle(CharSequence title) {

        this.title.setText(title);
    }

    /** Shows the number of ads of the item; zero or less (no counts known) hides it. */
    public void setCountAds(int countAds) {
        if (count == null) return;
        if (countAds > 0) {
            count.setText(NumberFormat.getIntegerInstance().format(countAds));
            count.setVisibility(View.VISIBLE);
        } else {
            count.setVisibility(View.GONE);
        }
    }

    /** A highlighted row (the "All ..." choice of a parent) has its title in bold. */
    public void setHighlighted(boolean highlighted) {
        title.setTypeface(Typeface.create(title.getTypeface(), highlighted ? Typeface.BOLD : Typeface.NORMAL));
    }
}
