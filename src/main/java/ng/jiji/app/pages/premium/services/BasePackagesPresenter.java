/*
 * Base for premium package presenters that logs premium-service interactions together with the
 * screen the picker was opened from. The constructors chain down to the three-argument form,
 * defaulting the logger to the application's events manager and the origin to PREMIUM_PACKAGES.
 * setOrigin can change the origin later, and trackInteraction reads whichever origin is current
 * when it logs.
 */
package ng.jiji.app.pages.premium.services;

import ng.jiji.analytics.events.Event;
import ng.jiji.analytics.events.IEventsLogger;
import ng.jiji.app.JijiApp;
import ng.jiji.app.common.page.base.view.IBasePageView;
import ng.jiji.app.mvp.presenter.BasePresenter;
import ng.jiji.app.pages.premium.PremiumServiceInteraction;
import ng.jiji.app.pages.premium.packages.PickerOrigin;

public abstract class BasePackagesPresenter<ViewT extends IBasePageView> extends BasePresenter<ViewT> {
    private IEventsLogger eventsManager;
    private PickerOrigin origin;

    public BasePackagesPresenter(ViewT view, IEventsLogger eventsLogger, PickerOrigin origin) {
        super(view);
        this.eventsManager = eventsLogger;
        this.origin = origin;
    }

    public BasePackagesPresenter(ViewT view, PickerOrigin origin) {
        this(view, JijiApp.app().getEventsManager(), origin);
    }

    public BasePackagesPresenter(ViewT view) {
        this(view, PickerOrigin.PREMIUM_PACKAGES);
    }

    protected PickerOrigin getOrigin() {
        return origin;
    }

    protected void setOrigin(PickerOrigin origin) {
        this.origin = origin;
    }

    public void trackInteraction(PremiumServiceInteraction i) {
        // Both enum names are lowercased, so an origin of PREMIUM_PACKAGES is logged as
        // premium_packages.
        eventsManager.log(new Event.InteractedPremiumServices(
                i.name().toLowerCase(),
                origin.name().toLowerCase(),
                null
        ));
    }
}
