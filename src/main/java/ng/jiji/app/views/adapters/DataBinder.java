/*
 * Holds the context its subclasses inflate with. A subclass fixes the holder and data types and
 * implements creating and binding. Adapter stores binders by view type and returns them raw, so
 * the types bind receives are not checked.
 */
package ng.jiji.app.views.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Creates the holders of one view type of an Adapter and fills them with their data.
 */
public abstract class DataBinder<ViewHolderT extends RecyclerView.ViewHolder, Data> {

    private final Context context;

    public DataBinder(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract ViewHolderT createViewHolder(ViewGroup parent);

    public abstract void bind(ViewHolderT holder, Data data);
}
