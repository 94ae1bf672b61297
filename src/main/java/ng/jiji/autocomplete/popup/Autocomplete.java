/*
 * Wires three parts through one text watcher. After each edit, afterTextChanged asks the policy
 * about the text and cursor. showPopup then hands the query to the presenter and opens a drop-down
 * sized from the presenter's dimensions. Item clicks come back from the presenter through a
 * registered click provider, and the callback decides whether they close the popup. Every close
 * goes through the dismiss listener, which resets the last query and tells the policy, presenter
 * and callback.
 */
package ng.jiji.autocomplete.popup;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

/**
 * A suggestions popup under an EditText. As the text changes, the policy decides whether the popup
 * opens or closes and what the query is; the presenter shows the suggestions for the query; the
 * callback gets the chosen item.
 */
public final class Autocomplete<T> implements TextWatcher {

    public static <T> Builder<T> on(EditText source) {
        return new Builder<>(source);
    }

    public static final class Builder<T> {
        private final EditText source;
        private AutocompletePresenter<T> presenter;
        private AutocompletePolicy policy;
        private AutocompleteCallback<T> callback;
        private Drawable background;
        private float elevation = 6;

        private Builder(EditText source) {
            this.source = source;
        }

        public Builder<T> with(AutocompletePresenter<T> presenter) {
            this.presenter = presenter;
            return this;
        }

        public Builder<T> with(AutocompletePolicy policy) {
            this.policy = policy;
            return this;
        }

        public Builder<T> with(AutocompleteCallback<T> callback) {
            this.callback = callback;
            return this;
        }

        public Builder<T> with(Drawable background) {
            this.background = background;
            return this;
        }

        /** Elevation of the popup, in pixels. */
        public Builder<T> with(float elevation) {
            this.elevation = elevation;
            return this;
        }

        public Autocomplete<T> build() {
            // The callback and background may be left out. The presenter and policy may not, since
            // the constructor uses both at once.
            if (presenter == null || policy == null) {
                throw new IllegalStateException("Autocomplete needs a presenter and a policy");
            }
            return new Autocomplete<>(this);
        }
    }

    private final EditText source;
    private final AutocompletePresenter<T> presenter;
    private final AutocompletePolicy policy;
    private final AutocompleteCallback<T> callback;
    private final PopupWindow popup;
    private boolean enabled = true;
    private int offsetFromAnchor;
    /**
     * The query last shown in the open popup. It is null while the popup is closed, so the first
     * query after opening is never skipped.
     */
    private CharSequence lastQuery;

    private Autocomplete(Builder<T> builder) {
        source = builder.source;
        presenter = builder.presenter;
        policy = builder.policy;
        callback = builder.callback;

        popup = new PopupWindow(source.getContext());
        // When no background is given, a transparent one is used, so only the presenter's view is
        // seen.
        popup.setBackgroundDrawable(builder.background != null ? builder.background : new ColorDrawable(Color.TRANSPARENT));
        popup.setElevation(builder.elevation);
        // Keeps the popup usable alongside the keyboard, so the user can go on typing while it is
        // shown.
        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popup.setOutsideTouchable(true);
        // Not focusable, so the EditText keeps focus and key input while the popup is open.
        popup.setFocusable(false);
        popup.setContentView(presenter.getView());
        // Runs on every close, whether through dismissPopup, an outside touch or the system, so
        // state is reset in one place.
        popup.setOnDismissListener(() -> {
            // Cleared so the next showPopup always asks the presenter, even for the same text.
            lastQuery = null;
            policy.onDismiss(source.getText());
            presenter.onViewHidden();
            if (callback != null) callback.onPopupVisibilityChanged(false);
        });

        presenter.registerClickProvider(item -> {
            // With no callback a click always closes the popup; with one, its return value
            // decides. The callback also gets the field's current text.
            boolean dismiss = callback == null || callback.onPopupItemClicked(source.getText(), item);
            if (dismiss) dismissPopup();
        });
        // From here on every edit reaches afterTextChanged; this class never removes the watcher.
        source.addTextChangedListener(this);
    }

    public AutocompletePolicy getPolicy() {
        return policy;
    }

    public boolean isPopupShowing() {
        return popup.isShowing();
    }

    /** Off, the popup no longer follows the text; it can still be shown with showPopup. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setOutsideTouchable(boolean outsideTouchable) {
        popup.setOutsideTouchable(outsideTouchable);
    }

    /** Vertical distance between the field and the popup, in pixels. */
    public void setOffsetFromAnchor(int offset) {
        this.offsetFromAnchor = offset;
    }

    /** Shows the popup with the suggestions for the query; an open popup is not asked the same query twice. */
    public void showPopup(CharSequence query) {
        // Returns early only when the popup is open with an equal query. Example: with the popup
        // open for "car", "car" again returns at once, while "cars" asks the presenter.
        if (isPopupShowing() && lastQuery != null && lastQuery.toString().equals(String.valueOf(query))) {
            return;
        }
        // Stored as a String, so a later edit to an Editable passed in cannot change the compared
        // value.
        lastQuery = query == null ? "" : query.toString();
        // The presenter gets the query before the popup opens, so its view can have content when
        // first shown.
        presenter.onQuery(query);
        // Without a window token the field is not attached and the drop-down cannot be shown. The
        // popup stays closed, but the query is still passed on and remembered.
        if (!isPopupShowing() && source.getWindowToken() != null) {
            AutocompletePresenter.PopupDimensions dimensions = presenter.getPopupDimensions();
            // MATCH_PARENT means the field's width; any other value, including WRAP_CONTENT,
            // passes through.
            int width = dimensions.width == ViewGroup.LayoutParams.MATCH_PARENT ? source.getWidth() : dimensions.width;
            // A set maxWidth caps the width and also replaces a negative, wrap-style width.
            // Example: a 900 px field with maxWidth 600 gives 600, and WRAP_CONTENT with maxWidth
            // 600 also gives 600.
            if (dimensions.maxWidth > 0 && (width < 0 || width > dimensions.maxWidth)) width = dimensions.maxWidth;
            int height = dimensions.height;
            // Height follows the same rule. Example: WRAP_CONTENT with maxHeight 500 becomes 500,
            // while maxHeight 0 leaves the height as given.
            if (dimensions.maxHeight > 0 && (height < 0 || height > dimensions.maxHeight)) height = dimensions.maxHeight;
            popup.setWidth(width);
            popup.setHeight(height);
            // Placed under the field, aligned with its left edge and offsetFromAnchor pixels
            // lower.
            popup.showAsDropDown(source, 0, offsetFromAnchor);
            // The view is reported shown only when the popup opens, not on each new query.
            presenter.onViewShown();
            if (callback != null) callback.onPopupVisibilityChanged(true);
        }
    }

    public void dismissPopup() {
        // A popup that is already closed is left alone, so the dismiss listener does not run for
        // it.
        if (isPopupShowing()) {
            popup.dismiss();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!enabled) {
            return;
        }
        // The selection end is the cursor, or -1 when the text has no selection.
        int cursor = Selection.getSelectionEnd(s);
        // An open popup is first asked whether to close, and it gets the new query only if it
        // stays. A closed popup opens only when the policy says so.
        if (isPopupShowing() && policy.shouldDismissPopup(s, cursor)) {
            dismissPopup();
        } else if (isPopupShowing() || policy.shouldShowPopup(s, cursor)) {
            // The query is whatever the policy takes from the text, which need not be the whole
            // text.
            showPopup(policy.getQuery(s));
        }
    }
}
