/*
 * Builds the two fixed sets of home-screen categories that HomePresenter chooses between by a
 * feature flag. Each entry pairs a category id and a display label with a tile drawable and an
 * icon drawable. Both sets hold the same 16 category ids, in a different order and with different
 * labels and tile images; the icon drawables match per id. New labels use "\n" to break onto two
 * lines, while the old set keeps its labels on one line apart from two entries. Every call creates
 * new CategoryItem objects, so callers get their own list.
 */
package ng.jiji.app.pages.home.model;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.utils.collections.Lists;

/**
 * Holds only static factory methods and no state.
 */
public final class CategoriesListModel {

    /**
     * New set, ordered starting with Vehicles, Real Estate and Phones. The blank lines group
     * entries in threes in the source only; the returned list is flat.
     */
    public static List<? extends CategoryItem> getHomeCategories() {
        return Lists.newArrayList(
                new CategoryItem(6, "Vehicles", R.drawable.cat_vehicles_new, R.drawable.ic_cat_vehicles),
                new CategoryItem(9, "Real Estate", R.drawable.cat_real_estate_new, R.drawable.ic_cat_real_estate),
                new CategoryItem(1, "Phones &\nTablets", R.drawable.cat_mobile_new, R.drawable.ic_cat_mobile),

                new CategoryItem(3, "Electronics", R.drawable.cat_tv_new, R.drawable.ic_cat_tv),
                new CategoryItem(4, "Home &\nGarden", R.drawable.cat_indoor_new, R.drawable.ic_cat_indoor),
                new CategoryItem(27, "Health &\nBeauty", R.drawable.cat_health_new, R.drawable.ic_cat_health),

                new CategoryItem(5, "Fashion", R.drawable.cat_fashion_new, R.drawable.ic_cat_fashion),
                new CategoryItem(8, "Hobbies, Art, Sport", R.drawable.cat_art_new, R.drawable.ic_cat_art),
                new CategoryItem(110, "Seeking Work - CV's", R.drawable.cat_cv_new, R.drawable.ic_cat_cv),

                new CategoryItem(140, "Services", R.drawable.cat_services_new, R.drawable.ic_cat_services),
                new CategoryItem(47, "Jobs", R.drawable.cat_jobs_new, R.drawable.ic_cat_jobs),
                new CategoryItem(59,  "Babies\n& Kids", R.drawable.cat_babies_new, R.drawable.ic_cat_babies),

                new CategoryItem(7, "Animals\n& Pets", R.drawable.cat_pets_new, R.drawable.ic_cat_pets),
                new CategoryItem(24, "Agriculture\n& Food", R.drawable.cat_agriculture_new, R.drawable.ic_cat_agriculture),
                new CategoryItem(23, "Equipment\n& Tools", R.drawable.cat_tools_new, R.drawable.ic_cat_tools),

                new CategoryItem(290, "Repair &\nConstruction", R.drawable.cat_repair_new, R.drawable.ic_cat_repair)
        );
    }

    /**
     * Old set, ordered starting with phones, then Vehicles and Jobs, using the icon_* tile images.
     * Its labels are longer, for example "Commercial Equipment & Tools" for id 23.
     */
    public static List<? extends CategoryItem> getHomeCategoriesOld() {
        return Lists.newArrayList(
                new CategoryItem(1,   "Mobile Phones\n& Tablets", R.drawable.icon_mobile, R.drawable.ic_cat_mobile),
                new CategoryItem(6,   "Vehicles", R.drawable.icon_vehicles, R.drawable.ic_cat_vehicles),
                new CategoryItem(47,  "Jobs", R.drawable.icon_jobs, R.drawable.ic_cat_jobs),
                new CategoryItem(3,   "Electronics", R.drawable.icon_electronics,R.drawable.ic_cat_tv),
                new CategoryItem(4,   "Home & Garden", R.drawable.icon_home, R.drawable.ic_cat_indoor),
                new CategoryItem(5,   "Fashion", R.drawable.icon_fashion, R.drawable.ic_cat_fashion),
                new CategoryItem(59,  "Babies & Kids", R.drawable.icon_babies, R.drawable.ic_cat_babies),
                new CategoryItem(7,   "Animals & Pets", R.drawable.icon_animal, R.drawable.ic_cat_pets),
                new CategoryItem(8,   "Hobbies, Art, Sport", R.drawable.icon_hobbies, R.drawable.ic_cat_art),
                new CategoryItem(9,   "Real Estate", R.drawable.icon_real_estate, R.drawable.ic_cat_real_estate),
                new CategoryItem(110, "Seeking Work - CV's", R.drawable.icon_seeking_work, R.drawable.ic_cat_cv),
                new CategoryItem(140, "Services", R.drawable.icon_services, R.drawable.ic_cat_services),
                new CategoryItem(27,  "Health & Beauty", R.drawable.icon_health, R.drawable.ic_cat_health),
                new CategoryItem(24,  "Agriculture & Food", R.drawable.icon_tractor, R.drawable.ic_cat_agriculture),
                new CategoryItem(290, "Repair & Construction", R.drawable.icon_repairs, R.drawable.ic_cat_repair),
                new CategoryItem(23,  "Commercial Equipment & Tools", R.drawable.icon_commercial_equipment_tools, R.drawable.ic_cat_tools)
        );
    }

}
