/*
 * Builds a vertically laid out RecyclerView as the popup content and fills it with the adapter
 * from instantiateAdapter.
 */
package ng.jiji.autocomplete.popup;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A popup content that is a vertical list; subclasses give the adapter and filter it in onQuery.
 */
public abstract class RecyclerViewPresenter<T> extends AutocompletePresenter<T> {

    private RecyclerView recycler;

    public RecyclerViewPresenter(Context context) {
        super(context);
    }

    @Override
    protected ViewGroup getView() {
        // Each call makes a new list and a new adapter; getRecyclerView returns null until this
        // has run.
        recycler = new RecyclerView(getContext());
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recycler.setAdapter(instantiateAdapter());
        return recycler;
    }

    protected final RecyclerView getRecyclerView() {
        return recycler;
    }

    /**
     * Called once per getView, right after the layout manager is set.
     */
    protected abstract RecyclerView.Adapter instantiateAdapter();
}
