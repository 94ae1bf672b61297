/*
 * Maps real-estate category ids to a pair made of an action (rent, sale or short let) and a target
 * kind of property, and maps the pair back. The id constructor decodes an id into the pair.
 * getCategoryId encodes the current pair into an id, and getTitle turns that id into a display
 * label. isRent tests a raw id without building an instance. The fields are public and mutable, so
 * the id is recomputed from them on every call.
 */
package ng.jiji.bl_entities.filters;

public class PropertyRentalType {

    /**
     * Starting value in getCategoryId; every combination of a non-null action and target replaces
     * it with a leaf id.
     */
    private static final int REAL_ESTATE = 9;
    private static final int HOUSES_APARTMENTS_FOR_SALE = 43;
    private static final int HOUSES_APARTMENTS_FOR_RENT = 42;
    private static final int LAND_AND_PLOTS_FOR_SALE = 44;
    private static final int LAND_AND_PLOTS_FOR_RENT = 283;
    private static final int COMMERCIAL_PROPERTY_FOR_SALE = 46;
    private static final int COMMERCIAL_PROPERTY_FOR_RENT = 278;
    private static final int TEMPORARY_AND_VACATION_RENTALS = 45;

    public RentalAction action;
    public RentalTarget target;

    /**
     * Any id not listed falls to the default of renting houses and apartments, including 42 itself
     * and the parent id 9. For example, 45 gives SHORT_LET with HOUSES_APARTMENTS.
     */
    public PropertyRentalType(int categoryId) {
        switch (categoryId) {
            case HOUSES_APARTMENTS_FOR_SALE:
                action = RentalAction.SALE;
                target = RentalTarget.HOUSES_APARTMENTS;
                break;
            case LAND_AND_PLOTS_FOR_SALE:
                action = RentalAction.SALE;
                target = RentalTarget.LANDS_PLOTS;
                break;
            case LAND_AND_PLOTS_FOR_RENT:
                action = RentalAction.RENT;
                target = RentalTarget.LANDS_PLOTS;
                break;
            case COMMERCIAL_PROPERTY_FOR_SALE:
                action = RentalAction.SALE;
                target = RentalTarget.COMMERCIAL_PROPERTY;
                break;
            case COMMERCIAL_PROPERTY_FOR_RENT:
                action = RentalAction.RENT;
                target = RentalTarget.COMMERCIAL_PROPERTY;
                break;
            case TEMPORARY_AND_VACATION_RENTALS:
                action = RentalAction.SHORT_LET;
                target = RentalTarget.HOUSES_APARTMENTS;
                break;
            default:
                action = RentalAction.RENT;
                target = RentalTarget.HOUSES_APARTMENTS;
                break;
        }
    }

    /**
     * The pair is stored unchecked; a null action makes getCategoryId and getTitle throw.
     */
    public PropertyRentalType(RentalAction action, RentalTarget target) {
        this.action = action;
        this.target = target;
    }

    /**
     * Short let has no separate target: getCategoryId returns 45 for it whatever target holds.
     */
    public boolean hasTarget() {
        return action != RentalAction.SHORT_LET;
    }

    /**
     * For example, SALE with HOUSES_APARTMENTS gives 43, RENT with LANDS_PLOTS gives 283, and
     * SHORT_LET gives 45 with any target.
     */
    public int getCategoryId() {
        int categoryId = REAL_ESTATE;
        // Switching on a null action throws NullPointerException, and so does a null target under
        // SALE or RENT.
        switch (action) {
            case SALE:
                switch (target) {
                    case HOUSES_APARTMENTS:
                        categoryId = HOUSES_APARTMENTS_FOR_SALE;
                        break;
                    case LANDS_PLOTS:
                        categoryId = LAND_AND_PLOTS_FOR_SALE;
                        break;
                    case COMMERCIAL_PROPERTY:
                        categoryId = COMMERCIAL_PROPERTY_FOR_SALE;
                        break;
                }
                break;
            case RENT:
                switch (target) {
                    case HOUSES_APARTMENTS:
                        categoryId = HOUSES_APARTMENTS_FOR_RENT;
                        break;
                    case LANDS_PLOTS:
                        categoryId = LAND_AND_PLOTS_FOR_RENT;
                        break;
                    case COMMERCIAL_PROPERTY:
                        categoryId = COMMERCIAL_PROPERTY_FOR_RENT;
                        break;
                }
                break;
            case SHORT_LET:
                categoryId = TEMPORARY_AND_VACATION_RENTALS;
                break;
        }
        return categoryId;
    }

    /**
     * True for the four rent-like leaf ids, counting short let (45) as rent; the parent id 9 and
     * the sale ids give false.
     */
    public static boolean isRent(int categoryId) {
        return categoryId == HOUSES_APARTMENTS_FOR_RENT ||
                categoryId == TEMPORARY_AND_VACATION_RENTALS ||
                categoryId == COMMERCIAL_PROPERTY_FOR_RENT ||
                categoryId == LAND_AND_PLOTS_FOR_RENT;
    }

    /**
     * The label comes from the computed id, so SHORT_LET always reads "Short let" whatever the
     * target is.
     */
    public String getTitle() {
        switch (getCategoryId()) {
            case HOUSES_APARTMENTS_FOR_RENT:
                return "Rent, Houses & Apartments";
            case TEMPORARY_AND_VACATION_RENTALS:
                return "Short let";
            case COMMERCIAL_PROPERTY_FOR_RENT:
                return "Rent, Commercial Property";
            case HOUSES_APARTMENTS_FOR_SALE:
                return "Sale, Houses & Apartments";
            case COMMERCIAL_PROPERTY_FOR_SALE:
                return "Sale, Commercial Property";
            case LAND_AND_PLOTS_FOR_SALE:
                return "Sale, Lands & Plots";
            case LAND_AND_PLOTS_FOR_RENT:
                return "Rent, Lands & Plots";
            default:
                return "";
        }
    }

    public enum RentalAction {
        RENT, SALE, SHORT_LET
    }

    public enum RentalTarget {
        HOUSES_APARTMENTS, LANDS_PLOTS, COMMERCIAL_PROPERTY
    }

}
