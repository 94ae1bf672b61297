/*
 * Email text field that can offer a popup of known addresses as the user types. setKnownEmails
 * copies the addresses and calls enableAutocomplete, which replaces any previous popup with one
 * built from a list presenter, a show and dismiss policy and a click callback. Focus changes drive
 * the popup: gaining focus shows it after a 600 ms delay with the current text, and losing focus
 * dismisses it. The policy's query is the whole field text, which the presenter passes to its
 * adapter as a filter.
 */
package ng.jiji.views.fields.inputs;

import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ng.jiji.autocomplete.popup.Autocomplete;
import ng.jiji.autocomplete.popup.AutocompleteCallback;
import ng.jiji.autocomplete.popup.AutocompletePolicy;
import ng.jiji.autocomplete.popup.AutocompletePresenter;
import ng.jiji.autocomplete.popup.RecyclerViewPresenter;
import ng.jiji.views.R;
import ng.jiji.views.recyclerview.StringsAdapter;

public class EmailInputView extends TextInputView implements IEmailInputView {

    public EmailInputView(Context context) {
        super(context);
    }

    public EmailInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmailInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int layoutRes() {
        return R.layout.view_input_text_email;
    }

    @Override
    public void setKnownEmails(Collection<String> emails) {
        // Null or empty input leaves any existing autocomplete untouched; otherwise a copy of the
        // collection becomes the new vocabulary, with the popup also allowed on an empty field.
        if (emails != null && !emails.isEmpty())
            enableAutocomplete(new ArrayList<>(emails), true);
    }

    @Override
    public void initSubviews(Context context) {
        super.initSubviews(context);

        // Runs after the base initSubviews so that text is already assigned; disableAutofill does
        // nothing while text is null.
        disableAutofill();
    }

    @Override
    public void focusChanged(boolean isFocused) {
        super.focusChanged(isFocused);

        // The delayed runnable reads the autocomplete field and the text when it fires, so it uses
        // whichever popup is current then and the text at that moment, not at focus time.
        if (isFocused) {
            if (autocomplete != null)
                postDelayed(() -> {
                    autocomplete.showPopup(text.getText());
                }, 600);
        } else {
            if (autocomplete != null)
                autocomplete.dismissPopup();
        }
    }

    /**../ autocomplete **/

    private Autocomplete autocomplete;

    public void enableAutocomplete(List<String> vocabulary, boolean showOnEmpty) {
        // An earlier popup is dismissed and disabled before being dropped; each step has its own
        // try, so a failure while dismissing still lets disabling run.
        if (autocomplete != null) {
            try {
                autocomplete.dismissPopup();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                autocomplete.setEnabled(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            autocomplete = null;
        }

        // A minimum length of 1 means any non-empty text can show the popup; showOnEmpty decides
        // whether an empty field can show it too.
        autocomplete = Autocomplete.<String>on(this.text)
                .with(new AutocompleteListPresenter(getContext(), vocabulary))
                .with(new EmptyOrSearchAutoCompletePolicy(1, showOnEmpty))
                .with(new AutocompleteCallback<String>() {
                    @Override
                    public boolean onPopupItemClicked(Editable editable, String string) {
                        // Picking an item replaces the whole field content with the chosen address
                        // instead of inserting it at the cursor.
                        editable.clear();
                        editable.append(string);
                        return true;
                    }

                    @Override
                    public void onPopupVisibilityChanged(boolean shown) {

                    }
                })
                .with(0f)
                .build();

        // The popup is offset from the field by the same dimension the presenter uses as the card
        // elevation.
        autocomplete.setOutsideTouchable(false);
        autocomplete.setOffsetFromAnchor(getResources()
                .getDimensionPixelSize(R.dimen.popup_field_autocomplete_elevation));
    }

    /**
     * Decides popup visibility from text length; the first shouldShowPopup call after construction
     * always returns false and clears skipPopup, so the popup can appear only from the second
     * check on.
     */
    private static class EmptyOrSearchAutoCompletePolicy implements AutocompletePolicy {
        private int minCharLimit;
        private boolean allowEmpty;

        private boolean skipPopup;

        EmptyOrSearchAutoCompletePolicy(int minCharLimit, boolean allowEmpty) {
            this.minCharLimit = minCharLimit;
            this.allowEmpty = allowEmpty;
            this.skipPopup = true;
        }

        @Override
        public boolean shouldShowPopup(Spannable text, int cursorPos) {
            if (skipPopup) {
                skipPopup = false;
                return false;
            }
            // Example with minCharLimit 1: empty text shows the popup only when allowEmpty is
            // true, while "a" shows it either way; null text counts as empty.
            int length = text == null ? 0 : text.length();
            return (length == 0 && allowEmpty) || length >= minCharLimit;
        }

        @Override
        public boolean shouldDismissPopup(Spannable text, int cursorPos) {
            // With allowEmpty true this never dismisses; otherwise, with a limit of 1, it
            // dismisses once the field becomes empty.
            return !allowEmpty && text.length() < minCharLimit;
        }

        @Override
        public CharSequence getQuery(Spannable text) {
            // The full field text is the query, not just the word at the cursor.
            return text;
        }

        @Override
        public void onDismiss(Spannable text) {
        }
    }

    /**
     * Popup presenter that shows the addresses through a StringsAdapter inside a card, filters
     * them by the query and reports a row click back as the chosen string.
     */
    private static class AutocompleteListPresenter extends RecyclerViewPresenter<String>
            implements View.OnClickListener {

        private List<String> emails;

        private StringsAdapter adapter;

        AutocompleteListPresenter(Context context, List<String> emails) {
            super(context);
            this.emails = emails;
        }

        @Override
        protected AutocompletePresenter.PopupDimensions getPopupDimensions() {
            AutocompletePresenter.PopupDimensions d = super.getPopupDimensions();
            // The popup stretches to the full available width; the other dimensions keep the
            // values from the parent presenter.
            d.width = ViewGroup.LayoutParams.MATCH_PARENT;
            return d;
        }

        @Override
        protected ViewGroup getView() {
            ViewGroup v = super.getView();

            // The list is placed in a CardView with side and bottom margins inside a plain
            // FrameLayout, and that FrameLayout is returned as the popup content.
            FrameLayout container = new FrameLayout(getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            Resources res = getContext().getResources();
            int sidesMargin = res.getDimensionPixelSize(R.dimen.popup_field_autocomplete_h_margin);
            layoutParams.setMargins(sidesMargin, 0, sidesMargin,
                    res.getDimensionPixelSize(R.dimen.popup_field_autocomplete_v_margin));
            CardView cardView = new CardView(getContext());
            cardView.setCardElevation(res.getDimensionPixelSize(R.dimen.popup_field_autocomplete_elevation));
            cardView.setRadius(res.getDimensionPixelSize(R.dimen.popup_field_autocomplete_radius));
            cardView.setLayoutParams(layoutParams);
            container.addView(cardView);
            cardView.addView(v,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return container;
        }

        @Override
        protected void onQuery(@Nullable CharSequence query) {
            // A null query filters with an empty string; adapter is assigned only in
            // instantiateAdapter, so this relies on that having run first.
            this.adapter.setFilter(query == null ? "" : query.toString());
        }

        @Override
        protected RecyclerView.Adapter instantiateAdapter() {
            // Created once and reused, so later calls return the same adapter whose filter onQuery
            // updates.
            if (adapter == null) {
                adapter = new StringsAdapter(getContext(), emails, this);
            }
            return adapter;
        }

        @Override
        public void onClick(View v) {
            // Each row view must carry its address as a String tag; a tag of any other type fails
            // the cast.
            dispatchClick((String) v.getTag());
        }
    }

}
