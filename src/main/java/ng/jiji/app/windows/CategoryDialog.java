/*
 * Shows a category picker dialog that walks down a category tree held in CategoriesCache, one
 * level at a time, and hands the chosen leaf category to a CategoryListener. The static open
 * helpers first make sure the cache is loaded, in the background if needed, and then build the
 * dialog on the UI thread. The constructor picks the starting level from the preselected id or a
 * fixed parent. Each row tap goes to openCategory, which either refills the shared CategoryAdapter
 * with the tapped category's children or, for a category without children, reports it and
 * dismisses.
 */
package ng.jiji.app.windows;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.cache.CategoriesCache;
import ng.jiji.app.cache.Prefs;

import org.json.JSONObject;

public class CategoryDialog extends Dialog {

	CategoryListener categoryListener;
	CategoryAdapter catAdapter;
	ListView regList;
	/**
	 * Read once from the preference flags and passed to every childCategories call, so all levels
	 * use the same ordering mode.
	 */
	boolean sorted;
	/**
	 * Parent whose children are currently listed; 0 means the root level. Back navigation tests
	 * it.
	 */
	int categoryId;

	/**
	 * Preselected category that gets the checked icon in its row; values of 0 or below mark
	 * nothing.
	 */
	int checkedId = -1;
	/**
	 * Non-zero locks the dialog to one parent: every row uses the plain layout and back closes the
	 * dialog instead of going to the root.
	 */
	int fixedParent = 0;

	public CategoryDialog(Context context, int aCategoryId,
			CategoryListener listener, int fixedParentCategory) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		sorted = Prefs.flags(context).getBoolean("app_post_ad_sorted_cat",
				false);
		categoryId = 0;
		this.checkedId = aCategoryId;

		this.categoryListener = listener;

		setContentView(R.layout.list_chooser_dialog);

		View v = findViewById(R.id.logo);
		if(v != null) v.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				cancel();
			}
		});

		v = findViewById(R.id.regionTitle);
		if(v != null) {
			// Only a fixed parent of 110, as passed by openCVs, gets this literal title; every
			// other case uses the string resource.
			if(fixedParentCategory == 110) ((TextView)v).setText("Choose CV category");
			else ((TextView)v).setText(R.string.choose_category);
			v.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					cancel();
				}
			});
		}
		v = findViewById(R.id.closeButton);
		if(v != null)v.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				cancel();
			}
		});

		// Picks the starting level. A fixed parent wins; a preselection of 0 starts at the root; a
		// preselected category with children opens on its own children; a leaf opens on its
		// parent's children so it shows among its siblings.
		if(fixedParentCategory > 0) {
			categoryId = fixedParentCategory;
			fixedParent = fixedParentCategory;
		} else if(checkedId == 0) {
			categoryId = 0;
		} else if(CategoriesCache.hasSubs(checkedId)) {
			categoryId = checkedId;
		} else {
			try {
				categoryId = CategoriesCache.get(checkedId).getInt("parent_id");
			}
			catch (Exception e) {
				// If the leaf's record or its parent_id can't be read, the list falls back to the
				// leaf's own children.
				e.printStackTrace();
				categoryId = checkedId;
			}
		}

		regList = (ListView) findViewById(R.id.regList);
		regList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The id comes from CategoryAdapter.getItemId, the row's "id" field, not the list
				// position.
				openCategory((int)id);
			}
		});

		catAdapter = new CategoryAdapter();
		// The third argument sets which row gets the chosen layout. At the root it is 0; below the
		// root it is 1, so row 0 gets the header layout and row 1 the chosen layout.
		catAdapter.setData(CategoriesCache.childCategories(categoryId, sorted), 0, categoryId <= 0 ? 0 : 1);
		// With a fixed parent the first two entries of the returned child list are removed before
		// the adapter is attached.
		if(fixedParent > 0) {
			catAdapter.mData.remove(0);
			catAdapter.mData.remove(0);
		}
		regList.setAdapter(catAdapter);
		if (checkedId > 0)
			regList.setSelection(0);
	}

	/**
	 * If the cache is not loaded, it is first read from file, or else downloaded synchronously, on
	 * a background thread. The dialog is shown afterwards in onPostExecute on the UI thread.
	 * Either way an expiry check and refresh are started after showing.
	 */
	public static void open(final Context context, final int categoryId,
			final CategoryListener listener) {

		if (CategoriesCache.isLoaded()) {
			try {
				// Any failure while building or showing the dialog is only printed, so the caller
				// gets no dialog and no error.
				new CategoryDialog(context, categoryId, listener, 0).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			CategoriesCache.downloadIfExpiredAsync(context);
		} else {
			new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... params) {
					if (!CategoriesCache.isLoaded()) {
						if (!CategoriesCache.loadFromFile(context)) {
							CategoriesCache.downloadSync(context, true);
						}
					}
					return null;
				}

				@Override
				protected void onPostExecute(Void aVoid) {
					try {
						new CategoryDialog(context, categoryId, listener, 0)
								.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
					CategoriesCache.downloadIfExpiredAsync(context);
				}

			}.execute(new Void[] {null, null});
		}
	}

	/**
	 * Same as openSubcategories with the parent fixed to 110.
	 */
	public static void openCVs(final Context context, final int categoryId,
			final CategoryListener listener) {

		openSubcategories(context, categoryId, 110, listener);
	}

	/**
	 * Works like open but passes parentCategoryId as the fixed parent, so the dialog stays on that
	 * parent's children.
	 */
	public static void openSubcategories(final Context context, final int chosenCategoryId, final int parentCategoryId,
			final CategoryListener listener) {

		if (CategoriesCache.isLoaded()) {
			try {
				new CategoryDialog(context, chosenCategoryId, listener, parentCategoryId).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			CategoriesCache.downloadIfExpiredAsync(context);
		} else {
			new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... params) {
					if (!CategoriesCache.isLoaded()) {
						if (!CategoriesCache.loadFromFile(context)) {
							CategoriesCache.downloadSync(context, true);
						}
					}
					return null;
				}

				@Override
				protected void onPostExecute(Void aVoid) {
					try {
						new CategoryDialog(context, chosenCategoryId, listener, parentCategoryId).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
					CategoriesCache.downloadIfExpiredAsync(context);
				}

			}.execute(new Void[] {null, null});
		}
	}

	/**
	 * Same as openSubcategories with the parent fixed to 47.
	 */
	public static void openJOBs(final Context context, final int categoryId,
			final CategoryListener listener) {

		openSubcategories(context, categoryId, 47, listener);
	}

	public static interface CategoryListener {
		void chooseCategory(JSONObject category);
	}

	class CategoryAdapter extends BaseAdapter {

		LayoutInflater inflater = getLayoutInflater();
		List<JSONObject> mData;
		/**
		 * Every setData call in this class passes 0, so position < bolds is never true and the
		 * bold layout is not used.
		 */
		int bolds;
		int currentItem = 0;

		public void setData(List<JSONObject> data, int counBolds, int current) {
			mData = data;
			bolds = counBolds;
			currentItem = current;
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public long getItemId(int position) {
			// Falls back to 0 when the row has no readable "id", and openCategory then treats the
			// tap as the root.
			long id = 0;
			try {
				id = mData.get(position).getInt("id");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return id;
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public int getViewTypeCount() {
			return 5;
		}

		public boolean isFolder(int position) {
			// Returns false only past the end of the list. A position equal to size still reaches
			// get and throws.
			if (position > mData.size())
				return false;
			// A row whose parent_id is JSON null gets the folder layout.
			return mData.get(position).isNull("parent_id");
		}

		@Override
		public int getItemViewType(int position) {
			// Example below the root: position 0 gives 2 (header), position 1 gives 3 (chosen),
			// and later rows give 4 for folders, otherwise 1.
			if(fixedParent > 0) return 1;
			return position < currentItem ? 2
					: position == currentItem ? 3
							: position < bolds ? 0 : isFolder(position) ? 4 : 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View cell = convertView;

			// A new view is inflated only when none is recycled. ListView recycles views by
			// getItemViewType, so a reused cell already has the right layout.
			if (cell == null) {
				final int t = getItemViewType(position);
				cell = t == 0 ? inflater.inflate(
						R.layout.string_list_item_bold, parent, false) 
				: t == 3 ? inflater.inflate(
						R.layout.string_list_item_chosen, parent, false)
				: t == 4 ? inflater.inflate(
						R.layout.string_list_item_folder, parent, false)
				: t == 2 ? inflater.inflate(
						R.layout.string_list_item_header, parent, false)
				: inflater.inflate(
						R.layout.string_list_item, parent, false);
			}

			if (cell != null) {
				try {
					JSONObject item = mData.get(position);

					TextView tv = (TextView) cell.findViewById(R.id.title);
					tv.setText(item.getString("name"));
					// The "sm" field, when present, supplies the checkbox image resource;
					// otherwise the checkmark appears only on the preselected category.
					if (item.has("sm")) {
						ImageView cb = (ImageView) cell.findViewById(R.id.checkbox);
						if (cb != null) {
							cb.setVisibility(View.VISIBLE);
							cb.setImageResource(item.getInt("sm"));
						}
					} else if (checkedId > 0 && item.getInt("id") == checkedId) {
						ImageView cb = (ImageView) cell.findViewById(R.id.checkbox);
						if (cb != null) {
							cb.setVisibility(View.VISIBLE);

							cb.setImageResource(R.drawable.checked);
						}
					} else {
						ImageView cb = (ImageView) cell.findViewById(R.id.checkbox);
						if (cb != null)
							cb.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return cell;
		}

	}

	public void chooseCategory(int regId) {
		// Passes the cached JSON record for the id to the listener, then closes the dialog.
		categoryListener.chooseCategory(CategoriesCache.get(regId));
		dismiss();
	}

	/**
	 * A category without children counts as a final choice; one with children replaces the adapter
	 * data in place and scrolls to the top.
	 */
	public void openCategory(int categoryId) {
		this.categoryId = categoryId;
		if (!CategoriesCache.hasSubs(categoryId)) {
			chooseCategory(categoryId);
		} else {
			catAdapter.setData(CategoriesCache.childCategories(categoryId, sorted), 0, categoryId <= 0? 0 : 1);
			catAdapter.notifyDataSetChanged();
			if (categoryId > 0)
				regList.setSelection(0);
		}
	}

	/**
	 * Back from any level other than the root returns to the root, not one level up. From the root,
	 * or when a parent is fixed, it closes the dialog.
	 */
	@Override
	public void onBackPressed() {
		if (categoryId != 0 && fixedParent == 0) {
			openCategory(0);
		} else {
			cancel();
		}
	}
	
	@Override
	public void cancel() {
		dismiss();
	}

}
