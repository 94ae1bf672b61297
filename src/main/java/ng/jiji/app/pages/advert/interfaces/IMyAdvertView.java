/*
 * Adds callbacks for advert status, an unchanged-ad message and a no-active-ads block.
 */
package ng.jiji.app.pages.advert.interfaces;

public interface IMyAdvertView extends IAdvertRelatedAdsView {
    void showAdvertStatus();

    void showAdUnchangedMessage(String message);

    void showNoActiveAdsBlock();
}
