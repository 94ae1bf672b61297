/*
 * Immutable pair of a referral and a list position; getReferral returns only the referral's name,
 * not the referral object.
 */
package ng.jiji.app.managers.adcontacts;

public class AdItemListInfo {

    private final AdItemReferral referral;
    private final int listPosition;

    public AdItemListInfo(AdItemReferral referral, int listPosition) {
        this.referral = referral;
        this.listPosition = listPosition;
    }

    public int getListPosition() {
        return listPosition;
    }

    public String getReferral() {
        return referral.getName();
    }
}
