/*
 * Holds the adapter's context and a map from view type to DataBinder. Subclasses register a binder
 * per type with addViewBinder and fetch it with getViewBinder when they create or bind holders. A
 * type with no registered binder fails when it is looked up, not when it is registered.
 */
package ng.jiji.app.views.adapters;

import android.content.Context;
import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter that knows its context and keeps a DataBinder for each of its view
 * types: the binder of a type creates and fills the holders of that type.
 */
public abstract class Adapter<ViewHolderT extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<ViewHolderT> {

    private final Context context;
    /**
     * A SparseArray keyed by view type. put replaces any earlier entry, so each type has at most
     * one binder.
     */
    private final SparseArray<DataBinder<?, ?>> viewBinders = new SparseArray<>();

    public Adapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Makes binder the one of the view type viewType (replacing the previous one). */
    public void addViewBinder(int viewType, DataBinder<?, ?> binder) {
        viewBinders.put(viewType, binder);
    }

    /** The binder of the view type; a type without one is a programming error. */
    @SuppressWarnings("rawtypes")
    public DataBinder getViewBinder(int viewType) {
        // The wildcard binder is returned as a raw type, so callers can pass any holder and data
        // to bind without a cast; the types are not checked.
        DataBinder<?, ?> binder = viewBinders.get(viewType);
        // A missing type fails at lookup rather than giving null to the caller.
        if (binder == null) {
            throw new IllegalArgumentException("no view binder for view type " + viewType);
        }
        return binder;
    }
}
