/*
 * Static helpers for category ids. They provide named constants for ids the code treats specially,
 * a default order of top categories, drawable icons keyed by top-level id, and checks for jobs,
 * CVs, rentals and categories with their own page. The class has no state and a private
 * constructor. defaultCategoryOrder, the icon switch and getTopCategoryIcons all cover the same
 * sixteen ids, and the last two map them to the same drawables. Changing one of them needs the
 * same change in the others to keep them in step.
 */
package ng.jiji.app.storage;

import androidx.annotation.DrawableRes;
import android.util.SparseIntArray;

import ng.jiji.app.R;
import ng.jiji.app.common.entities.category.Category;

public class CategoriesCache {

	private CategoriesCache() {}

	public static final int MOBILE_PHONES = 14;
	public static final int CARS = 29;
	public static final int REAL_ESTATE = 9;
	public static final int HOUSES_APARTMENTS_FOR_RENT = 42;
	public static final int HOUSES_APARTMENTS_FOR_SALE = 43;
	public static final int LAND_AND_PLOTS_FOR_SALE = 44;
	public static final int TEMPORARY_AND_VACATION_RENTALS = 45;
	public static final int COMMERCIAL_PROPERTY_FOR_SALE = 46;
	public static final int JOBS = 47;
	public static final int COMMERCIAL_PROPERTY_FOR_RENT = 278;
	public static final int LAND_AND_PLOTS_FOR_RENT = 283;
	public static final int CARS_FROM_USA = 311;
	public static final int CVs = 110;
	public static final int SERVICES = 140;

	private static final String SEXUAL_WELLNESS_SLUG = "sexual-wellness";

	/**
	 * sexual-wellness category must disable sponsored ads
	 */
	public static boolean isSponsoredAdsDisabled(String slug) {
		// The match is exact and case-sensitive; a null slug returns false.
		return slug != null && slug.equals(SEXUAL_WELLNESS_SLUG);
	}

	public static int[] defaultCategoryOrder() {
		// A new array on every call, so a caller may reorder it without affecting later calls.
		return new int[] {6, 9, 1, 290, 4, 5, 3, 27, 24, 47, 140, 59, 110, 7, 8, 23};
	}

	@DrawableRes
	public static int icon(Category category) {
		// Only one level is climbed: a category with parentId > 0 uses its parent's id. For
		// example, 42 with parent 9 gives cat_real_estate. A deeper category gets 0 unless its
		// direct parent is one of the listed ids.
		final int topId;
		if (category == null) {
			// 0 means no drawable, as in the default branch.
			return 0;
		} else if (category.parentId <= 0) {
			topId = category.id;
		} else {
			topId = category.parentId;
		}

		switch (topId) {
			case 1:
				return R.drawable.cat_mobile;
			case 24: //AGRICULTURE
				return R.drawable.cat_agriculture;
			case 3: //ELECTRONICS
				return R.drawable.cat_electronics;
			case 4:
				return R.drawable.cat_home;
			case 5:
				return R.drawable.cat_fashion;
			case 6: //VEHICLES
				return R.drawable.cat_vehicles;
			case REAL_ESTATE:
				return R.drawable.cat_real_estate;
			case 23: //EQUIPMENT
				return R.drawable.cat_equipment;
			case 290:
				return R.drawable.cat_repair;
			case 8:
				return R.drawable.cat_hobbies;
			case SERVICES:
				return R.drawable.cat_services;
			case 27:
				return R.drawable.cat_health;
			case 59:
				return R.drawable.cat_babies;
			case CVs:
				return R.drawable.cat_cv;
			case JOBS:
				return R.drawable.cat_jobs;
			case 7:
				return R.drawable.cat_animals;
			default:
				return 0;
		}
	}

	public static SparseIntArray getTopCategoryIcons() {
		// A new SparseIntArray is built on each call.
		SparseIntArray result = new SparseIntArray();
		result.put(5, R.drawable.cat_fashion);
		result.put(4, R.drawable.cat_home);
		result.put(CVs, R.drawable.cat_cv);
		result.put(3, R.drawable.cat_electronics);
		result.put(6, R.drawable.cat_vehicles);
		result.put(27, R.drawable.cat_health);
		result.put(REAL_ESTATE, R.drawable.cat_real_estate);
		result.put(23, R.drawable.cat_equipment);
		result.put(1, R.drawable.cat_mobile);
		result.put(8, R.drawable.cat_hobbies);
		result.put(290, R.drawable.cat_repair);
		result.put(SERVICES, R.drawable.cat_services);
		result.put(59, R.drawable.cat_babies);
		result.put(JOBS, R.drawable.cat_jobs);
		result.put(24, R.drawable.cat_agriculture);
		result.put(7, R.drawable.cat_animals);
		return result;
	}

	public static boolean hasOwnCategoryPage(int categoryId) {
		// Real estate (9) itself is included, while its rent and sale subcategories are not.
		return categoryId == JOBS || categoryId == CVs || categoryId == SERVICES || categoryId == CARS_FROM_USA || categoryId == REAL_ESTATE;
	}

	public static boolean isCV(int categoryId) {
		return categoryId == CVs;
	}

	public static boolean isJob(int categoryId) {
		return categoryId == JOBS;
	}

	public static boolean isRent(int categoryId) {
		// Only the four rent subcategories match. The sale ids 43, 44 and 46 and the parent 9 do
		// not.
		return categoryId == HOUSES_APARTMENTS_FOR_RENT
				|| categoryId == TEMPORARY_AND_VACATION_RENTALS
				|| categoryId == COMMERCIAL_PROPERTY_FOR_RENT
				|| categoryId == LAND_AND_PLOTS_FOR_RENT;
	}
}
