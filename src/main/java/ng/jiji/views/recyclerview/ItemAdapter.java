/*
 * Binds a list of items to a RecyclerView, leaving view types, holder creation and binding to the
 * factory. Each row view carries its current item as its tag, and a click on any row reports that
 * item to the listener.
 */
package ng.jiji.views.recyclerview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.annimon.stream.Stream;

import java.util.List;
import java.util.Set;

import ng.jiji.views.fields.checkablelist.multiselect.OnItemCheckedListener;

public class ItemAdapter<Item, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH>
        implements View.OnClickListener {

    private List<? extends Item> itemList;
    private IItemViewHolderFactory<VH, Item> factory;
    private OnItemCheckedListener<Item> itemCheckedListener;


    ItemAdapter(IItemViewHolderFactory<VH, Item> factory,
            OnItemCheckedListener<Item> onItemCheckedListener) {

        this.factory = factory;
        this.itemCheckedListener = onItemCheckedListener;
    }

    void setItemList(List<? extends Item> list) {

        this.itemList = list;
        notifyDataSetChanged();
    }

    /**
     * Rebinds only the rows whose items are in the set; with no list set, nothing is notified.
     */
    void updateItemViews(Set<? extends Item> items) {

        if (itemList != null) {
            Stream.of(itemList)
                    .forEachIndexed((idx, itm) -> {
                        if (items.contains(itm)) {
                            notifyItemChanged(idx);
                        }
                    });
        }
    }

    @Override
    public int getItemViewType(int position) {

        return factory.viewType(position, itemList.get(position));
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        VH holder = factory.createItemViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(this);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {

        Item item = itemList.get(position);
        // The tag is reset on every bind, so a recycled view reports the item it shows now.
        holder.itemView.setTag(item);
        factory.bindItemViewHolder(holder, item, position);
    }

    @Override
    public int getItemCount() {

        return itemList == null ? 0 : itemList.size();
    }

    @Override
    public void onClick(View v) {

        // A click always reports true as the checked state.
        Item item = (Item) v.getTag();
        if (itemCheckedListener != null) {
            itemCheckedListener.onCheckedChanged(item, true);
        }
    }

    int getItemPosition(Item item) {

        // Returns -1 when no list is set or the item is absent; matching uses equals().
        return itemList == null ? -1 : itemList.indexOf(item);
    }
}
