/*
 * Holds fixed category ids, one category slug and one filter key and value as constants, with
 * static checks that compare an id or slug against them by equality; the private constructor means
 * the class is never instantiated.
 */
package ng.jiji.datasets;

/**
 * Keeps IDs of some top-level categories
 */
public class CategoriesCache {

    public static final int SERVICES = 140;
    public static final int CARS = 29;
    public static final int VEHICLES = 6;
    public static final int REAL_ESTATE = 9;
    public static final int MOBILE_PHONES = 14;
    public static final int JOBS = 47;
    public static final String SEXUAL_WELLNESS_SLUG = "sexual-wellness";

    public static final int AUCTION = 1073741823;

    public static final int TRENDING = Integer.MAX_VALUE;

    /**
     * A null slug returns false, and only an exact, case-sensitive match with the slug constant
     * returns true.
     */
    public static boolean isSponsoredAdsDisabled(String slug) {
        return slug != null && slug.equals(SEXUAL_WELLNESS_SLUG);
    }

    public static final int CVs = 110;

    public static boolean isCV(int categoryId) {
        return categoryId == CVs;
    }

    public static boolean isJob(int categoryId) {
        return categoryId == JOBS;
    }

    public static final String FLT_CARS_INSPECTION = "filter_inspection";
    public static final String FLT_VAL_CARS_INSPECTED = "Inspected";

    private CategoriesCache() {}

}
