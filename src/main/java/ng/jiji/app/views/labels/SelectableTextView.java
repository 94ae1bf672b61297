/*
 * Only makes the text selectable; all three constructors end in the three-argument one, so
 * selection is on however the view is created.
 */
package ng.jiji.app.views.labels;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A label whose text the user can select and copy (ad details, attribute values).
 */
public class SelectableTextView extends AppCompatTextView {

    public SelectableTextView(Context context) {
        this(context, null);
    }

    public SelectableTextView(Context context, @Nullable AttributeSet attrs) {
        // The platform's default TextView style is passed, so the label looks the same as a plain
        // TextView.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SelectableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextIsSelectable(true);
    }
}
