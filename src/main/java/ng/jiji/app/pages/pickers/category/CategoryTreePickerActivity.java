/*
 * Runs the category tree picker screen, and builds and reads the intents that drive it. Callers
 * open it through start, which builds the launch intent with createIntent and starts it under
 * PICK_CATEGORY_REQUEST_CODE. The base activity then uses the presenter and item view factory,
 * each made on first use, to show the tree. A pick ends in pickItemAndFinish, which returns the
 * chosen Category as a result extra, and callers read it back with parseIntent.
 */
package ng.jiji.app.pages.pickers.category;

import android.content.Context;
import android.content.Intent;
import android.util.SparseIntArray;

import ng.jiji.app.mvp.presenter.TreePickerPresenter;
import ng.jiji.app.mvp.view.ITreePickerView;
import ng.jiji.app.pages.pickers.tree.BaseTreePickerActivity;
import ng.jiji.app.views.page.IPageContext;
import ng.jiji.views.recyclerview.CheckableTextViewHolder;
import ng.jiji.views.recyclerview.IItemViewHolderFactory;
import ng.jiji.categories.ICategoryChosenListener;
import ng.jiji.categories.entities.Category;

import org.json.JSONArray;

public class CategoryTreePickerActivity extends BaseTreePickerActivity<Category, CheckableTextViewHolder>{

	/**
	 * Made on first use in presenter(), so onStop and the base class get the same instance.
	 */
	private CategoryPresenter presenter;
	private CategoryViewFactory itemViewFactory;
	/**
	 * start passes this to startActivityForResult, so callers can match the result to this picker.
	 */
	public static final int PICK_CATEGORY_REQUEST_CODE = 2915;
	
	@Override
	protected TreePickerPresenter<Category, ? extends ITreePickerView<Category>> presenter() {
		if(presenter == null) {
			presenter = new CategoryPresenter(this);
		}
		return presenter;
	}
	
	@Override
	protected IItemViewHolderFactory<CheckableTextViewHolder, Category> itemViewFactory() {
		if(itemViewFactory == null){
			itemViewFactory = new CategoryViewFactory(this);
		}
		return itemViewFactory;
	}
	
	@Override
	public void pickItemAndFinish(Category item) {
		Intent intent = new Intent();
		// A null pick or an id of 0 or below returns Category.ALL_CATEGORIES instead, so the
		// result always carries a category.
		if(item != null && item.id > 0)
			intent.putExtra(Param.CATEGORY, item);
		else {
			intent.putExtra(Param.CATEGORY, Category.ALL_CATEGORIES);
		}
		setResult(RESULT_OK, intent);
		finish();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Tells the presenter the view is no longer active; this creates the presenter if it was
		// never made.
		presenter().onViewInactive();
	}
	
	public static void start(IPageContext contextActivity, int id, boolean allowChooseParentCategory, int fixedParentId, long postAdvertId, String initialAdTitleForSearch) {
		// Same as the longer start, with no per-category counts.
		start(contextActivity, id, allowChooseParentCategory, fixedParentId, postAdvertId, null, initialAdTitleForSearch);
	}
	
	public static void start(IPageContext contextActivity, int id, boolean allowChooseParentCategory, int fixedParentId, long postAdvertId, SparseIntArray counts, String initialAdTitleForSearch) {
		Intent intent = createIntent(contextActivity.getActivityContext(), id, allowChooseParentCategory, fixedParentId, postAdvertId, counts, initialAdTitleForSearch);
		contextActivity.startActivityForResult(intent, PICK_CATEGORY_REQUEST_CODE);
	}
	
	/**
	 * The older callers' form: no post-ad advert or counts; forPostAd marks a pick made for the
	 * post-ad form.
	 */
	public static Intent newIntent(Context context, int id, boolean allowChooseParentCategory, int fixedParentId, boolean forPostAd) {
		// Passes postAdvertId 0, so no advert id is stored, then sets the post-ad flag only when
		// forPostAd is true.
		Intent intent = createIntent(context, id, allowChooseParentCategory, fixedParentId, 0, null, null);
		if (forPostAd) intent.putExtra(Param.FOR_POST_AD, true);
		return intent;
	}

	public static Intent createIntent(Context context, int id, boolean allowChooseParentCategory, int fixedParentId, long postAdvertId, SparseIntArray counts, String initialAdTitleForSearch)
	{
		Intent intent = new Intent(context, CategoryTreePickerActivity.class);
		intent.putExtra(Param.ID, id);
		intent.putExtra(Param.PARENT_ALLOWED, allowChooseParentCategory);
		intent.putExtra(Param.AD_TITLE, initialAdTitleForSearch);
		// Only a positive advert id marks the pick as post-ad; 0 leaves out both FOR_POST_AD and
		// POST_ADVERT_ID.
		if(postAdvertId > 0) {
			intent.putExtra(Param.FOR_POST_AD, true);
			intent.putExtra(Param.POST_ADVERT_ID, postAdvertId);
		}
		if(fixedParentId > 0) {
			intent.putExtra(Param.FIXED_PARENT_ID, fixedParentId);
		}
		
		// Counts are sent as a JSON string of [id, count] pairs: an array mapping 5 to 12 and 7 to
		// 3 becomes [[5,12],[7,3]]. If building the string throws, the error is printed and the
		// COUNTS extra is left out.
		if(counts != null)
			try {
				JSONArray array = new JSONArray();
				for(int i=0, total= counts.size(); i<total; ++i)
					array.put(new JSONArray()
							.put(counts.keyAt(i))
							.put(counts.valueAt(i)));
				intent.putExtra(Param.COUNTS, array.toString());
			} catch(Exception e){e.printStackTrace();}
		return intent;
	}
	
	public static void parseIntent(Intent data, ICategoryChosenListener listener)
	{
		// A missing category calls no listener, and any exception, such as one from a null data
		// intent, is printed, not thrown.
		try {
			Category category = data.getParcelableExtra(Param.CATEGORY);
			if(category != null){
				listener.onCategoryChosen(category);
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/** The older post-ad form's listener, which keeps the first generation's Category. */
	public static void parseIntent(Intent data, ng.jiji.app.pages.pickers.category.ICategoryChosenListener listener) {
		// Adapts the older listener by copying id, parentId, name, slug and totalAds into a
		// first-generation Category.
		parseIntent(data, (ICategoryChosenListener) category -> listener.onCategoryChosen(new ng.jiji.app.common.entities.category.Category(
				category.id, category.parentId, category.name, category.slug, category.totalAds)));
	}

	/**
	 * Only CATEGORY and CATEGORY_IDS are public; the other keys are visible only inside this
	 * package.
	 */
	public static final class Param
	{
		public static final String CATEGORY_IDS = "category_ids";
		public static final String CATEGORY = "category";
		static final String ID = "id";
		static final String PARENT_ALLOWED = "allow_choose_parent";
		static final String FIXED_PARENT_ID = "fixed_parent_id";
		static final String COUNTS = "counts";
		static final String AD_TITLE = "ad_title";
		static final String FLAGS = "flags";
		static final String FOR_POST_AD = "for_post_ad";
		static final String POST_ADVERT_ID = "post_advert_id";
	}
}
