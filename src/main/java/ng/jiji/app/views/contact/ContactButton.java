/*
 * Wraps a single centred TextView and the AdButton it shows. setup stores the button, shows its
 * text, enables it and sets the click listener. The caller does the styling through the text,
 * colour, size, icon and bold setters. setButton reports a change of button type, so a reused view
 * is styled again only when its type changes.
 */
package ng.jiji.app.views.contact;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import java.util.Objects;

import ng.jiji.app.common.entities.ad_buttons.AdButton;

/**
 * A contact button of an ad (call, chat, show phone...): an icon and a text centred in the
 * button, for the ad button it was set up with.
 */
public class ContactButton extends LinearLayout {

    private final TextView textView;
    /**
     * Null until setup or setButton is called.
     */
    private AdButton adButton;

    public ContactButton(Context context) {
        this(context, null);
    }

    public ContactButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // The only child view. setIcon changes its width, and setEnabled keeps it in step with the
        // button.
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setMaxLines(2);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the ad button (its text) and hands clicks to the listener. */
    public void setup(AdButton button, View.OnClickListener listener) {
        // The type-change flag returned by setButton is not used here.
        setButton(button);
        setText(button != null ? button.getText() : null);
        // A null button stays enabled. Otherwise getDisabled decides.
        setEnabled(button == null || !button.getDisabled());
        setOnClickListener(listener);
    }

    /**
     * Makes the view the one of the ad button; true when its type changed, so the caller styles
     * the view again (a reused view of the same type keeps its style).
     */
    public boolean setButton(AdButton button) {
        // True on the first call and whenever either button is null. Otherwise it is true only
        // when the types differ by Objects.equals, so two null types count as the same type.
        boolean typeChanged = adButton == null || button == null
                || !Objects.equals(adButton.getType(), button.getType());
        adButton = button;
        return typeChanged;
    }

    public AdButton getAdButton() {
        return adButton;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setText(@StringRes int text) {
        textView.setText(text);
    }

    public void setTextColor(ColorStateList colors) {
        // Null leaves the current colours.
        if (colors != null) textView.setTextColor(colors);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTextPixelSize(int sizePx) {
        // Pixel units, so the system font scale is not applied on top of the given size.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
    }

    /** Gives the text view an id of its own (the phone text is found by it). */
    public void setTextViewId(@IdRes int id) {
        // An id of 0 is ignored and the current id is kept.
        if (id != 0) textView.setId(id);
    }

    public void setTextBold(boolean bold) {
        // The style is derived from the current typeface, so its font family stays.
        textView.setTypeface(Typeface.create(textView.getTypeface(), bold ? Typeface.BOLD : Typeface.NORMAL));
    }

    /**
     * The icon left of the text (none for 0): next to the text when textAligned, else at the
     * button's left edge.
     */
    public void setIcon(@DrawableRes int icon, boolean textAligned) {
        // A relative start drawable, so with a right-to-left layout the icon is on the right.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                icon != 0 ? ContextCompat.getDrawable(getContext(), icon) : null, null, null, null);
        // The 8dp gap is set even when there is no icon.
        textView.setCompoundDrawablePadding((int) (8 * getResources().getDisplayMetrics().density));
        LayoutParams params = (LayoutParams) textView.getLayoutParams();
        // MATCH_PARENT stretches the text view across the button, and its start drawable then sits
        // at the button's edge while the centred text stays in the middle.
        params.width = textAligned ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT;
        textView.setLayoutParams(params);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling the text view too lets its colour state list show the disabled colour.
        textView.setEnabled(enabled);
    }
}
