/*
 * Lists car makes from a JSONArray of nested arrays under a header row; each cell shows the last
 * element of its array. Every row uses CarModelViewHolder with the same click listener, and the
 * tag holds the row's index in makes, or -1 for the header. setMakes swaps the array without
 * notifying the RecyclerView.
 */
package ng.jiji.app.adapters;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ng.jiji.app.R;

import org.json.JSONArray;

public class CarModelAdapter
    extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int HEADERS_COUNT = 1;
    LayoutInflater mInflater;
    View.OnClickListener mListener;
    JSONArray makes = null;

    public CarModelAdapter(LayoutInflater inflater, View.OnClickListener listener, JSONArray amakes) {
        mInflater = inflater;
        mListener = listener;
        makes = amakes;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks the header row; all other rows are type 0.
        return position < 1 ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header and the items differ only in the layout they inflate.
        return viewType == 1 ?
            new CarModelViewHolder(mInflater.inflate(R.layout.item_car_model_header, parent, false), mListener) :
            new CarModelViewHolder(mInflater.inflate(R.layout.item_car_model, parent, false), mListener);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        try {
            holder.itemView.setTag(position - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView title = ((CarModelViewHolder)holder).title;

        if (position < 1) {
            // The header spans every column of the staggered grid.
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            holder.itemView.setLayoutParams(layoutParams);
        } else {
            try {
                JSONArray make = makes.getJSONArray(position-1);
                // The display name is the last element of the make's array.
                String t = make.getString(make.length() - 1);
                title.setText(t);
                // Longer names get smaller text: more than 15 characters gives 9sp, 11 to 15 gives
                // 12sp, otherwise 14sp. "Mercedes-Benz" has 13 characters, so it gets 12sp.
                if (t.length() > 15) {
                    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                } else if (t.length() > 10) {
                    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                } else {
                    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null makes array leaves only the header row.
        return HEADERS_COUNT + (makes == null ? 0 : makes.length());
    }

    public void setMakes(JSONArray makes) {
        this.makes = makes;
    }

    /**
     * An inner class, so every holder keeps a reference to its adapter.
     */
    public class CarModelViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public CarModelViewHolder(View itemView, View.OnClickListener onClick) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            itemView.setOnClickListener(onClick);
        }
    }
}
