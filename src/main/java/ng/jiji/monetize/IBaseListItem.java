/*
 * Lets pools tell banner entries and ad entries apart in a list.
 */
package ng.jiji.monetize;

public interface IBaseListItem {
    boolean isBanner();
    boolean isAd();
}
