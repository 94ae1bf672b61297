/*
 * Hosts a vertical list in a frame. setup() must be called first, because setItems(),
 * updateItems() and scrollTo() all go straight to the adapter it creates.
 */
package ng.jiji.views.recyclerview;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.FrameLayout;

import java.util.List;
import java.util.Set;

import ng.jiji.views.R;
import ng.jiji.views.fields.checkablelist.multiselect.OnItemCheckedListener;

public class RecyclerViewPage<Item, VH extends RecyclerView.ViewHolder> extends FrameLayout {

    private RecyclerView recyclerView;
    private ItemAdapter<Item, VH> adapter;
    private LinearLayoutManager manager;

    public RecyclerViewPage(Context context) {
        super(context);

        inflate(context, R.layout.page_recycle_view, this);
        recyclerView = findViewById(R.id.list);
        manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
    }

    public void setup(
            IItemViewHolderFactory<VH, Item> factory,
            OnItemCheckedListener<Item> onItemCheckedListener) {

        adapter = new ItemAdapter<>(factory, onItemCheckedListener);
        recyclerView.setAdapter(adapter);
    }

    public void setItems(List<? extends Item> list) {

        adapter.setItemList(list);
    }

    public void updateItems(Set<? extends Item> items) {

        adapter.updateItemViews(items);
    }

    public void scrollTo(Item item) {

        int pos = adapter.getItemPosition(item);
        if (pos >= 0) {

            int hP = getContext().getResources().getDisplayMetrics().heightPixels;
            // hP / 4 is integer division, so a 2000-pixel screen gives an offset between 500 and
            // 1000 from the top.
            int offset = Math.round(hP / 4 + (float) Math.random() * hP / 4.0F);

            manager.scrollToPositionWithOffset(pos, offset);
        }

    }
}
