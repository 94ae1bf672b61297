/*
 * Shows strings in a RecyclerView and narrows them with a prefix filter. items keeps the full
 * source list, while filteredItems holds what is bound and is rebuilt from items on each
 * setFilter() call, with the matched prefix wrapped in bold tags. All rows share one click
 * listener, and each row's tag is the toString() of its bound value.
 */
package ng.jiji.views.recyclerview;

import android.content.Context;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.annimon.stream.Stream;

import java.util.List;

import ng.jiji.utils.texts.TextUtils;
import ng.jiji.views.R;

public class StringsAdapter<Item extends CharSequence> extends RecyclerView.Adapter<StringsAdapter.StringViewHolder> {

    private final List<Item> items;
    private List<? extends CharSequence> filteredItems;
    private final LayoutInflater inflater;
    @LayoutRes
    private final int itemLayoutRes;
    @IdRes
    private final int labelResId;
    private View.OnClickListener listener;

    public StringsAdapter(Context context, List<Item> items, View.OnClickListener listener) {
        this(
                context,
                StringViewHolder.DEFAULT_LAYOUT,
                StringViewHolder.DEFAULT_LABEL_RES_ID,
                items,
                listener
        );
    }

    StringsAdapter(
            Context context,
            @LayoutRes int itemLayoutRes,
            @IdRes int labelResId,
            List<Item> items,
            View.OnClickListener listener) {

        this.items = items;
        // The adapter starts unfiltered, holding every item as a String.
        this.filteredItems = Stream.of(items).map(CharSequence::toString).toList();

        this.inflater = LayoutInflater.from(context);
        this.itemLayoutRes = itemLayoutRes;
        this.labelResId = labelResId;

        this.listener = listener;
    }

    @NonNull
    @Override
    public StringViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        StringViewHolder holder = new StringViewHolder(
                inflater.inflate(itemLayoutRes, parent, false),
                labelResId
        );

        // The one listener serves every row, so it tells rows apart by the view's tag.
        holder.itemView.setOnClickListener(listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull StringViewHolder holder, int position) {

        CharSequence item = filteredItems.get(position);
        holder.itemView.setTag(item.toString());
        holder.setLabelText(item);
    }

    @Override
    public int getItemCount() {

        return filteredItems.size();
    }

    public void setFilter(String filterText) {

        // A null or empty filter restores the full list.
        if (filterText == null || filterText.length() == 0) {
            filteredItems = Stream.of(items)
                    .map(CharSequence::toString)
                    .toList();

        } else {
            // The match is a case-sensitive prefix; the substring calls cannot overrun, because
            // startsWith guarantees the length. For example, "Ab" on "Abuja" formats
            // "<b>Ab</b>uja".
            filteredItems = Stream.of(items)
                    .filter(it -> it.toString().startsWith(filterText))
                    .map(it -> TextUtils.htmlFormat(
                            "<b>%s</b>%s",
                            it.toString().substring(0, filterText.length()),
                            it.toString().substring(filterText.length())
                    ))
                    .toList();
        }
        // The whole list is refreshed, because rows can appear, disappear or shift.
        notifyDataSetChanged();
    }

    static class StringViewHolder extends RecyclerView.ViewHolder {

        /**
         * Defaults used by the public constructor.
         */
        @LayoutRes private static final int DEFAULT_LAYOUT = R.layout.item_simple_label;
        @IdRes private static final int DEFAULT_LABEL_RES_ID = R.id.label;

        private TextView label;

        StringViewHolder(@NonNull View itemView, @IdRes int labelResId) {
            super(itemView);

            label = itemView.findViewById(labelResId);
        }

        void setLabelText(CharSequence label) {

            this.label.setText(label);
        }
    }
}
