/*
 * Base presenter for premium package screens that holds an events manager and a picker origin, and
 * logs premium-service interactions tagged with that origin. Subclasses read both through
 * protected getters, and a later setOrigin changes the tag on every interaction logged afterwards.
 */
package ng.jiji.app.pages.user.premium.services;

import androidx.annotation.NonNull;

import ng.jiji.analytics.events.Event;
import ng.jiji.analytics.events.IEventsManager;
import ng.jiji.app.JijiApp;
import ng.jiji.app.common.page.presenters.BasePresenter;
import ng.jiji.app.common.page.views.IBaseView;
import ng.jiji.app.pages.user.premium.PremiumServiceInteraction;
import ng.jiji.app.pages.user.premium.recommendations.views.PickerOrigin;

public abstract class BasePackagesPresenter<ViewT extends IBaseView> extends BasePresenter<ViewT> {

    private IEventsManager eventsManager;
    private PickerOrigin origin;

    public BasePackagesPresenter(ViewT view,
                                 @NonNull IEventsManager eventsManager,
                                 @NonNull PickerOrigin origin) {
        super(view);
        this.eventsManager = eventsManager;
        this.origin = origin;
    }

    public BasePackagesPresenter(ViewT view, @NonNull PickerOrigin origin) {
        // Falls back to the application-wide events manager, so JijiApp.app() must already be set
        // up when this constructor runs.
        this(view, JijiApp.app().getEventsManager(), origin);
    }

    public BasePackagesPresenter(ViewT view) {
        this(view, PickerOrigin.PREMIUM_PACKAGES);
    }

    @NonNull
    protected IEventsManager getEventsManager() {
        return eventsManager;
    }

    @NonNull
    protected PickerOrigin getOrigin() {
        return origin;
    }

    protected void setOrigin(@NonNull PickerOrigin origin) {
        this.origin = origin;
    }

    public void trackInteraction(@NonNull PremiumServiceInteraction interaction){
        // Both enum names are lowercased, e.g. origin PREMIUM_PACKAGES is logged as
        // premium_packages; the third event argument is always null here.
        eventsManager.log(
                new Event.InteractedPremiumServices(
                        interaction.name().toLowerCase(),
                        origin.name().toLowerCase(),
                        null
                )
        );
    }

}
