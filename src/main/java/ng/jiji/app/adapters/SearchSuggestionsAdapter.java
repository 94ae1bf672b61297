/*
 * Supplies autocomplete suggestions for search. The filter fetches suggestions for the typed text
 * on the Filter's worker thread and bolds the first match in each. publishResults then swaps the
 * new array in and redraws on the UI thread.
 */
package ng.jiji.app.adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.net.URLEncoder;
import java.util.ArrayList;

import ng.jiji.app.R;
import ng.jiji.app.api.Session;
import ng.jiji.app.api.URL;
import ng.jiji.app.promote.Analytics;

import org.json.JSONArray;

public class SearchSuggestionsAdapter extends BaseAdapter implements Filterable {
	
	LayoutInflater mInflater;
	CharSequence[] data;
	Filter filter;
	
	Analytics.AnalyticsContext mCallbacks;

	public SearchSuggestionsAdapter(LayoutInflater inflater, Analytics.AnalyticsContext callbacks) {
		mInflater = inflater;
		data = new CharSequence[0];
		mCallbacks = callbacks;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.length;
	}

	@Override
	public Object getItem(int position) {
		return data[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		if (convertView == null) {
			v = mInflater.inflate(R.layout.suggestions_list_item, parent, false);
		} else {
			v = convertView;
		}
		
		((TextView) v.findViewById(R.id.catText)).setText(data[position]);
		
		return v;
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new Filter() {

				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					FilterResults filterResults = new FilterResults();
			        filterResults.count = 0;
			        filterResults.values = null;
			        
			        // Queries shorter than 3 characters return null values, so the previous
			        // suggestions stay on screen.
			        if (constraint == null || constraint.length() < 3) {
			            return filterResults;
			        }

			        long tm = System.currentTimeMillis();
			        
					String term;
					try {
						term = URLEncoder.encode(constraint.toString(), "utf-8");
					} catch (Exception e) {
						term = constraint.toString();
					}
					String url = URL.SEARCH_SUGGEST(term);
					
				    // A blocking request, run off the UI thread by the Filter.
				    String res = Session.getSync(url, null, mCallbacks.getApplicationContext());
				    if (res != null) {
				    	// Timing is recorded only when a response arrives.
				    	Analytics.trackPageSpeed(mCallbacks, "Suggest", System.currentTimeMillis() - tm);
				    	try {
				    		ArrayList<CharSequence> texts = new ArrayList<>();
				    		JSONArray ss = new JSONArray(res);
				    		// Walks backwards while inserting at the front, which keeps the
				    		// server's order.
				    		for (int i = ss.length() - 1; i >= 0; i--) {
				    			String t = ss.getJSONObject(i).getString("text");
				    			// Bolds the first case-sensitive match: for "pho" in "iphone", b
				    			// is 1 and the result is i<b>pho</b>ne.
				    			int b = t.indexOf(constraint.toString());
				    			if (b >= 0) {
				    				texts.add(0, Html.fromHtml(t.substring(0, b) + "<b>" + t.substring(b, constraint.length() + b) + "</b>" + t.substring(constraint.length() + b)));
				    			} else {
				    				texts.add(0, t);
				    			}
				    		}
				    		filterResults.count = texts.size();
				    		filterResults.values = texts.toArray(new CharSequence[texts.size()]);
				    	} catch (Exception e) {}
				    }
					
					return filterResults;
				}

				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {
					// Null values, from a short query, no response or unparsable JSON, keep the
					// current list.
					if (results.values != null) {
						data = (CharSequence[]) results.values;
						notifyDataSetChanged();
					}
				}
				
			};
		}
		return filter;
	}

}
