/*
 * Base for popup content: the popup asks getView once, calls onQuery with each new query, and
 * reports visibility through onViewShown and onViewHidden, which keep isShowing current. Clicks go
 * the other way, from dispatchClick through the ClickProvider that the popup registers.
 */
package ng.jiji.autocomplete.popup;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

/**
 * Makes the content of the suggestions popup and fills it for each query. Items chosen in it are
 * passed on with dispatchClick.
 */
public abstract class AutocompletePresenter<T> {

    /** Size of the popup, in pixels or ViewGroup.LayoutParams values; max values of 0 mean no limit. */
    public static class PopupDimensions {
        public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int maxWidth = 0;
        public int maxHeight = 0;
    }

    /**
     * Package-private, so only code in this package can register the click target.
     */
    interface ClickProvider<T> {
        void click(T item);
    }

    private final Context context;
    /**
     * Null until registerClickProvider is called; until then dispatchClick drops the item.
     */
    private ClickProvider<T> clickProvider;
    private boolean isShowing;

    public AutocompletePresenter(Context context) {
        this.context = context;
    }

    protected final Context getContext() {
        return context;
    }

    protected final boolean isShowing() {
        return isShowing;
    }

    void registerClickProvider(ClickProvider<T> provider) {
        this.clickProvider = provider;
    }

    /** Passes the chosen item to the popup's callback. */
    protected final void dispatchClick(T item) {
        if (clickProvider != null) {
            clickProvider.click(item);
        }
    }

    /**
     * Default: wrap content in both directions, with no maximum width or height.
     */
    protected PopupDimensions getPopupDimensions() {
        return new PopupDimensions();
    }

    /** The content view; asked once, when the popup is built. */
    protected abstract ViewGroup getView();

    /** Fills the content for the query. */
    protected abstract void onQuery(@Nullable CharSequence query);

    /**
     * Subclasses that override this or onViewHidden must call super, or isShowing keeps its old
     * value.
     */
    protected void onViewShown() {
        isShowing = true;
    }

    protected void onViewHidden() {
        isShowing = false;
    }
}
