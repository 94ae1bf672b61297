/*
 * Form block that inflates a template holding a label and a fields container. It then routes every
 * child added later into that container, including children declared inside it in XML. The label's
 * text and leading icon come from XML attributes, and setters change its text, weight, size and
 * icon.
 */
package ng.jiji.views.layouts;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ng.jiji.views.R;

public class FormLayout extends LinearLayout {
    private LinearLayout container;
    private TextView formLabel;

    public FormLayout(final Context context) {
        this(context, null);
    }

    public FormLayout(final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FormLayout(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Views inflated here arrive while container is still null, so addView keeps them on this
        // layout. initSubviews must run before any further child is added.
        inflate(getContext(), R.layout.block_form_layout, this);
        initSubviews();

        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FormLayout);
        Drawable icon = array.getDrawable(R.styleable.FormLayout_icon);
        if (icon != null) {
            formLabel.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }
        String label = array.getString(R.styleable.FormLayout_label);
        if (label != null) {
            formLabel.setText(label);
        }
        array.recycle();
    }

    private void initSubviews() {
        this.setOrientation(VERTICAL);
        this.formLabel = (TextView) findViewById(R.id.page_title);
        this.container = (LinearLayout) findViewById(R.id.fields_container);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (container == null) {
            super.addView(child, index, params);
        } else {
            // Redirected children are appended, because the index is not passed on. Other
            // parameter types are converted, keeping only width and height.
            if (params instanceof LinearLayout.LayoutParams) {
                container.addView(child, params);
            } else {
                container.addView(child, new LinearLayout.LayoutParams(params));
            }
        }
    }

    public void setLabel(final CharSequence label) {
        formLabel.setText(label);
    }

    public void setLabelBold(final boolean bold) {
        // Derives a bold or normal variant of the current typeface, keeping its family.
        formLabel.setTypeface(Typeface.create(formLabel.getTypeface(), bold ? Typeface.BOLD : Typeface.NORMAL));
    }

    public void setLabelTextSizePX(final int size) {
        formLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setIcon(@DrawableRes final int icon) {
        // Zero for the other sides leaves them without a drawable.
        formLabel.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
    }
}
