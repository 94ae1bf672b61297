/*
 * Image-list field that inflates its own layout, finds a RecyclerView for the images and a
 * footnote TextView, and implements only footnote display from the field contract. Label, required
 * mark, clearing and field state are accepted and ignored, so callers can treat it like any other
 * field.
 */
package ng.jiji.views.fields.images;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

import ng.jiji.utils.texts.Strings;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.views.R;
import ng.jiji.views.fields.SimpleInputView;
import ng.jiji.views.fields.ValueState;

/**
 * Item image input
 */
@SuppressWarnings({"unchecked"})
public class ImagesManagingView extends SimpleInputView implements IFieldImagesView {

    protected RecyclerView imagesContainer;
    protected TextView footnote;

    public ImagesManagingView(Context context) {
        super(context);
    }

    public ImagesManagingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImagesManagingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int layoutRes() {
        return R.layout.view_input_images;
    }

    @Override
    public void initSubviews(Context context) {
        super.initSubviews(context);

        // The lookups depend on the inflated layout providing these ids, and showFootnotes uses
        // footnote without a null check, so it must run after this.
        footnote = (TextView) findViewById(R.id.footnote);
        imagesContainer = (RecyclerView) findViewById(R.id.image_list);
    }

    @Override
    public void showLabel(CharSequence label) {
        // do nothing
    }

    @Override
    public void showRequiredMark(boolean isRequired) {

    }

    @Override
    public void showFootnotes(List<String> footnotes) {
        // A null or empty list hides the footnote entirely instead of leaving blank space.
        if (footnotes == null || footnotes.isEmpty()) {
            this.footnote.setVisibility(GONE);
        } else {
            // Lines are joined with <br> and rendered as HTML, so ["Max 10", "JPG only"] becomes
            // "Max 10<br>JPG only" and shows as two lines.
            this.footnote.setText(TextUtils.html(Strings.join("<br>", footnotes)));
            this.footnote.setVisibility(VISIBLE);
        }
    }

    @Override
    public void clearValue() {

    }

    @Override
    public void showFieldState(ValueState state) {

    }
}
