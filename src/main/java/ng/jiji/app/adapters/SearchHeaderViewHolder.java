/*
 * Holds the two search views of a header row and seeds the field with the query given when the
 * holder is created.
 */
package ng.jiji.app.adapters;

import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.recyclerview.widget.RecyclerView;

import ng.jiji.app.R;

/**
 * The search panel at the top of the older home categories: the query field, holding the last
 * query, and the voice search button. The page wires both.
 */
public class SearchHeaderViewHolder extends RecyclerView.ViewHolder {

    public final AutoCompleteTextView searchBar;
    public final View voiceSearchBtn;

    public SearchHeaderViewHolder(View itemView, String query) {
        super(itemView);
        searchBar = itemView.findViewById(R.id.search_bar);
        voiceSearchBtn = itemView.findViewById(R.id.search_voice_btn);
        // The query is set only here, so a holder that is reused keeps this text until the page
        // sets another.
        searchBar.setText(query);
    }
}
