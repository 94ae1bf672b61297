package ng.jiji.app.views.searchbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import ng.jiji.app.NavigateCallbacks;
import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.storage.UserHistory;
import ng.jiji.app.utils.Utils;
import ng.jiji.autocomplete.AutocompleteAdapter;
import ng.jiji.autocomplete.AutocompleteItem;
import ng.jiji.autocomplete.popup.Autocomplete;
import ng.jiji.autocomplete.popup.AutocompleteCallback;
import ng.jiji.autocomplete.popup.AutocompletePolicy;
import ng.jiji.autocomplete.popup.AutocompletePresenter;
import ng.jiji.autocomplete.popup.RecyclerViewPresenter;

public class SearchBar extends FrameLayout implements EditText.OnEditorActionListener, View.OnFocusChangeListener {

    protected EditText searchBar;
    protected View filterBtn;
    protected TextView filterCounter;
    protected View searchBarDummy, favorites;
    protected ImageButton back;
    /**
     * Null until `enableAutocomplete` runs and again after a disabling dismiss. Several methods
     * catch the resulting exception instead of checking for null.
     */
    protected Autocomplete<AutocompleteItem> autocomplete;
    protected SearchListener searchListener;
    /**
     * The one-argument constructor skips `readAttrs`, so this stays false and the bar starts with
     * the non-clickable loupe icon.
     */
    protected boolean showBack;
    private CardView searchPanel;

    public SearchBar(Context context) {
        super(context);
        init(context);
    }

    public SearchBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttrs(context, attrs);
        init(context);
    }

    public SearchBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttrs(context, attrs);
        init(context);
    }

    protected void readAttrs(Context context, @Nullable AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SearchBar);
        // Defaults to true when the XML omits the attribute. It must be read before `init`,
        // because `bindSubviews` uses it for the icon.
        showBack = a.getBoolean(R.styleable.SearchBar_show_back, true);
        a.recycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The focus listener is removed first, so clearing focus during the teardown below does
        // not call back into `onFocusChange`.
        try {
            searchBar.setOnFocusChangeListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismissAutocompletePopup(true);
        super.onDetachedFromWindow();
    }

    protected void init(Context context) {
        inflate(context, R.layout.block_search_autocomplete, this);
        bindSubviews();
    }

    protected void bindSubviews() {
        searchBarDummy = findViewById(R.id.search_bar_dummy);
        back = findViewById(R.id.back);
        filterBtn = findViewById(R.id.filter_btn);
        filterCounter = findViewById(R.id.filter_cnt);
        favorites = findViewById(R.id.favorites);
        searchPanel = findViewById(R.id.search_panel_block);
        searchBar = findViewById(R.id.search_bar);
        searchBar.setVisibility(VISIBLE);
        searchBarDummy.setVisibility(GONE);

        setupBackButtonIcon(showBack);
    }

    /**
     * Returns whether the popup was visible before the call, and returns false when there is no
     * autocomplete. With `disable` true the instance is also unhooked from the EditText and
     * dropped. Focus is cleared in both cases.
     */
    public boolean dismissAutocompletePopup(boolean disable) {
        try {
            if (autocomplete != null) {
                boolean wasShowing = autocomplete.isPopupShowing();
                autocomplete.dismissPopup();
                if (disable) {
                    autocomplete.setEnabled(false);
                    try {
                        searchBar.setOnFocusChangeListener(null);
                        searchBar.removeTextChangedListener(autocomplete);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    autocomplete = null;
                }
                try {
                    searchBar.clearFocus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return wasShowing;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
            v.clearFocus();
            try {
                // `autocomplete` can be null here, and the caught exception still lets the search
                // go ahead.
                autocomplete.dismissPopup();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String query = v.getText().toString();
                if (searchListener != null) searchListener.onSearchRequest(query);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returning true consumes the search/done action. Other actions return false and keep
            // their default handling.
            return true;
        }
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Utils.log("onFocusChange: " + hasFocus);
        if (!hasFocus) {
            // The listener passes false so the popup is only hidden and comes back on the next
            // focus.
            dismissAutocompletePopup(false);
        } else {
            try {
                Editable ed = searchBar.getText();
                // On focus the popup opens right away when the policy accepts the current text.
                // For example, empty text with empty queries allowed opens it without typing; 0 is
                // passed as the cursor because the policy ignores it.
                if (autocomplete.getPolicy().shouldShowPopup(ed, 0))
                    autocomplete.showPopup(ed);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void enableAutocomplete(Activity activity, boolean emptyQueryAllowed, SearchListener searchListener) {
        this.searchListener = searchListener;
        try {
            // Resize mode lets the window shrink for the keyboard instead of letting the keyboard
            // cover the content.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any earlier instance is hidden and disabled before a new one replaces it, so calling
        // this twice keeps one active popup.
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
        autocomplete = Autocomplete.<AutocompleteItem>on(searchBar)
                .with(new EmptyOrSearchAutoCompletePolicy(3, emptyQueryAllowed))
                .with(new AutocompleteCallback<AutocompleteItem>() {
                    @Override
                    public boolean onPopupItemClicked(Editable editable, AutocompleteItem item) {
                        // The typed text is replaced by the chosen suggestion, and that text goes
                        // to the listener. Returning true reports the click as handled.
                        editable.clear();
                        editable.append(item.getText());
                        if (SearchBar.this.searchListener != null)
                            SearchBar.this.searchListener.onSearchRequest(item.getText());
                        return true;
                    }

                    @Override
                    public void onPopupVisibilityChanged(boolean shown) {
                    }
                })
                .with(new AutocompleteListPresenter(activity))
                .with(0f).build();
        autocomplete.setOutsideTouchable(false);
        // The popup is offset from the search bar by the card elevation.
        autocomplete.setOffsetFromAnchor(getResources().getDimensionPixelSize(R.dimen.card_elevation));
        searchBar.setOnEditorActionListener(this);
        searchBar.setOnFocusChangeListener(this);
    }

    public void setDefaultValue(String value) {
        searchBar.setText(value);
    }

    public void setupBackButton(View.OnClickListener clickListener) {
        back.setOnClickListener(clickListener);
        // A null listener switches to the non-clickable loupe icon. A non-null one shows the back
        // icon, and Android's `setOnClickListener` makes the view clickable again.
        setupBackButtonIcon(clickListener != null);
    }

    private void setupBackButtonIcon(boolean showBack) {
        if (showBack) {
            back.setImageResource(R.drawable.menu_back_g);
        } else {
            back.setImageResource(R.drawable.ic_loupe);
            back.setClickable(false);
        }
    }

    /**
     * Favorites can only show when filters are supported. One listener handles both buttons, and
     * favorites is reset to inactive each time.
     */
    public void setupFilters(View.OnClickListener clickListener, boolean filtersSupport, boolean favoriteSupport) {
        if (filtersSupport) {
            filterBtn.setOnClickListener(clickListener);
            filterBtn.setVisibility(VISIBLE);
            if (favoriteSupport) {
                favorites.setVisibility(VISIBLE);
                favorites.setActivated(false);
                favorites.setOnClickListener(clickListener);
            } else favorites.setVisibility(GONE);
        } else {
            favorites.setVisibility(GONE);
            filterBtn.setVisibility(GONE);
        }
    }

    public void setupAsDummySearchbar(View.OnClickListener clickListener) {
        searchBar.setVisibility(GONE);
        searchBarDummy.setVisibility(VISIBLE);
        searchBarDummy.setOnClickListener(clickListener);
    }

    public void updateFiltersCount(int count) {
        filterCounter.setVisibility(count > 0 ? VISIBLE : GONE);
        // Example: 0 hides the counter with empty text, 5 shows "5" and 12 shows "9+".
        filterCounter.setText(count > 9 ? "9+" : count > 0 ? Integer.toString(count) : "");
    }

    public void setFavoriteState(boolean active) {
        favorites.setActivated(active);
    }

    public CardView getSearchPanel() {
        return searchPanel;
    }

    public void setPlaceholderText(String value) {
        searchBar.setHint(value);
    }

    /**
     * Opens the popup for an empty field when allowed, or at `minCharLimit` characters. It closes
     * the popup below that limit only when empty text is not allowed. Example with a limit of 3:
     * when empty text is not allowed, "ab" closes the popup. When it is allowed, "ab" neither
     * opens nor closes it, and the provider posts nothing for it.
     */
    private static class EmptyOrSearchAutoCompletePolicy implements AutocompletePolicy {

        private int minCharLimit;
        private boolean allowEmpty;

        EmptyOrSearchAutoCompletePolicy(int minCharLimit, boolean allowEmpty) {
            this.minCharLimit = minCharLimit;
            this.allowEmpty = allowEmpty;
        }

        @Override
        public boolean shouldShowPopup(Spannable text, int cursorPos) {
            int len = text.length();
            return (len == 0 && allowEmpty) || len >= minCharLimit;
        }

        @Override
        public boolean shouldDismissPopup(Spannable text, int cursorPos) {
            return !allowEmpty && text.length() < minCharLimit;
        }

        @Override
        public CharSequence getQuery(Spannable text) {
            // The whole field is the query, whatever the cursor position.
            return text;
        }

        @Override
        public void onDismiss(Spannable text) {
        }
    }

    /**
     * Shows suggestions in a full-width RecyclerView inside a rounded, elevated card. The adapter
     * it creates owns the items provider and also receives that provider's results.
     */
    private static class AutocompleteListPresenter extends RecyclerViewPresenter<AutocompleteItem> implements View.OnClickListener {

        private AutocompleteAdapter adapter;

        AutocompleteListPresenter(Context context) {
            super(context);
        }

        @Override
        protected AutocompletePresenter.PopupDimensions getPopupDimensions() {
            AutocompletePresenter.PopupDimensions dims = super.getPopupDimensions();
            dims.width = ViewGroup.LayoutParams.MATCH_PARENT;
            return dims;
        }

        @Override
        protected ViewGroup getView() {
            ViewGroup root = super.getView();
            FrameLayout wrap = new FrameLayout(getContext());
            FrameLayout.LayoutParams lpWrap = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            float m = getContext().getResources().getDisplayMetrics().density;
            // Margins are 8dp at the sides and 12dp at the bottom, so at density 2 that is 16px
            // and 24px. The bottom margin leaves room for the 6dp card shadow.
            lpWrap.setMargins((int) (m * 8), 0, (int) (m * 8), (int) (m * 12));
            CardView panel = new CardView(getContext());
            panel.setCardElevation(6 * m);
            panel.setRadius(4 * m);
            panel.setLayoutParams(lpWrap);
            wrap.addView(panel);
            panel.addView(root, CardView.LayoutParams.MATCH_PARENT, CardView.LayoutParams.WRAP_CONTENT);
            return wrap;
        }

        @Override
        protected void onQuery(@Nullable CharSequence charSequence) {
            // This relies on `instantiateAdapter` having already set `adapter`.
            adapter.setQuery(charSequence);
        }

        @Override
        protected RecyclerView.Adapter instantiateAdapter() {
            adapter = new AutocompleteAdapter(getContext(), this);
            // The adapter is given to the provider as its result callback, so provider tasks post
            // straight back into it.
            adapter.setProvider(new AutocompleteItemsProvider(getContext(), adapter));
            return adapter;
        }

        @Override
        public void onClick(View v) {
            // The row's tag holds its AutocompleteItem. The clear-history control removes that
            // entry, and any other clicked view selects it.
            if (v.getId() == R.id.clear_history) {
                adapter.removeHistoryItem((AutocompleteItem) v.getTag());
            } else {
                dispatchClick((AutocompleteItem) v.getTag());
            }
        }
    }

    /**
     * Holds the page and the navigator weakly and drops the request if either has been collected.
     * Blank or null queries are not written to history. History gets the trimmed query, while page
     * state and the advert list get it untrimmed, with null turned into "".
     */
    public static class DefaultSearchListener implements SearchListener {

        private WeakReference<ISearchRequestPage> pageRef;
        private WeakReference<NavigateCallbacks> callbacksRef;

        public DefaultSearchListener(ISearchRequestPage page, NavigateCallbacks navigateCallbacks) {
            pageRef = new WeakReference<>(page);
            callbacksRef = new WeakReference<>(navigateCallbacks);
        }

        @Override
        public void onSearchRequest(String query) {
            NavigateCallbacks nc = callbacksRef.get();
            ISearchRequestPage page = pageRef.get();
            if (nc == null || page == null) return;
            try {
                if (query != null && !query.trim().isEmpty())
                    UserHistory.addSearchText(nc.getApplicationContext(), query.trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
            page.saveQueryToPageState(query);
            nc.hideSoftKeyboard();
            nc.getRouter().open(RequestBuilder.makeAdvertList(-1,
                    Prefs.getRegion(nc.getApplicationContext()),
                    query == null ? "" : query));
        }
    }
}
