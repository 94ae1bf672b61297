/*
 * Wraps a subclass's item list with header rows before it and footer rows after it, in one
 * RecyclerView adapter. Headers are ready-made TypedViewHolder instances that are handed back as
 * their own view holders, and footers come from factories. getItemViewType, onCreateViewHolder and
 * onBindViewHolder all split an adapter position into a header, item or footer range. Item
 * positions are shifted by the header count before they reach the subclass. The public header and
 * footer mutators change the shared lists and then notify the RecyclerView, so the counts seen by
 * the layout stay in step with those lists.
 */
package ng.jiji.app.views.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import ng.jiji.app.views.cells.IFooterViewHolderFactory;
import ng.jiji.app.adapters.cells.SimpleTextHolder;
import ng.jiji.app.adapters.cells.extras.TypedViewHolder;

/**
 * The final overrides fix the row layout as headers, then items, then footers; subclasses only
 * supply the item count, the item view types and item binding.
 */
public abstract class BaseHeaderFooterAdapter<ItemViewHolder extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each header is a live holder that is reused as its own row, so its view type must be unique
     * among headers; null means there are no headers.
     */
    private List<TypedViewHolder> headers;
    private List<IFooterViewHolderFactory> footers;


    /**
     * Counts only the subclass's items, without headers or footers; every position split in this
     * class relies on it.
     */
    public abstract int itemsCount();
    protected abstract int layoutForItem(int itemIndex);

    /**
     * Returning null, as the default does, passes creation on to the header lookup, then the
     * footer lookup, then the empty-text fallback.
     */
    protected ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) { return null; }
    protected void onBindItemViewHolder(ItemViewHolder holder, int itemIndex) {}
    protected void notifyItemShown(ItemViewHolder holder, int itemIndex) {}

    protected void onBindHeaderFooterHolder(TypedViewHolder holder, int adapterPosition) {
        holder.setShownByRecyclerView(adapterPosition);
    }

    private LayoutInflater inflater;

    /**
     * Creates the inflater lazily from the first view's context; onCreateViewHolder replaces it
     * with one from the parent's context on every call.
     */
    public LayoutInflater getInflater(View view) {
        if (inflater == null) {
            inflater = LayoutInflater.from(view.getContext());
        }
        return inflater;
    }

    protected View inflate(@LayoutRes int layout_id, ViewGroup parent) {
        LayoutInflater inflater = getInflater(parent);
        return inflater.inflate(layout_id, parent, false);
    }

    public View.OnClickListener listener;

    public BaseHeaderFooterAdapter(View.OnClickListener listener) {
        this.listener = listener;
    }


    /**
     * Positions run headers, then items, then footers: with 2 headers, 5 items and 1 footer,
     * position 1 is header 1, position 3 is item 1 (3-2), and position 7 is footer 0 (7-5-2).
     */
    @Override
    public final int getItemViewType(int position) {

        int headersCount = headersCount();
        if (position < headersCount) {
            return headers.get(position).getViewType();
        }

        int itemsCount = itemsCount();
        if (position >= itemsCount + headersCount) {
            return footers.get(position - itemsCount - headersCount).getViewType();
        }

        return layoutForItem(position-headersCount);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        inflater = LayoutInflater.from(parent.getContext());

        // A non-null result from the subclass wins, even when a header or footer uses the same
        // view type.
        ItemViewHolder res = onCreateItemViewHolder(parent, viewType);
        if (res != null) return res;

        TypedViewHolder holder;

        if (headers != null) {

            for (TypedViewHolder header : headers) {

                if (header.viewType == viewType) {

                    // The header holder is reused, not created, so it is marked as added and its
                    // view is detached from the parent if it is still a child there, because
                    // RecyclerView attaches the returned view itself.
                    header.setAddedToRecycleView();
                    parent.removeView(header.itemView);

                    return header;
                }
            }
        }

        if (footers != null) {
            for (IFooterViewHolderFactory factory : footers) {
                if (factory.getViewType() == viewType) {
                    return factory.createViewHolder(parent);
                }
            }
        }


        // Fallback when no header or footer has this view type: a blank SimpleTextHolder keeps the
        // list from failing on an unknown type.
        View view = inflater.inflate(SimpleTextHolder.LAYOUT, parent, false);
        holder = new SimpleTextHolder(view, viewType);
        ((SimpleTextHolder)holder).setText("");

        return holder;
    }

    @Override
    @SuppressLint("WrongCall")
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int headersCount = headersCount();
        if (position < headersCount) {
            if (holder instanceof TypedViewHolder) {
                onBindHeaderFooterHolder((TypedViewHolder) holder, position);
            }
            return;
        }

        int itemsCount = itemsCount();
        position -= headersCount;
        if (position < itemsCount) {

            // If the holder is not the subclass's item type, the exception is only printed and the
            // row is left unbound.
            try {
                //noinspection unchecked
                onBindItemViewHolder((ItemViewHolder) holder, position);
                //noinspection unchecked
                notifyItemShown((ItemViewHolder) holder, position);
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
            return;
        }
        if (holder instanceof TypedViewHolder) {
            // The footer holder gets its full adapter position, and its factory is then bound by
            // footer index, for example position 7 with 2 headers and 5 items gives footer 0.
            onBindHeaderFooterHolder((TypedViewHolder) holder, position + headersCount);

            try {
                footers.get(position - itemsCount).bind((TypedViewHolder) holder);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof TypedViewHolder) {
            ((TypedViewHolder) holder).setRecycledByRecycleView();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof TypedViewHolder) {
            ((TypedViewHolder) holder).setDetachedFromWindow();
        }
    }

    @Override
    public final int getItemCount() {
        // The total that every position split in this class assumes; it changes whenever the
        // header, footer or item counts change.
        return headersCount() + footersCount() + itemsCount();
    }

    private int footersCount() {
        return footers == null ? 0 : footers.size();
    }
    private int headersCount() {
        return headers == null ? 0 : headers.size();
    }

    public void removeHeaders() {
        headers = null;
        notifyDataSetChanged();
    }


    public void addHeader(TypedViewHolder header) {
        if (header == null) return;
        if (headers == null) {
            headers = new ArrayList<>();
        }
        headers.add(header);
        notifyDataSetChanged();
    }

    public void prependHeader(TypedViewHolder header) {
        if (header == null) return;
        if (headers == null) {
            headers = new ArrayList<>();
        }
        headers.add(0, header);
        notifyDataSetChanged();
    }

    public void setHeaders(@Nullable List<TypedViewHolder> headers) {
        // Copies the caller's list, so later changes to it do not alter the rows unless this
        // adapter is told.
        this.headers = headers == null ? null : new ArrayList<>(headers);
        notifyDataSetChanged();
    }

    /** The older pages' form: animated, only the headers that changed are redrawn. */
    public void setHeaders(@Nullable List<TypedViewHolder> headers, boolean animate) {
        if (!animate || this.headers == null || headers == null) {
            setHeaders(headers);
            return;
        }
        // The new list is stored before the diff is dispatched, so getItemCount already reports
        // the new size when the RecyclerView applies the updates.
        final List<TypedViewHolder> old = this.headers;
        this.headers = new ArrayList<>(headers);
        androidx.recyclerview.widget.DiffUtil.calculateDiff(new androidx.recyclerview.widget.DiffUtil.Callback() {
            @Override public int getOldListSize() { return old.size(); }
            @Override public int getNewListSize() { return headers.size(); }
            // Headers are matched by identity, so a header instance kept in both lists counts as
            // unchanged and is not redrawn.
            @Override public boolean areItemsTheSame(int o, int n) { return old.get(o) == headers.get(n); }
            @Override public boolean areContentsTheSame(int o, int n) { return old.get(o) == headers.get(n); }
        }).dispatchUpdatesTo(this);
    }

    /** Removes the headers of any of the given classes (the older pages' call). */
    public void removeHeadersOfClass(Class<?>... classes) {
        if (headers == null) return;
        int oldSize = headers.size();
        Iterator<TypedViewHolder> it = headers.iterator();
        while (it.hasNext()) {
            TypedViewHolder holder = it.next();
            // Each header is removed at most once, on the first class it matches; any number of
            // headers may be removed.
            for (Class<?> cls : classes) {
                if (cls.isInstance(holder)) {
                    it.remove();
                    break;
                }
            }
        }
        // Notifies only when something was removed, which avoids a full rebind when nothing
        // matched.
        if (headers.size() != oldSize) {
            notifyDataSetChanged();
        }
    }

    public void addHeaders(Collection<? extends TypedViewHolder> newHeaders) {
        if (headers == null) {
            headers = new ArrayList<>();
        }
        headers.addAll(newHeaders);
        notifyDataSetChanged();
    }

    public void removeFooters() {
        footers = null;
    }

    /**
     * Wraps a single holder so that it fits the footer factory path, and every creation hands back
     * that same instance.
     */
    public void addFooter(final TypedViewHolder footer) {
        if(footer == null) return;
        addFooterFactory(new SingleInstanceHolderFactory(footer));
    }

    public void addFooterFactory(IFooterViewHolderFactory factory) {
        if (factory == null) return;
        if (footers == null) {
            footers = new ArrayList<>();
        }
        footers.add(factory);
        notifyDataSetChanged();
    }



    /**
     * Turns an item index into an adapter position by adding the header count: with 2 headers,
     * appending 4 items at index 3 notifies positions 5 to 8.
     */
    protected void notifyItemsAppended(int index, int count) {
        notifyItemRangeInserted(index + headersCount(), count);
    }

    protected void notifyItemsRemoved(int index, int count) {
        notifyItemRangeRemoved(index + headersCount(), count);
    }

    public int getAdapterPosition(int itemIndex) {
        return itemIndex + headersCount();
    }
    
    /**
     * Subtracts the header count, so a result below zero means the position belongs to a header.
     */
    public int getItemIndex(int adapterPosition) {
        return adapterPosition - headersCount();
    }



    /**
     * Only the first matching header is removed, unlike removeHeadersOfClass, which removes all
     * matches.
     */
    public void removeHeaderOfClass(Class<? extends TypedViewHolder> clazz) {
        if (headers == null) {
            return;
        }
        int countBefore = headers.size();
        Iterator<TypedViewHolder> iterator = headers.iterator();
        while (iterator.hasNext()) {
            TypedViewHolder next = iterator.next();
            if (clazz.isInstance(next)) {
                iterator.remove();
                break;
            }
        }
        if (headers.size() != countBefore) {
            notifyDataSetChanged();
        }
    }

    public void removeHeaders(Collection<TypedViewHolder> toRemove) {
        if (headers == null) {
            return;
        }
        int countBefore = headers.size();
        headers.removeAll(toRemove);
        if (headers.size() != countBefore) {
            notifyDataSetChanged();
        }
    }

    /**
     * Headers fill positions 0 to n-1, so the list index is also the adapter position; a header
     * not yet created by the RecyclerView is skipped.
     */
    public void notifyHeaderChanged(TypedViewHolder header) {
        if (!header.isAddedToRecyclerView()) {
            return;
        }
        if (headers == null) {
            return;
        }
        int index = headers.indexOf(header);
        if (index < 0) {
            return;
        }
        notifyItemChanged(index);
    }

    public int getHeaderIndex(Class<? extends TypedViewHolder> clazz) {
        if (headers == null) return -1;
        // Scans from the end, so when several headers match, the index of the last one is
        // returned, or -1 if none match.
        for (int i = headers.size() - 1; i >= 0; i--) {
            if (clazz.isInstance(headers.get(i))) {
                return i;
            }
        }
        return  -1;
    }

    /**
     * Returns the same holder for every creation request, and binding is a no-op because the
     * holder comes already filled in.
     */
    private static class SingleInstanceHolderFactory implements IFooterViewHolderFactory {

        private final TypedViewHolder holder;

        SingleInstanceHolderFactory(TypedViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public TypedViewHolder createViewHolder(ViewGroup parent) {
            this.holder.setAddedToRecycleView();
            // Detaches the view from the parent first, for the same reason as the header path:
            // RecyclerView adds the returned view itself.
            parent.removeView(holder.itemView);
            return holder;
        }

        @Override
        public int getViewType() {
            return holder.viewType;
        }

        @Override
        public void bind(TypedViewHolder holder) {}
    }
}
