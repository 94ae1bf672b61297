/*
 * Sorts hints for a buyer or a seller using the bit flags that AppHint types combine. Each
 * comparator returns a positive value when hint1 should follow hint2. In ascending order, this
 * puts hints with the user's role toward the end, puts secondary ones ahead of primary ones, and
 * then falls back to descending ordinal.
 */
package ng.jiji.app.presentation;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class AppHintSorter {

    // bit flags combined into AppHint types
    static final int BUYER      = 0x01;
    static final int SELLER     = 0x02;
    static final int SECONDARY  = 0x04;
    static final int TRIGGERED  = 0x08;

    /**
     * Sorts the list in place; Collections.sort is stable, so hints that compare equal keep their
     * order.
     */
    public static void sort(List<AppHint> hints, boolean isBuyer) {
        Comparator c = isBuyer ? new BuyerComparator() : new SellerComparator();
        //noinspection unchecked
        Collections.sort(hints, c);
    }

    static class BuyerComparator implements Comparator<AppHint> {

        @Override
        public int compare(AppHint hint1, AppHint hint2) {
            if (hint1.getType() == hint2.getType()) {
                return hint2.ordinal() - hint1.ordinal();
            }

            if (hint1.isForBuyer() != hint2.isForBuyer()) {
                return hint1.isForBuyer() ? 1 : -1;
            }

            // For example, HOME_SEARCH (0x01) against LIST_FILTERS (0x05): both are buyer hints,
            // hint2 is secondary, so this returns 1 and HOME_SEARCH lands after it.
            if (hint1.isForBuyer() && hint1.isSecondary() != hint2.isSecondary()) {
                return hint2.isSecondary() ? 1 : -1;
            }

            if (hint1.isTriggered() != hint2.isTriggered()) {
                return hint1.isTriggered() ? 1 : -1;
            }

            if (hint1.isSecondary() != hint2.isSecondary()) {
                return hint2.isSecondary() ? 1 : -1;
            }

            // For example, CHAT_STICKERS (ordinal 20) against HOME_SEARCH (ordinal 0) gives 0 - 20
            // = -20, so HOME_SEARCH sorts after it.
            return hint2.ordinal() - hint1.ordinal();
        }
    }

    static class SellerComparator implements Comparator<AppHint> {

        @Override
        public int compare(AppHint hint1, AppHint hint2) {
            if (hint1.getType() == hint2.getType()) {
                return hint2.ordinal() - hint1.ordinal();
            }

            if (hint1.isForSeller() != hint2.isForSeller()) {
                return hint1.isForSeller() ? 1 : -1;
            }

            if (hint1.isForSeller() && hint1.isSecondary() != hint2.isSecondary()) {
                return hint2.isSecondary() ? 1 : -1;
            }

            if (hint1.isTriggered() != hint2.isTriggered()) {
                return hint1.isTriggered() ? 1 : -1;
            }

            if (hint1.isSecondary() != hint2.isSecondary()) {
                return hint2.isSecondary() ? 1 : -1;
            }

            return hint2.ordinal() - hint1.ordinal();
        }
    }

}
