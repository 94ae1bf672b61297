/*
 * Holds one page of category search results: the ads, a total match count and the URL of the next
 * page. The nested Parser builds it from a JSON response; the list type it is given goes to the
 * base parser.
 */
package ng.jiji.app.pages.search.model;

import java.util.List;

import ng.jiji.app.common.entities.ad.AdItem;
import ng.jiji.app.common.entities.adlist.BaseAdList;
import ng.jiji.app.common.entities.adlist.BaseAdListResponseParser;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class CategoryAdList extends BaseAdList {

	private final int totalAds;
	private final String nextUrl;

	private CategoryAdList(List<AdItem> list, int totalAds, String nextUrl) {
		super(list);
		this.totalAds = totalAds;
		this.nextUrl = nextUrl;
	}

	public int getTotalAds() {
		return totalAds;
	}

	public String getNextUrl() {
		return nextUrl;
	}

	/// utils ///

	public static class Parser extends BaseAdListResponseParser<CategoryAdList> {

		public Parser(int listType) {
			super(listType);
		}

		@Override
		protected CategoryAdList parse(JSONObject object) throws Exception {
			List<AdItem> list = parseAdList(object.optJSONArray("results"));
			// A missing or zero "found" falls back to the number of parsed ads. For example, no
			// "found" with 20 results gives a total of 20; with no results array the total stays
			// 0.
			int found = object.optInt("found", 0);
			if (found == 0 && list != null) {
				found = list.size();
			}
			String nextUrl = JSON.optString(object, "next_url");
			return new CategoryAdList(list, found, nextUrl);
		}
	}
}
