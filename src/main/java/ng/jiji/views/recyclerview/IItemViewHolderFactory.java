/*
 * Contract that ItemAdapter uses to pick each item's view type and to create and bind holders,
 * plus accessors for a current path of items, a chosen item and the searched text.
 */
package ng.jiji.views.recyclerview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.Collection;

public interface IItemViewHolderFactory<VH extends RecyclerView.ViewHolder, Item> {

    int viewType(int position, @NonNull Item item);

    @NonNull
    VH createItemViewHolder(ViewGroup parent, int viewType);

    void bindItemViewHolder(@NonNull VH holder, Item item, int position);

    void setCurrentPath(Collection<Item> currentPath);

    void setChosenItem(Item chosenItem);

    Collection<Item> getCurrentPath();

    /** The searched text the items are marked with; null when nothing is searched. */
    void setSearchedText(String text);
}
